/*
 * Runs a first-run language screen: it always takes the display language from the device locale
 * and stores it through Myclass, overwriting any earlier choice. It then loads the strings, home
 * lists and localized language names for that language into the Lang_locale singleton and fills
 * the labels. The speak button opens the same single-choice dialog used to change the display
 * language. The visible Ok button leaves the screen by replacing content_frame with HomeFraq.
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

public class StartMyLangFraq extends Fragment {

    /**
     * Localized language names at the same indexes as Eng_lang_array; reassigned on load and after
     * each confirmed dialog choice.
     */
    String[] lang_list_in_native;
    /**
     * Learn language index; -1 until the search in onCreateView, with 21 as the fallback.
     */
    int learn_lang_id = -1;
    /**
     * Radio selection in the chooser; Ok applies whatever index was tapped last.
     */
    int new_ID;


    /**
     * Arguments are ignored and no bundle is attached.
     */
    public static StartMyLangFraq newInstance(String who, String what) {
        return  new StartMyLangFraq();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.start_my_lang_layout, container, false);

     // Captured once for both the screen and the dialog buttons.
     float   dialog_text_size =  Lang_locale.getInstance().font_size;
        Button btnLearn = (Button) rootView.findViewById(R.id.btnButton1);
        final Button btnSpeak = (Button) rootView.findViewById(R.id.btnButton2);
        Button btnOk = (Button) rootView.findViewById(R.id.btnButton3);
        final TextView txtI_want_to_learn = rootView.findViewById(R.id.textView1);
        final TextView txtI_am_speaking = rootView.findViewById(R.id.textView2);


        Myclass.SetTextSize(btnLearn, dialog_text_size);
        Myclass.SetTextSize(btnSpeak, dialog_text_size);
        Myclass.SetTextSize(txtI_want_to_learn, dialog_text_size);
        Myclass.SetTextSize(btnOk, dialog_text_size);
        Myclass.SetTextSize(txtI_am_speaking, dialog_text_size);


        String display_lang_name_eng;

        // Detection runs on every creation, with no check for a stored id, so the values stored at
        // the Set calls below always reflect the device locale, e.g. "German" if the device
        // language is German and it appears in Eng_lang_array.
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
            display_lang_name_eng = "English";
            // Unmatched locales fall back to the name "English" and index 21.
            native_identifiedLang_id = 21;
        }
        // Stored before the dialog can open, since the speak listener reads these values back from
        // storage.
        Myclass.Set_display_lang_id(native_identifiedLang_id,getActivity());
        Myclass.Set_eng_display_lang_name(display_lang_name_eng,getActivity());



//-------------------------------learn language--------------------------
       String native_lang_name =  getResources().getString(R.string.mylang);
        // The mylang resource string is compared with each English name; the first equal entry
        // becomes learn_lang_id.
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
        //load phrases for native Language

        Lang_locale.getInstance().Set_strings(Myclass.Bring_strings(getActivity(), display_lang_name_eng));

        // Strings were set just above, and both home list variants (flag false and true) are
        // loaded for the same language.
        Lang_locale.getInstance().Set_home_list(Myclass.Get_home_list(getActivity(), display_lang_name_eng, false));
        Lang_locale.getInstance().Set_home_list_phr(Myclass.Get_home_list(getActivity(), display_lang_name_eng, true));
//get the lang list in native language

        lang_list_in_native = Myclass.Get_lang_list_native(getActivity(), display_lang_name_eng);



        txtI_want_to_learn.setText(Lang_locale.getInstance().I_want_to_learn);
        // Indexes from Eng_lang_array are applied to lang_list_in_native, so both arrays must line
        // up entry for entry.
        btnLearn.setText(lang_list_in_native[learn_lang_id]);

        txtI_am_speaking.setText(Lang_locale.getInstance().I_am_speaking);
        // Uses the index detected above rather than a stored one.
        btnSpeak.setText(lang_list_in_native[native_identifiedLang_id]);

        btnOk.setText(Lang_locale.getInstance().Ok);


        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replaces the screen with a new HomeFraq without adding the transaction to the
                // back stack, so back does not return to this screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, new HomeFraq())
                        .commit();
            }
        });



        btnSpeak.setOnClickListener(new View.OnClickListener() {
            String new_display_lang_name_eng;

            @Override
            public void onClick(View view) {
                // Reads back what was stored at creation or by a previous Ok, not the local
                // detection result.
                new_display_lang_name_eng = Myclass.Get_eng_display_lang_name(getActivity());
                new_ID = Myclass.Get_display_lang_id(getActivity()) ;
                lang_list_in_native = Myclass.Get_lang_list_native(getActivity(), new_display_lang_name_eng);
                // A -1 from storage falls back to index 21 with the name "English".
                if (new_ID == -1) {
                    new_ID = 21;
                    new_display_lang_name_eng = "English";
                }
                // Alert to Choose Native Language
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String[] displang_list_array = new String[Lang_locale.getInstance().Eng_lang_array.length];

                for (int i = 0; i < Lang_locale.getInstance().Eng_lang_array.length; i++) {
                    // Entry i combines the native name with the English name in parentheses unless
                    // the current display language is "English", in which case only the English
                    // names appear.
                    if (!new_display_lang_name_eng.equals("English")) {
                        displang_list_array[i] = lang_list_in_native[i] + " (" + Lang_locale.getInstance().Eng_lang_array[i] + ")";
                    } else {
                        displang_list_array[i] = Lang_locale.getInstance().Eng_lang_array[i];
                    }
                }

                // Taps only move new_ID; nothing is stored until Ok.
                builder.setSingleChoiceItems(Myclass.Display_Lang_list(displang_list_array,getActivity()), new_ID, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {
                        new_ID = item;

                    }
                });

                final AlertDialog dialog = builder.create();
                // Ok stores the choice, then reloads singleton strings and lists before updating
                // labels, so the labels come out in the new language.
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

                        if (learn_lang_id == -1) {
                            learn_lang_id = 21;
                        }
                        // learn_lang_id is kept from creation; only the text is redrawn in the new
                        // language.
                        btnLearn.setText(lang_list_in_native[learn_lang_id]);

                        txtI_am_speaking.setText(Lang_locale.getInstance().I_am_speaking);
                        btnSpeak.setText(lang_list_in_native[new_ID]);

                        btnOk.setText(Lang_locale.getInstance().Ok);

                        ((MainActivity) getActivity()).Set_title(Lang_locale.getInstance().Select_your_language);
                        // Reset so the next click starts from storage again.
                        new_display_lang_name_eng = null;
                    }
                });
                dialog.setButton(AlertDialog.BUTTON_NEGATIVE, Lang_locale.getInstance().Cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                       // Cancel also clears the name, leaving the stored language unchanged.
                       new_display_lang_name_eng = null;
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // The buttons are styled after show() because they cannot be found before it;
                // errors here are swallowed.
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
        
        // Drops element 0 of the shared array; onCreateView reassigns the whole array next time.
        if (lang_list_in_native[0] != null)
            lang_list_in_native[0] = null;

        super.onDestroyView();
    }
}
