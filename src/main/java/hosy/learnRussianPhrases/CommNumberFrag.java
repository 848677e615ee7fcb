/*
 * Shows one entry at a time from a group's parallel string arrays. The user can step back and
 * forth with wraparound, play the entry's audio, open a translation popup, or trigger the star and
 * share requests. onCreateView sizes the views and icons from the global font size and loads two
 * array sets through Myclass.Bring_numbers. It then picks a random start index and wires every
 * button, and each navigation click releases the current player before Load_imageView redraws the
 * entry. The inital_0_busy_1 field is shared by the click handlers, the player callbacks,
 * Load_imageView and onDestroyView to gate when playback may start.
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

public class CommNumberFrag extends Fragment {

    /**
     * Rows indexed by word_index. In the Numbers group rows 0 and 1 fill the big and small text
     * views; other groups show only row 1. Row 1 also goes into the translation popup, and row 2
     * names the audio clip.
     */
    private String[][] eng0_and_native1_arrays;
    /**
     * Loaded by the same call with the last argument true; only row 1 is ever read, in the
     * translation popup, so rows 0 and 2 are nulled right after loading.
     */
    private String[][] trans_native_words_list;
    private int word_index = 0;
    private String group_name;
    /**
     * Playback state: 0 means idle and a voice click may start audio, 1 means a player is being
     * started or is playing, and 2 is set when the view is torn down.
     */
    private int inital_0_busy_1 = 0;
    private MediaPlayer player1 = null;
    private String lang_locale = "en";

    public CommNumberFrag() {
    }

    public static CommNumberFrag newInstance(String param1, String param2) {
        return new CommNumberFrag();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.comm_numbers_layout, container, false);

        ((MainActivity) getActivity()).Set_title(Myclass.Get_main_item_name(getActivity()));
        ((MainActivity) getActivity()).EnableBackButton(true);

        // Captured once here and reused by the navigation listeners, so a later change to the
        // global font size does not affect this view until it is recreated.
        float text_size = Lang_locale.getInstance().font_size;

        final TextView textView1 = (TextView) v.findViewById(R.id.textView1);
        final TextView textviewimage = (TextView) v.findViewById(R.id.textviewimage);
        ImageView voice = (ImageView) v.findViewById(R.id.imageButton2);
        ImageView share = (ImageView) v.findViewById(R.id.imageButton3);
        ImageView star = (ImageView) v.findViewById(R.id.imageButton4);
        ImageView button_prev = (ImageView) v.findViewById(R.id.imageButton22);
        ImageView translate = (ImageView) v.findViewById(R.id.imageButton33);
        ImageView button_next = (ImageView) v.findViewById(R.id.imageButton44);

        group_name = Myclass.Get_group_name(getActivity());
        lang_locale = Myclass.Get_lang_code(getResources().getString(R.string.mylang));

        // Font size picks one of four layouts. For example, font_size 20 fails <= 17 and passes <=
        // 22, so the big text view gets height getInDp(250), text size 150 in the Numbers group or
        // 40 otherwise, and the hdpi icons. Sizes above 28 fall back to height 300 with the hdpi
        // icons.
        if (Lang_locale.getInstance().font_size <= 17) {
            textviewimage.getLayoutParams().height = Myclass.getInDp(getActivity(),200);
            if (group_name.equals("Numbers")) {
                Myclass.SetTextSize(textviewimage, 100);
            } else {
                Myclass.SetTextSize(textviewimage, 30);
            }
            voice.setImageResource(R.mipmap.ic_voicemdpi);
            share.setImageResource(R.mipmap.ic_sharemdpi);
            star.setImageResource(R.mipmap.ic_starmdpi);
            button_prev.setImageResource(R.mipmap.ic_prevmdpi);
            translate.setImageResource(R.mipmap.ic_transmdpi);
            button_next.setImageResource(R.mipmap.ic_nextmdpi);
        } else if (Lang_locale.getInstance().font_size <= 22) {
            textviewimage.getLayoutParams().height = Myclass.getInDp(getActivity(),250);
            if (group_name.equals("Numbers")) {
                Myclass.SetTextSize(textviewimage, 150);
            } else
                Myclass.SetTextSize(textviewimage, 40);

            voice.setImageResource(R.mipmap.ic_voicehdpi);
            share.setImageResource(R.mipmap.ic_sharehdpi);
            star.setImageResource(R.mipmap.ic_starhdpi);
            button_prev.setImageResource(R.mipmap.ic_prevhdpi);
            translate.setImageResource(R.mipmap.ic_transhdpi);
            button_next.setImageResource(R.mipmap.ic_nexthdpi);
        } else if (Lang_locale.getInstance().font_size <= 28) {
            textviewimage.getLayoutParams().height = Myclass.getInDp(getActivity(),450);
            if (group_name.equals("Numbers")) {
                Myclass.SetTextSize(textviewimage, 200);
            } else
                Myclass.SetTextSize(textviewimage, 60);

            voice.setImageResource(R.mipmap.ic_voicexhdpi);
            share.setImageResource(R.mipmap.ic_sharexhdpi);
            star.setImageResource(R.mipmap.ic_starxhdpi);
            button_prev.setImageResource(R.mipmap.ic_prevxhdpi);
            translate.setImageResource(R.mipmap.ic_transxhdpi);
            button_next.setImageResource(R.mipmap.ic_nextxhdpi);
        } else {
            textviewimage.getLayoutParams().height = Myclass.getInDp(getActivity(),300);
            if (group_name.equals("Numbers")) {
                Myclass.SetTextSize(textviewimage, 150);
            } else
                Myclass.SetTextSize(textviewimage, 40);

            voice.setImageResource(R.mipmap.ic_voicehdpi);
            share.setImageResource(R.mipmap.ic_sharehdpi);
            star.setImageResource(R.mipmap.ic_starhdpi);
            button_prev.setImageResource(R.mipmap.ic_prevhdpi);
            translate.setImageResource(R.mipmap.ic_transhdpi);
            button_next.setImageResource(R.mipmap.ic_nexthdpi);
        }

        // Only the Numbers group shows the second text line, sized 8 above the global font size,
        // e.g. 17 becomes 25.
        if (group_name.equals("Numbers")) {
            textView1.setVisibility(View.VISIBLE);
            Myclass.SetTextSize(textView1, text_size + 8);

        } else {
            textView1.setVisibility(View.GONE);
        }

        // Both calls must return at least three rows of equal length, because word_index indexes
        // row 0, 1 and 2 of the first set and row 1 of the second. The random start index that
        // follows lies in 0..length-1 of row 0, e.g. 0.73 times 20 entries gives 14.
        eng0_and_native1_arrays = Myclass.Bring_numbers(getActivity(), group_name, false);
        trans_native_words_list = Myclass.Bring_numbers(getActivity(), group_name, true);
        trans_native_words_list[0] = null;
        trans_native_words_list[2] = null;

        // Random start index within the word list
        word_index = (int) (Math.random() * eng0_and_native1_arrays[0].length);

        // Get first words
        Load_imageView(textviewimage, textView1, text_size);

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
                    // Clicks while the state is 1 (playing) or 2 (torn down) are ignored, so
                    // repeated taps never stack players.
                    if (inital_0_busy_1 == 0) {
                        Player1_play();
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
                Load_imageView(textviewimage, textView1, text_size);
            }
        });

        // ========================  Button_next =================

        button_next.setOnClickListener(new OnClickListener() {

            public void onClick(View v) {

                // Wraps forward: with 10 entries, index 9 becomes 0. The length comes from row 0,
                // so the other rows must be at least as long.
                if (word_index == eng0_and_native1_arrays[0].length - 1) {
                    word_index = 0;
                } else {
                    ++word_index;
                }

                // Kill old media
                killMediaPlayer();

                // Load imageview text
                Load_imageView(textviewimage, textView1, text_size);
            }
        });

        // ============ Translate  ===============
        translate.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                // Reads both arrays at click time, so the popup follows word_index after
                // navigation; the two row-1 values are joined by a newline.
                Myclass.Show_message(getActivity(), Lang_locale.getInstance().Translation, eng0_and_native1_arrays[1][word_index] + "\n" +
                        trans_native_words_list[1][word_index]);
            }
        });

        return v;
    }

    // ===============================  Play voice
    public void Player1_play() {

        try {
            // Returns early while a player is active; the voice handler additionally requires
            // state 0.
            if (inital_0_busy_1 == 1) {
                return;
            }

            // Marked busy before the player is created, so a click arriving during startup is
            // ignored.
            inital_0_busy_1 = 1;

            // Release any previous player
            killMediaPlayer();

            // The clip is chosen by row 2 at the current index. MediaPlayer.create returns null
            // when the resource cannot be prepared; start then throws and the catch below releases
            // and resets the state to idle.
            player1 = MediaPlayer.create(getActivity(), Myclass.mp3_source(eng0_and_native1_arrays[2][word_index]));
            player1.start();

            // On normal end the player is released and the state returns to idle, re-enabling the
            // voice button.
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
                    // Returning false makes MediaPlayer also invoke the completion listener, which
                    // finds player1 already null and sets the state to 0 again.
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
        // Stops only if playing, then releases and clears the reference, so a second call does
        // nothing; any exception from the player is swallowed.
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

    // ========================  Load Imageview ===============
    protected void Load_imageView(TextView textviewimage, TextView textView1, float text_size) {
        // Nothing is drawn while the fragment is detached.
        if (getActivity() == null) return;
        if (group_name.equals("Numbers")) {
            textView1.setText(eng0_and_native1_arrays[1][word_index]);
            textviewimage.setText(eng0_and_native1_arrays[0][word_index]);
        } else {
            textviewimage.setText(eng0_and_native1_arrays[1][word_index]);
        }
        // Resetting to 0 re-enables the voice button for the newly shown entry; the navigation
        // handlers have already killed any player that left the state at 1.
        inital_0_busy_1 = 0;
    }

    // ===================  Release resources
    @Override
    public void onDestroyView() {
        // State 2 is set before the player is released, so the voice handler, which requires 0,
        // starts no new audio during teardown.
        inital_0_busy_1 = 2;
        lang_locale = null;
        killMediaPlayer();
        // Each row is cleared and then the outer reference, for both array sets.
        if (eng0_and_native1_arrays != null) {
            if (eng0_and_native1_arrays[0] != null) {
                eng0_and_native1_arrays[0] = null;
            }
            if (eng0_and_native1_arrays[1] != null) {
                eng0_and_native1_arrays[1] = null;
            }
            if (eng0_and_native1_arrays[2] != null) {
                eng0_and_native1_arrays[2] = null;
            }
            eng0_and_native1_arrays = null;
        }

        if (trans_native_words_list != null) {
            if (trans_native_words_list[0] != null) {
                trans_native_words_list[0] = null;
            }
            if (trans_native_words_list[1] != null) {
                trans_native_words_list[1] = null;
            }
            if (trans_native_words_list[2] != null) {
                trans_native_words_list[1] = null;
            }
            trans_native_words_list = null;
        }
        group_name = null;
        super.onDestroyView();
    }
}
