/*
 * Shows the main menu: a localized list of topics and exercises plus a rate-the-app banner, both
 * filled from the Lang_locale singleton. When the view is created, the home list is rebuilt
 * through Myclass, stored back on the singleton and handed to a ServiceItemsAdapter. Tapping a row
 * records its label, may show an interstitial ad, stores a group name through Myclass and swaps in
 * the matching exercise fragment. The host activity must be a MainActivity, because the title,
 * back button and ads are reached through that cast.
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
 * Holds no fields of its own; what it shows and every choice it records go through the Lang_locale
 * singleton and static Myclass helpers.
 */
public class HomePage1_fraq extends Fragment
{

	/**
	 * Both arguments are ignored and no argument Bundle is set, so every instance is identical;
	 * the menu reads its state from Lang_locale and Myclass instead.
	 */
	public static HomePage1_fraq newInstance(String text, String text2)
	{

		return new HomePage1_fraq();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}


	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState)
	{

		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself; attaching it here as well would make that insertion fail.
		View view = inflater.inflate(R.layout.home_page1_layout, container, false);
		final ListView listView = view.findViewById(R.id.listView1);
		// The shared font size is read once and applied only to the banner text in this method.
		float font_size = Lang_locale.getInstance().font_size;

		final TextView textView1 = view.findViewById(R.id.textView1);
		Myclass.SetTextSize(textView1, font_size);


		textView1.setText(Lang_locale.getInstance().If_the_app_is_useful_would_you_mind_taking_moments_to_rate_it_5_stars);

		// The home list is rebuilt on every view creation and stored on the singleton before the
		// adapter is made, so the adapter below receives this fresh array.
		Lang_locale.getInstance().Set_home_list(Myclass.Get_home_list(getActivity(), Myclass.Get_eng_display_lang_name(getActivity()),false));


		// The adapter gets the array just stored, and onItemClick reads the same singleton field,
		// so the rows on screen and the label lookup agree unless Set_home_list is called again in
		// between.
		ServiceItemsAdapter serviceItemsAdapter = new ServiceItemsAdapter(getActivity(), Lang_locale.getInstance().Home_list);

		listView.setAdapter(serviceItemsAdapter);

		((MainActivity) getActivity()).Set_title(Lang_locale.getInstance().Main_menu);

		((MainActivity) getActivity()).EnableBackButton(true);

		// Hidden when Myclass reports the rate flag set, which the banner's own click handler sets
		// below, so a tapped banner stays hidden on later visits.
		if(Myclass.Get_rate_unlock(getActivity()))
		{
			textView1.setVisibility(View.GONE);
		}


		textView1.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The order is: start the rating request, hide the banner at once, then record the
				// flag so the check above also hides it the next time the view is created.
				Myclass.request_stars(getActivity(),false);

				textView1.setVisibility(View.GONE);

				Myclass.Set_rate_unlock(true,getActivity());


			}
		});


		// Every row does the same two first steps, storing its label and maybe showing an ad,
		// before the switch picks where to go.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// position indexes Home_list directly, so it must lie inside the array the adapter
				// was given, or this throws ArrayIndexOutOfBoundsException.
				Myclass.Set_main_item_name(Lang_locale.getInstance().Home_list[position], getActivity());

				// An interstitial is shown only when the ads-removed value is exactly 0; any other
				// value skips it, and navigation goes ahead either way.
				if(Myclass.Get_Ads_remove(getActivity()) == 0)
				{
					((MainActivity) getActivity()).showInterstitial();
				}


				// Maps the row position to a group name and a destination. Each branch replaces
				// content_frame and adds the transaction to the back stack with no name, so Back
				// returns to this menu. Destination fragments are created with no arguments, so
				// the group name stored through Myclass is the only selector passed from here. For
				// example, position 1 stores "Verbs" and then opens CommWordFrag.
				switch(position)
				{
					case 0:
						// Rows 0 to 2 open the same word list with the groups all, Verbs and
						// Adjectives.
						Myclass.Set_group_name("all", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 1:
						Myclass.Set_group_name("Verbs", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 2:
						Myclass.Set_group_name("Adjectives", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					// Rows 3 to 8 all use the group all and differ only in the exercise fragment
					// they open.
					case 3:
						Myclass.Set_group_name("all", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new Choose_image_fraq())
								.addToBackStack(null)
								.commit();
						break;

					case 4:
						Myclass.Set_group_name("all", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new Listen_to_choose_image_fraq())
								.addToBackStack(null)
								.commit();
						break;
					case 5:
						Myclass.Set_group_name("all", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new Choose_word_fraq())
								.addToBackStack(null)
								.commit();
						break;
					case 6:
						Myclass.Set_group_name("all", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new Listen_to_choose_word_fraq())
								.addToBackStack(null)
								.commit();
						break;

					case 7:
						Myclass.Set_group_name("all", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new EnterWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 8:
						Myclass.Set_group_name("all", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new Translation_test_fraq())
								.addToBackStack(null)
								.commit();
						break;
					case 9:
						// The only row that opens ChooseAntonFrag, with the group Antonyms.
						Myclass.Set_group_name("Antonyms", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new ChooseAntonFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 10:
						// From here on most rows open CommWordFrag with a topic name. These names
						// are fixed literals, while the row text comes from Home_list, so
						// reordering either the list or these cases breaks the pairing.
						Myclass.Set_group_name("Body parts", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 11:
						Myclass.Set_group_name("Clothes and accessories", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 12:
						Myclass.Set_group_name("Communications and technology", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 13:
						Myclass.Set_group_name("Devices and tools", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 14:
						Myclass.Set_group_name("Education", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 15:
						Myclass.Set_group_name("Entertainment and media", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 16:
						Myclass.Set_group_name("Feelings and experiences", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 17:
						Myclass.Set_group_name("Food and drink", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;


					case 18:
						Myclass.Set_group_name("Fruits and vegetable", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 19:
						Myclass.Set_group_name("Health and exercise", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 20:
						Myclass.Set_group_name("House and home", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 21:
						Myclass.Set_group_name("Kitchen", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 22:
						Myclass.Set_group_name("Places and buildings", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 23:
						Myclass.Set_group_name("Sport", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 24:
						Myclass.Set_group_name("Travel and transport", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;
					case 25:
						Myclass.Set_group_name("Work and jobs", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;


					case 26:
						Myclass.Set_group_name("Animals", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;

					case 27:
						Myclass.Set_group_name("Birds", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;


					case 28:
						// Numbers and, at row 33, Days open CommNumberFrag instead of
						// CommWordFrag.
						Myclass.Set_group_name("Numbers", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommNumberFrag())
								.addToBackStack(null)
								.commit();
						break;

					case 29:
						Myclass.Set_group_name("Colors", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;

					case 30:
						Myclass.Set_group_name("Shapes", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;

					case 31:
						Myclass.Set_group_name("Planets", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;

					case 32:
						Myclass.Set_group_name("Insects", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommWordFrag())
								.addToBackStack(null)
								.commit();
						break;

					case 33:
						Myclass.Set_group_name("Days", getActivity());
						getActivity().getSupportFragmentManager()
								.beginTransaction()
								.replace(R.id.content_frame, new CommNumberFrag())
								.addToBackStack(null)
								.commit();
						break;


					// A position above 33 matches no case: the label is still stored and the ad
					// may still show, but the screen does not change.
					default:

				}


			}
		});


		// The returned view is not yet in the container; the listeners set above call
		// getActivity() only when a click happens, so they use whatever activity is attached at
		// that moment.
		return view;
	}


}
