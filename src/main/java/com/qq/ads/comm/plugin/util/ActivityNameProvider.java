/*
 * Supplies the class names of four components. Each getter asks CustomPkgConstants for a custom
 * name and falls back to a fixed default decoded by decrypt_string only when that call returns
 * null. An empty string from CustomPkgConstants is therefore returned as is, not replaced by the
 * default.
 */
package com.qq.ads.comm.plugin.util;

import com.common.decrypt_string;
import com.qq.e.comm.constants.CustomPkgConstants;

public class ActivityNameProvider {
    public static String getAdActivityName() {
        String adActivityName = CustomPkgConstants.getADActivityName();
        // Nothing is cached here, so each call asks CustomPkgConstants again and decodes the
        // default again when it is needed.
        return adActivityName == null ? decrypt_string.decrypt(new int[]{30886, 197, 201, 203, 136, 215, 215, 136, 195, 136, 199, 194, 213, 136, 231, 226, 231, 197, 210, 207, 208, 207, 210, 223, })
                : adActivityName;
    }

    public static String getDownLoadServiceName() {
        String downLoadServiceName = CustomPkgConstants.getDownLoadServiceName();
        return downLoadServiceName == null ? decrypt_string.decrypt(new int[]{46215, 228, 232, 234, 169, 246, 246, 169, 226, 169, 228, 232, 234, 234, 169, 195, 232, 240, 233, 235, 232, 230, 227, 212, 226, 245, 241, 238, 228, 226, })
                : downLoadServiceName;
    }

    public static String getLandscapeAdActivityName() {
        String landscapeADActivityName = CustomPkgConstants.getLandscapeADActivityName();
        return landscapeADActivityName == null ? decrypt_string.decrypt(new int[]{55297, 98, 110, 108, 47, 112, 112, 47, 100, 47, 96, 101, 114, 47, 77, 96, 111, 101, 114, 98, 96, 113, 100, 64, 69, 64, 98, 117, 104, 119, 104, 117, 120, })
                : landscapeADActivityName;
    }

    public static String getPortraitAdActivityName() {
        String portraitADActivityName = CustomPkgConstants.getPortraitADActivityName();
        return portraitADActivityName == null ? decrypt_string.decrypt(new int[]{14891, 72, 68, 70, 5, 90, 90, 5, 78, 5, 74, 79, 88, 5, 123, 68, 89, 95, 89, 74, 66, 95, 106, 111, 106, 72, 95, 66, 93, 66, 95, 82, })
                : portraitADActivityName;
    }
}
