/*
 * Builds the home screen: seven buttons with localized labels, three of which swap another
 * fragment into content_frame while four hand off to Myclass helpers for app links, sharing and
 * feedback. Each time the view is built it sets the Home title, hides the back button and pops
 * every back-stack entry, so the home screen sits at the root of navigation. The fragments opened
 * from here go onto the back stack, so Back returns to this screen.
 */
package hosy.learnRussianPhrases;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class HomeFraq extends Fragment
{
    /**
     * Both parameters are ignored; the fragment is built with no arguments.
     */
    public static HomeFraq newInstance(String param1,String param2)    { HomeFraq fragment = new HomeFraq(); return fragment; }
    public HomeFraq() { }
    //------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {      super.onCreate(savedInstanceState);    }
    //************************************************************************************************************************************
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // After inflating, the title and back button are set and EmptyBackStuck empties the back
        // stack: popBackStack only queues each pop, so the entry count stays fixed through its
        // loop and one pop is queued per entry.
        final View this_layout=inflater.inflate(R.layout.home_layout, container, false);

        ((MainActivity)getActivity()).Set_title(Lang_locale.getInstance().Home);       EmptyBackStuck();
        ((MainActivity)getActivity()).EnableBackButton(false);

        // All seven buttons use the base font size, without the +8 that the letter buttons of the
        // spelling screen get.
        float font_size =Lang_locale.getInstance().font_size;
        final Button button1=(Button)this_layout.findViewById(R.id.btnButton1); Button button2=(Button)this_layout.findViewById(R.id.btnButton2);
        Button button3=(Button)this_layout.findViewById(R.id.btnButton3); Button button4=(Button)this_layout.findViewById(R.id.btnButton4);
        Button button5=(Button)this_layout.findViewById(R.id.btnButton5); Button button6=(Button)this_layout.findViewById(R.id.btnButton6);
        Button button7=(Button)this_layout.findViewById(R.id.btnButton7);
        // Text for each Button
        button1.setText(Lang_locale.getInstance().Words); button2.setText(Lang_locale.getInstance().Phrases);
        button3.setText(Lang_locale.getInstance().Select_your_language); button4.setText(Lang_locale.getInstance().Learn_any_language);
        button5.setText(Lang_locale.getInstance().Other_useful_applications); button6.setText(Lang_locale.getInstance().Send_the_app_to_your_friends);
        button7.setText(Lang_locale.getInstance().Send_suggestion);
        // Set text size for each Button
        Myclass.SetTextSize(button1,font_size); Myclass.SetTextSize(button2,font_size); Myclass.SetTextSize(button3,font_size);
        Myclass.SetTextSize(button4,font_size); Myclass.SetTextSize(button5,font_size); Myclass.SetTextSize(button6,font_size);
        Myclass.SetTextSize(button7,font_size);

        button1.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {
            // replace swaps the fragment shown in content_frame, and addToBackStack lets Back
            // return here, after which the rebuilt view clears the stack again.
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomePage1_fraq()).addToBackStack(null).commit(); } });

        button2.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v)
        {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomePage1_fraq2()).addToBackStack(null).commit(); } });

        button3.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v)
        {
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new MyLangFraq()).addToBackStack(null).commit();
        } });

        // The link passed on comes from the new_app_url string resource.
        button4.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { Myclass.request_new_app(getActivity(),getResources().getString(R.string.new_app_url)); } });

        button5.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { Myclass.request_moreApps(getActivity()); } });

        // false is passed here, while the spelling screen's share button passes true.
        button6.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { Myclass.request_share(getActivity(),false); } });

        button7.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) { Myclass.send_feedback(getActivity()); } });

        return(this_layout);
    }
    //*************************************************************************************************************************************
    public void EmptyBackStuck() { for(int i = 0; i < getActivity().getSupportFragmentManager().getBackStackEntryCount(); i++) getActivity().getSupportFragmentManager().popBackStack();   }
}
