/*
 * Runs a picture quiz: it shows one native-language word and four images, and the user taps the
 * image that matches it. Load_image_views starts each round by choosing a random target and three
 * different distractors, and it marks each ImageView through its tag. Images_click scores only the
 * first tap of a round, can play a sound through Player1_play_word, and on a right answer sets the
 * prompt to ">>", which the prompt's own click handler uses to load the next round. After ten
 * scored rounds a share dialog shows the totals and the counters reset, while the menu icon tracks
 * progress through the current set.
 */
package hosy.learnRussianPhrases;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Choose_image_fraq extends Fragment {
	/**
	 * Row 0 holds the English keys passed to Myclass.Image_source, and row 1 holds the native
	 * words shown and compared; both rows share the same index.
	 */
	private String[][] eng0_and_native1_arrays;
	private int correctanswer=0;
	private int wronganswer=0;
	/**
	 * Stays 0 until the first tap of a round and is then 1, so later taps in that round change no
	 * counter.
	 */
	private int selectstate=0; // not selected
	/**
	 * Set to 1 after a right answer so that no image reacts until Load_image_views sets it back to
	 * 0.
	 */
	int myflag=0;
	/**
	 * 1 while a sound is playing; Player1_play_word drops any new request until this returns to 0.
	 */
	private int busy_1_ready_0 = 0;
	private MediaPlayer player1 = null;
	MenuItem item_result=null;


	public Choose_image_fraq() {
		// Required empty public constructor
	}

    /**
     * Both parameters are ignored; it returns a fresh fragment with no arguments.
     */
    public static Choose_image_fraq newInstance(String param1, String param2) {
		Choose_image_fraq fragment = new Choose_image_fraq();
        return fragment;
    }

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Without this, onCreateOptionsMenu is not called, and item_result stays null, so the
		// progress icon never updates.
		setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {

        // Inflate the layout for this fragment
		View v = inflater.inflate(R.layout.choose_image_layout, container, false);

		((MainActivity)getActivity()).Set_title("");
		((MainActivity)getActivity()).EnableBackButton(true);

		final float text_size = Lang_locale.getInstance().font_size;

		final TextView textView1= v.findViewById(R.id.textView1);

		final ImageView imageView1 = v.findViewById(R.id.imageView1);
		final ImageView imageView2 = v.findViewById(R.id.imageView2);
		final ImageView imageView3 = v.findViewById(R.id.imageView3);
		final ImageView imageView4 = v.findViewById(R.id.imageView4);

		Myclass.SetTextSize(textView1, text_size);
		textView1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
		textView1.setHint(Lang_locale.getInstance().Enter_a_word);
		// This must run before Load_image_views, which indexes these arrays straight away.
		eng0_and_native1_arrays = Myclass.Bring_words_all(getActivity(), false, true); //English target and [nativ] source
		Load_image_views(textView1, imageView1, imageView2, imageView3, imageView4);

		imageView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Images_click(imageView1, 0, textView1, imageView1,imageView2, imageView3, imageView4);
			}
		});

		imageView2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Images_click(imageView2, 1, textView1, imageView1,imageView2, imageView3, imageView4);
			}
		});

		imageView3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Images_click(imageView3, 2, textView1, imageView1,imageView2, imageView3, imageView4);
			}
		});

		imageView4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Images_click(imageView4, 3, textView1, imageView1,imageView2, imageView3, imageView4);
			}
		});

		textView1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The prompt acts only when it shows ">>", which happens only after a right
				// answer; the font size is restored because Images_click enlarged it to 28.
				if (textView1.getText().equals(">>")) {
					Load_image_views(textView1, imageView1, imageView2, imageView3, imageView4);
					Myclass.SetTextSize(textView1, text_size);
				}
			}
		});
			return v;
    }

	public void Load_image_views(TextView textView1, ImageView view1,ImageView view2,ImageView view3, ImageView view4)
	{
		if (getActivity()==null) {
			return;
		}

		// Checked before a new round, so the tenth answer opens the dialog. For example, with 7
		// correct and 3 wrong the totals are shown, both counters return to 0, and the icon below
		// becomes ic_1.
		if (wronganswer+correctanswer==10) {
			Myclass.show_share_dialog(getActivity(),Lang_locale.getInstance().Share_your_results_with_friends,
					Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
							Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
							Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
			wronganswer=0;
			correctanswer=0;
		}

		if (item_result!=null) {
			// The icon number is the answered count plus one; for example, 3 answers give ic_4,
			// and counts outside 0 to 9 leave the icon as it is.
			switch (wronganswer+correctanswer) {
				case 0:
					item_result.setIcon(R.mipmap.ic_1);
					break;
				case 1:
					item_result.setIcon(R.mipmap.ic_2);
					break;
				case 2:
					item_result.setIcon(R.mipmap.ic_3);
					break;
				case 3:
					item_result.setIcon(R.mipmap.ic_4);
					break;
				case 4:
					item_result.setIcon(R.mipmap.ic_5);
					break;
				case 5:
					item_result.setIcon(R.mipmap.ic_6);
					break;
				case 6:
					item_result.setIcon(R.mipmap.ic_7);
					break;
				case 7:
					item_result.setIcon(R.mipmap.ic_8);
					break;
				case 8:
					item_result.setIcon(R.mipmap.ic_9);
					break;
				case 9:
					item_result.setIcon(R.mipmap.ic_10);
					break;
				default:
					break;
			}
		}
		myflag = 0;
		// A tag of -1 marks a wrong image that can still be tapped; Images_click accepts any
		// negative tag.
		view1.setTag(-1);  //can click
		view2.setTag(-1);
		view3.setTag(-1);
		view4.setTag(-1);

		String word_ar[] = new String[4];

		word_ar[0] = "";
		word_ar[1] = "";
		word_ar[2] = "";
		word_ar[3] = "";

		// bring random target word
		int random_target_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);
		textView1.setText(eng0_and_native1_arrays[1][random_target_index]);
		// find a true image place index.
		int targetcorrect = (int) (Math.random() * 4);
		ImageView images[] = new ImageView[4];
		images[0] = view1;
		images[1] = view2;
		images[2] = view3;
		images[3] = view4;
		// -5 marks the right image; Images_click tells right from wrong by comparing the tag with
		// -5.
		images[targetcorrect].setTag(-5);  // true image
		word_ar[targetcorrect] = eng0_and_native1_arrays[1][random_target_index];

		for (int i = 0; i < 4; i++) {
			if (i != targetcorrect) //bring other random img/word
			{
				int random_words_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);
				// This redraws until the native word differs from those already placed, so the
				// word list needs at least four distinct words for the loop to end.
				while (Myclass.string_in_array(word_ar, eng0_and_native1_arrays[1][random_words_index])) {
					random_words_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);
				}
				word_ar[i] = eng0_and_native1_arrays[1][random_words_index];
				Myclass.Image_source(images[i], eng0_and_native1_arrays[0][random_words_index]);
			} else {
				// The right image uses the same index as the word shown in the prompt, so the
				// image and the prompt always match.
				Myclass.Image_source(images[i], eng0_and_native1_arrays[0][random_target_index]);
			}
		}
		selectstate=0;
	}

	public void Images_click(ImageView image, int index, TextView textView1, ImageView view1,ImageView view2,ImageView view3, ImageView view4)
		{
			 // A tap counts only when no right answer has locked the round and the tapped view
			 // still has a negative tag.
			 if ((myflag==0)&&((int)image.getTag()<0))
			 {  ImageView tmp_image;
                // The tag is boxed as an Integer, so equals(-5) compares the values.
                if (image.getTag().equals(-5))
					{if (selectstate==0)
							correctanswer=correctanswer+1;
						if (Myclass.Get_voice(getActivity()) )
							Player1_play_word("correct_answer");
						myflag=1; //--> can not click now
						// The view returned by Compine_two_Images gets tag 0 below, which fails
						// the negative-tag check on later taps.
						tmp_image=Myclass.Compine_two_Images(image, "correct_answer");
						textView1.setText(">>");
						Myclass.SetTextSize(textView1, 28f);
					}
					else {// bad
							if (selectstate==0)
									wronganswer=wronganswer+1;
							tmp_image=Myclass.Compine_two_Images(image,"wrong_answer");
							if (Myclass.Get_voice(getActivity()) )
									Player1_play_word("wrong");
							}
				tmp_image.setTag(0); // --> can not click now
				// For example, if a wrong tap comes first and the right one second, wronganswer
				// rises by 1, correctanswer does not change, and the round still ends on ">>".
				selectstate = 1;
			 }
		}

	public void Player1_play_word(String str) {
				try {
						// Overlapping requests are dropped instead of being queued, so a tap made
						// during playback plays no sound.
						if (busy_1_ready_0==1)
								return;
						busy_1_ready_0 = 1;
						killMediaPlayer();
						if (str.equals("correct_answer"))
								player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
						else
								player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
						// Each listener releases the player and clears the busy flag, so the next
						// sound can start once this one ends or fails.
						player1.start();
						player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer arg0) {
								killMediaPlayer();
								busy_1_ready_0 = 0;
							}

						});

						player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
							@Override
							public boolean onError(MediaPlayer arg0, int arg1, int arg2) {
                                if (player1!=null)
								killMediaPlayer();
								busy_1_ready_0 = 0;
								return false;
							}
					});
				 }
				 catch (Exception e) {
						 // This covers a failed create, for which MediaPlayer.create returns null
						 // and start then throws; clearing the flag keeps later sounds from being
						 // blocked.
						 busy_1_ready_0 = 0;
				 }
		}

    @Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater  ) {

		inflater.inflate(R.menu.result_meneimg, menu);
		// Stored for Load_image_views, which updates the icon only once the menu exists, so the
		// first round after start shows no progress change.
		item_result = menu.findItem(R.id.menu_resultImg);
		MenuItem item_voice =menu.findItem(R.id.menu_voice);
		if (Myclass.Get_voice(getActivity()))
			item_voice.setIcon(R.mipmap.ic_voice);
		else
			item_voice.setIcon(R.mipmap.ic_mute);

		super.onCreateOptionsMenu(menu, inflater);
	}

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
		// handle item selection
		switch (item.getItemId()) {
			case R.id.menu_resultImg:
				// Shows the running counts for the current set of up to ten, without resetting
				// them.
				Myclass.Show_message(getActivity(),"",
						Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
								Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
								Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
				return true;
				case R.id.menu_voice:
							// Flips the stored voice setting and makes the icon match the new
							// value.
							if (!Myclass.Get_voice(getActivity()))
							{ item.setIcon(R.mipmap.ic_voice);
								Myclass.Set_voice(true,getActivity());
							}
						else
							  {item.setIcon(R.mipmap.ic_mute);
								Myclass.Set_voice(false,getActivity());
							  }
					return true;
					case R.id.menu_share:
				        Myclass.request_share(getActivity(),true);
						return true;
					case R.id.menu_star:
						Myclass.request_stars(getActivity(),true);
						return true;
				default:
					return super.onOptionsItemSelected(item);
			}
		}

	/**
	 * Errors are swallowed so that cleanup during teardown or in a listener callback cannot throw.
	 */
	private void killMediaPlayer() {
		try {
				if (player1 != null) {
						if (player1.isPlaying()) {
								player1.stop();
								}
						player1.release();
						player1 = null;
					}
		} catch (Exception e) {
		}
	}

	@Override
	public void onDestroyView() {
		// Drops the word lists, the menu reference and the player, and clears the busy flag so
		// that a recreated view starts with sound free to play.
		if (eng0_and_native1_arrays!=null)
		{  if(eng0_and_native1_arrays[0]!=null)
		   { eng0_and_native1_arrays[0] = null;
		   }
           if(eng0_and_native1_arrays[1]!=null) {
               eng0_and_native1_arrays[1] = null;
           }
		   eng0_and_native1_arrays =null;
		}
		if (item_result!=null)
		  item_result =null;
		killMediaPlayer();
		busy_1_ready_0 = 0;
		super.onDestroyView();
	}

}
