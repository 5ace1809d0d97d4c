/*
 * Counts down the end period from PlayTiming, showing the whole seconds left between a fixed
 * prefix and suffix, and removes the view once finished.
 */
package com.qq.e.comm.plugin.fs.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dialog2.RoundTextView;
import com.qq.e.comm.plugin.fs.cache.PlayTiming;

public class SecondsCountdown extends CountdownBase {

  public SecondsCountdown(RoundTextView textView, AdData2 data) {
    super(textView);
  }

  @Override
  public int getDuration() {
    return PlayTiming.getEndMillis();
  }

  @Override
  protected void onCountdownFinished() {
    // GONE rather than INVISIBLE, so the view also gives up its layout space; the next refresh
    // makes it visible again.
    view.setVisibility(View.GONE);
  }

  @Override
  protected void refresh() {
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
    view.setLabelTexts(decrypt_string.decrypt(new int[]{327}), String.valueOf(getDuration() / 1000), decrypt_string.decrypt(new int[]{45589, 117703, 124443, 123386, 123750, 75768}));
  }
}
