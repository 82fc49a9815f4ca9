/*
 * Routes account operations (login, account switch, logout, exit, extra data, custom calls) from
 * the game to a user plugin loaded once by init, through a lazily created singleton. Most
 * operations first ask YDSDK whether the plugin supports the method. If it does not, some
 * operations finish locally by updating UConfigs.state and reporting a result to YDSDK, and others
 * do nothing. Login also reads the shared UConfigs counters and state to decide between calling
 * the plugin, asking for confirmation, or showing a warning. A test login dialog stands in for the
 * plugin when the method is unsupported and test mode is on.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.common.decrypt_string;
import com.valtevio.rhsdk.CustomListener;
import com.valtevio.rhsdk.IUser;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.UserExtraData;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.UConfigs;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;

public class YDUser {

    /**
     * Stays null until init runs. Every method that delegates checks it first and then returns,
     * logs or reports instead of calling the plugin.
     */
    private IUser userPlugin;

    private YDUser() {
    }


    /**
     * Must run before any delegating call. The object returned for plugin type 1 is cast to IUser,
     * so a plugin of another type fails here with a ClassCastException.
     */
    public void init() {
        userPlugin = (IUser) PluginFactory.getInstance().initPlugin(1);
    }

    private static YDUser instance;
    /**
     * Builds the single instance on first call and returns the same object afterwards. The plugin
     * field is only filled by a separate init call.
     */
    public static YDUser getInstance() {
        if (instance == null) {
            instance = new YDUser();
        }
        return instance;
    }

    /**
     * Reports false when init has not loaded a plugin, so callers never reach isSupportMethod on
     * null.
     */
    public boolean isSupport(String methodName) {
        if (userPlugin == null) {
            return false;
        }
        return userPlugin.isSupportMethod(methodName);
    }

    /**
     * Picks one of four paths in order: test login, missing plugin, normal login, or a warning
     * once too many errors have been recorded. Every exception is caught and only printed, so a
     * failing plugin call produces no result callback.
     */
    public void login() {
        // Built before the try so the log entry and the result message for a missing plugin carry
        // the same text.
        String strMsg = decrypt_string.decrypt(new int[]{39785, 126226, 115772, 115288, 71244, 69, 28, 26, 12, 27, 57, 5, 28, 14, 0, 7, 120147, 123155});
        try {
            YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{12766, 178, 177, 185, 183, 176, 87143, 89355, 113013, 157, 142, 114141, 83190}));
            // The test dialog replaces the real login only when both hold: YDSDK reports login
            // unsupported and the SDK is in test mode. An unsupported method outside test mode
            // falls through to the plugin checks below.
            if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{52153, 213, 214, 222, 208, 215}))
                    && YDSDK.getInstance().isIsTest()
            ) {
                doTestLogin(false);
                return;
            }
            if (userPlugin == null) {
                YDLogger.getInstance().t(strMsg);
                // Result code 5 is reported so the game still gets a callback when init never
                // loaded a plugin.
                YDSDK.getInstance().onResult(5, strMsg);
                return;
            } else if (UConfigs.loginErrorNum <= 3) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{26096, 221, 221, 221, 221, 221, 221, 221, 221, 221, 221, 221, 169, 180, 165, 131, 149, 130, 208, 156, 159, 151, 153, 158, 216, 217, 221, 221, 221, 221, 221, 221, 221, 221, 221, 221, 221}));
                // State 5 makes login wait for the user to confirm the dialog. Any other state
                // calls the plugin right away.
                if (UConfigs.state != 5) {
                    userPlugin.login();
                } else {
                    String title = decrypt_string.decrypt(new int[]{18362, 76179, 122386, 74858, 81536});
                    String message = decrypt_string.decrypt(new int[]{57359, 96015, 94164, 92227, 101935, 94300, 114207, 111608, 104052, 114522, 98882, 90354, 94164, 110954, 101943, 98816});
                    String positive = decrypt_string.decrypt(new int[]{14021, 82110, 92560});
                    YDUtils.showWarnDialog(title, message, positive, true, new YDUtils.DialogListener() {
                        @Override
                        public void onSuccess() {
                            try {
                                // State and flag are set before the plugin login so the plugin
                                // sees them during that call. Any exception here is printed and
                                // not passed on.
                                UConfigs.state = 4;
                                UConfigs.isHWNewLogin = true;
                                userPlugin.login();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Declining the dialog changes nothing and sends no result, so the game
                        // gets no login callback on that path.
                        @Override
                        public void onFailure() {
                        }
                    });
                }
            } else {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{4548, 85757, 81982, 92095, 85649, 85702, 86012, 94740, 92414, 96642}));
                // Only the dialog text depends on the region check. In both cases no login is
                // attempted and no result is reported.
                if (YDUtils.isOverseas()) {
                    YDUtils.showWarnDialog(decrypt_string.decrypt(new int[]{2904, 29, 42, 42, 55, 42}), decrypt_string.decrypt(new int[]{13077, 76, 122, 96, 53, 125, 116, 99, 112, 53, 115, 116, 124, 121, 112, 113, 53, 97, 122, 53, 121, 122, 114, 53, 124, 123, 53, 120, 96, 121, 97, 124, 101, 121, 112, 53, 97, 124, 120, 112, 102, 57, 53, 101, 121, 112, 116, 102, 112, 53, 118, 125, 112, 118, 126, 53, 97, 125, 112, 53, 123, 112, 97, 98, 122, 103, 126, 53, 112, 123, 99, 124, 103, 122, 123, 120, 112, 123, 97, 53, 116, 123, 113, 53, 112, 109, 124, 97, 53, 97, 125, 112, 53, 114, 116, 120, 112, 53, 116, 123, 113, 53, 97, 103, 108, 53, 116, 114, 116, 124, 123, 59}), decrypt_string.decrypt(new int[]{32477, 152, 133, 148, 137}), true);
                } else {
                    YDUtils.showWarnDialog(
                            decrypt_string.decrypt(new int[]{54430, 107237, 101323, 101276, 101030}),
                            decrypt_string.decrypt(new int[]{4715, 94915, 85304, 81958, 84849, 96586, 91152, 85310, 84826, 106318, 126311, 104860, 96939, 95630, 93498, 93367, 90564, 84712, 85021, 98923, 82833, 97363, 94308, 83557, 99238, 104894, 74345}),
                            decrypt_string.decrypt(new int[]{29269, 123477, 74671, 72813, 69722}),
                            true
                    );
                }
            }
        } catch (Exception e) {
            // Swallows failures from the plugin, the dialogs and the config reads alike.
            e.printStackTrace();
        }
    }

    /**
     * Uses the same test and error-count checks as login(). It differs in four ways: there is no
     * try/catch, it sends no result when the plugin is missing, it skips the state 5 confirmation,
     * and it hands customParams unchanged to loginCustom.
     */
    public void login(String customParams) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{60942, 98, 97, 105, 103, 96, 38, 93, 122, 124, 103, 96, 105, 46, 109, 123, 125, 122, 97, 99, 74, 111, 122, 111, 39, 101303, 99035, 91813, 77, 94, 90637, 105254}));
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{8516, 40, 43, 35, 45, 42})) && YDSDK.getInstance().isIsTest()) {
            doTestLogin(false);
            return;
        }
        // Returns silently here. login() reports result code 5 in the same case.
        if (userPlugin == null) {
            return;
        }else if (UConfigs.loginErrorNum <= 3) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{13747, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 234, 247, 230, 192, 214, 193, 147, 223, 220, 212, 218, 221, 155, 224, 199, 193, 218, 221, 212, 147, 208, 198, 192, 199, 220, 222, 247, 210, 199, 210, 154, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158, 158}));
            userPlugin.loginCustom(customParams);
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{33478, 122367, 119612, 128189, 122259, 122308, 122110, 123158, 130044, 125568}));
            if (YDUtils.isOverseas()) {
                YDUtils.showWarnDialog(decrypt_string.decrypt(new int[]{16853, 144, 167, 167, 186, 167}), decrypt_string.decrypt(new int[]{41675, 146, 164, 190, 235, 163, 170, 189, 174, 235, 173, 170, 162, 167, 174, 175, 235, 191, 164, 235, 167, 164, 172, 235, 162, 165, 235, 166, 190, 167, 191, 162, 187, 167, 174, 235, 191, 162, 166, 174, 184, 231, 235, 187, 167, 174, 170, 184, 174, 235, 168, 163, 174, 168, 160, 235, 191, 163, 174, 235, 165, 174, 191, 188, 164, 185, 160, 235, 174, 165, 189, 162, 185, 164, 165, 166, 174, 165, 191, 235, 170, 165, 175, 235, 174, 179, 162, 191, 235, 191, 163, 174, 235, 172, 170, 166, 174, 235, 170, 165, 175, 235, 191, 185, 178, 235, 170, 172, 170, 162, 165, 229}), decrypt_string.decrypt(new int[]{59997, 24, 5, 20, 9}), true);
            } else {
                YDUtils.showWarnDialog(
                        decrypt_string.decrypt(new int[]{61995, 99408, 109950, 109865, 109587}),
                        decrypt_string.decrypt(new int[]{40634, 130578, 115177, 118007, 116640, 128411, 125121, 115183, 116619, 70559, 90550, 70989, 128634, 129375, 123371, 122982, 126229, 116281, 114892, 69306, 118592, 127106, 130229, 117428, 69495, 71023, 110264}),
                        decrypt_string.decrypt(new int[]{23525, 117733, 68127, 79325, 80362}),
                        true
                );
            }
        }
    }

    /**
     * Shows a dialog so a tester can type an ID that is reported as a successful login. Nothing
     * happens without a context. Both callers here pass false, so the typed ID is what gets
     * reported.
     */
    private void doTestLogin(final boolean isOutLandTourists) {
        if (YDSDK.getInstance().getContext() == null) {
            return;
        }
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{8505, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 84760, 82918, 76, 74, 92, 75, 25, 85, 86, 94, 80, 87, 17, 106, 77, 75, 80, 87, 94, 25, 90, 76, 74, 77, 86, 84, 125, 88, 77, 88, 16, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20, 20}));
        // Pre-filled so the tester can confirm at once without typing.
        final EditText mEditText = new EditText(YDSDK.getInstance().getContext());
        mEditText.setText(decrypt_string.decrypt(new int[]{32930, 214, 199, 209, 214, 246, 205, 201, 199, 204, 151, 150}));
        AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());
        builder.setTitle(decrypt_string.decrypt(new int[]{51833, 113666, 103724}));
        builder.setMessage(decrypt_string.decrypt(new int[]{22681, 119662, 120586, 68092, 120255, 68462}));
        builder.setView(mEditText);
        // A cancel by back press or outside touch calls neither listener below. The game then gets
        // neither a login nor a result callback.
        builder.setCancelable(true);
        DialogInterface.OnClickListener positiveListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Trimmed, so surrounding spaces never reach onLoginResult. An emptied field is
                // still sent as an empty ID.
                String mID = mEditText.getText().toString().trim();
                // When true, two fixed strings are reported and the typed text is ignored.
                if (isOutLandTourists) {
                    YDSDK.getInstance().onLoginResult(
                            decrypt_string.decrypt(new int[]{55062}),
                            decrypt_string.decrypt(new int[]{12409, 54, 47, 60, 43, 42, 60, 56, 42, 38, 45, 54, 44, 43, 48, 42, 45, 42})
                    );
                } else {
                    YDSDK.getInstance().onLoginResult(mID);
                }
                // Set after the result is reported, so listeners running inside onLoginResult
                // still see the old flag value.
                YDSDK.isLogin = true;
                dialog.dismiss();
            }
        };
        builder.setPositiveButton(decrypt_string.decrypt(new int[]{54343, 109609, 102365}), positiveListener);
        DialogInterface.OnClickListener neutralListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The neutral button counts as a failed login and reports code 5, as a missing
                // plugin does in login().
                String message = decrypt_string.decrypt(new int[]{21465, 80376, 78086, 75170, 68748, 68328, 122620});
                YDLogger.getInstance().t(message);
                YDSDK.getInstance().onResult(5, message);
                dialog.dismiss();
            }
        };
        builder.setNeutralButton(decrypt_string.decrypt(new int[]{53191, 105489, 107087}), neutralListener);

        builder.show();
    }

    /**
     * When the plugin lacks switchLogin, the switch finishes locally. It resets state to 4,
     * notifies the account switch, then reports result code 8.
     */
    public void switchLogin() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{50453, 102, 98, 124, 97, 118, 125, 89, 122, 114, 124, 123, 106668, 108992, 85438, 86, 69, 84246, 110653}));
        // This path does not check userPlugin, so it also works before init.
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{47179, 56, 60, 34, 63, 40, 35, 7, 36, 44, 34, 37}))) {
            UConfigs.state = 4;
            YDSDK.getInstance().onSwitchAccount();
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{59406, 113161, 101228, 91432, 113657, 100894, 113297}));
            return;
        }
        // A supported method with no plugin loaded returns without any callback.
        if (userPlugin == null) {
            return;
        }else {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{1626, 119, 119, 119, 119, 119, 119, 119, 119, 119, 119, 119, 3, 30, 15, 41, 63, 40, 122, 41, 45, 51, 46, 57, 50, 22, 53, 61, 51, 52, 114, 115, 119, 119, 119, 119, 119, 119, 119, 119, 119, 119, 119}));
            userPlugin.switchLogin();
        }
    }

    /**
     * Has no local fallback. An unsupported method or a missing plugin simply returns and gives
     * the game no feedback.
     */
    public void showAccountCenter() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{10076, 47, 52, 51, 43, 29, 63, 63, 51, 41, 50, 40, 31, 57, 50, 40, 57, 46, 82661, 84873, 110583, 31, 12, 109407, 86644}));
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{49567, 236, 247, 240, 232, 222, 252, 252, 240, 234, 241, 235, 220, 250, 241, 235, 250, 237}))) {
            return;
        }
        if (userPlugin == null) {
            return;
        }else {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{53412, 137, 137, 137, 137, 137, 137, 137, 137, 137, 137, 137, 253, 224, 241, 215, 193, 214, 132, 215, 204, 203, 211, 229, 199, 199, 203, 209, 202, 208, 231, 193, 202, 208, 193, 214, 140, 141, 137, 137, 137, 137, 137, 137, 137, 137, 137, 137, 137}));
            userPlugin.showAccountCenter();
        }
    }

    /**
     * Like switchLogin: without plugin support the logout finishes locally. The order differs,
     * though: result code 8 is reported before onLogout, whereas switchLogin notifies before
     * reporting.
     */
    public void logout() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{15610, 150, 149, 157, 149, 143, 142, 88387, 86063, 111697, 185, 170, 110841, 84434}));
        if (!YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{51155, 191, 188, 180, 188, 166, 167}))) {
            UConfigs.state = 4;
            YDSDK.getInstance().onResult(8, decrypt_string.decrypt(new int[]{49131, 117136, 126481, 122363, 126324}));
            YDSDK.getInstance().onLogout();
            return;
        }
        // Reached only when the method is supported, so a null plugin here means init was skipped.
        if (userPlugin == null) {
            return;
        }else {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{15426, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 27, 6, 23, 49, 39, 48, 98, 46, 45, 37, 45, 55, 54, 106, 107, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111, 111}));
            userPlugin.logout();
        }
    }

    /**
     * Does nothing at all unless YDSDK reports support for the method name. Inside, a second check
     * through this class decides between the plugin and a local exit.
     */
    public void exitGameOnExits() {
        if (YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{2187, 238, 243, 226, 255, 204, 234, 230, 238, 196, 229, 206, 243, 226, 255}))) {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{49263, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 54, 43, 58, 28, 10, 29, 79, 10, 23, 6, 27, 40, 14, 2, 10, 32, 1, 42, 23, 6, 27, 28, 71, 70, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66, 66}));
            try {
                // This check goes through isSupport on the loaded plugin. If the plugin is missing
                // or refuses, the else branch ends the game even though the outer check passed.
                if (isUserSupport(decrypt_string.decrypt(new int[]{2187, 238, 243, 226, 255, 204, 234, 230, 238, 196, 229, 206, 243, 226, 255}))) {
                    userPlugin.exitGameOnExit();
                } else {
                    // The quit result is reported before the process is ended, so listeners get a
                    // chance to run first.
                    YDSDK.getInstance().onSureQuitResult();
                    YDUtils.exitGameProcess(YDSDK.getInstance().getContext());
                }
            } catch (Exception e) {
                // Only the exception message is logged, and the game keeps running.
                e.printStackTrace();
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{44198, 139, 139, 123564, 118275, 117206, 118728, 80319, 75593, 156, 139, 139, 172}) + e.getMessage());
            }
        }
    }

    /**
     * Forwards role and server data to the plugin when one is loaded. Otherwise it only logs the
     * data and shows an on-screen tip.
     */
    public void submitExtraData(final UserExtraData extraData) {
        // extraData is read outside the try, so a null argument throws to the caller instead of
        // being logged.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{37417, 90, 92, 75, 68, 64, 93, 108, 81, 93, 91, 72, 109, 72, 93, 72, 128912, 130812, 72322, 106, 121, 73258, 124673, 5, 73258, 124673, 128991, 128275, 77, 72, 93, 72, 125, 80, 89, 76, 19}) + extraData.getDataType());

        try {
            // Only logs extra detail for type 4. All types then take the same path below.
            if (extraData.getDataType() == 4) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{61390, 155, 158, 138, 143, 154, 139, 238, 157, 155, 141, 238, 224, 154, 151, 158, 139, 145, 130, 139, 152, 139, 130, 145, 155, 158, 224}));
            }
            if (userPlugin != null) {
                userPlugin.submitExtraData(extraData);
                // Returns so the local logging below runs only without a plugin.
                return;
            }
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{51329, 107340, 105348, 83074, 114089, 110065, 109551, 99979, 100257, 109348, 105314}));
            printLog(extraData);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{556, 1, 1, 85030, 90249, 91996, 90434, 104245, 100803, 22, 1, 1, 38}) + e.getMessage());
        }
    }

    /**
     * Maps data types 1 to 5 to a log line and an on-screen tip. Any other type gets only a log
     * line. Every field is logged afterwards whatever the type.
     */
    private void printLog(final UserExtraData extraData) {
        switch (extraData.getDataType()) {
            case 1:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55145, 83808, 112000, 110692, 99784, 98561, 111263, 104803, 104521, 111129, 111623}));
                // The tip is posted to the main thread, and extraData.toString() runs only when
                // the runnable executes. Changes made to the object after this call can therefore
                // show up in the tip.
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{11512, 113905, 85521, 84981, 97881, 96912, 84238, 85800, 90716, 88528, 85711, 90905, 85143, 194, 242}) + extraData.toString());
                    }
                });
                break;
            case 2:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{48135, 126492, 123645, 79317, 81525, 121329, 127501, 127783, 121207, 122729}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{19005, 71718, 70855, 115695, 116815, 77771, 76269, 66713, 81685, 75786, 67036, 76370, 7, 55}) + extraData.toString());
                    }
                });
                break;
            case 3:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{64751, 95028, 109962, 103127, 106208, 104729, 111333, 111567, 104863, 106369}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{438, 101997, 86227, 94094, 91065, 91200, 90726, 85778, 95390, 91009, 85591, 90585, 140, 188}) + extraData.toString());
                    }
                });
                break;
            case 4:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{6377, 102715, 105115, 84910, 91726, 97567, 87779, 88009, 97689, 97159}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{2438, 98388, 101364, 88769, 96033, 93296, 92758, 83746, 97454, 93105, 83559, 92649, 188, 140}) + extraData.toString());
                    }
                });
                break;
            case 5:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{23684, 117892, 68990, 78524, 81547, 80242, 70286, 70564, 80372, 81898}));
                YDSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{61780, 90452, 106670, 106348, 103259, 103586, 103044, 114672, 99452, 103267, 114357, 102715, 110, 94}) + extraData.toString());
                    }
                });
                break;
            // No tip is posted for unknown types, but the field dump below still runs.
            default:
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{44227, 130485, 128832, 117766, 130422, 117045, 123593, 123875, 117171, 118701}));
                break;
        }
        // These lines are written through the same log level as the type lines, between a start
        // marker and an end marker.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{38653, 215, 215, 215, 215, 168, 142, 152, 143, 184, 133, 137, 143, 156, 185, 156, 137, 156, 221, 173, 143, 148, 147, 137, 221, 191, 152, 154, 148, 147, 215, 215, 215, 215}));
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{15049, 141, 168, 189, 168, 157, 176, 185, 172, 244}) + extraData.getDataType());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{24528, 131, 181, 162, 166, 181, 162, 153, 148, 237}) + extraData.getServerID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{28763, 8, 62, 41, 45, 62, 41, 21, 58, 54, 62, 102}) + extraData.getServerName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{20877, 223, 226, 225, 232, 196, 201, 176}) + extraData.getRoleID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{60379, 137, 180, 183, 190, 149, 186, 182, 190, 230}) + extraData.getRoleName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{3043, 177, 140, 143, 134, 175, 134, 149, 134, 143, 222}) + extraData.getRoleLevel());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4787, 254, 220, 221, 214, 202, 253, 198, 222, 142}) + extraData.getMoneyNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{34373, 23, 42, 41, 32, 2, 36, 40, 32, 11, 36, 40, 32, 120}) + extraData.getRoleGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{14821, 128, 157, 145, 151, 132, 161, 132, 145, 128, 216}) + extraData.getExtraDate());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{58328, 151, 172, 176, 189, 170, 171, 229}) + extraData.getOthers());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{40754, 117, 83, 95, 87, 124, 83, 95, 87, 15}) + extraData.getGameName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{11087, 61, 32, 35, 42, 12, 61, 42, 46, 59, 42, 27, 38, 34, 42, 114}) + extraData.getRoleCreateTime());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{46276, 182, 171, 168, 161, 136, 161, 178, 161, 168, 145, 180, 144, 173, 169, 161, 249}) + extraData.getRoleLevelUpTime());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{36910, 4, 4, 4, 4, 123, 93, 75, 92, 107, 86, 90, 92, 79, 106, 79, 90, 79, 14, 126, 92, 71, 64, 90, 14, 107, 64, 74, 4, 4, 4, 4}));
    }

    /**
     * Logs and returns when no plugin is loaded. Unlike the other operations, it does no support
     * check before calling the plugin.
     */
    public void exit() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{58618, 159, 130, 147, 142, 98627, 100399, 93265, 185, 170, 92409, 102866}));
        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{7549, 8, 14, 24, 15, 45, 17, 8, 26, 20, 19, 86855, 91911}));
            return;
        }
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{21599, 114, 114, 114, 114, 114, 114, 114, 114, 114, 114, 114, 6, 27, 10, 44, 58, 45, 127, 58, 39, 54, 43, 119, 118, 114, 114, 114, 114, 114, 114, 114, 114, 114, 114, 114}));
        userPlugin.exit();
    }

    /**
     * key and arg go to the plugin unchanged. With no plugin loaded, the listener is never called,
     * so callers waiting on it get no answer.
     */
    public void customInterface(String key, String arg, CustomListener listener) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{11993, 186, 172, 170, 173, 182, 180, 144, 183, 173, 188, 171, 191, 184, 186, 188, 84832, 82444, 108146, 154, 137, 107226, 89073, 245, 180, 188, 173, 177, 182, 189, 151, 184, 180, 188, 227}) + key);
        if (userPlugin == null) {
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{28643, 150, 144, 134, 145, 179, 143, 150, 132, 138, 141, 74201, 71065}));
            return;
        }

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{2358, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 111, 114, 99, 69, 83, 68, 22, 85, 67, 69, 66, 89, 91, 127, 88, 66, 83, 68, 80, 87, 85, 83, 30, 31, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27, 27}));
        userPlugin.customInterface(key, arg, listener);
    }

    /**
     * Delegates without a support check. With no plugin loaded it returns after logging.
     */
    public void realNameRegister() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{30494, 108, 123, 127, 114, 80, 127, 115, 123, 76, 123, 121, 119, 109, 106, 123, 108, 70311, 72651, 130997, 93, 78, 129821, 66102}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.realNameRegister();
    }

    /**
     * Same pattern as realNameRegister. A missing plugin gives no callback.
     */
    public void queryAntiAddiction() {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{56348, 109, 105, 121, 110, 101, 93, 114, 104, 117, 93, 120, 120, 117, 127, 104, 117, 115, 114, 113061, 110793, 87223, 95, 76, 86047, 108852}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.queryAntiAddiction();
    }

    /**
     * Passes both values to the plugin without checking them. With no plugin loaded it only logs.
     */
    public void thirdAccountBind(String openId, String openToken) {
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{6935, 99, 127, 126, 101, 115, 86, 116, 116, 120, 98, 121, 99, 85, 126, 121, 115, 97966, 96194, 103356, 84, 71, 104212, 93759}));
        if (userPlugin == null) {
            return;
        }
        userPlugin.thirdAccountBind(openId, openToken);
    }

    /**
     * Goes through the singleton rather than this object. The answer is the same whenever callers
     * got this object from getInstance, and false before init.
     */
    public boolean isUserSupport(String methodName) {
        return YDUser.getInstance().isSupport(methodName);
    }
}
