/*
 * Test driver that starts MainActivity under Robolectric and reaches its current fragment, views,
 * menu and dialogs. Every action runs the main looper until it is idle, so fragment changes and
 * posted work finish before the next assertion reads the screen.
 */
package hosy.learnRussianPhrases;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/** Runs MainActivity as the app joins it and drives its screens as a user would. */
class App {
    final MainActivity activity;

    /** Starts the app, with the display language saved first unless it is null. */
    App(String displayLanguage) {
        // The language is saved before the activity is built so MainActivity reads it at start.
        // With null, the saved settings stay as they are.
        if (displayLanguage != null) {
            android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
            // Saves the language's position in Eng_lang_array alongside its name, the pair that
            // Myclass's getters return.
            Myclass.Set_display_lang_id(java.util.Arrays.asList(Lang_locale.getInstance().Eng_lang_array).indexOf(displayLanguage), context);
            Myclass.Set_eng_display_lang_name(displayLanguage, context);
        }
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    static void idle() {
        // Runs every task queued on the paused main looper, such as fragment transactions and
        // posted clicks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    Fragment screen() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    @SuppressWarnings("unchecked")
    <T extends View> T view(int id) {
        // The cast is unchecked, so asking for the wrong view type fails only where the result is
        // used.
        return (T) screen().getView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(View view) {
        view.performClick();
        idle();
    }

    void click(int id) {
        click(view(id));
    }

    /** Opens row of the words (button 1) or phrases (button 2) menu from Home. */
    void openRow(int menuButton, int row) {
        click(menuButton == 1 ? R.id.btnButton1 : R.id.btnButton2);
        ListView list = view(R.id.listView1);
        // Rows count from 0 in the menu's ListView.
        shadowOf(list).performItemClick(row);
        idle();
    }

    void menu(int itemId) {
        shadowOf(activity).clickMenuItem(itemId);
        idle();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static String dialogMessage() {
        return shadowOf(dialog()).getMessage().toString();
    }

    /** The shown views of the screen that match. */
    List<View> find(Predicate<View> match) {
        List<View> found = new ArrayList<>();
        collect(screen().getView(), match, found);
        return found;
    }

    private static void collect(View view, Predicate<View> match, List<View> found) {
        // A view is taken only while shown. The walk still enters hidden groups, but their
        // children also report as not shown.
        if (view.isShown() && match.test(view)) found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), match, found);
        }
    }

    /** The views of the screen tagged with the given number: -5 the right choice, -1 a wrong one. */
    List<View> tagged(int tag) {
        // Comparing through Integer.equals matches only Integer tags; views with no tag, or a tag
        // of another type, never match.
        return find(view -> Integer.valueOf(tag).equals(view.getTag()));
    }
}
