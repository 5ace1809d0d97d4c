/*
 * Carries out the user-facing side of an app ad's download flow: toasts, the download-confirm
 * prompt, the landing-page loading dialog and intent launches. Context and StateListener are held
 * weakly, so each use must cope with get() returning null. attachDialogCallback must run before
 * confirm, because confirm reads the adData it stores and does nothing while that is null. It also
 * wires the show/hide reports (kind 3) that showDownloadConfirm emits. confirm either starts the
 * download at once or posts showDownloadConfirm, which uses a host-registered
 * DownloadConfirmListener when one exists and the built-in dialog otherwise.
 */
package com.qq.e.comm.plugin.download.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.common.decrypt_string;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.adrequest.DownloadConfirmRegistry;
import com.qq.e.comm.plugin.apkmanager.ApkDownloadTask;
import com.qq.e.comm.plugin.apkmanager.DownloadManager2;
import com.qq.e.comm.plugin.apkmanager.state.ApkPackageUtils;
import com.qq.e.comm.plugin.apkmanager.state.StateListener;
import com.qq.e.comm.plugin.callback.biz.DialogStateCallback;
import com.qq.e.comm.plugin.dialog.PluginUiUtil;
import com.qq.e.comm.plugin.dialog2.ConfirmDialog;
import com.qq.e.comm.plugin.dialog2.LoadingDialog;
import com.qq.e.comm.plugin.dispatch.DownloadPolicy;
import com.qq.e.comm.plugin.dispatch.IntentLauncher;
import com.qq.e.comm.plugin.registry.ComponentRegistry;
import com.qq.ads.comm.plugin.util.ActivityUtil;
import com.qq.ads.comm.plugin.util.DelayedTasks;
import com.qq.ads.comm.plugin.util.ToastUtil;

import java.lang.ref.WeakReference;

public class DownloadConfirmHandler implements DownloadAction {
    private interface DialogCallback {
        void onShow();
        void onHide();
    }
    /**
     * Weak references do not keep the context or listener from being collected, so every read may
     * yield null and the callers below check for it or resolve an Activity first.
     */
    protected WeakReference<Context> contextRef;
    protected WeakReference<StateListener> apkInfoRef;
    protected DialogStateCallback dialogStateCallback;
    /**
     * Built only when attachDialogCallback finds a DialogStateCallback, and it reports with kind
     * 3. While it is null, showDownloadConfirm reports no show or hide.
     */
    private DialogCallback dialogCallback;
    /**
     * Holds the last dialog built by showDownloadDialog and is replaced on each call.
     */
    protected ConfirmDialog confirmDialog;
    /** The ad this handler serves (given to attachDialogCallback): the one a confirmed click downloads. */
    protected AdData2 adData;

    public DownloadConfirmHandler(Context context) {
        this(context, null);
    }

    public DownloadConfirmHandler(Context context, StateListener apkInfo) {
        contextRef = new WeakReference<>(context);
        apkInfoRef = new WeakReference<>(apkInfo);
    }

    @Override
    public StateListener getApkInfo() {
        return apkInfoRef.get();
    }

    @Override
    public void showErrorMessage(ReportInfo reportInfo) {
        // A null report shows nothing.
        if (reportInfo == null) {
            return;
        }
        String source = reportInfo.getLabel();
        int count = reportInfo.getCount();
        String msg;
        // The silent kind is tested before the popup kind, so a count matching both gets the
        // silent text. A count of neither kind that is also non-zero returns without a toast.
        if (ApkPackageUtils.isSilentKind(count)) {
            msg = decrypt_string.decrypt(new int[]{2501, 90790, 89837, 88943, 88926, 83918, 100024, 128713, 98866, 100821, 87558, 94860, 87616});
        } else if (ApkPackageUtils.isPopupKind(count)) {
            // The popup and zero-count texts both end with the report's label.
            msg = new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{3811, 86499, 87848, 87402, 99878}))
                    .append(source).toString();
        } else if (count == 0) {
            msg = new StringBuilder()
                    .append(decrypt_string.decrypt(new int[]{41501, 130333, 130006, 125974, 77152}))
                    .append(source).toString();
        } else {
            return;
        }
        ToastUtil.show(msg);
    }

    public void attachDialogCallback(final AdData2 adData) {
        if (adData == null) {
            return;
        }
        this.adData = adData;
        // The registry lookup by request id happens only while no callback is set; once found, it
        // is kept across later calls.
        if (dialogStateCallback == null) {
            dialogStateCallback = ComponentRegistry.get(adData.getRequestId(), DialogStateCallback.class);
        }
        if (dialogStateCallback != null) {
            // Kind 3 marks the confirm prompt, while showDownloadDialog reports kind 4 directly.
            dialogCallback = new DialogCallback() {
                @Override
                public void onShow() {
                    dialogStateCallback.onShow().invoke(3);
                }

                @Override
                public void onHide() {
                    dialogStateCallback.onDismiss().invoke(3);
                }
            };
        }
    }

    /**
     * The click chain's go-ahead for an app ad that is not installed: the download confirm where
     * the ad asks for one (on the main thread), then the APK download through the download manager.
     */
    @Override
    public void confirm() {
        final AdData2 ad = adData;
        if (ad == null) {
            return;
        }
        // Both the task and the status lookup on the next line are keyed by the package name.
        final ApkDownloadTask task = new ApkDownloadTask(ad.getPackageName(), ad);
        // When no confirm is needed, the download starts right here on the calling thread.
        if (!DownloadPolicy.needConfirm(ad, DownloadManager2.getInstance().getStatusByUrl(ad.getPackageName()))) {
            DownloadManager2.getInstance().startDownload(task);
            return;
        }
        final ReportInfo info = ad.getTrackInfo();
        // The count comes from the ad's track info, or 0 when it has none. The callback starts the
        // download only on confirm and returns true.
        DelayedTasks.post(new Runnable() {
            @Override
            public void run() {
                // The listener is looked up by app id; a null listener sends showDownloadConfirm
                // to the built-in dialog.
                showDownloadConfirm(ad, DownloadConfirmRegistry.getInstance().getListener(ad.getAppId()), new AdCallback() {
                    @Override
                    public boolean onConfirm() {
                        DownloadManager2.getInstance().startDownload(task);
                        return true;
                    }
                }, info == null ? 0 : info.getCount());
            }
        });
    }

    @Override
    public void showDownloadConfirm(AdData2 adData, DownloadConfirmListener listener,
                                    final AdCallback confirmCallback, int count) {
        // With no resolvable Activity, the caller gets onShown(false) and nothing is shown.
        Activity actualContext = ActivityUtil.resolveActivity(contextRef.get());
        if (actualContext == null) {
            if (confirmCallback != null) {
                confirmCallback.onShown(false);
            }
            return;
        }

        if (listener != null) {
            // The kind is 1 for a plain confirm and 257 when the count is of popup kind.
            int confirmKind = 1;
            if (ApkPackageUtils.isPopupKind(count)) {
                confirmKind = 257;
            }

            // onShown(true) fires before the listener runs, because the host's callback offers
            // only cancel and confirm and has no show result to report.
            if (confirmCallback != null) {
                confirmCallback.onShown(true);
            }

            listener.onDownloadConfirm(actualContext, confirmKind, adData.getTagLabel(),
                    new DownloadConfirmCallBack() {
                @Override
                public void onCancel() {
                    // Both cancel and confirm end the prompt, so each reports a hide. The boolean
                    // from confirmCallback.onConfirm is not used on this path.
                    if (confirmCallback != null) {
                        confirmCallback.onCancel();
                    }
                    if (dialogCallback != null) {
                        dialogCallback.onHide();
                    }
                }

                @Override
                public void onConfirm() {
                    if (confirmCallback != null) {
                        confirmCallback.onConfirm();
                    }
                    if (dialogCallback != null) {
                        dialogCallback.onHide();
                    }
                }
            });

            if (dialogCallback != null) {
                dialogCallback.onShow();
            }
        } else {
            // For the built-in dialog, a show is reported only when the dialog actually appeared.
            // The hide comes from onHidden, and onCancel sends no hide report.
            PluginUiUtil.showDialog(actualContext, adData, new AdCallback() {
                @Override
                public void onShown(boolean success) {
                    if (confirmCallback != null) {
                        confirmCallback.onShown(success);
                    }
                    if (dialogCallback != null && success) {
                        dialogCallback.onShow();
                    }
                }

                @Override
                public void onHidden(boolean success) {
                    if (confirmCallback != null) {
                        confirmCallback.onHidden(success);
                    }
                    if (dialogCallback != null) {
                        dialogCallback.onHide();
                    }
                }

                @Override
                public void onCancel() {
                    if (confirmCallback != null) {
                        confirmCallback.onCancel();
                    }
                }

                @Override
                public boolean onConfirm() {
                    if (confirmCallback != null) {
                        return confirmCallback.onConfirm();
                    }
                    // With no caller callback, a confirm counts as accepted.
                    return true;
                }
            }, count);
        }
    }

    @Override
    public void showPage(String landingPageUrl) {
        Context context = contextRef.get();
        // This needs the stored context to be an Activity itself, unlike the dialog methods, which
        // resolve one through ActivityUtil.
        if (!(context instanceof Activity)) {
            return;
        }
        new LoadingDialog(context).showWithUrl(landingPageUrl);
    }

    @Override
    public void showDownloadDialog(String tagLabel, final AdCallback dialogCallback) {
        Activity actualContext = ActivityUtil.resolveActivity(contextRef.get());
        if (actualContext == null) {
            return;
        }
        // The dialogCallback argument is called without a null check, so callers must pass one.
        // State reports here use kind 4.
        confirmDialog = new ConfirmDialog(actualContext, tagLabel, new AdCallback() {
            @Override
            public void onShown(boolean success) {
                if (dialogStateCallback != null) {
                    dialogStateCallback.onShow().invoke(4);
                }
                dialogCallback.onShown(success);
            }

            @Override
            public void onHidden(boolean success) {
                if (dialogStateCallback != null) {
                    dialogStateCallback.onDismiss().invoke(4);
                }
                dialogCallback.onHidden(success);
            }

            @Override
            public void onCancel() {
                dialogCallback.onCancel();
            }

            @Override
            public boolean onConfirm() {
                return dialogCallback.onConfirm();
            }
        });
        confirmDialog.showDialog();
    }

    @Override
    public void showPermissionTip(boolean asAction) {
        // The tip is shown only when asAction is false.
        if (!asAction) {
            ToastUtil.show(decrypt_string.decrypt(new int[]{24844, 126207, 126560, 79933, 125993, 105984, 78563, 123377, 67110, 80517, 125385, 81816, 70692, 86286}));
        }
    }

    @Override
    public boolean isValidUrl(String url, AdData2 adData) {
        // A null ad returns false without calling IntentLauncher; otherwise the result is whatever
        // openUrlWithAd returns.
        if (adData == null) {
            return false;
        }
        return IntentLauncher.openUrlWithAd(url, adData);
    }

    @Override
    public void showUnknownError() {
        ToastUtil.show(decrypt_string.decrypt(new int[]{55700, 114366, 110193, 99990, 100268, 75416, 107417, 101786, 84057, 86593}));
    }

    @Override
    public void openIntentUri(String pkgName) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }
        // The URI is a fixed prefix with the package name appended.
        Uri uri = Uri.parse(decrypt_string.decrypt(new int[]{62943, 171, 186, 179, 229}) + pkgName);
        String action = decrypt_string.decrypt(new int[]{
                44935, 230, 233, 227, 245, 232, 238, 227, 169, 238, 233, 243, 226, 233, 243, 169, 230, 228, 243, 238, 232, 233, 169, 195, 206, 198, 203
        });
        Intent intent = new Intent(action, uri);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public void handleUrl(String url, AdData2 adData) {
        IntentLauncher.openLandingPage(url, adData);
    }

    /**
     * Nothing here needs freeing, and the weak references need no clearing.
     */
    @Override
    public void release() {
    }
}
