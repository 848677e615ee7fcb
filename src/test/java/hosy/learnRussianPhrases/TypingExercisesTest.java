/*
 * Plays the typing exercises through the UI: missing word, word order and enter characters under
 * the phrases menu, and enter word under the words menu. Each test opens a screen with App.openRow
 * and works out the expected answer from Myclass's loaders and what the screen shows. It then taps
 * on-screen keys through press. A finished answer raises an AppCompat dialog titled "The correct
 * answer", which assertAnswer reads. Key colours are read from ColorDrawable backgrounds to tell
 * right taps from wrong ones.
 */
package hosy.learnRussianPhrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TypingExercisesTest {
    /**
     * Ids of the ten on-screen keys, in order. press searches only the first keys of them.
     */
    private static final int[] KEYS = {R.id.btnButton0, R.id.btnButton1, R.id.btnButton2, R.id.btnButton3, R.id.btnButton4,
            R.id.btnButton5, R.id.btnButton6, R.id.btnButton7, R.id.btnButton8, R.id.btnButton9};

    /** Taps the first shown key with that text, or with another text when right is false. */
    private static Button press(App app, String text, boolean right, int keys) {
        // keys sets how many ids are searched. A hidden key is skipped, and when none matches an
        // AssertionError naming the text ends the test.
        for (int i = 0; i < keys; i++) {
            Button key = app.view(KEYS[i]);
            if (key.isShown() && text.contentEquals(key.getText()) == right) {
                app.click(key);
                return key;
            }
        }
        throw new AssertionError("no key " + text);
    }

    private static int colour(View view) {
        // Casts the background, so it works only on a view whose background is a plain
        // ColorDrawable, and throws ClassCastException otherwise.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The screens' own dialogs are AppCompat ones. */
    private static AlertDialog dialog() {
        // ShadowDialog.getLatestDialog gives the most recently shown dialog, which is the answer
        // dialog once an answer completes.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void assertAnswer(String answer) {
        // Reads the title through AppCompat's own id and the message through the platform id.
        assertEquals("The correct answer", ((TextView) dialog().findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals(answer, ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
    }

    @Test
    public void missingWordOffersTheHiddenWordAndARightPickScores() {
        ChoiceExercisesTest.play(2, 5, true);
        App app = new App("English");
        app.openRow(2, 5);
        // The first view App.tagged(-5) returns is taken as the button with the hidden word.
        // Putting it into textview1's blank must rebuild a phrase from row 1 of
        // Bring_miss_words_all.
        String hidden = ((Button) app.tagged(-5).get(0)).getText().toString();
        String phrase = app.text(R.id.textview1).replace("_______", hidden);
        assertTrue(phrase, Arrays.asList(Myclass.Bring_miss_words_all(app.activity)[1]).contains(phrase));
    }

    @Test
    public void wordOrderTakesTheWordsInOrder() {
        App app = new App("English");
        app.openRow(2, 6);
        String[][] translated = Myclass.Bring_words_all_phr(app.activity, true, false);
        // textview1 shows the translated phrase. Its index in the translated row 1 finds the
        // untranslated phrase at the same index, and that is what the keys spell word by word.
        String phrase = Myclass.Bring_words_all_phr(app.activity, false, false)[1][Arrays.asList(translated[1]).indexOf(app.text(R.id.textview1))];
        String[] words = phrase.split(" ");
        // A wrong key comes first: it turns myred and adds nothing to textview2. The search covers
        // as many keys as the phrase has words.
        Button wrong = press(app, words[0], false, words.length);
        assertEquals(app.activity.getColor(R.color.myred), colour(wrong));
        assertEquals("", app.text(R.id.textview2));
        // Each right key turns medium_sea_green, and textview2 adds a space before each word,
        // hence the leading space.
        for (String word : words) assertEquals(app.activity.getColor(R.color.medium_sea_green), colour(press(app, word, true, words.length)));
        assertEquals(" " + phrase, app.text(R.id.textview2));
        assertAnswer(phrase);
        // Going back from the answer dialog clears textview2. After this round with one wrong tap,
        // the result dialog counts 0 correct and 1 wrong.
        dialog().onBackPressed();
        App.idle();
        assertEquals("", app.text(R.id.textview2));
        app.menu(R.id.menu_resultImg);
        assertEquals("Correct answers=0\nWrong answers=1\nTotal answers=1", App.dialogMessage());
    }

    @Test
    public void enterCharactersFillsTheBlanksInOrder() {
        App app = new App("English");
        app.openRow(2, 7);
        // textview2 shows the phrase with six letters turned into dashes. The phrase is the
        // candidate that mask turns into the same text, and if several match, the last one wins.
        String masked = app.text(R.id.textview2);
        String phrase = null;
        for (String candidate : Myclass.Bring_words_all_phr(app.activity, false, false)[1]) {
            if (mask(candidate, masked).equals(masked)) phrase = candidate;
        }
        assertEquals(6, masked.chars().filter(c -> c == '-').count());
        // Each pass takes the first remaining dash and presses the phrase's letter at that
        // position among six keys, so the blanks fill left to right.
        while (app.text(R.id.textview2).contains("-")) {
            String now = app.text(R.id.textview2);
            press(app, String.valueOf(phrase.charAt(now.indexOf('-'))), true, 6);
        }
        assertEquals(phrase, app.text(R.id.textview2));
        assertAnswer(phrase);
    }

    @Test
    public void theKeysComeBackWhenTheScreenReturnsFromTheBackStack() {
        for (int[] row : new int[][]{{1, 7}, {2, 6}, {2, 7}}) {
            App app = new App("English");
            app.openRow(row[0], row[1]);
            // Putting an empty Fragment over the screen on the back stack and popping it rebuilds
            // the screen's views. The keys must have text again on the enter-word (1, 7),
            // word-order (2, 6) and enter-characters (2, 7) screens.
            app.activity.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new androidx.fragment.app.Fragment()).addToBackStack(null).commit();
            App.idle();
            app.activity.getSupportFragmentManager().popBackStack();
            App.idle();
            assertTrue(((Button) app.view(R.id.btnButton0)).getText().length() > 0);
        }
    }

    /** The candidate with the masked text's blanks put in. */
    private static String mask(String candidate, String masked) {
        // A length mismatch gives "", which never equals a non-empty masked text, so that
        // candidate drops out. Otherwise the candidate is copied with a dash wherever masked has
        // one: candidate "Hi you" with masked "H- y-u" gives "H- y-u", a match.
        if (candidate.length() != masked.length()) return "";
        StringBuilder result = new StringBuilder(candidate);
        for (int i = 0; i < masked.length(); i++) if (masked.charAt(i) == '-') result.setCharAt(i, '-');
        return result.toString();
    }

    @Test
    public void enterWordSpellsThePicturedWordAndALevelBringsWordsOfItsLength() {
        App app = new App("English");
        app.openRow(1, 7);
        for (int level : new int[]{4, 7, 10}) {
            // Level 4 is where the screen starts. 7 and 10 are chosen in imageButton1's dialog,
            // with the negative button for 7 and the neutral one for 10.
            if (level != 4) {
                app.click(R.id.imageButton1);
                dialog().getButton(level == 7 ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_NEUTRAL).performClick();
                App.idle();
            }
            String[][] words = Myclass.Bring_words_all_by_length(app.activity, level, false);
            // The shown picture's resource entry name is the word key. Its text in row 1 of the
            // level's loader is the word to spell, searched among all ten keys.
            int picture = shadowOf(((ImageView) app.view(R.id.imageView1)).getDrawable()).getCreatedFromResId();
            String word = words[1][Arrays.asList(words[0]).indexOf(app.activity.getResources().getResourceEntryName(picture))];
            assertEquals(level, word.length());
            for (char letter : word.toCharArray()) press(app, String.valueOf(letter), true, 10);
            assertEquals(word, app.text(R.id.textView1));
            assertAnswer(word);
        }
    }
}
