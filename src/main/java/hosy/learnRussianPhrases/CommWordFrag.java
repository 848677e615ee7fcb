/*
 * Shows one word at a time as a picture plus a text line, with the same wrapping navigation,
 * audio, translation, star and share buttons as the numbers screen. onCreateView sizes the picture
 * and icons from the global font size, then loads two array sets with one of three Myclass loaders
 * chosen by the group name, and starts at a random index. Load_imageView resolves the picture by
 * looking up a drawable field named after the row-0 entry. The inital_0_busy_1 state is shared by
 * the voice handler, the player callbacks, killMediaPlayer, Load_imageView and onDestroyView. Its
 * value 2 changes how killMediaPlayer treats the player.
 */
package hosy.learnRussianPhrases;

import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class CommWordFrag extends Fragment {
    // declaration
    private String[][] eng0_and_native1_arrays;
    /**
     * Loaded with the translation flag set; only row 1 is read, in the translation popup.
     */
    private String[][] trans_native_words_list;
    private String lang_locale = "en";
    private int word_index = 0; // index into the current word list
    private String group_name;
    /**
     * Playback state: 0 idle, 1 starting or playing, 2 set during onDestroyView after the player
     * is released.
     */
    private int inital_0_busy_1 = 0;
    private MediaPlayer player1 = null;

    public CommWordFrag() {
    }

    public static CommWordFrag newInstance(String param1, String param2) {
        return new CommWordFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.comm_word_layout, container, false);

        ((MainActivity) getActivity()).Set_title(Myclass.Get_main_item_name(getActivity()));
        ((MainActivity) getActivity()).EnableBackButton(true);
        float text_size = Lang_locale.getInstance().font_size;
        final TextView textView1 = (TextView) v.findViewById(R.id.textView1);
        ImageView voice = (ImageView) v.findViewById(R.id.imageButton2);
        ImageView share = (ImageView) v.findViewById(R.id.imageButton3);
        ImageView star = (ImageView) v.findViewById(R.id.imageButton4);
        ImageView button_prev = (ImageView) v.findViewById(R.id.imageButton22);
        ImageView translate = (ImageView) v.findViewById(R.id.imageButton33);
        ImageView button_next = (ImageView) v.findViewById(R.id.imageButton44);
        // Square picture view; width and height are set to the same value in every font-size
        // branch.
        final ImageView imageView1 = (ImageView) v.findViewById(R.id.imageView1);

        lang_locale = Myclass.Get_lang_code(getResources().getString(R.string.mylang));

        // Font size picks the picture side and icon set. For example, font_size 20 gives side
        // getInDp(250) with hdpi icons, the same side as for sizes up to 17. Sizes above 28 fall
        // back to side 300 with hdpi icons.
        if (Lang_locale.getInstance().font_size <= 17) {
            int h = Myclass.getInDp(getActivity(), 250);
            imageView1.getLayoutParams().height = h;
            imageView1.getLayoutParams().width = h;
            voice.setImageResource(R.mipmap.ic_voicemdpi);
            share.setImageResource(R.mipmap.ic_sharemdpi);
            star.setImageResource(R.mipmap.ic_starmdpi);
            button_prev.setImageResource(R.mipmap.ic_prevmdpi);
            translate.setImageResource(R.mipmap.ic_transmdpi);
            button_next.setImageResource(R.mipmap.ic_nextmdpi);
        } else if (Lang_locale.getInstance().font_size <= 22) {
            int h = Myclass.getInDp(getActivity(), 250);
            imageView1.getLayoutParams().height = h;
            imageView1.getLayoutParams().width = h;
            voice.setImageResource(R.mipmap.ic_voicehdpi);
            share.setImageResource(R.mipmap.ic_sharehdpi);
            star.setImageResource(R.mipmap.ic_starhdpi);
            button_prev.setImageResource(R.mipmap.ic_prevhdpi);
            translate.setImageResource(R.mipmap.ic_transhdpi);
            button_next.setImageResource(R.mipmap.ic_nexthdpi);
        } else if (Lang_locale.getInstance().font_size <= 28) {
            int h = Myclass.getInDp(getActivity(), 450);
            imageView1.getLayoutParams().height = h;
            imageView1.getLayoutParams().width = h;
            voice.setImageResource(R.mipmap.ic_voicexhdpi);
            share.setImageResource(R.mipmap.ic_sharexhdpi);
            star.setImageResource(R.mipmap.ic_starxhdpi);
            button_prev.setImageResource(R.mipmap.ic_prevxhdpi);
            translate.setImageResource(R.mipmap.ic_transxhdpi);
            button_next.setImageResource(R.mipmap.ic_nextxhdpi);
        } else {
            int h = Myclass.getInDp(getActivity(), 300);
            imageView1.getLayoutParams().height = h;
            imageView1.getLayoutParams().width = h;
            voice.setImageResource(R.mipmap.ic_voicehdpi);
            share.setImageResource(R.mipmap.ic_sharehdpi);
            star.setImageResource(R.mipmap.ic_starhdpi);
            button_prev.setImageResource(R.mipmap.ic_prevhdpi);
            translate.setImageResource(R.mipmap.ic_transhdpi);
            button_next.setImageResource(R.mipmap.ic_nexthdpi);
        }

        // The word line is always 8 above the global font size, e.g. 22 becomes 30.
        Myclass.SetTextSize(textView1, text_size + 8);
        // Group name drives three choices: the loader pair below, the audio name prefix in
        // Player1_play, and nothing else in this view.
        group_name = Myclass.Get_group_name(getActivity());

        // choose the data source by group
        if (group_name.equals("all")) {
            // get records
            eng0_and_native1_arrays = Myclass.Bring_words_all(getActivity(), false, false);
            // The "all" group loads every word; the second boolean argument is true only for the
            // translation set.
            trans_native_words_list = Myclass.Bring_words_all(getActivity(), true, false);

        } else if (group_name.equals("Verbs") || group_name.equals("Adjectives")) {
            // get records
            eng0_and_native1_arrays = Myclass.Bring_verbs_or_adjective(getActivity(), group_name, false);
            // Verbs and Adjectives have their own loader, and their audio names get a prefix in
            // Player1_play.
            trans_native_words_list = Myclass.Bring_verbs_or_adjective(getActivity(), group_name, true);
        } else {
            // get records
            eng0_and_native1_arrays = Myclass.Bring_words_group(getActivity(), group_name, false);
            // Any other group name is passed through to the per-group loader.
            trans_native_words_list = Myclass.Bring_words_group(getActivity(), group_name, true);
        }

        // Only row 1 of the translation set is used, so row 0 is dropped.
        trans_native_words_list[0] = null;

        // Random start index within the word list
        word_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);

        // word_index was set in 0..length-1 of row 0, e.g. 0.73 with 20 entries gives 14. Row 0
        // must therefore hold at least one entry, and rows 0 and 1 must have the same length.
        Load_imageView(imageView1, textView1, text_size);

        // =============   Star ==============
        star.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Request_stars
                Myclass.request_stars(getActivity(), true);
            }
        });

        // ============ Share  =============
        share.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Request_share
                Myclass.request_share(getActivity(), true);
            }
        });

        // ======= Voice
        voice.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {

                try {
                    // Idle means start playback. In any other state the handler only checks
                    // connectivity; when offline it shows the no-connection message, kills the
                    // player and forces the state back to 0.
                    if (inital_0_busy_1 == 0) {
                        Player1_play();
                    } else {
                        if (!Myclass.Myconnected(getActivity())) {
                            Myclass.Show_message(getActivity(), "", Lang_locale.getInstance().No_Internet_connection);
                            killMediaPlayer();
                            inital_0_busy_1 = 0;
                        }
                    }
                } catch (Exception e) {
                }
            }
        });

        // ===================== button_prev =============

        button_prev.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {
                // Get prev word

                if (word_index == 0) {
                    // Wraps backward: with 10 entries, index 0 becomes 9.
                    word_index = eng0_and_native1_arrays[0].length - 1;
                } else {
                    --word_index;
                }

                // Kill old media
                killMediaPlayer();

                // Load imageview text
                Load_imageView(imageView1, textView1, text_size);
            }
        });

        // ========================  Button_next =================

        button_next.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // Wraps forward: with 10 entries, index 9 becomes 0.
                if (word_index == eng0_and_native1_arrays[0].length - 1) {
                    word_index = 0;
                } else {
                    ++word_index;
                }

                // Kill old media
                killMediaPlayer();

                // Load imageview text
                Load_imageView(imageView1, textView1, text_size);
            }
        });

        // ============ Translate  ===============
        translate.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Row 1 of both sets at the current index, joined by a newline, is read at click
                // time.
                Myclass.Show_message(getActivity(), Lang_locale.getInstance().Translation,
                        eng0_and_native1_arrays[1][word_index] + "\n" + trans_native_words_list[1][word_index]);
            }
        });

        return v;
    }

    // ===============================  Play voice
    public void Player1_play() {

        try {
            // A player already starting or playing makes this a no-op.
            if (inital_0_busy_1 == 1) {
                return;
            }

            // Marked busy before the player is created, so clicks during startup take the
            // connectivity branch instead.
            inital_0_busy_1 = 1;

            // Release any previous player
            killMediaPlayer();

            // The audio name is row 0 of the current entry, prefixed "v_" for Verbs and "a_" for
            // Adjectives, e.g. entry "x" becomes "v_x" in the Verbs group.
            if (group_name.equals("Verbs")) {
                player1 = MediaPlayer.create(getActivity(), Myclass.mp3_source("v_" + eng0_and_native1_arrays[0][word_index]));

            } else if (group_name.equals("Adjectives")) {
                player1 = MediaPlayer.create(getActivity(), Myclass.mp3_source("a_" + eng0_and_native1_arrays[0][word_index]));
            } else {
                player1 = MediaPlayer.create(getActivity(), Myclass.mp3_source(eng0_and_native1_arrays[0][word_index]));
            }

            // If MediaPlayer.create returned null, start throws and the catch below releases the
            // player and resets the state to 0.
            player1.start();

            // Normal end releases the player and returns to idle.
            player1.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mediaPlayer) {
                    killMediaPlayer();
                    inital_0_busy_1 = 0;
                }
            });

            player1.setOnErrorListener(new OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (player1 != null) {
                        killMediaPlayer();
                    }
                    inital_0_busy_1 = 0;
                    // Returning false makes MediaPlayer also call the completion listener, which
                    // resets the state to 0 again.
                    return false;
                }
            });

        } catch (Exception e2) {
            killMediaPlayer();
            inital_0_busy_1 = 0;
        }
    }

    // ============= Stop and destroy  player1
    private void killMediaPlayer() {
        // Any exception from the player is swallowed.
        try {
            if (player1 != null) {
                if (player1.isPlaying()) {
                    player1.stop();
                }
                // In state 2 the player is only stopped, and the reference is kept; onDestroyView
                // calls this before setting 2, so its own call still releases.
                if (inital_0_busy_1 != 2) {
                    player1.release();
                    player1 = null;
                }
            }

        } catch (Exception e) {
        }
    }

    // ========================  Load Imageview ===============
    protected void Load_imageView(ImageView imageView, TextView textView1, float text_size) {
        // Nothing is drawn while the fragment is detached.
        if (getActivity() == null) return;

        // Load picture of imageview
        int res = 0;
        try {
            // Reflection finds the drawable id whose field name equals the row-0 entry; if there
            // is no such field, res stays 0.
            res = R.drawable.class.getField(eng0_and_native1_arrays[0][word_index]).getInt(null);
        } catch (Exception ee) {
        }

        // The picture is set before the text so both reflect the same word_index.
        imageView.setImageResource(res);
        textView1.setText(eng0_and_native1_arrays[1][word_index]);
        // Back to idle so the voice button plays the newly shown word.
        inital_0_busy_1 = 0;
    }


    // ===================  Release resources
    @Override
    public void onDestroyView() {
        // Set to 2 once the player is released, so no voice click starts a new player while the
        // view is torn down.
        killMediaPlayer();
        // From here on killMediaPlayer no longer releases, so any later call only stops playback.
        inital_0_busy_1 = 2;
        lang_locale = null;

        // Rows 0 and 1 are cleared and then the outer references, for both array sets.
        if (eng0_and_native1_arrays != null) {
            if (eng0_and_native1_arrays[0] != null) eng0_and_native1_arrays[0] = null;
            if (eng0_and_native1_arrays[1] != null) eng0_and_native1_arrays[1] = null;
            eng0_and_native1_arrays = null;
        }

        if (trans_native_words_list != null) {
            if (trans_native_words_list[0] != null) trans_native_words_list[0] = null;
            if (trans_native_words_list[1] != null) trans_native_words_list[1] = null;
            trans_native_words_list = null;
        }
        group_name = null;

        super.onDestroyView();
    }
}
