/*
 * Runs a listening quiz: a word's sound plays, and the user picks its picture from four images,
 * with correct and wrong answers counted over rounds of ten. onCreateView loads the word arrays,
 * builds the first question with Load_image_views and wires the taps to Images_click. imageView0
 * switches between a play button and a next button through its tag. Shared fields control the
 * flow: myflag locks a question once it is solved, selectstate scores only the first tap of each
 * question, and busy_1_ready_0 stops sounds from overlapping. A menu icon shows progress within
 * the round.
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

import androidx.fragment.app.Fragment;

//-----------------------------------------------------------------------------------------
public class Listen_to_choose_image_fraq extends Fragment
{
    /**
     * Set to 1 while a sound is playing so Player1_play ignores new requests; cleared on
     * completion, on error, on exception and when a new question is built.
     */
    private int busy_1_ready_0 = 0;
    /**
     * Running totals for the current round of ten; Load_image_views sets both back to zero after
     * the share dialog.
     */
    private int wronganswer = 0;
    private int correctanswer = 0;
    /**
     * 0 until the first tap on the current question, then 1, so later taps on the same question
     * are not scored.
     */
    private int selectstate = 0;
    private int word_index = 0;

    /**
     * Set to 1 once the correct image is tapped, which blocks all further choices until
     * Load_image_views resets it.
     */
    int myflag = 0;
    /**
     * Row 0 holds the keys passed to Image_source and mp3_source; row 1 holds the native strings
     * used to keep the four choices distinct. Both rows are indexed with the same index.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * Progress icon from the options menu; it stays null until onCreateOptionsMenu has run, so
     * every use checks it first.
     */
    MenuItem item_result= null;
    private MediaPlayer player1 = null;
    private String lang_locale = "en";


    //-----------------------------------------------------------------------------------------
    // Factory method for a new instance of this fragment; the parameters are not used.
    public static Listen_to_choose_image_fraq newInstance(String param1, String param2)
    {
        Listen_to_choose_image_fraq fragment = new Listen_to_choose_image_fraq();
        return fragment;
    }

    //-----------------------------------------------------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
         super.onCreate(savedInstanceState);
        // Needed so the framework calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);
    }
    //-----------------------------------------------------------------------------------------
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,Bundle savedInstanceState)
    {

        View innerView =inflater.inflate(R.layout.listen_choose_img_layout, container, false);
        ((MainActivity)getActivity()).Set_title("");
        ((MainActivity)getActivity()).EnableBackButton(true);
        final float font_size =Lang_locale.getInstance().font_size;
        // The tag has to be set here because the click listener unboxes it as Integer.
        final ImageView imageView0 =(ImageView)  innerView.findViewById(R.id.imageView0);imageView0.setTag(0); //play
        final ImageView imageView1 =(ImageView)  innerView.findViewById(R.id.imageView1);
        final ImageView imageView2 =(ImageView)  innerView.findViewById(R.id.imageView2);
        final ImageView imageView3 =(ImageView)  innerView.findViewById(R.id.imageView3);
        final ImageView imageView4 =(ImageView)  innerView.findViewById(R.id.imageView4);

        lang_locale  = Myclass.Get_lang_code(getResources().getString(R.string.mylang));
        // Must run before Load_image_views, which indexes these arrays.
        eng0_and_native1_arrays = Myclass.Bring_words_all( getActivity() , false,true);

        Load_image_views(imageView0,imageView1,imageView2,imageView3,imageView4);

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {Images_click(imageView1, 0, imageView0, imageView1, imageView2, imageView3, imageView4);}
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {Images_click(imageView2, 1, imageView0, imageView1, imageView2, imageView3, imageView4);}
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {Images_click(imageView3, 2, imageView0, imageView1, imageView2, imageView3, imageView4);}
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {Images_click(imageView4, 3, imageView0, imageView1, imageView2, imageView3, imageView4);}
        });
        imageView0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                // Tag 1 is set by Images_click after a correct answer, so the tap moves on to the
                // next question. Any other tag replays the current word.
                if( (Integer)imageView0.getTag()==1 )//next button
                {
                    Load_image_views(imageView0,imageView1,imageView2,imageView3,imageView4);
                }
                else
                {
                    Player1_play("play_word");
                }
            }
        });

        return innerView;
    }
    //-----------------------------------------------------------------------------------------
    public void Load_image_views(ImageView imageView0,ImageView imageView1,ImageView imageView2,ImageView imageView3,ImageView imageView4)
    {
        // The method is also called from a click, so it bails out if the fragment has no activity.
        if (getActivity()==null) {return;}
        int totalnumber_of_questions=10;
        // When the tenth answer is reached, the totals are shown and then reset before the next
        // question is built. The counters therefore never reach 10 in the switch below.
        if(wronganswer+correctanswer== totalnumber_of_questions)
        {
            Myclass.show_share_dialog(getActivity(),
                    Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                    Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                    Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer + correctanswer)  );
            wronganswer = 0;
            correctanswer = 0;
        }
        final int yek=1;
        if(item_result!=null) {
            // Shows the number of the upcoming question. For example, after 3 answers the sum is 3
            // and the icon becomes ic_4.
            switch (wronganswer + correctanswer) {
                case 0 * yek: {item_result.setIcon(R.mipmap.ic_1);break;}
                case 1 * yek: {item_result.setIcon(R.mipmap.ic_2);break;}
                case 2 * yek: {item_result.setIcon(R.mipmap.ic_3);break;}
                case 3 * yek: {item_result.setIcon(R.mipmap.ic_4);break;}
                case 4 * yek: {item_result.setIcon(R.mipmap.ic_5);break;}
                case 5 * yek: {item_result.setIcon(R.mipmap.ic_6);break;}
                case 6 * yek: {item_result.setIcon(R.mipmap.ic_7);break;}
                case 7 * yek: {item_result.setIcon(R.mipmap.ic_8);break;}
                case 8 * yek: {item_result.setIcon(R.mipmap.ic_9);break;}
                case 9 * yek: {item_result.setIcon(R.mipmap.ic_10);break;}
            }
        }

        // Unlocks the choices for the new question.
        this.myflag = 0;

        // -1 marks an untouched wrong choice. Images_click accepts only negative tags, so these
        // images can be tapped.
        imageView1.setTag(-1);imageView2.setTag(-1);imageView3.setTag(-1);imageView4.setTag(-1);
        final String[] old_strings =new String[]{"","","",""};
        // Picks a random index in [0, length) of row 0 as the word to be heard.
        word_index=(int)(Math.random() *eng0_and_native1_arrays[0].length);
        // Chooses the play icon by font size: up to 17 gives mdpi, up to 22 gives hdpi, up to 28
        // gives xhdpi, and anything larger falls back to hdpi. For example, a font size of 20
        // gives ic_playhdpi.
        if (Lang_locale.getInstance().font_size <=17)
        {
            imageView0.setImageResource(R.mipmap.ic_playmdpi);
        }
        else if (Lang_locale.getInstance().font_size <=22)
        {
            imageView0.setImageResource(R.mipmap.ic_playhdpi);
        }
        else if (Lang_locale.getInstance().font_size <=28)
        {
            imageView0.setImageResource(R.mipmap.ic_playxhdpi);
        }
        else{imageView0.setImageResource(R.mipmap.ic_playhdpi);}

        imageView0.setTag(0);

              // Position of the correct image among the four choices
              int i = (int)(Math.random() * 4);
              ImageView[] imageViews = new ImageView[]{imageView1, imageView2, imageView3, imageView4};
              // -5 marks the correct image for Images_click.
              imageViews[i].setTag(-5);
              // The correct position is filled first, so the distinctness check below also keeps
              // every distractor from matching the answer.
              old_strings[i] = eng0_and_native1_arrays[1][word_index] ;// Correct Answer

                  for (int j = 0; j < 4; j++)
                  {
                      if (j != i) {
                          int k = (int)(Math.random() * eng0_and_native1_arrays[0].length);
                          // Draws again until the native string is not yet among the choices, so
                          // the four images show four different words.
                          while (Myclass.string_in_array(old_strings, eng0_and_native1_arrays[1][k]))
                          {k = (int)(Math.random() * eng0_and_native1_arrays[0].length);}
                          old_strings[j] = eng0_and_native1_arrays[1][k];
                          Myclass.Image_source(imageViews[j], eng0_and_native1_arrays[0][k]);
                      }
                      else {Myclass.Image_source(imageViews[j], eng0_and_native1_arrays[0][word_index]);}
                  }
        // Clearing busy here lets the new word play even if an earlier sound still held the flag.
        selectstate = 0;
        busy_1_ready_0 = 0;
    }
    //———————————————————————————————————————————————————————————————————————————————————————————————
    public void Images_click(ImageView imageView , int image_no ,ImageView imageView0 , ImageView imageView1 ,ImageView imageView2 ,ImageView imageView3 , ImageView imageView4)
    {
        // Ignores taps once the question is solved, and ignores images whose tag is already 0 or
        // more, meaning they were chosen before.
        if( myflag!=0 ) {return;} else{   if ((Integer) imageView.getTag() >= 0) {return;}                           }

        if( imageView.getTag().equals(-5))//If this is correct answer then , select state equal 0 can add to correctanswer otherwise false
        {
            // Only a correct first tap scores. If the user taps a wrong image and then the right
            // one, only wronganswer grows.
            if (selectstate == 0) {correctanswer=correctanswer+1;}

            if ( Myclass.Get_voice(getActivity()) ) {  Player1_play("correct_answer");}

            this.myflag = 1;
            // Overlays the correct mark; the returned view is the one tagged below.
            imageView = Myclass.Compine_two_Images(imageView, "correct_answer");
            // Uses the same font-size thresholds as the play icon, this time for the next icon.
            if (Lang_locale.getInstance().font_size <=17)
            {
                imageView0.setImageResource(R.mipmap.ic_nextmdpi);
            }
            else if (Lang_locale.getInstance().font_size <=22)
            {
                imageView0.setImageResource(R.mipmap.ic_nexthdpi);
            }
            else if (Lang_locale.getInstance().font_size <=28)
            {
                imageView0.setImageResource(R.mipmap.ic_nextxhdpi);
            }
            else{imageView0.setImageResource(R.mipmap.ic_nexthdpi);}

            imageView0.setTag(1);  //next button


        }
        else//wrong answer
        {
            // A wrong tap counts only if it is the first tap on this question. The question stays
            // open so the user can keep trying.
            if (selectstate == 0){wronganswer=wronganswer+1;}
            imageView = Myclass.Compine_two_Images(imageView, "wrong_answer");
            if ( Myclass.Get_voice(getActivity()) ) { Player1_play("wrong");}
        }
        // Tag 0 makes the guard at the top reject further taps on this image.
        imageView.setTag(0);//marks the image as already chosen
        selectstate = 1;

    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.without_sound_menu,menu);
        // Stored so Load_image_views can update the progress icon.
        item_result =menu.findItem(R.id.menu_resultImg);
        super.onCreateOptionsMenu(menu, inflater);
    }
    //-----------------------------------------------------------------------------------------
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.menu_resultImg:
                // Shows the current round's totals without resetting them.
                Myclass.Show_message(getActivity(),"",
                                Lang_locale.getInstance().Correct_answers+ "=" + String.valueOf(correctanswer) + "\n" +
                                Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer)  + "\n" +
                                Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer+correctanswer)
                );
                return true;
            case R.id.menu_star: {Myclass.request_stars(getActivity(),true);return true;}
            case R.id.menu_share: {Myclass.request_share(getActivity(),true);return  true;}
            default:  return super.onOptionsItemSelected(item);
        }
    }
    //————————————————————————————voice ————————————————————————————————————————
    public void Player1_play(String Play_sound)
    {
        try
        {
            // Returns early while another sound is playing, so taps during playback are dropped.
            if (busy_1_ready_0 == 1) return;
            busy_1_ready_0 = 1;
            // Releases any earlier player before a new one is created.
            killMediaPlayer();
            // Plays the current word's sound, which is looked up from row 0 at word_index.
            if      (Play_sound.equals("play_word")      ) {player1 = MediaPlayer.create( getActivity() , Myclass.mp3_source(eng0_and_native1_arrays[0][word_index]) );}
            else if (Play_sound.equals("correct_answer") ) {player1 = MediaPlayer.create( getActivity() , R.raw.correctanswer);}
            else                                           {player1 = MediaPlayer.create( getActivity() , R.raw.wronganwser);}
            // If create failed and returned null, this call throws and the catch below clears the
            // busy flag.
            player1.start();
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
            {
                @Override
                public void onCompletion(MediaPlayer mp)
                {
                    // Frees the player and clears the flag once playback ends, so the next request
                    // can play.
                    killMediaPlayer();
                    busy_1_ready_0 = 0;
                }

            });
            player1.setOnErrorListener(new MediaPlayer.OnErrorListener()
            {
                public boolean onError(MediaPlayer mp, int what, int extra)
                {
                    // On a playback error the player is released and the busy flag cleared, so
                    // later requests are not blocked.
                    if (player1 != null) {killMediaPlayer();}
                    busy_1_ready_0 = 0;
                    return false;
                }
            });

        }
        catch(Exception e)
        {
            busy_1_ready_0 = 0;
        }
    }
    //———————————————————————————————————————————————————————————————————————————————————————————————
    private void killMediaPlayer()
    {
        try
        {
            if (player1 != null)
            {
                // Setting player1 to null after release makes repeated calls harmless, because the
                // null check then skips them.
                if (player1.isPlaying()) {player1.stop();}
                player1.release();
                player1 = null;
            }
        }catch (Exception e){}
    }
    //-----------------------------------------------------------------------------------------
    @Override
    public void onDestroyView()
    {
        // Drops the word arrays, the menu item and the locale, and releases the player together
        // with the view, so no sound outlives the screen.
        if ( eng0_and_native1_arrays!= null )
        { if (eng0_and_native1_arrays[0]!= null) {eng0_and_native1_arrays[0]=null;}
          if (eng0_and_native1_arrays[1]!= null) {eng0_and_native1_arrays[1]=null;}
          eng0_and_native1_arrays= null; }
        if (item_result!= null) {item_result= null;}
        if (lang_locale!= null) {lang_locale= null;}
        killMediaPlayer();
        super.onDestroyView();
    }
    //————————————————————————————————————————————————————————————————————————————————————————————
}
