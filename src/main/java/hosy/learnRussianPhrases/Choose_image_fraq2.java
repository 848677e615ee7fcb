/*
 * Runs a picture quiz: a phrase from row 1 of the phrase table is shown as the question, and four
 * image views show pictures named from row 0, exactly one of them from the same column.
 * onCreateView loads the table and calls Load_image_views to set up a round, and each image's tap
 * goes to Images_click, which scores only the first tap of the round. A correct tap turns the
 * question into ">>", and tapping that starts the next round. The counters, round flags and view
 * tags are shared state between the two methods, and after ten scored rounds a share dialog
 * reports the results and the counters restart.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class Choose_image_fraq2 extends Fragment {

    /**
     * Two parallel rows indexed by the same column: row 0 feeds Suit_phr to pick an image, row 1
     * holds the question text.
     */
    private String[][] eng0_and_native1_arrays;
    MenuItem item_result=null;

    /**
     * selectstate is 0 until the first tap of a round, so only that tap changes correctanswer or
     * wronganswer.
     */
    private int correctanswer=0,wronganswer=0,selectstate=0;
   /**
    * Set to 1 after a correct pick so further image taps are ignored until Load_image_views resets
    * it.
    */
   int  myflag =0;
    /**
     * Guard so a new sound is not started while one is playing; cleared on completion, error or
     * exception.
     */
    private  int busy_1_ready_0=0;
    private MediaPlayer player1=null;

    /**
     * Both parameters are ignored.
     */
    public static Choose_image_fraq2 newInstance(String param1, String param2) {

        return new Choose_image_fraq2();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and item_result stays null.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
         final View v = inflater.inflate(R.layout.choose_image_layout, container, false);
        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);
        final float text_size=Lang_locale.getInstance().font_size;
        final TextView question = (TextView) v.findViewById(R.id.textView1);
        final ImageView imageView1 = (ImageView) v.findViewById(R.id.imageView1);
        final ImageView imageView2 = (ImageView) v.findViewById(R.id.imageView2);
        final ImageView imageView3 = (ImageView) v.findViewById(R.id.imageView3);
        final ImageView imageView4 = (ImageView) v.findViewById(R.id.imageView4);
        Myclass.SetTextSize(question,text_size);
        question.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        // Must run before Load_image_views, which indexes this table.
        eng0_and_native1_arrays= Myclass.Bring_words_all_phr(getActivity(),false,true);
        Load_image_views(question,imageView1,imageView2,imageView3,imageView4,text_size);
        imageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView1,0,question,imageView1,imageView2,imageView3,imageView4);
            }
        });
        imageView2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView2,1,question,imageView1,imageView2,imageView3,imageView4);
            }
        });
        imageView3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView3,2,question,imageView1,imageView2,imageView3,imageView4);
            }
        });
        imageView4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(imageView4,3,question,imageView1,imageView2,imageView3,imageView4);
            }
        });
        // ">>" means the question was answered correctly; tapping it loads the next one
        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(question.getText().equals(">>")) {
                    Load_image_views(question,imageView1,imageView2,imageView3,imageView4,text_size);
                    Myclass.SetTextSize(question,text_size );
                }
            }
        });
      return v;
    }


    public void Load_image_views(TextView question,ImageView imageView1
            ,ImageView imageView2,ImageView imageView3,ImageView imageView4
             ,float text_size){
        // Returns when the fragment is detached, because the dialog and the image loading need the
        // activity.
        if(getActivity()==null){return;}
        // Reset happens before the icon switch, so after 7 correct and 3 wrong the dialog shows
        // those totals and the icon goes back to ic_1.
        if(wronganswer+correctanswer==10){
            Myclass.show_share_dialog(getActivity(),Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
                            Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
                            Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
            wronganswer=0;correctanswer=0;
        }
        if(item_result!=null){
            // Icon number is answered rounds plus one, so 0 shows ic_1 and 9 shows ic_10; higher
            // totals leave the icon unchanged.
            switch (wronganswer+correctanswer) {
                case  0 :
                    item_result.setIcon(R.mipmap.ic_1);
                    break;
                case  1 :
                    item_result.setIcon(R.mipmap.ic_2);
                    break;
                case  2 :
                    item_result.setIcon(R.mipmap.ic_3);
                    break;
                case  3 :
                    item_result.setIcon(R.mipmap.ic_4);
                    break;
                case  4 :
                    item_result.setIcon(R.mipmap.ic_5);
                    break;
                case  5 :
                    item_result.setIcon(R.mipmap.ic_6);
                    break;
                case  6 :
                    item_result.setIcon(R.mipmap.ic_7);
                    break;
                case  7 :
                    item_result.setIcon(R.mipmap.ic_8);
                    break;
                case  8 :
                    item_result.setIcon(R.mipmap.ic_9);
                    break;
                case  9 :
                    item_result.setIcon(R.mipmap.ic_10);
                    break;
                default:
                    break;

            }
        }
        myflag=0;
        // Tag codes read by Images_click: -1 is an untapped wrong image, -5 is the correct image,
        // and 0 is already tapped.
        imageView1.setTag(-1);imageView2.setTag(-1);imageView3.setTag(-1);imageView4.setTag(-1);
        int[] result_rand={-1,-1,-1,-1};
        // Math.random() is below 1, so the index falls in 0 to length minus 1; row 1 is assumed at
        // least as long as row 0.
        double dd =(Math.random()*eng0_and_native1_arrays[0].length);
        int dd1=( int )dd;
        question.setText(eng0_and_native1_arrays[1][dd1]);
        Myclass.SetTextSize(question,text_size);
        // Shrinks the font one unit at a time until the question fits in two lines.
        while(question.getLineCount()>2){
            text_size-=1;
            Myclass.SetTextSize(question,text_size);
        }
        // the image holding the right answer is tagged -5
        final int correctpos=(int)(Math.random()*4);
        ImageView[] ims={imageView1,imageView2,imageView3,imageView4};
        ims[correctpos].setTag(-5);
        // Recording the answer's column makes the distractor loop below skip it.
        result_rand[correctpos]=dd1;

        for (int jj = 0; jj <4 ; jj++) {
            if(jj!=correctpos){
                dd =(Math.random()*eng0_and_native1_arrays[0].length);dd1=( int )dd;
                // Redraws until the column is not yet in result_rand, so the four images come from
                // four different columns; this ends only when the table has at least four columns.
                while( 1==1){
                    if(Myclass.item_in_array(result_rand,dd1)==false){break;}
                    dd =(Math.random()*eng0_and_native1_arrays[0].length);dd1=( int )dd;
                }
                result_rand[jj]=dd1;
                Myclass.Image_source(ims[jj],Myclass.Suit_phr(eng0_and_native1_arrays[0][dd1]));
            }
            else{Myclass.Image_source(ims[jj],Myclass.Suit_phr(eng0_and_native1_arrays[0][result_rand[correctpos]]));}
        }
        // Opens scoring for the new round.
        selectstate=0;
    }



    /**
     * A wrong first tap scores a wrong answer and later taps in that round score nothing, even the
     * correct one; the round still needs the correct image to show ">>".
     */
    public void Images_click(ImageView cc, int myindex, TextView question
            ,ImageView imageView1,ImageView imageView2,ImageView imageView3,ImageView imageView4){
        // Tags are boxed Integers, so the cast unboxes them; only untapped images (negative tags)
        // react.
        if(myflag==0 && (int)cc.getTag()<0){
            if(cc.getTag().equals(-5)){
                if(selectstate==0){correctanswer++;}
                if(Myclass.Get_voice(getActivity())){Player1_play_word("correct_answer");}
                myflag=1;
                // The view returned by Compine_two_Images replaces cc, so the tag below is set on
                // that view.
                cc=Myclass.Compine_two_Images(cc,"correct_answer");
                question.setText(">>");
                Myclass.SetTextSize(question,28 );
            }else{
                if(selectstate==0){wronganswer++;}
                cc=Myclass.Compine_two_Images(cc,"wrong_answer");if(Myclass.Get_voice(getActivity())){Player1_play_word("wrong");}
            }
            // Tag 0 fails the negative check, so tapping the same image again does nothing.
            cc.setTag(0);
            selectstate=1;
        }

    }
    public void Player1_play_word(String para){
        try {
            // Returning here drops the request rather than queuing it.
            if(busy_1_ready_0==1){return;}
            busy_1_ready_0=1;
            // Releases any previous player before creating a new one.
            killMediaPlayer();
            if(para.equals("correct_answer")){ player1 = MediaPlayer.create(getActivity(),R.raw.correctanswer);}
            else{ player1 = MediaPlayer.create(getActivity(),R.raw.wronganwser);}
            player1.start();
            player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    killMediaPlayer();
                    busy_1_ready_0=0;
                }
            });
            player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // calls killMediaPlayer again; that is harmless because player1 is null by
                    // then.
                    if (player1!=null) {killMediaPlayer();}
                    busy_1_ready_0=0;
                    return false;
                }
            });
        } catch(Exception e) {busy_1_ready_0=0;}
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.result_meneimg, menu);
        // Kept so Load_image_views can update the progress icon; it is null until the menu exists,
        // hence the null check there.
        item_result = menu.findItem(R.id.menu_resultImg);
        MenuItem item = menu.findItem(R.id.menu_voice);
        // Icon mirrors the stored voice setting that decides whether Images_click plays sounds.
        if(Myclass.Get_voice(getActivity())){item.setIcon(R.mipmap.ic_voice);}
        else{item.setIcon(R.mipmap.ic_mute);}
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.menu_resultImg:
                Myclass.Show_message(getActivity(),"",Lang_locale.getInstance().Correct_answers+"="+String.valueOf(correctanswer)+"\n"+
                        Lang_locale.getInstance().Wrong_answers+"="+String.valueOf(wronganswer)+"\n"+
                        Lang_locale.getInstance().Total_answers+"="+String.valueOf(wronganswer+correctanswer));
                return true;
            case R.id.menu_voice:
                // Flips the stored setting and the icon together so they stay in step.
                if(!Myclass.Get_voice(getActivity())){item.setIcon(R.mipmap.ic_voice);Myclass.Set_voice(true, getActivity());}
                else{item.setIcon(R.mipmap.ic_mute);Myclass.Set_voice(false,getActivity());}
                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(), true);
                return true;
            case R.id.menu_star:
                Myclass.request_stars(getActivity(),true);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
    private void killMediaPlayer(){
        // Stops and releases the native player and nulls the field; exceptions are swallowed so
        // cleanup never throws.
        try {if(player1!=null){if(player1.isPlaying()){player1.stop();}player1.release();player1=null;}}catch(Exception e){}
    }
    @Override
    public void onDestroyView(){
        // Drops the table; the next onCreateView reloads it before any round is drawn.
        if(eng0_and_native1_arrays!=null) {
            if(eng0_and_native1_arrays[0]!=null){eng0_and_native1_arrays[0]=null;}
            if(eng0_and_native1_arrays[1]!=null){eng0_and_native1_arrays[1]=null;}
            eng0_and_native1_arrays=null;
        }
        if(item_result!=null){item_result=null;}
        // Stops any sound tied to this view and clears the busy flag so a recreated view can play
        // again.
        killMediaPlayer();
        busy_1_ready_0=0;
        super.onDestroyView();
    }
}
