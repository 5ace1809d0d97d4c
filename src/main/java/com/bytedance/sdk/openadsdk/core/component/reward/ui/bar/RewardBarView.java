/*
 * Shows a dismissible bar at the bottom of a reward video screen, holding a countdown text and a
 * close text, with a blurred cover image behind it. addBackgroundImage has to run before showBar,
 * because it stores the container and the parent view that showBar, hide and fadeOutAndNotify use.
 * showBar builds the bar, starts the cover load, and slides the bar in while shifting the parent
 * view by the bar height. hide cancels running slides, hides the bar and the image, and puts the
 * parent view back. The VideoListener receives onBarHidden on every hide call, and onBarFadeOutEnd
 * after the fade in fadeOutAndNotify.
 */
package com.bytedance.sdk.openadsdk.core.component.reward.ui.bar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.utils.BlurUtil;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.ci.ImageResponse;
import com.bytedance.sdk.component.ci.ResponseCallback;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.bytedance.sdk.openadsdk.core.util.ScreenUtils;
import com.bytedance.sdk.openadsdk.core.component.reward.activity.TTBaseVideoActivity;
import com.bytedance.sdk.openadsdk.core.config2.TouchInfo2;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.VideoInfoWrapper;
import com.bytedance.sdk.openadsdk.core.interaction.ClickController;
import com.bytedance.sdk.openadsdk.core.video.listener.VideoListener;
import com.bytedance.sdk.openadsdk.network.ImageLoader2;
import com.bytedance.sdk.openadsdk.util.ThreadUtils2;
import com.common.decrypt_string;

public class RewardBarView {
    /**
     * activity serves as the Context for every view created here and as the source of resources
     * for the dimension lookups.
     */
    private final TTBaseVideoActivity activity;
    private final VideoListener endCard;
    private final AdModel rewardModel;

    private ViewGroup container;
    private View parentView;
    private LinearLayout bar;
    private TextView countdownText;
    private ImageView backgroundImage;

    /**
     * Kept so hide can cancel slides that are still running.
     */
    private ObjectAnimator barAnimator;
    private ObjectAnimator contentAnimator;

    public RewardBarView(TTBaseVideoActivity activity, AdModel model, VideoListener endCard) {
        this.activity = activity;
        rewardModel = model;
        this.endCard = endCard;
    }

    /**
     * Adds an image view at the bottom of the container; the image itself is loaded later.
     *
     * @param container the container the image view is added to
     * @param parentView the view that is moved and faded together with the bar
     */
    public void addBackgroundImage(ViewGroup container, View parentView) {
        this.container = container;
        this.parentView = parentView;

        backgroundImage = new ImageView(activity);
        // The image is 76 dp tall like the bar, and it is added to the container before showBar
        // adds the bar, so the bar is drawn above it.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(activity, 76.f));
        lp.gravity = Gravity.BOTTOM;
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.container.addView(backgroundImage, lp);
    }

    /**
     * Shows the bottom bar and slides it in while moving the parent view up.
     */
    public void showBar() {
        // Both animators in showBar animate this same property, so the bar and the parent view
        // move together.
        String propertyName = decrypt_string
                .decrypt(new int[] { 23797, 129, 135, 148, 155, 134, 153, 148, 129, 156, 154, 155, 172 });

        bar = new LinearLayout(activity);
        bar.setGravity(Gravity.CENTER_HORIZONTAL);
        bar.setPadding(0, ScreenUtils.dpToPx(activity, 16.f), 0, 0);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                ScreenUtils.dpToPx(activity, 76.f));

        countdownText = new TextView(activity);
        countdownText.setTextSize(12);
        countdownText.setTextColor(0xffffffff);
        countdownText.setSingleLine();
        // With a single line capped at 260 dp, overlong text loses its start, so the end of the
        // countdown text stays readable.
        countdownText.setEllipsize(TextUtils.TruncateAt.START);
        countdownText.setGravity(Gravity.RIGHT);
        countdownText.setMaxWidth(ScreenUtils.dpToPx(activity, 260));
        bar.addView(countdownText);

        TextView closeText = new TextView(activity);
        closeText.setTextSize(12);
        closeText.setTextColor(0xffffffff);
        closeText.setTypeface(Typeface.DEFAULT_BOLD);
        closeText.setGravity(Gravity.CENTER);
        closeText.setSingleLine();
        closeText.setText(decrypt_string.decrypt(new int[] { 38849, 115735, 129609 }));
        // Closing goes through hide, so it also sends onBarHidden to the listener.
        closeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
        LinearLayout.LayoutParams lpClose = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        lpClose.leftMargin = ScreenUtils.dpToPx(activity, 10.f);
        bar.addView(closeText, lpClose);

        // 25 goes to loadBlurBackground as the blur radius.
        int barProgress = 25;
        String url = VideoInfoWrapper.getVideoCoverUrl(rewardModel);
        loadBlurBackground(barProgress, url);

        int height = ScreenUtils.dpToPx(activity, 76.f);
        container.addView(bar, lp);
        try {
            int screenHeight = DisplayUtils.getScreenHeight(activity);
            int barOffY;
            // On a special device the offset is the real screen height minus the display height
            // minus a system inset, for example 2400 - 2280 - 80 = 40 px; other devices use
            // getDefaultOffset.
            if (ScreenUtils.isSpecialDevice(activity)) {
                int rawScreenHeight = DisplayUtils.getRealScreenHeight(activity);
                int systemInset = getSystemInset();
                barOffY = rawScreenHeight - screenHeight - systemInset;
            } else {
                barOffY = getDefaultOffset();
            }
            // With a 76 dp bar at density 3 (228 px) and the numbers above, the bar animates from
            // 2280 to 2280 - 228 + 40 = 2092 over 300 ms.
            int endY = screenHeight - height + barOffY;
            barAnimator = ObjectAnimator.ofFloat(bar, propertyName, screenHeight, endY);
            barAnimator.setDuration(300);
            barAnimator.start();

            // The parent view moves by the full bar height over the same 300 ms, so both slides
            // finish together.
            contentAnimator = ObjectAnimator.ofFloat(parentView, propertyName, 0, -height);
            contentAnimator.setDuration(300);
            contentAnimator.start();
        } catch (Throwable th) {
            String msg = decrypt_string.decrypt(new int[] { 38934 }) + th.getMessage();
            LogUtils.log(decrypt_string.decrypt(new int[] { 23923, 31, 18, 10, 28, 6, 7 }), msg);
        }
    }

    /**
     * @return the pixel size of a system dimension resource, or 0 if it is missing
     */
    private int getDefaultOffset() {
        // getIdentifier returns 0 when no resource matches the name, type and package, so only a
        // positive id is read, and 0 is returned otherwise.
        int resId = activity.getResources().getIdentifier(
                decrypt_string.decrypt(new int[] { 18951, 105, 102, 113, 110, 96, 102, 115, 110, 104,
                        105, 88, 101, 102, 117, 88, 111, 98, 110, 96, 111, 115 }),
                decrypt_string.decrypt(new int[] { 52330, 14, 3, 7, 15, 4 }),
                decrypt_string.decrypt(new int[] { 25875, 114, 125, 119, 97, 124, 122, 119 }));
        int size = 0;
        if (resId > 0) {
            size = activity.getResources().getDimensionPixelSize(resId);
        }
        return size;
    }

    /**
     * @return the pixel size of a system dimension resource, or 0 if it is missing
     */
    public int getSystemInset() {
        // Uses the same lookup as getDefaultOffset with other strings; showBar subtracts this
        // value from the offset on special devices.
        int resId = activity.getResources().getIdentifier(
                decrypt_string.decrypt(
                        new int[] { 10354, 1, 6, 19, 6, 7, 1, 45, 16, 19, 0, 45, 26, 23, 27, 21, 26, 6 }),
                decrypt_string.decrypt(new int[] { 52041, 45, 32, 36, 44, 39 }),
                decrypt_string.decrypt(new int[] { 14129, 80, 95, 85, 67, 94, 88, 85 }));
        int size = 0;
        if (resId > 0) {
            size = activity.getResources().getDimensionPixelSize(resId);
        }
        return size;
    }

    /**
     * Loads the image, blurs it and shows it behind the bar.
     *
     * @param  radius blur radius
     * @param  url     image url
     */
    public void loadBlurBackground(int radius, String url) {

        // A result that is not a Bitmap, or a null blur result, ends the callback with no change
        // to the views; onFailure does nothing, so the image view then stays empty.
        ImageLoader2.from(url).setLoadType(2).setBitmapConfig(Bitmap.Config.ARGB_8888)
                .loadWithFlags(new ResponseCallback() {
                    @Override
                    @ATSMethod(1)
                    public void onSuccess(ImageResponse ciResult) {
                        try {
                            Bitmap bitmap = ciResult.getResult() instanceof Bitmap ? (Bitmap) ciResult.getResult() : null;
                            if (bitmap == null) {
                                return;
                            }

                            Bitmap finalBitmap = bitmap;
                            // An RGB_565 bitmap is copied to a mutable ARGB_8888 one before
                            // blurring.
                            if (bitmap.getConfig() == Bitmap.Config.RGB_565) {
                                finalBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                            }

                            finalBitmap = BlurUtil.blur(activity, finalBitmap, radius);
                            if (finalBitmap == null) {
                                return;
                            }

                            // The drawable is built on the callback's thread, and only the view
                            // updates are posted to the main thread, where Android requires view
                            // changes.
                            Drawable drawable = new BitmapDrawable(activity.getResources(), finalBitmap);
                            ThreadUtils2.runOnMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The bar gets a solid color parsed from the decrypt_string
                                    // value. The null checks cover a call that lands before
                                    // showBar or addBackgroundImage has created these views.
                                    if (bar != null) {
                                        bar.setBackgroundColor(Color.parseColor(
                                                decrypt_string.decrypt(new int[] { 7414, 213, 192, 192, 198, 198, 198, 198,
                                                        198, 198 })));
                                    }
                                    if (backgroundImage != null) {
                                        backgroundImage.setImageDrawable(drawable);
                                    }
                                }
                            });
                        } catch (Throwable th) {
                            // Errors while converting or blurring are only logged.
                            String msg = th.getMessage();
                            LogUtils.log(decrypt_string.decrypt(new int[] { 49969, 93, 80, 72, 94, 68, 69 }), msg);
                        }
                    }

                    @Override
                    @ATSMethod(2)
                    public void onFailure(int errCode, String errMsg, Throwable th) {
                    }
                }, 4);
    }

    /**
     * Hides the bar, fades the parent view out and notifies the player when done.
     */
    public void fadeOutAndNotify() {
        // hide runs first, so the listener gets onBarHidden before the fade and onBarFadeOutEnd
        // about a second later.
        hide();
        ObjectAnimator animator = ObjectAnimator.ofFloat(parentView,
                decrypt_string.decrypt(new int[] { 22689, 192, 205, 209, 201, 192 }), 1f, 0.3f);
        animator.setDuration(1000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Full opacity is restored before the listener is told, so the parent view is not
                // left dimmed.
                parentView.setAlpha(1f);

                endCard.onBarFadeOutEnd();
            }
        });
        animator.start();
    }

    /**
     * Registers a click on the given controller.
     *
     * @param clickController the controller that receives the click, may be null
     */
    public void applyRewardCallback(ClickController clickController) {
        // The touch info is marked as a reward click, set as the controller's interaction
        // listener, and passed to onRegisterClick with a null view. With a null controller,
        // nothing is registered.
        TouchInfo2 touchInfo = new TouchInfo2();
        touchInfo.setRewardClick(true);
        if (clickController != null) {
            clickController.setInteractionListener(touchInfo);
            clickController.onRegisterClick(null, touchInfo);
        }
    }

    public void hide() {
        // Only a running animator is cancelled and cleared; one that has finished keeps its
        // reference.
        if (barAnimator != null && barAnimator.isRunning()) {
            barAnimator.cancel();
            barAnimator = null;
        }
        if (contentAnimator != null && contentAnimator.isRunning()) {
            contentAnimator.cancel();
            contentAnimator = null;
        }

        // Each step is null-guarded, so hide may run before showBar or more than once; every call
        // still sends onBarHidden.
        if (bar != null) {
            bar.setVisibility(View.GONE);
        }
        if (parentView != null) {
            parentView.setTranslationY(0f);
        }
        if (backgroundImage != null) {
            backgroundImage.setVisibility(View.GONE);
        }

        endCard.onBarHidden();
    }

    public void updateCountdown(long c) {
        // Does nothing until showBar has created the text; the value sits between a decrypt_string
        // prefix and suffix.
        if (countdownText != null) {
            countdownText.setText(decrypt_string.decrypt(new int[] { 31749, 74231, 78399, 72877, 77477, 127864, 72433,
                    75039, 128995, 72896, 99081 }) + c
                    + decrypt_string
                            .decrypt(new int[] { 41469, 120879, 128499, 115508, 76938, 130472, 121031 }));
        }
    }
}
