/*
 * Runs one payment at a time. pay or payWithMode clears the previous order's state, stores the new
 * order and callback, and builds a query map from the order, fixed flags, account credentials and
 * the package version. It appends that map to a fixed base URL and opens the result through
 * AccountManager. setOrderResult stores the outcome reported back, and finishPay passes it to the
 * callback (or passes a -1 result when none arrived), reports it and resets. The account config
 * survives reset and is dropped only by release.
 */
package com.vivo.unionsdk.pay;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.queue.EventCache;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.Map;

public class PayManager {
    private static PayManager instance;
    /**
     * Credentials that addConfigParams adds to each pay URL. They are set by loadConfig or
     * applyConfig, kept across reset and cleared only by release; while this is null, no
     * credentials are sent.
     */
    private PayConfig payConfig;

    private boolean paying; //为true表示正在支付

    /**
     * Chooses which of two fixed values is sent under one parameter in pay and payWithMode.
     * Neither reset nor release touches it.
     */
    private boolean testMode;

    /**
     * Set by setOrderResult and read by finishPay; null means no outcome has been reported for the
     * current order.
     */
    private OrderResultInfo resultInfo;

    /**
     * reset does not clear this; it is only replaced on the next pay or payWithMode call.
     */
    private VivoPayCallback payCallback;

    private VivoPayInfo payInfo;

    private String payUrl; //支付界面的url，可用于重新打开支付界面

    private int pendingResumes; //重新打开支付界面的次数，finishPay时依次抵消

    /**
     * Synchronized so that concurrent first calls still create a single instance; the other
     * methods take no lock.
     */
    public synchronized static PayManager getInstance() {
        if (null == instance) {
            instance = new PayManager();
        }

        return instance;
    }

    /**
     * Clears only per-order state; payConfig, payCallback and testMode are left as they are.
     */
    private void reset() {
        paying = false;
        resultInfo = null;
        payUrl = null;
        payInfo = null;
        pendingResumes = 0;
    }

    public boolean isPaying() {
        return paying;
    }

    /**
     * 重置支付状态并清除账号信息
     */
    public void release() {
        reset();
        payConfig = null;
    }

    /**
     * 缓存账号信息
     *
     * @param cookie cookie字符串
     */
    public void loadConfig (String cookie) {
        // Whatever the parser returns, including null, replaces the current config.
        payConfig = CookieUtils.parseAccountInfo(cookie);
    }

    /**
     * 缓存账号信息
     */
    public void applyConfig (DetailInfo info) {
        // A null info leaves both the existing config and the AccountManager session unchanged.
        if (null == info) {
            return;
        }

        // The token fills both of the first two constructor arguments.
        payConfig = new PayConfig(info.getToken(), info.getToken(), info.getEffectiveId());
        AccountManager.getInstance().setSessionInfo(info);
    }

    public void pay(final Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
        // Runs before the new order is stored, so a previous result or reopen count cannot carry
        // over into this order.
        reset();
        this.payCallback = callback;
        this.payInfo = payInfo;

        // Captured here but reported only after the payment page has been opened.
        String extUid = (null == payInfo ? decrypt_string.decrypt(new int[]{5952}) : payInfo.getExtUid());

        ReportSender.reportPayOrder(context, payInfo);

        // Starts from the order's own fields; each later put replaces any entry with the same key
        // that toMapParams produced.
        Map<String, String> payParams = payInfo.toMapParams();
        payParams.put(decrypt_string.decrypt(new int[]{53087, 54, 44, 27, 54, 45, 58, 60, 43, 15, 62, 38}), decrypt_string.decrypt(new int[]{60477, 13}));

        String orderAmount = payInfo.getOrderAmount();
        payParams.put(decrypt_string.decrypt(new int[]{8384, 175, 178, 164, 165, 178, 129, 173, 175, 181, 174, 180}), orderAmount);

        String productDesc = payInfo.getProductDesc();
        payParams.put(decrypt_string.decrypt(new int[]{10646, 230, 228, 249, 242, 227, 245, 226, 210, 243, 229, 245}), productDesc);

        payParams.put(decrypt_string.decrypt(new int[]{19208, 123, 97, 111, 102, 69, 109, 124, 96, 103, 108}), decrypt_string.decrypt(new int[]{21259, 70, 79, 62}));

        // An empty or null transaction number selects one fixed flag value; any other value
        // selects the other one.
        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            payParams.put(decrypt_string.decrypt(new int[]{21688, 200, 205, 203, 208, 250, 193, 235, 220, 211}), decrypt_string.decrypt(new int[]{6303, 174}));
        } else {
            payParams.put(decrypt_string.decrypt(new int[]{21688, 200, 205, 203, 208, 250, 193, 235, 220, 211}), decrypt_string.decrypt(new int[]{60477, 13}));
        }

        // Added after the order fields, so credential keys override same-named order fields;
        // nothing is added while payConfig is null.
        addConfigParams(payParams);

        String packageVersion = Helpers.formatPackageVersion(context);

        payParams.put(decrypt_string.decrypt(new int[]{53710, 189, 170, 165, 152, 171, 188, 189, 167, 161, 160}), packageVersion);
        payParams.put(decrypt_string.decrypt(new int[]{61449, 104, 121, 98, 95, 108, 123, 122, 96, 102, 103}), decrypt_string.decrypt(new int[]{27404, 109, 124, 103, 83, 104, 105, 106, 109, 121, 96, 120}));

        // Default value, swapped for the alternative only while testMode is set.
        String pf = decrypt_string.decrypt(new int[]{60477, 13});
        if (testMode) {
            pf = decrypt_string.decrypt(new int[]{6303, 174});
        }

        payParams.put(decrypt_string.decrypt(new int[]{62077, 21, 28, 14, 60, 30, 30, 24, 14, 14, 49, 18, 14, 24}), pf);

        // Only one key of the extra map is used; its value is copied under a different parameter
        // name, and nothing is added when the key is absent.
        Map<String, String> map = payInfo.getExtraMap();
        if (map != null) {
            String sourceAppId = decrypt_string.decrypt(new int[]{26885, 118, 112, 103, 85, 110, 98, 75, 100, 104, 96});
            if (map.containsKey(sourceAppId)) {
                payParams.put(decrypt_string.decrypt(new int[]{29179, 139, 154, 152, 144, 154, 156, 158, 181, 154, 150, 158}), map.get(sourceAppId));
            }
        }

        // Kept so that reopenPayPage can open the same page again without rebuilding the
        // parameters.
        payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{50532, 12, 16, 16, 20, 23, 94, 75, 75, 20, 5, 29, 74, 18, 13, 18, 11, 74, 7, 11, 9, 74, 7, 10, 75, 18, 7, 11, 13, 10, 75, 19, 5, 20, 75, 7, 5, 23, 12, 13, 1, 22, 71}), payParams);
        // Set only after the URL is built; reset, called at the end of finishPay, clears it again.
        paying = true;
        AccountManager.getInstance().jumpToUrl(context, payUrl, 1);

        reportExtUid(context.getApplicationContext(), extUid);
    }

    private void addConfigParams(Map<String, String> payParams) {
        if (null == payParams || payConfig == null) {
            return;
        }

        String cookie = payConfig.getCookie();
        payParams.put(decrypt_string.decrypt(new int[]{35430, 9, 22, 3, 8, 15, 2}), cookie);
        String token = payConfig.getToken();
        payParams.put(decrypt_string.decrypt(new int[]{9962, 143, 146, 158, 159, 131, 142}), token);
        String session = payConfig.getSession();
        payParams.put(decrypt_string.decrypt(new int[]{8143, 187, 160, 164, 170, 161}), session);
    }

    /**
     * Follows the same steps as pay and adds the mode as a decimal string, so mode 2 is sent as
     * "2". Unlike pay, it does not read the order's extra map.
     */
    public void payWithMode(final Activity context, VivoPayInfo payInfo, VivoPayCallback callback, int mode) {
        reset();
        this.payCallback = callback;
        this.payInfo = payInfo;
        String extUid = (null == payInfo ? decrypt_string.decrypt(new int[]{17115}) : payInfo.getExtUid());

        ReportSender.reportPayOrder(context, payInfo);

        Map<String, String> payParams = payInfo.toMapParams();
        payParams.put(decrypt_string.decrypt(new int[]{32860, 53, 47, 24, 53, 46, 57, 63, 40, 12, 61, 37}), decrypt_string.decrypt(new int[]{49430, 39}));
        payParams.put(decrypt_string.decrypt(new int[]{4191, 47, 62, 38, 28, 55, 62, 49, 49, 58, 51}), String.valueOf(mode));

        String orderAmount = payInfo.getOrderAmount();
        payParams.put(decrypt_string.decrypt(new int[]{29511, 40, 53, 35, 34, 53, 6, 42, 40, 50, 41, 51}), orderAmount);

        String productDesc = payInfo.getProductDesc();
        payParams.put(decrypt_string.decrypt(new int[]{15741, 13, 15, 18, 25, 8, 30, 9, 57, 24, 14, 30}), productDesc);

        payParams.put(decrypt_string.decrypt(new int[]{6155, 120, 98, 108, 101, 70, 110, 127, 99, 100, 111}), decrypt_string.decrypt(new int[]{29113, 244, 253, 140}));

        if (TextUtils.isEmpty(payInfo.getTransNo())) {
            payParams.put(decrypt_string.decrypt(new int[]{22127, 31, 26, 28, 7, 45, 22, 60, 11, 4}), decrypt_string.decrypt(new int[]{49430, 39}));
        } else {
            payParams.put(decrypt_string.decrypt(new int[]{22127, 31, 26, 28, 7, 45, 22, 60, 11, 4}), decrypt_string.decrypt(new int[]{45445, 181}));
        }

        addConfigParams(payParams);

        String packageVersion = Helpers.formatPackageVersion(context);

        payParams.put(decrypt_string.decrypt(new int[]{29222, 85, 66, 77, 112, 67, 84, 85, 79, 73, 72}), packageVersion);
        payParams.put(decrypt_string.decrypt(new int[]{30721, 96, 113, 106, 87, 100, 115, 114, 104, 110, 111}), decrypt_string.decrypt(new int[]{18229, 84, 69, 94, 106, 81, 80, 83, 84, 64, 89, 65}));

        String pf = decrypt_string.decrypt(new int[]{45445, 181});
        if (testMode) {
            pf = decrypt_string.decrypt(new int[]{49430, 39});
        }

        payParams.put(decrypt_string.decrypt(new int[]{33469, 213, 220, 206, 252, 222, 222, 216, 206, 206, 241, 210, 206, 216}), pf);

        payUrl = UrlHelpers.appendParams(decrypt_string.decrypt(new int[]{32184, 208, 204, 204, 200, 203, 130, 151, 151, 200, 217, 193, 150, 206, 209, 206, 215, 150, 219, 215, 213, 150, 219, 214, 151, 206, 219, 215, 209, 214, 151, 207, 217, 200, 151, 219, 217, 203, 208, 209, 221, 202, 155}), payParams);
        paying = true;
        AccountManager.getInstance().jumpToUrl(context, payUrl, 1);

        reportExtUid(context.getApplicationContext(), extUid);
    }

    /**
     * Does nothing unless an order and its URL exist. Each reopen adds one to pendingResumes:
     * after two reopens, the next two finishPay calls only count down (2→1→0), and the third
     * delivers the result.
     */
    public void reopenPayPage(Activity context) {
        if (!TextUtils.isEmpty(payUrl) && payInfo != null) {
            pendingResumes++;
            AccountManager.getInstance().jumpToUrl(context, payUrl, 1);
        }
    }

    /**
     * Ignored when no order or callback is active. A later call replaces an earlier result. The
     * price comes from the stored order, not from the caller.
     */
    public void setOrderResult(int resultCode, String cpOrderNo, String transNo) {
        if (payInfo == null || payCallback == null) {
            return;
        }

        String content = decrypt_string.decrypt(new int[]{22751, 176, 177, 143, 190, 166, 141, 186, 172, 170, 179, 171, 243, 255, 173, 186, 172, 170, 179, 171, 226}) + resultCode + decrypt_string.decrypt(new int[]{29262, 98, 110, 45, 62, 58, 115}) + cpOrderNo + decrypt_string.decrypt(new int[]{46365, 49, 61, 105, 32}) + transNo;
        LOG.d(decrypt_string.decrypt(new int[]{38711, 103, 86, 78, 122, 86, 89, 86, 80, 82, 69}), content);

        // The result code is kept as given; finishPay later treats 0 differently from every other
        // code.
        resultInfo = new OrderResultInfo.Builder()
                .transNo(transNo)
                .cpOrderNumber(cpOrderNo)
                .productPrice(payInfo.getOrderAmount())
                .resultCode(resultCode)
                .build();
    }

    /**
     * Delivers the outcome once per order, after any pending reopens have been counted down.
     */
    public void finishPay(Context context) {
        if (pendingResumes > 0) {
            pendingResumes--;
            return;
        }

        // No outcome was reported, so a result with code -1 is built from the order's own
        // transaction and order numbers.
        if (resultInfo == null) {
            resultInfo = new OrderResultInfo.Builder()
                    .transNo(payInfo.getTransNo())
                    .cpOrderNumber(payInfo.getCpOrderNo())
                    .productPrice(payInfo.getOrderAmount())
                    .resultCode(-1)
                    .build();
        }

        // The callback runs before reporting and reset, so during the callback isPaying still
        // returns true and the stored order is still set.
        payCallback.onVivoPayResult(resultInfo.getResultCode(), resultInfo);
        reportResult(context, resultInfo.getResultCode(), payInfo.getTransNo());

        String content = decrypt_string.decrypt(new int[]{50651, 180, 181, 139, 186, 162, 157, 178, 181, 178, 168, 179, 190, 191, 247, 251, 169, 190, 168, 174, 183, 175, 230}) + resultInfo.getResultCode() + decrypt_string.decrypt(new int[]{27866, 246, 250, 174, 231}) + resultInfo.getTransNo();
        LOG.d(decrypt_string.decrypt(new int[]{6031, 223, 238, 246, 194, 238, 225, 238, 232, 234, 253}), content);
        // The flag passed is true for any non-zero result code and false only for 0.
        EventCache.resetCache(resultInfo.getResultCode() != 0, context);
        // Clears per-order state, which also ends the paying flag, but the callback stays stored.
        reset();
    }

    private void reportExtUid(Context context, String extUid) {
        // Two-element argument array: a fixed marker first, then the external user id, which may
        // be null.
        String[] args = new String[2];
        args[0] = decrypt_string.decrypt(new int[]{19017, 120});
        args[1] = extUid;
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{884, 69, 77, 76}), args);
    }

    private void reportResult(Context context, int resultCode, String transNo) {
        // Three elements: a fixed marker, the result code as a decimal string, and the order's
        // transaction number.
        String[] args = new String[3];
        args[0] = decrypt_string.decrypt(new int[]{5613, 220});
        args[1] = String.valueOf(resultCode);
        args[2] = transNo;
        ReportSender.reportEvent(context, decrypt_string.decrypt(new int[]{13318, 55, 63, 63}), args);
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }
}
