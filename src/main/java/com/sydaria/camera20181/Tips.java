/*
 * Menu of three tips screens with a banner ad and an interstitial that can come before each of
 * them. A button tap stores its target in pendingIntent, then shows the interstitial if it is
 * loaded or starts the target directly. The listener's onAdClosed opens the stored target without
 * animation and requests the next interstitial. This is the same flow MainActivity uses, with its
 * own ad object.
 */
package com.sydaria.camera20181;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Tips extends AppCompatActivity {
    Button bathTipsButton, bedTipsButton, changeRoomTipsButton;
    InterstitialAd interstitialAd;
    Intent pendingIntent;
    Context context = this;

    /**
     * Must run after interstitialAd is created in onCreate, since it loads into that field.
     */
    public void requestAd() {
        AdRequest adRequestForInterstitial = new AdRequest.Builder()
                .addTestDevice("SEE_YOUR_LOGCAT_TO_GET_YOUR_DEVICE_ID")
                .build();
        interstitialAd.loadAd(adRequestForInterstitial);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tips);
        bathTipsButton = findViewById(R.id.bathTips);
        bedTipsButton = findViewById(R.id.bedTips);
        changeRoomTipsButton = findViewById(R.id.changeroomTips);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Uses the same ad unit id string resource as the home screen, on the application context.
        interstitialAd = new InterstitialAd(getApplicationContext());
        interstitialAd.setAdUnitId(getString(R.string.interstitial_id));
        // After the ad is closed, open the chosen screen and load the next ad
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Opens the target last stored by a button click, then starts loading the next ad.
                startActivity(pendingIntent);
                overridePendingTransition(0, 0);
                requestAd();
            }
        });

        // The first load starts here; until it completes, isLoaded returns false and buttons open
        // their screens directly.
        requestAd();

        bathTipsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingIntent = new Intent(Tips.this, BathTips.class);
                // With an ad ready, the bath tips screen opens only after the ad is closed.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(pendingIntent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        bedTipsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pendingIntent = new Intent(Tips.this, BedTips.class);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(pendingIntent);
                    overridePendingTransition(0, 0);
                }
            }
        });

        changeRoomTipsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow for the changing room tips screen.
                pendingIntent = new Intent(Tips.this, ChangeRoomTips.class);
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startActivity(pendingIntent);
                    overridePendingTransition(0, 0);
                }
            }
        });
    }
}
