package com.valtevio.rhsdk;

/**
 * The user (account) plugin of a channel.
 */
public interface IUser {
    void login();

    void loginCustom(String extras);

    void switchLogin();

    void showAccountCenter();

    void logout();

    void exit();

    void exitGameOnExit();

    void submitExtraData(UserExtraData extraData);

    void customInterface(String funName, String extras, CustomListener listener);

    void realNameRegister();

    void queryAntiAddiction();

    void thirdAccountBind(String bindType, String sessionId);

    boolean isSupportMethod(String methodName);
}
