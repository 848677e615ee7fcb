/*
 * Shows one phrase at a time, picked at random from either every phrase or one group: a picture,
 * the native text shrunk to fit two lines, and buttons to step back or forward (wrapping around),
 * show the translation, play the audio, share, or star. onCreateView loads two parallel two-row
 * arrays and renders through Load_imageView. Player1_play and killMediaPlayer share player1 and
 * the inital_0_busy_1 flag (0 idle, 1 playing, 2 view destroyed), which decides whether playback
 * may start and whether the player is released. onDestroyView kills the player before setting the
 * flag to 2.
 */
package hosy.learnRussianPhrases;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CommWordFrag2 extends Fragment {
	
	/**
	 * Row 0 holds the keys that Suit_phr turns into drawable and audio names, and row 1 holds the
	 * displayed native text, both indexed by word_index.
	 */
	private String [] []eng0_and_native1_arrays;
	/**
	 * Only row 1 is read afterwards, by the translation button at the same word_index, so its
	 * order must match eng0_and_native1_arrays.
	 */
	private String [] []trans_native_words_list;
	private String group_name;
	private boolean change_trans_lang=true;
	/**
	 * Kept within 0 to length-1 of row 0 by the random pick and the wrapping navigation.
	 */
	private int word_index=0;
	
	//Media:
	private int inital_0_busy_1 = 0; 
	/**
	 * Null whenever no player is held; it is created per playback and released by killMediaPlayer.
	 */
	private MediaPlayer player1 = null;
	
	//Language:
	private String lang_locale = "en";

    /**
     * Both arguments are ignored; the phrase set comes from Myclass.Get_group_name when the view
     * is built.
     */
    public static CommWordFrag2 newInstance(String index, String content) {
		return new CommWordFrag2();
	}
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	// Called when the fragment's screens is to be displayed:
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		// attachToRoot is false because the fragment machinery attaches the returned view itself.
		View ll_fragment_phrases = inflater.inflate(R.layout.comm_word_layout2, container, false);
        
		//Language:
		lang_locale = Myclass.Get_lang_code(getResources().getString(R.string.mylang));
		//Adjust screen & tool bar title according to language & group name:
		((MainActivity) getActivity()).Set_title(Myclass.Get_main_item_name(getActivity()));
		((MainActivity) getActivity()).EnableBackButton(true);
        
		
		//Font size:
		final float text_size = Lang_locale.getInstance().font_size;
        
		
		//Refer to items in the resource file:
		final TextView textView1;
		final ImageView imageView1, imageView2, imageView3, imageView4;
		final ImageView imageButton22, imageButton33, imageButton44;
		
		//Text translations:
	    textView1 = (TextView) ll_fragment_phrases.findViewById(R.id.textView1);
		
		//Image selection
	    imageView2 = (ImageView) ll_fragment_phrases.findViewById(R.id.imageButton2);
	    imageView3 = (ImageView) ll_fragment_phrases.findViewById(R.id.imageButton3);
	    imageView4 = (ImageView) ll_fragment_phrases.findViewById(R.id.imageButton4);
	    
	    imageButton22 = (ImageView) ll_fragment_phrases.findViewById(R.id.imageButton22);
	    imageButton33 = (ImageView) ll_fragment_phrases.findViewById(R.id.imageButton33);
	    imageButton44 = (ImageView) ll_fragment_phrases.findViewById(R.id.imageButton44);

	    //Images:
	    imageView1 = (ImageView) ll_fragment_phrases.findViewById(R.id.imageView1);
	    
		//Adjust image dimensions & images for right side buttons according to font size:
		if (Lang_locale.getInstance().font_size <= 17)
        {
			// At font size 17 or less the picture is 200 dp square with mdpi icons; for example,
			// size 15 lands here.
			int myheight = Myclass.getInDp(getActivity(), 200);
        	imageView1.getLayoutParams().height = myheight;
        	imageView1.getLayoutParams().width = myheight;
        	imageView2.setImageResource(R.mipmap.ic_voicemdpi);
        	imageView3.setImageResource(R.mipmap.ic_sharemdpi);
        	imageView4.setImageResource(R.mipmap.ic_starmdpi);
      	
        	imageButton22.setImageResource(R.mipmap.ic_prevmdpi);
        	imageButton33.setImageResource(R.mipmap.ic_transmdpi);
        	imageButton44.setImageResource(R.mipmap.ic_nextmdpi);
        }
        else if (Lang_locale.getInstance().font_size <= 22)
        {
        	// Sizes 18 to 22 get a 250 dp picture and hdpi icons.
        	int myheight = Myclass.getInDp(getActivity(), 250);
        	imageView1.getLayoutParams().height = myheight;
        	imageView1.getLayoutParams().width = myheight;
        	imageView2.setImageResource(R.mipmap.ic_voicehdpi);
        	imageView3.setImageResource(R.mipmap.ic_sharehdpi);
        	imageView4.setImageResource(R.mipmap.ic_starhdpi);
        	
        	imageButton22.setImageResource(R.mipmap.ic_prevhdpi);
        	imageButton33.setImageResource(R.mipmap.ic_transhdpi);
        	imageButton44.setImageResource(R.mipmap.ic_nexthdpi);

        }
        else if (Lang_locale.getInstance().font_size <= 28)
        {
        	// Sizes 23 to 28 get the largest picture, 450 dp, and xhdpi icons.
        	int myheight = Myclass.getInDp(getActivity(), 450);
        	imageView1.getLayoutParams().height = myheight;
        	imageView1.getLayoutParams().width = myheight;
        	imageView2.setImageResource(R.mipmap.ic_voicexhdpi);
        	imageView3.setImageResource(R.mipmap.ic_sharexhdpi);
        	imageView4.setImageResource(R.mipmap.ic_starxhdpi);
        	
        	imageButton22.setImageResource(R.mipmap.ic_prevxhdpi);
        	imageButton33.setImageResource(R.mipmap.ic_transxhdpi);
        	imageButton44.setImageResource(R.mipmap.ic_nextxhdpi);
        }
        else
        {
        	// Any size above 28 falls back to the same 250 dp and hdpi set as the 18 to 22 range.
        	int myheight = Myclass.getInDp(getActivity(), 250);
        	imageView1.getLayoutParams().height = myheight;
        	imageView1.getLayoutParams().width = myheight;
        	imageView2.setImageResource(R.mipmap.ic_voicehdpi);
        	imageView3.setImageResource(R.mipmap.ic_sharehdpi);
        	imageView4.setImageResource(R.mipmap.ic_starhdpi);
        	
        	imageButton22.setImageResource(R.mipmap.ic_prevhdpi);
        	imageButton33.setImageResource(R.mipmap.ic_transhdpi);
        	imageButton44.setImageResource(R.mipmap.ic_nexthdpi);
        }
		

		//Initialize word structure:
	    group_name = Myclass.Get_group_name(getActivity());
	    
	    // The literal "all" selects every phrase, and any other name loads just that group; the
	    // boolean argument picks untranslated or translated text.
	    if (group_name.equals("all"))
	    	{
	    		//Load words without translation:
	    		eng0_and_native1_arrays = Myclass.Bring_words_all_phr(getActivity(), false, false);
	    	
	    		//Load words with translation:
	    		trans_native_words_list = Myclass.Bring_words_all_phr(getActivity(), true, false);
	    	}
	    else
	    	{
	    		eng0_and_native1_arrays = Myclass.Bring_words_group_phr(getActivity(), group_name, false);
	    		trans_native_words_list = Myclass.Bring_words_group_phr(getActivity(), group_name, true);
	    	}
	    
        // Row 0 of the translation array is dropped because only row 1 is shown. The index below
        // is Math.random() times row 0's length, truncated, so with 40 phrases it falls in 0 to
        // 39.
        trans_native_words_list[0] = null;//clear the memory
	    
		//Bring word index randomly:
		word_index = (int)(Math.random() * eng0_and_native1_arrays[0].length);
	    
	    
	    //Load image view 
		Load_imageView(imageView1, textView1, text_size);

		//Star icon:
		imageView4.setOnClickListener(new View.OnClickListener() 
			{

				public void onClick(View v) 
				{
					
					// Handled entirely by Myclass with the hosting activity.
					Myclass.request_stars(getActivity(), true);
				 
				}
			});

		
		//Share icon:
		imageView3.setOnClickListener(new View.OnClickListener() 
			{

				public void onClick(View v) 
				{

					// Handled entirely by Myclass with the hosting activity.
					Myclass.request_share(getActivity(), true);
	         
				}
			});

	
		//Speaker icon:
		imageView2.setOnClickListener(new View.OnClickListener() 
			{

				public void onClick(View v) 
				{
					try
					{
							// Taps while audio is playing (flag 1) or after destruction (flag 2)
							// are ignored, and any exception is swallowed.
							if (inital_0_busy_1 == 0)
							{
								Player1_play();
							}
						}
						catch (Exception e) {}
	         
				}
			});

	
		//Back button:
		imageButton22.setOnClickListener(new View.OnClickListener() 
			{

				public void onClick(View v) 
				{
						// Wraps backwards: with 10 phrases, index 0 becomes 9.
						if (word_index == 0) word_index = eng0_and_native1_arrays[0].length - 1;
						else word_index = word_index - 1;
						

						  // Stops the previous phrase's audio so it cannot keep playing over the
						  // new phrase; Load_imageView then resets the flag to 0.
						  killMediaPlayer();

	                     // Player stopped, we can continue:
	                      Load_imageView(imageView1, textView1, text_size);
	         
				}
			});
		
		//Next button:
		imageButton44.setOnClickListener(new View.OnClickListener() 
		{

			public void onClick(View v) 
			{
					// Wraps forwards: with 10 phrases, index 9 becomes 0.
					if (word_index == eng0_and_native1_arrays[0].length - 1) word_index = 0;
					else word_index = word_index + 1;
					
				
					  killMediaPlayer();

                   // Player stopped, we can continue:
                    Load_imageView(imageView1, textView1, text_size);
         
			}
		});

		//Translation button:
		imageButton33.setOnClickListener(new View.OnClickListener() 
			{

				public void onClick(View v) 
				{

						// Shows the native text and its translation for the current index in one
						// message.
						Myclass.Show_message(getActivity(), Lang_locale.getInstance().Translation, eng0_and_native1_arrays[1][word_index] + "\n" + trans_native_words_list[1][word_index]);
	         
	         
				}
			});
		
	    return ll_fragment_phrases;
	}
	
	
	/**
	 * Sets the flag to 1 before creating the player, so a second call during playback returns at
	 * once instead of starting overlapping audio.
	 */
	public void Player1_play()
	{
		
		try
		{
			//App is busy:
			if (inital_0_busy_1 == 1) return;

			inital_0_busy_1 = 1;
			
	    	killMediaPlayer();

            //Now play the voice:
	    	player1 = MediaPlayer.create(getActivity(), (Myclass.mp3_source(Myclass.Suit_phr(eng0_and_native1_arrays[0][word_index]))));
			// MediaPlayer.create returns null when the resource cannot be prepared; start() then
			// throws, and the catch block resets the flag.
			player1.start();
			
			//At the end of the voice reset the indicator 
			player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
            { 
                    // Releasing here and resetting the flag to 0 lets the speaker button work
                    // again after the clip ends.
                    @Override public void onCompletion(MediaPlayer mp) 
                    { 	
                            killMediaPlayer();
                    		inital_0_busy_1 = 0;
 	                        
                    } 
            }); 
			
			
			//In case of error reset initial parameter:
			player1.setOnErrorListener(new MediaPlayer.OnErrorListener() 
            { 
                    @Override public boolean onError(MediaPlayer mp, int what, int extra) 
                    { 	
                    		if (player1 != null) killMediaPlayer();
                            inital_0_busy_1 = 0;

 	                        // Returning false tells MediaPlayer the error was not handled, so it
 	                        // also calls the completion listener, which is safe because
 	                        // killMediaPlayer tolerates a null player.
 	                        return(false);
 	                        
                    } 
            });
		}
		catch (Exception e)
		{
        	// Any failure during setup leaves the fragment idle rather than stuck at flag 1.
        	killMediaPlayer();
        	inital_0_busy_1 = 0; 
		}
		
	}
	

	
	/**
	 * Stops audio if it is playing and, unless the flag is 2, releases the player and nulls the
	 * field. Exceptions, such as isPlaying on a player in an error state, are swallowed.
	 */
	private void killMediaPlayer() 
    {
		try
		{
				if(player1 != null) 
				{
						if (player1.isPlaying()) player1.stop(); 
						if (inital_0_busy_1 != 2) 
						{
								player1.release();
								player1 = null;
						}
        
				}
		}
		catch (Exception e) {}
	}	
	
	//Load image view according to chosen group:
	protected void Load_imageView(ImageView img, TextView mytv, float text_size)
	{
		
		// Skips rendering when the fragment is no longer attached to an activity.
		if (getActivity() == null) return;
		

		//Show word image & text:
		int id_of_image_resource = 0;
		try 
		{
			// Reflection finds the R.drawable field named after the suited key; if no such field
			// exists, the id stays 0 and setImageResource(0) leaves the view without an image.
			id_of_image_resource = R.drawable.class.getField(Myclass.Suit_phr(eng0_and_native1_arrays[0][word_index])).getInt(null);
		} catch (Exception e) {}
        img.setImageResource(id_of_image_resource);
 	    mytv.setText(eng0_and_native1_arrays[1][word_index]);
        
	    //Adjust word font size to fit to two lines:
	    Myclass.SetTextSize(mytv, text_size);
	    
	    // Shrinks the text one unit at a time until it fits in two lines; for example, 24 wrapping
	    // to three lines tries 23, then 22, and so on.
	    while (mytv.getLineCount() > 2)
	    {
	    	text_size -= 1;
	    	Myclass.SetTextSize(mytv, text_size);
	    }
		
	    // Resetting here also clears a 1 left by navigation, because stopping a player through
	    // killMediaPlayer does not fire the completion listener.
	    inital_0_busy_1 = 0;
	
	}
	
	@Override
	public void onDestroyView() {
		// Marks the view as destroyed once the player is stopped and released.
		lang_locale = null;
		// The player must be killed while the flag is not yet 2, otherwise killMediaPlayer would
		// only stop it and never release it.
		killMediaPlayer();
		// From here on, speaker taps are refused, and later killMediaPlayer calls stop without
		// releasing.
		inital_0_busy_1 = 2;
		if (eng0_and_native1_arrays!= null)
		{
			if (eng0_and_native1_arrays[0] != null) eng0_and_native1_arrays[0] = null;
			if (eng0_and_native1_arrays[1] != null) eng0_and_native1_arrays[1] = null;
			eng0_and_native1_arrays = null;
		} 
		if (trans_native_words_list!= null)
		{
			if (trans_native_words_list[0] != null) trans_native_words_list[0] = null;
			if (trans_native_words_list[1] != null) trans_native_words_list[1] = null;
			trans_native_words_list = null;
		} 

		group_name = null;
		
		// The superclass call comes last, after the fragment's own references are cleared.
		super.onDestroyView();

	}

}
