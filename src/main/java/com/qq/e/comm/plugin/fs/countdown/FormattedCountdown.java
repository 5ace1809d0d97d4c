/*
 * Reuses LabelCountdown's start-period duration and finished text, but refreshes with no prefix,
 * the whole seconds left, and a suffix formatted from the label.
 */
package com.qq.e.comm.plugin.fs.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.dialog2.RoundTextView;

public class FormattedCountdown extends LabelCountdown {

  public FormattedCountdown(RoundTextView textView, AdData2 iReward) {
    super(textView, iReward);
  }

  @Override
  protected void refresh() {
    if (view.getVisibility() != View.VISIBLE) {
      view.setVisibility(View.VISIBLE);
    }
    // Integer division drops the remainder, so 15999 ms shows as 15.
    view.setLabelTexts((String) null, String.valueOf(getDuration() / 1000), String.format(decrypt_string.decrypt(new int[]{17059, 80753, 71341, 114964, 73012, 134, 208}), label));
  }
}
