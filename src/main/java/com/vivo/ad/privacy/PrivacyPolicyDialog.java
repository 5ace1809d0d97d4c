package com.vivo.ad.privacy;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.Permission;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil2;

/**
 * The advertised app's compliance details in one dialog with three tabs: 0 privacy policy,
 * 1 permissions, 2 introduction.
 */
public class PrivacyPolicyDialog {

    public static final int TAB_PRIVACY = 0;
    public static final int TAB_PERMISSIONS = 1;
    public static final int TAB_INTRODUCTION = 2;

    /** Told when the dialog opens and closes. */
    public interface Callback2 {
        void onDialogShow();

        void onDialogDismiss();
    }

    /** A listener the compliance views hand on to the dialog. */
    public interface DialogListener extends Callback2 {
    }

    private static final String[] TAB_TITLES = {"Privacy", "Permissions", "Introduction"};

    private final Context context;
    private final AdInfo ad;
    private final String tag;
    private Dialog dialog;
    private TextView[] tabs;
    private LinearLayout content;
    private Callback2 callback;
    private int currentTab = -1;

    public PrivacyPolicyDialog(Context context, AdInfo ad, String tag) {
        this.context = context;
        this.ad = ad;
        this.tag = tag;
    }

    public void setCallback(Callback2 callback) {
        this.callback = callback;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    /** The tab shown now, -1 before the dialog was shown. */
    public int getCurrentTab() {
        return currentTab;
    }

    /** Opens the dialog on the given tab (or switches to it when already open). */
    public void showTab(int tab) {
        if (context == null) {
            return;
        }
        if (dialog == null) {
            build();
        }
        select(tab < TAB_PRIVACY || tab > TAB_INTRODUCTION ? TAB_PRIVACY : tab);
        if (!dialog.isShowing()) {
            dialog.show();
            if (callback != null) {
                callback.onDialogShow();
            }
        }
    }

    private void build() {
        dialog = new Dialog(context);
        int pad = DensityUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout tabRow = new LinearLayout(context);
        tabRow.setOrientation(LinearLayout.HORIZONTAL);
        tabs = new TextView[TAB_TITLES.length];
        for (int i = 0; i < TAB_TITLES.length; i++) {
            final int index = i;
            TextView tabView = new TextView(context);
            tabView.setText(TAB_TITLES[i]);
            tabView.setGravity(Gravity.CENTER);
            tabView.setPadding(0, 0, 0, pad / 2);
            tabView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    select(index);
                }
            });
            tabRow.addView(tabView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            tabs[i] = tabView;
        }
        root.addView(tabRow);
        ScrollView scroll = new ScrollView(context);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(content);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(context, 320)));
        dialog.setContentView(root);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(DrawableUtil2.getDialogBackground(context));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (callback != null) {
                    callback.onDialogDismiss();
                }
            }
        });
    }

    private void select(int tab) {
        currentTab = tab;
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setTypeface(null, i == tab ? Typeface.BOLD : Typeface.NORMAL);
            tabs[i].setTextColor(i == tab ? Color.BLACK : Color.GRAY);
        }
        content.removeAllViews();
        AdItem item = ad == null ? null : ad.getAppInfo();
        if (item == null) {
            addLine(tag == null ? "" : tag, false);
            return;
        }
        switch (tab) {
            case TAB_PERMISSIONS:
                if (item.getPermissions().isEmpty()) {
                    addLine("No permissions", false);
                }
                for (Permission permission : item.getPermissions()) {
                    addLine(permission.getTitle(), true);
                    addLine(permission.getDescribe(), false);
                }
                break;
            case TAB_INTRODUCTION:
                addLine(item.getAppName(), true);
                addLine(item.getDesc(), false);
                break;
            default:
                addLine(item.getAppName(), true);
                addLine(TextUtils.isEmpty(item.getLandingUrl()) ? (tag == null ? "" : tag) : item.getLandingUrl(), false);
                break;
        }
    }

    private void addLine(String text, boolean title) {
        TextView line = new TextView(context);
        line.setText(text == null ? "" : text);
        line.setTextColor(title ? Color.BLACK : Color.DKGRAY);
        line.setTextSize(title ? 15 : 12);
        line.setPadding(0, DensityUtils.dip2px(context, title ? 10 : 2), 0, 0);
        content.addView(line);
    }
}
