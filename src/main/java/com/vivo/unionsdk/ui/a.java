package com.vivo.unionsdk.ui;

import android.app.Activity;

import java.util.Map;

/**
 * The platform pages' base under its short member names, as the pay, error and exit pages use
 * them: OooO00o is the host activity, OooO0O0 the page's params and OooO0OO the game's package;
 * OooO0oO shows the dialog, OooOO0 runs on resume, OooO0oo on destroy, OooO0o keeps the back key,
 * OooOOO gives the orientation and OooO00o() closes the page.
 */
public abstract class a extends BasePresenter {
    protected final Activity OooO00o;
    protected final Map<String, String> OooO0O0;
    protected final String OooO0OO;

    protected a(Activity activity, Map<String, String> params) {
        super(activity, params);
        OooO00o = activity;
        OooO0O0 = params;
        OooO0OO = activity.getPackageName();
        com.vivo.unionsdk.q.b.OooO0OO().start(activity, params);
    }

    @Override
    protected final void showPrivacyDialog() {
        OooO0oO();
    }

    @Override
    protected final void onResume() {
        OooOO0();
    }

    @Override
    protected final void onDestroy() {
        OooO0oo();
    }

    @Override
    public final boolean isDialogEnabled() {
        return OooO0o();
    }

    @Override
    protected final int getDialogType() {
        return OooOOO();
    }

    protected void OooO0oO() {
    }

    protected void OooOO0() {
    }

    protected void OooO0oo() {
    }

    public boolean OooO0o() {
        return false;
    }

    protected int OooOOO() {
        return -1;
    }

    protected void OooO00o() {
        close();
    }
}
