/*
 * Runs a four-choice word quiz screen. Each round shows one word from row 1 of one word table in
 * the text view. It fills four buttons with row 1 entries of a second table, one of which shares
 * the shown word's index. onCreateView loads the tables and wires the buttons, Load_image_views
 * sets up each round, and Button_click scores the first pick of a round and marks the buttons;
 * after a correct pick the second button turns into ">>" and leads to the next round. The answer
 * counters are fields that outlive view recreation, restart after ten scored rounds and feed the
 * menu icon and results message.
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

public  class Translation_test_fraq extends Fragment {
    /**
     * Row 1 holds the texts put on the answer buttons; only this row is read, and row 0 is cleared
     * right after loading.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * Row 1 holds the prompt shown in the text view, read with the same index as the correct
     * button's text, so it needs at least as many entries as eng0_and_native1_arrays[1].
     */
    private String[][] trans_native_words_list;

    /**
     * 1 while a feedback sound is playing; Player1_play_word ignores calls until completion, error
     * or onDestroyView sets it back to 0.
     */
    private int busy_1_ready_0 = 0;
    private MediaPlayer player1 = null;
    /**
     * Counters for the current batch; each round adds to at most one of them, and Load_image_views
     * clears both once their sum reaches 10.
     */
    private  int correctanswer=0;
    private  int wronganswer=0;
    /**
     * 0 until the first pick of the current round, then 1 so later picks in that round change
     * colors but not the counters.
     */
    private int selectstate=0;
    /**
     * Set to 1 when the correct button is picked; Button_click then ignores every click until
     * Load_image_views clears it for the next round.
     */
    int myflag=0;
    /**
     * Stays null until onCreateOptionsMenu runs and again after onDestroyView, which is why
     * Load_image_views checks it.
     */
    MenuItem item_result  = null;
    public Translation_test_fraq(){

    }

    /**
     * Both parameters are ignored; every call returns a fresh fragment with default state.
     */
    public static Translation_test_fraq newInstance(String param1, String param2) {
        Translation_test_fraq  fragment =null;
        fragment = new Translation_test_fraq();

        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the result, voice and share items appear.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.choose_miss_word_layout, container, false);
        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);
        final float text_size= Lang_locale.getInstance().font_size;

        final Button firstButton = (Button) view.findViewById(R.id.button1);
        final Button secondButton = (Button) view.findViewById(R.id.button2);
        final Button thirdButton = (Button) view.findViewById(R.id.button3);
        final Button fourthButton = (Button) view.findViewById(R.id.button4);
        final TextView textview1 = (TextView) view.findViewById(R.id.textview1);

        Myclass.SetTextSize(firstButton, text_size);
        Myclass.SetTextSize(secondButton, text_size);
        Myclass.SetTextSize(thirdButton, text_size);
        Myclass.SetTextSize(fourthButton, text_size);
        Myclass.SetTextSize(textview1, text_size + 8);



        // Taller prompt area for larger font sizes: a font size of 20 fails the first test and
        // takes the 200 branch, 25 takes 350, and anything above 28 falls back to 200. The layout
        // params object is changed in place before the view is returned.
        if (Lang_locale.getInstance().font_size <=17 ) {

            int pixelHeight = Myclass.getInDp(getActivity(), 150);
            ViewGroup.LayoutParams params = textview1.getLayoutParams();
            params.height = pixelHeight;
        } else if (Lang_locale.getInstance().font_size <=22 ) {

            int pixelHeight = Myclass.getInDp(getActivity(), 200);
            ViewGroup.LayoutParams params = textview1.getLayoutParams();
            params.height = pixelHeight;
        } else if (Lang_locale.getInstance().font_size <=28) {

            int pixelHeight = Myclass.getInDp(getActivity(), 350);
            ViewGroup.LayoutParams params = textview1.getLayoutParams();
            params.height = pixelHeight;
        }else {
            int pixelHeight = Myclass.getInDp(getActivity(), 200);
            ViewGroup.LayoutParams params = textview1.getLayoutParams();
            params.height = pixelHeight;
        }

        // Both calls load tables from Myclass with a different first flag; the quiz pairs the row
        // 1 entries of the two by position.
        eng0_and_native1_arrays= Myclass.Bring_words_all(getActivity(), false,   false);
        trans_native_words_list = Myclass.Bring_words_all(getActivity(), true,   false);

        // Row 0 of each table is not read by the quiz, so it is dropped here.
        trans_native_words_list[0] = null;
        eng0_and_native1_arrays[0] = null;

        // Sets up the first round before any listener is attached.
        Load_image_views(textview1, firstButton, secondButton, thirdButton, fourthButton,text_size);
        firstButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button_click(firstButton,0, firstButton, secondButton,  thirdButton,  fourthButton);

            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // After a correct pick this button reads ">>" and moves on to the next round;
                // otherwise it is an ordinary answer choice at position 1.
                if (secondButton.getText().equals(">>")) // next word trigger
                {
                    Load_image_views(textview1, firstButton, secondButton, thirdButton, fourthButton,text_size);
                } else {
                    Button_click(secondButton,1, firstButton, secondButton,  thirdButton, fourthButton);

                }

            }
        });
        thirdButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button_click(thirdButton,2, firstButton, secondButton,  thirdButton,  fourthButton);

            }
        });
        fourthButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Button_click(fourthButton,3, firstButton, secondButton,  thirdButton,  fourthButton);

            }
        });
        return view;
    }

    /**
     * Starts a new round; returns early if the fragment has no activity.
     */
    public void Load_image_views(TextView textview1,Button firstButton,Button secondButton,Button thirdButton,Button fourthButton,float text_size){
        if(getActivity()==null){
            return;
        }

        // Ten scored rounds end a batch: the totals are shown through Myclass.show_share_dialog
        // and both counters restart at zero, so the switch below only ever sees sums 0 to 9.
        if (wronganswer + correctanswer == 10) {

            Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n"
                            + Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n"
                            + Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
            wronganswer = 0;
            correctanswer = 0;
        }


        if (item_result != null) {
            // Maps the number of scored rounds to an icon: a sum of 0 shows ic_1, a sum of 9 shows
            // ic_10.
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




        // Clears the previous round's marks: tag -1 means an unpicked choice, the two lower
        // buttons were hidden after a correct pick, and the texts are replaced below.
        myflag=0;
        firstButton.setTag(-1);
        secondButton.setTag(-1);
        thirdButton.setTag(-1);
        fourthButton.setTag(-1);
        firstButton.setBackgroundResource(R.drawable.xm_buttonstyle);
        secondButton.setBackgroundResource(R.drawable.xm_buttonstyle);
        thirdButton.setBackgroundResource(R.drawable.xm_buttonstyle);
        fourthButton.setBackgroundResource(R.drawable.xm_buttonstyle);
        thirdButton.setVisibility(View.VISIBLE);
        fourthButton.setVisibility(View.VISIBLE);




        int[] array_used_index = {-1,-1,-1,-1};
        int random_index;

        // Math.random() is below 1, so the cast yields an index from 0 to length-1; with length 50
        // a draw of 0.999 gives 49.
        random_index = (int) (Math.random() * eng0_and_native1_arrays[1].length);
        textview1.setText(trans_native_words_list[1][random_index]);

        Button[] arr_button = {firstButton, secondButton, thirdButton, fourthButton};
        // The correct answer goes on a random button, tagged -5, and its word index is recorded so
        // no distractor repeats it.
        int random_index_city = (int) (Math.random() * 4);
        arr_button[random_index_city].setTag(-5); // correct answered button
        array_used_index[random_index_city] = random_index;
        for (int i = 0; i < 4; i++) {
            if (i != random_index_city) {
                // pick a distractor word not already shown
                int random_index_word = (int) (Math.random() * eng0_and_native1_arrays[1].length);
                // Redraws until the index differs from all recorded ones; the -1 placeholders
                // never match a valid index. Row 1 must hold at least four entries for this loop
                // to finish.
                while (Myclass.item_in_array(array_used_index, random_index_word)) {
                    random_index_word = (int) (Math.random() * eng0_and_native1_arrays[1].length);
                }
                arr_button[i].setText(eng0_and_native1_arrays[1][random_index_word]);
                array_used_index[i] = random_index_word;
            } else {
                arr_button[i].setText(eng0_and_native1_arrays[1][random_index]);

            }

        }

        // Marks the new round as unscored so its first pick counts.
        selectstate = 0;
    }

    /**
     * Only buttons with a negative tag react, and the tag is set to 0 afterwards, so each button
     * scores or marks at most once per round.
     */
    public void Button_click(Button current_button,int buttonid,Button firstButton,Button secondButton,Button thirdButton,Button fourthButton){
        if(myflag==0) {
            if ((int) current_button.getTag() < 0) {
                if ((int) current_button.getTag() == -5) { // choosed correct answer status

                    // Only the first pick of a round is counted; a correct pick after wrong ones
                    // turns the round green without adding to correctanswer.
                    if (selectstate == 0) {
                        correctanswer++;

                    }
                    if (Myclass.Get_voice(getActivity())) {
                        Player1_play_word("correct_answer");
                    }
                       // Locks the round so the remaining buttons, including the hidden ones,
                       // ignore clicks until the next round.
                       myflag = 1;

                    // first button shows the correct answer, second becomes the "next" button
                    firstButton.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                    // The first button takes over the correct text whichever button was picked,
                    // and the second becomes the ">>" trigger checked in its listener.
                    firstButton.setText("\u221A" + "   " + current_button.getText());
                    secondButton.setBackgroundResource(R.drawable.xm_buttonstyle);
                    secondButton.setText(">>");
                    thirdButton.setVisibility(View.INVISIBLE);
                    fourthButton.setVisibility(View.INVISIBLE);

                } else { // choosed wrong ansert status
                    if (selectstate == 0) {
                        wronganswer++;

                    }

                    // Marks only the picked button red with an X prefix; the round stays open so
                    // other buttons can still be tried.
                    current_button.setBackgroundResource(R.drawable.xm_buttonredstyle);
                    current_button.setText("X" + "   " + current_button.getText());
                    if (Myclass.Get_voice(getActivity())) {
                        Player1_play_word("wrong");
                    }
                }
                // 0 is not negative, so a second click on the same button is ignored.
                current_button.setTag(0);
                selectstate = 1; // further clicks on this word are not scored
            }
        }
    }
    /**
     * Plays the correct-answer sound for "correct_answer" and the wrong-answer sound for any other
     * name.
     */
    public void Player1_play_word(final String  soundnama) {
        try {

            // Drops the request while a sound is still playing, so a quick second pick does not
            // interrupt it.
            if (busy_1_ready_0 == 1) {
                return;
            }
            busy_1_ready_0 = 1;

            // Releases any leftover player before creating a new one.
            killMediaPlayer();
            if(soundnama.equals("correct_answer")){
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
            }else{
                player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
            }

            // MediaPlayer.create returns null when it cannot create the player; start then throws
            // and the catch clears the busy flag so later sounds can still play.
            player1.start();
            // Both listeners release the player and clear the busy flag, so the next request can
            // play.
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    killMediaPlayer();
                    busy_1_ready_0 = 0;
                }
            });
            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    if (player1 != null) {
                        killMediaPlayer();
                    }
                    busy_1_ready_0 = 0;
                    return false;
                }
            });

        } catch (Exception e) {
            busy_1_ready_0 = 0;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Keeps the result item so Load_image_views can update its icon; the voice icon reflects
        // the stored setting.
        inflater.inflate(R.menu.result_meneimg, menu);
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem voice_img  = menu.findItem(R.id.menu_voice);
        if (Myclass.Get_voice(getActivity())) {
            voice_img.setIcon(R.mipmap.ic_voice);
        } else {
            voice_img.setIcon(R.mipmap.ic_mute);
        }
        super.onCreateOptionsMenu(menu,inflater);

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Each handled item returns true; any other goes to the superclass.
            case R.id.menu_star:
                Myclass.request_stars(getActivity(), true);
                return true;
            case R.id.menu_resultImg:
                // Shows the running totals of the current batch, which can reach ten before the
                // next round resets them.
                Myclass.Show_message(getActivity(), "", Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n"
                        + Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n"
                        + Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer + correctanswer));
                return true;
            case R.id.menu_share:

                Myclass.request_share(getActivity(), true);
                return true;
            case R.id.menu_voice:
                // Flips the stored voice setting and swaps the icon to match; Button_click reads
                // this setting before every sound.
                if (!Myclass.Get_voice(getActivity())) {
                    item.setIcon(R.mipmap.ic_voice);
                    Myclass.Set_voice(true, getActivity());
                } else {
                    item.setIcon(R.mipmap.ic_mute);
                    Myclass.Set_voice(false, getActivity());

                }
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Stops and releases the shared player and clears the field; exceptions from the player are
     * swallowed so cleanup cannot throw.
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

        // Drops the word tables and menu reference with the view; onCreateView loads the tables
        // again. The counters are kept, so a recreated view continues the same batch.
        if ( eng0_and_native1_arrays != null ) {
            if( eng0_and_native1_arrays[0] != null){
                eng0_and_native1_arrays[0] = null;
            }
            if( eng0_and_native1_arrays[1] != null){
                eng0_and_native1_arrays[1] = null;
            }
            eng0_and_native1_arrays = null;
        }
        if ( trans_native_words_list != null ) {
            if( trans_native_words_list[0] != null){
                trans_native_words_list[0] = null;
            }
            if( trans_native_words_list[1] != null){
                trans_native_words_list[1] = null;
            }
            trans_native_words_list = null;
        }
        item_result = null;
        killMediaPlayer();
        // Clears the busy flag so the next view can play sounds even if one was cut off here.
        busy_1_ready_0 = 0;
        super.onDestroyView();
    }
}
