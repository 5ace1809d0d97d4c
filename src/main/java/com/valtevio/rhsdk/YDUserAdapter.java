package com.valtevio.rhsdk;

/**
 * An IUser that does nothing and supports no method; channel user plugins override what they
 * implement.
 */
public abstract class YDUserAdapter implements IUser {
    @Override
    public void login() {
    }

    @Override
    public void loginCustom(String extras) {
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
    public void exit() {
    }

    @Override
    public void exitGameOnExit() {
    }

    @Override
    public void submitExtraData(UserExtraData extraData) {
    }

    @Override
    public void customInterface(String funName, String extras, CustomListener listener) {
    }

    @Override
    public void realNameRegister() {
    }

    @Override
    public void queryAntiAddiction() {
    }

    @Override
    public void thirdAccountBind(String bindType, String sessionId) {
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }
}
