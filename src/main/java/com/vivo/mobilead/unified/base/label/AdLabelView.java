/*
 * Builds a horizontal ad label on vivo phones: an icon with a fixed background image, followed by
 * a framed two-line caption. The caption comes from the ad strategy's extra string, when one
 * applies. bind() picks the caption text, or hides the frame and text when it has none. A click
 * anywhere on the view reports the touch coordinates to the registered listener.
 */
package com.vivo.mobilead.unified.base.label;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdBaseInfo2;
import com.vivo.ad.model.AdConfig;
import com.vivo.ad.model.AdInfo;
import com.vivo.ic.SystemUtils;
import com.vivo.mobilead.constants.CookieCallback;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod.ClickConfig;
import com.vivo.mobilead.nnative.viewcallback.S4View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.PromoteUtil;

/**
 * vivo广告标签视图
 */
public class AdLabelView extends CookieCallback implements S4View {

    /**
     * Receives the view's clicks; while it is null, taps are ignored.
     */
    private AdWidgetClickListener downloadListener;
    private ImageView iconView;
    private ViewGroup container;
    private TextView titleView;
    /**
     * These three label strings are set once here and never read in the code shown.
     */
    private String labelTextPrimary = decrypt_string.decrypt(new int[]{17095, 246});
    private String labelTextSecondary = decrypt_string.decrypt(new int[]{25165, 127});
    private String labelTextTertiary = decrypt_string.decrypt(new int[]{63057, 98});

    public AdLabelView(Context context) {
        this(context, null);
    }


    /**
     * 设置点击监听
     *
     * @param downloadListener 点击监听
     */
    public void setDownloadListener(AdWidgetClickListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    /**
     * 设置缩放类型
     *
     * @param type 缩放类型
     */
    public void setScaleType(ImageView.ScaleType type) {
        iconView.setScaleType(type);
    }

    /**
     * Calls the three-argument constructor first, which installs the click handler, and then
     * builds the children. Building the children here means only this constructor and the
     * one-argument one produce the icon, frame and caption.
     */
    public AdLabelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        iconView = new ImageView(context);
        iconView.setBackground(new BitmapDrawable(context.getResources(),
                DrawableUtil.loadImage(context,
                        decrypt_string.decrypt(new int[]{22428, 234, 245, 234, 243, 195, 241, 243, 248, 233, 240, 249, 195, 235, 249, 254, 195, 248, 243, 235, 242, 240, 243, 253, 248, 178, 236, 242, 251}))));
        // The icon gets a fixed 52x60 dp size, and the frame beside it is also 60 dp tall, so the
        // two line up.
        LinearLayout.LayoutParams iconLp = new LayoutParams(DensityUtils.dp2px(context, 52.0f), DensityUtils.dp2px(context, 60.0f));
        addView(iconView, iconLp);
        FrameLayout frameLayout = new FrameLayout(context);
        // The 6 dp right padding keeps the caption off the right edge of the frame's background.
        frameLayout.setPadding(0, 0, DensityUtils.dip2px(context, 6.0f), 0);
        container = frameLayout;
        frameLayout.setBackground(new BitmapDrawable(context.getResources(),
                DrawableUtil.loadImage(context,
                        decrypt_string.decrypt(new int[]{40217, 111, 112, 111, 118, 70, 116, 118, 125, 108, 117, 124, 70, 110, 124, 123, 70, 125, 118, 110, 119, 117, 118, 120, 125, 70, 107, 112, 126, 113, 109, 70, 123, 126, 55, 105, 119, 126}))));

        LinearLayout.LayoutParams frameLp = new LayoutParams(LayoutParams.WRAP_CONTENT, DensityUtils.dp2px(context, 60.0f));
        addView(frameLayout, frameLp);
        titleView = new TextView(context);
        titleView.setTextColor(ColorUtil.parseColor(decrypt_string.decrypt(new int[]{21754, 217, 207, 185, 194, 203, 188, 188})));
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // A 36 dp maximum width with exactly two lines wraps the caption into a narrow block. The
        // two lines are always reserved, even for short text.
        titleView.setMaxWidth(DensityUtils.dip2px(context, 36.0f));
        titleView.setLines(2);

        FrameLayout.LayoutParams textLp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textLp.gravity = Gravity.CENTER;
        frameLayout.addView(titleView, textLp);
    }

    public AdLabelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != downloadListener) {
                    // The down and up coordinates are fields inherited from CookieCallback; the
                    // click info is built from them and from the clicked view.
                    AdClickInfo clickInfo = AdClickInfo.create(downX, downY, upX, upY, true, ClickConfig.requestMethod).build(v);
                    downloadListener.onClick(v, clickInfo);
                }
            }
        });
    }


    /**
     * 绑定数据
     *
     * @param info    广告
     * @param context Activity/View的上下文
     */
    @Override
    public void bind(AdInfo info, Context context) {
        // On any phone other than vivo, the frame and caption are hidden and the ad is not
        // examined at all.
        if (!SystemUtils.isVivoPhone()) {
            container.setVisibility(GONE);
            titleView.setVisibility(GONE);
            return;
        }

        if (info != null) {
            boolean isInstall = false;
            boolean specialType = info.isSpecialType();
            // This is the fallback caption. It is also the name passed to the install check when
            // the ad has no exp info.
            String downloadText = decrypt_string.decrypt(new int[]{50208});
            // The install check runs only for ads that are neither special-type nor half-screen.
            if (!specialType && !info.isHalfScreen()) {
                AdBaseInfo2 baseInfo = info.getExpInfo();
                isInstall = PromoteUtil.isInstalled(context, baseInfo == null ? downloadText : baseInfo.getBrand());
            }
            // The strategy's text replaces the fallback only when the app is not installed and the
            // ad is not special, half-screen or video.
            if (!isInstall && !info.isSpecialType() && !info.isHalfScreen() && !info.isVideoType()) {
                AdConfig adConfig = info.getStrategy();
                if (AdHelper.isValid(adConfig)) {
                    if (null != adConfig) {
                        // This may set the caption to null or empty, and the emptiness check below
                        // then hides the label.
                        downloadText = adConfig.getExtraString();
                    }
                }
            }

            // An empty caption collapses both the frame and the text rather than showing a blank
            // frame.
            if (!TextUtils.isEmpty(downloadText)) {
                titleView.setText(downloadText);
            } else {
                container.setVisibility(GONE);
                titleView.setVisibility(GONE);
            }
        } else {
            // A null ad hides the label the same way an empty caption does.
            container.setVisibility(GONE);
            titleView.setVisibility(GONE);
        }
    }

}
