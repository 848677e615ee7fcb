/*
 * Hosts the app's fragments and shared setup. Before any fragment appears, it loads localized
 * strings and a computed font size into the Lang_locale singleton, which the fragments read.
 * Unless ads were removed, it builds a banner and a full-screen ad whose listeners track loading
 * state and reload after closing. The first fragment depends on whether a display language is
 * stored, and fragments call Set_title, EnableBackButton and showInterstitial to drive the action
 * bar and ads.
 */
package hosy.learnRussianPhrases;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {

    /**
     * This flag is static, so the value most recently set through EnableBackButton decides whether
     * the home button pops the back stack.
     */
    private static boolean backButtonEnabled;

    private AdView adView;
    private FrameLayout ad_framelayout;
    private InterstitialAd AdInterstitial;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The theme is applied before super.onCreate so that it takes effect for this activity's
        // views.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_layout);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


        Lang_locale.getInstance().Set_strings(Myclass.Bring_strings(this, Myclass.Get_eng_display_lang_name(this)));

        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.mipmap.ic_back);
        getSupportActionBar().setElevation(0);

        // Runs off the main thread and sets music volume to 90% of the maximum, truncated; for
        // example, a maximum of 15 gives 13.
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        (int) (audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.9), 0);
            }
        });


        final int width = Myclass.Get_real_width_height(this);
        // Stored before any fragment is created, because fragments size their text and images from
        // this value.
        Lang_locale.getInstance().font_size = Myclass.CalculateTextSize(this);


        // When ads are removed, adView and AdInterstitial stay null, and every ad method in this
        // class checks for that and skips them.
        if (Myclass.Get_Ads_remove(this) == 0) {

            MobileAds.initialize(this, getResources().getString(R.string.app_id));
            adView = new AdView(this);

            // Wide screens get a custom banner 5 narrower than the measured width and 200 high, so
            // a width of 720 gives 715 by 200; narrower screens use LARGE_BANNER.
            if (width >= 580) {
                adView.setAdSize(new AdSize(width - 5, 200));
            } else {
                adView.setAdSize(AdSize.LARGE_BANNER);
            }

            adView.setAdUnitId(getString(R.string.banner_ad_id));
            adView.setBackgroundResource(R.drawable.ic_ad_banner);

            ad_framelayout = (FrameLayout) findViewById(R.id.ad_framelayout);
            ad_framelayout.addView(adView);
            // Tag 1 means the placeholder background is showing and no ad has loaded yet;
            // MainAdListener sets it to 0.
            adView.setTag(1);
            adView.setAdListener(new MainAdListener());

            adView.loadAd(new AdRequest.Builder().build());

            adView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Tapping the placeholder before an ad loads shows a try-again message.
                    if ((int) adView.getTag() == 1) {
                        Myclass.Show_message(MainActivity.this, " ", Lang_locale.getInstance().Please_try_again_later);
                    }
                }
            });

            //Initializing full screen ad
            AdInterstitial = new InterstitialAd(this);
            AdInterstitial.setAdUnitId(getString(R.string.Interstitial_ad_id));
            AdInterstitial.setAdListener(new InterstitialsAdListener());
            AdInterstitial.loadAd(new AdRequest.Builder().build());
        }


        // Check existing languages for Program
        if (Myclass.Get_display_lang_id(this) == -1) {
            // A value of -1 means no display language is stored yet, so StartMyLangFraq is shown
            // in place of HomeFraq.
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new StartMyLangFraq()).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, new HomeFraq()).commit();
        }


    }

    /**
     * Shows the full-screen ad only if it is loaded; otherwise it starts a load unless one is
     * already running, so a later call can show it.
     */
    public void showInterstitial() {
        if (AdInterstitial != null) {
            if (AdInterstitial.isLoaded()) {
                AdInterstitial.show();
            } else {
                if (!AdInterstitial.isLoading()) {
                    AdInterstitial.loadAd(new AdRequest.Builder().build());
                }
            }
        }

    }


    public void Set_title(String s) {
        setTitle(s);
    }


    //for Banner ADs:
    protected void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    //for Banner ADs:
    protected void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }
    //for Banner ADs:
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }

    public void EnableBackButton(Boolean b) {
        backButtonEnabled = b;
        if (b) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        } else {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        switch (item.getItemId()) {
            case android.R.id.home:


                // The event is consumed even when the back button is disabled, so nothing further
                // handles it.
                if (backButtonEnabled)
                    getSupportFragmentManager().popBackStack();

                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }//*********** main backButton Listener ***********


    public class MainAdListener extends AdListener {

        public void onAdLoaded() {
            // Removes the placeholder background and clears the tag, so taps no longer show the
            // message.
            adView.setBackgroundResource(0);
            adView.setTag(0);
        }

        public void onAdFailedToLoad(int errorCode) {
        }

    }//********** General Ad listener in Adview**************************


    public class InterstitialsAdListener extends AdListener {

        public void onAdClosed() {
            // Loads the next full-screen ad as soon as one is closed, so showInterstitial can show
            // another later.
            AdInterstitial.loadAd(new AdRequest.Builder().build());

        }

    }//********** Interstitial Ad listener*************************


}
