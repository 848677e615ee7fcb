/*
 * Runs a fill-in-the-missing-word quiz: a random phrase from row 1 of the loaded arrays is shown
 * with one word blanked, and four buttons offer that word plus three others from following
 * phrases. Load_image_views builds each round and Button_click scores the first pick. After a
 * correct pick, Button_click turns the second button into a ">>" control that starts the next
 * round, and Player1_play_word plays a feedback sound when voice is on. These methods share the
 * score counters, the button tags and the myflag and selectstate flags. When the counted rounds
 * reach ten, a share dialog shows the totals and the counters reset; the options menu shows a
 * progress icon, toggles voice and opens share or rating requests.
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

public class Choose_miss_word_fraq extends Fragment {



    /**
     * Set to 1 while a feedback sound plays, so Player1_play_word returns early; the completion
     * and error listeners, the catch block and onDestroyView set it back to 0.
     */
    private int busy_1_ready_0=0;

    /**
     * Only row 1, the phrases the quiz draws from, is read; row 0 is set to null right after
     * loading.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * Both counters grow once per round, on the first button picked, and reset to 0 when their sum
     * reaches 10 as the next round starts.
     */
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * Set to 1 after the first pick in a round, so later picks change button looks but not the
     * score; Load_image_views resets it to 0.
     */
    private int selectstate = 0; // 0 not selected 1 selected ;
    /**
     * The word blanked out of the current phrase, shown on the button tagged -5.
     */
    private String miss_word = null;
    /**
     * Becomes 1 once the right answer is picked; Button_click then ignores every press, so only
     * the ">>" handler still reacts until Load_image_views clears it.
     */
    int myflag = 0;

    /**
     * Progress icon in the options menu; Load_image_views skips updating it while it is null.
     */
    MenuItem item_result = null;

    private MediaPlayer player1 = null;


    // The arguments are not used; a plain fragment is created
    public static Choose_miss_word_fraq newInstance(String title, String items) {
        Choose_miss_word_fraq fragmentFirst = new Choose_miss_word_fraq();
        return fragmentFirst;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called for the fragment.
        setHasOptionsMenu(true);
    }

    // Inflate the view for the fragment based on layout XML
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.choose_miss_word_layout, container, false);

        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);

        float tmp_font_size = Lang_locale.getInstance().font_size;


        final Button first = view.findViewById(R.id.button1);
        final Button second = view.findViewById(R.id.button2);

        final Button third = view.findViewById(R.id.button3);
        final Button fourth = view.findViewById(R.id.button4);
        final TextView textview1 = view.findViewById(R.id.textview1);


        Myclass.SetTextSize(first,tmp_font_size );
        Myclass.SetTextSize(second,tmp_font_size );
        Myclass.SetTextSize(third,tmp_font_size );
        Myclass.SetTextSize(fourth,tmp_font_size );
        Myclass.SetTextSize(textview1,tmp_font_size+8);

        // Question box height steps with font size: 17 or less gives 150dp, up to 22 gives 200dp,
        // up to 28 gives 350dp, and anything larger falls back to 200dp; for example, size 20
        // gives 200dp.
        if(Lang_locale.getInstance().font_size <= 17){
            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(),150);
        }else if(Lang_locale.getInstance().font_size <= 22){
            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(),200);
        }

        else if(Lang_locale.getInstance().font_size <= 28){


            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(),350);
        }

        else {
            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(), 200);
        }

        eng0_and_native1_arrays = Myclass.Bring_miss_words_all(getActivity());
        eng0_and_native1_arrays[0] = null;

        // The first round is built before any listener is attached.
        Load_image_views(textview1,first,second,third,fourth);
        first.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Button_click(first,0,first,second,third,fourth);
            }
        });

        second.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // After a correct pick, Button_click relabels this button ">>", so pressing it
                // loads the next round instead of being scored.
                if(second.getText().equals(">>")) {
                    Load_image_views(textview1, first, second, third, fourth);
                }else{
                    Button_click(second,1,first,second,third,fourth);
                }
            }
        });

        third.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Button_click(third,2,first,second,third,fourth);
            }
        });

        fourth.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                Button_click(fourth,3,first,second,third,fourth);
            }
        });

        return view;
    }



    /**
     * Starts a round: shows and resets the score after ten counted rounds, updates the progress
     * icon, resets the four buttons, blanks one random word of a random phrase and fills the
     * buttons with that word and three others in random positions.
     */
    public void Load_image_views(final TextView textview1,final Button first,final Button second,final Button third,final Button fourth) {


        // Without an attached activity there is no context for dialogs, so nothing is built.
        if(getActivity() == null)
            return;

            // Checked before the new round is built; for example, 7 correct and 3 wrong shows 7, 3
            // and 10, then both counters reset to 0.
            if (wronganswer + correctanswer == 10) {
                Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends, Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                        Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                        Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                wronganswer = 0; correctanswer = 0;
            }

            if (item_result != null) {
                // The icon shows the number of the round about to be played: a sum of 0 gives ic_1
                // and 9 gives ic_10; the reset above keeps the sum at 9 or below.
                switch (wronganswer + correctanswer) {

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

                }
            }

            myflag = 0;
            // Tag -1 marks an unpicked wrong option, -5 the right one, and 0 a button already
            // picked.
            first.setTag(-1);
            second.setTag(-1);
            third.setTag(-1);
            fourth.setTag(-1);
            first.setBackgroundResource(R.drawable.xm_buttonstyle);
            second.setBackgroundResource(R.drawable.xm_buttonstyle);
            third.setBackgroundResource(R.drawable.xm_buttonstyle);
            fourth.setBackgroundResource(R.drawable.xm_buttonstyle);
            // Undoes the hiding done after the previous correct answer.
            third.setVisibility(View.VISIBLE);
            fourth.setVisibility(View.VISIBLE);

            // choose question number
            double v = Math.random();
            // Math.random() is below 1, so the index is 0 to length-1; for example, 0.37 with 50
            // phrases gives index 18.
            int question_number = (int) (v * eng0_and_native1_arrays[1].length);
            // The phrase is split on single spaces and the blank is written into the same array,
            // so the shown text and the search for other words both use the blanked phrase.
            String[] ok_string_array = eng0_and_native1_arrays[1][question_number].split(" ");
            // get misssing word
            double v2 = Math.random();
            int misword = (int) (v2 * ok_string_array.length);
            miss_word = ok_string_array[misword];
            ok_string_array[misword] = "_______";
            textview1.setText(Myclass.Get_string_from_array(ok_string_array));

            // Other words start from the next phrase, wrapping from the last index to 0.
            question_number++;
            if (question_number > eng0_and_native1_arrays[1].length - 1)
                question_number = 0;
            // get remining word

            String[] remaining_ok = Myclass.uniqe_array(ok_string_array, eng0_and_native1_arrays[1][question_number].split(" "));

            // Moves on through following phrases until Myclass.uniqe_array returns at least four
            // words for the buttons to draw from.
            while (remaining_ok.length < 4) {
                question_number++;
                if (question_number > eng0_and_native1_arrays[1].length - 1)
                    question_number = 0;

                remaining_ok = Myclass.uniqe_array(ok_string_array, eng0_and_native1_arrays[1][question_number].split(" "));
            }

            // choose answer number

            Button[] buttons_array = {first, second, third, fourth};


            // Random slot 0 to 3 for the right answer; for example, 2 puts miss_word on the third
            // button and tags it -5.
            int answer_number = (int) (Math.random() * 4);
            buttons_array[answer_number].setTag(-5);
            // Records what each button shows so one word is not put on two buttons; the empty
            // strings fill the slots not yet used.
            String[] used_words = {"", "", "", ""};
            used_words[answer_number] = miss_word;
            int from_array_index = 0;
            for (int i = 0; i < 4; i++) {
                if (i == answer_number) {
                    buttons_array[i].setText(miss_word);
                } else {
                    // take the first remaining word not shown yet
                    from_array_index = 0;
                    // Takes the first word of remaining_ok not already on a button, scanning from
                    // the start each time.
                    while (Myclass.string_in_array(used_words, remaining_ok[from_array_index])) {
                        from_array_index++;
                    }
                    used_words[i] = remaining_ok[from_array_index];
                    buttons_array[i].setText(remaining_ok[from_array_index]);
                }
            }

            selectstate = 0;



    }

    /**
     * Scores and marks one pick; button_num is not read.
     */
    public void Button_click(final Button button_clicked,int button_num,final Button first,final Button second,final Button third,final Button fourth ){
        if (myflag == 0) {
            // A tag of 0 means this button was already picked, so repeated taps on a wrong button
            // do nothing.
            if ((int) button_clicked.getTag() >= 0)
                return;

            if ((int) button_clicked.getTag() == -5) {
                if (selectstate == 0)
                    correctanswer++;

                // Reads the stored voice setting on every pick, so toggling it in the menu takes
                // effect at once.
                if(Myclass.Get_voice(getActivity()))
                    Player1_play_word("correct_answer");


                myflag = 1;
                // the first button shows the right answer, the second becomes "next"
                first.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                first.setText("\u221a:   "+button_clicked.getText());
                second.setBackgroundResource(R.drawable.xm_buttonstyle);
                second.setText(">>");

                // Leaves only the answer and the ">>" button on screen.
                third.setVisibility(View.INVISIBLE);
                fourth.setVisibility(View.INVISIBLE);

                // its correct
            } else {
                if (selectstate == 0)
                    wronganswer++;
                // its false
                button_clicked.setBackgroundResource(R.drawable.xm_buttonredstyle);
                button_clicked.setText("X:   "+button_clicked.getText());
                if(Myclass.Get_voice(getActivity()))
                    Player1_play_word("wrong");

            }
            // Tag 0 blocks this button for the rest of the round, and selectstate 1 stops later
            // picks from scoring, so a wrong first pick followed by the right one counts as one
            // wrong answer.
            button_clicked.setTag(0);
            selectstate = 1;
        }

    }



    /**
     * Any name other than "correct_answer" plays the wrong-answer sound; a call made while a sound
     * is playing is dropped, not queued.
     */
    public void Player1_play_word(final String word_name){
        // kill all before
        try {



            if(busy_1_ready_0==1)
                return;
            busy_1_ready_0 = 1;

            // Releases any earlier player before creating a new one.
            killMediaPlayer();

            if(word_name.equals("correct_answer")){
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
            }


            else {
                player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
            }


            player1.start();
            // Completion and error both release the player and clear the busy flag, making room
            // for the next sound.
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    killMediaPlayer();
                    busy_1_ready_0 = 0;
                }
            });

            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if(player1!=null)
                        killMediaPlayer();
                    busy_1_ready_0=0;
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // finds player1 already null.
                    return false;
                }
            });

        }catch(Exception e){
            // Covers failures such as MediaPlayer.create returning null, so later sounds are not
            // blocked by a stuck busy flag.
            busy_1_ready_0=0;
        }



    }




//CreateMenu
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // Kept so Load_image_views can update the progress icon each round.
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem item =   menu.findItem(R.id.menu_voice);

        // The voice icon mirrors the stored setting when the menu is built.
        if(Myclass.Get_voice(getActivity()))
            item.setIcon(R.mipmap.ic_voice);
        else
            item.setIcon(R.mipmap.ic_mute);

        super.onCreateOptionsMenu(menu, inflater);
    }
    //Menu action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle presses on the action bar items
        switch (item.getItemId()) {

            case R.id.menu_resultImg:
                // Shows the counts of the current block of up to ten rounds.
                Myclass.Show_message(getActivity(),"", Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                        Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                        Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(),true);
                return true;

            case R.id.menu_star:
                Myclass.request_stars(getActivity(),true);
                return true;

            case R.id.menu_voice:
                // Flips the stored voice setting and swaps the icon to match.
                if(!Myclass.Get_voice(getActivity())){
                    item.setIcon(R.mipmap.ic_voice);
                    Myclass.Set_voice(true,getActivity());
                }else{
                    item.setIcon(R.mipmap.ic_mute);
                    Myclass.Set_voice(false,getActivity());
                }


                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }



    /**
     * Stops playback if running, then releases the player and clears the reference; an exception
     * here is ignored and leaves player1 as it was.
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

        // Drops the phrase data and menu item; onCreateView loads the data again when the view is
        // recreated.
        if (eng0_and_native1_arrays != null) {

            if (eng0_and_native1_arrays[0] != null)
                eng0_and_native1_arrays[0] = null;
            if (eng0_and_native1_arrays[1] != null)
                eng0_and_native1_arrays[1] = null;

            eng0_and_native1_arrays = null;
        }

        if(item_result!= null)
            item_result =null;


        // Releasing the player means its completion listener will not run, so the busy flag is
        // cleared here directly.
        killMediaPlayer();
        busy_1_ready_0 = 0;
        miss_word = null;


        super.onDestroyView();
    }

}
