/*
 * Shows a rounded dialog whose list, backed by FeedbackAdapter, offers feedback reasons taken from
 * the ad's extra list. Tapping an entry without children closes the dialog, shows a toast,
 * notifies the FeedbackCallback, reports the label through ReportUtil and marks the ad config as
 * reported. Tapping an entry with children puts a header with a back button above the list and
 * switches the adapter to those children; the back button restores the top level. Builder.showAt
 * creates the dialog, passes in the data and listeners, and shows it. A later show() on an ad
 * already marked reported only shows the toast.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.model.AdElement;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.dialog.DismissListenerWrapper;
import com.vivo.mobilead.dialog.ShowListenerWrapper;
import com.vivo.mobilead.unified.base.util.ActivityUtils;
import com.vivo.mobilead.util.ActivityUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.ReportUtil;
import com.vivo.mobilead.util.ShowCallback;

import java.util.ArrayList;

public class FeedbackDialog extends Dialog {

    /**
     * Vertical container holding the list, and also the header at index 0 while children are being
     * shown. refreshList relies on its child count being 2 in that state.
     */
    private FeedbackContainer container;
    private ListView listView;
    /**
     * Created lazily by the first showHeader call and then reused. It is attached to and removed
     * from the container as the user moves between levels.
     */
    private View headerView;
    /**
     * Assigned inside createHeaderView, so it is null until a header has been built.
     */
    private TextView titleView;
    private FeedbackAdapter adapter;
    private Context context;
    private AdInfo adData;
    private String reportId;
    private FeedbackCallback callback;

    /**
     * Protected so that instances come through Builder.showAt. The whole view tree is built here,
     * which means gravity and offset cannot change after construction.
     */
    protected FeedbackDialog(Context context, int gravity, float offset) {
        super(context);
        this.context = context;
        initView(gravity, offset);
    }

    @Override
    public void show() {
        // A missing or destroyed context is ignored, and so is an ad with no extra list entries.
        // In that last case the dialog is never shown and no toast appears.
        if (context != null && !ActivityUtil.isDestroyed(context)) {
            if (adData == null || adData.getExtraList() == null || adData.getExtraList().size() == 0) {
                return;
            }
            // Once feedback has been given, the dialog is replaced by the same toast that
            // handleFeedback shows.
            if (adData.getConfig() != null && adData.getConfig().hasReported()) {
                showToast();
                return;
            }
            // Each show starts from the top-level list with any header removed, because a dialog
            // dismissed mid-navigation would otherwise reopen on a child section.
            refreshList();
            ActivityUtil.runOnActivity(new ShowCallback() {
                @Override
                public void show() {
                    FeedbackDialog.super.show();
                }
            }, context);
        }
    }

    private void refreshList() {
        // A child count of 2 means the header plus the list. The check avoids removing a header
        // that was never attached. setItems then switches the adapter back out of section mode.
        if (headerView != null && container.getChildCount() == 2) {
            container.removeView(headerView);
        }
        adapter.setItems(adData.getExtraList());
    }

    /**
     * The toast is posted through ActivityUtil.runOnActivity, as show() is, and centred on screen.
     */
    private void showToast() {
        ActivityUtil.runOnActivity(new ShowCallback() {
            @Override
            public void show() {
                Toast toast = Toast.makeText(context,
                        decrypt_string.decrypt(new int[]{24337, 81422, 119603, 81849, 76181, 68828, 116377, 106525, 68828, 116377, 66275, 69915, 81332}),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }, context);
    }

    private void initView(int gravity, float offset) {
        setFeatureDrawableAlpha(0, 0);
        // The no-title feature has to be requested here, before setContentView at the end of
        // initView, because Android does not accept window features after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The offset is in dp and becomes the window's y position in pixels. Builder.show2
            // passes 0 with CENTER gravity.
            attributes.y = DensityUtils.dp2px(context, offset);
            window.setGravity(gravity);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            setOwnerActivity(activity);
        }
        GradientDrawable gd = new GradientDrawable();
        gd.setShape(GradientDrawable.RECTANGLE);
        gd.setColor(Color.WHITE);
        gd.setCornerRadius(DensityUtils.dp2px(context, 10));

        // The second argument is 249dp converted to pixels.
        container = new FeedbackContainer(context, DensityUtils.dp2px(context, 249));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gd);

        adapter = new FeedbackAdapter(context);

        listView = new ListView(context);
        listView.setBackground(gd);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Leaf entries give feedback at once; entries with children open a sub-list. In
                // section mode a child that has its own children opens a further sub-list in the
                // same way.
                AdElement adElement = adapter.getItem(position);
                if (adElement != null) {
                    if (adElement.getChildren() == null || adElement.getChildren().size() == 0) {
                        handleFeedback(adElement);
                    } else {
                        showHeader(adElement.getSummary(), adElement.getChildren());
                    }
                }
            }
        });

        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The dialog content is a fixed 320dp wide and sizes its height to the list.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * reportId is passed unchanged to ReportUtil.reportFeedback. Builder supplies its title here.
     */
    public void setData(AdInfo adData, String reportId) {
        this.adData = adData;
        this.reportId = reportId;
    }

    public void setCallback(FeedbackCallback callback) {
        this.callback = callback;
    }

    /**
     * Dismissal and the toast come first. The callback and the report then receive the chosen
     * element's label, and the reported flag is set last so that a later show() only toasts.
     */
    private void handleFeedback(AdElement adElement) {
        // 点击后隐藏dialog
        dismiss();
        showToast();
        if (callback != null) {
            callback.onFeedback(adElement.getLabel());
        }
        ReportUtil.reportFeedback(adData, adElement.getLabel(), reportId);
        if (adData.getConfig() != null) {
            adData.getConfig().setReported(true);
        }
    }

    /**
     * Does nothing for an entry that has no title or no children, so the list stays unchanged in
     * those cases.
     */
    private void showHeader(String title, ArrayList<AdElement> items) {
        if (items == null || items.size() == 0 || TextUtils.isEmpty(title)) {
            return;
        }

        if (headerView == null) {
            headerView = createHeaderView();
        }

        // This must run after createHeaderView, which is the only place that assigns titleView.
        titleView.setText(title);

        // The parent check prevents adding the same header twice, which would throw, when the user
        // moves from one child section to another.
        if (headerView.getParent() == null) {
            container.addView(headerView, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        adapter.setSectionItems(items);
    }

    private View createHeaderView() {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        // Uses dip2px instead of dp2px. The 10dp value pads the back button on top, bottom and
        // right, which makes the tap target larger than its 7.67dp icon.
        int svgSize = DensityUtils.dip2px(context, 10);

        final RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(DrawableUtil2.generateViewId());
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33f), svgSize, svgSize, svgSize);
        ImageView backImage = new ImageView(context);
        backImage.setImageDrawable(
                DrawableUtil.loadDrawable(context, decrypt_string.decrypt(
                        new int[]{23121, 39, 56, 39, 62, 14, 60, 62, 53, 36, 61, 52, 14, 55, 52, 52, 53, 51, 48, 50, 58, 14, 51, 48, 50, 58, 127, 33, 63, 54})));
        backLayout.addView(backImage, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backParams.addRule(RelativeLayout.ALIGN_LEFT);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(backLayout, backParams);

        // Going back simply rebuilds the top level. refreshList removes this header and refills
        // the adapter from the ad's extra list.
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshList();
            }
        });

        titleView = new TextView(context);
        titleView.setId(DrawableUtil2.generateViewId());
        titleView.setTextColor(Color.parseColor(decrypt_string.decrypt(
                new int[]{9139, 144, 128, 128, 128, 128, 128, 128})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        contentParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // The title takes the width between the back button and the right edge. It is centred and
        // ellipsized, and a 17.67dp right margin keeps the centring balanced against the back
        // button.
        contentParams.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        contentParams.rightMargin = DensityUtils.dip2px(context, 17.67f);
        layout.addView(titleView, contentParams);

        ImageView dividerView = new ImageView(context);
        dividerView.setImageDrawable(new ColorDrawable(Color.parseColor(decrypt_string.decrypt(new int[]{2740, 151, 241, 241, 241, 241, 241, 241}))));
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        // The divider sits below the title, indented 20.33dp to line up with the row text.
        params1.addRule(RelativeLayout.BELOW, titleView.getId());
        params1.leftMargin = DensityUtils.dp2px(context, 20.33f);
        layout.addView(dividerView, params1);

        return layout;
    }

    /**
     * Collects the data and listeners, then creates and shows a new dialog on each show call. A
     * single Builder can therefore open several independent dialogs.
     */
    public static class Builder {

        private String title;
        private AdInfo adData;
        private DialogInterface.OnDismissListener dismissListener;
        private DialogInterface.OnShowListener showListener;
        private FeedbackCallback callback;
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAdData(AdInfo data) {
            adData = data;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }

        public Builder setOnShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public Builder setCallback(FeedbackCallback callback) {
            this.callback = callback;
            return this;
        }

        public void show2() {
            showAt(Gravity.CENTER, 0f);
        }

        public void showAt(int gravity, float offset) {
            FeedbackDialog feedbackDialog = new FeedbackDialog(this.context, gravity, offset);
            // The builder's title is passed as the report id, not as any visible heading.
            feedbackDialog.setData(adData, title);
            // The listeners are wrapped before being set, even when they are null.
            feedbackDialog.setOnDismissListener(new DismissListenerWrapper<>(this.dismissListener));
            feedbackDialog.setOnShowListener(new ShowListenerWrapper<>(this.showListener));
            feedbackDialog.setCallback(callback);
            feedbackDialog.show();
        }
    }

    /**
     * Receives the label of the leaf entry the user chose, before the report is sent.
     */
    public interface FeedbackCallback {
        public void onFeedback(String label);
    }
}
