/*
 * Routes a payment request either to a pay plugin or, when the SDK reports no pay support, to a
 * dialog where the user picks a simulated result. pay stores the parameters, copies the order id
 * into the cp order id and logs each field before it checks support. On the plugin path it starts
 * an OrderTask on the network thread pool, and the task calls back onPay, which hands the
 * parameters to the plugin. init must have run so payPlugin is set. The single instance and the
 * first OrderTask are created together in getInstance.
 */
package com.valtevio.rhsdk.plugin;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.decrypt_string;
import com.valtevio.rhsdk.IPay;
import com.valtevio.rhsdk.PluginFactory;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.pay.OrderTask;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDUtils;
import com.valtevio.ydtxcore.thread.ThreadServiceUtil;

public class YDPay implements OrderTask.OnPay {
    private static YDPay instance;

    /**
     * Holds the most recent OrderTask; executePayTast replaces it with a new task on every call
     * before running it.
     */
    private static OrderTask orderTasks;

    private YDPay() {
    }

    /**
     * Creates the instance and the initial OrderTask together, and only on the first call.
     */
    public static YDPay getInstance() {
        if (instance == null) {
            instance = new YDPay();
            orderTasks = new OrderTask();
        }
        return instance;
    }

    /**
     * Runs the order task on the network thread pool; the task calls back {@link #onPay}.
     * @param params 传入参数
     */
    public void executePayTast(YDPayParams params) {
        // The local variable and the static field point to the same new task, so setting the
        // listener on one and executing the other act on a single object.
        OrderTask task = orderTasks = new OrderTask();

        try {
            task.setOnPays(this);
            // The task runs on the shared network thread pool; an exception thrown while starting
            // it is caught and logged with its message, so pay never sees it.
            orderTasks.executeOnExecutor(ThreadServiceUtil.get().netThreads(), new YDPayParams[]{params});
        }catch (Exception e){
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{20400, 147, 144}) + e.getMessage());
        }
    }

    private IPay payPlugin;

    public void init() {
        // Requests plugin type 2 from the factory and casts it to IPay; until this runs, isSupport
        // returns false and the plugin branch of pay only logs and returns.
        payPlugin = (IPay) PluginFactory.getInstance().initPlugin(2);
    }

    /**
     * Returns false while init has not set a plugin, otherwise the plugin's own answer for the
     * method name.
     */
    public boolean isSupport(String method) {
        if (payPlugin == null)
            return false;
        return payPlugin.isSupportMethod(method);
    }

    public void pay(YDPayParams params) {
        ///保存支付参数
        YDUtils.setPayParams(params);
        // Sets the cp order id from the order id after the parameters have been passed to YDUtils,
        // so the logging below and the later plugin call read this value.
        params.setCpOrderId(params.getOrderID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55666, 2, 19, 11, 113867, 112039, 86489, 49, 34,
                87409, 109658, 94, 86661, 111026, 114327, 104018, 100375, 101040, 113666, 114525, 101716, 114299,
                86685}));
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{43267, 41, 41, 41, 41, 90, 71, 83, 98, 122, 83, 98,
                113, 98, 110, 112, 35, 83, 113, 106, 109, 119, 35, 65, 102, 100, 106, 109, 41, 41, 41, 41}));

        // Each of the following calls logs a decrypted prefix joined to one parameter value, from
        // product id through pay type, between two framing log lines.
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{52846, 30, 28, 1, 10, 27, 13, 26, 39, 10, 83})
                + params.getProductId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{32373, 5, 7, 26, 17, 0, 22, 1, 59, 20, 24, 16, 72})
                + params.getProductName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{11573, 69, 71, 90, 81, 64, 86, 65, 113, 80, 70, 86,
                8}) + params.getProductDesc());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{29153, 145, 147, 136, 130, 132, 220})
                + params.getPrice());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{53809, 67, 80, 69, 88, 94, 12}) + params.getRatio());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{47714, 0, 23, 27, 44, 23, 15, 95})
                + params.getBuyNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{8221, 126, 114, 116, 115, 83, 104, 112, 32})
                + params.getCoinNum());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{49710, 93, 75, 92, 88, 75, 92, 103, 74, 19})
                + params.getServerId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{4932, 55, 33, 54, 50, 33, 54, 10, 37, 41, 33, 121})
                + params.getServerName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{43186, 192, 221, 222, 215, 251, 214, 143})
                + params.getRoleId());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{57815, 165, 184, 187, 178, 153, 182, 186, 178, 234})
                + params.getRoleName());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{63044, 54, 43, 40, 33, 8, 33, 50, 33, 40, 121})
                + params.getRoleLevel());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{54553, 118, 107, 125, 124, 107, 80, 93, 36})
                + params.getOrderID());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{55071, 105, 118, 111, 34}) + params.getVip());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{40042, 15, 18, 30, 15, 4, 25, 3, 5, 4, 87})
                + params.getExtension());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{1946, 234, 251, 227, 206, 227, 234, 255, 167})
                + params.getPayType());
        YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{9435, 241, 241, 241, 241, 130, 159, 139, 186, 162,
                139, 186, 169, 186, 182, 168, 251, 139, 169, 178, 181, 175, 251, 158, 181, 191, 241, 241, 241, 241}));

        // The support check goes through YDSDK with a fixed method name, not through this class's
        // isSupport; false selects the dialog path, true the plugin path.
        if (!YDSDK.getInstance().isPaySupport(decrypt_string.decrypt(new int[]{16081, 161, 176, 168}))) {
            // No pay plugin support: show a dialog that lets the caller pick a simulated result
            try {
                YDLogger.getInstance().t(decrypt_string.decrypt(new int[]{28120, 245, 245, 245, 245, 245, 245, 245, 245,
                        245, 245, 245, 67577, 69383, 173, 171, 189, 170, 248, 168, 185, 161, 240, 241, 245, 245, 245,
                        245, 245, 245, 245, 245, 245, 245, 245}));
                // The dialog is built on the SDK context; any exception while building or showing
                // it is caught and printed, and no result is reported in that case.
                AlertDialog.Builder builder = new AlertDialog.Builder(YDSDK.getInstance().getContext());
                builder.setTitle(decrypt_string.decrypt(new int[]{20538, 81265, 121839, 79125, 73442}));
                // The message is the parameters' info text, so the user sees the request being
                // simulated.
                builder.setMessage(params.info());
                // Cancelling the dialog without pressing a button reports no result, since only
                // the two button listeners call onResult.
                builder.setCancelable(true);
                builder.setPositiveButton(decrypt_string.decrypt(new int[]{19276, 78626, 69846, 77411, 66964}),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports result code 10 with a message to the SDK, shows a tip on the
                        // same context, then closes the dialog.
                        YDSDK.getInstance().onResult(10,
                                decrypt_string.decrypt(new int[]{54142, 112209, 105894, 110958, 98785}));
                        ResourceHelper.showTipStr(YDSDK.getInstance().getContext(),
                                decrypt_string.decrypt(new int[]{59015, 94599, 93958, 108555, 101798, 99540, 112002,
                                114563, 103041, 111241, 99530, 91770, 101324, 93522, 99240, 108639, 98472, 111265,
                                101860, 112831, 111799, 93089, 111640, 91770}));
                        dialog.dismiss();

                    }
                });
                builder.setNeutralButton(decrypt_string.decrypt(new int[]{9510, 95984, 84142, 81929, 93182}),
                        new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Reports result code 11 instead, then closes the dialog without showing a
                        // tip.
                        YDSDK.getInstance().onResult(11,
                                decrypt_string.decrypt(new int[]{53651, 111804, 106315, 100514, 89270, 191, 98885,
                                113691, 111804, 106315}));
                        dialog.dismiss();
                    }
                });
                builder.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Even when the SDK reports pay support, a null plugin ends the call after one log
            // line, and no order task is started.
            if (payPlugin == null) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{306, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31,
                        31, 70, 90, 91, 65, 28, 66, 83, 75, 98, 94, 71, 85, 91, 92, 18, 15, 15, 18, 92, 71, 94, 94, 18,
                        31, 31, 31, 31, 31, 31, 31, 31, 31, 31, 31}));
                return;
            }
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{8643, 254, 254, 254, 254, 254, 254, 254, 254, 254,
                    254, 254, 97987, 96264, 107124, 94741, 109153, 94870, 254, 254, 254, 254, 254, 254, 254, 254, 254,
                    254, 254}));
            try {
                // Starts the order task; an exception here is logged with its message rather than
                // passed to the caller.
                getOrderID(params);
            } catch (Exception e) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{45962, 239, 248, 248, 229, 248, 176, 170})
                        + e.getMessage());
            }
        }

    }

    /**
     * Thin wrapper that runs the order task for the given parameters.
     */
    private void getOrderID(YDPayParams params) {
        executePayTast(params);
    }

    /**
     * Asks the plugin to prepare an order and returns its result; it relies on init having set
     * payPlugin.
     */
    public String getPrepareOrder(YDPayParams params) {
        return payPlugin.prepareOrder(params);
    }

    /**
     * Called back by the order task after it runs, forwarding the same parameters to the plugin's
     * pay method.
     */
    @Override
    public void onPay(YDPayParams params) {
        payPlugin.pay(params);
    }
}
