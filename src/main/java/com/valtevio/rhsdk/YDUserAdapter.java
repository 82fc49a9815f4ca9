package com.valtevio.rhsdk;

/**
 * IUser whose methods do nothing and support nothing; a channel overrides what it implements.
 */
public abstract class YDUserAdapter implements IUser {
    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String customParams) {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showAccountCenter() {
    }

    @Override
    public void logout() {
    }

    @Override
    public void exitGameOnExit() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void exit() {
    }

    @Override
    public void customInterface(String cmd, String data, CustomListener listener) {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void thirdAccountBind(String openId, String openToken) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
