/*
 * Builds an ad detail dialog in code, stacking a two-colour heading, an icon, the ad's title and
 * description, an install button and a bottom text link inside an ImageAdView wrapped in a
 * FrameLayout. The constructor builds every view, and setData later fills them from an AdInfo and
 * wires up the install button. Call setScene before setData if the scene-1 button update is
 * wanted. Each clickable view uses this dialog as its touch listener, and the click handlers
 * forward the recorded coordinates and a numeric code to the DialogClickListener, report through
 * DialogReportUtil with startTime, and dismiss.
 */
package com.vivo.mobilead.unified.base.banner;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.appcard.BackgroundUtil;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.constant.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.unified.base.click.ImageAdView;
import com.vivo.mobilead.unified.base.click.NativeClickAdView;
import com.vivo.mobilead.unified.base.click.ThrowableClickAdView;
import com.vivo.mobilead.unified.base.banner.dialog.AdDialog;
import com.vivo.mobilead.unified.base.banner.dialog.listener.DialogClickListener;
import com.vivo.mobilead.unified.base.banner.dialog.model.DialogClickInfo;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.util.AdClickUtil;
import com.vivo.mobilead.util.AdHelper;
import com.vivo.mobilead.util.BtnTextUtils;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DialogReportUtil;
import com.vivo.mobilead.util.DrawableUtil2;
import com.vivo.mobilead.util.SpanUtil;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;
import com.vivo.mobilead.util.thread.SafeRunnable;

import java.io.File;

public class AdDetailDialog extends Dialog implements AdDialog<AdInfo>, View.OnTouchListener {

    private TextView titleView;
    private ThrowableClickAdView iconView;
    private TextView adTitleView;
    private TextView adDescView;
    private NativeClickAdView installButton;
    private TextView policyView;
    /**
     * Stays null until setData gets a non-null model, and while it is null the icon and root click
     * handlers do nothing.
     */
    private AdInfo adModel = null;
    private ImageAdView rootLayout = null;
    /**
     * Every click handler checks this first, so with no listener set, no tap has any effect, and
     * none closes the dialog.
     */
    private DialogClickListener clickListener;
    /**
     * Heading text; initTitle colours it in two parts, split at the first place where a separate
     * marker string occurs.
     */
    private String titleText = decrypt_string.decrypt(new int[]{
            41183, 118886, 127268, 115670, 78961, 90067, 121364, 127716, 74600, 130888, 129417,
            127598
    });
    private String installText = decrypt_string.decrypt(new int[]{
            62066, 99019, 107401, 109051, 96951
    });
    private String policyText = decrypt_string.decrypt(new int[]{
            25972, 69375, 80569, 72911, 80500
    });

    /**
     * View-relative coordinates of the last ACTION_UP on any view that uses this dialog as its
     * touch listener; rawDownX and rawDownY hold the same point in screen coordinates.
     */
    private int downX;
    private int downY;
    private int rawDownX;
    private int rawDownY;

    private int scene;
    private Context context;
    /**
     * Passed to every report call; it stays 0 unless setStartTime is called before the click.
     */
    private long startTime;
    /**
     * When true, the dialog uses smaller top margins and a smaller icon, adds side margins to the
     * heading, and lets updateDescription take effect.
     */
    private boolean compact;

    /**
     * The layout is built right away, so every view exists before any setter runs.
     */
    public AdDetailDialog(Context context, boolean compact) {
        super(context);
        this.context = context;
        this.compact = compact;
        initLayout();
    }

    @Override
    public void dismiss() {
        super.dismiss();

        if (installButton != null) {
            installButton.release();
        }
    }

    // Remembers where the last touch ended so clicks can report their position.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the event to the view's own handling, so its click listener still
        // fires and reads the coordinates stored here.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            downX = (int) event.getX();
            downY = (int) event.getY();
            rawDownX = (int) event.getRawX();
            rawDownY = (int) event.getRawY();
        }
        return false;
    }

    @Override
    public void setScene(int scene) {
        // Only read in setData, so it has to be set first to have any effect.
        this.scene = scene;
    }

    @Override
    public void setTitle(String title) {
        // A null or empty title is ignored, and the heading built in initTitle stays.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        SpannableStringBuilder ssb = new SpannableStringBuilder(title);
        // Uses the last occurrence of the marker, while initTitle uses the first. For a
        // 12-character title with the marker at index 5, characters 0–4 get color1 and 5–11 get
        // color2.
        int index = title.lastIndexOf(decrypt_string.decrypt(new int[]{
                25430, 80384, 78311
        }));

        String color1 = decrypt_string.decrypt(new int[]{
                4612, 39, 53, 51, 53, 50, 53, 50
        });
        // With no marker in the title, the whole title gets color1.
        if (index == -1) {
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), 0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            String color2 = decrypt_string.decrypt(new int[]{
                    16722, 113, 20, 97, 97, 107, 99, 17
            });
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color1)), 0, index, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor(color2)), index, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        titleView.setText(ssb);
    }

    /**
     * The description shows one line, cut with an ellipsis at the end, with 15dp side margins.
     */
    private void initAdDesc() {
        adDescView = new TextView(context);
        LinearLayout.LayoutParams descLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        descLayoutParams.topMargin = DensityUtils.dip2px(context, 10f);
        descLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        descLayoutParams.leftMargin = DensityUtils.dip2px(context, 15);
        descLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);

        adDescView.setLayoutParams(descLayoutParams);
        adDescView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                60537, 90, 79, 79, 79, 79, 79, 79
        })));
        adDescView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        adDescView.setLines(1);
        adDescView.setEllipsize(TextUtils.TruncateAt.END);
        rootLayout.addView(adDescView, descLayoutParams);
    }

    private void initAdTitle() {
        adTitleView = new TextView(context);
        LinearLayout.LayoutParams adTitleLayoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        adTitleLayoutParams.topMargin = DensityUtils.dip2px(context, 13.333333f);
        adTitleLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        adTitleView.setLayoutParams(adTitleLayoutParams);
        adTitleView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                475, 248, 232, 232, 232, 232, 232, 232
        })));
        adTitleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
        adTitleView.setEllipsize(TextUtils.TruncateAt.END);
        // These margins are set after setLayoutParams but still take effect, because the same
        // params object is passed to addView.
        adTitleLayoutParams.leftMargin = DensityUtils.dip2px(context, 15);
        adTitleLayoutParams.rightMargin = DensityUtils.dip2px(context, 15);
        adTitleView.setLines(1);
        adTitleView.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(adTitleView, adTitleLayoutParams);
    }

    /**
     * The link sits 15dp below the install button in compact mode and 20dp below otherwise; its
     * 20dp bottom margin closes the layout.
     */
    private void initPolicy() {
        policyView = new TextView(context);
        LinearLayout.LayoutParams policyParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (!compact) {
            policyParams.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            policyParams.topMargin = DensityUtils.dip2px(context, 15);
        }
        policyParams.bottomMargin = DensityUtils.dip2px(context, 20);
        policyParams.gravity = Gravity.CENTER_HORIZONTAL;
        policyView.setLayoutParams(policyParams);
        policyView.setText(policyText);
        policyView.setTextColor(Color.parseColor(decrypt_string.decrypt(new int[]{
                43257, 218, 207, 207, 207, 207, 207, 207
        })));
        policyView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        policyView.setTypeface(Typeface.DEFAULT_BOLD);
        // No params are passed here, so the view keeps the policyParams set above.
        rootLayout.addView(policyView);
        policyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This path sends code 504 with no area or jump data and reports a cancel rather
                // than a click.
                if (clickListener != null) {
                    DialogClickInfo clickInfo = new DialogClickInfo(rawDownX, rawDownY, downX, downY);
                    clickListener.onClick(v, 504, clickInfo, ClickConfig.NORMAL);
                    DialogReportUtil.getInstance().reportCancel(startTime);
                    dismiss();
                }
            }
        });
        policyView.setOnTouchListener(this);
    }

    /**
     * The button has a fixed 206.67×46dp size; its click listener is set in setData, not here.
     */
    private void initInstallButton() {
        installButton = new NativeClickAdView(context);
        installButton.initDialogStyle();
        installButton.setInstallText(installText);
        int installWidth = DensityUtils.dp2px(context, 206.66667f);
        int installHeight = DensityUtils.dp2px(context, 46f);
        LinearLayout.LayoutParams bParam = new LinearLayout.LayoutParams(installWidth, installHeight);
        if (!compact) {
            bParam.topMargin = DensityUtils.dip2px(context, 20);
        }
        if (compact) {
            bParam.topMargin = DensityUtils.dip2px(context, 15);
        }
        bParam.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.addView(installButton, bParam);
    }

    private void initIcon() {
        // The icon is square: 57.14dp in compact mode and 66.67dp otherwise.
        iconView = new ThrowableClickAdView(context, DensityUtils.dip2px(context, 12f));

        iconView.setScaleType(ImageView.ScaleType.FIT_XY);
        int iconW;
        int iconH;
        if (compact) {
            iconW = DensityUtils.dip2px(context, 57.142857f);
            iconH = DensityUtils.dip2px(context, 57.142857f);
        } else {
            iconW = DensityUtils.dip2px(context, 66.666664f);
            iconH = DensityUtils.dip2px(context, 66.666664f);
        }
        LinearLayout.LayoutParams imgParam = new LinearLayout.LayoutParams(iconW, iconH);
        imgParam.gravity = Gravity.CENTER_HORIZONTAL;
        imgParam.topMargin = DensityUtils.dip2px(context, 15);
        rootLayout.addView(iconView, imgParam);
        iconView.setOnTouchListener(this);
        iconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (adModel != null) {
                        // When the model is not area-clickable, the tap is ignored and the dialog
                        // stays open.
                        boolean jump = AdClickUtil.isAreaClickable(adModel);
                        if (jump) {
                            int area = 0;
                            String handlerJump;
                            // If either NativeManager call throws, handlerJump falls back to a
                            // fixed string and area stays 0.
                            try {
                                area = NativeManager.getInstance().getArea(v);
                                handlerJump = NativeManager.getInstance().handlerJump(v);
                            } catch (Throwable ignore) {
                                handlerJump = decrypt_string.decrypt(new int[]{3634});
                            }

                            // Sends code 505, the same code the root layout sends, so an icon tap
                            // and a tap on the card body are reported alike.
                            DialogClickInfo clickInfo = new DialogClickInfo(rawDownX, rawDownY, downX, downY, area, handlerJump);
                            clickListener.onClick(v, 505, clickInfo, ClickConfig.NORMAL);
                            DialogReportUtil.getInstance().reportClick(startTime);
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    /**
     * The heading text is split at the first marker: text before it gets the first colour and the
     * rest gets the second. In compact mode it gets 20dp side margins.
     */
    private void initTitle() {
        titleView = new TextView(context);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParams.gravity = Gravity.CENTER_HORIZONTAL;
        titleParams.topMargin = DensityUtils.dip2px(context, 20);
        if (compact) {
            titleParams.leftMargin = DensityUtils.dip2px(context, 20);
            titleParams.rightMargin = DensityUtils.dip2px(context, 20);
        }

        titleView.setLayoutParams(titleParams);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        SpannableStringBuilder ssb = new SpannableStringBuilder(titleText);
        int releaseIndex = titleText.indexOf(decrypt_string.decrypt(new int[]{
                49260, 104762, 103133
        }));
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{
                12311, 52, 38, 32, 38, 33, 38, 33
        }))), 0, releaseIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor(decrypt_string.decrypt(new int[]{
                9662, 157, 248, 141, 141, 135, 143, 253
        }))), releaseIndex, titleText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        titleView.setText(ssb);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        rootLayout.addView(titleView, titleParams);
    }

    /**
     * rootLayout is a vertical LinearLayout, so the order of the init calls below sets the
     * top-to-bottom order of the rows. The card is 304dp wide.
     */
    private void initLayout() {
        // A window feature has to be requested before setContentView, so this comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getWindow() != null) {
            Drawable background = DrawableUtil2.getDialogBackground(context);
            getWindow().setBackgroundDrawable(background);
        }

        rootLayout = new ImageAdView(context);
        int viewAllW = DensityUtils.dip2px(context, 304);
        LinearLayout.LayoutParams viewAllParams = new LinearLayout.LayoutParams(viewAllW, ViewGroup.LayoutParams.WRAP_CONTENT);
        viewAllParams.gravity = Gravity.CENTER_HORIZONTAL;
        rootLayout.setLayoutParams(viewAllParams);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackground(BackgroundUtil.createRoundBackground(getContext(), 30F, decrypt_string.decrypt(new int[]{
                4741, 166, 192, 179, 195, 195, 195, 195, 195, 195
        })));

        FrameLayout content = new FrameLayout(context);
        content.addView(rootLayout);

        setContentView(content);
        // Taps outside the card do not close the dialog; it closes only through the click handlers
        // or an outside call to dismiss.
        setCanceledOnTouchOutside(false);

        initTitle();

        initIcon();

        initAdTitle();

        initAdDesc();

        initInstallButton();

        initPolicy();

        // Taps on rows that have no click listener of their own, such as the heading and the ad
        // texts, fall through to this handler.
        rootLayout.setOnTouchListener(this);
        rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    if (adModel != null) {
                        boolean jump = AdClickUtil.isAreaClickable(adModel);
                        if (jump) {
                            int area = 0;
                            String handlerJump;
                            try {
                                // Same logic as the icon handler, including the fallback string
                                // when the NativeManager calls throw and the code 505.
                                area = NativeManager.getInstance().getArea(v);
                                handlerJump = NativeManager.getInstance().handlerJump(v);
                            } catch (Throwable ignore) {
                                handlerJump = decrypt_string.decrypt(new int[]{41642});
                            }

                            DialogClickInfo clickInfo = new DialogClickInfo(rawDownX, rawDownY, downX, downY, area, handlerJump);
                            clickListener.onClick(v, 505, clickInfo, ClickConfig.NORMAL);
                            DialogReportUtil.getInstance().reportClick(startTime);
                            dismiss();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void setDismissListener(DialogInterface.OnDismissListener listener) {
        setOnDismissListener(listener);
    }

    @Override
    public void setShowListener(DialogInterface.OnShowListener listener) {
        setOnShowListener(listener);
    }

    @Override
    public void setClickListener(DialogClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setData(AdInfo model) {
        if (model == null) {
            return;
        }
        adModel = model;
        if (iconView != null) {
            // The icon loads asynchronously; both callbacks post to rootLayout so the ImageView is
            // only changed on the UI thread.
            ImageLoader2.getInstance().load(AdHelper.getIconUrl(adModel), new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    rootLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            if (bitmap != null) {
                                // A null bitmap leaves the icon unchanged.
                                iconView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onFileLoaded(String url, byte[] bytes, File file) {
                    super.onFileLoaded(url, bytes, file);
                    rootLayout.post(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            // Either bytes or a file is enough to set GIF data; the overlay colour
                            // is applied before the data.
                            if (bytes != null || file != null) {
                                iconView.setGifRoundWithOverlayColor(ColorUtil.parseColor(decrypt_string.decrypt(new int[]{
                                        31995, 216, 190, 205, 189, 189, 189, 189, 189, 189
                                })));
                                iconView.setGifData(bytes, file);
                            }
                        }
                    });
                }
            });
        }
        // Fallback text for both fields when the model has neither an AdSpace nor NativeInfo.
        String title = decrypt_string.decrypt(new int[]{
                1956
        });
        String desc = title;
        // AdSpace takes priority over NativeInfo. The app name replaces only an empty title and
        // never the description. For example, with no AdSpace and a NativeInfo whose title is
        // empty, the title comes from AdItem if one exists, and the description comes from
        // NativeInfo.
        if (adModel.getAdSpace() != null) {
            title = model.getAdSpace().getDownloadUrl();
            desc = model.getAdSpace().getIconUrl();
        } else if (adModel.getNativeInfo() != null) {
            title = model.getNativeInfo().getTitle();
            desc = model.getNativeInfo().getDescription();
        }
        if (TextUtils.isEmpty(title) && model.getAdItem() != null) {
            title = model.getAdItem().getAppName();
        }

        adTitleView.setText(title);
        adDescView.setText(desc);
        installButton.setText(adModel);
        installButton.updateStyle();
        // The size and typeface are set after updateStyle, so they are the last values applied to
        // the button.
        installButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        installButton.setTypeface(Typeface.DEFAULT_BOLD);

        // Each call to setData replaces this listener. A null clickInfo is ignored; otherwise the
        // button's own area, jump data and click config are forwarded with code 503.
        installButton.setOnAWClickListener(new AdWidgetClickListener() {
            @Override
            public void onClick(View view, AdClickInfo clickInfo) {
                if (clickListener != null) {
                    if (adModel != null) {
                        if (clickInfo != null) {
                            DialogClickInfo clickInfo_ = new DialogClickInfo(rawDownX, rawDownY, downX, downY, clickInfo.area, clickInfo.jumpData);
                            clickListener.onClick(view, 503, clickInfo_, clickInfo.clickConfig);
                            DialogReportUtil.getInstance().reportClick(startTime);
                            dismiss();
                        }
                    }
                }
            }
        });
        installButton.setOnTouchListener(this);
        // Only scene 1 triggers the extra button update.
        if (scene == 1) {
            BtnTextUtils.updateButton(getContext(), 1, adModel, installButton);
        }
    }

    /**
     * Set this before any click, because the click handlers read it when they report.
     */
    public void setStartTime(long time) {
        this.startTime = time;
    }

    @Override
    public void updateDescription() {
        if (compact) {
            adDescView.setText(SpanUtil.highlight(decrypt_string.decrypt(new int[]{
                    12350, 82055, 90565, 93761, 91252, 111497, 94121, 92520, 90767
            }), decrypt_string.decrypt(new int[]{
                    12938, 93148, 90171
            }), decrypt_string.decrypt(new int[]{
                    51683, 192, 218, 218, 218, 218, 218, 218
            }), decrypt_string.decrypt(new int[]{
                    54259, 208, 181, 192, 192, 202, 194, 176
            })));
        }
    }

}
