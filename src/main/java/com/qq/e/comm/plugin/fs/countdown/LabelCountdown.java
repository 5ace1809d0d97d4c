/*
 * Counts down the start period from PlayTiming. Each refresh sets a prefix built from the reward
 * label, the whole seconds left and a fixed suffix. When finished, these are replaced by a single
 * label text.
 */
package com.qq.e.comm.plugin.fs.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dialog2.RoundTextView;
import com.qq.e.comm.plugin.fs.cache.PlayTiming;
import com.qq.e.comm.plugin.rewardvideo.RewardTimer;

import java.util.Locale;

public class LabelCountdown extends CountdownBase {
  /**
   * Taken from the first element of the reward label pair; subclasses format it into their own
   * texts.
   */
  protected final String label;

  public LabelCountdown(RoundTextView view, AdData2 data) {
    super(view);
    label = RewardTimer.getRewardLabel(data).first;
  }

  @Override
  public int getDuration() {
    return PlayTiming.getStartMillis();
  }

  @Override
  protected void onCountdownFinished() {
    // Both callbacks force the view visible, so it shows even if something hid it before.
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
    view.setLabelText(String.format(decrypt_string.decrypt(new int[]{61816, 102677, 107748, 94927, 110319, 93, 11}), label));
  }

  @Override
  protected void refresh() {
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
    // Seconds come from integer division, so 9500 ms shows as 9.
    view.setLabelTexts(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{33566, 59, 109, 122648, 118160}), label), String.valueOf(getDuration() / 1000), decrypt_string.decrypt(new int[]{44580, 120822, 129578, 130549, 117530}));
  }
}
