/*
 * A small text label that shows an ad's resource details and, when tapped, opens the ad detail
 * activity through PluginUiUtil.launchActivity, handing over its ActionListener. The constructor
 * stores the ad and listener before setupView runs, because setupView reads the ad's ReportInfo
 * and ResourceInfo. When either of those is missing, the label gets no text, colours or click
 * handler, and only a report is sent. ActionHandler starts the same activity as a routed action
 * but passes no listener, and createDivider builds an unrelated gradient view.
 */
package com.qq.e.comm.plugin.dialog;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ReportInfo;
import com.qq.e.comm.plugin.adconfig.ResourceInfo;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.qq.ads.comm.plugin.util.ToastUtil;
import com.qq.e.comm.plugin.webview.ActionContext;
import com.qq.e.comm.plugin.download.action.AbstractAction;
import com.qq.e.comm.plugin.router.RouteRequest;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DetailTextView extends TextView {
    private final AdData2 adItem;
    private final ActionListener listener;

    /**
     * Callbacks for the detail screen. The static map is one shared HashMap for every ad.
     * launchActivity replaces any earlier entry under the same ad id, and the WeakReference lets a
     * listener be collected even while it is still registered.
     */
    public interface ActionListener {
        // listeners registered per ad id
        public static final Map<String, WeakReference<ActionListener>> listeners = new HashMap<>();

        // Implementers override either name of each event.
        default void onDetailClosed() {
            // A listener that overrides only the older name onDismiss still hears this event. If
            // it overrides onDetailClosed instead, onDismiss runs only when the override calls it.
            onDismiss();
        }

        default void onDetailOpened() {
            // launchActivity calls this method, so implementers that override only onLaunched are
            // notified through this default.
            onLaunched();
        }

        default void onDismiss() {
        }

        default void onLaunched() {
        }
    }

    public DetailTextView(Context context, AdData2 adData2, ActionListener actionListener) {
        super(context);
        this.adItem = adData2;
        // Both fields must be set before setupView, which reads adItem and captures nothing else.
        this.listener = actionListener;
        setupView();
    }

    private void setupView() {
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 9sp. TruncateAt.END cuts a long
        // description with a trailing ellipsis.
        setTextSize(2, 9.0f);
        setEllipsize(TextUtils.TruncateAt.END);
        ReportInfo reportInfo = this.adItem.getReportInfo();
        ResourceInfo resourceInfo = reportInfo == null ? null : reportInfo.getResourceInfo();
        if (resourceInfo == null) {
            // Reports with code 9130070 and the ad's params, then returns before a click listener
            // is set, so taps on this label do nothing.
            ReportManager.report(9130070, ReportParams.fromAd(this.adItem), 1);
            return;
        }
        setBackgroundColor(0);
        // The background is transparent (0) and the text white (-1 is 0xFFFFFFFF).
        setTextColor(-1);
        // describeAd returns null only when ResourceInfo is missing, which the check above already
        // rules out here.
        setText(PluginUiUtil.describeAd(this.adItem));
        // A final copy is needed for the anonymous listener to capture it. It is non-null because
        // of the early return above.
        final ResourceInfo clickInfo = resourceInfo;
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                handleClick(clickInfo, view);
            }
        });
    }

    /**
     * Only the constructor's click listener calls this, and it always passes a non-null
     * ResourceInfo, so the launch branch is the one reached. The visibility check (0 is
     * View.VISIBLE) only logs and does not stop the launch.
     */
    private void handleClick(ResourceInfo resourceInfo, View view) {
        if (getVisibility() != 0) {
            SdkLogger.log(decrypt_string.decrypt(new int[]{39133, 176, 180, 180, 169, 253, 171, 180, 184, 170, 120528, 117554, 69916, 92113, 116512, 126392, 125028, 117030, 120406, 120363}), new Object[0]);
        }
        if (resourceInfo == null) {
            ToastUtil.show(decrypt_string.decrypt(new int[]{40891, 72716, 117869, 119222, 118155, 114991, 125587, 118874, 131028, 90295, 129627, 127854, 129413, 124545}));
            SdkLogger.log(decrypt_string.decrypt(new int[]{18060, 225, 229, 229, 248, 172, 239, 228, 237, 226, 226, 233, 224, 197, 226, 234, 227, 172, 226, 249, 224, 224, 113024, 72049, 78825, 79413, 71543, 67591, 67706}), new Object[0]);
        } else {
            PluginUiUtil.launchActivity(this.adItem, this.listener);
        }
    }

    /**
     * On API 16 and above the drawable is a two-stop gradient from fully transparent to
     * 0x7F000000, about half-opaque black, running top to bottom by default. Older APIs lack
     * setColors, so they get the flat half-black colour instead. No size is set; the caller must
     * give the view layout params.
     */
    public static View createDivider(Context context) {
        View view = new View(context);
        GradientDrawable gradientDrawable = new GradientDrawable();
        if (Build.VERSION.SDK_INT >= 16) {
            gradientDrawable.setColors(new int[]{0, 2130706432});
        } else {
            gradientDrawable.setColor(2130706432);
        }
        view.setBackgroundDrawable(gradientDrawable);
        return view;
    }

    /**
     * Router entry that opens the same detail activity. getName supplies the key under which the
     * action is looked up.
     */
    public static class ActionHandler extends AbstractAction {
        private AdData2 adItem;

        public ActionHandler(AdData2 adData2) {
            this.adItem = adData2;
        }

        @Override
        public String getName() {
            return decrypt_string.decrypt(new int[]{60102, 165, 170, 175, 165, 173, 139, 143, 143, 146, 143, 168, 160, 169});
        }

        @Override
        public void handle(ActionContext actionContext, RouteRequest routeRequest) {
            AdData2 adData2 = this.adItem;
            // Silently does nothing when the ad or any link down to ResourceInfo is missing.
            // launchActivity repeats the same checks.
            if (adData2 == null || adData2.getReportInfo() == null || this.adItem.getReportInfo().getResourceInfo() == null) {
                return;
            }
            // A null listener means nothing is added to ActionListener.listeners and no opened
            // callback fires.
            PluginUiUtil.launchActivity(this.adItem, null);
        }
    }
}
