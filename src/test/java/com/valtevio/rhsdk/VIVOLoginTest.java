package com.valtevio.rhsdk;

import android.app.Activity;
import android.os.Looper;

import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.plugin.YDUser;
import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * YDUser.login goes to the plugin the factory lists (VIVOUser), whose VIVOSDK inits the
 * vivo channel, reports the init (code 1) and hands the login to the vivo union SDK.
 */
@RunWith(RobolectricTestRunner.class)
public class VIVOLoginTest {

    @Test
    public void loginGoesThroughVivoUserToTheUnionSdk() {
        // no channel init left running by an earlier start in this process
        UConfigs.state = 0;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<Integer> codes = new ArrayList<Integer>();
        YDSDK.getInstance().setSDKListener(new IYDActivitySDKListener() {
            @Override
            public void onLoginResult(String info) {
            }

            @Override
            public void onAuthResult(UToken token) {
            }

            @Override
            public void onRealNameResult(URealNameInfo info) {
            }

            @Override
            public void onSwitchAccount(String authData) {
            }

            @Override
            public void onSwitchAccount() {
            }

            @Override
            public void onLogout() {
            }

            @Override
            public void onSureQuitResult() {
            }

            @Override
            public void onCancelQuitResult() {
            }

            @Override
            public void onResult(int code, String msg) {
                codes.add(code);
            }
        });

        // init creates the plugins; the user plugin is VIVOUser, which starts the vivo channel's init
        YDSDK.getInstance().init(activity);
        assertTrue(YDUser.getInstance().isSupport(com.common.decrypt_string.decrypt(new int[]{56700, 16, 19, 27, 21, 18})));
        assertEquals(2, UConfigs.state);

        // after 500 ms the channel reports its init and logs in
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals(Integer.valueOf(1), codes.get(0));
        assertEquals(5, UConfigs.state);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));

        // a second login while one runs is refused by the running-login check
        YDUser.getInstance().login();
        assertEquals(5, UConfigs.state);
    }
}
