/*
 * Home screen with a banner ad, rate and share buttons, and three buttons that open the detector,
 * instructions and tips screens. Each of these buttons stores its destination in pendingIntent and
 * then shows the interstitial if one is loaded, or opens the destination at once. When the
 * interstitial closes, its listener starts whatever pendingIntent holds and requests the next ad,
 * so each shown ad is followed by a fresh load. The first load happens in onCreate, after the
 * listener is attached.
 */
package com.sydaria.camera20181;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class MainActivity extends AppCompatActivity {
    Button startButton, rateAppButton, shareButton, instructionsButton, tipsButton;
    InterstitialAd interstitialAd;
    /**
     * Shared between the click handlers and onAdClosed; it must be set before show is called so
     * the listener opens the right screen.
     */
    Intent pendingIntent;
    Context context = this;

    /**
     * Loads into interstitialAd, so it may only be called after onCreate has created that object;
     * the test device string is passed to the builder as given.
     */
    public void requestAd() {
        AdRequest adRequestForInterstitial = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequestForInterstitial);
    }

    public void openRateApp()
    {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    public void shareApp()
    {
        Intent shareIntent= new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String link = " http://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Hey check this out. I found this Detect Hidden Camera and Microphone usefull");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        shareButton = findViewById(R.id.shareButton);
        rateAppButton = findViewById(R.id.rateAppButton);
        startButton = findViewById(R.id.btnStart);
        instructionsButton = findViewById(R.id.btnInst);
        tipsButton = findViewById(R.id.btnTips);

        // Built on the application context, not the activity.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        // After the ad is closed, open the chosen screen and load the next ad
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                startActivity(pendingIntent);
                // Zero for both animations opens the screen without a transition.
                overridePendingTransition(0, 0);
                requestAd();
            }
        });

        // The listener is already attached, so even this first ad leads to pendingIntent when
        // closed.
        requestAd();

        startButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                pendingIntent = new Intent(MainActivity.this, Detector.class);
                // If no ad is ready yet, the detector opens at once and no ad is shown for this
                // tap.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(pendingIntent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        instructionsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow as the start button, with the instructions screen as the destination.
                pendingIntent = new Intent(MainActivity.this, Instructions.class);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(pendingIntent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        tipsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow again, with the tips menu as the destination.
                pendingIntent = new Intent(MainActivity.this, Tips.class);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(pendingIntent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        // Rate and share skip the interstitial and act at once.
        rateAppButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                openRateApp();
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                shareApp();

            }
        });




    }
}
