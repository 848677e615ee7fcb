/*
 * A picture quiz fragment: it shows an image and four answer buttons, and only one button holds
 * the text paired with that image. onCreateView loads the word table and wires the buttons.
 * Load_image_views draws each new question and updates the progress icon. Button_click marks each
 * answer green or red, counts only the first click of each question, and plays a sound through
 * Player1_play_word. After ten counted questions a share dialog shows the score and both counters
 * restart from zero.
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
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public class Choose_word_fraq extends Fragment {

    /**
     * Set to 1 while a sound is playing, so a second click cannot start another player until
     * completion, error or an exception sets it back to 0.
     */
    private int busy_1_ready_0 = 0;
    /**
     * Row 0 holds the keys passed to Myclass.Image_source and row 1 holds the answer texts,
     * matched by index; Load_image_views reads both rows with the same random index.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * Counts questions whose first click was right; together with wronganswer it gives the number
     * of questions answered in the current round of ten.
     */
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * 0 until the first click on the current question, then 1, so only the first click changes the
     * score; Load_image_views resets it.
     */
    private int selectstate=0;
    /**
     * Set to 1 once the correct button is clicked, which blocks Button_click until
     * Load_image_views resets it for the next question.
     */
    int myflag = 0;
    private MediaPlayer player1 = null;
    /**
     * Kept from onCreateOptionsMenu so Load_image_views can change its progress icon; it is null
     * until the menu is built.
     */
    MenuItem item_result = null;

    /**
     * Both parameters are ignored; this returns a fresh fragment with no arguments.
     */
    public static Choose_word_fraq newInstance(String param1, String param2) {
        Choose_word_fraq fragment = new Choose_word_fraq();
        return fragment;
    }

    public Choose_word_fraq() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu is not called and the score, voice, star and
        // share items do not appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View rootView = inflater.inflate(R.layout.choose_word_layout, container, false);

        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);

        float font_size = Lang_locale.getInstance().font_size;

        final Button button1 = (Button) rootView.findViewById(R.id.button1);
        final Button button2 = (Button) rootView.findViewById(R.id.button2);
        final Button button3 = (Button) rootView.findViewById(R.id.button3);
        final Button button4 = (Button) rootView.findViewById(R.id.button4);
        final ImageView image_view1 = (ImageView) rootView.findViewById(R.id.image_view1);
        Myclass.SetTextSize(button1, font_size);
        Myclass.SetTextSize(button2, font_size);
        Myclass.SetTextSize(button3, font_size);
        Myclass.SetTextSize(button4, font_size);

        //Resize image
        if (Lang_locale.getInstance().font_size <= 17f) {
            // The image is square. Font sizes up to 22 give 250 dp, up to 28 give 450 dp, and
            // anything larger gives 300 dp; for example, 25f falls in the third branch.
            int dp = Myclass.getInDp(getActivity(), 250);
            image_view1.getLayoutParams().height = dp;
            image_view1.getLayoutParams().width = dp;

        }else if(Lang_locale.getInstance().font_size <= 22f){
            int dp = Myclass.getInDp(getActivity(), 250);
            image_view1.getLayoutParams().height = dp;
            image_view1.getLayoutParams().width = dp;

        }else if(Lang_locale.getInstance().font_size <= 28f){
            int dp = Myclass.getInDp(getActivity(), 450);
            image_view1.getLayoutParams().height = dp;
            image_view1.getLayoutParams().width = dp;

        }else{
            int dp = Myclass.getInDp(getActivity(), 300);
            image_view1.getLayoutParams().height = dp;
            image_view1.getLayoutParams().width = dp;
        }


        boolean eng=false;
        boolean rand_dif=true;
        // The table must be loaded before the first Load_image_views call, because that method
        // indexes both rows.
        eng0_and_native1_arrays = Myclass.Bring_words_all(getActivity(), eng, rand_dif);

        Load_image_views(image_view1, button1,button2,button3,button4);

        button1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Button_click(button1,0,button1,button2,button3,button4);
            }
        });
        // the second button also moves on to the next word once it shows ">>"
        button2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a correct answer this button reads ">>", and a click then loads the next
                // question instead of being scored.
                if(button2.getText().equals(">>")){
                    Load_image_views(image_view1, button1,button2,button3,button4);
                }else
                    Button_click(button2,1,button1,button2,button3,button4);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Button_click(button3,2,button1,button2,button3,button4);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                Button_click(button4,3,button1,button2,button3,button4);
            }
        });

        return rootView;
    }

    public void Load_image_views( ImageView image_view1, Button button1,Button button2,Button button3,Button button4) {

        if (getActivity() == null) {
            return;
        }

        // Runs at the start of each new question, so the total reaches 10 only after the tenth
        // question is scored; for example, 7 right plus 3 wrong shows the dialog and resets both
        // counts, and the icon switch below then picks ic_1.
        if (this.wronganswer + this.correctanswer == 10) {
            //offer to share the results

            Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends
                    , Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(this.correctanswer) + "\n" + Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(this.wronganswer) + "\n" + Lang_locale.getInstance().Total_answers + "=" + String.valueOf(this.wronganswer + this.correctanswer));
            this.wronganswer = 0;
            this.correctanswer = 0;
        }

        if (item_result != null) {
            // Icon ic_(n+1) shows n questions answered so far; a total of 10 never reaches this
            // switch because it was reset to 0 above.
            switch (this.wronganswer + this.correctanswer) {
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


        // Resets each button's tag to -1, meaning a clickable wrong option. It also undoes the
        // last answer's green or red background and the hidden third and fourth buttons.
        myflag = 0;
        button1.setTag(-1);
        button2.setTag(-1);
        button3.setTag(-1);
        button4.setTag(-1);
        button1.setBackgroundResource(R.drawable.xm_buttonstyle);
        button2.setBackgroundResource(R.drawable.xm_buttonstyle);
        button3.setBackgroundResource(R.drawable.xm_buttonstyle);
        button4.setBackgroundResource(R.drawable.xm_buttonstyle);

        button3.setVisibility(View.VISIBLE);
        button4.setVisibility(View.VISIBLE);

        Button[] buttons_array = {button1, button2, button3, button4};


        double r = Math.random();
        // Math.random() is below 1, so the index stays inside row 0; for example, 0.37 with 40
        // words gives index 14.
        int index = (int) (r * eng0_and_native1_arrays[0].length);
        Myclass.Image_source(image_view1, eng0_and_native1_arrays[0][index]);

        String[] answers_str_array = {"", "", "", ""};

        // tag -5 marks the button holding the correct answer
        int correct_index = (int) (Math.random() * 4);
        buttons_array[correct_index].setTag(-5);
        // The correct text fills its slot before any distractor is chosen, so the duplicate check
        // below also rejects the correct answer.
        answers_str_array[correct_index] = eng0_and_native1_arrays[1][index];

        for (int i = 0; i < 4; i++) {
            if (i != correct_index) {

                r = Math.random();
                int ind = 0;
                // Draws random rows until Myclass.string_in_array no longer finds the candidate
                // text among the answers chosen so far; the loop ends only when such a row is
                // drawn.
                do {
                    ind = (int) (r * eng0_and_native1_arrays[0].length);
                    r = Math.random();
                }
                while (Myclass.string_in_array(answers_str_array, eng0_and_native1_arrays[1][ind]));//check if it is repeat
                answers_str_array[i] = eng0_and_native1_arrays[1][ind];
                buttons_array[i].setText(eng0_and_native1_arrays[1][ind]);

            } else {
                buttons_array[i].setText(eng0_and_native1_arrays[1][index]);
            }
        }
        selectstate=0;
    }

    public void Button_click(Button selected_but,int number, Button button1,Button button2,Button button3,Button button4) {
        // Tags below zero mark buttons not yet clicked for this question (-1 wrong, -5 correct);
        // setting the tag to 0 afterwards makes a second click on the same button do nothing.
        if (myflag == 0 && ((int) selected_but.getTag()) < 0) {
            if(((int) selected_but.getTag()) ==-5) {
                if(selectstate==0) {
                    // A right answer after an earlier wrong click is not counted again, because
                    // selectstate is already 1.
                    correctanswer++;
                }
                if (Myclass.Get_voice(getActivity())) {
                    Player1_play_word("correct_answer");
                }
                myflag = 1;
                button1.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                // The answer moves to the first button shown in green, and the second button
                // becomes ">>" so its listener loads the next question. The other two buttons are
                // hidden.
                button1.setText("\u221A" + ":   " + selected_but.getText());
                button2.setBackgroundResource(R.drawable.xm_buttonstyle);
                button2.setText(">>");
                button3.setVisibility(View.INVISIBLE);
                button4.setVisibility(View.INVISIBLE);
            }else{
                if(selectstate==0) {
                wronganswer++;}
                // A wrong button stays visible with a red background and an "X" prefix. The user
                // can keep trying, but a later correct click adds no points.
                selected_but.setBackgroundResource(R.drawable.xm_buttonredstyle);
                selected_but.setText("X" + ":   " + selected_but.getText());
                if (Myclass.Get_voice(getActivity())) {
                    Player1_play_word("wrong");
                }
            }
            selected_but.setTag(0);
            selectstate=1;
        }
    }

    public void Player1_play_word(String word) {
        try {
            // Ignores the request while a sound is still playing instead of queuing it.
            if (this.busy_1_ready_0 == 1) {
                return;
            }

            this.busy_1_ready_0 = 1;
            // Releases any earlier player before a new one is created, so only one MediaPlayer is
            // held at a time.
            killMediaPlayer();
            if (word.equals("correct_answer")) {
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
            }else {
                player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
            }
            // If MediaPlayer.create returned null, this throws, and the catch below clears the
            // busy flag.
            player1.start();
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer mp) {

                    // The busy flag is cleared only after release, on completion, on error, on an
                    // exception or when the view is destroyed, so it cannot stay set after any of
                    // these.
                    killMediaPlayer();
                    busy_1_ready_0 = 0;

                }

            });

            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                @Override
                public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                    if (player1 != null) {
                        killMediaPlayer();
                    }
                    busy_1_ready_0 = 0;
                    // Returning false tells MediaPlayer the error was not handled, so it also
                    // calls the completion listener, which releases again and clears the flag.
                    return false;
                }
            });


        } catch (Exception e) {
            busy_1_ready_0 = 0;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // This item is null until the menu exists, so the first question's icon update in
        // onCreateView may be skipped.
        item_result = menu.findItem(R.id.menu_resultImg);

        MenuItem item = menu.findItem(R.id.menu_voice);

        // Starts the voice icon from the stored setting so it matches what Player1_play_word
        // checks.
        if (Myclass.Get_voice(getActivity())) {
            item.setIcon(R.mipmap.ic_voice);
        } else {
            item.setIcon(R.mipmap.ic_mute);
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_resultImg:
                // Shows the running counts for the current round of ten, not a total across
                // rounds.
                Myclass.Show_message(getActivity(), "", Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(this.correctanswer) + "\n" + Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(this.wronganswer) + "\n" + Lang_locale.getInstance().Total_answers + "=" + String.valueOf(this.wronganswer + this.correctanswer));
                return true;

            case R.id.menu_star:
                Myclass.request_stars(getActivity(), true);
                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(), true);
                return true;
            case R.id.menu_voice:

                // Flips the stored voice setting and its icon together; Button_click reads the
                // setting on each click, so the change applies to the next answer.
                if (Myclass.Get_voice(getActivity()) == false) {
                    item.setIcon(R.mipmap.ic_voice);
                    Myclass.Set_voice(true, getActivity());
                } else {
                    item.setIcon(R.mipmap.ic_mute);
                    Myclass.Set_voice(false, getActivity());
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);

        }

    }

    private void killMediaPlayer() {
        try {
            // Stops the player only if it is still playing, then always releases it and clears the
            // field; any exception from the player is swallowed.
            if (this.player1 != null) {
                if (this.player1.isPlaying()) {
                    this.player1.stop();
                }

                this.player1.release();
                this.player1 = null;
            }

        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the word table and the menu item along with the view; onCreateView loads the table
        // again for a new view.
        if (this.eng0_and_native1_arrays != null) {
            if (this.eng0_and_native1_arrays[0] != null)
                this.eng0_and_native1_arrays[0] = null;
            if (this.eng0_and_native1_arrays[1] != null)
                this.eng0_and_native1_arrays[1] = null;

            this.eng0_and_native1_arrays = null;
        }

        if (item_result != null)
            item_result = null;

        killMediaPlayer();
        // Cleared after release, so a player killed before its completion callback cannot leave
        // the next view unable to play sounds.
        busy_1_ready_0 = 0;

        super.onDestroyView();
    }

}
