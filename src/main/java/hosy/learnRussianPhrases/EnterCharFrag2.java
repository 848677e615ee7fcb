/*
 * Runs a fill-in-the-blanks drill on native-language phrases. Load_imageView picks a phrase of 15
 * or more characters with no '-', replaces six distinct non-space characters with '-', and labels
 * six buttons with those characters. Button_Click accepts only the character for the next blank in
 * chars_index order and fills it in. After the sixth blank it shows the full phrase in a dialog,
 * and closing that dialog loads the next phrase. Each phrase counts at most once, and after ten
 * counted phrases the totals are offered for sharing and reset.
 */
package hosy.learnRussianPhrases;

import android.content.DialogInterface;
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

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class EnterCharFrag2 extends Fragment {
    /**
     * Only row 1, the native phrases, is kept; word_index indexes that row.
     */
    private String[][] eng0_and_native1_arrays;
    private Button[] button_arr = new Button[6];
    /**
     * Index of the last pressed button, or -1 before any press; its colour is reset on the next
     * press.
     */
    private int button_prevoius =-1;
    /**
     * selectstate is 0 until the first wrong press on the current phrase and 1 after it, so a
     * phrase adds to at most one of the two counters.
     */
    private int correctanswer=0,wronganswer=0,selectstate=0;
    /**
     * -1 makes the next load pick a random phrase; onDestroyView does not reset it, so only the
     * fragment's first phrase is random.
     */
    private int word_index=-1;
    private String native_word,modified_word;
    /**
     * Position in chars_index of the blank to fill next; reaching 6 means the phrase is complete.
     */
    private int current_char_index=0;
    /**
     * mywords holds the six hidden characters used as button labels, and chars_index holds their
     * positions in native_word; each load resets them to "" and -1.
     */
    private String mywords[]=new String[6];
    private  int chars_index[]=new int[6];
    /**
     * Is 1 while a feedback sound plays; new sounds are skipped until completion, an error or
     * onDestroyView sets it back to 0.
     */
    private int busy_1_ready_0 = 0;
    private  MediaPlayer player1 = null;
    /**
     * Null until onCreateOptionsMenu runs, which can be after the first Load_imageView, hence the
     * null check there.
     */
    MenuItem item_result =null;

    public static EnterCharFrag2 newInstance(String param1, String param2) {
        EnterCharFrag2 fragment = new EnterCharFrag2();
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so that onCreateOptionsMenu and onOptionsItemSelected are called for this
        // fragment.
        setHasOptionsMenu(true);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.enter_char_layout, container, false) ;
        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);
        // The phrase is drawn 4 units larger than the language font size and the buttons 8 units
        // larger.
        final float text_size = Lang_locale.getInstance().font_size;
        final TextView word_text = (TextView) view.findViewById(R.id.textview2);
        Myclass.SetTextSize(word_text,text_size+4);
        Button button0 = (Button)view.findViewById(R.id.btnButton0);
        Button button1 = (Button)view.findViewById(R.id.btnButton1);
        Button button2 = (Button)view.findViewById(R.id.btnButton2);
        Button button3 = (Button)view.findViewById(R.id.btnButton3);
        Button button4 = (Button)view.findViewById(R.id.btnButton4);
        Button button5 = (Button)view.findViewById(R.id.btnButton5);
        /////////////////////////////////////
        // onDestroyView drops the arrays, so a view made again from the back stack needs new ones.
        button_arr=new Button[6]; mywords=new String[6]; chars_index=new int[6];
        button_arr[0]=button0;
        button_arr[1]=button1;
        button_arr[2]=button2;
        button_arr[3]=button3;
        button_arr[4]=button4;
        button_arr[5]=button5;
        for (int x=0; x<button_arr.length;x++)
            Myclass.SetTextSize(button_arr[x],text_size+8);
        // The phrase table is fetched once per view, and the first phrase is shown before any
        // listener is attached.
        eng0_and_native1_arrays=Myclass.Bring_words_all_phr(getActivity(),false,true);
       //we need only native words
        eng0_and_native1_arrays[0]=null;
        /////////////////////////////////////
        Load_imageView(word_text,button_arr,text_size);

       // Each listener passes its own fixed index, which Button_Click uses to read that button's
       // label and to colour it.
       button0.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View arg0) {
            Button_Click( 0, button_arr, word_text, text_size);}});
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Button_Click( 1, button_arr, word_text, text_size);}});
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Button_Click( 2, button_arr, word_text, text_size);}});
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Button_Click( 3, button_arr, word_text, text_size);}});
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Button_Click( 4, button_arr, word_text, text_size);}});
        button5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Button_Click( 5, button_arr, word_text, text_size);}});
        return view;
    }

    /**
     * Checks a press against the next blank: the label must equal native_word at
     * chars_index[current_char_index]. Example: if chars_index starts 2, 7, the first press must
     * match the character at 2, and pressing the character at 7 counts as wrong.
     */
    public void Button_Click(final int myindex, final Button button_arr[], final TextView word_text, final float text_size){

        // A green or red mark lasts only until the next press.
        if (button_prevoius!=-1) { button_arr[button_prevoius].setBackgroundColor(getResources().getColor(R.color.alert_text_color));}
        button_prevoius=myindex;

        // The else below pairs with the inner if, so once all six blanks are filled, further
        // presses do no checking or counting.
        if (current_char_index <chars_index.length)
        if (button_arr[myindex].getText().equals(String.valueOf(native_word.charAt(chars_index[current_char_index])))) {
            // Only the current blank is restored, then the index moves on to the next blank.
            StringBuilder chars =new StringBuilder(modified_word);
            chars.setCharAt(chars_index[current_char_index],native_word.charAt(chars_index[current_char_index]));
            modified_word=chars.toString();
            word_text.setText(modified_word);
            current_char_index=current_char_index+1;
            button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.medium_sea_green));

            // After the sixth correct press, the phrase counts as correct only if no wrong press
            // happened on it.
            if (current_char_index>=chars_index.length) {
                ///// ok the user click correct all characters
                // show the right answer to user
                if (selectstate==0) {correctanswer++;}

                    if (Myclass.Get_voice(getActivity())) {Player1_play_word("correct_answer");  }
                    final AlertDialog mydialog = new AlertDialog.Builder(getActivity()).create();
                    // Touching outside does not close the dialog, but cancelling it, for example
                    // with back, still loads the next phrase through the cancel listener.
                    mydialog.setCanceledOnTouchOutside(false);
                    mydialog.setTitle(Lang_locale.getInstance().The_correct_answer);
                    mydialog.setIcon(R.drawable.correct_answer);
                    // Shows the phrase as stored, before trimming.
                    mydialog.setMessage(eng0_and_native1_arrays[1][word_index]);
                    mydialog.setButton(AlertDialog.BUTTON_POSITIVE, Lang_locale.getInstance().Ok, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The next phrase is loaded only after the user confirms or cancels the dialog.
                            Load_imageView(word_text, button_arr, text_size);
                            button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
                        }});
                    mydialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        public void onCancel(DialogInterface dialog) {
                            Load_imageView(word_text, button_arr, text_size);
                            button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
                        }});
                    mydialog.show();
                    // Any exception while resizing or recolouring the OK button and message is
                    // ignored, so the dialog stays shown.
                    try {
                        Button btnOk = (Button) mydialog.findViewById(android.R.id.button1);
                        Myclass.SetTextSize(btnOk, text_size);
                        TextView text_view = (TextView) mydialog.findViewById(android.R.id.message);
                        Myclass.SetTextSize(text_view, text_size);
                        btnOk.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color));
                    } catch (Exception e) {
                    }
            }
        }
        else {// wrong character
            // The blank does not advance, and only the first mistake on this phrase adds to
            // wronganswer.
            button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.myred));
            if (Myclass.Get_voice(getActivity())) {Player1_play_word("wrong");  }
            if (selectstate==0) { wronganswer++;};
            selectstate=1;
        }
    }


    /**
     * Prepares the next question: it updates the score display, picks a phrase, blanks six
     * characters and relabels the buttons. It does nothing when no activity is attached.
     */
    protected void Load_imageView (final TextView word_text, final Button button_arr[], final float text_size){
        if (getActivity()==null) { return;}

        // Checked on each load: once ten phrases are counted, the totals are offered for sharing
        // and both counters restart at zero.
        if((wronganswer+correctanswer)==10){
            Myclass.show_share_dialog(getActivity(),Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
                            Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
                            Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer) );
            wronganswer=0;correctanswer=0;//reset
        }
        // The icon shows the number of the question about to be asked; with 3 phrases counted it
        // is ic_4.
        if(item_result!=null)
            switch(wronganswer+correctanswer){
                case 0: item_result.setIcon(R.mipmap.ic_1);break;
                case 1: item_result.setIcon(R.mipmap.ic_2);break;
                case 2: item_result.setIcon(R.mipmap.ic_3);break;
                case 3: item_result.setIcon(R.mipmap.ic_4);break;
                case 4: item_result.setIcon(R.mipmap.ic_5);break;
                case 5: item_result.setIcon(R.mipmap.ic_6);break;
                case 6: item_result.setIcon(R.mipmap.ic_7);break;
                case 7: item_result.setIcon(R.mipmap.ic_8);break;
                case 8: item_result.setIcon(R.mipmap.ic_9);break;
                case 9: item_result.setIcon(R.mipmap.ic_10);break;
            }

        for(int x=0;x<mywords.length;x++){mywords[x]="";chars_index[x]=-1;}//reset
        if (word_index==-1){
            int len;
            len=eng0_and_native1_arrays[1].length;
            word_index = (int) (Math.random() * len);
        }
        else {
            // With 50 phrases, an index of 48 moves to 49 and 49 wraps to 0; the skip loop below
            // wraps the same way.
            if (word_index>= (eng0_and_native1_arrays[1].length-1 )) { word_index=0;}
            else {word_index++;}
        }
        // skip short phrases and phrases containing '-'
        while( (eng0_and_native1_arrays[1][word_index].length()<15) || (eng0_and_native1_arrays[1][word_index].contains("-")))
        {word_index++;if (word_index>= (eng0_and_native1_arrays[1].length-1 )) { word_index=0;}}
        // Phrases with '-' are skipped because '-' marks a blank in the shown text; the trimmed
        // phrase is used for blanking and matching.
        native_word=eng0_and_native1_arrays[1][word_index].trim();
        ///////////////////////
        modified_word=native_word;
        ///////////////////////
        int char_selected=0;current_char_index=0;
        double myrand;int x;
        // Random positions are redrawn for spaces and for characters already chosen, so the six
        // labels differ. If a character occurs twice, only the drawn position is blanked.
        while(char_selected<6) {
            myrand = (Math.random() * native_word.length());x=(int)myrand;
            if (Myclass.string_in_array(mywords,String.valueOf(native_word.charAt(x)))||(native_word.charAt(x)==' ')) { continue;} // chose another char
            mywords[char_selected]=String.valueOf(native_word.charAt(x));
            chars_index[char_selected]=x;
            modified_word=modified_word.substring(0,x)+ "-"+modified_word.substring(x+1);
            char_selected++;
        }
        //sort the array
        chars_index=Myclass.sort_array(chars_index);
        /////////////////////////////////////////////////////////
        mywords= Myclass.Array_shuffle(mywords);
        // Labels come from mywords after Myclass.Array_shuffle, while the expected answer order is
        // chars_index after Myclass.sort_array.
        for(int x1=0;x1<6;x1++) {
            button_arr[x1].setText(mywords[x1]);
            button_arr[x1].setBackgroundColor(getResources().getColor(R.color.alert_text_color));
        }
        word_text.setText(modified_word);
        // A new phrase starts with no mistakes, so its first wrong press is counted again.
        selectstate=0; //to allow for next check
    }


    /**
     * While a sound is playing, further requests return at once, so quick presses do not overlap
     * sounds.
     */
    public void Player1_play_word(String myword){
        try{
            if (busy_1_ready_0==1) {return;}//there is player1 work.
            busy_1_ready_0=1;
            // Any earlier player is released before a new one is created, so at most one exists.
            killMediaPlayer();

            if (myword.equals("correct_answer")) { player1= MediaPlayer.create(this.getActivity(), R.raw.correctanswer);}
            else  { player1= MediaPlayer.create(this.getActivity(), R.raw.wronganwser); }

            // If MediaPlayer.create fails it returns null, start throws, and the catch clears the
            // busy flag so later sounds can still play.
            player1.start();
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer player) {

                    // Releasing the player and clearing the flag here lets the next sound play.
                    killMediaPlayer();
                    busy_1_ready_0=0;
                }});
            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                public boolean onError(MediaPlayer player, int what, int extra) {
                    if (player1 != null) {killMediaPlayer();}
                    busy_1_ready_0=0;
                    return false;
                }});
        }
        catch(Exception e){busy_1_ready_0=0;}
    }

    /**
     * Stops and releases any existing player and clears the reference; exceptions from a player in
     * a bad state are ignored.
     */
    private void killMediaPlayer(){
        try{
            if( player1!= null) {
                if (player1.isPlaying()) {player1.stop();}
                player1.release();
                player1=null;
            }
        }catch(Exception e){}
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // item_result is kept so Load_imageView can update its progress icon; the voice icon
        // follows the stored setting.
        inflater.inflate(R.menu.result_meneimg, menu);
        item_result= menu.findItem(R.id.menu_resultImg);
        MenuItem item_voice= menu.findItem(R.id.menu_voice);
        if (Myclass.Get_voice(getActivity())) {item_voice.setIcon(R.mipmap.ic_voice);} else {item_voice.setIcon(R.mipmap.ic_mute);}
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menu_item){
        switch (menu_item.getItemId()){
            case R.id.menu_resultImg:
                // Shows the totals counted since the last reset at ten phrases.
                Myclass.Show_message(getActivity(),"",
                    Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
                            Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
                            Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
                return true;
            case R.id.menu_share:
                Myclass.request_share(this.getActivity(),true);
                return true;
            case R.id.menu_star: {
                Myclass.request_stars(this.getActivity(),true);
                return true;}
            case R.id.menu_voice:
                // Flips the stored voice setting and shows the icon for the new state;
                // Button_Click reads the setting before each sound.
                if (!Myclass.Get_voice(getActivity())) {
                    menu_item.setIcon(R.mipmap.ic_voice);
                    Myclass.Set_voice(true,getActivity());return true;}
                else{
                    menu_item.setIcon(R.mipmap.ic_mute);
                    Myclass.Set_voice(false,getActivity());return true;}

            default: return super.onOptionsItemSelected(menu_item);
        }

    }

    @Override
    public void onDestroyView() {
        // Clearing the busy flag lets sounds play again in a recreated view; the counters and
        // word_index are kept, so the score and phrase order carry on.
        killMediaPlayer();
        busy_1_ready_0 = 0;
        if (eng0_and_native1_arrays!=null) {
            if (eng0_and_native1_arrays[0]!=null){eng0_and_native1_arrays[0]=null;}
            if (eng0_and_native1_arrays[1]!=null){eng0_and_native1_arrays[1]=null;}
            eng0_and_native1_arrays=null;}
        if (button_arr!=null) {button_arr=null;}
        if (mywords!=null){mywords=null;}
        if (chars_index!=null){chars_index=null;}
        modified_word=null; modified_word=null;
        if(item_result!=null){item_result=null;}
        super.onDestroyView();
    }
}
