/*
 * Runs a ten-question multiple-choice quiz. Each question shows a random entry from row 0 of the
 * word table, and four buttons offer row-1 entries, one of which shares the shown entry's index.
 * Load_image_views builds each question and tags the buttons. Button_click reads those tags and
 * updates the score fields. The options menu reports the score and toggles sound, and a short
 * sound plays through one shared MediaPlayer that a busy flag guards.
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

public class ChooseAntonFrag   extends Fragment {

    /**
     * Set to 1 while a feedback sound is playing, so that Player1_play_word ignores new requests
     * until completion, error or teardown sets it back to 0.
     */
    private int busy_1_ready_0 = 0;
    /**
     * Two parallel rows: row 0 holds the prompts and row 1 holds the answer texts, so the same
     * column index in both rows forms a correct pair.
     */
    private String[][]  eng0_and_native1_arrays;
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * Makes sure only the first pick on a question changes correctanswer or wronganswer. Later
     * picks on that question still colour the buttons but are not counted.
     */
    private int selectstate = 0;// 0-Selecting Answer, 1-Selected Answer
    /**
     * Set to 1 once the correct button is found, which blocks Button_click until Load_image_views
     * sets it back to 0 for the next question.
     */
    int myflag = 0;
    /**
     * Captured in onCreateOptionsMenu so that Load_image_views can change the progress icon; it
     * stays null until the menu is inflated.
     */
    MenuItem item_result = null;


    /**
     * Both parameters are ignored, so the result matches calling the no-argument constructor.
     */
    public static ChooseAntonFrag newInstance(String param1, String param2) {
        ChooseAntonFrag fragment = new ChooseAntonFrag();
        return fragment;
    }


    public ChooseAntonFrag() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call, onCreateOptionsMenu and onOptionsItemSelected would not be invoked
        // for this fragment.
        setHasOptionsMenu(true);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.antonyms_layout, container, false);
        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);

        // The same size is applied to all four buttons, while the prompt view gets a size and
        // height from a tier. For example, a font_size of 20 fails the first test (<=17) and
        // passes the second, so the prompt gets size 40 and a height of 250 dp.
        float temp_font_size = Lang_locale.getInstance().font_size;
        Button button1 = (Button) view.findViewById(R.id.button1);
        Button button2 = (Button) view.findViewById(R.id.button2);
        Button button3 = (Button) view.findViewById(R.id.button3);
        Button button4 = (Button) view.findViewById(R.id.button4);
        TextView textview1 = (TextView) view.findViewById(R.id.textview1);
        Myclass.SetTextSize( button1 ,temp_font_size);
        Myclass.SetTextSize( button2 ,temp_font_size);
        Myclass.SetTextSize( button3 ,temp_font_size);
        Myclass.SetTextSize( button4 ,temp_font_size);
        // Any value above 28 falls through to the final branch, which uses a smaller size and
        // height than the 23 to 28 tier.
        if(Lang_locale.getInstance().font_size<=17) {
            Myclass.SetTextSize( textview1 , 30 );
            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(),200);
        }
        else if(Lang_locale.getInstance().font_size<=22) {
            Myclass.SetTextSize( textview1 , 40 );
            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(),250);
        }
        else  if(Lang_locale.getInstance().font_size<=28) {
            Myclass.SetTextSize( textview1 , 60 );
            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(),450);
        }
        else {
            Myclass.SetTextSize( textview1 , 40 );
            textview1.getLayoutParams().height = Myclass.getInDp(getActivity(),300);
        }

        // The table must be loaded before the first Load_image_views call, because that method
        // indexes both of its rows.
        eng0_and_native1_arrays = Myclass.Bring_words_Antonyms(getActivity());
        Load_image_views(textview1, button1,button2,button3,button4);

        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_click(button1,0,button1,button2,button3,button4);
            }
        });
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once a correct pick has turned button2 into ">>", it works as the next-question
                // button and no longer acts as an answer.
                if(button2.getText().equals(">>")) {
                    Load_image_views(textview1, button1,button2,button3,button4);
                }
                else {
                    Button_click(button2,1,button1,button2,button3,button4);
                }
            }
        });
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_click(button3,2,button1,button2,button3,button4);
            }
        });
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Button_click(button4,3,button1,button2,button3,button4);
            }
        });
        return view;
    }


    public void Load_image_views(TextView textview1, Button button1, Button button2, Button button3, Button button4) {
        // This guard lets a late click after the fragment has detached do nothing instead of
        // failing on the activity-dependent calls below.
        if ( getActivity() ==null   ) {
            return;
        }

        // The sum counts questions, not clicks, because of selectstate. Reaching 10 shows the
        // summary and resets both counters before the next question is drawn.
        int temp_num = correctanswer + wronganswer;
        if( temp_num == 10){
            Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers + "="+ String.valueOf(correctanswer) + "\n"
                    + Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n"
                    + Lang_locale.getInstance().Total_answers  + "=" + String.valueOf(correctanswer+wronganswer));
            // Because the reset happens before the icon switch below, the progress icon goes back
            // to ic_1 for the new round.
            correctanswer = 0;
            wronganswer  = 0;
        }
        // Icons ic_1 to ic_10 map to 0 to 9 answered questions. Any other sum leaves the icon
        // unchanged.
        if(item_result != null) {
            switch (correctanswer + wronganswer ) {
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

        int array_items = 4;
        int indexrand;
        double randomvalue;
        myflag=0;
        // Every button starts at tag -1, which means a selectable wrong answer. The correct button
        // is then given -5, and a clicked button gets 0, so it can no longer be picked.
        button1.setTag(-1);
        button2.setTag(-1);
        button3.setTag(-1);
        button4.setTag(-1);
        button1.setBackgroundResource(R.drawable.xm_buttonstyle);
        button2.setBackgroundResource(R.drawable.xm_buttonstyle);
        button3.setBackgroundResource(R.drawable.xm_buttonstyle);
        button4.setBackgroundResource(R.drawable.xm_buttonstyle);

        // These two buttons are shown again because a correct pick hides them.
        button3.setVisibility(View.VISIBLE);
        button4.setVisibility(View.VISIBLE);

        int[] arrays_indexs = new int[] {-1,-1,-1,-1};
        randomvalue = Math.random();
        // Math.random() is in the range [0,1), so the index stays within bounds. For example, with
        // 50 entries, 0.73 × 50 gives 36.5, which truncates to 36.
        indexrand = (int) (randomvalue *  eng0_and_native1_arrays[0].length );
        textview1.setText(eng0_and_native1_arrays[0][indexrand]);
        randomvalue = Math.random();
        Button[] arrs_buttons = {button1,button2,button3,button4};

        // the button holding the correct answer is tagged -5
        int  button_ready_answer = (int) (Math.random()*array_items);
        // A random position from 0 to 3 receives the correct answer. Its index is recorded in
        // arrays_indexs so that the distractor draws cannot repeat it.
        arrs_buttons[  button_ready_answer   ].setTag(-5);
        arrays_indexs [ button_ready_answer  ] = indexrand;
        for (int i1=0; i1<array_items; i1++) {
            if(i1 !=  button_ready_answer ) {
                // The loop redraws while Myclass.item_in_array reports a clash with indices
                // already placed. It can only end when the table has at least four entries.
                do {
                    randomvalue = Math.random();
                    indexrand = (int) (randomvalue * eng0_and_native1_arrays[0].length);
                } while (Myclass.item_in_array(arrays_indexs, indexrand ));
                arrays_indexs[i1] = indexrand;
                arrs_buttons[i1].setText(eng0_and_native1_arrays[1][indexrand]);
            }
            else{
                indexrand = arrays_indexs [  button_ready_answer   ]  ;
                arrs_buttons[i1].setText(eng0_and_native1_arrays[1][indexrand]);
            }
        }
        // Re-arms scoring so the first pick on this new question is counted.
        selectstate = 0 ;
    }

    public void Button_click(Button button_click ,int clicked_index , Button button1, Button button2, Button button3, Button button4){
        // Auto-unboxing the tag works because Load_image_views sets a tag on all four buttons.
        // Tags of 0 (already clicked) and the myflag lock both block a click.
        if (myflag == 0&& ((Integer) button_click.getTag()  < 0 ) )  {
            if( (Integer) button_click.getTag()  == -5  ){
                // If an earlier wrong pick already set selectstate to 1, finding the correct
                // answer afterwards does not add to correctanswer.
                if (selectstate == 0) {
                    correctanswer= correctanswer +1;
                }
                if (Myclass.Get_voice(getActivity())) {
                    Player1_play_word("correct_answer");
                }
                myflag=1;
                // The result is always shown on button1 with a check mark, whichever button was
                // correct, and button2 becomes the ">>" control handled in its listener.
                button1.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                button1.setText("\u221A:   " + button_click.getText());
                button2.setBackgroundResource(R.drawable.xm_buttonstyle);
                // The tag of button2 is not consulted while it reads ">>", because its listener
                // routes to Load_image_views first.
                button2.setText(">>");

                button3.setVisibility(View.INVISIBLE);
                button4.setVisibility(View.INVISIBLE);
            }
            else {
                if (selectstate == 0) {
                    wronganswer= wronganswer +1;
                }
                button_click.setBackgroundResource(R.drawable.xm_buttonredstyle);
                button_click.setText("X:   " + button_click.getText());
                if (Myclass.Get_voice(getActivity())) {
                    Player1_play_word("wrong");
                }
            }
            // Marks the clicked button as used, so a second tap on the same wrong answer does not
            // prefix "X:" again or replay the sound.
            button_click.setTag(0);
            selectstate=1;
        }
    }


    /**
     * Holds at most one player. killMediaPlayer stops and releases it before a new one is created,
     * and again on teardown.
     */
    private MediaPlayer player1 = null;
    public void Player1_play_word(String word ){
        try {
            // A sound requested while another is still playing is dropped rather than queued.
            if (busy_1_ready_0 == 1)  {
                return;
            }
            busy_1_ready_0 = 1;
            killMediaPlayer();
            if(word.equals("correct_answer")) {
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer );
            }
            else{
                player1 = MediaPlayer.create(getActivity(),  R.raw.wronganwser );
            }
            // MediaPlayer.create returns null when it cannot prepare the resource. The resulting
            // exception is caught below, and the catch clears the busy flag so later sounds can
            // still play.
            player1.start();
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing here frees the player as soon as the sound ends, and clearing the
                    // flag allows the next request.
                    killMediaPlayer();
                    busy_1_ready_0 = 0;
                    return;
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
        }
        catch(Exception e){
            // Without this reset, a failure before the listeners are attached would leave the flag
            // at 1 and silence every later sound.
            busy_1_ready_0 = 0;
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // This stored reference is what Load_image_views uses to advance the progress icon.
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem item_voice = menu.findItem(R.id.menu_voice);
        if (Myclass.Get_voice(getActivity())) {
            item_voice.setIcon(R.mipmap.ic_voice);
        }
        else {
            item_voice.setIcon(R.mipmap.ic_mute);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case R.id.menu_resultImg:
                Myclass.Show_message(getActivity(),"", Lang_locale.getInstance().Correct_answers + "="+ String.valueOf(correctanswer) + "\n"
                        + Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n"
                        + Lang_locale.getInstance().Total_answers  + "=" + String.valueOf(correctanswer+wronganswer));
                return true;

            case R.id.menu_voice:
                // Toggles the stored voice setting and updates the icon to match. Button_click
                // checks the same setting before each sound.
                if (!Myclass.Get_voice(getActivity())) {
                    item.setIcon(R.mipmap.ic_voice);
                    Myclass.Set_voice(true, getActivity());
                }
                else {
                    item.setIcon(R.mipmap.ic_mute);
                    Myclass.Set_voice(false, getActivity());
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

    private void killMediaPlayer() {
        try {
            if (player1 != null ) {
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
        // The word table and menu reference are dropped with the view, and onCreateView reloads
        // the table for a new view.
        if (eng0_and_native1_arrays!=null) {
            if (eng0_and_native1_arrays[0] != null  ) {
                eng0_and_native1_arrays[0] = null;
            }
            if (eng0_and_native1_arrays[1] != null  ) {
                eng0_and_native1_arrays[1] = null;
            }
            eng0_and_native1_arrays= null;
        }
        if (item_result != null) {
            item_result = null;
        }

        // Stopping and releasing the player here prevents a sound from outliving the view.
        // Resetting the flag keeps a sound cut off mid-play from blocking later sounds.
        killMediaPlayer();
        busy_1_ready_0 = 0;
        super.onDestroyView();
    }


}
