package com.vivo.ad.privacy;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.unified.base.util.ActivityUtils;

/**
 * The compliance link at the end of an app ad's info row (name, version, size). A tap hands the
 * click to the listener given with bindAd; without one it opens the ad's privacy and permission
 * details (PrivacyPolicyDialog), as the info row's other compliance links do.
 */
public class ActionButton extends ActionWidget {

    private static final String LABEL = "Details";

    private AdInfo adInfo;
    private String source;

    public ActionButton(Context context) {
        super(context);
        setText(LABEL);
        setSingleLine();
    }

    /** Text colour and size (dip). */
    public void setTextStyle(int color, int sizeDip) {
        setTextColor(color);
        setTextSize(TypedValue.COMPLEX_UNIT_DIP, sizeDip);
    }

    public void setShadow(float radius, float dx, float dy, int color) {
        setShadowLayer(radius, dx, dy, color);
    }

    /** Binds the ad whose details a tap opens; source tags the dialog. */
    public void bind(AdInfo info, String source) {
        this.adInfo = info;
        this.source = source;
    }

    /** Binds the ad and hands taps to the listener. */
    public void bindAd(AdInfo info, AdWidgetClickListener listener) {
        this.adInfo = info;
        setOnADWidgetClickListener(listener);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            super.onClick(view);
            return;
        }
        Activity activity = ActivityUtils.getActivity(getContext());
        PrivacyPolicyDialog dialog = new PrivacyPolicyDialog(activity != null ? activity : getContext(), adInfo, source);
        dialog.showTab(PrivacyPolicyDialog.TAB_PRIVACY);
    }
}
