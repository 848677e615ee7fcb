/*
 * Robolectric tests of the browsing screens: paging through a word group, the translation dialog
 * and a change of display language, clip playback, the rating and sharing prompts, number and day
 * groups, and phrase groups. Each test starts a fresh App and opens a menu row by its index. It
 * then checks the shown text against the tables Myclass reads, mapping that text back to the key
 * that names pictures and clips.
 */
package hosy.learnRussianPhrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
    /** The key of the item whose Russian text the screen shows. */
    private static String shownKey(App app, String[][] items, int textId) {
        // Looks the shown text up among the Russian texts. The assertion's message is that text,
        // so a miss reports what was on screen.
        int index = Arrays.asList(items[1]).indexOf(app.text(textId));
        assertTrue(app.text(textId), index >= 0);
        return items[0][index];
    }

    @Test
    public void aWordGroupShowsPictureAndTextAndWrapsRound() {
        App app = new App("English");
        // Row 10 of the words menu is expected to be the Body parts group.
        app.openRow(1, 10);
        String[][] body = Myclass.Bring_words_group(app.activity, "Body parts", false);
        String first = shownKey(app, body, R.id.textView1);
        ImageView picture = app.view(R.id.imageView1);
        assertEquals(app.activity.getResources().getIdentifier(first, "drawable", app.activity.getPackageName()),
                shadowOf(picture.getDrawable()).getCreatedFromResId());
        // Two clicks on either arrow bring back the first key, so the test relies on the group
        // cycling through two items.
        app.click(R.id.imageButton44);
        String second = shownKey(app, body, R.id.textView1);
        assertNotEquals(first, second);
        app.click(R.id.imageButton44);
        assertEquals(first, shownKey(app, body, R.id.textView1));
        app.click(R.id.imageButton22);
        app.click(R.id.imageButton22);
        assertEquals(first, shownKey(app, body, R.id.textView1));
    }

    @Test
    public void theTranslationPairsTheRussianWithTheDisplayLanguage() {
        App app = new App("German");
        app.openRow(1, 21);
        app.click(R.id.imageButton33);
        String russian = app.text(R.id.textView1);
        // The group holds two items, so the expected German word depends on which Russian word is
        // shown.
        String german = russian.equals("ложка") ? "Löffel" : "Pfanne";
        assertEquals(russian + "\n" + german, App.dialogMessage());

        app.menu(android.R.id.home);
        app.menu(android.R.id.home);
        app.click(R.id.btnButton3);
        App.idle();
        app.click(R.id.btnButton2);
        // Item 9 of the language list is Italian in Eng_lang_array, so after OK the same
        // translation check expects Italian.
        shadowOf(App.dialog()).clickOnItem(9);
        App.dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        app.menu(android.R.id.home);
        app.openRow(1, 21);
        app.click(R.id.imageButton33);
        russian = app.text(R.id.textView1);
        assertEquals(russian + "\n" + (russian.equals("ложка") ? "cucchiaio" : "padella"), App.dialogMessage());
    }

    @Test
    public void theSpeakerPlaysTheItemsClipWithTheVerbPrefix() {
        App app = new App("English");
        app.openRow(1, 1);
        // Verb clips carry a "v_" prefix before the item's key.
        String clip = "v_" + shownKey(app, Myclass.Bring_verbs_or_adjective(app.activity, "Verbs", false), R.id.textView1);
        DataSource source = DataSource.toDataSource("android.resource://" + app.activity.getPackageName() + "/" + Myclass.mp3_source(clip));
        // Robolectric's player needs media info registered for a data source; here it is 500 ms
        // long with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(source, new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The listener records each player created, so the click must create exactly one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app.click(R.id.imageButton2);
        assertEquals(1, players.size());
        assertEquals(source, players.get(0).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());
    }

    @Test
    public void starAndShareAskFirstThenOpenTheStoreOrShare() {
        App app = new App("English");
        app.openRow(1, 2);
        app.click(R.id.imageButton4);
        assertEquals(Lang_locale.getInstance().If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars, App.dialogMessage());
        // Nothing starts before the prompt is confirmed.
        assertEquals(null, shadowOf(app.activity).getNextStartedActivity());
        App.dialog().getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        App.idle();
        // getNextStartedActivity removes the intent it returns, so the later null check sees only
        // what Cancel started.
        assertEquals("market://details?id=hosy.learnRussianPhrases", shadowOf(app.activity).getNextStartedActivity().getDataString());
        app.click(R.id.imageButton3);
        assertEquals(Lang_locale.getInstance().Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends, App.dialogMessage());
        App.dialog().getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        App.idle();
        assertEquals(null, shadowOf(app.activity).getNextStartedActivity());
    }

    @Test
    public void numbersShowTheDigitLargeAndDaysTheDay() {
        App app = new App("English");
        app.openRow(1, 28);
        String[][] numbers = Myclass.Bring_numbers(app.activity, "Numbers", false);
        // The large text is matched against row 0 of the numbers rows to find the word that should
        // sit under it.
        int index = Arrays.asList(numbers[0]).indexOf(app.text(R.id.textviewimage));
        assertTrue(app.text(R.id.textviewimage).matches("[0-9]+"));
        assertEquals(numbers[1][index], app.text(R.id.textView1));

        app.menu(android.R.id.home);
        // One step home lands back on the words list, where row 33 is expected to hold the days.
        shadowOf((android.widget.ListView) app.view(R.id.listView1)).performItemClick(33);
        App.idle();
        assertTrue(Arrays.asList("понедельник", "вторник", "среда", "четверг", "пятница", "суббота", "воскресенье")
                .contains(app.text(R.id.textviewimage)));
        // Days show only the large text; the word line is hidden.
        assertEquals(View.GONE, app.view(R.id.textView1).getVisibility());
    }

    @Test
    public void aPhraseGroupShowsItsPhrases() {
        App app = new App("English");
        app.openRow(2, 16);
        String key = shownKey(app, Myclass.Bring_words_group_phr(app.activity, "Greetings", false), R.id.textView1);
        ImageView picture = app.view(R.id.imageView1);
        // Phrase pictures and clips are named by Suit_phr of the key, not by the raw key.
        assertEquals(app.activity.getResources().getIdentifier(Myclass.Suit_phr(key), "drawable", app.activity.getPackageName()),
                shadowOf(picture.getDrawable()).getCreatedFromResId());
        DataSource clip = DataSource.toDataSource("android.resource://" + app.activity.getPackageName() + "/" + Myclass.mp3_source(Myclass.Suit_phr(key)));
        ShadowMediaPlayer.addMediaInfo(clip, new ShadowMediaPlayer.MediaInfo(500, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        app.click(R.id.imageButton2);
        app.menu(android.R.id.home);
        // Leaving the screen is expected to have released the player.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
    }
}
