package com.vivo.ad.nativeview;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import com.vivo.ad.nativead.NativeAdButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The compliance button keeps its text readable: a colour's alpha is raised to 30%, and a
 * background too close to the text colour (CIEDE2000 below 30) is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ComplianceTextTest {

    @Test
    public void buttonRefusesABackgroundTooCloseToItsTextAndRaisesAlpha() {
        NativeAdButton button = new NativeAdButton(RuntimeEnvironment.getApplication());
        NativeButtonDrawable drawable = button.getDrawable();
        drawable.setTextColorRaw(Color.WHITE);

        button.setBackgroundColor(Color.argb(10, 0, 0, 255));
        assertEquals(Color.argb(77, 0, 0, 255), drawable.getBgColor());

        button.setBackgroundColor(Color.rgb(250, 250, 250));
        assertEquals(Color.argb(77, 0, 0, 255), drawable.getBgColor());
    }
}
