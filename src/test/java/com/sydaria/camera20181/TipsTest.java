/*
 * Tests the Tips menu and the text screens, reusing MainActivityTest's helpers. The menu is built
 * from the intent the home screen's Tips button started, then each tip button must open its screen
 * through the interstitial; each text screen must show its string and a banner.
 */
package com.sydaria.camera20181;

import static com.sydaria.camera20181.MainActivityTest.assertOpensThroughInterstitial;
import static com.sydaria.camera20181.MainActivityTest.assertShowsBanner;
import static com.sydaria.camera20181.MainActivityTest.press;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {
    @Test
    public void tipsMenuOpensEachTipScreenThroughInterstitial() {
        MainActivity home = Robolectric.setupActivity(MainActivity.class);
        // Building from the started intent opens Tips as the home button would.
        Tips tips = Robolectric.buildActivity(Tips.class, press(home, R.id.btnTips)).setup().get();
        assertOpensThroughInterstitial(tips, tips.interstitialAd, R.id.bathTips, BathTips.class);
        assertOpensThroughInterstitial(tips, tips.interstitialAd, R.id.bedTips, BedTips.class);
        assertOpensThroughInterstitial(tips, tips.interstitialAd, R.id.changeroomTips, ChangeRoomTips.class);
    }

    void assertOpensWithText(Class<? extends Activity> screen, int text) {
        Activity activity = Robolectric.setupActivity(screen);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Expects the text as the first child of the layout root, so reordering the layout breaks
        // this lookup.
        TextView shown = (TextView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(activity.getString(text), shown.getText().toString());
        assertShowsBanner(activity);
    }

    @Test
    public void textScreensOpenWithTextAndBanner() {
        assertOpensWithText(Instructions.class, R.string.instructions_text);
        assertOpensWithText(BathTips.class, R.string.bath_tips_text);
        assertOpensWithText(BedTips.class, R.string.bed_tips_text);
        assertOpensWithText(ChangeRoomTips.class, R.string.change_room_tips_text);
    }
}
