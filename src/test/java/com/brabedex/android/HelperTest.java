package com.brabedex.android;

import android.content.Context;
import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The Helper statics the game calls, and BrabeDexApp's user-info store.
 */
@RunWith(RobolectricTestRunner.class)
public class HelperTest {

    @Test
    public void helperStaticsTheGameCalls() {
        // no language file is shipped, so a text comes back as it was asked for
        assertEquals("Continue", Helper.getText("Continue"));

        UnityPlayer.clearSentMessages();
        Helper.showInterstitialAd();
        assertTrue(UnityPlayer.getSentMessages().isEmpty());

        // the date pattern is a hidden text, so the week check stops at its number parse
        try {
            Helper.checkTk();
            fail("the hidden date pattern cannot give a number");
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void userInfoIsKeptInTheAppsPreferences() {
        Context context = RuntimeEnvironment.getApplication();
        String pkg = context.getPackageName();

        BrabeDexApp.saveUserInfo(context, "level", 7);
        SharedPreferences saved = context.getSharedPreferences(pkg + decrypt_string.decrypt(new int[]{2888,
                102, 62, 122, 102, 56, 36, 41, 49, 45, 58, 56, 58, 45, 46, 59}), Context.MODE_PRIVATE);
        assertEquals(7, saved.getInt("level", 0));

        SharedPreferences read = context.getSharedPreferences(pkg + decrypt_string.decrypt(new int[]{55237,
                235, 179, 247, 235, 181, 169, 164, 188, 160, 183, 181, 183, 160, 163, 182}), Context.MODE_PRIVATE);
        read.edit().putLong("coins", 1234L).commit();
        assertEquals(1234L, BrabeDexApp.getUserInfo(context, "coins"));
        assertEquals(0L, BrabeDexApp.getUserInfo(context, "missing"));
    }
}
