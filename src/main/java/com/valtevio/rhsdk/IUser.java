package com.valtevio.rhsdk;

/**
 * The channel's account plugin (plugin type 1).
 */
public interface IUser extends IPlugin {
    void login();

    void loginCustom(String customParams);

    void switchLogin();

    void showAccountCenter();

    void logout();

    void exitGameOnExit();

    void submitExtraData(UserExtraData extraData);

    void exit();

    void customInterface(String cmd, String data, CustomListener listener);

    void realNameRegister();

    void queryAntiAddiction();

    void thirdAccountBind(String openId, String openToken);
}
