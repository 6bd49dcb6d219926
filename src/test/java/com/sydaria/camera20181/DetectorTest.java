/*
 * Checks the magnetometer screen end to end under Robolectric: each test opens a fresh Detector
 * through open(), then feeds fake field readings with read() and inspects the text views, beep
 * player, mute button, usage dialog and sensor registration. Field values fixed here belong to the
 * test: the ActivityController, the SensorManager and the magnetometer sensor that every reading
 * is sent from. Preferences and shown dialogs carry over between screens opened in one test, which
 * is how the dialog and mute tests check stored choices.
 */
package com.sydaria.camera20181;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetectorTest {
    ActivityController<Detector> controller;
    Detector detector;
    SensorManager sensors;
    Sensor magnetometer;

    @Before
    public void knowTheBeep() {
        // Gives every data source an empty MediaInfo, so the shadow media player accepts whatever
        // sound the detector's beep player is set to.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
    }

    /** Opens a new detector screen, on a device with a magnetometer or without one. */
    void open(boolean withMagnetometer) {
        // Replaces the previous controller, so helpers always act on the newest screen.
        controller = Robolectric.buildActivity(Detector.class);
        sensors = (SensorManager) controller.get().getSystemService(Context.SENSOR_SERVICE);
        // The sensor object is made even without a magnetometer, so read() always has one to send
        // from.
        magnetometer = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
        // Registration must happen before setup(), because the activity looks for the magnetometer
        // while it is created and resumed.
        if (withMagnetometer) {
            shadowOf(sensors).addSensor(magnetometer);
        }
        // setup() drives the activity through create, start and resume.
        detector = controller.setup().get();
    }

    void read(float x, float y, float z) {
        // Only listeners registered at this moment get the reading, so readings sent while paused
        // never reach the screen.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(magnetometer).setValues(new float[] {x, y, z}).build());
    }

    String text(int id) {
        return ((TextView) detector.findViewById(id)).getText().toString();
    }

    /**
     * Status wording and colour are checked together, and the strength view tv1 must share the
     * status colour.
     */
    void assertStatus(String status, int color) {
        assertEquals(status, text(R.id.indicatortv));
        assertEquals(color, ((TextView) detector.findViewById(R.id.indicatortv)).getCurrentTextColor());
        assertEquals(color, ((TextView) detector.findViewById(R.id.tv1)).getCurrentTextColor());
    }

    AlertDialog usageDialog() {
        // Returns the last dialog shown by any screen, so if a new screen shows none it still
        // returns the earlier one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs work the click posted to the main looper, such as the dialog's dismissal, before
        // the test looks at state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    int muteIcon() {
        // The resource id the mute button's background drawable was made from, so the test can
        // tell which icon is shown.
        return shadowOf(detector.findViewById(R.id.mutescene).getBackground()).getCreatedFromResId();
    }

    @Test
    public void usageDialogShowsUntilDontShowAgain() {
        open(true);
        AlertDialog first = usageDialog();
        assertTrue(first.isShowing());
        assertEquals("Cancel", first.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // Cancel only hides this dialog; the next screen is expected to show a new one.
        press(first, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(first.isShowing());

        open(true);
        AlertDialog second = usageDialog();
        assertNotEquals(first, second);
        assertTrue(second.isShowing());
        assertEquals("Don't Show Again!", second.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        press(second, DialogInterface.BUTTON_POSITIVE);

        open(true);
        // No new dialog was shown after Don't Show Again, so the latest is still the second.
        assertEquals(second, usageDialog());
    }

    @Test
    public void readingsShowStrengthAxesAndBand() {
        open(true);
        assertEquals("Nothing Detected", text(R.id.indicatortv));
        // Strength is the vector length: sqrt(30² + 40² + 0²) = 50, with each axis shown on its
        // own.
        read(30, 40, 0);
        assertEquals("50", text(R.id.tv1));
        assertEquals("30", text(R.id.tv2));
        assertEquals("40", text(R.id.tv3));
        assertEquals("0", text(R.id.tv4));
        assertStatus("Searching...", Color.GREEN);
        // Strength 55 falls in a red band, 100 in another and 140 in a green one, next to the
        // green "Searching..." at 50.
        read(55, 0, 0);
        assertStatus("Microphone/TV or Remote Detected", Color.RED);
        read(60, 0, 80);
        assertEquals("100", text(R.id.tv1));
        assertStatus("Potential Camera Detected", Color.RED);
        read(140, 0, 0);
        assertStatus("High Magnetic Field/Speaker Detected", Color.GREEN);
        // Shown values are cut toward zero, not rounded: -12.7 shows -12, 54.9 shows 54, and
        // sqrt(12.7² + 54.9²) ≈ 56.35 shows 56.
        read(-12.7f, 0, 54.9f);
        assertEquals("-12", text(R.id.tv2));
        assertEquals("56", text(R.id.tv1));
        assertEquals("54", text(R.id.tv4));
    }

    @Test
    public void middleBandsBeepAndOuterBandsDoNot() {
        open(true);
        // Strengths 50 and 300 must leave the player silent.
        read(30, 40, 0);
        read(300, 0, 0);
        assertFalse(detector.beepPlayer.isPlaying());
        read(55, 0, 0);
        assertTrue(detector.beepPlayer.isPlaying());

        // A fresh screen is needed because the first player is still playing after the 55 reading.
        open(true);
        read(60, 0, 80);
        assertTrue(detector.beepPlayer.isPlaying());
    }

    @Test
    public void muteButtonFlipsIconAndStoredStateForTheNextScreen() {
        open(true);
        assertEquals(R.drawable.ic_volume_up_black_24dp, muteIcon());
        detector.findViewById(R.id.mutescene).performClick();
        assertEquals(R.drawable.ic_volume_off_black_24dp, muteIcon());
        // Default false here, so true proves the value was stored, not merely absent.
        assertTrue(detector.getSharedPreferences("mutescene", Context.MODE_PRIVATE).getBoolean("mutescene", false));
        detector.findViewById(R.id.mutescene).performClick();
        assertEquals(R.drawable.ic_volume_up_black_24dp, muteIcon());
        // Default true here, so false proves false was stored.
        assertFalse(detector.getSharedPreferences("mutescene", Context.MODE_PRIVATE).getBoolean("mutescene", true));
        // A third click leaves the screen muted, the state the next screen must start in.
        detector.findViewById(R.id.mutescene).performClick();

        open(true);
        assertEquals(R.drawable.ic_volume_off_black_24dp, muteIcon());
        read(55, 0, 0);
        read(60, 0, 80);
        // Both beeping bands stay silent while muted.
        assertFalse(detector.beepPlayer.isPlaying());
    }

    @Test
    public void rateAndShareFromTheDetector() {
        open(true);
        MainActivityTest.assertRatesApp(detector);
        // The subject differs from the home screen's, so each screen's share text is checked on
        // its own.
        MainActivityTest.assertSharesApp(detector, "Hey check this out. I found this EMF meter usefull");
    }

    @Test
    public void withoutMagnetometerSaysSoAndCloses() {
        open(false);
        assertEquals("Your device doesn't have Magnetometer Sensor!", ShadowToast.getTextOfLatestToast());
        assertTrue(detector.isFinishing());
    }

    @Test
    public void readingsStopWhilePausedAndStartOnReturn() {
        open(true);
        assertTrue(shadowOf(sensors).hasListener(detector));
        controller.pause();
        assertFalse(shadowOf(sensors).hasListener(detector));
        controller.resume();
        assertTrue(shadowOf(sensors).hasListener(detector));
        // A full stop must also leave no listener, as well as a pause alone.
        controller.pause().stop();
        assertFalse(shadowOf(sensors).hasListener(detector));
        controller.restart().start().resume();
        assertTrue(shadowOf(sensors).hasListener(detector));
        // After the restart a reading reaches the display again, proving the listener works and
        // not just that it is registered.
        read(30, 40, 0);
        assertEquals("50", text(R.id.tv1));
    }
}
