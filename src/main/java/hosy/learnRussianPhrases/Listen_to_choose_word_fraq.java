/*
 * A listening quiz: it plays a word's audio and asks the user to pick the matching text from four
 * buttons. Load_image_views builds each round by choosing a random word, putting its text on a
 * random button and filling the other three with different texts. Button_click scores only the
 * first pick of a round, and a correct pick turns the image into a "next" control, while tapping
 * the image otherwise replays the word. Player1_play routes every sound through one shared
 * MediaPlayer behind a busy flag. After ten counted answers a summary dialog is shown and the
 * counters restart, and a menu icon shows progress meanwhile.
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

public class Listen_to_choose_word_fraq extends Fragment {

    /**
     * Busy flag for Player1_play: it is 1 while a sound plays and blocks new sounds, and
     * completion, error, an exception or a new round sets it back to 0.
     */
    private int inital_0_busy_1 = 0;
    /**
     * The two counters hold first picks in the current batch of ten; selectstate is 0 until the
     * first pick of a round and then 1, so later picks in that round are not counted.
     */
    private int correctanswer = 0, wronganswer = 0, selectstate = 0;
    /**
     * Row 0 holds the keys passed to Myclass.mp3_source and row 1 the texts shown on the buttons,
     * and both rows are read with the same index.
     */
    private String[][] eng0_and_native1_arrays;
    int word_index = 0;
    /**
     * 0 while a round is open; Button_click sets it to 1 after a correct pick so further taps are
     * ignored until Load_image_views reopens the round.
     */
    int myflag = 0;
    /**
     * Set in onCreateOptionsMenu and null before that, so Load_image_views skips the progress icon
     * until the menu exists.
     */
    MenuItem item_result = null;
    private MediaPlayer player1 = null;
    private String lang_locale="en";
    public Listen_to_choose_word_fraq() {
        // Required empty public constructor

    }



    /**
     * Both parameters are ignored and a plain instance is returned.
     */
    public static Listen_to_choose_word_fraq newInstance(String param1, String param2) {
        Listen_to_choose_word_fraq fragment = new Listen_to_choose_word_fraq();

        return  fragment;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // called.
        setHasOptionsMenu(true);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        View view = inflater.inflate(R.layout.listen_choose_word_layout, container, false);
        ((MainActivity)getActivity()).Set_title("");
        ((MainActivity)getActivity()).EnableBackButton(true);
        final float font_size = Lang_locale.getInstance().font_size ;
        final Button btn1_eng = (Button) view.findViewById(R.id.button1);
        final Button btn2_eng = (Button) view.findViewById(R.id.button2);
        final Button btn3_eng = (Button) view.findViewById(R.id.button3);
        final Button btn4_eng = (Button) view.findViewById(R.id.button4);

        final ImageView imageView1 = (ImageView) view.findViewById(R.id.image_view1);

        Myclass.SetTextSize(btn1_eng, font_size);
        Myclass.SetTextSize(btn2_eng, font_size);
        Myclass.SetTextSize(btn3_eng, font_size);
        Myclass.SetTextSize(btn4_eng, font_size);
        int w;

        lang_locale=Myclass.Get_lang_code(getResources().getString(R.string.mylang));
        // The image height follows the font size, for example 20 fails the first test and passes
        // the second, so it gets 150dp, and sizes above 28 fall back to 150dp.
        if (Lang_locale.getInstance().font_size <= 17) {
            w = Myclass.getInDp(getActivity(), 100);
            imageView1.getLayoutParams().height = w;
        } else if (Lang_locale.getInstance().font_size <= 22) {
            w = Myclass.getInDp(getActivity(), 150);
            imageView1.getLayoutParams().height = w;
        } else if (Lang_locale.getInstance().font_size <= 28) {
            w = Myclass.getInDp(getActivity(), 200);
            imageView1.getLayoutParams().height = w;
        } else {
            w = Myclass.getInDp(getActivity(), 150);
            imageView1.getLayoutParams().height = w;
        }


        final  boolean showcontextonbtn=true;
        // The arrays must be loaded before the first Load_image_views call, which indexes into
        // them.
        eng0_and_native1_arrays= Myclass.Bring_words_all(getActivity(), false, showcontextonbtn);

        // This also sets the image tag to 0, which the image click handler casts and so relies on.
        Load_image_views(imageView1,btn1_eng, btn2_eng, btn3_eng, btn4_eng);

        btn1_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,btn1_eng,0, btn1_eng, btn2_eng, btn3_eng, btn4_eng);
            }
        });

        btn2_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,btn2_eng,1,btn1_eng, btn2_eng, btn3_eng, btn4_eng);
            }
        });

        btn3_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,btn3_eng,2,btn1_eng, btn2_eng, btn3_eng, btn4_eng);
            }
        });

        btn4_eng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,btn4_eng,3,btn1_eng, btn2_eng, btn3_eng, btn4_eng);
            }
        });

        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //NEXT
                if((int)imageView1.getTag()==1){
                    Load_image_views(imageView1, btn1_eng,btn2_eng,btn3_eng,btn4_eng);
                }else{
                    Player1_play("play_word");
                }
            }
        });

        return view;
    }




    public void Load_image_views(ImageView imageView1, final Button btn1_eng, final Button btn2_eng
            , final Button btn3_eng, final Button btn4_eng) {

        // Returns if the fragment is no longer attached, since the dialog and sound calls below
        // need the activity.
        if(getActivity()==null){
            return ;
        }

        // When ten answers are counted the summary is shown and both counters restart, so the
        // switch below only sees totals 0 to 9.
        if(wronganswer+correctanswer==10){
            Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer) +"\n"+
                            Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer) +"\n"+
                            Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer) );
            wronganswer=0;
            correctanswer=0;
        }
        if(item_result!=null){
            // A total of n shows icon ic_(n+1), for example 3 answers show ic_4; a total of 10
            // never reaches here because of the reset above.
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
        myflag=0;
        // Tag meanings: -1 is a distractor, -5 is the correct button and 0 is already picked;
        // Button_click acts only on negative tags.
        btn1_eng.setTag(-1);
        btn2_eng.setTag(-1);
        btn3_eng.setTag(-1);
        btn4_eng.setTag(-1);
        btn1_eng.setBackgroundResource(R.drawable.xm_buttonstyle);
        btn2_eng.setBackgroundResource(R.drawable.xm_buttonstyle);
        btn3_eng.setBackgroundResource(R.drawable.xm_buttonstyle);
        btn4_eng.setBackgroundResource(R.drawable.xm_buttonstyle);
        if (Lang_locale.getInstance().font_size <= 22) {
            imageView1.setImageResource(R.mipmap.ic_playhdpi);
        } else if (Lang_locale.getInstance().font_size <= 28) {
            imageView1.setImageResource(R.mipmap.ic_playxhdpi);
        } else {
            imageView1.setImageResource(R.mipmap.ic_playhdpi);
        }
        imageView1.setTag(0);
        String[] winfo = new String[]{"","","",""};
        int wordindex ;
        // A random index in [0, length) that Player1_play also uses to pick the audio for this
        // round.
        word_index=(int)(Math.random()*eng0_and_native1_arrays[0].length);
        Button[] btns=new Button[]{btn1_eng, btn2_eng, btn3_eng, btn4_eng};
        // button that holds the correct answer
        int correctpos=(int)(Math.random()*(4));
        btns[correctpos].setTag(-5);
        // The correct text is stored before the loop, so the distractor search below also rejects
        // it.
        winfo[correctpos]=eng0_and_native1_arrays[1][word_index];
        for(int xx=0;xx<4;xx++){
            if(xx!=correctpos){
                // pick a distractor word not already shown
                while (true){
                    wordindex=(int)(Math.random()*(eng0_and_native1_arrays[0].length));
                    if (Myclass.string_in_array(winfo, eng0_and_native1_arrays[1][wordindex])){
                    }else{
                        winfo[xx]=eng0_and_native1_arrays[1][wordindex];
                        btns[xx].setText(eng0_and_native1_arrays[1][wordindex]);
                        break;
                    }
                }
            }else{
                btns[xx].setText(eng0_and_native1_arrays[1][word_index]);
            }
        }

        // Clears the busy flag so the new round can play audio even if an earlier sound never
        // reported completion.
        inital_0_busy_1 = 0;
        selectstate=0; //reset for check wrong selection
    }


    public void Button_click(ImageView image_view, Button b, int current_id_btn, Button btn1_eng, Button btn2_eng, Button btn3_eng, Button btn4_eng)
    {


        // btn qw 1of4
        if (myflag==0 && (int)b.getTag()< 0){


            if ((int) b.getTag() == -5) {

                // Only the first pick of a round counts, for example a wrong pick then the correct
                // one adds 1 to wronganswer and nothing to correctanswer.
                if(selectstate==0){
                    correctanswer++;
                }
                if (Myclass.Get_voice(getActivity())) {
                    Player1_play("correct_answer");
                }

                myflag=1;
                b.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                b.setText("\u221A:   " + b.getText());
                //================ next btn
                if (Lang_locale.getInstance().font_size <= 22) {
                    image_view.setImageResource(R.mipmap.ic_nexthdpi);
                } else if (Lang_locale.getInstance().font_size <= 28) {
                    image_view.setImageResource(R.mipmap.ic_nextxhdpi);
                } else {
                    image_view.setImageResource(R.mipmap.ic_nexthdpi);
                }
                // Tag 1 makes the next image tap load a new round instead of replaying the word.
                image_view.setTag(1);

            } else {
                if(selectstate==0){
                    wronganswer++;
                }
                b.setBackgroundResource(R.drawable.xm_buttonredstyle);
                b.setText("X:   "+b.getText());
                if (Myclass.Get_voice(getActivity())) {
                    Player1_play("wrong");

                }
            }
            // Tag 0 blocks picking this button again in the same round.
            b.setTag(0);
            selectstate=1;  // select state, used for correct answer for user, only first select count corrent
        }
    }


    /**
     * Plays the current word, the correct-answer sound or, for any other value, the wrong-answer
     * sound, and does nothing while another sound is flagged busy.
     */
    public void Player1_play(String thisone) {


        try {
            if (inital_0_busy_1 == 1) {
                return;
            }
            inital_0_busy_1 = 1;

            // Any previous player is released first, so at most one MediaPlayer is held.
            killMediaPlayer();

            if(thisone.equals("play_word")){
                player1 = MediaPlayer.create(getActivity(), Myclass.mp3_source(eng0_and_native1_arrays[0][word_index]));
            }else if(thisone.equals("correct_answer")){
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
            }else{
                player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
            }


            // MediaPlayer.create returns null when it fails, and start then throws, which the
            // catch below handles by clearing the busy flag.
            player1.start();
            // Releasing the player and clearing the flag when playback ends lets the next sound
            // start.
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    killMediaPlayer();
                    inital_0_busy_1 = 0;
                }
            });
            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player1 != null) {
                        killMediaPlayer();
                    }
                    inital_0_busy_1 = 0;
                    // Returning false makes MediaPlayer also call the completion listener.
                    return false;
                }
            });

        } catch (Exception ex) {
            inital_0_busy_1 = 0;
        }
    }

    /**
     * Stops the player only if it is playing, then releases it and nulls the field so later calls
     * see no player; exceptions are swallowed.
     */
    private void killMediaPlayer() {
        try {
            if (player1 != null) {
                if (player1.isPlaying()){
                    player1.stop();
                }

                player1.release();
                player1 = null;
            }
        } catch(Exception e) {
        }
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.without_sound_menu,menu);
        // Keeps the progress item so Load_image_views can change its icon.
        item_result = menu.findItem(R.id.menu_resultImg);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_resultImg:
                // Shows the counts for the current batch, which restarts after every ten answers.
                Myclass.Show_message(getActivity(), "",
                        Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer) +"\n"+
                                Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer) +"\n"+
                                Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer) );
                return true;
            case R.id.menu_share: {
                Myclass.request_share(getActivity(), true);
                return true;
            }
            case R.id.menu_star: {
                Myclass.request_stars(getActivity(), true);
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }







    @Override
    public void onDestroyView() {

        // The arrays, menu item and player are dropped with the view; onCreateView reloads the
        // arrays if the view is created again.
        lang_locale=null;
        if(this.eng0_and_native1_arrays!=null){
            if(this.eng0_and_native1_arrays[0]!=null){
                this.eng0_and_native1_arrays[0]=null;
            }
            if(this.eng0_and_native1_arrays[1]!=null){
                this.eng0_and_native1_arrays[1]=null;
            }
            eng0_and_native1_arrays=null;
        }
        if(item_result!=null){
            item_result=null;
        }
        killMediaPlayer();
        super.onDestroyView();

    }


}
