/*
 * Builds the app's main menu screen: a share prompt above a list of entries, where tapping an
 * entry records its label and a group name through Myclass and swaps a new fragment into
 * content_frame. onCreateView does all the work: it first stores the menu labels in the
 * Lang_locale singleton, and then both the adapter and the item click handler read that same
 * Home_list_phr array, so a tapped position maps to the label shown on that row. Settings such as
 * text size, share unlock and ad removal are read from Myclass and Lang_locale rather than kept in
 * fragment fields. The host activity must be a MainActivity, because the code casts to it for the
 * title, the back button and the interstitial ad.
 */
package hosy.learnRussianPhrases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/**
 * Holds no fields; every value it shows is fetched again each time its view is created, so popping
 * back to it rebuilds the list and rechecks the share flag.
 */
public class HomePage1_fraq2 extends Fragment {
    public HomePage1_fraq2() {
        // Required empty public constructor
    }
    /**
     * Both arguments are ignored and no arguments bundle is set, so the result is the same as
     * calling the no-argument constructor.
     */
    public static HomePage1_fraq2 newInstance(String param1, String param2) {
        HomePage1_fraq2 fragment = new HomePage1_fraq2();
        return fragment;
    }
    /**
     * Adds nothing to the base lifecycle; all setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment framework,
        // which adds the returned view to container itself.
        final View rootView = inflater.inflate(R.layout.home_page1_layout, container, false);
        // The size is read once per view creation, so a later change to font_size shows on this
        // screen only after its view is rebuilt.
        final float font_size=Lang_locale.getInstance().font_size;
        final TextView textView1= (TextView) rootView.findViewById(R.id.textView1);
        Myclass.SetTextSize(textView1,font_size);
        textView1.setText(Lang_locale.getInstance().Help_others_to_benefit_from_the_app_by_sharing_it_with_your_friends);
        final ListView lst= (ListView) rootView.findViewById(R.id.listView1);
        // The menu array is regenerated and written into the singleton before the adapter is
        // built; the adapter and the click handler read Home_list_phr back from the singleton, so
        // moving this call later would show or index whatever array was stored before.
        Lang_locale.getInstance().Set_home_list_phr(Myclass.Get_home_list(getActivity(),Myclass.Get_eng_display_lang_name(getActivity()),true));
        lst.setAdapter(new ServiceItemsAdapter(getActivity(),Lang_locale.getInstance().Home_list_phr));
        ((MainActivity) getActivity()).Set_title(Lang_locale.getInstance().Main_menu);
        ((MainActivity) getActivity()).EnableBackButton(true);
        // Once the share unlock flag is stored as true the prompt stays hidden on every later
        // visit; its listener is still attached but a GONE view cannot be tapped.
        if(Myclass.Get_share_unlock(getActivity())) textView1.setVisibility(View.GONE);
        textView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The prompt is hidden and the unlock flag saved straight after the share request
                // is made, without waiting for any result, so one tap hides it for good.
                Myclass.request_share(getActivity(),false);
                textView1.setVisibility(View.GONE);
                Myclass.Set_share_unlock(true,getActivity() );
            }
        });
        // Every tap first saves the label and may show an ad, then picks a destination by
        // position; those first two steps run even for positions that match no case.
        lst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // position indexes the same array the adapter was given, so for position 12 the
                // stored name is Home_list_phr[12], the label on the thirteenth row.
                Myclass.Set_main_item_name(Lang_locale.getInstance().Home_list_phr[position],getActivity());
                // An interstitial is requested only when Get_Ads_remove returns exactly 0; any
                // other value skips the ad.
                if(Myclass.Get_Ads_remove(getActivity())==0) ((MainActivity)getActivity()).showInterstitial();
                // Items 0-8 are exercises over all topics, 9-26 open a single phrase group
                switch (position) {
                    // Each case stores the group name before the transaction runs, and
                    // addToBackStack(null) lets the back button undo the replace and bring this
                    // menu back.
                    case 0:
                        Myclass.Set_group_name("all",getActivity());
                        // The activity's fragment manager is used, so the replacement goes into
                        // the activity's content_frame rather than into a container inside this
                        // fragment.
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    // Cases 0 to 8 all store the group name all and differ only in which fragment
                    // replaces content_frame.
                    case 1:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new Choose_image_fraq2()).addToBackStack(null).commit();
                        break;
                    case 2:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new Listen_to_choose_image_fraq2()).addToBackStack(null).commit();
                        break;
                    case 3:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new Choose_word_fraq2()).addToBackStack(null).commit();
                        break;
                    case 4:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new Listen_to_choose_word_fraq2()).addToBackStack(null).commit();
                        break;
                    case 5:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new Choose_miss_word_fraq()).addToBackStack(null).commit();
                        break;
                    case 6:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new WordsOrderFrag2()).addToBackStack(null).commit();
                        break;
                    case 7:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new EnterCharFrag2()).addToBackStack(null).commit();
                        break;
                    case 8:
                        Myclass.Set_group_name("all",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new Translation_test2_fraq()).addToBackStack(null).commit();
                        break;
                    // From here to case 26 every case opens CommWordFrag2 and differs only in the
                    // stored group name; case 0 opens the same fragment with all, so position 0
                    // and position 9 give the same kind of screen, one over every phrase and one
                    // over a single group.
                    case 9:
                        Myclass.Set_group_name("Accommodations",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 10:
                        Myclass.Set_group_name("General expressions",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 11:
                        Myclass.Set_group_name("Communication difficulties",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 12:
                        Myclass.Set_group_name("Dining",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 13:
                        Myclass.Set_group_name("Emergency and health",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 14:
                        Myclass.Set_group_name("Entertainment",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 15:
                        Myclass.Set_group_name("General questions",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 16:
                        Myclass.Set_group_name("Greetings",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 17:
                        Myclass.Set_group_name("Location",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 18:
                        Myclass.Set_group_name("Making friends",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 19:
                        Myclass.Set_group_name("Miscellaneous",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 20:
                        Myclass.Set_group_name("Numbers and money",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 21:
                        Myclass.Set_group_name("Phone internet mail",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 22:
                        Myclass.Set_group_name("Shopping",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 23:
                        Myclass.Set_group_name("Time and dates",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 24:
                        Myclass.Set_group_name("Travel and directions",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 25:
                        Myclass.Set_group_name("Weather",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame,new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    case 26:
                        Myclass.Set_group_name("Work",getActivity());
                        getActivity().getSupportFragmentManager().beginTransaction().
                                replace(R.id.content_frame, new CommWordFrag2()).addToBackStack(null).commit();
                        break;
                    // A position above 26, such as 27 if the array holds more labels, still has
                    // its label saved and may show an ad, but no fragment is opened and the menu
                    // stays on screen.
                    default:
                        break;
                }
            }

        });
        // The listeners set above keep references to textView1 and call getActivity() only when
        // tapped, so they act on whatever activity the fragment is attached to at that moment.
        return rootView;
    }
}
