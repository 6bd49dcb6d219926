/*
 * Tests the home screen and holds static helpers that DetectorTest and TipsTest reuse for buttons,
 * ads, banners, rating and sharing. press() clicks a view and takes the intent the activity
 * started, which the other helpers inspect. Interstitial checks expect the ad loaded before a
 * press and loaded again once the screen has opened.
 */
package com.sydaria.camera20181;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Store link that both the rate intent and the shared text must carry.
     */
    static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.sydaria.camera20181";

    /** Presses the button and returns the intent of the screen it starts. */
    static Intent press(Activity activity, int buttonId) {
        activity.findViewById(buttonId).performClick();
        // Consumes the recorded intent, so each call sees the next started screen.
        return shadowOf(activity).getNextStartedActivity();
    }

    static String screenOpenedBy(Activity activity, int buttonId) {
        return press(activity, buttonId).getComponent().getClassName();
    }

    /** The screen opens when the shown interstitial closes, and the next one is loaded. */
    static void assertOpensThroughInterstitial(Activity activity, InterstitialAd ad, int buttonId,
            Class<? extends Activity> screen) {
        // The ad must already be loaded, so the press goes through the interstitial path.
        assertTrue(ad.isLoaded());
        assertEquals(screen.getName(), screenOpenedBy(activity, buttonId));
        // Still loaded after the screen opened, showing a new ad was loaded once the shown one
        // closed.
        assertTrue(ad.isLoaded());
    }

    static void assertShowsBanner(Activity activity) {
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        // isShown is true only when the view and all its ancestors are visible.
        assertTrue(activity.findViewById(R.id.adView).isShown());
    }

    static void assertRatesApp(Activity activity) {
        Intent rate = press(activity, R.id.rateAppButton);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_PAGE, rate.getDataString());
    }

    static void assertSharesApp(Activity activity, String subject) {
        Intent chooser = press(activity, R.id.shareButton);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real send intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Trimmed so only the link itself is compared, any whitespace around it aside.
        assertEquals(STORE_PAGE, share.getStringExtra(Intent.EXTRA_TEXT).trim());
        assertEquals(subject, share.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void launcherStartsOnHomeScreenWithBanner() {
        // Resolves the app's launcher entry, proving MainActivity is the screen started from the
        // launcher.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.sydaria.camera20181");
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertShowsBanner(home);
    }

    @Test
    public void buttonsOpenScreensThroughInterstitialAndLoadTheNext() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        assertOpensThroughInterstitial(home, home.interstitialAd, R.id.btnStart, Detector.class);
        assertOpensThroughInterstitial(home, home.interstitialAd, R.id.btnInst, Instructions.class);
        assertOpensThroughInterstitial(home, home.interstitialAd, R.id.btnTips, Tips.class);

        // With no ad loaded the screen opens at once.
        home.interstitialAd = new InterstitialAd(home);
        // An ad made but never given loadAd is unloaded, so the press opens the screen without an
        // interstitial.
        assertEquals(Detector.class.getName(), screenOpenedBy(home, R.id.btnStart));
        // Nothing loaded this ad after the press.
        assertFalse(home.interstitialAd.isLoaded());
    }

    @Test
    public void rateAppOpensStorePage() {
        assertRatesApp(Robolectric.setupActivity(MainActivity.class));
    }

    @Test
    public void shareAppOffersChooserWithLink() {
        assertSharesApp(Robolectric.setupActivity(MainActivity.class),
                "Hey check this out. I found this Detect Hidden Camera and Microphone usefull");
    }
}
