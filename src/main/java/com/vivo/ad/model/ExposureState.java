/*
 * Derives an ad's exposure state. The enabled flag, label, threshold and mode are copied from an
 * AdBaseInfo and its extra config at construction. The exposed width and height are supplied later
 * through setters. isExposed combines them: mode 1 needs both sizes positive, while any other mode
 * needs only one.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;

public class ExposureState {
    private boolean enabled;
    private double exposedWidth;
    private double exposedHeight;
    private double threshold;
    private int mode;
    private String label;

    /**
     * A null adBaseInfo leaves every field at its default: disabled, label null, threshold 0 and
     * mode 0. A null extra config leaves all but enabled at these defaults.
     */
    public ExposureState(AdBaseInfo adBaseInfo) {
        if (adBaseInfo != null) {
            this.enabled = adBaseInfo.isStyled();
            AdConfig2 config2 = adBaseInfo.getExtraInfo();
            if (config2 != null) {
                // The label starts as the top padding in text form. When both thresholds differ
                // from -1, it becomes min, a separator and max, for example 0.5 and 1.5 give
                // "0.5", separator, "1.5".
                this.label = String.valueOf(config2.getPaddingTop());
                if (config2.getMinThreshold() != -1.0F && config2.getMaxThreshold() != -1.0F) {
                    this.label = config2.getMinThreshold() + decrypt_string.decrypt(new int[] {14303, 163}) + config2.getMaxThreshold();
                }
                // The threshold comes from the config's height and the mode from its count.
                this.threshold = config2.getHeight();
                this.mode = config2.getCount();
            }
        }
    }

    public void setExposedWidth(double exposedWidth) {
        this.exposedWidth = exposedWidth;
    }

    public void setExposedHeight(double exposedHeight) {
        this.exposedHeight = exposedHeight;
    }

    public double getExposedWidth() {
        // The getter both clamps and stores, so after one call a negative width stays 0. isExposed
        // reads the raw field, but its > 0 test rejects negatives anyway.
        if (exposedWidth < 0) {
            exposedWidth = 0;
        }
        return exposedWidth;
    }

    public double getExposedHeight() {
        if (exposedHeight < 0) {
            exposedHeight = 0;
        }
        return exposedHeight;
    }

    public boolean isExposed() {
        // Example: width 10 and height 0 gives false in mode 1 but true in mode 0, provided
        // enabled is true.
        if (mode == 1) {
            return enabled && exposedWidth > 0 && exposedHeight > 0;
        } else {
            return enabled && (exposedWidth > 0 || exposedHeight > 0);
        }
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[] {
                        53975, 132, 191, 182, 188, 178, 133, 178, 167, 184, 165, 163, 147, 182, 163, 182, 172, 190, 164, 132, 191, 182, 188, 178, 131, 174, 167, 178, 234
                }) +
                enabled +
                decrypt_string.decrypt(new int[] {
                        27753, 69, 73, 26, 12, 7, 26, 6, 27, 40, 7, 14, 5, 12, 84
                }) +
                exposedWidth +
                decrypt_string.decrypt(new int[] {
                        42128, 188, 176, 227, 245, 254, 227, 255, 226, 195, 224, 245, 245, 244, 173
                }) +
                exposedHeight +
                decrypt_string.decrypt(new int[] {
                        2425, 85, 89, 26, 31, 30, 56, 23, 30, 21, 28, 68
                }) +
                label +
                decrypt_string.decrypt(new int[] {
                        2902, 122, 118, 53, 48, 49, 5, 38, 51, 51, 50, 107
                }) +
                threshold +
                decrypt_string.decrypt(new int[] {
                        29986, 14, 2, 70, 91, 118, 80, 75, 69, 69, 71, 80, 118, 91, 82, 71, 31
                }) +
                mode +
                "}";
    }

    public String getLabel() {
        return label;
    }

    public double getThreshold() {
        return threshold;
    }
}
