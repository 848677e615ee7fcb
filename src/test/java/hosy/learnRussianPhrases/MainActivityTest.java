/*
 * Checks where MainActivity opens and how its frame behaves. App(null), with nothing saved, lands
 * on StartMyLangFraq in English. App with a saved language goes straight to HomeFraq with all
 * seven home buttons labelled in that language. The other tests cover the ad frame's tap message
 * and the up arrow's back steps.
 */
package hosy.learnRussianPhrases;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void firstStartShowsTheLanguageScreen() {
        App app = new App(null);
        assertTrue(app.screen() instanceof StartMyLangFraq);
        assertEquals("I want to learn", app.text(R.id.textView1));
        assertEquals("Russian", app.text(R.id.btnButton1));
    }

    @Test
    public void laterStartsShowHomeInTheSavedLanguage() {
        App app = new App("German");
        assertTrue(app.screen() instanceof HomeFraq);
        assertEquals("Wörter", app.text(R.id.btnButton1));
        assertEquals("Sätze", app.text(R.id.btnButton2));
        assertEquals("Wähle deine Sprache", app.text(R.id.btnButton3));
        assertEquals("Lerne jede Sprache", app.text(R.id.btnButton4));
        assertEquals("Weitere nützliche Apps", app.text(R.id.btnButton5));
        assertEquals("Sende die App an deine Freunde", app.text(R.id.btnButton6));
        assertEquals("Vorschlag senden", app.text(R.id.btnButton7));
    }

    @Test
    public void aTapOnTheEmptyBannerSaysTryLater() {
        App app = new App("French");
        // With no ad loaded, a tap on the ad frame's first child shows a dialog asking to try
        // later, in the display language (here French).
        FrameLayout ads = app.activity.findViewById(R.id.ad_framelayout);
        app.click(ads.getChildAt(0));
        assertEquals("Veuillez réessayer plus tard", App.dialogMessage());
    }

    @Test
    public void theUpArrowGoesBackWhereTheScreenAllowsIt() {
        App app = new App("English");
        // openRow(1, 10) reaches a screen under the first menu. The first up arrow returns to
        // HomePage1_fraq and the second to HomeFraq.
        app.openRow(1, 10);
        app.menu(android.R.id.home);
        assertTrue(app.screen() instanceof HomePage1_fraq);
        app.menu(android.R.id.home);
        assertTrue(app.screen() instanceof HomeFraq);
    }
}
