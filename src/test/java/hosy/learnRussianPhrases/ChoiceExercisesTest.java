/*
 * Robolectric tests that play each choice exercise of the words and phrases menus through one
 * shared script, then check antonym choices. play relies on views tagged -1 and -5 for wrong and
 * right answers. It also relies on the totals shown in the result and share dialogs.
 */
package hosy.learnRussianPhrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChoiceExercisesTest {
    private static boolean marked(View view, int style) {
        // A picture counts as marked once a mark is layered over it, so the style argument matters
        // only for other views.
        if (view instanceof ImageView) return ((ImageView) view).getDrawable() instanceof LayerDrawable;
        return shadowOf(view.getBackground()).getCreatedFromResId() == style;
    }

    /** The ">>" text, or the picture that turns into next once the answer is found. */
    private static void next(App app) {
        List<View> next = app.find(view -> view instanceof TextView && ">>".contentEquals(((TextView) view).getText()));
        next.addAll(app.tagged(1));
        // Takes the first match, so a ">>" text wins over a picture tagged 1.
        app.click(next.get(0));
    }

    /** A wrong pick, then the right one, then nine right answers; the next question shares the totals. */
    static void play(int menu, int row, boolean voiceItem) {
        App app = new App("English");
        app.openRow(menu, row);
        View wrong = app.tagged(-1).get(0);
        app.click(wrong);
        // The second click on the same wrong choice must add nothing. The view's tag is expected
        // to be 0 afterwards, and the totals below still show one wrong answer.
        app.click(wrong);
        assertEquals(0, wrong.getTag());
        assertTrue(marked(wrong, R.drawable.xm_buttonredstyle));
        View right = app.tagged(-5).get(0);
        app.click(right);
        assertTrue(wrong instanceof ImageView ? marked(right, 0)
                : !app.find(view -> view instanceof Button && marked(view, R.drawable.xm_buttongreenstyle)).isEmpty());
        app.menu(R.id.menu_resultImg);
        // A question answered after a wrong pick counts only as wrong, so the totals read 0
        // correct out of 1.
        assertEquals("Correct answers=0\nWrong answers=1\nTotal answers=1", App.dialogMessage());
        for (int i = 0; i < 9; i++) {
            next(app);
            app.click(app.tagged(-5).get(0));
        }
        // The tenth next ends the round after ten answers, nine right and one wrong, and opens the
        // share dialog.
        next(app);
        assertEquals("Share your results with friends", shadowOf(App.dialog()).getTitle().toString());
        assertEquals("Correct answers=9\nWrong answers=1\nTotal answers=10", App.dialogMessage());
        App.dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        // The chooser wraps the share intent, so the text sits in its EXTRA_INTENT extra.
        android.content.Intent share = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(android.content.Intent.EXTRA_INTENT);
        assertEquals("Correct answers=9\nWrong answers=1\nTotal answers=10", share.getStringExtra(android.content.Intent.EXTRA_TEXT));
        if (voiceItem) {
            app.menu(R.id.menu_voice);
            assertFalse(Myclass.Get_voice(app.activity));
            // A second App reads the same saved settings, showing that the voice choice persists.
            assertFalse(Myclass.Get_voice(new App(null).activity));
        }
    }

    @Test
    public void chooseImage() {
        play(1, 3, true);
    }

    @Test
    public void chooseImageOfAPhrase() {
        play(2, 1, true);
    }

    @Test
    public void listenAndChooseImage() {
        play(1, 4, false);
    }

    @Test
    public void listenAndChooseImageOfAPhrase() {
        play(2, 2, false);
    }

    @Test
    public void chooseWord() {
        play(1, 5, true);
    }

    @Test
    public void choosePhrase() {
        play(2, 3, true);
    }

    @Test
    public void listenAndChooseWord() {
        play(1, 6, false);
    }

    @Test
    public void listenAndChoosePhrase() {
        play(2, 4, false);
    }

    @Test
    public void translationTest() {
        play(1, 8, true);
    }

    @Test
    public void translationTestOfPhrases() {
        play(2, 8, true);
    }

    @Test
    public void antonyms() {
        play(1, 9, true);
        App app = new App("English");
        app.openRow(1, 9);
        String[][] pairs = Myclass.Bring_words_Antonyms(app.activity);
        String antonym = pairs[1][Arrays.asList(pairs[0]).indexOf(app.text(R.id.textview1))];
        assertEquals(antonym, ((Button) app.tagged(-5).get(0)).getText().toString());
        // The right choice plus the wrong ones make four buttons.
        assertEquals(4, app.tagged(-1).size() + 1);
    }
}
