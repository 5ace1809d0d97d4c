/*
 * Shows an ad's feedback options as a list in a dialog, with nested submenus and a back header.
 * Builder.show3 checks the context and the ad, then creates the dialog, passes the ad, id and
 * submitted flag through setData, and attaches the listeners before showing it. Tapping an item
 * either opens its children as a submenu, pushing them onto historyStack, or treats it as a final
 * choice that is reported, passed to the FeedbackListener and followed by dismissal. popHistory
 * reads historyStack and whether the header is present to decide which list the adapter shows,
 * both when back is pressed and each time the dialog is shown.
 */
package com.vivo.ad.feedback;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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
import com.vivo.ad.privacy.PrivacyPolicyDialog;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FeedbackDialog2 extends Dialog  {

    /**
     * Read by initView from the constructor, so it is assigned before initView runs.
     */
    private boolean transparent = false;
    private ListView listView;
    private FeedbackListAdapter adapter;
    private AdInfo ad;
    private String adId;
    /**
     * Starts from the builder's flag and is rewritten by each final choice; at the top level, a
     * true value marks the adapter as submitted.
     */
    private boolean submitted;
    private FeedbackContainer container;
    private FeedbackListener listener;
    private PrivacyPolicyDialog.Callback2 privacyListener;
    // each entry maps a submenu title to its items
    private ArrayList<HashMap<String, ArrayList<AdElement>>> historyStack = new ArrayList<>();
    private TextView titleView;
    /**
     * Built lazily on the first submenu; popHistory checks for it, together with the container's
     * child count of two, to tell a submenu from the top level.
     */
    private View header;
    private Context context;

    /**
     * initView requests the no-title feature before calling setContentView, the order Android
     * requires.
     */
    public FeedbackDialog2(Context context,boolean transparent) {
        super(context);
        this.context = context;
        this.transparent = transparent;
        initView();
    }

    @Override
    public void show() {

        try {
            // Skipped when already showing; otherwise posted to the UI thread. Exceptions raised
            // while scheduling are ignored.
            if (!this.isShowing()) {
                ActivityUtil.runOnUiThread(new ShowCallback() {
                    @Override
                    public void show() {
                        // Runs before super.show; on a new dialog there is no header, so this
                        // loads the ad's top-level extra list into the adapter.
                        FeedbackDialog2.this.popHistory();
                        FeedbackDialog2.super.show();
                    }
                }, this.context);
            }
        } catch (Exception ignored) {
        }
    }

    private void initView()  {

        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Without dimming, the screen behind the dialog keeps its normal brightness.
            if (transparent) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            }
        }
        Activity activity = ActivityUtils.getActivity(context);
        if (activity != null) {
            setOwnerActivity(activity);
        }
        // A single white drawable with 10dp rounded corners is shared by the container and the
        // list.
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setColor(Color.WHITE);
        gradientDrawable.setCornerRadius(DensityUtils.dp2px(context, 10));


        container = new FeedbackContainer(context, DensityUtils.dp2px(context, 334));
        container.setOrientation(LinearLayout.VERTICAL);
        container.setBackground(gradientDrawable);


        adapter = new FeedbackListAdapter(context);
        listView = new ListView(context);
        listView.setBackground(gradientDrawable);
        listView.setSelector(android.R.color.transparent);
        listView.setDividerHeight(0);
        listView.setAdapter(adapter);

        // Items without children are final choices; items with children open a submenu titled by
        // the item's summary.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AdElement item = adapter.getItem(position);
                if (item != null) {
                    if (item.getChildren() == null || item.getChildren().size() == 0) {
                        onFeedbackItemClick(item);
                    } else {
                        showSubMenu(item.getSummary(), item.getChildren());
                    }
                }
            }
        });

        container.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The content is 320dp wide and as tall as its children.
        setContentView(container, new ViewGroup.LayoutParams(DensityUtils.dp2px(context, 320), ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    // Goes back one submenu level, or shows the top-level list
    private void popHistory() {
        int size;
        // With no header in the container the dialog is at the top level, so the full extra list
        // is shown; ad must already be set through setData, or getExtraList throws a
        // NullPointerException.
        if (header == null || container.getChildCount() != 2) {
            adapter.setData(ad.getExtraList(), historyStack.size());
        } else {
            // Otherwise one level is dropped. Example: stack [A, B] becomes [A], so the title
            // shows A's key and the list shows A's items at depth 1; stack [A] becomes empty, so
            // the header is removed and the top-level list returns.
            size = historyStack.size();
            if (size > 0) {
                historyStack.remove(size - 1);
                size--;
            }
            Iterator<Map.Entry<String, ArrayList<AdElement>>> iterator;
            Map.Entry<String, ArrayList<AdElement>> entry;

            if (size == 0) {
                container.removeView(header);
                adapter.setData(this.ad.getExtraList(), size);
            } else {
                iterator = historyStack.get(size - 1).entrySet().iterator();
                if (iterator.hasNext()) {
                    entry = iterator.next();

                    titleView.setText(entry.getKey());
                    adapter.setData(entry.getValue(), historyStack.size());
                }
            }
        }
        // The submitted marker applies only to the top-level list.
        if (historyStack.size() == 0 && submitted) {
            adapter.setFeedbackSubmitted(true);
        }
    }

    private void openPrivacyPolicy() {
        // The click is reported before the privacy dialog opens on its first tab.
        ReportUtil.reportPrivacyPolicyDialogClick(ad, adId);
        Activity context = ActivityUtils.findActivity(this.context);
        PrivacyPolicyDialog privacyPolicyDialog = new PrivacyPolicyDialog(context, ad, adId);
        privacyPolicyDialog.setCallback(privacyListener);
        privacyPolicyDialog.showTab(0);
    }


    public void setData(AdInfo ad, String adId, boolean submitted) {
        this.ad = ad;
        this.adId = adId;
        this.submitted = submitted;
    }

    public void setListener(FeedbackListener listener) {
        this.listener = listener;
    }


    private void onFeedbackItemClick(AdElement item) {
        String label = item.getLabel();
        // The label is compared with two decoded strings. The first match shows a toast and
        // reports praise, and the second closes this dialog and opens the privacy policy; both
        // leave submitted false. Any other label counts as a submission: a toast, a feedback
        // report, and the ad's config is marked as submitted.
        if (TextUtils.equals(decrypt_string.decrypt(new int[]{
                        64705,
                        240,
                        241,
                        241,
                        240
                }), label)) {

            showToast();
            submitted = false;
            ReportUtil.reportPraise(ad, String.valueOf(item.getLabel()), adId);
        } else if (TextUtils.equals(decrypt_string.decrypt(new int[]{
                        136,
                        185,
                        184,
                        184,
                        186
                }), item.getLabel())) {
            dismiss();
            submitted = false;
            openPrivacyPolicy();
        } else {
            submitted = true;
            showToast();
            ReportUtil.reportFeedback(ad, String.valueOf(item.getLabel()), adId);
            ad.getConfig().setFeedbackSubmitted(true);
        }
        // The listener hears every final choice, with submitted telling which branch ran.
        if (listener != null) {
            listener.onFeedback(item.getLabel(), submitted);
        }
        // The privacy branch has already dismissed the dialog, hence the isShowing check.
        if (isShowing()) {
            dismiss();
        }
    }

    private void showSubMenu(String title, ArrayList<AdElement> items) {
        // Needs a non-empty title and a non-empty list; otherwise nothing changes and the tap has
        // no visible effect.
        if (items != null && items.size() != 0 && !TextUtils.isEmpty(title)) {
            HashMap<String, ArrayList<AdElement>> map = new HashMap<>();
            map.put(title, items);
            historyStack.add(map);

            if (header == null) {
                header = createHeaderView();
            }
            // The header is inserted at index 0 above the list, giving the container the two
            // children that popHistory looks for.
            if (historyStack.size() > 0 && container.indexOfChild(header) < 0) {
                container.addView(header, 0, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            titleView.setText(title);
            // The depth passed is the stack size after the push, for example 1 for the first
            // submenu.
            adapter.setData(items, historyStack.size());
        }
    }

    /**
     * Lays out a back area on the left that pops one level, a title filling the space to its
     * right, and a 0.5dp line under the title, indented 20.33dp to match the back area's left
     * padding.
     */
    private View createHeaderView()   {
        RelativeLayout layout = new RelativeLayout(context);
        layout.setPadding(0, 0, DensityUtils.dp2px(context, 20.33f), 0);

        int padding = DensityUtils.dip2px(context, 10);
        // 返回按钮布局
        RelativeLayout backLayout = new RelativeLayout(context);
        backLayout.setId(DrawableUtil2.generateViewId());
        backLayout.setPadding(DensityUtils.dp2px(context, 20.33f), padding, padding, padding);


        ImageView backIcon = new ImageView(context);
        // The back icon is loaded from an asset path given by a decoded string.
        Drawable drawable = DrawableUtil.loadAssetDrawable(context,
                decrypt_string.decrypt(new int[]{
                        3226,
                        236,
                        243,
                        236,
                        245,
                        197,
                        247,
                        245,
                        254,
                        239,
                        246,
                        255,
                        197,
                        252,
                        255,
                        255,
                        254,
                        248,
                        251,
                        249,
                        241,
                        197,
                        248,
                        251,
                        249,
                        241,
                        180,
                        234,
                        244,
                        253
                }));
        backIcon.setImageDrawable(drawable);


        backLayout.addView(backIcon, new RelativeLayout.LayoutParams(DensityUtils.dp2px(context, 7.67f), DensityUtils.dp2px(context, 13.27f)));

        RelativeLayout.LayoutParams backLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        backLP.addRule(RelativeLayout.ALIGN_LEFT);
        backLP.addRule(RelativeLayout.CENTER_VERTICAL);
        layout.addView(backLayout, backLP);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popHistory();
            }
        });

        // 中间标题控件
        titleView = new TextView(context);
        // Kept in the field so showSubMenu and popHistory can change the header text; it needs an
        // id because the line is positioned below it.
        titleView.setId(DrawableUtil2.generateViewId());
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f);
        titleView.setSingleLine();
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setGravity(Gravity.CENTER);

        titleView.setPadding(DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 15.33f), DensityUtils.dp2px(context, 5), DensityUtils.dp2px(context, 16.67f));

        RelativeLayout.LayoutParams titleLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Placed right of the back area and stretched to the parent's right edge, minus a 17.67dp
        // margin.
        titleLP.addRule(RelativeLayout.RIGHT_OF, backLayout.getId());
        titleLP.rightMargin = DensityUtils.dip2px(context, 17.67f);
        layout.addView(titleView, titleLP);

        // 分割线
        ImageView line = new ImageView(context);
        // The line colour is parsed from a decoded string.
        line.setImageDrawable(new ColorDrawable(Color.parseColor(decrypt_string.decrypt(new int[]{
                44831,
                60,
                90,
                90,
                90,
                90,
                90,
                90
        }))));
        RelativeLayout.LayoutParams lineLP = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 0.5f));
        lineLP.addRule(RelativeLayout.BELOW, titleView.getId());
        lineLP.leftMargin = DensityUtils.dp2px(context, 20.33f);
        layout.addView(line, lineLP);
        return layout;
    }

    private void setPrivacyListener(PrivacyPolicyDialog.Callback2 privacyListener) {
        this.privacyListener = privacyListener;
    }

    private void showToast() {

        ActivityUtil.runOnUiThread(new ShowCallback() {
            @Override
            public void show() {

                // The text is decoded, and a duration of 0 is Toast.LENGTH_SHORT.
                Toast toast = Toast.makeText(context,
                        decrypt_string.decrypt(new int[]{
                                47971,
                                121468,
                                79681,
                                121803,
                                118247,
                                125102,
                                74475,
                                83055,
                                125102,
                                74475,
                                124561,
                                128361,
                                121286
                        }),
                        0);
                // Gravity 17 is Gravity.CENTER, with no offset.
                toast.setGravity(17, 0, 0);
                toast.show();
            }
        },context);
    }

    /**
     * Collects the dialog's inputs; nothing is created until show3 runs.
     */
    public static class Builder {
         private AdInfo ad;
         private  String adId;
         private  boolean needFeedback;
         private  boolean transparent = false;
         private  FeedbackListener feedbackListener;
         private  DialogInterface.OnDismissListener dismissListener;
         private  DialogInterface.OnShowListener showListener;
         private  PrivacyPolicyDialog.Callback2 privacyListener;
         private  Context context;


        public Builder(Context context) {
            this.context = context;
        }

        public Builder setAd(AdInfo ad) {
            this.ad = ad;
            return this;
        }

        public Builder setAdId(String adId) {
            this.adId = adId;
            return this;
        }




        public  Builder setDismissListener(DialogInterface.OnDismissListener dismissListener) {
            this.dismissListener = dismissListener;
            return this;
        }
        public  Builder setShowListener(DialogInterface.OnShowListener showListener) {
            this.showListener = showListener;
            return this;
        }

        public  Builder setFeedbackListener(FeedbackListener listener) {
            this.feedbackListener = listener;
            return this;
        }




        public  Builder setPrivacyListener(PrivacyPolicyDialog.Callback2 privacyListener) {
            this.privacyListener = privacyListener;
            return this;
        }

        public void show3(){
            // Does nothing unless a context is set, its activity is not finishing, the ad has a
            // non-empty extra list and an Activity is found.
            if (context != null && !ActivityUtil.isActivityFinishing(context)) {
                if (ad != null && ad.getExtraList() != null && ad.getExtraList().size() != 0) {
                    Activity activity = ActivityUtils.getActivity(context);
                    if (activity != null) {
                        FeedbackDialog2 dialog = new FeedbackDialog2(activity, transparent);
                        // needFeedback becomes the dialog's starting submitted flag.
                        dialog.setData(ad, adId, needFeedback);
                        dialog.setOnDismissListener(new DismissListenerWrapper<>(dismissListener));
                        dialog.setOnShowListener(new ShowListenerWrapper<>(showListener));

                        dialog.setListener(feedbackListener);
                        dialog.setPrivacyListener(privacyListener);
                        dialog.show();
                    }
                }
            }


        }

        public  Builder setTransparent(boolean transparent) {
            // The argument is stored in needFeedback, which show3 passes to setData as submitted;
            // AdFeedbackView passes its sticky submitted flag here.
            this.needFeedback = transparent;
            return this;
        }
    }

    /**
     * Called once for each final choice, with the item's label and whether the choice counted as a
     * submission.
     */
    public interface FeedbackListener {
        void onFeedback(String label, boolean submitted);
    }
}
