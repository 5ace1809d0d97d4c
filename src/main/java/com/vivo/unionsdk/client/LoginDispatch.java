package com.vivo.unionsdk.client;

import android.text.TextUtils;

import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

/**
 * A saved session with an account id and token logs the player in at once; without one the login
 * page opens (LoginHintTask).
 */
class LoginDispatch extends SafetyTask {
    final LoginTask loginTask;

    LoginDispatch(LoginTask loginTask) {
        this.loginTask = loginTask;
    }

    @Override
    public void doTask() {
        DetailInfo session = CookieUtils.parseAppInfo(ResourceText.packageName);
        if (!TextUtils.isEmpty(session.getEffectiveId()) && !TextUtils.isEmpty(session.getToken())) {
            AccountManager.getInstance().setSessionInfo(session);
            AccountManager.getInstance().dispatchLoginResult(0, session, 0);
        } else {
            ThreadUtils.runOnUiThread(new LoginHintTask(this));
        }
    }
}
