/*
 * Runs a ten-round multiple-choice phrase quiz: each round shows one translated phrase and four
 * buttons, one of which holds the matching phrase. onCreateView loads both phrase lists, sizes the
 * views and wires the buttons to Button_click, and Load_image_views deals each new round. Button
 * tags and the myflag/selectstate fields carry a round's state between clicks, and only the first
 * pick of each round is scored. When ten rounds have been scored, the totals are offered for
 * sharing and reset. The options menu shows the round number, the score and a sound toggle that
 * gates the feedback sounds played by Player1_play_word.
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
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Translation_test2_fraq extends Fragment {




    /**
     * Both parameters are ignored, so this returns the same bare fragment as the public
     * constructor.
     */
    public static Translation_test2_fraq newInstance(String param1, String param2) {
        Translation_test2_fraq fragment1 = new Translation_test2_fraq();
        return fragment1;
    }

    public Translation_test2_fraq() {

    }

    private String[][] eng0_and_native1_arrays; // 0= English and 1= translation
    private String[][] trans_native_words_list; // 0= English and 1= translation
    /**
     * 1 while a feedback sound is starting or playing, which blocks a second sound from
     * overlapping; it goes back to 0 on completion, error, exception or view teardown.
     */
    private int busy_1_ready_0=0;
    private int correctanswer=0;
    private int wronganswer=0;
    /**
     * 0 until the first button of the current round is clicked; after that further clicks still
     * mark buttons but no longer change the score.
     */
    private int selectstate=0;
    /**
     * Set to 1 once the correct button is found, which makes Button_click ignore every later click
     * until the next round resets it.
     */
    int myflag=0;
    /**
     * Held so the round counter icon can be updated from Load_image_views; it stays null until the
     * options menu has been inflated.
     */
    MenuItem item_result =null;
    private MediaPlayer player1 = null;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Needed so onCreateOptionsMenu is called and the score and sound items appear.
        setHasOptionsMenu(true);



    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.choose_miss_word_layout, container, false);


        ((MainActivity)getActivity()).Set_title("");
        ((MainActivity)getActivity()).EnableBackButton(true);

        float text_size= Lang_locale.getInstance().font_size;
        final Button  btn1;
        final Button  btn2;
        final Button  btn3;
        final Button  btn4;
        final TextView h_text;
        btn1 = (Button) view.findViewById(R.id.button1);
        btn2 = (Button) view.findViewById(R.id.button2);
        btn3 = (Button) view.findViewById(R.id.button3);
        btn4 = (Button) view.findViewById(R.id.button4);
        h_text = (TextView) view.findViewById(R.id.textview1);

        Myclass.SetTextSize(btn1,text_size);
        Myclass.SetTextSize(btn2,text_size);
        Myclass.SetTextSize(btn3,text_size);
        Myclass.SetTextSize(btn4,text_size);



        Myclass.SetTextSize(h_text,text_size+8);


        // Prompt height in dp follows the font size: for example, size 20 fails the first test and
        // passes the second, giving 150dp; sizes above 28 also get 150dp.
        if (Lang_locale.getInstance().font_size<=17) {
            h_text.getLayoutParams().height = Myclass.getInDp(getActivity(),100);


        }
        else if (Lang_locale.getInstance().font_size<=22) {
            h_text.getLayoutParams().height = Myclass.getInDp(getActivity(),150);

        }
        else if (Lang_locale.getInstance().font_size<=28) {
            h_text.getLayoutParams().height = Myclass.getInDp(getActivity(),350);

        }
        else
        {
            h_text.getLayoutParams().height = Myclass.getInDp(getActivity(),150);

        }

        // The two calls differ only in their first flag; the prompt is read from the second list
        // and the answer choices from the first, both at the same index.
        eng0_and_native1_arrays= Myclass.Bring_words_all_phr(getActivity(),false,false);
        trans_native_words_list= Myclass.Bring_words_all_phr(getActivity(),true,false);
        trans_native_words_list[0] =null; // only the translations at index 1 are used



        // Deals the first round as soon as the view is built.
        Load_image_views(h_text, btn1, btn2, btn3, btn4, text_size);

        btn1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button_click(btn1, 0, btn1, btn2, btn3, btn4);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a correct answer this button shows ">>" and acts as the next-round button
                // instead of an answer button.
                if (btn2.getText().equals(">>")) {
                    Load_image_views(h_text, btn1, btn2, btn3, btn4, text_size);
                }
                else {
                    Button_click(btn2, 1, btn1, btn2, btn3, btn4);
                }
            }

        });

        btn3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button_click(btn3, 2, btn1, btn2, btn3, btn4);
            }
        });

        btn4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Button_click(btn4, 3, btn1, btn2, btn3, btn4);
            }
        });





        return view;
    }





    /**
     * Deals one round: updates the score cycle and counter icon, resets all four buttons to
     * unanswered, picks a random phrase for the prompt, puts its match on a random button and
     * fills the other three with distinct random phrases. text_size arrives unchanged each time,
     * so the size cut applied here does not add up over rounds.
     */
    public void Load_image_views(TextView h_text , Button btn1,Button btn2,Button btn3,Button btn4, float text_size) {

        if ((getActivity()==null))
            return;

        // Ten scored rounds finish a set: the totals are shown for sharing and both counters
        // restart from zero before the icon update, so the icon goes back to the first.
        if (wronganswer+correctanswer==10) {

            Myclass.show_share_dialog(getActivity(),  Lang_locale.getInstance().Share_your_results_with_friends, Lang_locale.getInstance().Correct_answers +"="+String.valueOf(correctanswer)+"\n" +  Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+ Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
            wronganswer=0;
            correctanswer=0;
        }

        if(item_result!=null) {

            // The icon shows the number of the round about to be played, so 3 scored rounds
            // display ic_4.
            switch (wronganswer+correctanswer) {

                case 0: item_result.setIcon(R.mipmap.ic_1);
                    break;
                case 1: item_result.setIcon(R.mipmap.ic_2);
                    break;
                case 2: item_result.setIcon(R.mipmap.ic_3);
                    break;
                case 3: item_result.setIcon(R.mipmap.ic_4);
                    break;
                case 4: item_result.setIcon(R.mipmap.ic_5);
                    break;
                case 5: item_result.setIcon(R.mipmap.ic_6);
                    break;
                case 6: item_result.setIcon(R.mipmap.ic_7);
                    break;
                case 7: item_result.setIcon(R.mipmap.ic_8);
                    break;
                case 8: item_result.setIcon(R.mipmap.ic_9);
                    break;
                case 9: item_result.setIcon(R.mipmap.ic_10);
                    break;

            }


        }







        myflag=0;

        btn1.setTag(-1); // -1: not answered yet
        btn2.setTag(-1);
        btn3.setTag(-1);
        btn4.setTag(-1);

        btn1.setBackgroundResource(R.drawable.xm_buttonstyle);
        btn2.setBackgroundResource(R.drawable.xm_buttonstyle);
        btn3.setBackgroundResource(R.drawable.xm_buttonstyle);
        btn4.setBackgroundResource(R.drawable.xm_buttonstyle);


        btn3.setVisibility(View.VISIBLE);
        btn4.setVisibility(View.VISIBLE);

        int[] arr = new int[4];
        for (int i=0;i<4;i++) {arr[i]=-1 ;}





        // The random index is bounded by the first list, and the prompt uses the same index in the
        // second list, so the two lists must match entry for entry.
        int lang_index1 = (int)(Math.random() * eng0_and_native1_arrays[1].length);
        h_text.setText(trans_native_words_list[1][lang_index1]);
        int correctpos = (int)(Math.random() * 4);
        Button[] buttons_arr = new Button[4];
        buttons_arr[0]=btn1;
        buttons_arr[1]=btn2;
        buttons_arr[2]=btn3;
        buttons_arr[3]=btn4;

        buttons_arr[correctpos].setTag(-5); // -5 marks the correct answer

        arr[correctpos]=lang_index1;


        int max_word_lenght=0;
        int max_word_lenght_index=0;

        for ( int l=0;l<4;l++) {


            if (l!=correctpos) {
                // Draws again while the index is already in arr, so the four buttons show four
                // different phrases; arr starts with the correct index in its slot and -1
                // elsewhere, which keeps the correct phrase from repeating.
                do {
                    lang_index1 = (int)(Math.random() * eng0_and_native1_arrays[1].length);
                } while (Myclass.item_in_array(arr,lang_index1));
                arr[l]=lang_index1;

                buttons_arr[l].setText(eng0_and_native1_arrays[1][lang_index1]);

            }
            else
                buttons_arr[l].setText(eng0_and_native1_arrays[1][arr[l]]);

            if (buttons_arr[l].getText().length()>max_word_lenght) {
                max_word_lenght=buttons_arr[l].getText().length();
                max_word_lenght_index=l;
            }
        }

        // Shrinks all four buttons by the length of the longest text: for example 32 characters
        // fails the >40 and >35 tests and passes >30, so the size drops by 3; 15 characters or
        // fewer keeps the size.
        if (buttons_arr[max_word_lenght_index].getText().length()>40)
            text_size=text_size-5;
        else if (buttons_arr[max_word_lenght_index].getText().length()>35)
            text_size=text_size-4;
        else if (buttons_arr[max_word_lenght_index].getText().length()>30)
            text_size=text_size-3;
        else if (buttons_arr[max_word_lenght_index].getText().length()>25)
            text_size=text_size-2;
        else if (buttons_arr[max_word_lenght_index].getText().length()>15)
            text_size=text_size-1;



        for ( int l=0;l<4;l++) {

            Myclass.SetTextSize(buttons_arr[l], text_size);

        }

        // Opens the round for scoring, so the next click is the one that counts.
        selectstate=0;

    }


    /**
     * A click is handled only while no correct answer has been found and the button is still
     * unanswered (negative tag). Example: a wrong first pick adds one to wronganswer and sets
     * selectstate, so a later correct pick in the same round adds nothing to correctanswer.
     */
    public void Button_click(final Button btn, int number, Button canswer_btn, Button btn2, Button btn3, Button btn4)
    {
        if ((myflag==0) && ((int)btn.getTag()<0))
        {

            if ((int)btn.getTag()==-5)
            {

                if (selectstate==0) {correctanswer++;}


                if (Myclass.Get_voice(getActivity()))
                    Player1_play_word ("correct_answer") ;


                myflag=1;

                // The first button is reused to show the correct phrase in green with a check
                // mark, whichever button was actually pressed.
                canswer_btn.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                canswer_btn.setText("\u221A   "+btn.getText());

                btn2.setBackgroundResource(R.drawable.xm_buttonstyle);
                // Turns the second button into the next-round control that its listener checks
                // for.
                btn2.setText(">>");

                btn3.setVisibility(View.INVISIBLE);
                btn4.setVisibility(View.INVISIBLE);



            }

            else
            {

                if (selectstate==0) {wronganswer++;}
                btn.setBackgroundResource(R.drawable.xm_buttonredstyle);
                btn.setText("X   "+btn.getText());

                if (Myclass.Get_voice(getActivity()))
                    Player1_play_word ("wrong") ;

            }
            // Tag 0 marks the button as answered, so clicking it again does nothing.
            btn.setTag(0);
            selectstate=1;

        }

    }



    /**
     * Plays the correct or wrong sound from raw resources unless one is already active. The busy
     * flag is cleared in every exit path so that later sounds are not blocked, including when
     * MediaPlayer.create returns null and start throws.
     */
    public void  Player1_play_word (String word) {

        try {
            if (busy_1_ready_0==1) return;
            busy_1_ready_0=1;
            // Releases any earlier player before a new one is assigned to the same field.
            killMediaPlayer(); // in case something was playing


            if (word.equals("correct_answer"))
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
            else
                player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);




            player1.start();



            // Releasing the player when it finishes frees it and clears the busy flag for the next
            // answer.
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    killMediaPlayer();
                    busy_1_ready_0=0;
                }

            });
            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    if (player1!=null)
                        killMediaPlayer();
                    busy_1_ready_0=0;

                    // Returning false lets MediaPlayer go on to call the completion listener as
                    // well, which tolerates the player already being null.
                    return false;
                }
            });


        }
        catch (Exception e) {busy_1_ready_0=0;}


    }





    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // Kept so Load_image_views can change the counter icon on later rounds.
        item_result=menu.findItem(R.id.menu_resultImg);

        MenuItem item_voice = menu.findItem(R.id.menu_voice);
        // The sound item starts with an icon that matches the saved voice setting.
        if (Myclass.Get_voice(getActivity()))
            item_voice.setIcon(R.mipmap.ic_voice);
        else
            item_voice.setIcon(R.mipmap.ic_mute);



        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {

            case R.id.menu_share:
                Myclass.request_share(getActivity(), true);

                return true;
            case R.id.menu_star:
                Myclass.request_stars(getActivity(), true);
                return true;
            case R.id.menu_resultImg:
                // Shows the running totals of the current ten-round set.
                Myclass.Show_message(getActivity(),"",Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+"\n"
                        + Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"
                        + Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));

                return true;
            case R.id.menu_voice:
                // Flips the saved voice setting and its icon; Button_click reads this setting
                // before each sound.
                if (!Myclass.Get_voice(getActivity())) {item.setIcon(R.mipmap.ic_voice);
                    Myclass.Set_voice(true,getActivity());

                }
                else {
                    item.setIcon(R.mipmap.ic_mute);
                    Myclass.Set_voice(false,getActivity());
                }



                return true;
        }

        return super.onOptionsItemSelected(item);
    }





    /**
     * Stops and releases the player if one exists, then clears the field; any exception is ignored
     * so teardown can go on.
     */
    private void killMediaPlayer() {
        try {
            if (player1 != null) {
                if (player1.isPlaying())
                    player1.stop();
                player1.release();
                player1 = null;

            }

        } catch(Exception e) { }
    }


    @Override
    public void onDestroyView() {


        // Drops the phrase lists when the view goes; onCreateView loads them again if the view is
        // rebuilt.
        if ((eng0_and_native1_arrays!=null)) {
            if (eng0_and_native1_arrays[0]  !=null) {eng0_and_native1_arrays[0]=null;}
            if (eng0_and_native1_arrays[1]  !=null) {eng0_and_native1_arrays[1]=null;}

            eng0_and_native1_arrays=null;
        }

        if ((trans_native_words_list!=null)) {
            if (trans_native_words_list[0]  !=null) {trans_native_words_list[0]=null;}
            if (trans_native_words_list[1]  !=null) {trans_native_words_list[1]=null;}

            trans_native_words_list=null;
        }

        if (item_result!=null) item_result=null;

        killMediaPlayer();
        // Clears the busy flag so a rebuilt view can play sounds even if a sound was cut off
        // before its completion callback ran.
        busy_1_ready_0=0;
        super.onDestroyView();
    }
}
