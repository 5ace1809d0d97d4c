/*
 * Extends the seconds countdown for the case where the first timing period ends before the second.
 * During the last second of the first period, it switches to counting down the second period, with
 * a coloured label. When finished, it shows an icon and a label. updateProgress sets the nearEnd
 * flag, which decides which period getDuration reports. The shared firstUpdate flag ensures that
 * whichever of updateText or onCountdownFinished runs first plays the widening fade-in, and that
 * it plays only once.
 */
package com.qq.e.comm.plugin.fs.countdown;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dialog2.InfoRow;
import com.qq.e.comm.plugin.dialog2.RoundTextView;
import com.qq.e.comm.plugin.fs.cache.PlayTiming;
import com.qq.e.comm.plugin.fs.ui.res.IconAssets;
import com.qq.e.comm.plugin.intersitial2.helper.InterstitialAdHelper;
import com.qq.ads.comm.plugin.util.DensityUtil2;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.util.Locale;

public class AnimatedCountdown extends SecondsCountdown {
  private final String label;
  /**
   * Shared by updateText and onCountdownFinished, so the entrance animation starts only on the
   * first of those calls; nothing sets it back to true.
   */
  private boolean firstUpdate = true;
  /**
   * Written only by updateProgress; while true, getDuration reports the start period instead of
   * the end period.
   */
  private boolean nearEnd = false;

  public AnimatedCountdown(RoundTextView view, AdData2 data) {
    super(view, data);
    label = InterstitialAdHelper.getLabel(data);
  }

  @Override
  public int getDuration() {
    return nearEnd ? PlayTiming.getStartMillis() : PlayTiming.getEndMillis();
  }

  @Override
  public void updateProgress(long progress) {
    // The switch can only happen when the end time is before the start time; otherwise the base
    // update runs unchanged. Example: end 5000, start 15000 and progress 4200 give 5000 - 4200 =
    // 800 < 1000, so nearEnd becomes true.
    if (PlayTiming.getEndMillis() < PlayTiming.getStartMillis()) {
      // within the last second of the first period, switch to counting down the second one
      nearEnd = PlayTiming.getEndMillis() - progress < 1000;
      if (nearEnd) {
        int seconds = computeSeconds(progress);
        // A result of zero or less falls through to super.updateProgress instead of showing the
        // label text.
        if (seconds > 0) {
          started = true;
          updateText(seconds);
          return;
        }
      }
    }
    super.updateProgress(progress);
  }

  @Override
  protected void onCountdownFinished() {
    if (view.getIcon() == null) {
      view.setIcon(ResourceUtil.decodeBitmap(IconAssets.COUNTDOWN_ICON));
    }
    view.setLabelText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{1218, 88368, 100213, 88917, 231, 177}), label));
    if (firstUpdate) {
      firstUpdate = false;
      animateIn();
    }
  }

  private void animateIn() {
    final InfoRow row = view.getLabel();
    if (row == null) {
      return;
    }
    // Hidden first so the collapsed view is not seen before the animator's start listener makes it
    // visible.
    view.setVisibility(View.INVISIBLE);

    // Posted so the row has been laid out and getWidth returns its real width rather than zero.
    row.post(new Runnable() {
      @Override
      public void run() {
        // 计算动画完成时的状态
        int width = (view.getIcon() == null ? 0 : view.getIcon().getMeasuredWidth()) + row.getWidth() + view.getPaddingLeft() + view.getPaddingRight() + DensityUtil2.dp2px(view.getContext(), 4);
        // The target width adds the icon, the label row, both horizontal paddings and 4dp of
        // spacing; a missing icon adds nothing. The animation widens the view from 20dp to that
        // target over 400 ms.
        ObjectAnimator animator = ObjectAnimator.ofInt(
                view,
                decrypt_string.decrypt(new int[]{50357, 194, 220, 209, 193, 221}),
                DensityUtil2.dp2px(view.getContext(), 20), width);
        animator.setDuration(400);
        ValueAnimator.AnimatorUpdateListener listener = new ValueAnimator.AnimatorUpdateListener() {
          @Override
          public void onAnimationUpdate(ValueAnimator animation) {
            if (animation.getAnimatedValue() instanceof Integer && view != null) {
              float progress = (float) ((int) animation.getAnimatedValue());
              // Alpha is the animated value as a fraction of the target, so with a 40px start and
              // a 200px target it fades from 0.2 up to 1 at the end.
              view.setAlpha(progress / width);
            }
          }
        };
        animator.addUpdateListener(listener);
        animator.addListener(new AnimatorListenerAdapter() {
          @Override
          public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // -2 is WRAP_CONTENT, so after the animation the view sizes itself to its content
            // instead of keeping the fixed animated width.
            layoutParams.width = -2;
            view.setLayoutParams(layoutParams);
          }

          @Override
          public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            view.setVisibility(View.VISIBLE);
          }
        });
        animator.start();
      }
    });
  }

  /**
   * The parameter holds the remaining seconds and hides the field, which is reached here as
   * this.label.
   */
  private void updateText(int label) {
    if (view.getIcon() == null) {
      view.setIcon(ResourceUtil.decodeBitmap(IconAssets.COUNTDOWN_ICON));
    }
    String text = String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{57715, 104609, 111997, 111260, 90820, 114404, 83, 86, 0}), this.label);
    SpannableString spanned = new SpannableString(text);
    int color = Color.parseColor(decrypt_string.decrypt(new int[]{54202, 153, 252, 252, 248, 255, 138, 138}));
    // Colours the last this.label.length() + 1 characters of the formatted text, which makes the
    // label stand out from the rest.
    spanned.setSpan(new ForegroundColorSpan(color), spanned.length() - this.label.length() - 1, spanned.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    view.setLabelTexts(decrypt_string.decrypt(new int[]{27719, 124293, 72524}), String.valueOf(label), spanned);

    if (firstUpdate) {
      firstUpdate = false;
      animateIn();
    }
  }
}
