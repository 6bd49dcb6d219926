/*
 * Reads the magnetometer, shows the field magnitude and its three axis values as whole numbers,
 * and sorts the magnitude into bands that set a status text, text colours and an optional beep.
 * onCreate builds the views, shows a usage dialog unless it was turned off for good, registers the
 * listener and restores the mute flag. onPause unregisters the listener and onResume registers it
 * again, while onDestroy also releases the player. Two preference stores are used: the default
 * shared preferences hold the usage flag, and a private "mutescene" file holds the mute flag,
 * which the beep bands read again on each reading.
 */
package com.sydaria.camera20181;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Detector  extends AppCompatActivity implements SensorEventListener {
    SensorManager sensorManager;
    MediaPlayer beepPlayer;
    Sensor magnetometer;
    TextView magnitudeText, xText, yText, zText, statusText;
    boolean alerted = false;
    /**
     * Initialised during construction so the dialog builder and the static preference helpers can
     * be handed this activity.
     */
    Context context = this;
    Button rateAppButton, shareButton, muteButton;
    /**
     * In-memory mute flag flipped by the button and saved after each flip; the beep bands read the
     * stored value instead of this field.
     */
    boolean muted = false;



    /**
     * commit writes synchronously, so the value is on disk before the dialog closes; used for the
     * "Agreedvar" usage flag.
     */
    public static void storeBoolean (String key, boolean value, Context context) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();

        editor.putBoolean(key, value);

        editor.commit();
    }

    /**
     * A missing key yields false, so on first run the usage dialog is shown.
     */
    public static boolean loadBoolean (String key, Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

    /**
     * Uses its own private "mutescene" file, apart from the default preferences, with the key also
     * named "mutescene".
     */
    public void storeMuteState(String key, boolean value) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("mutescene", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putBoolean(key, value);
        editor.commit();

    }

    /**
     * Returns false when nothing is stored yet, so sound starts unmuted.
     */
    public boolean loadMuteState(String key) {
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("mutescene", MODE_PRIVATE);
        return (prefs.getBoolean(key, false));
    }

    /**
     * Opens the store page for this package name with ACTION_VIEW, which goes to whatever app
     * handles that URL.
     */
    public void openRateApp()
    {
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
    }

    /**
     * Sends the store link as plain text with a subject, through a chooser so the user picks the
     * target app.
     */
    public void shareApp()
    {
        Intent shareIntent= new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String link = " http://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,"Hey check this out. I found this EMF meter usefull");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, link);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }



    /**
     * Accuracy changes are ignored; every reading is treated the same.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }





    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_detector);
        shareButton = findViewById(R.id.shareButton);
        rateAppButton = findViewById(R.id.rateAppButton);
        muteButton = findViewById(R.id.mutescene);
        // One player is created here and reused for every beep until onDestroy releases it.
        beepPlayer = MediaPlayer.create(this, R.raw.beep);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // Usage hints are shown until the user chooses not to see them again
        if (!loadBoolean("Agreedvar", context)) {
            new AlertDialog.Builder(context)
                    .setTitle("Usage")
                    .setMessage("Move Your phone in surroundings to Detect Hidden Cameras and Microphones\n\nMagnetometer Sensor is required to run this app.\n\nIf the readings are stuck at very high just shake your phone 4 to 5 times to calibrate the sensor.\n\nThese results are generated from sensor readings.\n\nDue to sensor's limitations these readings can vary depending on environment")
                    .setCancelable(true)
                    .setPositiveButton("Don't Show Again!", new DialogInterface.OnClickListener() {

                        public void onClick(DialogInterface dialog, int which) {
                            // Only this button stores the flag; Cancel or dismissing the dialog
                            // shows it again on the next creation.
                            storeBoolean("Agreedvar", true, context);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
        }

        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);

        statusText = findViewById(R.id.indicatortv);
        magnitudeText = findViewById(R.id.tv1);
        xText = findViewById(R.id.tv2);
        yText = findViewById(R.id.tv3);
        zText = findViewById(R.id.tv4);
        // The font is loaded from the app's assets and applied to the four number fields, but not
        // to the status text.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/font.ttf");
        magnitudeText = findViewById(R.id.tv1);
        magnitudeText.setTypeface(myTypeface);
        xText = findViewById(R.id.tv2);
        xText.setTypeface(myTypeface);
        yText = findViewById(R.id.tv3);
        yText.setTypeface(myTypeface);
        zText = findViewById(R.id.tv4);
        zText.setTypeface(myTypeface);
        // Shown until the first reading arrives and overwrites it.
        statusText.setText("Nothing Detected");


        // Without a magnetometer a toast is shown and the activity leaves through the back-press
        // path.
        if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null) {
            magnetometer = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
            // sampling period in microseconds
            sensorManager.registerListener(Detector.this, magnetometer, 1000);
        } else {
            Toast.makeText(Detector.this, "Your device doesn't have Magnetometer Sensor!", Toast.LENGTH_LONG).show();
            Detector.super.onBackPressed();
        }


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



        // The stored flag sets both the field and the icon: volume off when muted, volume up
        // otherwise.
        muted = loadMuteState("mutescene");
        if (loadMuteState("mutescene")) {
            muteButton.setBackgroundResource(R.drawable.ic_volume_off_black_24dp);
        } else if (!loadMuteState("mutescene")) {
            muteButton.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);
        }

        muteButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View view) {
                // Each tap flips the flag and icon and then saves it, so the next sensor event and
                // the next launch both see the new state.
                if (muted == true) {
                    muteButton.setBackgroundResource(R.drawable.ic_volume_up_black_24dp);
                    muted = false;
                } else {
                    muteButton.setBackgroundResource(R.drawable.ic_volume_off_black_24dp);
                    muted = true;
                }
                storeMuteState("mutescene", muted);
            }
        });


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released here and is not used again after this.
        sensorManager.unregisterListener(this);
        beepPlayer.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Readings stop while the screen is not in front, and onResume starts them again.
        sensorManager.unregisterListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume follows every onPause, so the listener is registered again on each return,
        // here with a 1500 microsecond period.
        sensorManager.registerListener(this, magnetometer, 1500);
    }

    /**
     * values[0..2] are the x, y and z field components in microtesla; magnitude is their Euclidean
     * length, for example x=30, y=40, z=0 gives 50. The int casts truncate toward zero, so 49.9 is
     * shown as "49".
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float x = sensorEvent.values[0];
        float y = sensorEvent.values[1];
        float z = sensorEvent.values[2];
        float magnitude = (float) Math.sqrt(x * x + y * y + z * z);
        magnitudeText.setText(String.valueOf((int) magnitude));
        xText.setText(String.valueOf((int) x));
        yText.setText(String.valueOf((int) y));
        zText.setText(String.valueOf((int) z));


        // The field strength decides which kind of device is reported
        if (magnitude >= 0f && magnitude < 55f) {
            statusText.setText("Searching...");
            statusText.setTextColor(Color.GREEN);
            magnitudeText.setTextColor(Color.GREEN);
        }

        // The bands do not overlap, so exactly one branch runs for any non-negative magnitude;
        // 72.3 falls here, shown in red with a beep.
        if (magnitude >= 55.0f && magnitude < 90.0f) {
            statusText.setText("Microphone/TV or Remote Detected");
            statusText.setTextColor(Color.RED);
            magnitudeText.setTextColor(Color.RED);

            // Volume is set to 0.2 on both channels; start runs on every reading in this band
            // while the stored mute flag is false.
            beepPlayer.setVolume(0.2f, 0.2f);
            if (!loadMuteState("mutescene")) {
                beepPlayer.start();
            }
        }
        // Example: 120 falls between 90 and 140, so the camera text is shown in red and the beep
        // plays unless muted.
        if (magnitude >= 90.0f && magnitude < 140.0f) {
            statusText.setText("Potential Camera Detected");
            statusText.setTextColor(Color.RED);
            magnitudeText.setTextColor(Color.RED);

            beepPlayer.setVolume(0.2f, 0.2f);

            if (!loadMuteState("mutescene")) {
                beepPlayer.start();
            }
        }
        // At 140 or more the text turns green and no beep is played.
        if (magnitude >= 140.0f) {
            statusText.setText("High Magnetic Field/Speaker Detected");
            statusText.setTextColor(Color.GREEN);
            magnitudeText.setTextColor(Color.GREEN);
        }
    }

}
