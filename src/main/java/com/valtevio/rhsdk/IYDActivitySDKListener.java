package com.valtevio.rhsdk;

import com.valtevio.rhsdk.verify.URealNameInfo;
import com.valtevio.rhsdk.verify.UToken;

/**
 * The game's listener for the SDK's results (login, auth, real name, account, quit and the
 * numbered result codes).
 */
public interface IYDActivitySDKListener {
    void onLoginResult(String loginInfo);

    void onAuthResult(UToken token);

    void onRealNameResult(URealNameInfo info);

    void onSwitchAccount(String authData);

    void onSwitchAccount();

    void onLogout();

    void onSureQuitResult();

    void onCancelQuitResult();

    void onResult(int code, String msg);
}
