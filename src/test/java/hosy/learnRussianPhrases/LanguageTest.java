/*
 * Drives the app through its language pickers. Each test builds an App, taps views by id and reads
 * their labels back, checking that a chosen display language relabels the first-start screen, the
 * home screen, the language screen and both menus, and that the choice lasts. The pick helper
 * opens a picker, taps a row and presses a dialog button before the caller reads anything.
 * Building a second App with null inside the same test shows what was stored, since it comes up
 * with the earlier choice rather than a fresh start.
 */
package hosy.learnRussianPhrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LanguageTest {
    /**
     * Opens the picker behind btnButton2, taps row language of the latest dialog, then presses
     * button, one of AlertDialog's BUTTON_ constants. The row is a list position: in these tests 4
     * gives Français and 5 gives Deutsch. App.idle runs after the press and before the caller
     * reads any label.
     */
    private static void pick(App app, int language, int button) {
        app.click(R.id.btnButton2);
        shadowOf(App.dialog()).clickOnItem(language);
        App.dialog().getButton(button).performClick();
        App.idle();
    }

    /**
     * The ru qualifier runs the test under a Russian device locale. With nothing saved, Russian
     * becomes the display language, yet Get_eng_display_lang_name still reports its English name.
     */
    @Test
    @Config(qualifiers = "ru")
    public void aFirstStartOnARussianDevicePicksRussian() {
        App app = new App(null);
        assertEquals("Русский", app.text(R.id.btnButton2));
        assertEquals("Я хочу выучить", app.text(R.id.textView1));
        assertEquals("Выберите свой язык", app.activity.getTitle().toString());
        assertEquals("Russian", Myclass.Get_eng_display_lang_name(app.activity));
    }

    @Test
    public void okInThePickerRelabelsAndIsKeptCancelKeepsTheOldOne() {
        App app = new App(null);
        // The negative button throws the tapped row away, so the label stays English.
        pick(app, 5, AlertDialog.BUTTON_NEGATIVE);
        assertEquals("English", app.text(R.id.btnButton2));
        // OK with the same row applies German at once: the picker label, the language to learn on
        // btnButton1 ("Russisch") and the prompt all change.
        pick(app, 5, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Deutsch", app.text(R.id.btnButton2));
        assertEquals("Russisch", app.text(R.id.btnButton1));
        assertEquals("Ich möchte lernen", app.text(R.id.textView1));
        // btnButton3 leaves the first-start screen for HomeFraq. The App built afterwards with
        // null shows German home labels, which proves the choice was stored.
        app.click(R.id.btnButton3);
        assertTrue(app.screen() instanceof HomeFraq);
        assertEquals("Wörter", new App(null).text(R.id.btnButton1));
    }

    @Test
    public void theLanguageScreenAppliesAChoiceAtOnce() {
        App app = new App("English");
        // From home, btnButton3 opens MyLangFraq. There OK alone applies the language and retitles
        // the activity, with no confirm step, and home shows French after the up arrow.
        app.click(R.id.btnButton3);
        assertTrue(app.screen() instanceof MyLangFraq);
        pick(app, 4, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Français", app.text(R.id.btnButton2));
        assertEquals("Choisissez votre langue", app.activity.getTitle().toString());
        app.menu(android.R.id.home);
        assertEquals("Mots", app.text(R.id.btnButton1));
    }

    @Test
    public void homeButtonsOpenTheMenusAndStartTheirIntents() {
        App app = new App("English");
        app.click(R.id.btnButton1);
        assertTrue(app.screen() instanceof HomePage1_fraq);
        // The up arrow brings home back after each menu, so the next button id is found on the
        // home screen.
        app.menu(android.R.id.home);
        app.click(R.id.btnButton2);
        assertTrue(app.screen() instanceof HomePage1_fraq2);
        app.menu(android.R.id.home);

        // btnButton4 starts a VIEW intent for new_app_url. btnButton6 and btnButton7 start
        // choosers, so their ACTION_SEND and mailto intents are read from EXTRA_INTENT.
        app.click(R.id.btnButton4);
        Intent intent = shadowOf(app.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(app.activity.getString(R.string.new_app_url), intent.getDataString());
        app.click(R.id.btnButton5);
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
        app.click(R.id.btnButton6);
        Intent share = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        app.click(R.id.btnButton7);
        Intent mail = shadowOf(app.activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("mailto:", mail.getDataString());
    }

    @Test
    public void theMenusListTheirRowsInTheDisplayLanguageAndARowOpensItsScreen() {
        App app = new App("Spanish");
        app.click(R.id.btnButton1);
        ListView words = app.view(R.id.listView1);
        // The words menu has 34 rows, and the last one, 33, is the days of the week. Row 26 opens
        // CommWordFrag for Animals: the stored group name stays English while the title is
        // Spanish.
        assertEquals(34, words.getAdapter().getCount());
        assertEquals("Días de la semana", words.getAdapter().getItem(33));
        shadowOf(words).performItemClick(26);
        App.idle();
        assertTrue(app.screen() instanceof CommWordFrag);
        assertEquals("Animals", Myclass.Get_group_name(app.activity));
        assertEquals("Animales", app.activity.getTitle().toString());

        // Two up presses are needed, one to leave the group screen and one to leave the menu.
        app.menu(android.R.id.home);
        app.menu(android.R.id.home);
        app.click(R.id.btnButton2);
        ListView phrases = app.view(R.id.listView1);
        // The phrases menu has 27 rows, and row 25 is the Weather group.
        assertEquals(27, phrases.getAdapter().getCount());
        shadowOf(phrases).performItemClick(25);
        App.idle();
        assertTrue(app.screen() instanceof CommWordFrag2);
        assertEquals("Weather", Myclass.Get_group_name(app.activity));
        assertEquals("Tiempo", app.activity.getTitle().toString());
    }

    @Test
    public void theRateAndSharePromptsHideForGoodOnceTapped() {
        App app = new App("English");
        // Runs once for the words menu (btnButton1) and once for the phrases menu (btnButton2). In
        // each, textView1 is a prompt that is shown until tapped and then gone.
        for (int menu = 1; menu <= 2; menu++) {
            app.click(menu == 1 ? R.id.btnButton1 : R.id.btnButton2);
            assertEquals(View.VISIBLE, app.view(R.id.textView1).getVisibility());
            app.click(R.id.textView1);
            assertEquals(View.GONE, app.view(R.id.textView1).getVisibility());
            app.menu(android.R.id.home);
        }
        // getNextStartedActivity hands back started intents oldest first. The words menu prompt
        // therefore started a chooser and the phrases menu prompt a VIEW intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(app.activity).getNextStartedActivity().getAction());
        assertEquals(Intent.ACTION_VIEW, shadowOf(app.activity).getNextStartedActivity().getAction());
        // A new App still finds both prompts gone, so one tap hides each for good.
        App again = new App(null);
        again.click(R.id.btnButton1);
        assertEquals(View.GONE, again.view(R.id.textView1).getVisibility());
        again.menu(android.R.id.home);
        again.click(R.id.btnButton2);
        assertEquals(View.GONE, again.view(R.id.textView1).getVisibility());
    }
}
