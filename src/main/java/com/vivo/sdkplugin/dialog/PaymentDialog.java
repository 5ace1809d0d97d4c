/*
 * Platform page that reads a type value from pageParams in showPage. It shows a confirm dialog or
 * a link dialog, or closes at once and sends 107 when the value matches neither. Outcomes go back
 * through the PageResultChannel singleton as a numeric result or sendSuccess, and the cancel
 * listener set in showPage closes the page whenever the shown dialog is cancelled. The confirm
 * path builds a PayRequest from the channel's params, waits for pay info from SdkController, then
 * runs payV2 and forwards its code. onPageResume clears the link dialog's tap guard and may close
 * the page when another pageParams entry matches.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.sdkplugin.callback.PayCallback;
import com.vivo.sdkplugin.pay.PayRequest;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.client2.SdkClientManager;
import com.vivo.unionsdk.manager.SdkController;
import com.vivo.unionsdk.report.ReportSender;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

/**
 * Shows one of two dialogs chosen by a map value. currentDialog keeps the one shown so
 * onPageResume can clear its click guard, and it stays null for an unknown value.
 */
public class PaymentDialog extends com.vivo.unionsdk.ui.PlatformDialogPage {
    /**
     * Null until showPage picks a known type, and stays null for an unknown one, so onPageResume
     * checks it before use.
     */
    private BaseMessageDialog currentDialog;

    /**
     * Static so the static nested dialogs can report without a page instance.
     */
    public static void reportEvent(Context context, String eventName, String value) {
        ReportSender.reportEvent(context, eventName, value);
    }

    public static class PayLinkDialog extends BaseMessageDialog {
        @Override
        public void onBackPressed() {
            // super.onBackPressed cancels the dialog, which fires the page's cancel listener and
            // closes the page; 101 is then sent, the same code as the left button.
            super.onBackPressed();
            PaymentDialog.reportEvent(getContext(), decrypt_string.decrypt(new int[]{3160, 106, 97, 105}), decrypt_string.decrypt(new int[]{50194, 32}));
            com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(101);
        }

        public PayLinkDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(decrypt_string.decrypt(new int[]{30339, 75090, 66867, 70451, 66763, 70063}));
            setContentHtml(decrypt_string.decrypt(new int[]{1766, 84478, 87536, 92382, 91369, 84030, 101343, 87161, 99867, 129514, 91446, 87457, 95182, 91345, 84405, 105578}));
            setRightButtonText(decrypt_string.decrypt(new int[]{28193, 67797, 68497})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PayLinkDialog payLinkDialog = PayLinkDialog.this;
                    // Open the page only once until the host resumes
                    if (payLinkDialog.clicked) {
                        return;
                    }
                    // Set before opening the browser so a second tap cannot open it again.
                    // PaymentDialog.onPageResume clears it through resetClicked.
                    payLinkDialog.clicked = true;
                    PaymentDialog.reportEvent(payLinkDialog.getContext(), decrypt_string.decrypt(new int[]{64251, 201, 195, 194}), decrypt_string.decrypt(new int[]{45141, 101}));
                    // The host context is the hostActivity that showPage passed in, so the cast
                    // holds for dialogs built here.
                    Helpers.openByBrowser((Activity) PayLinkDialog.this.getHostContext(), decrypt_string.decrypt(new int[]{1092, 44, 48, 48, 52, 55, 126, 107, 107, 48, 43, 52, 45, 39, 106, 50, 45, 50, 43, 106, 39, 43, 41, 106, 39, 42, 107, 46, 43, 45, 42, 48, 107, 16, 20, 119, 118, 33, 41, 119, 35, 38, 55, 45, 38, 45, 116, 107, 45, 42, 32, 33, 60, 106, 44, 48, 41, 40}));
                }
            });
            setLeftButtonText(decrypt_string.decrypt(new int[]{42864, 128166, 117496})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reports, sends 101, then cancels, which closes the page through the
                    // listener.
                    PaymentDialog.reportEvent(PayLinkDialog.this.getContext(), decrypt_string.decrypt(new int[]{33071, 29, 23, 22}), decrypt_string.decrypt(new int[]{8788, 101}));
                    com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(101);
                    PayLinkDialog.this.cancel();
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{21914, 219, 239, 238, 242, 255, 244, 238, 243, 249, 180, 219, 239, 238, 242, 255, 244, 238, 243, 249, 222, 243, 251, 246, 245, 253, 219, 249, 238, 243, 236, 243, 238, 227}), decrypt_string.decrypt(new int[]{42128, 197, 224, 244, 241, 228, 245, 198, 245, 226, 227, 249, 255, 254, 212, 249, 241, 252, 255, 247, 176, 227, 248, 255, 231, 176}));
        }
    }

    public static class PayConfirmDialog extends BaseMessageDialog {
        @Override
        public void onBackPressed() {
            // Back sends 106, the same code as the left button.
            super.onBackPressed();
            PaymentDialog.reportEvent(getContext(), decrypt_string.decrypt(new int[]{26994, 64, 75, 67}), decrypt_string.decrypt(new int[]{7761, 99}));
            com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(106);
        }

        public PayConfirmDialog(Context context) {
            super(context);
            setupViews();
        }

        public void setupViews() {
            setTitleText(decrypt_string.decrypt(new int[]{6301, 103856, 87789, 95225, 87621, 103844, 95909, 96914}));
            setContentHtml(decrypt_string.decrypt(new int[]{21152, 80324, 81048, 77999, 72858, 72824, 122777, 81048, 77999, 109996, 116128, 121633, 122765, 72912, 67246, 78061, 119389, 78067, 69024}));
            setRightButtonText(decrypt_string.decrypt(new int[]{64647, 99916, 110580, 94634, 111351})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentDialog.reportEvent(PayConfirmDialog.this.getContext(), decrypt_string.decrypt(new int[]{35427, 81, 90, 82}), decrypt_string.decrypt(new int[]{54982, 246}));
                    // dismiss, unlike cancel, does not call the OnCancelListener, so the page
                    // stays open while the payment runs; the cancel calls in the callbacks below
                    // close it.
                    PayConfirmDialog.this.dismiss();
                    PayRequest payRequest = new PayRequest();
                    // The request carries the params currently held by the channel singleton.
                    payRequest.setParams(com.vivo.unionsdk.q.PageResultChannel.getInstance().getParams());
                    // Fetch the order info first, then start the payment with it
                    SdkController.getInstance().sendPayCommand(payRequest, new PayCallback() {
                        @Override
                        public void onPayInfo(VivoPayInfo vivoPayInfo) {
                            // Without pay info there is nothing to pay: 105 is sent and the page
                            // closes through cancel.
                            if (vivoPayInfo == null) {
                                com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(105);
                                PayConfirmDialog.this.cancel();
                                return;
                            }
                            Activity activity = (Activity) PayConfirmDialog.this.getHostContext();
                            LOG.d(decrypt_string.decrypt(new int[]{15213, 44, 24, 25, 5, 8, 3, 25, 4, 14, 67, 44, 24, 25, 5, 8, 3, 25, 4, 14, 41, 4, 12, 1, 2, 10, 44, 14, 25, 4, 27, 4, 25, 20}), decrypt_string.decrypt(new int[]{8684, 204, 157, 153, 137, 158, 149, 188, 141, 149, 171, 141, 129, 137, 163, 158, 136, 137, 158, 165, 130, 138, 131, 204, 159, 153, 143, 143, 137, 159, 159, 204, 141, 130, 136, 204, 139, 131, 204, 143, 141, 159, 132, 133, 137, 158, 204, 152, 141, 142, 204, 205}));
                            // The second step: the fetched pay info goes to payV2 on the client
                            // proxy, with the host Activity.
                            SdkClientManager.getInstance().getClientProxy().payV2(activity, vivoPayInfo, new VivoPayCallback() {
                                @Override
                                public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
                                    // Only code 0 goes to sendSuccess(); any other code is passed
                                    // on as-is to sendResult.
                                    if (i == 0) {
                                        com.vivo.unionsdk.q.PageResultChannel.getInstance().sendSuccess();
                                    } else {
                                        com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(i);
                                    }
                                    // Cancelled after every payment result, so the page always
                                    // closes once payV2 reports back.
                                    PayConfirmDialog.this.cancel();
                                }
                            });
                        }
                    }, PayConfirmDialog.this.getContext().getPackageName());
                }
            });
            // Cancel fires the page's cancel listener; 106 is sent in both the back and
            // left-button paths.
            setLeftButtonText(decrypt_string.decrypt(new int[]{30870, 76608, 70942})).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PaymentDialog.reportEvent(PayConfirmDialog.this.getContext(), decrypt_string.decrypt(new int[]{63677, 143, 132, 140}), decrypt_string.decrypt(new int[]{6503, 86}));
                    PayConfirmDialog.this.cancel();
                    com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(106);
                }
            });
            LOG.d(decrypt_string.decrypt(new int[]{28060, 221, 233, 232, 244, 249, 242, 232, 245, 255, 178, 221, 233, 232, 244, 249, 242, 232, 245, 255, 216, 245, 253, 240, 243, 251, 221, 255, 232, 245, 234, 245, 232, 229}), decrypt_string.decrypt(new int[]{6270, 57, 31, 19, 27, 60, 11, 7, 58, 23, 31, 18, 17, 25, 94, 13, 22, 17, 9, 94}));
        }
    }

    public PaymentDialog(Activity activity, Map<String, String> map) {
        super(activity, map);
    }

    /**
     * Unlike the other two pages, this one lets super decide whether the back key is kept.
     */
    @Override
    public boolean keepsBackKey() {
        LOG.d(decrypt_string.decrypt(new int[]{24781, 140, 184, 185, 165, 168, 163, 185, 164, 174, 227, 140, 184, 185, 165, 168, 163, 185, 164, 174, 137, 164, 172, 161, 162, 170, 140, 174, 185, 164, 187, 164, 185, 180}), decrypt_string.decrypt(new int[]{54238, 177, 176, 156, 191, 189, 181, 142, 172, 187, 173, 173, 187, 186}));
        return super.keepsBackKey();
    }

    @Override
    protected int pageOrientation() {
        return 1;
    }

    @Override
    protected void showPage() {
        super.showPage();
        String type = this.pageParams.get(decrypt_string.decrypt(new int[]{837, 49, 60, 53, 32}));
        LOG.d(decrypt_string.decrypt(new int[]{36243, 210, 230, 231, 251, 246, 253, 231, 250, 240, 189, 210, 230, 231, 251, 246, 253, 231, 250, 240, 215, 250, 242, 255, 252, 244, 210, 240, 231, 250, 229, 250, 231, 234}), decrypt_string.decrypt(new int[]{30310, 9, 8, 37, 20, 3, 7, 18, 3, 70, 18, 31, 22, 3, 70, 91, 70}) + type);
        // String.valueOf turns a missing entry into the text "null", so the equals checks below
        // never throw.
        String typeText = String.valueOf(type);
        // Pick the dialog by the requested type; an unknown type closes the page
        if (typeText.equals(decrypt_string.decrypt(new int[]{37675, 25}))) {
            ReportSender.reportEvent(this.hostActivity, decrypt_string.decrypt(new int[]{31497, 59, 48, 57}), new String[0]);
            this.currentDialog = new PayConfirmDialog(this.hostActivity);
        } else if (!typeText.equals(decrypt_string.decrypt(new int[]{60971, 26}))) {
            // No dialog is built here, so currentDialog stays null and the show step below is
            // skipped.
            closePage();
            com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(107);
        } else {
            ReportSender.reportEvent(this.hostActivity, decrypt_string.decrypt(new int[]{55035, 201, 195, 195}), new String[0]);
            this.currentDialog = new PayLinkDialog(this.hostActivity);
        }
        BaseMessageDialog baseMessageDialog = this.currentDialog;
        if (baseMessageDialog != null) {
            // Every cancel path (back, either button, payment end) closes the page through
            // closePage.
            baseMessageDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    PaymentDialog.this.closePage();
                }
            });
            this.currentDialog.show();
        }
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();
        LOG.d(decrypt_string.decrypt(new int[]{16658, 83, 103, 102, 122, 119, 124, 102, 123, 113, 60, 83, 103, 102, 122, 119, 124, 102, 123, 113, 86, 123, 115, 126, 125, 117, 83, 113, 102, 123, 100, 123, 102, 107}), decrypt_string.decrypt(new int[]{43313, 94, 95, 99, 84, 66, 69, 80, 67, 69}));
        BaseMessageDialog baseMessageDialog = this.currentDialog;
        if (baseMessageDialog != null) {
            // Re-enables the link button once the host returns, for example from the browser it
            // opened.
            baseMessageDialog.resetClicked();
        }
        // TextUtils.equals handles a null entry; when this entry matches, the page closes on
        // resume and sends 102.
        if (TextUtils.equals(this.pageParams.get(decrypt_string.decrypt(new int[]{28987, 79, 66, 75, 94})), decrypt_string.decrypt(new int[]{35138, 115}))) {
            closePage();
            com.vivo.unionsdk.q.PageResultChannel.getInstance().sendResult(102);
        }
    }
}
