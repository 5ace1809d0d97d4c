/*
 * Manages the visibility and text of up to three child views (a skip view, a countdown NativeText
 * and a divider NativeLine) found inside a container ViewBase. Call bindViews or bindMinimalViews
 * first: they look up each child by name, hide it and store it. Until a child is bound, its field
 * is null and every method skips it. The show methods then switch which children are visible. The
 * update methods write the difference of two times as the countdown text, and most paths also make
 * the container visible.
 */
package com.vivo.mobilead.unified.base.countdown.view;

import com.common.decrypt_string;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.view.line.NativeLine;
import com.vivo.advv.vaf.virtualview.view.text.NativeText;

// 可见性取值：1 为可见，2 为隐藏
public class CountdownViewController {

    /**
     * Set only by a bind method, and only when the named child exists; otherwise it stays null and
     * every use checks it first.
     */
    private ViewBase skipView;
    private NativeText countdownText;
    private NativeLine divider;
    /**
     * When true, showSkipAndContainer, showInitialState, showDefaults and updateCountdown return
     * at once without touching any view.
     */
    private boolean finished = false;

    /**
     * Chooses the branch in showInitialState and updateCountdown: true uses showDividerState and
     * updateDifferenceText, false uses showAllViews and updateCountdownText.
     */
    private boolean showRemainingOnly = false;
    /**
     * Assigned only by bindViews, so after bindMinimalViews alone every container-visibility step
     * is skipped.
     */
    private ViewBase containerView;

    /**
     * Leaves only the skip view visible; each check avoids setting a visibility the view already
     * has.
     */
    private void showSkipOnly() {
        if (countdownText != null && countdownText.getVisibility() != 2) {
            countdownText.setVisibility(2);
        }
        if (divider != null && divider.getVisibility() != 2) {
            divider.setVisibility(2);
        }
        if (skipView != null && skipView.getVisibility() != 1) {
            skipView.setVisibility(1);
        }
    }

    /**
     * Shows the divider only when the countdown text is already visible, so the divider never
     * appears beside a hidden text; this method never shows the text itself.
     */
    private void showDividerState() {
        if (skipView != null && skipView.getVisibility() != 1) {
            skipView.setVisibility(1);
        }
        if (countdownText != null && countdownText.getVisibility() == 1) {
            if (divider != null && divider.getVisibility() != 1) {
                divider.setVisibility(1);
            }
        }
    }

    private void showAllViews() {
        if (countdownText != null && countdownText.getVisibility() != 1) {
            countdownText.setVisibility(1);
        }
        if (divider != null && divider.getVisibility() != 1) {
            divider.setVisibility(1);
        }
        if (skipView != null && skipView.getVisibility() != 1) {
            skipView.setVisibility(1);
        }
    }

    /**
     * Sets a fixed decoded string as the text and makes all three children and the container
     * visible, without checking their current state.
     */
    private void showDefaultText() {
        if (countdownText != null) {
            countdownText.setText(decrypt_string.decrypt(new int[]{5523, 85189, 83746, 84065, 88984, 83522}));
            countdownText.setVisibility(1);
        }
        if (divider != null) {
            divider.setVisibility(1);
        }
        if (skipView != null) {
            skipView.setVisibility(1);
        }
        if (containerView != null && containerView.getVisibility() != 1) {
            containerView.setVisibility(1);
        }
    }

    /**
     * The argument must be non-null, because findViewBaseByName is called on it directly. The
     * divider and text are kept only when they have the expected native type; a child found with
     * another type is left unhidden and unbound.
     */
    public void bindViews(ViewBase containerView) {
        this.containerView = containerView;

            ViewBase skipView = containerView.findViewBaseByName(decrypt_string.decrypt(new int[]{23388, 46, 57, 43, 61,
                    46, 56, 31, 48, 51, 47, 57}));
            if (skipView != null) {
                // 初始状态为隐藏
                skipView.setVisibility(2);
                this.skipView = skipView;
            }
            

            ViewBase dividerView = containerView.findViewBaseByName(decrypt_string.decrypt(new int[]{55812, 118, 97, 115,
                    101, 118, 96, 71, 104, 107, 119, 97, 64, 109, 114, 109, 96, 97, 118}));
            if (dividerView instanceof NativeLine) {
                dividerView.setVisibility(2);
                this.divider = (NativeLine) dividerView;
            }
            

            ViewBase countdownText = containerView.findViewBaseByName(decrypt_string.decrypt(new int[]{55604, 70, 81, 67,
                    85, 70, 80, 119, 91, 65, 90, 64, 112, 91, 67, 90}));
            if (countdownText instanceof NativeText) {
                countdownText.setVisibility(2);
                this.countdownText = (NativeText) countdownText;
            }
            
        
    }

    /**
     * Binds only the skip view and the countdown text, under different lookup names; the divider
     * and container fields keep whatever they held before.
     */
    public void bindMinimalViews(ViewBase containerView) {
        ViewBase skipView = containerView.findViewBaseByName(decrypt_string.decrypt(new int[]{46271, 220, 211, 208, 204,
                218}));
        if (skipView != null) {
            skipView.setVisibility(2); // 初始状态为隐藏
            this.skipView = skipView;
        }
        ViewBase countdownText = containerView.findViewBaseByName(decrypt_string.decrypt(new int[]{10715, 184, 183, 180,
                168, 190, 143, 190, 163, 175}));
        if (countdownText instanceof NativeText) {
            countdownText.setVisibility(2); // 初始状态为隐藏
            this.countdownText = (NativeText) countdownText;
        }
    }

    public boolean isSkipVisible() {
        return skipView != null && skipView.getVisibility() == 1;
    }

    public void showSkipAndContainer() {
        if (finished) return;
        showSkipOnly();
        if (containerView != null && containerView.getVisibility() != 1) {
            containerView.setVisibility(1);
        }
    }

    public void showInitialState() {
        if (finished) return;
        if (showRemainingOnly) {
            showDividerState();
        } else {
            showAllViews();
            if (containerView != null && containerView.getVisibility() != 1) {
                containerView.setVisibility(1);
            }
        }
    }

    public void showCountdownText() {
        if (countdownText != null) {
            countdownText.setVisibility(1);
        }
    }

    public void showDefaults() {
        if (finished) return;
        showDefaultText();
    }

    /**
     * Returns without change if either time is negative. For example, 5000 and 2000 with format
     * "%d" give a difference of 3000, so the text reads "3000". With 1000 and 2000 the difference
     * is -1000, and the text and divider are hidden instead.
     */
    private void updateCountdownText(long shakeTime, long initialDarkTime, String timerFormat) {
        if (shakeTime < 0 || initialDarkTime < 0) {
            return;
        }
        long timeDifference = shakeTime - initialDarkTime;
        if (timeDifference < 0) {
            showSkipOnly();
        } else {
            String formattedText = String.format(timerFormat, timeDifference);
            setCountdownText(formattedText);
            // The divider is shown only when the skip view is already visible; this branch never
            // makes the skip view visible itself.
            if (skipView != null && divider != null) {
                if (skipView.getVisibility() == 1 && divider.getVisibility() != 1) {
                    divider.setVisibility(1);
                }
            }
        }
    }

    public void hideAll() {
        if (skipView != null) skipView.setVisibility(2);
        if (countdownText != null) countdownText.setVisibility(2);
        if (divider != null) divider.setVisibility(2);
    }

    public void hideCountdownText() {
        if (countdownText != null) {
            countdownText.setVisibility(2);
        }
    }

    public void updateCountdown(long shakeTime, long initialDarkTime, String timerFormat) {
        if (finished) return;
        if (showRemainingOnly) {
            updateDifferenceText(shakeTime, initialDarkTime);
        } else {
            updateCountdownText(shakeTime, initialDarkTime, timerFormat);
        }
        // Runs after either branch, even when that branch returned early on negative input.
        if (containerView != null && containerView.getVisibility() != 1) {
            containerView.setVisibility(1);
        }
    }

    /**
     * Acts on the underlying native view; it does nothing if the skip view or its native view is
     * absent.
     */
    public void setSkipClickable(boolean clickable) {
        if (skipView != null && skipView.getNativeView() != null) {
            skipView.getNativeView().setClickable(clickable);
        }
    }

    public void setCountdownText(String text) {
        // A null text is ignored completely, so the container's visibility is not changed either.
        if (text == null) return;
        if (countdownText != null) {
            if (countdownText.getVisibility() != 1) {
                countdownText.setVisibility(1);
            }
            countdownText.setText(text);
        }
        if (containerView != null && containerView.getVisibility() != 1) {
            containerView.setVisibility(1);
        }
    }

    /**
     * Unlike updateCountdownText, a negative difference is still displayed: 1000 and 2000 give the
     * text "-1000".
     */
    private void updateDifferenceText(long mediaTime, long thresholdValue) {
        if (mediaTime < 0 || thresholdValue < 0) {
            return;
        }
        long timeDifference = mediaTime - thresholdValue;
        String differenceText = String.valueOf(timeDifference);
        setCountdownText(differenceText);
        // Forces the skip view visible whenever it is bound, then shows the divider alongside it.
        if (skipView != null) {
            skipView.setVisibility(1);
            if (divider != null && divider.getVisibility() != 1) {
                divider.setVisibility(1);
            }
        }
    }
}
