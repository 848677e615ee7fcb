/*
 * Shows a language settings screen: the language being learned, and a chooser for the language the
 * interface is shown in. On creation it takes the stored display language id, or on first run
 * matches the device locale's English language name against Lang_locale's Eng_lang_array and
 * stores the result through Myclass. It then loads that language's strings, home lists and
 * localized language names into the shared Lang_locale singleton before filling the labels.
 * Tapping the speak button opens a single-choice dialog, and confirming it stores the chosen index
 * and reloads the singleton and labels. The fields lang_list_in_native, learn_lang_id and new_ID
 * are shared between onCreateView and the dialog listeners.
 */
package hosy.learnRussianPhrases;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.Locale;

public class MyLangFraq extends Fragment {

    /**
     * Localized language names, used at the same indexes as Eng_lang_array; replaced whenever the
     * display language is loaded or changed.
     */
    String[] lang_list_in_native;
    /**
     * Index into Eng_lang_array of the language being learned; stays -1 until onCreateView
     * searches, then falls back to 21 if nothing matched.
     */
    int learn_lang_id = -1;
    /**
     * Index highlighted in the chooser dialog; seeded from the stored id on each speak click and
     * overwritten by each radio tap, so Ok applies the last tapped item.
     */
    int new_ID;


    /**
     * Both arguments are ignored; the fragment gets no arguments bundle.
     */
    public static MyLangFraq newInstance(String who, String what) {
        return  new MyLangFraq();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.start_my_lang_layout, container, false);
        ((MainActivity)getActivity()).EnableBackButton(true);


        // Read once and captured by the dialog code below, so the dialog keeps this size even if
        // font_size changes while the view exists.
        float dialog_text_size =  Lang_locale.getInstance().font_size;


        final Button btnLearn = (Button) rootView.findViewById(R.id.btnButton1);
        final Button btnSpeak = (Button) rootView.findViewById(R.id.btnButton2);
        Button btnOk = (Button) rootView.findViewById(R.id.btnButton3);
        // Hidden and given no click listener in this fragment, though its text is still set below.
        btnOk.setVisibility(View.GONE);
        final TextView txtI_want_to_learn = rootView.findViewById(R.id.textView1);
        final TextView txtI_am_speaking = rootView.findViewById(R.id.textView2);


        Myclass.SetTextSize(btnLearn, dialog_text_size);
        Myclass.SetTextSize(btnSpeak, dialog_text_size);
        Myclass.SetTextSize(txtI_want_to_learn, dialog_text_size);
        Myclass.SetTextSize(txtI_am_speaking, dialog_text_size);


        int displanguage_id = Myclass.Get_display_lang_id(getActivity());
        String display_lang_name_eng;
        // -1 means no display language is stored yet; the device locale's language name in
        // English, e.g. "French", is compared to each Eng_lang_array entry and the first exact
        // match wins.
        if (displanguage_id == -1) { //created first time
            String current_Lang_Eng = Locale.getDefault().getDisplayLanguage(Locale.ENGLISH);
            int native_identifiedLang_id = -1;
            for (int i = 0; i < Lang_locale.getInstance().Eng_lang_array.length; i++) {
                if (Lang_locale.getInstance().Eng_lang_array[i].equals(current_Lang_Eng)) {
                    native_identifiedLang_id = i;
                    break;
                }
            }

            if (native_identifiedLang_id != -1) {
                display_lang_name_eng = Lang_locale.getInstance().Eng_lang_array[native_identifiedLang_id];

            } else {
                // With no match, the name "English" is paired with index 21; both are stored
                // below, so the next creation takes the else branch.
                display_lang_name_eng = "English";
                native_identifiedLang_id = 21;
            }
            displanguage_id = native_identifiedLang_id;
            Myclass.Set_display_lang_id(displanguage_id,getActivity());
            Myclass.Set_eng_display_lang_name(display_lang_name_eng,getActivity());
        } else {
            // The stored id is used directly as an index into Eng_lang_array, and the English name
            // is taken from the array rather than read from storage.
            display_lang_name_eng = Lang_locale.getInstance().Eng_lang_array[displanguage_id];

        }

       // The mylang string resource is matched the same way; e.g. if it equals Eng_lang_array[30],
       // learn_lang_id becomes 30, otherwise it falls back to 21.
       String native_lang_name =  getResources().getString(R.string.mylang);
        for (int i = 0; i < Lang_locale.getInstance().Eng_lang_array.length; i++) {
            if (Lang_locale.getInstance().Eng_lang_array[i].equals(native_lang_name)) {
                learn_lang_id = i;
                break;
            }
        }
        if (learn_lang_id == -1) {
            learn_lang_id = 21;
        }

        //------------------------
        //load phrases for Display Language

        Lang_locale.getInstance().Set_strings(Myclass.Bring_strings(getActivity(), display_lang_name_eng));

        // The home lists are loaded twice for the same language, once with the flag false and once
        // with true, into separate singleton fields.
        Lang_locale.getInstance().Set_home_list(Myclass.Get_home_list(getActivity(), display_lang_name_eng, false));
        Lang_locale.getInstance().Set_home_list_phr(Myclass.Get_home_list(getActivity(), display_lang_name_eng, true));
//get the lang list in displaying language

        lang_list_in_native = Myclass.Get_lang_list_native(getActivity(), display_lang_name_eng);



        // These labels read from the singleton, so Set_strings above must run first or they would
        // show the previous language's text.
        txtI_want_to_learn.setText(Lang_locale.getInstance().I_want_to_learn);
        // Both indexes come from Eng_lang_array but are applied to lang_list_in_native, which
        // relies on the two arrays having the same order and length.
        btnLearn.setText(lang_list_in_native[learn_lang_id]);

        txtI_am_speaking.setText(Lang_locale.getInstance().I_am_speaking);
        btnSpeak.setText(lang_list_in_native[displanguage_id]);

        btnOk.setText(Lang_locale.getInstance().Ok);

        ((MainActivity) getActivity()).Set_title(Lang_locale.getInstance().Select_your_language);







        btnSpeak.setOnClickListener(new View.OnClickListener() {
            // Field of the listener object, so its value survives between clicks; it holds the
            // English name of the language the dialog is built for.
            String new_display_lang_name_eng;

            @Override
            public void onClick(View view) {
                // Values are re-read from storage rather than taken from onCreateView, so a choice
                // confirmed in an earlier dialog is picked up.
                new_display_lang_name_eng = Myclass.Get_eng_display_lang_name(getActivity());
                 new_ID = Myclass.Get_display_lang_id(getActivity());
                lang_list_in_native = Myclass.Get_lang_list_native(getActivity(), new_display_lang_name_eng);
                if (new_ID == -1) {
                    new_ID = 21;
                    new_display_lang_name_eng = "English";
                }
                // Alert to Choose Display Language
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String[] displang_list_array = new String[Lang_locale.getInstance().Eng_lang_array.length];

                for (int i = 0; i < Lang_locale.getInstance().Eng_lang_array.length; i++) {
                    // When the display language is not "English", entry i reads as the native name
                    // followed by the English name in parentheses; for "English" only the English
                    // name is shown.
                    if (!new_display_lang_name_eng.equals("English")) {
                        displang_list_array[i] = lang_list_in_native[i] + " (" + Lang_locale.getInstance().Eng_lang_array[i] + ")";
                    } else {
                        displang_list_array[i] = Lang_locale.getInstance().Eng_lang_array[i];
                    }
                }

                // new_ID preselects the radio item; a tap only updates new_ID and leaves the
                // dialog open until Ok or Cancel.
                builder.setSingleChoiceItems(Myclass.Display_Lang_list(displang_list_array,getActivity()), new_ID, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        new_ID = item;

                    }
                });

                final AlertDialog dialog = builder.create();
                // Ok stores the new id and name, then reloads strings, home lists and language
                // names in the same order as onCreateView, before any label reads them.
                dialog.setButton(AlertDialog.BUTTON_POSITIVE, Lang_locale.getInstance().Ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        new_display_lang_name_eng = Lang_locale.getInstance().Eng_lang_array[new_ID];
                        Myclass.Set_display_lang_id(new_ID,getActivity());
                        Myclass.Set_eng_display_lang_name(new_display_lang_name_eng,getActivity());


                        Lang_locale.getInstance().Set_strings(Myclass.Bring_strings(getActivity(), new_display_lang_name_eng));

                        Lang_locale.getInstance().Set_home_list(Myclass.Get_home_list(getActivity(), new_display_lang_name_eng, false));
                         Lang_locale.getInstance().Set_home_list_phr(Myclass.Get_home_list(getActivity(), new_display_lang_name_eng, true));

                        lang_list_in_native = Myclass.Get_lang_list_native(getActivity(), new_display_lang_name_eng);

                        txtI_want_to_learn.setText(Lang_locale.getInstance().I_want_to_learn);

                        // learn_lang_id was already resolved in onCreateView; this only guards
                        // against it still being -1.
                        if (learn_lang_id == -1) {
                            learn_lang_id = 21;
                        }
                        btnLearn.setText(lang_list_in_native[learn_lang_id]);

                        txtI_am_speaking.setText(Lang_locale.getInstance().I_am_speaking);
                        btnSpeak.setText(lang_list_in_native[new_ID]);

                        btnOk.setText(Lang_locale.getInstance().Ok);

                        ((MainActivity) getActivity()).Set_title(Lang_locale.getInstance().Select_your_language);
                        // Cleared after use; the next click re-reads the name from storage.
                        new_display_lang_name_eng = null;
                    }
                });
                // Cancel leaves the stored language unchanged; new_ID keeps the last tap but is
                // reseeded on the next click.
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, Lang_locale.getInstance().Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Dialog buttons can only be found after show(); any exception while styling them
                // is ignored, so the dialog still appears with default styling.
                try {
                    Button btn1 = (Button) dialog.findViewById(android.R.id.button1);
                    Myclass.SetTextSize(btn1, dialog_text_size);
                    Button btn2 = (Button) dialog.findViewById(android.R.id.button2);
                    Myclass.SetTextSize(btn2, dialog_text_size);
                    btn1.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color));
                    btn2.setTextColor(getActivity().getResources().getColor(R.color.alert_text_color));
                } catch (Exception e) {
                }
            }
        });

           ((MainActivity) getActivity()).Set_title(Lang_locale.getInstance().Select_your_language);

        return rootView;
    }
    @Override
    public void onDestroyView() {
        
        // Clears element 0 of the language-name array before teardown; onCreateView assigns a
        // fresh array when the view is created again.
        if (lang_list_in_native[0] != null)
            lang_list_in_native[0] = null;
        super.onDestroyView();
    }
}
