/*
 * Runs a picture quiz. Each round shows a random image and four answer buttons, and exactly one
 * button holds the text that matches the image. onCreateView loads the two parallel rows of
 * eng0_and_native1_arrays, sizes the widgets and wires the clicks. Load_image_views builds each
 * round, and Button_click scores only the first pick of a round, using fields the two methods
 * share. After ten scored rounds the totals go to a share dialog and are reset. The options menu
 * shows a progress icon, the totals and a voice toggle, and onDestroyView drops the arrays and the
 * sound player.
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

public class Choose_word_fraq2 extends Fragment {
    /**
     * Two parallel rows that share an index: row 0 feeds the image lookup and row 1 holds the
     * answer text for that same index.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * 1 while a feedback sound owns player1, 0 when another sound may start.
     */
    private int busy_1_ready_0 = 0;
    /**
     * The correct and wrong counters cover the current block of ten rounds; onCreateView does not
     * reset them, so they survive when the view is recreated.
     */
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * 0 until the first click of a round, so only that click changes a counter.
     */
    private int selectstate = 0;
    /**
     * Set to 1 once the correct answer is picked, which blocks further answer clicks until the
     * next round.
     */
    int myflag = 0;
    private MediaPlayer player1 = null;

    /**
     * Null until the menu is created and again after onDestroyView, so every use checks it first.
     */
    MenuItem item_result = null;


    /**
     * Both parameters are ignored, and the fragment is built with no arguments.
     */
    public static Choose_word_fraq2 newInstance(String param1, String param2) {
        Choose_word_fraq2 fragment = new Choose_word_fraq2();
        return fragment;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this call onCreateOptionsMenu is never invoked, and item_result stays null.
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.choose_word_layout2, container, false);

        ((MainActivity)getActivity()).Set_title("");

        ((MainActivity)getActivity()).EnableBackButton(true);

        // Final so the click listeners can capture it; this base size is the one each new round
        // shrinks from.
        final float text_size = Lang_locale.getInstance().font_size;


        final Button button1 = (Button) v.findViewById(R.id.button1);
        final Button button2 = (Button) v.findViewById(R.id.button2);
        final Button button3 = (Button) v.findViewById(R.id.button3);
        final Button button4 = (Button) v.findViewById(R.id.button4);

        final ImageView image_view1 = (ImageView) v.findViewById(R.id.image_view1);


        Myclass.SetTextSize(button1, text_size);
        Myclass.SetTextSize(button2, text_size);
        Myclass.SetTextSize(button3, text_size);
        Myclass.SetTextSize(button4, text_size);

        // The image side comes from font-size thresholds, for example a font size of 20 falls in
        // the second branch and gives 250 dp, while anything above 28 gives 300 dp.
        if (Lang_locale.getInstance().font_size <= 17) {
            int mys = Myclass.getInDp(getActivity(), 200);

            image_view1.getLayoutParams().height = mys;
            image_view1.getLayoutParams().width = mys;
        } else if (Lang_locale.getInstance().font_size <= 22) {
            int mys = Myclass.getInDp(getActivity(), 250);

            image_view1.getLayoutParams().height = mys;
            image_view1.getLayoutParams().width = mys;
        } else if (Lang_locale.getInstance().font_size <= 28) {
            int mys = Myclass.getInDp(getActivity(), 450);

            image_view1.getLayoutParams().height = mys;
            image_view1.getLayoutParams().width = mys;
        } else {
            int mys = Myclass.getInDp(getActivity(), 300);

            image_view1.getLayoutParams().height = mys;
            image_view1.getLayoutParams().width = mys;
        }


        // Must run before Load_image_views, which indexes both rows of this array.
        eng0_and_native1_arrays = Myclass.Bring_words_all_phr(getActivity(), false, true);


        Load_image_views(image_view1, button1, button2, button3, button4, text_size);


        //for button1
        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                Button_click(button1, 0, button1, button2, button3, button4, text_size);
            }
        });


        //for button2: ">>" moves on to the next question
        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // After a correct pick button2 reads ">>", so a click on it starts the next round
                // instead of being scored.
                if (button2.getText().equals(">>")) {
                    Load_image_views(image_view1, button1, button2, button3, button4, text_size);
                } else {
                    Button_click(button2, 1, button1, button2, button3, button4, text_size);
                }

            }
        });


        //for button3
        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Button_click(button3, 2, button1, button2, button3, button4, text_size);


            }
        });

        //for button4
        button4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Button_click(button4, 3, button1, button2, button3, button4, text_size);


            }
        });


        return v;
    }


    public void Load_image_views(ImageView imageview, Button button1, Button button2, Button button3,
                                 Button button4, float text_size) {

        // Returns when the fragment is detached, because the dialog and the sound both need the
        // activity.
        if(getActivity()==null){return;}

        // The sum is checked before a round is built. For example, 7 correct and 3 wrong make 10,
        // so the dialog shows and both counters return to 0.
        if ((wronganswer + correctanswer) == 10) {

            Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                            Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                            Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer + correctanswer));


            wronganswer = 0;
            correctanswer = 0;

        }


        if (item_result != null) {
            // The icon shows the number of finished rounds plus one, so 4 answered gives ic_5;
            // there is no case for 10 because the block above has already reset the counters.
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


        // Resets the round state. Tag -1 marks a wrong answer that can still be clicked, -5 marks
        // the correct one and 0 marks one already clicked.
        myflag = 0;

        button1.setTag(-1);
        button2.setTag(-1);
        button3.setTag(-1);
        button4.setTag(-1);

        button1.setBackgroundResource(R.drawable.xm_buttonstyle);
        button2.setBackgroundResource(R.drawable.xm_buttonstyle);
        button3.setBackgroundResource(R.drawable.xm_buttonstyle);
        button4.setBackgroundResource(R.drawable.xm_buttonstyle);

        // Buttons 3 and 4 are hidden after a correct pick and must be shown again here.
        button3.setVisibility(View.VISIBLE);
        button4.setVisibility(View.VISIBLE);

        // Holds the row index shown on each button; -1 means empty and never equals a real index,
        // so the distinctness check below works from index 0.
        int[] mybuttons_checked = new int[4];
        for (int i = 0; i < 4; i++) {
            mybuttons_checked[i] = -1;
        }

        int b = 0;
        double a = Math.random();


        double d = eng0_and_native1_arrays[0].length;
        // Math.random() is below 1, so j always lies in 0 to length minus 1.
        int j = (int) (a * d);

        Myclass.Image_source(imageview, Myclass.Suit_phr(eng0_and_native1_arrays[0][j]));

        //put the true answer on a random button and fill the others with distinct wrong answers

        final Button[] mybuttons = {button1, button2, button3, button4};

        // k, from 0 to 3, is the button that gets the correct answer.
        int k = (int) (Math.random() * 4);
        // tag -5 marks the correct answer
        mybuttons[k].setTag(-5);
        mybuttons_checked[k] = j;

        int g = 0;
        for (int i = 0; i < 4; i++) {
            if (i != k) {

                boolean mycontinue = true;
                // Draws indices until one is not yet used, so the four indices differ; the row
                // must hold at least four entries or this loop never ends.
                while (mycontinue) {
                    a = Math.random();
                    double m = eng0_and_native1_arrays[0].length;
                    g = (int) (a * m);
                    mycontinue = Myclass.item_in_array(mybuttons_checked, g);

                }

                mybuttons_checked[i] = g;

                mybuttons[i].setText(eng0_and_native1_arrays[1][mybuttons_checked[i]]);
            } else {

                mybuttons[i].setText(eng0_and_native1_arrays[1][j]);
            }


            // b tracks the button with the longest text, and with a strict comparison a tie keeps
            // the earlier button.
            if (mybuttons[i].getText().length() > mybuttons[b].getText().length()) {
                b = i;
            }

        }


        // shrink the text size for long answers
        int m = mybuttons[b].getText().length();

        // For example, a 32-character longest answer passes the first two tests and matches the
        // third, so every button drops 3 from the base size.
        if (m > 40) {

            text_size = text_size - 5;
        } else if (m > 35) {

            text_size = text_size - 4;
        } else if (m > 30) {

            text_size = text_size - 3;
        } else if (m > 25) {

            text_size = text_size - 2;
        } else if (m > 15) {

            text_size = text_size - 1;
        }


        // All four buttons get the same reduced size so they stay uniform.
        for (int i = 0; i < 4; i++) {

            Myclass.SetTextSize(mybuttons[i], text_size);

        }


        // Opens scoring for the new round.
        selectstate = 0;


    }


    public void Button_click(Button button_clicked, int po,
                             Button button1, Button button2, Button button3, Button button4, float text_size) {


        // A click counts only before the correct answer is found and only on a button not yet
        // clicked, because clicked buttons get tag 0.
        if ((myflag == 0) && ((int) (button_clicked.getTag())) < 0) {
            if ((int) (button_clicked.getTag()) == -5) {

                // A wrong first pick already counted for this round, so a later correct pick adds
                // nothing.
                if (selectstate == 0) {
                    correctanswer = correctanswer + 1;
                }


                if (Myclass.Get_voice(getActivity())) {
                    Player1_play_word("correct_answer");
                }

                myflag = 1;

                // The result moves to button1 and button2 becomes the next control at the base
                // size plus 8, with the other two buttons hidden.
                button1.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                button1.setText("\u221a:   " + button_clicked.getText());

                button2.setBackgroundResource(R.drawable.xm_buttonstyle);
                button2.setText(">>");
                Myclass.SetTextSize(button2, text_size + 8);

                button3.setVisibility(View.INVISIBLE);
                button4.setVisibility(View.INVISIBLE);

            } else {

                if (selectstate == 0) {
                    wronganswer = wronganswer + 1;
                }

                button_clicked.setBackgroundResource(R.drawable.xm_buttonredstyle);
                button_clicked.setText("X:   " + button_clicked.getText());
                if (Myclass.Get_voice(getActivity())) {
                    Player1_play_word("wrong");
                }

            }

            // Tag 0 makes this button ignore any further clicks in the round.
            button_clicked.setTag(0);

            selectstate = 1;


        }

    }


    public void Player1_play_word(String params) {


        try {

            // A sound asked for while another is playing is dropped, not queued. The flag is
            // cleared only on completion, on error, when an exception is caught or when the view
            // is destroyed.
            if (busy_1_ready_0 == 1) {
                return;
            } else {
                busy_1_ready_0 = 1;
            }

            // Releases any earlier player before a new one is created.
            killMediaPlayer();


            if (params.equals("correct_answer")) {
                // MediaPlayer.create returns null on failure, so start then throws, and the catch
                // clears the busy flag.
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);

            } else {
                player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
            }

            player1.start();

            // When playback completes the player is released and the flag is cleared, which lets
            // the next sound play.
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                public void onCompletion(MediaPlayer arg0) {

                    killMediaPlayer();
                    busy_1_ready_0 = 0;
                }
            });


            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                public boolean onError(MediaPlayer arg0, int arg1, int arg2) {

                    if (player1 != null) {
                        killMediaPlayer();
                    }
                    busy_1_ready_0 = 0;
                    // Returning false makes MediaPlayer also call the completion listener.
                    return false;
                }
            });


        } catch (Exception e) {
            // a playback problem must not interrupt the program
            busy_1_ready_0 = 0;
        }


    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.result_meneimg, menu);
        // Kept so Load_image_views can update the progress icon.
        item_result = menu.findItem(R.id.menu_resultImg);

        MenuItem menu_voice = menu.findItem(R.id.menu_voice);
        // The icon reflects the stored voice setting each time the menu is built.
        if (Myclass.Get_voice(getActivity())) {
            menu_voice.setIcon(R.mipmap.ic_voice);
        } else {
            menu_voice.setIcon(R.mipmap.ic_mute);
        }

        super.onCreateOptionsMenu(menu, menuInflater);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId_ = item.getItemId();
        switch (itemId_) {
            case R.id.menu_resultImg:

                // Shows the counts for the current block of up to ten rounds.
                Myclass.Show_message(getActivity(), "",
                        Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                                Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                                Lang_locale.getInstance().Total_answers + "=" + String.valueOf(wronganswer + correctanswer));


                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(), true);

                return true;

            case R.id.menu_star:
                Myclass.request_stars(getActivity(), true);
                return true;

            case R.id.menu_voice:
                // Flips the stored voice setting, which Button_click reads before playing any
                // sound.
                if (!Myclass.Get_voice(getActivity())) {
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

    /**
     * Stops the player if it is playing, releases it and sets it to null; errors are ignored so
     * cleanup never throws.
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
        } catch (Exception err) {
        }
    }

    @Override
    public void onDestroyView() {
        // Drops the arrays, which the next onCreateView loads again.
        if (eng0_and_native1_arrays != null) {
            if (eng0_and_native1_arrays[0] != null) {
                eng0_and_native1_arrays[0] = null;
            }
            if (eng0_and_native1_arrays[1] != null) {
                eng0_and_native1_arrays[1] = null;
            }
            eng0_and_native1_arrays = null;
        }

        if (item_result != null) {

            item_result = null;

        }

        killMediaPlayer();
        // Clears the flag so sound works after the view is recreated, even if a completion
        // callback never arrived.
        busy_1_ready_0 = 0;

        super.onDestroyView();
    }

}
