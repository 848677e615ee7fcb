/*
 * Static helpers shared by the screens: settings kept in one private preferences file, tables read
 * from raw resources on every call, picture and clip lookup by resource name, small array
 * utilities, size conversions, and dialogs that start share, store or mail intents. Table columns
 * are picked by a language's position in Lang_locale's Eng_lang_array, so that array, lang_codes
 * and the data columns must stay in the same order. Dialog button labels come from Lang_locale, so
 * its strings must be set before any dialog opens.
 */
package hosy.learnRussianPhrases;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

/**
 * Saved settings, the app's data and the helpers the screens share. The data are tab-separated tables in
 * res/raw with a header line; their translation columns follow Lang_locale's Eng_lang_array.
 */
public class Myclass {

    /**
     * Two-letter codes at the same positions as Eng_lang_array, 22 in each; Get_lang_code indexes
     * this array with a position in that one.
     */
    private static final String[] lang_codes = {"ar", "zh", "cs", "nl", "fr", "de", "el", "hi", "id", "it", "ja",
            "ko", "fa", "pl", "pt", "ru", "es", "sv", "tr", "uk", "vi", "en"};

    //******************************** Saved settings ********************************
    private static SharedPreferences Prefs(Context context) {
        // Every setting lives in this one file. Each setter writes with apply, which returns
        // before the write reaches disk.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    /**
     * -1 until a language is saved; Bring_rows treats -1 as index 21, which is English.
     */
    public static int Get_display_lang_id(Context context) { return Prefs(context).getInt("display_lang_id", -1); }

    public static void Set_display_lang_id(int id, Context context) { Prefs(context).edit().putInt("display_lang_id", id).apply(); }

    public static String Get_eng_display_lang_name(Context context) { return Prefs(context).getString("display_lang_name", "English"); }

    public static void Set_eng_display_lang_name(String name, Context context) { Prefs(context).edit().putString("display_lang_name", name).apply(); }

    public static String Get_main_item_name(Context context) { return Prefs(context).getString("main_item_name", ""); }

    public static void Set_main_item_name(String name, Context context) { Prefs(context).edit().putString("main_item_name", name).apply(); }

    /**
     * Defaults to "all" when no group has been saved.
     */
    public static String Get_group_name(Context context) { return Prefs(context).getString("group_name", "all"); }

    public static void Set_group_name(String name, Context context) { Prefs(context).edit().putString("group_name", name).apply(); }

    public static boolean Get_rate_unlock(Context context) { return Prefs(context).getBoolean("rate_unlock", false); }

    public static void Set_rate_unlock(boolean unlock, Context context) { Prefs(context).edit().putBoolean("rate_unlock", unlock).apply(); }

    public static boolean Get_share_unlock(Context context) { return Prefs(context).getBoolean("share_unlock", false); }

    public static void Set_share_unlock(boolean unlock, Context context) { Prefs(context).edit().putBoolean("share_unlock", unlock).apply(); }

    /**
     * Sound stays on until the user turns it off.
     */
    public static boolean Get_voice(Context context) { return Prefs(context).getBoolean("voice", true); }

    public static void Set_voice(boolean voice, Context context) { Prefs(context).edit().putBoolean("voice", voice).apply(); }

    /** 0 while ads show; nothing in the app sets it. */
    public static int Get_Ads_remove(Context context) { return Prefs(context).getInt("ads_remove", 0); }

    //******************************** Data ********************************
    private static List<String[]> Read_table(Context context, int raw_id) {
        List<String[]> rows = new ArrayList<>();
        // The resource is opened again on each call, so every Bring_ method reads and parses its
        // whole table anew.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                context.getResources().openRawResource(raw_id), StandardCharsets.UTF_8))) {
            // The first line holds the column names and is read only to skip it.
            String line = reader.readLine(); // header
            while ((line = reader.readLine()) != null) {
                // The -1 limit keeps trailing empty fields, so a row whose last translations are
                // blank still has every column index. Blank lines are dropped.
                if (!line.isEmpty()) rows.add(line.split("\t", -1));
            }
        } catch (IOException e) {
            // A read failure becomes an unchecked exception rather than a partial table.
            throw new RuntimeException(e);
        }
        return rows;
    }

    private static int Lang_index(String eng_lang_name) {
        // Position in Eng_lang_array, or -1 for a name not in it; for example "German" gives 5.
        return Arrays.asList(Lang_locale.getInstance().Eng_lang_array).indexOf(eng_lang_name);
    }

    /** The column of the ui table in the given language, for the rows whose key starts with the prefix. */
    private static String[] Ui_rows(Context context, String eng_lang_name, String prefix) {
        List<String> list = new ArrayList<>();
        // Column 0 holds the key, so a language's text sits one column to the right of its
        // position: German, at 5, reads column 6. An unknown name gives -1 and so column 0, the
        // key itself.
        int column = 1 + Lang_index(eng_lang_name);
        for (String[] row : Read_table(context, R.raw.ui)) {
            // Rows keep their table order, so the "s." rows must appear in the order Set_strings
            // expects.
            if (row[0].startsWith(prefix)) list.add(row[column]);
        }
        return list.toArray(new String[0]);
    }

    /** The 29 texts in the order of Lang_locale.Set_strings. */
    public static String[] Bring_strings(Context context, String eng_lang_name) {
        return Ui_rows(context, eng_lang_name, "s.");
    }

    public static String[] Get_home_list(Context context, String eng_lang_name, boolean phrases) {
        return Ui_rows(context, eng_lang_name, phrases ? "p." : "h.");
    }

    /** The names of all display languages in the given language, in Eng_lang_array order. */
    public static String[] Get_lang_list_native(Context context, String eng_lang_name) {
        return Ui_rows(context, eng_lang_name, "l.");
    }

    public static String Get_lang_code(String eng_lang_name) {
        // For a name not in Eng_lang_array the index is -1 and this throws
        // ArrayIndexOutOfBoundsException.
        return lang_codes[Lang_index(eng_lang_name)];
    }

    /**
     * Rows of a table whose first column matches the group (null: every group but Verbs and Adjectives),
     * as row 0 the key column, row 1 the Russian column or with trans its translation in the display
     * language, and row 2 the clip key column where there is one. rand_dif shuffles the rows together.
     */
    private static String[][] Bring_rows(Context context, int raw_id, String group, boolean trans, boolean rand_dif) {
        // words and phrases: group, key, Russian, translations; numbers: group, shown, clip key, Russian, translations
        int russian = raw_id == R.raw.numbers ? 3 : 2;
        // With no saved language (-1), index 21 is used, which is English in Eng_lang_array.
        int lang_id = Get_display_lang_id(context);
        // Translations start right after the Russian column. The words table with German (5) reads
        // column 2+1+5 = 8. The numbers table with English (21) reads column 3+1+21 = 25.
        int column = russian + 1 + (lang_id == -1 ? 21 : lang_id);
        List<String[]> rows = new ArrayList<>();
        for (String[] row : Read_table(context, raw_id)) {
            // A named group must match exactly. With null, every row except those of the Verbs and
            // Adjectives groups is kept, in whichever table is read.
            boolean in_group = group == null ? !row[0].equals("Verbs") && !row[0].equals("Adjectives") : row[0].equals(group);
            if (in_group) rows.add(row);
        }
        // Whole rows are shuffled before the split, so key, text and clip key stay aligned at each
        // index.
        if (rand_dif) Collections.shuffle(rows);
        // Only the numbers table gets a third row, for the clip key.
        String[][] result = new String[russian == 3 ? 3 : 2][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            result[0][i] = rows.get(i)[1];
            // With trans, the display-language column replaces the Russian one rather than being
            // added to it.
            result[1][i] = rows.get(i)[trans ? column : russian];
            if (russian == 3) result[2][i] = rows.get(i)[2];
        }
        return result;
    }

    public static String[][] Bring_words_all(Context context, boolean trans, boolean rand_dif) {
        return Bring_rows(context, R.raw.words, null, trans, rand_dif);
    }

    public static String[][] Bring_words_group(Context context, String group, boolean trans) {
        return Bring_rows(context, R.raw.words, group, trans, false);
    }

    public static String[][] Bring_verbs_or_adjective(Context context, String group, boolean trans) {
        return Bring_words_group(context, group, trans);
    }

    public static String[][] Bring_words_all_phr(Context context, boolean trans, boolean rand_dif) {
        return Bring_rows(context, R.raw.phrases, null, trans, rand_dif);
    }

    public static String[][] Bring_words_group_phr(Context context, String group, boolean trans) {
        return Bring_rows(context, R.raw.phrases, group, trans, false);
    }

    /** Rows: the text shown large, the word, the clip key. */
    public static String[][] Bring_numbers(Context context, String group, boolean trans) {
        return Bring_rows(context, R.raw.numbers, group, trans, false);
    }

    public static String[][] Bring_miss_words_all(Context context) {
        return Bring_words_all_phr(context, false, false);
    }

    /** The words whose Russian text has the given number of letters. */
    public static String[][] Bring_words_all_by_length(Context context, int length, boolean trans) {
        String[][] all = Bring_words_all(context, false, false);
        // Neither read shuffles, so the same index names the same word in both.
        String[][] all_trans = trans ? Bring_words_all(context, true, false) : all;
        List<Integer> fit = new ArrayList<>();
        for (int i = 0; i < all[1].length; i++) {
            // Compares the Russian text's char count, spaces and hyphens included, so an entry of
            // two words counts both words and the space between them.
            if (all[1][i].length() == length) fit.add(i);
        }
        String[][] result = new String[2][fit.size()];
        for (int i = 0; i < fit.size(); i++) {
            result[0][i] = all[0][fit.get(i)];
            // Row 0 stays the key; row 1 is the translation when trans is set and the Russian text
            // otherwise.
            result[1][i] = all_trans[1][fit.get(i)];
        }
        return result;
    }

    /** Row 0 the words, row 1 their antonyms. */
    public static String[][] Bring_words_Antonyms(Context context) {
        // Only the first two columns of the antonyms table are used, in table order.
        List<String[]> rows = Read_table(context, R.raw.antonyms);
        String[][] result = new String[2][rows.size()];
        for (int i = 0; i < rows.size(); i++) {
            result[0][i] = rows.get(i)[0];
            result[1][i] = rows.get(i)[1];
        }
        return result;
    }

    //******************************** Pictures and sound ********************************
    /** A phrase made a resource name: lower case, each run of other characters one '_'. */
    public static String Suit_phr(String phrase) {
        // Locale.ROOT keeps lower-casing the same whatever the device locale. Runs outside a-z and
        // 0-9 then become one '_' and underscores at the ends are cut, so "How are you?" becomes
        // "how_are_you". Text with no Latin letters or digits ends up empty.
        return phrase.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "_").replaceAll("^_+|_+$", "");
    }

    public static void Image_source(ImageView imageView, String name) {
        Context context = imageView.getContext();
        // The drawable is found by name at run time, and getIdentifier returns 0 when no drawable
        // has that name.
        imageView.setImageResource(context.getResources().getIdentifier(name, "drawable", context.getPackageName()));
    }

    /** The raw id of the clip of that name, 0 when there is none. */
    public static int mp3_source(String name) {
        try {
            // Reads the static int field of that name on the generated R.raw class by reflection.
            // A missing name throws NoSuchFieldException, which lands in the catch.
            return R.raw.class.getField(name).getInt(null);
        } catch (Exception e) {
            return 0;
        }
    }

    public static ImageView Compine_two_Images(ImageView imageView, String name) {
        Context context = imageView.getContext();
        Drawable mark = context.getResources().getDrawable(
                context.getResources().getIdentifier(name, "drawable", context.getPackageName()), null);
        // The mark is drawn over the picture already in the view, so that picture must be set
        // first. Calling again nests the result inside another layer.
        imageView.setImageDrawable(new LayerDrawable(new Drawable[]{imageView.getDrawable(), mark}));
        return imageView;
    }

    //******************************** Arrays ********************************
    public static boolean item_in_array(int[] array, int item) {
        for (int i : array) if (i == item) return true;
        return false;
    }

    public static boolean string_in_array(String[] array, String item) {
        return Arrays.asList(array).contains(item);
    }

    public static String Get_string_from_array(String[] words) {
        return String.join(" ", words);
    }

    /** The distinct words of b that are not in a, in order. */
    public static String[] uniqe_array(String[] a, String[] b) {
        // LinkedHashSet drops repeats and keeps first-seen order: a = {"a"} and b =
        // {"b","a","b","c"} give {"b","c"}.
        LinkedHashSet<String> words = new LinkedHashSet<>(Arrays.asList(b));
        words.removeAll(Arrays.asList(a));
        return words.toArray(new String[0]);
    }

    public static String[] Array_shuffle(String[] array) {
        // Shuffles a copy, so the caller's array keeps its order.
        List<String> list = new ArrayList<>(Arrays.asList(array));
        Collections.shuffle(list);
        return list.toArray(new String[0]);
    }

    public static int[] sort_array(int[] array) {
        // Sorts a clone and leaves the argument untouched.
        int[] sorted = array.clone();
        Arrays.sort(sorted);
        return sorted;
    }

    /** The word's distinct letters in random order, at most ten. */
    public static String[] Get_actual_array_of_characters(String word) {
        // split("") yields one string per char. "мама папа" gives the letters м, а and п once the
        // repeats and the space are gone. An empty word yields a single empty string.
        LinkedHashSet<String> letters = new LinkedHashSet<>(Arrays.asList(word.split("")));
        letters.remove(" ");
        List<String> list = new ArrayList<>(letters);
        Collections.shuffle(list);
        // The cut to ten comes after the shuffle, so for a word with more than ten distinct
        // letters, which ten survive is random.
        return list.subList(0, Math.min(10, list.size())).toArray(new String[0]);
    }

    //******************************** Screen ********************************
    /** The screen's width in dp. */
    public static int Get_real_width_height(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // Real metrics cover the whole display, system bars included.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        // Pixels divided by density give dp, and the cast truncates: 1080 px at density 2.625 is
        // 411 dp.
        return (int) (metrics.widthPixels / metrics.density);
    }

    /** 17 for phones, 22 for large phones, 28 for tablets. */
    public static float CalculateTextSize(Activity activity) {
        int width = Get_real_width_height(activity);
        // The thresholds are in dp; the 411 dp example above falls in the middle band and gives
        // 22.
        return width < 400 ? 17 : width < 600 ? 22 : 28;
    }

    public static int getInDp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // which becomes 5 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static void SetTextSize(TextView textView, float size) {
        // The one-argument setTextSize takes scaled pixels (sp).
        textView.setTextSize(size);
    }

    public static ListAdapter Display_Lang_list(String[] list, Activity activity) {
        // Uses the platform's single-choice row layout, so each language shows with a radio mark.
        return new ArrayAdapter<>(activity, android.R.layout.select_dialog_singlechoice, list);
    }

    //******************************** Dialogs and intents ********************************
    public static void Show_message(Activity activity, String title, String message) {
        // A null listener means OK only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(Lang_locale.getInstance().Ok, null).show();
    }

    /** The result, and on OK a way to share it. */
    public static void show_share_dialog(Activity activity, String title, String result) {
        // The title serves both the dialog and the share chooser.
        Ask(activity, title, result, Intent.createChooser(Share_intent(result), title));
    }

    /** Shows the message and starts the intent on OK. */
    private static void Ask(final Activity activity, String title, String message, final Intent intent) {
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(Lang_locale.getInstance().Ok, new DialogInterface.OnClickListener() {
                    // The intent starts only on OK; Cancel's null listener just dismisses and
                    // starts nothing.
                    public void onClick(DialogInterface dialog, int which) { activity.startActivity(intent); }
                })
                .setNegativeButton(Lang_locale.getInstance().Cancel, null).show();
    }

    private static Intent Share_intent(String text) {
        return new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
    }

    public static void request_share(Activity activity, boolean ask) {
        // The shared text is the app name and, on the next line, the store page of this package.
        String text = activity.getString(R.string.app_name) + "\nhttps://play.google.com/store/apps/details?id="
                + activity.getPackageName();
        Intent intent = Intent.createChooser(Share_intent(text), Lang_locale.getInstance().Send_the_app_to_your_friends);
        // With ask, the user confirms first; without it, the chooser opens at once.
        if (ask) Ask(activity, "", Lang_locale.getInstance().Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends, intent);
        else activity.startActivity(intent);
    }

    public static void request_stars(Activity activity, boolean ask) {
        // The market scheme opens this package's page in a store app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (ask) Ask(activity, "", Lang_locale.getInstance().If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars, intent);
        else activity.startActivity(intent);
    }

    public static void request_new_app(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static void request_moreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:hosy")));
    }

    public static void send_feedback(Activity activity) {
        // ACTION_SENDTO with a bare mailto: URI limits the choice to mail apps. The subject is the
        // app name plus the localized suggestion text.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name) + ": " + Lang_locale.getInstance().Send_suggestion);
        activity.startActivity(Intent.createChooser(intent, Lang_locale.getInstance().Send_suggestion));
    }

    public static boolean Myconnected(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, so both checks are needed.
        return info != null && info.isConnected();
    }
}
