/*
 * A single shared holder, created eagerly, for the display-language texts, the two Home menu lists
 * and the text size that screens read straight from its public fields. Set_strings copies an array
 * into the named fields by position. The two list setters store the arrays they are given. Callers
 * must load these before any screen reads a field that is otherwise null.
 */
package hosy.learnRussianPhrases;

/**
 * Holds the texts of the display language that the screens read, the menus' rows and the font size.
 * Set_strings takes the array of Myclass.Bring_strings, whose rows follow the order of the fields below.
 */
public class Lang_locale {
    private static final Lang_locale instance = new Lang_locale();

    /**
     * Starts at 17, the same value CalculateTextSize returns for screens narrower than 400 dp.
     */
    public float font_size = 17;

    /** English names of the display languages; the data files hold one column each, in this order. */
    public String[] Eng_lang_array = {"Arabic", "Chinese", "Czech", "Dutch", "French", "German", "Greek", "Hindi",
            "Indonesian", "Italian", "Japanese", "Korean", "Persian", "Polish", "Portuguese", "Russian", "Spanish",
            "Swedish", "Turkish", "Ukrainian", "Vietnamese", "English"};

    public String[] Home_list;
    public String[] Home_list_phr;

    public String Advanced, Beginner, Cancel, Correct_answers, Enter_a_phrase, Enter_a_word,
            Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends, Home, I_am_speaking,
            I_want_to_learn, If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars, Intermediate,
            Learn_any_language, Main_menu, No_Internet_connection, Ok, Other_useful_applications, Phrases,
            Please_try_again_later, Select_a_level, Select_your_language, Send_suggestion,
            Send_the_app_to_your_friends, Share_your_results_with_friends, The_correct_answer, Total_answers,
            Translation, Words, Wrong_answers;

    /**
     * Private, so the eager instance behind getInstance is the only one and every screen sees the
     * same fields.
     */
    private Lang_locale() {
    }

    public static Lang_locale getInstance() {
        return instance;
    }

    /**
     * Needs at least 29 entries. A shorter array throws ArrayIndexOutOfBoundsException part way,
     * after the earlier fields are already replaced. Entries past index 28 are ignored.
     */
    public void Set_strings(String[] s) {
        Advanced = s[0]; Beginner = s[1]; Cancel = s[2]; Correct_answers = s[3]; Enter_a_phrase = s[4];
        Enter_a_word = s[5]; Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends = s[6];
        Home = s[7]; I_am_speaking = s[8]; I_want_to_learn = s[9];
        If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars = s[10]; Intermediate = s[11];
        Learn_any_language = s[12]; Main_menu = s[13]; No_Internet_connection = s[14]; Ok = s[15];
        Other_useful_applications = s[16]; Phrases = s[17]; Please_try_again_later = s[18];
        Select_a_level = s[19]; Select_your_language = s[20]; Send_suggestion = s[21];
        Send_the_app_to_your_friends = s[22]; Share_your_results_with_friends = s[23];
        The_correct_answer = s[24]; Total_answers = s[25]; Translation = s[26]; Words = s[27];
        Wrong_answers = s[28];
    }

    public void Set_home_list(String[] list) {
        Home_list = list;
    }

    public void Set_home_list_phr(String[] list) {
        Home_list_phr = list;
    }
}
