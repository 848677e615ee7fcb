/*
 * Runs a listening quiz round by round: a phrase's audio plays from the top image, and the user
 * taps whichever of four pictures matches it. Load_image_views sets up each round by picking a
 * random phrase from row 0 of the loaded word table, putting its picture in a random slot and
 * filling the other three with other phrases. Images_click scores the first tap of each round and
 * marks the picture. Player1_play handles all audio, one clip at a time. The fields are shared
 * state between these calls: the round's phrase, the score counters, the tap and audio guards, and
 * the progress icon in the menu.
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

import androidx.fragment.app.Fragment;

public class Listen_to_choose_image_fraq2 extends Fragment {
    /**
     * Word table loaded in onCreateView; only row 0 is read here, to build the image and mp3 names
     * through Myclass.Suit_phr.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * 1 while a clip is playing, which makes Player1_play return at once; the completion and error
     * listeners, a caught exception and Load_image_views set it back to 0.
     */
    private int busyState = 0;
    private int correctanswer = 0;
    private int wronganswer = 0;
    /**
     * 0 until the first tap of a round; only that first tap changes correctanswer or wronganswer.
     */
    private int selectstate = 0;
    private int word_index = 0;
    /**
     * Becomes 1 after a correct tap, so Images_click ignores every tap until Load_image_views
     * clears it for the next round.
     */
    int myflag = 0;
    private MediaPlayer player1 = null;
    private String lang_locale = "en";
    MenuItem item_result = null;

    // Creates a new Listen_to_choose_image_fraq; the arguments are unused
    public static Listen_to_choose_image_fraq newInstance(String page, String title) {
        Listen_to_choose_image_fraq listen_to_choose_image1fraq = new Listen_to_choose_image_fraq();
        return listen_to_choose_image1fraq;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.listen_choose_img_layout, container, false);

        ((MainActivity) getActivity()).Set_title("");
        ((MainActivity) getActivity()).EnableBackButton(true);
        final float text_size = Lang_locale.getInstance().font_size;

        final ImageView playView = (ImageView) view.findViewById(R.id.imageView0);
        // Tag 0 makes the play button play the phrase; Images_click sets it to 1 after a correct
        // answer, which turns the button into "next round".
        playView.setTag(0);

        final ImageView img1 = (ImageView) view.findViewById(R.id.imageView1);
        final ImageView img2 = (ImageView) view.findViewById(R.id.imageView2);
        final ImageView img3 = (ImageView) view.findViewById(R.id.imageView3);
        final ImageView img4 = (ImageView) view.findViewById(R.id.imageView4);

        lang_locale = Myclass.Get_lang_code(getResources().getString(R.string.mylang));
        eng0_and_native1_arrays =  Myclass.Bring_words_all_phr(getActivity(),false, true);

        Load_image_views(playView,img1,img2,img3,img4,text_size);

        img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(img1, 0, playView, img1, img2, img3, img4);
            }
        });

        img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(img2, 1, playView, img1, img2, img3, img4);
            }
        });
        img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(img3, 2, playView, img1, img2, img3, img4);
            }
        });
        img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Images_click(img4, 3, playView, img1, img2, img3, img4);
            }
        });

        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if ((int) playView.getTag() == 1) {
                    Load_image_views(playView, img1, img2, img3, img4, text_size);
                } else {
                    Player1_play("play_word");
                }
            }
        });


        return view;
    }

    public void Load_image_views(ImageView playat, ImageView img1, ImageView img2, ImageView img3, ImageView img4, float text_size) {
        if (getActivity() == null) {
            return;
        }

        // After the tenth answer the score is shown in a share dialog and both counters go back to
        // zero, so each session covers ten answers.
        if (correctanswer + wronganswer == 10) {
            Myclass.show_share_dialog(getActivity(), Lang_locale.getInstance().Share_your_results_with_friends,
                    Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                            Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                            Lang_locale.getInstance().Total_answers + "=" + String.valueOf(correctanswer + wronganswer));

            wronganswer = 0;
            correctanswer = 0;
        }
        // Stays null until onCreateOptionsMenu has run, and until then the icon is not updated.
        // The answer total picks the icon: for example, 3 answers so far gives ic_4. After a reset
        // at 10 the total is 0, so the icon shows ic_1 again.
        if (item_result != null) {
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
        // -1 marks a wrong picture. A tag below zero is what makes a picture tappable in
        // Images_click.
        img1.setTag(-1);
        img2.setTag(-1);
        img3.setTag(-1);
        img4.setTag(-1);

        // Holds the word index used in each slot. The -1 entries mean empty slots, and they never
        // match a real index from 0 up.
        int[] prevstate = {-1, -1, -1, -1};

        // Gives a value from 0 to length-1. For example, with 50 phrases and Math.random()
        // returning 0.37, the index is (int) 18.5, which is 18.
        word_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);

        // The play icon size follows the font size: 17 or less uses mdpi, up to 22 uses hdpi, up
        // to 28 uses xhdpi, and anything larger falls back to hdpi. A font size of 20 therefore
        // shows the hdpi icon.
        if (Lang_locale.getInstance().font_size <= 17){
            playat.setImageResource(R.mipmap.ic_playmdpi);
        }else if (Lang_locale.getInstance().font_size <= 22){
            playat.setImageResource(R.mipmap.ic_playhdpi);
        }else if (Lang_locale.getInstance().font_size <= 28){
            playat.setImageResource(R.mipmap.ic_playxhdpi);
        }else {
            playat.setImageResource(R.mipmap.ic_playhdpi);
        }

        playat.setTag(0);

        int choint = (int) (Math.random() * 4);
        ImageView[] choiceimageView = {img1, img2, img3, img4};
        // -5 marks the correct slot. Images_click tells right from wrong by this tag alone.
        choiceimageView[choint].setTag(-5);
        prevstate[choint] = word_index;
        for (int i = 0; i < 4; i++) {
            if (i == choint) {
                Myclass.Image_source(choiceimageView[i], Myclass.Suit_phr(eng0_and_native1_arrays[0][word_index]));
            } else {
                int random_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);
                // Draws again while Myclass.item_in_array finds the index in prevstate, so the
                // four pictures show different phrases. The table needs at least four phrases or
                // this loop never ends.
                while (Myclass.item_in_array(prevstate, random_index)) {
                    random_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);
                }
                prevstate[i] = random_index;
                Myclass.Image_source(choiceimageView[i], Myclass.Suit_phr(eng0_and_native1_arrays[0][random_index]));
            }
        }

        // Starts the new round with the first-tap rule active again. Clearing busyState also lets
        // the play button work at once, even if a clip is still playing.
        selectstate = 0;
        busyState = 0;
    }

    public void Images_click(ImageView this_img, int ci, ImageView playat, ImageView img1, ImageView img2, ImageView img3, ImageView img4) {
        if (myflag == 0) {
            ImageView my_img = null;
            // Tags at or above zero are skipped, so a picture that has already been marked does
            // not react to further taps.
            if ((int) this_img.getTag() < 0) {
                if (this_img.getTag().equals(-5)) {
                    // A correct tap after a wrong one still ends the round, but it is not counted
                    // as correct.
                    if (selectstate == 0) {
                        correctanswer++;
                    }
                    if (Myclass.Get_voice(getActivity())) {
                        Player1_play("correct_answer");
                    }
                    myflag = 1;
                    my_img = Myclass.Compine_two_Images(this_img, "correct_answer");

                        if (Lang_locale.getInstance().font_size <= 17){
                            playat.setImageResource(R.mipmap.ic_nextmdpi);
                        }else if (Lang_locale.getInstance().font_size <= 22){
                            playat.setImageResource(R.mipmap.ic_nexthdpi);
                        }else if (Lang_locale.getInstance().font_size <= 28){
                            playat.setImageResource(R.mipmap.ic_nextxhdpi);
                        }else {
                            playat.setImageResource(R.mipmap.ic_nexthdpi);
                        }
                    // Makes the next tap on the play button call Load_image_views instead of
                    // playing audio.
                    playat.setTag(1);

                } else {

                    if (selectstate == 0) {
                        wronganswer++;
                    }

                    my_img = Myclass.Compine_two_Images(this_img, "wrong_answer");
                    if (Myclass.Get_voice(getActivity())) {
                        Player1_play("wrong");
                    }
                }
                // Gives the view returned by Compine_two_Images tag 0. If that view is the tapped
                // picture, later taps on it fail the negative-tag check.
                my_img.setTag(0);
                selectstate = 1;
            }
        }
    }

    /**
     * Takes "play_word", "correct_answer" or any other string, which plays the wrong-answer sound.
     * The word clip is looked up from the current word_index.
     */
    public void Player1_play(String string_req_from) {
        try {
            if (busyState == 1) {
                return;
            } else {
                busyState = 1;
                // Releases any leftover player first, so only one MediaPlayer instance is held at
                // a time.
                killMediaPlayer();
                if (string_req_from.equals("play_word")) {
                    player1 = MediaPlayer.create(getActivity(), Myclass.mp3_source(Myclass.Suit_phr(eng0_and_native1_arrays[0][word_index])));
                } else if (string_req_from.equals("correct_answer")) {
                    player1 = MediaPlayer.create(getActivity(), R.raw.correctanswer);
                } else {
                    player1 = MediaPlayer.create(getActivity(), R.raw.wronganwser);
                }
                // MediaPlayer.create returns null when it cannot create a player. The start call
                // then throws, and the catch below resets busyState so playback is not blocked for
                // good.
                player1.start();
                player1.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        killMediaPlayer();
                        busyState = 0;
                    }
                });
                player1.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        // The MediaPlayer has moved to the Error state, must be reset!
                        if (player1 != null) {
                            killMediaPlayer();
                        }
                        busyState = 0;
                        // Returning false makes MediaPlayer also call the completion listener,
                        // which releases the player again; killMediaPlayer then does nothing
                        // because player1 is already null.
                        return false;
                    }
                });
            }
        } catch (Exception e) {
            busyState = 0;
        }
    }

    /**
     * Stops the clip if it is playing, then releases the player and clears player1. Any exception
     * is swallowed, so callers can call it whatever state the player is in.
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
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.without_sound_menu, menu);
        // Keeps the result menu item so Load_image_views can change its icon as answers are added.
        item_result = menu.findItem(R.id.menu_resultImg);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.menu_resultImg:
                // Shows the same three score lines that the share dialog in Load_image_views shows
                // after ten answers.
                Myclass.Show_message(getActivity(), "", Lang_locale.getInstance().Correct_answers + "=" + String.valueOf(correctanswer) + "\n" +
                        Lang_locale.getInstance().Wrong_answers + "=" + String.valueOf(wronganswer) + "\n" +
                        Lang_locale.getInstance().Total_answers + "=" + String.valueOf(correctanswer + wronganswer));
                return true;
            case R.id.menu_share:
                Myclass.request_share(getActivity(), true);
                return true;
            case R.id.menu_star:
                Myclass.request_stars(getActivity(), true);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Drops the word table and the menu item reference and releases the player, so no audio keeps
     * playing after the view is gone.
     */
    public void onDestroyView() {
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
        busyState = 2;
        lang_locale = null;
        killMediaPlayer();
        super.onDestroyView();
    }
}
