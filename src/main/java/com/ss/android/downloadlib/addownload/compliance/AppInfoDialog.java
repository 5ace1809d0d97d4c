/*
 * Shows a dialog describing an ad download's app: its name, version, developer and icon, looked up
 * by appId. It offers actions to open details, open the privacy policy, give up, or continue. The
 * item is fetched when the dialog is constructed; if none is found, onCreate dismisses at once.
 * Each action and a cancel send a refer event through ReportHelper keyed by downloadId. Because
 * dismiss is overridden to finish the host activity, every close path also ends that activity.
 */
package com.ss.android.downloadlib.addownload.compliance;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.gromore.R;
import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.DownloadGlobals;
import com.ss.android.downloadlib.addownload.model.DownloadItem;
import com.ss.android.downloadlib.guide.install.ClipImageView;
import com.ss.android.downloadlib.jump.DownloadUtils;
import com.ss.android.socialbase.appdownloader.DownloadInstallUtils;

public class AppInfoDialog extends Dialog {

    private final long appId;
    private final DownloadItem downloadInfo;

    private TextView nameView;
    private TextView versionView;
    private TextView developerView;
    private TextView detailView;
    private TextView privacyView;

    private TextView giveUpView;
    private ClipImageView iconView;
    private LinearLayout downloadView;
    private Activity activity;
    private long downloadId;

    public AppInfoDialog(Activity activity, long appId) {
        super(activity);
        this.activity = activity;
        this.appId = appId;
        // May return null; onCreate checks this before any view is touched.
        downloadInfo = AdExtraInfo.getInstance().getItem(appId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (downloadInfo == null) {
            // Goes through the overridden dismiss, so the host activity is finished as well.
            dismiss();
            return;
        }
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ttdownloader_dialog_appinfo);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.ttdownloader_bg_transparent);
        }
        // Being cancelable means back presses and outside touches cancel the dialog, and these go
        // through the cancel listener below.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Copied before bindViews because every listener and the show report read this field.
        downloadId = downloadInfo.downloadId;
        bindViews();
        ReportHelper.report(decrypt_string.decrypt(new int[]{29327, 227, 255, 208, 238, 255, 255, 208, 235, 230, 238, 227, 224, 232, 208, 252, 231, 224, 248}), downloadId);
        // Only cancellation reaches this listener; plain dismiss calls, such as from give up or
        // download, do not trigger it.
        setOnCancelListener(new OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                long downloadId = AppInfoDialog.this.downloadId;
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{52152, 212, 200, 231, 217, 200, 200, 231, 220, 209, 217, 212, 215, 223, 231, 219, 217, 214, 219, 221, 212}), downloadId);
            }
        });
    }

    private void bindViews() {
        nameView = findViewById(R.id.tv_app_name);
        versionView = findViewById(R.id.tv_app_version);
        developerView = findViewById(R.id.tv_app_developer);
        detailView = findViewById(R.id.tv_app_detail);
        privacyView = findViewById(R.id.tv_app_privacy);
        giveUpView = findViewById(R.id.tv_give_up);
        iconView = findViewById(R.id.iv_app_icon);
        downloadView = findViewById(R.id.ll_download);

        // firstNonEmpty falls back to a fixed placeholder when the app name is empty; the version
        // and developer lines below do the same with their own fallbacks.
        nameView.setText(DownloadUtils.firstNonEmpty(new String[]{downloadInfo.appName, decrypt_string.decrypt(new int[]{29331, 190, 190})}));
        versionView.setText(decrypt_string.decrypt(new int[]{54283, 108099, 111399, 100348, 76561}) + DownloadUtils.firstNonEmpty(new String[]{downloadInfo.versionName, decrypt_string.decrypt(new int[]{29331, 190, 190})}));
        developerView.setText(
            decrypt_string.decrypt(new int[]{3706, 86394, 89515, 102015, 127328}) + DownloadUtils.firstNonEmpty(new String[]{downloadInfo.developerName, decrypt_string.decrypt(new int[]{44925, 127465, 121429, 123036, 118546, 115742, 129109, 128241, 129785, 123216})}));
        // An 8dp corner radius is converted to pixels for the current screen density.
        iconView.setRoundRadius(DownloadUtils.dpToPx(DownloadGlobals.getContext(), 8.0f));
        iconView.setBackgroundColor(Color.parseColor(decrypt_string.decrypt(new int[]{46751, 188, 218, 221, 218, 221, 218, 221})));
        // The icon loads asynchronously. On a null bitmap, status 8 is reported by download id and
        // the plain background stays.
        BitmapCache.getInstance().requestBitmap(appId, new BitmapCache.BitmapCallback() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap) {
                if (bitmap != null) {
                    iconView.setImageBitmap(bitmap);
                } else {
                    ReportHelper.reportStatusById(8, downloadId);
                }
            }
        });

        detailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity is registered with ComplianceManager before the details screen
                // opens; the privacy action does the same.
                ComplianceManager.getInstance().setActivity(activity);
                AppDetailInfoActivity.open(activity, appId);
                long downloadId = AppInfoDialog.this.downloadId;
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{21125, 233, 245, 218, 228, 245, 245, 218, 225, 236, 228, 233, 234, 226, 218, 230, 233, 236, 230, 238, 218, 225, 224, 241, 228, 236, 233}), downloadId);
            }
        });
        privacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ComplianceManager.getInstance().setActivity(activity);
                AppPrivacyPolicyActivity.open(activity, appId);
                long downloadId = AppInfoDialog.this.downloadId;
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{17517, 1, 29, 50, 12, 29, 29, 50, 9, 4, 12, 1, 2, 10, 50, 14, 1, 4, 14, 6, 50, 29, 31, 4, 27, 12, 14, 20}), downloadId);
            }
        });
        giveUpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first also finishes the host activity, and only then is the give-up
                // event reported.
                dismiss();
                long downloadId = AppInfoDialog.this.downloadId;
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{50742, 90, 70, 105, 87, 70, 70, 105, 82, 95, 87, 90, 89, 81, 105, 85, 90, 95, 85, 93, 105, 81, 95, 64, 83, 67, 70}), downloadId);
            }
        });
        downloadView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long downloadId = AppInfoDialog.this.downloadId;
                // The click is reported before the download is paused and the dialog is closed.
                ReportHelper.reportRefer(decrypt_string.decrypt(new int[]{64555, 71, 91, 116, 74, 91, 91, 116, 79, 66, 74, 71, 68, 76, 116, 72, 71, 66, 72, 64, 116, 79, 68, 92, 69, 71, 68, 74, 79}), downloadId);
                ComplianceManager.getInstance().pauseDownload(downloadId);
                dismiss();
            }
        });
    }

    /**
     * Finishing the activity here ties the activity's lifetime to this dialog for every close
     * path.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        DownloadInstallUtils.finishActivity(activity);
    }
}
