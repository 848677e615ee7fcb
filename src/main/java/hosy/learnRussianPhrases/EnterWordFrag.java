/*
 * Runs a spelling drill: it shows a picture for one word and up to ten letter buttons, and the
 * user must press the word's characters in order. onCreateView loads a word list of the chosen
 * length, picks a random start and calls Load_imageView, which steps to the next word and fills
 * the buttons. Each button press goes to Button_Click, which checks the pressed button's text
 * against the next expected character. The fields word_index, current_char_index and
 * button_prevoius carry the game state between these calls. A level dialog reloads the list at 4,
 * 7 or 10 letters, and a finished word opens a result dialog whose dismissal loads the next word,
 * while sounds go through one MediaPlayer guarded by a busy flag.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

public class EnterWordFrag extends Fragment
{
    /**
     * Both parameters are ignored; the fragment is built with no arguments.
     */
    public static EnterWordFrag newInstance(String param1, String param2)
    {
        EnterWordFrag fragment = new EnterWordFrag();
        return fragment;
    }
    public EnterWordFrag() {  }

    /**
     * Row 0 holds the names looked up as drawable fields for the picture and row 1 the words to
     * spell, matched by index; Load_imageView and Button_Click both read row 1 at word_index.
     */
    private String eng0_and_native1_arrays[][];
    private Button button_arr[]=new Button[10];
    /**
     * Index of the last pressed button, or -1 before any press; Button_Click turns that button
     * white again before handling the next press, so at most one button keeps a green or red mark
     * from presses.
     */
    private int button_prevoius=-1;
    /**
     * word_index selects the current word in both rows; current_char_index counts the letters
     * already matched, so it is also the position of the next expected character.
     */
    private int word_index=0, current_char_index=0;
    /**
     * word_lenght is the level of 4, 7 or 10 letters. busy_1_ready_0 is 1 while a sound plays,
     * which makes Player1_play_word ignore new requests until the completion or error listener
     * sets it back to 0.
     */
    private int word_lenght=4; private int busy_1_ready_0=0; private MediaPlayer    player1=null;
    //*******************************************************************************************************
    @Override
    public void onCreate(Bundle savedInstanceState) { super.onCreate(savedInstanceState); setHasOptionsMenu(true); }
    //*******************************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View this_layout=inflater.inflate(R.layout.enter_word_layout, container, false);

        ((MainActivity)getActivity()).Set_title( Myclass.Get_main_item_name(getActivity()) );
        ((MainActivity)getActivity()).EnableBackButton(true);
        // Base font size from the locale singleton; it chooses the picture size and icon set below
        // and, plus 8, the text size of the letter buttons and the answer line.
        final float font_size=Lang_locale.getInstance().font_size;
        // Initialize our XML layout elements
        final TextView  textView1=(TextView)this_layout.findViewById(R.id.textView1);
        final ImageView imageButton1=(ImageView)this_layout.findViewById(R.id.imageButton1);
        final ImageView imageButton3=(ImageView)this_layout.findViewById(R.id.imageButton3);
        final ImageView imageButton4=(ImageView)this_layout.findViewById(R.id.imageButton4);
        final ImageView imageView1=(ImageView)this_layout.findViewById(R.id.imageView1);

        // Four font-size bands pick the picture size and icons: up to 17 gives 250 dp with mdpi
        // icons, up to 22 gives 250 dp with hdpi, up to 28 gives 450 dp with xhdpi, and anything
        // larger gets 300 dp with hdpi icons; a size of 20 fails the first test and takes the
        // second band.
        if(Lang_locale.getInstance().font_size <= 17 ) { int mysize = Myclass.getInDp(getActivity(), 250);
            imageView1.getLayoutParams().height = mysize; imageView1.getLayoutParams().width = mysize;
            imageButton1.setImageResource(R.mipmap.ic_settingmdpi); imageButton3.setImageResource(R.mipmap.ic_sharemdpi);
            imageButton4.setImageResource(R.mipmap.ic_starmdpi); }
        else
        if(Lang_locale.getInstance().font_size <= 22 )
        { int mysize=Myclass.getInDp(getActivity(), 250); imageView1.getLayoutParams().height=mysize; imageView1.getLayoutParams().width=mysize;
            imageButton1.setImageResource(R.mipmap.ic_settinghdpi); imageButton3.setImageResource(R.mipmap.ic_sharehdpi);
            imageButton4.setImageResource(R.mipmap.ic_starhdpi); }
        else
        if(Lang_locale.getInstance().font_size <= 28 )
        { int mysize=Myclass.getInDp(getActivity(), 450); imageView1.getLayoutParams().height=mysize; imageView1.getLayoutParams().width=mysize;
            imageButton1.setImageResource(R.mipmap.ic_settingxhdpi); imageButton3.setImageResource(R.mipmap.ic_sharexhdpi);
            imageButton4.setImageResource(R.mipmap.ic_starxhdpi); }
        else
        { int mysize=Myclass.getInDp(getActivity(), 300); imageView1.getLayoutParams().height=mysize; imageView1.getLayoutParams().width=mysize;
            imageButton1.setImageResource(R.mipmap.ic_settinghdpi); imageButton3.setImageResource(R.mipmap.ic_sharehdpi);
            imageButton4.setImageResource(R.mipmap.ic_starhdpi); }

        final Button btnButton0=(Button)this_layout.findViewById(R.id.btnButton0); final Button btnButton1=(Button)this_layout.findViewById(R.id.btnButton1);
        final Button btnButton2=(Button)this_layout.findViewById(R.id.btnButton2); final Button btnButton3=(Button)this_layout.findViewById(R.id.btnButton3);
        final Button btnButton4=(Button)this_layout.findViewById(R.id.btnButton4); final Button btnButton5=(Button)this_layout.findViewById(R.id.btnButton5);
        final Button btnButton6=(Button)this_layout.findViewById(R.id.btnButton6); final Button btnButton7=(Button)this_layout.findViewById(R.id.btnButton7);
        final Button btnButton8=(Button)this_layout.findViewById(R.id.btnButton8); final Button btnButton9=(Button)this_layout.findViewById(R.id.btnButton9);
        button_arr=new Button[10]; // onDestroyView drops the array, so a view made again from the back stack needs a new one
        button_arr[0]=btnButton0; button_arr[1]=btnButton1; button_arr[2]=btnButton2; button_arr[3]=btnButton3; button_arr[4]=btnButton4; button_arr[5]=btnButton5;
        button_arr[6]=btnButton6; button_arr[7]=btnButton7; button_arr[8]=btnButton8; button_arr[9]=btnButton9;

        // Letters and the typed answer use font_size+8, so a base of 18 gives 26.
        for(int i=0;i<button_arr.length;i++) { Myclass.SetTextSize(button_arr[i],font_size+8);}
        Myclass.SetTextSize(textView1,font_size+8);
        textView1.setHint(Lang_locale.getInstance().Enter_a_word);
        // Loads words of the current word_lenght, which starts at 4 and keeps any level chosen
        // earlier while this fragment instance lives.
        eng0_and_native1_arrays=Myclass.Bring_words_all_by_length(getActivity(), word_lenght, false);
        // The random index itself is not shown: Load_imageView first advances word_index by one,
        // wrapping the last index to 0, so with 5 words a pick of 4 shows word 0. The level
        // handlers draw from row 0's length instead, so both rows must be the same length.
        imageButton1.setVisibility(View.VISIBLE); word_index=(int)(Math.random()*eng0_and_native1_arrays[1].length);
        Load_imageView(imageView1, textView1, button_arr, font_size);

        imageButton4.setOnClickListener(new View.OnClickListener() {  public void onClick(View view) {Myclass.request_stars(getActivity(),true);} });

        imageButton3.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view)
        { Myclass.request_share(getActivity(), true); } });

        // Level picker: the positive, negative and neutral buttons reload the list at 4, 7 and 10
        // letters, pick a new random index and load the next word, which also clears any partial
        // answer.
        imageButton1.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View view) {
            AlertDialog alert11 = new AlertDialog.Builder(getActivity()).create();
            alert11.setMessage(Lang_locale.getInstance().Select_a_level);

            alert11.setButton(DialogInterface.BUTTON_POSITIVE, Lang_locale.getInstance().Beginner, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {  word_lenght=4; eng0_and_native1_arrays=Myclass.Bring_words_all_by_length(getActivity(), word_lenght, false);
                    word_index=(int)(Math.random()*eng0_and_native1_arrays[0].length); Load_imageView(imageView1, textView1, button_arr, font_size);
                }
            });

            alert11.setButton(DialogInterface.BUTTON_NEGATIVE, Lang_locale.getInstance().Intermediate, new DialogInterface.OnClickListener()
            { public void onClick(DialogInterface dialog, int which) {word_lenght=7;
                eng0_and_native1_arrays=Myclass.Bring_words_all_by_length(getActivity(),word_lenght,false);
                word_index=(int)(Math.random()*eng0_and_native1_arrays[0].length); Load_imageView(imageView1, textView1, button_arr, font_size);
            }
            });

            alert11.setButton(DialogInterface.BUTTON_NEUTRAL, Lang_locale.getInstance().Advanced, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) { word_lenght=10; eng0_and_native1_arrays=Myclass.Bring_words_all_by_length(getActivity(),word_lenght,false);
                    word_index=(int)(Math.random()*eng0_and_native1_arrays[0].length); Load_imageView(imageView1, textView1, button_arr, font_size); }
            });
            alert11.show();
            // Styling follows show() because findViewById on the dialog finds its message and
            // buttons only once they have been built; any failure here is ignored and the dialog
            // keeps its default look.
            try {TextView textView = (TextView) alert11.findViewById(android.R.id.message); Myclass.SetTextSize(textView, font_size);
                Button btn1=(Button) alert11.findViewById(android.R.id.button1); Button btn2=(Button) alert11.findViewById(android.R.id.button2);
                Button btn3=(Button) alert11.findViewById(android.R.id.button3); Myclass.SetTextSize(btn1, font_size); Myclass.SetTextSize(btn2, font_size); Myclass.SetTextSize(btn3, font_size);
                btn1.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color)); btn2.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color));
                btn3.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color)); } catch (Exception e) { }

        } });

        // Each of the ten buttons passes its own index to Button_Click, matching its position in
        // button_arr.
        btnButton0.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(0, button_arr, imageView1, textView1, font_size);
        } });

        btnButton1.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(1, button_arr, imageView1, textView1, font_size);
        } });

        btnButton2.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(2,button_arr,imageView1,textView1,font_size);
        } });

        btnButton3.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(3,button_arr,imageView1,textView1,font_size);
        } });

        btnButton4.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(4,button_arr,imageView1,textView1,font_size);
        } });

        btnButton5.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(5,button_arr,imageView1,textView1,font_size);
        } });

        btnButton6.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(6,button_arr,imageView1,textView1,font_size);
        } });

        btnButton7.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(7,button_arr,imageView1,textView1,font_size);
        } });

        btnButton8.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(8,button_arr,imageView1,textView1,font_size);
        } });

        btnButton9.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            Button_Click(9,button_arr,imageView1,textView1,font_size);
        } });

        return(this_layout);
    }
    //*************************************************************************************************************************************
    public void Button_Click(int myindex,final Button button_arr[],final ImageView imageView1,final TextView textView1,final float font_size)
    { if(button_prevoius!=-1){ button_arr[button_prevoius].setBackgroundColor(getResources().getColor(R.color.mywhite)); } button_prevoius=myindex;
        // Once every letter is matched, current_char_index equals the word length, so further
        // presses only whiten the previously pressed button until the next word loads.
        if(current_char_index<eng0_and_native1_arrays[1][word_index].length())
        { String word=eng0_and_native1_arrays[1][word_index]; if(button_arr[myindex].getText().equals(String.valueOf(word.charAt(current_char_index)))) {
                // A correct press appends the letter and advances the position; for a 4-letter
                // word the fourth match makes current_char_index 4, which opens the completion
                // dialog below.
                textView1.setText(""+textView1.getText()+button_arr[myindex].getText()); current_char_index++;
                button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.greenYellow));
                // Last letter placed: with voice on, the success sound plays and the full word is
                // shown. Touching outside does not close this dialog; its OK button, or Back, loads
                // the next word.
                if(current_char_index>=word.length()) { if(Myclass.Get_voice(getActivity())) Player1_play_word("correct_answer");
                    AlertDialog alert11 = new AlertDialog.Builder(getActivity()).create(); alert11.setCanceledOnTouchOutside(false);
                    // The message shows the row 1 word the user has just spelled in full.
                    alert11.setTitle(Lang_locale.getInstance().The_correct_answer); alert11.setIcon(R.drawable.correct_answer); alert11.setMessage(word);
                    alert11.setButton(DialogInterface.BUTTON_POSITIVE, Lang_locale.getInstance().Ok, new DialogInterface.OnClickListener() { public void onClick(DialogInterface dialog, int id) {
                            Load_imageView(imageView1, textView1, button_arr, font_size); button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.mywhite));
                        } });
                    // Back cancels the dialog, and the next word loads as with OK.
                    alert11.setOnCancelListener(new DialogInterface.OnCancelListener() { public void onCancel(DialogInterface dialog) {
                            Load_imageView(imageView1, textView1, button_arr, font_size); button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.mywhite));
                        } });
                    // As in the level picker, size and colour are applied after show(), here only
                    // to the OK button and the message.
                    alert11.show(); try { Button btn1=(Button) alert11.findViewById(android.R.id.button1); TextView textView=(TextView)alert11.findViewById(android.R.id.message);
                           Myclass.SetTextSize(btn1,font_size); Myclass.SetTextSize(textView, font_size); btn1.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color)); }
                    catch(Exception e) { } } } else { button_arr[myindex].setBackgroundColor(getResources().getColor(R.color.myred));
                // A wrong press leaves current_char_index unchanged, so the same position can be
                // tried again; the red mark stays until the next press.
                if(Myclass.Get_voice(getActivity())) Player1_play_word("wrong"); } }
    }
    //**************************************************************************************************************************************
    protected void Load_imageView(ImageView imageView1,TextView textView1,Button button_arr[], float font_size)
    { if( getActivity() ==null) return; int image_name=0; if(word_index==eng0_and_native1_arrays[1].length-1) word_index=0; else word_index++;
        // word_index has just moved one step forward, wrapping from the last word to 0. The
        // picture id is read from the static field of R.drawable named by row 0; if no such field
        // exists, the exception is swallowed and id 0 is passed on.
        try{ image_name=R.drawable.class.getField(eng0_and_native1_arrays[0][word_index]).getInt(null); } catch (Exception e) { }
        // The cleared text and current_char_index of 0 must stay in step, since Button_Click
        // appends to the text at the position the index gives.
        imageView1.setImageResource(image_name); textView1.setText(null); current_char_index=0; // Make text empty
        // Myclass returns one string per character of the word; the result may have at most ten
        // entries, one per button.
        String char_arr[]=Myclass.Get_actual_array_of_characters(eng0_and_native1_arrays[1][word_index]);
        // Shown buttons get the characters in the order returned and a white background, which
        // clears marks left from the last word.
        for(int i=0;i<char_arr.length;i++) { button_arr[i].setText(char_arr[i]); button_arr[i].setVisibility(View.VISIBLE);
            button_arr[i].setBackgroundColor(getResources().getColor(R.color.mywhite)); }
        // Buttons past the word's length leave the layout; for a 7-letter word, buttons 7 to 9 are
        // hidden.
        for(int i=char_arr.length;i<button_arr.length;i++) button_arr[i].setVisibility(View.GONE);
    }
    //*****************************************************************************************************
    public void Player1_play_word(String sound)
    { try{ if(busy_1_ready_0==1) return; busy_1_ready_0=1;
            // Any earlier player is stopped and released before a new one is made, so at most one
            // MediaPlayer is held.
            killMediaPlayer();
            // Only "correct_answer" selects the success sound; any other string plays the
            // wrong-answer sound.
            if(sound.equals("correct_answer")) player1=MediaPlayer.create(getActivity(),R.raw.correctanswer);
            else player1=MediaPlayer.create(getActivity(),R.raw.wronganwser); // wrong
            // If create fails and returns null, start throws and the catch below clears the busy
            // flag, so later sounds can still play.
            player1.start();

            // Completion releases the player and clears the busy flag, letting the next sound
            // start.
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){
                @Override public void onCompletion(MediaPlayer arg0) { killMediaPlayer(); busy_1_ready_0=0; } });
            // On error the player is also released and the flag cleared; returning false reports
            // the error as not handled.
            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() { @Override
                public boolean onError(MediaPlayer mp, int what, int extra)
                { if(player1!=null) killMediaPlayer(); busy_1_ready_0=0; return false; } }); } catch(Exception e) { busy_1_ready_0=0; }
    }
    //**************************************************************************************************************************************
    private void killMediaPlayer() { try { if(player1!=null) { if (player1.isPlaying()) player1.stop();
                // Nulling the field after release is how later calls and the error listener see
                // that no player is held; exceptions from stop or release are ignored.
                player1.release(); player1=null; } }catch(Exception e){ } }
    //***************************************************************************************************
    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    { inflater.inflate(R.menu.only_voice_menu, menu); MenuItem item=menu.findItem(R.id.menu_voice);
        // The icon mirrors the stored voice setting each time the menu is built.
        if(Myclass.Get_voice(getActivity()))  item.setIcon(R.mipmap.ic_voice); else item.setIcon(R.mipmap.ic_mute);
        super.onCreateOptionsMenu(menu, inflater);
    }
    //***************************************************************************************************
    @Override
    public boolean onOptionsItemSelected(MenuItem item) { int id=item.getItemId();
        // Tapping the voice item flips the stored setting and swaps the icon to match;
        // Button_Click reads this setting before each sound.
        if (id==R.id.menu_voice)
        { if(!Myclass.Get_voice(getActivity())) { item.setIcon(R.mipmap.ic_voice); Myclass.Set_voice(true,getActivity()); }
            else { item.setIcon(R.mipmap.ic_mute); Myclass.Set_voice(false,getActivity()); }
            return true; }return super.onOptionsItemSelected(item); }
    //***************************************************************************************************
    @Override
    public void onDestroyView() { killMediaPlayer(); busy_1_ready_0=0;
        // Releasing the player and clearing the busy flag means a sound cut off here cannot block
        // sounds in a rebuilt view; the word rows are dropped and onCreateView loads them again.
        if(eng0_and_native1_arrays!=null ) { if(eng0_and_native1_arrays[0]!=null) eng0_and_native1_arrays[0]=null; if(eng0_and_native1_arrays[1]!=null) eng0_and_native1_arrays[1]=null; eng0_and_native1_arrays=null; }
        if(button_arr!=null) button_arr=null; super.onDestroyView();
    }
    //***************************************************************************************************
}
