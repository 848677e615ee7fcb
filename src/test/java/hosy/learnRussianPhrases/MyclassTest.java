/*
 * Tests Myclass's static helpers against the app's resources. Every display language must have
 * complete, trimmed text arrays of fixed sizes. Every word, verb, adjective, number and phrase
 * group must have a drawable and an mp3 clip for each item. The loaders, the length filter, the
 * key conversion and the small array helpers must give the results shown. Loaders asked to
 * translate use the language last passed to Set_display_lang_id, so the tests set it before
 * relying on translations.
 */
package hosy.learnRussianPhrases;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MyclassTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * English names of the display languages in picker order. Index 21 is English and index 5
     * German.
     */
    private final String[] languages = Lang_locale.getInstance().Eng_lang_array;

    /**
     * The 22 word groups, spelled as Bring_words_group expects them. Verbs, adjectives, numbers
     * and days go through their own loaders below.
     */
    private static final List<String> WORD_GROUPS = Arrays.asList("Body parts", "Clothes and accessories",
            "Communications and technology", "Devices and tools", "Education", "Entertainment and media",
            "Feelings and experiences", "Food and drink", "Fruits and vegetable", "Health and exercise", "House and home",
            "Kitchen", "Places and buildings", "Sport", "Travel and transport", "Work and jobs", "Animals", "Birds",
            "Colors", "Shapes", "Planets", "Insects");
    private static final List<String> PHRASE_GROUPS = Arrays.asList("Accommodations", "General expressions",
            "Communication difficulties", "Dining", "Emergency and health", "Entertainment", "General questions",
            "Greetings", "Location", "Making friends", "Miscellaneous", "Numbers and money", "Phone internet mail",
            "Shopping", "Time and dates", "Travel and directions", "Weather", "Work");

    /**
     * Fails, tagged with where, unless texts has exactly count entries and each one is non-null,
     * non-empty and free of leading or trailing white space. The null check comes first, so a null
     * entry fails the assertion rather than throwing.
     */
    private static void assertFilled(String where, String[] texts, int count) {
        assertEquals(where, count, texts.length);
        for (String text : texts) assertTrue(where, text != null && !text.isEmpty() && text.equals(text.trim()));
    }

    /**
     * getIdentifier gives 0 when the package has no resource of that name and type, so any other
     * value means it exists.
     */
    private boolean exists(String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName()) != 0;
    }

    @Test
    public void everyDisplayLanguageHasAllItsTextsAndItsOwnName() {
        assertEquals("English", languages[21]);
        for (int i = 0; i < languages.length; i++) {
            String code = Myclass.Get_lang_code(languages[i]);
            // Each name must round-trip: the code from Get_lang_code, wrapped in a Locale, must
            // name the same language in English.
            assertEquals(languages[i], new Locale(code).getDisplayLanguage(Locale.ENGLISH));
            assertFilled(languages[i], Myclass.Bring_strings(context, languages[i]), 29);
            assertFilled(languages[i], Myclass.Get_home_list(context, languages[i], false), 34);
            assertFilled(languages[i], Myclass.Get_home_list(context, languages[i], true), 27);
            assertFilled(languages[i], Myclass.Get_lang_list_native(context, languages[i]), 22);
            // The loaders below translate into the language set here, so it is set to i first. Row
            // 1 of each result must then have one filled text per key in row 0.
            Myclass.Set_display_lang_id(i, context);
            for (String[][] items : Arrays.asList(Myclass.Bring_words_all(context, true, false),
                    Myclass.Bring_words_all_phr(context, true, false), Myclass.Bring_numbers(context, "Days", true))) {
                assertFilled(languages[i], items[1], items[0].length);
            }
        }
    }

    @Test
    public void everyGroupHasItemsWithPicturesAndClips() {
        for (String group : WORD_GROUPS) {
            String[][] words = Myclass.Bring_words_group(context, group, false);
            assertTrue(group, words[0].length >= 2);
            // Word keys serve directly as drawable names and as mp3_source keys, where 0 means no
            // clip.
            for (String key : words[0]) assertTrue(key, exists(key, "drawable") && Myclass.mp3_source(key) != 0);
        }
        for (String group : new String[]{"Verbs", "Adjectives"}) {
            String[][] words = Myclass.Bring_verbs_or_adjective(context, group, false);
            assertTrue(group, words[0].length >= 2);
            // Verb and adjective clips prefix the key with the group's lower-case first letter and
            // an underscore, so a key k under Verbs uses clip v_k. The picture uses the bare key.
            for (String key : words[0]) assertTrue(key, exists(key, "drawable") && Myclass.mp3_source(group.substring(0, 1).toLowerCase() + "_" + key) != 0);
        }
        for (String group : new String[]{"Numbers", "Days"}) {
            String[][] numbers = Myclass.Bring_numbers(context, group, false);
            assertTrue(group, numbers[0].length >= 2);
            // Clips for numbers and days are keyed by row 2, the English texts. Rows 0 and 1 hold
            // the digit and the translation, as a later test shows.
            for (String key : numbers[2]) assertTrue(key, Myclass.mp3_source(key) != 0);
        }
        for (String group : PHRASE_GROUPS) {
            String[][] phrases = Myclass.Bring_words_group_phr(context, group, false);
            assertTrue(group, phrases[0].length >= 2);
            // Phrase keys are whole sentences, so Suit_phr turns them into resource names first.
            for (String key : phrases[0]) assertTrue(key, exists(Myclass.Suit_phr(key), "drawable") && Myclass.mp3_source(Myclass.Suit_phr(key)) != 0);
        }
        // Row 1 of the antonyms must hold no duplicates: its length equals the size of the set
        // built from it.
        assertEquals(Myclass.Bring_words_Antonyms(context)[1].length, new HashSet<>(Arrays.asList(Myclass.Bring_words_Antonyms(context)[1])).size());
    }

    @Test
    public void loadersReturnNewParallelRowsAndAllWordsLeaveOutVerbsAndAdjectives() {
        Myclass.Set_display_lang_id(5, context);
        String[][] plain = Myclass.Bring_words_all(context, false, false);
        String[][] translated = Myclass.Bring_words_all(context, true, false);
        // Each call builds new arrays rather than handing back a cached one.
        assertNotSame(plain, Myclass.Bring_words_all(context, false, false));
        // Translation changes only row 1. The keys in row 0 match, and row 1 holds Russian when
        // translate is false and German (id 5) when it is true.
        assertArrayEquals(plain[0], translated[0]);
        int hand = Arrays.asList(plain[0]).indexOf("hand");
        assertEquals("рука", plain[1][hand]);
        assertEquals("Hand", translated[1][hand]);
        // Verb and adjective keys such as go and big stay out of the all-words list.
        assertTrue(!Arrays.asList(plain[0]).contains("go") && !Arrays.asList(plain[0]).contains("big"));
        String[][] shuffled = Myclass.Bring_words_all(context, false, true);
        // Shuffling moves whole columns, so each key keeps its text.
        assertEquals("рука", shuffled[1][Arrays.asList(shuffled[0]).indexOf("hand")]);
        String[][] numbers = Myclass.Bring_numbers(context, "Numbers", true);
        // With translation on, numbers give the digit, the German word and the English word in
        // rows 0 to 2.
        assertArrayEquals(new String[]{"1", "eins", "one"}, new String[]{numbers[0][0], numbers[1][0], numbers[2][0]});
    }

    @Test
    public void wordsByLengthFitTheLevel() {
        for (int level : new int[]{4, 7, 10}) {
            String[][] words = Myclass.Bring_words_all_by_length(context, level, false);
            assertTrue(words[1].length > 0);
            // The level is the exact length of every word in row 1, checked for 4, 7 and 10.
            for (String word : words[1]) assertEquals(word, level, word.length());
        }
    }

    @Test
    public void phraseKeysBecomeResourceNamesOnce() {
        // Suit_phr lower-cases, drops punctuation and joins the words with underscores. Applied
        // twice, it gives the same name as once.
        assertEquals("is_breakfast_included", Myclass.Suit_phr("Is breakfast included?"));
        assertEquals("hello_how_are_you", Myclass.Suit_phr(Myclass.Suit_phr("Hello, how are you")));
    }

    @Test
    public void wordAndLetterRules() {
        // uniqe_array keeps the words of the second array that are absent from the first, each
        // once, in first-seen order. Я and офисе drop out, and the repeated в and этом appear
        // once.
        assertArrayEquals(new String[]{"работаю", "в", "этом"}, Myclass.uniqe_array(new String[]{"Я", "офисе"},
                "Я работаю в этом в офисе этом".split(" ")));
        // Each distinct letter comes back once: библиотека has 10 letters but only 8 different
        // ones, whatever their order.
        String[] letters = Myclass.Get_actual_array_of_characters("библиотека");
        assertEquals(new HashSet<>(Arrays.asList("б", "и", "л", "о", "т", "е", "к", "а")), new HashSet<>(Arrays.asList(letters)));
        assertEquals(8, letters.length);
        // sort_array orders ascending, negatives included. Get_string_from_array joins the words
        // with single spaces.
        assertArrayEquals(new int[]{-1, 2, 5, 9}, Myclass.sort_array(new int[]{9, -1, 5, 2}));
        assertEquals("Я _______ в офисе", Myclass.Get_string_from_array(new String[]{"Я", "_______", "в", "офисе"}));
    }
}
