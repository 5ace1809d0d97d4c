/*
 * Builds a full-screen black overlay in code: a centered 128x128 logo, a 20sp white title 16dp
 * below it, and a 16sp white description 8dp below the title. It starts hidden (GONE). The logo
 * URL is read from the plugin data store, and a built-in default is used when the stored value is
 * null or empty. hideLoading stops any animation and hides the view again. The static helpers give
 * callers the position gate and the 5-second delay before the page is meant to appear.
 */
package com.qq.e.comm.plugin.fs.f.e.card;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dialog2.DialogImageView;
import com.qq.e.comm.plugin.image.ImageLoader;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.SdkLogger;
import com.tc.wxgg.vivo.R;

class AdLoadingView extends RelativeLayout {
    public AdLoadingView(Context context) {
        // The null is cast so that it selects the (Context, AttributeSet) overload. A bare null
        // would be ambiguous, because the AdData2 constructor also takes a reference as its second
        // argument.
        this(context, (AttributeSet) null);
    }

    public AdLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /** The hint page of an ad's overlay; it shows the same logo and texts for every ad. */
    public AdLoadingView(Context context, com.qq.e.comm.plugin.adconfig.AdData2 adData) {
        this(context);
    }

    /** Overlays at a real position (above 0) get the hint page; position 0 has none. */
    static boolean isEnabled(int adPosition) {
        // Only a positive position passes: 0 and -1 return false, while 3 returns true.
        return adPosition > 0;
    }

    /** Seconds a page may load before the hint page shows over it. */
    static int getTimeoutSeconds() {
        return 5;
    }

    private void initViews() {
        Object[] args = new Object[0];
        SdkLogger.logFormat(decrypt_string.decrypt(new int[]{14680, 20, 55, 57, 60, 49, 54, 63, 14, 49, 61, 47, 120,
                49, 54, 49, 44}), args);
        // The view and its children are drawn through a software layer instead of a hardware
        // layer.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT
        );
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        // These params apply when a parent adds the view without its own params. CENTER_IN_PARENT
        // only has an effect inside a RelativeLayout parent; an addView call with explicit params
        // replaces these.
        setLayoutParams(params);
        String logoUrl = PluginRuntime.getInstance().getDataStore().getStringOrNull(decrypt_string.decrypt(
                new int[]{14441, 12, 7, 13, 10, 8, 27, 13, 37, 6, 8, 13, 0, 7, 14, 60, 27, 5}));
        // TextUtils.isEmpty treats null and "" alike, so a missing key and an empty stored value
        // both fall back to the built-in default.
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = decrypt_string.decrypt(new int[]{53891, 235, 247, 247, 243, 240, 185, 172, 172, 242, 249, 240,
                    173, 242, 242, 173, 224, 236, 238, 172, 246, 237, 234, 236, 237, 172, 241, 230, 240, 172, 246,
                    237, 234, 236, 237, 220, 224, 231, 237, 172, 243, 226, 228, 230, 172, 234, 238, 226, 228, 230,
                    240, 172, 239, 236, 226, 231, 234, 237, 228, 220, 177, 251, 173, 228, 234, 229});
        }
        ImageView imageView = new DialogImageView(getContext());
        // The 128 values are raw pixels, not dp, unlike the margins below that go through dpToPx.
        // The logo's physical size therefore changes with screen density.
        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(128,128);
        imageParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The title's BELOW rule refers to this id, so the two must stay in step or the title
        // loses its anchor and stops stacking under the logo.
        imageView.setId(R.plurals.exo_controls_fastforward_by_amount_description);
        ImageLoader.getInstance().loadImage(logoUrl,imageView);
        addView(imageView,imageParams);

        //设置文字
        TextView mTitle = new TextView(getContext());
        mTitle.setId(R.plurals.exo_controls_rewind_by_amount_description);
        RelativeLayout.LayoutParams mTitleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title is anchored under the logo and the description under the title, so the three
        // form a centered column that grows downward from the logo.
        mTitleParams.addRule(RelativeLayout.BELOW, R.plurals.exo_controls_fastforward_by_amount_description);
        mTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mTitleParams.topMargin = DensityUtil2.dpToPx(getContext(), 16);
        mTitle.setLayoutParams(mTitleParams);
        mTitle.setText(decrypt_string.decrypt(new int[]{40472, 128379, 117040, 117944, 69989, 127008, 130071}));
        mTitle.setTextColor(Color.WHITE);
        // setTextSize(float) takes sp units, so the 20 and the 16 below scale with the user's font
        // setting.
        mTitle.setTextSize(20);
        addView(mTitle);

        TextView mDescription = new TextView(getContext());
        mDescription.setId(com.valtevio.rhsdk.R.plurals.mtrl_badge_content_description);
        RelativeLayout.LayoutParams mDesParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDesParams.addRule(RelativeLayout.BELOW, R.plurals.exo_controls_rewind_by_amount_description);
        mDesParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        mDesParams.topMargin = DensityUtil2.dpToPx(getContext(), 8);
        mDescription.setLayoutParams(mDesParams);
        mDescription.setText(decrypt_string.decrypt(new int[]{1508, 87703, 88546, 88804, 86475, 101937, 95821}));
        mDescription.setTextColor(Color.WHITE);
        mDescription.setTextSize(16);
        addView(mDescription);
        // Because the view is GONE rather than INVISIBLE, it takes no layout space until something
        // makes it visible.
        setVisibility(View.GONE);
    }

    public void hideLoading() {
        Object[] args = new Object[0];
        SdkLogger.logFormat(decrypt_string.decrypt(new int[]{54051, 111, 76, 66, 71, 74, 77, 68, 117, 74, 70, 84, 3,
                71, 74, 80, 78, 74, 80, 80}), args);
        // Clears any view animation before hiding, so a running animation does not keep drawing
        // the view after it is set GONE.
        clearAnimation();
        setVisibility(View.GONE);
    }
}
