/*
 * Runs a listening quiz inside a fragment. Each round plays the sound for one row-0 entry of the
 * word table and offers four buttons with row-1 captions, one of them the matching entry.
 * onCreateView wires the buttons to Button_click, and the image either replays the sound or starts
 * the next round through Load_image_views. View tags carry round state: a button tagged -5 is the
 * answer, -1 is untried and 0 was already picked, while an image tag of 1 means the answer has
 * been found. Correct and wrong counts carry across rounds, drive the menu icon and reset after
 * ten rounds, and Player1_play and killMediaPlayer share one MediaPlayer guarded by a busy flag.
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

public class Listen_to_choose_word_fraq2 extends Fragment {


    /**
     * Row 0 supplies the text passed to Myclass.Suit_phr and mp3_source for the sound, and row 1
     * supplies the button captions; both rows are read with the same index.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * Busy flag for player1: it is 1 while a sound is being started or played, so new requests are
     * dropped, and 0 when free.
     */
    private int inital_0_busy_1 = 0;
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * Is 0 until the first pick of a round and 1 afterwards, so only that first pick can change
     * correctanswer or wronganswer.
     */
    private int selectstate = 0;

    int word_index = 0;

    /**
     * Becomes 1 once the correct button is picked, which makes Button_click ignore further taps
     * until Load_image_views clears it.
     */
    int myflag = 0;

    /**
     * Stays null until onCreateOptionsMenu runs, so the icon update in Load_image_views is skipped
     * before then.
     */
    MenuItem item_result = null;

    private android.media.MediaPlayer player1 = null;

    private String lang_locale = "en";




    /**
     * Both arguments are ignored; the method just builds an empty fragment.
     */
    public  static  Listen_to_choose_word_fraq2 newInstance (String p1, String p2){

        return new Listen_to_choose_word_fraq2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu is not called and item_result is never filled.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final View m_view =  inflater.inflate(R.layout.listen_choose_word_layout, container, false);

        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);

        final float text_size = Lang_locale.getInstance().font_size;

        final android.widget.Button button1 = (android.widget.Button) m_view.findViewById(R.id.button1);
        final android.widget.Button button2 = (android.widget.Button) m_view.findViewById(R.id.button2);
        final android.widget.Button button3 = (android.widget.Button) m_view.findViewById(R.id.button3);
        final android.widget.Button button4 = (android.widget.Button) m_view.findViewById(R.id.button4);


        final ImageView imageView1 = (ImageView) m_view.findViewById(R.id.image_view1);

        Myclass.SetTextSize(button1,text_size);
        Myclass.SetTextSize(button2,text_size);
        Myclass.SetTextSize(button3,text_size);
        Myclass.SetTextSize(button4,text_size);

        lang_locale =  Myclass.Get_lang_code(getResources().getString(R.string.mylang));


        // Image height follows the shared font size: up to 17 passes 100 to Myclass.getInDp, up to
        // 22 passes 150, up to 28 passes 200, and anything larger falls back to 150.
        if (Lang_locale.getInstance().font_size<=17) {
            int imageheight = Myclass.getInDp(this.getActivity(), 100);
            imageView1.getLayoutParams().height = imageheight;

        }else if (Lang_locale.getInstance().font_size<=22){
            int imageheight = Myclass.getInDp(this.getActivity(), 150);
            imageView1.getLayoutParams().height = imageheight;

        }else if (Lang_locale.getInstance().font_size<=28){
            int imageheight = Myclass.getInDp(this.getActivity(), 200);
            imageView1.getLayoutParams().height = imageheight;

        }else {
            int imageheight = Myclass.getInDp(this.getActivity(), 150);
            imageView1.getLayoutParams().height = imageheight;
        }


        // Must be loaded before Load_image_views, which draws its random indices from the length
        // of row 0.
        eng0_and_native1_arrays = Myclass.Bring_words_all_phr(getActivity(),false,true);

        Load_image_views(imageView1,button1, button2,button3, button4,text_size);


        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,button1,0,button1, button2,button3, button4,text_size);
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,button2,1,button1, button2,button3, button4,text_size);
            }
        });

        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,button3,2,button1, button2,button3, button4,text_size);
            }
        });

        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Button_click(imageView1,button4,3,button1, button2,button3, button4,text_size);
            }
        });


        // Tag 1 means the answer was found: load the next word, otherwise replay the word
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ((int)imageView1.getTag()==1){
                    Load_image_views(imageView1,button1, button2,button3, button4,text_size);
                }else{
                    // A replay is dropped while another sound is still playing, because
                    // Player1_play checks the busy flag.
                    Player1_play("play_word");
                }
            }
        });





        return m_view;
    }

    public void Load_image_views(ImageView imageView1,Button button1, android.widget.Button button2, android.widget.Button button3, android.widget.Button button4,float text_size){

        // Returns once the fragment is detached, because the share dialog below needs the
        // activity.
        if (getActivity()==null) return;

        // The check runs at the start of the round after the tenth answer. For example, 7 correct
        // and 3 wrong are shown as a total of 10, then both counters restart at zero and the icon
        // returns to ic_1.
        if (wronganswer+correctanswer==10){

            Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends
                    ,Lang_locale.getInstance().Correct_answers+"="+ String.valueOf(correctanswer)+ "\n" + Lang_locale.getInstance().Wrong_answers + "="+ String.valueOf(wronganswer)+ "\n" + Lang_locale.getInstance().Total_answers + "="+ String.valueOf(wronganswer+correctanswer));


            wronganswer = 0;
            correctanswer = 0;
        }

        if (item_result!=null) {
            // The icon number is the answered count plus one: 0 gives ic_1, 3 gives ic_4 and 9
            // gives ic_10. A count of 10 cannot reach this point because of the reset above.
            switch (wronganswer+correctanswer) {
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
                case 0:
                    item_result.setIcon(R.mipmap.ic_1);
                    break;

                default:
                    break;
            }
        }

        // Resets the round: every button becomes untried (-1) with the default style, and the
        // image shows the play icon with tag 0, so tapping it replays the word.
        myflag = 0;

        button1.setTag(-1);
        button2.setTag(-1);
        button3.setTag(-1);
        button4.setTag(-1);

        button1.setBackgroundResource(R.drawable.xm_buttonstyle);
        button2.setBackgroundResource(R.drawable.xm_buttonstyle);
        button3.setBackgroundResource(R.drawable.xm_buttonstyle);
        button4.setBackgroundResource(R.drawable.xm_buttonstyle);


        if (Lang_locale.getInstance().font_size<=22){
            imageView1.setImageResource(R.mipmap.ic_playhdpi);

        }else if (Lang_locale.getInstance().font_size<=28){
            imageView1.setImageResource(R.mipmap.ic_playxhdpi);
        }else{
            imageView1.setImageResource(R.mipmap.ic_playhdpi);

        }



        imageView1.setTag(0);





        int[] array_exit = { -1,-1,-1,-1};
        // A random row index becomes the answer, and position_correct_buttom picks which of the
        // four buttons (0 to 3) shows it.
        word_index = (int) (Math.random()*eng0_and_native1_arrays[0].length);
        int position_correct_buttom = (int) (Math.random()*4);


        android.widget.Button[] all_buttons = {button1,button2,button3,button4};


        // Tag -5 marks the button holding the correct answer
        all_buttons[position_correct_buttom].setTag(-5);
        // array_exit collects the indices already used this round, so the three wrong choices
        // below differ from the answer and from each other.
        array_exit[position_correct_buttom] = word_index;
        int index_long_text = 0;



        for (int i=0; i<=3;i++){
            if (i!=position_correct_buttom){
                int rand_val = (int) (Math.random()*eng0_and_native1_arrays[0].length);
                // Re-rolls until Myclass.item_in_array no longer finds the value among the chosen
                // indices.
                while (Myclass.item_in_array(array_exit,rand_val) == true) {
                    rand_val = (int) (Math.random()*(eng0_and_native1_arrays[0].length));
                }
                array_exit[i] = rand_val;
                all_buttons[i].setText(eng0_and_native1_arrays[1][rand_val]);

            }else{
                all_buttons[i].setText(eng0_and_native1_arrays[1][word_index]);
            }

            // Strict greater-than keeps the earliest button when captions tie in length.
            if (all_buttons[i].getText().length() > all_buttons[index_long_text].getText().length()){
                index_long_text = i;
            }
        }

        // Shrink the text until the longest answer fits on one line
        Myclass.SetTextSize(all_buttons[index_long_text],text_size);
        // text_size is this method's own copy, so the shrink lasts only for this round. For
        // example, a base of 20 that needs two steps sets all four buttons to 18, and the next
        // round starts again from 20.
        while ((all_buttons[index_long_text]).getLineCount()>1){
            text_size = text_size - 1;
            Myclass.SetTextSize(all_buttons[index_long_text],text_size);
        }


        for (int i=0; i<=3;i++){
            Myclass.SetTextSize(all_buttons[i],text_size);
        }


        // Clears the busy flag so the new word can play even if the previous answer sound is still
        // running; Player1_play stops that player first.
        inital_0_busy_1 = 0;
        selectstate = 0;


    }



    //      Buttons switch

    public void Button_click(ImageView imageView1,Button button,int counter,Button button1, Button button2, Button button3, Button button4,float text_size){

        // A tap counts only while the answer is still unfound and the button is untried (tag below
        // 0).
        if (myflag==0)  {

            if ((int) button.getTag() < 0) {

                if ((int) button.getTag() == -5) {

                    // Only the first pick of a round scores: a wrong first pick adds to
                    // wronganswer, and a later correct pick adds nothing.
                    if (selectstate == 0) correctanswer = correctanswer + 1;

                    if (Myclass.Get_voice(getActivity())) Player1_play("correct_answer");

                    myflag = 1;


                    button.setBackgroundResource(R.drawable.xm_buttongreenstyle);
                    button.setText("√:   " + button.getText());



                    if (Lang_locale.getInstance().font_size<=22){
                        imageView1.setImageResource(R.mipmap.ic_nexthdpi);

                    }else if (Lang_locale.getInstance().font_size<=28){
                        imageView1.setImageResource(R.mipmap.ic_nextxhdpi);
                    }else{
                        imageView1.setImageResource(R.mipmap.ic_nexthdpi);

                    }


                    // Tag 1 turns the image into a next button for the listener set in
                    // onCreateView.
                    imageView1.setTag(1);





                }else{

                    if (selectstate == 0) wronganswer = wronganswer + 1;
                    button.setBackgroundResource(R.drawable.xm_buttonredstyle);
                    button.setText("X:   " + button.getText());
                    if (Myclass.Get_voice(getActivity())) Player1_play("wrong");

                }


                // Tag 0 stops this button from reacting again during this round.
                button.setTag(0);
                selectstate = 1;

            }
        }

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.without_sound_menu, menu);
        // Kept so that Load_image_views can update the progress icon.
        item_result = menu.findItem(R.id.menu_resultImg);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case R.id.menu_resultImg:

                Myclass.Show_message(getActivity(), "",
                        Lang_locale.getInstance().Correct_answers + "="+ String.valueOf(correctanswer)+ "\n" + Lang_locale.getInstance().Wrong_answers + "="+ String.valueOf(wronganswer)+ "\n" + Lang_locale.getInstance().Total_answers + "="+ String.valueOf(wronganswer+correctanswer));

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

    public void Player1_play (String game_plays){

        try{

            // Drops the request while another sound holds player1.
            if (inital_0_busy_1==1) return;

            inital_0_busy_1 = 1;

            // Stops and releases any leftover player before a new one is created.
            killMediaPlayer();

            if (game_plays.equals("play_word")) {
                // The word's sound is found from its row-0 text through Myclass.Suit_phr and
                // Myclass.mp3_source.
                player1 = MediaPlayer.create(getActivity(), Myclass.mp3_source( Myclass.Suit_phr( eng0_and_native1_arrays[0][word_index])));
            }else if (game_plays.equals("correct_answer")){
                player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
            }else{
                player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
            }



            // MediaPlayer.create returns null when it cannot build a player; start then throws,
            // and the catch below clears the flag.
            player1.start();

            player1.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(android.media.MediaPlayer arg0) {
                    // The release happens before the flag drops to 0, while killMediaPlayer still
                    // sees a value other than 2.
                    killMediaPlayer(); inital_0_busy_1 = 0;
                }
            });

            player1.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
                public boolean onError(android.media.MediaPlayer mp, int what, int extra) {

                    if (player1!=null) { killMediaPlayer(); } inital_0_busy_1 = 0;


                    // Returning false makes MediaPlayer also call the completion listener, whose
                    // release then finds player1 already null.
                    return false;
                }
            });



        }catch(Exception e){
            inital_0_busy_1 = 0;
        }
    }


//    MediaPlayer killing method:

    private void killMediaPlayer() {
        try {
            if (player1 != null) {
                if(player1.isPlaying()) {
                    player1.stop();
                }
                // Releasing and nulling are skipped only when the busy flag is 2.
                if (inital_0_busy_1!=2) {
                    player1.release();
                    player1 = null;
                }
            }
        }catch (Exception ignored){

        }
    }


    @Override
    public void onDestroyView() {

        // Drops the word table, menu item and player along with the view; item_result is filled
        // again when the menu is next created.
        if (eng0_and_native1_arrays!=null){
            if (eng0_and_native1_arrays[0]!=null) {
                eng0_and_native1_arrays[0] = null;
            }
            if (eng0_and_native1_arrays[1]!=null) {
                eng0_and_native1_arrays[1] = null;
            } eng0_and_native1_arrays = null;
        }

        lang_locale = null;


        if (item_result!=null) item_result = null;



        // Stops and frees any sound still playing when the view goes away.
        killMediaPlayer();
        super.onDestroyView();
    }




}
