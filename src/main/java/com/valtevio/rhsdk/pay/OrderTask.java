/*
 * Fetches an order for a payment request on a background thread and hands the updated parameters
 * to a caller-supplied callback. onPreExecute shows a progress dialog, doInBackground either skips
 * ordering for certain app IDs or calls YDOrderUtils.getOrder, and onPostExecute hides the dialog
 * and passes a non-null result to onGotOrder. onGotOrder fills in the parameters on the main
 * thread before calling onPay. setOnPays must be called before execute, since both callback paths
 * use onPays.
 */
package com.valtevio.rhsdk.pay;

import android.os.AsyncTask;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.ui.BaseFunction;
import com.valtevio.rhsdk.utils.ResourceHelper;
import com.valtevio.rhsdk.utils.YDOrderUtils;
import com.valtevio.rhsdk.utils.YDUtils;

public class OrderTask extends AsyncTask<YDPayParams, String, YDOrderBean> {
    /**
     * Static, so it is shared by every instance. onGotOrder increments it and resets it to 1 after
     * a successful order, and the retry branch compares it to 3.
     */
    private static int retryCount = 1;

    /**
     * Saved in doInBackground so that onPostExecute can pass the same request on to onGotOrder.
     */
    private YDPayParams payParams;
    private BaseFunction baseFunction = new BaseFunction();

    private OnPay onPays;

    public void setOnPays(OnPay onPays) {
        this.onPays = onPays;
    }

    @Override
    protected void onPreExecute() {
        baseFunction.showProgressDialog(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{40282, 128569, 117362, 73453, 118412, 71416, 118287, 118445, 90710, 71341, 124759, 117076, 116, 116, 116}));
    }

    @Override
    protected YDOrderBean doInBackground(YDPayParams... params) {
        payParams = params[0];
        // When this check holds for the app ID, no order is requested. The callback gets the
        // original parameters and null is returned, so onPostExecute only logs.
        if(YDUtils.isNotRunRHPay(YDSDK.getInstance().getAppID())){
            YDLogger.getInstance().d(decrypt_string.decrypt(new int[]{16518, 69259, 118262, 114908, 70798, 75177, 69214, 70301, 73340, 117540, 70611, 118973, 118551}));
            onPays.onPay(params[0]);
            return null;
        }
        YDOrderBean bean = null;
        // A thrown exception is logged and leaves bean null, which onPostExecute handles the same
        // way as no order.
        try {
            bean = YDOrderUtils.getOrder(params[0]);
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{56687, 66, 66, 66, 66, 66}) + e.getMessage());
        }
        return bean;
    }

    @Override
    protected void onPostExecute(YDOrderBean orderBean) {
        baseFunction.hideProgressDialog(YDSDK.getInstance().getContext());
        if (orderBean != null) {
            onGotOrder(payParams, orderBean);
        } else {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{10800, 29, 29, 29, 29, 85791, 91368, 96754, 85824, 113533, 87390, 114473, 106975, 29, 29, 29, 29}));
        }
    }

    private void onGotOrder(final YDPayParams params, final YDOrderBean order) {
        // Starting from 1, the first call makes it 2, so a null order starts one new task. That
        // task's call makes it 3, which shows a tip instead of retrying.
        retryCount++;
        try {
            YDSDK.getInstance().runOnMainThread(new Runnable() {
                @Override
                public void run() {

                    if (order == null) {
                        if (retryCount < 3) {
                            new OrderTask().execute(params);
                        } else {
                            ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{6348, 97580, 95257, 103631, 93668, 97763, 87572, 93568, 102318, 124864, 103227, 104600, 91191, 96844, 98275, 87670, 85140}));
                        }
                    } else {
                        // The order ID and content are written into the request before onPay runs,
                        // and retryCount is reset so that later tasks start counting again from 1.
                        params.setOrderID(order.getOrder());
                        params.setRemark(order.getContent());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{947, 98308, 86117, 100369, 86246, 86084, 90531, 86316, 158, 158, 158, 158, 158, 158, 158, 141}) + order.getOrder());
                        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{33255, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 66128, 119345, 68165, 119474, 119312, 130868, 124600, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218, 218}));
                        retryCount = 1;
                        onPays.onPay(params);
                    }
                }
            });
        } catch (Exception e) {
            YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{41670, 235, 235, 235, 235, 235}) + e.getMessage());
        }

    }



    /**
     * Receives the payment parameters once ordering has finished or been skipped.
     */
    public interface OnPay{
        void onPay(YDPayParams params);
    }
}
