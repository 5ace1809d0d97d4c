/*
 * Connects a game's missed-order handler with the server. queryMissedOrders sends a
 * QueryOrderCommand through CommandClient. submitOrderQuery downloads pending orders and passes
 * the returned array to handleMissedOrders, which builds OrderResultInfo objects, records their
 * transNos and hands them to the MissOrderEventHandler. reportComplete and reportMissOrder send
 * transNos back; both first join them with joinTransNos and both skip the send when that join is
 * empty. The trackedTransNos list is the only shared state: handleMissedOrders replaces it through
 * updateTransNos, and hasTrackedTransNo tests other lists against it.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.sdkplugin.info.DetailInfo;
import com.vivo.unionsdk.ResourceText;
import com.vivo.unionsdk.manager.AccountManager;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.cookie.CookieUtils;
import com.vivo.unionsdk.request.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.request.Downloader2;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对接游戏厂商的漏单接口
 */
public class MissOrderManager {

    /**
     * Supplies the package name, app version and device ids that every outgoing command and
     * request carries.
     */
    private Context context;
    /**
     * May be null; handleMissedOrders then does nothing at all, not even the report event or the
     * tracked-list update.
     */
    private MissOrderEventHandler handler;

    /**
     * Holds the transNos of the last batch delivered to the handler. Each delivery replaces the
     * whole list rather than appending to it.
     */
    private final List<String> trackedTransNos = new ArrayList<>();

    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * 拼接transNo为string传给服务端
     *
     * @param transNos transNos列表
     */
    private String joinTransNos(List<String> transNos) {
        // A null or empty list yields null, which both callers treat the same as an empty string
        // through TextUtils.isEmpty.
        if (transNos == null || transNos.isEmpty()) {
            return null;
        }
        int size = transNos.size();
        // Only the first 100 entries are joined; with 150 transNos, indices 0 to 99 are used and
        // the rest are dropped.
        int joinLen = Math.min(size, 100);
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < joinLen; i++) {
            // Null or empty entries are skipped without adding a separator. Since the separator is
            // added only when sb already holds text, ["a", "", "b"] gives "a", separator, "b" with
            // no leading separator. A list of only blanks returns an empty string.
            if (!TextUtils.isEmpty(transNos.get(i))) {
                if (sb.length() > 0) {
                    sb.append(decrypt_string.decrypt(new int[]{12306, 110}));
                }
                sb.append(transNos.get(i));
            }
        }
        return sb.toString();
    }

    /**
     * 判断搜索到的单号是否已经向游戏方通过漏单接口上报过
     *
     * @param transNos transNos列表
     */
    public boolean hasTrackedTransNo(List<String> transNos) {
        // An empty tracked list, or a null or empty input, answers false without comparing
        // anything.
        if (trackedTransNos.size() == 0 || transNos == null || transNos.size() == 0) {
            return false;
        }

        try {
            // disjoint is true when the lists share no element, so the result is true if at least
            // one transNo is in both. For example, tracked [t1, t2] and input [t3, t2] share t2,
            // so the result is true.
            boolean disjoint = Collections.disjoint(transNos, trackedTransNos);
            return !disjoint;
        } catch (Exception e) {
            LOG.e(decrypt_string.decrypt(
                    new int[]{935, 245, 194, 232, 213, 195, 194, 213, 239, 194, 203, 215, 194, 213}),
                decrypt_string.decrypt(new int[]{27121, 153, 144, 130, 188, 152, 137, 148, 149, 180, 157,
                    148, 156, 148, 159, 133, 130}), e);
            return false;
        }
    }

    /**
     * 发送完成订单命令，携带拼接后的transNo
     *
     * @param transNos transNos列表
     */
    public void reportComplete(List<String> transNos) {
        // Because the join caps at 100 entries and skips blanks, no command is sent when none of
        // the first 100 transNos is non-empty.
        String transNoString = joinTransNos(transNos);
        if (!TextUtils.isEmpty(transNoString)) {
            SendCompleteOrderCommand command = new SendCompleteOrderCommand();
            command.setParams(transNoString);
            CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
        }
    }

    /**
     * 更新已经向游戏方通过漏单接口上报过的transNos
     *
     * @param transNos transNos集合
     */
    public void updateTransNos(List<String> transNos) {
        // A null argument leaves the previous list in place. Otherwise the list is cleared and
        // refilled, so it then equals the input exactly, duplicates and empty entries included.
        if (transNos != null) {
            try {
                trackedTransNos.clear();
                trackedTransNos.addAll(transNos);
            } catch (Exception e) {
                LOG.e(decrypt_string.decrypt(
                        new int[]{18012, 14, 57, 19, 46, 56, 57, 46, 20, 57, 48, 44, 57, 46}),
                    decrypt_string.decrypt(new int[]{8057, 10, 28, 13, 58, 12, 11, 11, 28, 23, 13, 54, 11,
                        29, 28, 11, 53, 16, 10, 13}), e);
            }
        }
    }

    /**
     * 游戏方漏单接口上报
     *
     * @param transNos transNos list
     * @param cpOrderNos 厂商单号list
     */
    public void reportMissOrder(List<String> transNos, String cpOrderNos) {
        // Returns early so that no request is made without a transNo parameter.
        String transNoString = joinTransNos(transNos);
        if (TextUtils.isEmpty(transNoString)) {
            return;
        }
        // The parameter map holds device ids, app version, a fixed key/value pair, package name,
        // product name, the joined transNos, a member id when available, and cpOrderNos.
        HashMap<String, String> params = new HashMap<String, String>();
        ReportHelper.fillDeviceIds(params, context);
        String appVersion = Helpers.formatPackageVersion(context);
        params.put(decrypt_string.decrypt(
                new int[]{32751, 156, 139, 132, 185, 138, 157, 156, 134, 128, 129}), appVersion);
        params.put(decrypt_string.decrypt(new int[]{8790, 55, 38, 61, 0, 51, 36, 37, 63, 57, 56}),
            decrypt_string.decrypt(
                new int[]{48476, 61, 44, 55, 3, 56, 57, 58, 61, 41, 48, 40}));
        String packageName = context.getPackageName();
        params.put(
            decrypt_string.decrypt(new int[]{12769, 145, 128, 130, 138, 128, 134, 132, 175, 128, 140,
                132}), packageName);
        String pn = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{3276, 161, 163, 168, 169, 160}), pn);
        params.put(decrypt_string.decrypt(
            new int[]{61691, 148, 137, 159, 158, 137, 181, 142, 150, 153, 158, 137}), transNoString);
        // The member id comes from app info parsed out of a cookie; when that parse yields null,
        // the key is left out entirely.
        DetailInfo detailInfo = CookieUtils.parseAppInfo(ResourceText.APP_INFO_KEY);
        if (detailInfo != null) {
            String memberId = detailInfo.getEffectiveId();
            params.put(decrypt_string.decrypt(new int[]{42389, 250, 229, 240, 251, 252, 241}), memberId);
        }
        // cpOrderNos is added exactly as passed, without any check.
        params.put(decrypt_string.decrypt(new int[]{18219, 74, 91, 91, 98, 79}), cpOrderNos);
        // The outcome is only logged: the parser ignores the response body and returns an empty
        // ParsedEntity, so the caller learns nothing about success or failure.
        Downloader2.download(ResourceText.SUBMIT_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(decrypt_string.decrypt(
                        new int[]{17948, 78, 121, 83, 110, 120, 121, 110, 84, 121, 112, 108, 121,
                            110}),
                    decrypt_string.decrypt(new int[]{36181, 37, 58, 38, 33, 117, 58, 39, 49, 48,
                        39, 117, 51, 52, 60, 57}));
            }

            @Override
            public void onDataLoadSucceeded(ParsedEntity task) {
                LOG.d(decrypt_string.decrypt(
                        new int[]{61489, 99, 84, 126, 67, 85, 84, 67, 121, 84, 93, 65, 84, 67}),
                    decrypt_string.decrypt(new int[]{28029, 13, 18, 14, 9, 93, 18, 15, 25, 24, 15,
                        93, 14, 8, 30, 30, 24, 14, 14}));
            }
        }, new DataParser() {
            @Override
            protected ParsedEntity parseData(JSONObject jsonObject) {
                return new ParsedEntity();
            }
        });

    }

    /**
     * 请求服务端，是否有厂商漏单
     */
    public void queryMissedOrders() {
        // Only sends the command; this method handles no reply.
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * 向服务端查询漏单，并处理返回的订单数据
     */
    public void submitOrderQuery(String transNo, String status) {
        // Builds the same parameters as reportMissOrder, except that the member id comes from the
        // AccountManager session and a status value replaces the transNos and cpOrderNos.
        HashMap<String, String> params = new HashMap<String, String>();
        ReportHelper.fillDeviceIds(params, context);
        String appVersion = Helpers.formatPackageVersion(context);
        params.put(decrypt_string.decrypt(new int[]{22392, 11, 28, 19, 46, 29, 10, 11, 17, 23, 22}),
            appVersion);
        params.put(decrypt_string.decrypt(
                new int[]{21911, 246, 231, 252, 193, 242, 229, 228, 254, 248, 249}),
            decrypt_string.decrypt(new int[]{25877, 116, 101, 126, 74, 113, 112, 115, 116, 96,
                121, 97}));
        String packageName = context.getPackageName();
        params.put(
            decrypt_string.decrypt(new int[]{57457, 1, 16, 18, 26, 16, 22, 20, 63, 16, 28, 20}),
            packageName);
        String pn = Device.getProductName();
        params.put(decrypt_string.decrypt(new int[]{41625, 244, 246, 253, 252, 245}), pn);
        DetailInfo detailInfo = AccountManager.getInstance().getSessionInfo();
        if (detailInfo != null) {
            String sid = detailInfo.getEffectiveId();
            params.put(decrypt_string.decrypt(new int[]{53279, 112, 111, 122, 113, 118, 123}), sid);
        }
        params.put(decrypt_string.decrypt(new int[]{55876, 37, 52, 52, 13, 32}), status);
        // The listener only logs; the real work happens in parseData below.
        Downloader2.download(ResourceText.QUERY_URL, params, new DataLoadListener() {
            @Override
            public void onDataLoadFailed(LoadError error) {
                LOG.d(decrypt_string.decrypt(
                        new int[]{33863, 21, 34, 8, 53, 35, 34, 53, 15, 34, 43, 55, 34, 53}),
                    decrypt_string.decrypt(new int[]{59088, 161, 165, 181, 162, 169, 240, 191, 162,
                        180, 181, 162, 240, 182, 177, 185, 188}));
            }

            @Override
            public void onDataLoadSucceeded(ParsedEntity task) {
                LOG.d(decrypt_string.decrypt(
                        new int[]{8198, 84, 99, 73, 116, 98, 99, 116, 78, 99, 106, 118, 99, 116}),
                    decrypt_string.decrypt(new int[]{52825, 40, 44, 60, 43, 32, 121, 54, 43, 61, 60,
                        43, 121, 42, 44, 58, 58, 60, 42, 42}));
            }
        }, new DataParser() {
            @Override
            protected ParsedEntity parseData(JSONObject jsonObject) {
                // Reads the array under a decoded key and forwards its string form to
                // handleMissedOrders. Every path returns null, so the listener never receives an
                // entity.
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray(
                            decrypt_string.decrypt(new int[]{20313, 61, 56, 45, 56}));
                    if (jsonArray == null) {
                        LOG.e(decrypt_string.decrypt(new int[]{19093, 199, 240, 218, 231, 241, 240,
                                231, 221, 240, 249, 229, 240, 231}),
                            decrypt_string.decrypt(new int[]{38384, 158, 159, 208, 148, 145, 132,
                                145, 208, 130, 149, 131, 128, 159, 158, 131, 149, 222}));
                        return null;
                    }
                    handleMissedOrders(jsonArray.toString());
                    return null;
                } catch (JSONException e) {
                    // The helper never returns normally; the leading throw only satisfies the
                    // compiler that this path ends.
                    throw rethrowUnchecked(e);
                }
            }

            // Rethrows the checked exception unchanged without declaring it
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is erased at run time, so the original checked exception leaves as
                // thrown.
                throw (T) thrown;
            }
        });
    }

    /**
     * 处理服务端返回的order信息
     *
     * @param orderStatus orderStatus
     */
    public void handleMissedOrders(String orderStatus) {
        // The key is decoded once here and then read twice for each element.
        String transNoKey = decrypt_string.decrypt(
                new int[]{1960, 199, 218, 204, 205, 218, 230, 221, 197, 202, 205, 218});
        // Empty input returns before any parsing is attempted.
        if (TextUtils.isEmpty(orderStatus)) {
            return;
        }
        if (handler != null) {
            try {
                List<OrderResultInfo> results = new ArrayList<OrderResultInfo>();
                List<String> transNos = new ArrayList<>();
                JSONArray array = new JSONArray(orderStatus);
                JSONObject jsonObject;
                OrderResultInfo.Builder builder;
                StringBuilder stringBuilder = new StringBuilder();
                // Each element must be a JSON object holding both keys. getString throws
                // JSONException on a missing key, which abandons the whole batch before the
                // handler sees any of it.
                for (int i = 0; i < array.length(); i++) {
                    jsonObject = (JSONObject) array.get(i);
                    builder = new OrderResultInfo.Builder();
                    String cpOrderKey = decrypt_string.decrypt(
                            new int[]{39710, 125, 110, 81, 108, 122, 123, 108, 80, 107, 115, 124,
                                123, 108});
                    OrderResultInfo info =
                        builder.cpOrderNumber(jsonObject.getString(cpOrderKey))
                            .transNo(jsonObject.getString(transNoKey)).build();
                    results.add(info);
                    transNos.add(info.getTransNo());
                    stringBuilder.append(jsonObject.getString(transNoKey));
                    // The separator goes only between elements; three orders give t1, separator,
                    // t2, separator, t3.
                    if (i < array.length() - 1) {
                        stringBuilder.append(
                                decrypt_string.decrypt(new int[]{11586, 110}));
                    }
                }
                // An empty array causes no report event, no tracked-list change and no handler
                // call.
                if (results.isEmpty()) {
                    return;
                }
                String ROM_PERMISSION_UPDATE_STATUS_INFO = decrypt_string.decrypt(
                        new int[]{43949, 148, 157, 159, 148});
                ReportSender.reportEvent(context, ROM_PERMISSION_UPDATE_STATUS_INFO,
                    stringBuilder.toString());
                // The tracked list is replaced before handler.process runs, so any
                // hasTrackedTransNo call made during processing already sees this batch.
                updateTransNos(transNos);
                handler.process(results);
            } catch (JSONException e) {
                // Parse errors are only logged; the tracked list and the handler are left
                // untouched.
                String errorMsg = e.getMessage();
                LOG.e(decrypt_string.decrypt(
                        new int[]{13910, 4, 51, 25, 36, 50, 51, 36, 30, 51, 58, 38, 51, 36}),
                    errorMsg);
            }
        }
    }
}
