/*
 * Measures a view in dp. If it is under 48 dp tall, or its height is more than 0.32 of its width,
 * it logs an error and sends a report whose type says which check failed.
 */
package com.qq.ads.comm.plugin.util;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.util.GDTLogger;

// 视图大小检测
public class ViewSizeChecker {
    // 检测视图大小
    public static void checkViewSize(View view) {
        if (view == null) {
            return;
        }
        int widthDp = DensityUtil2.pxToDp(view.getContext(), view.getWidth());
        int heightDp = DensityUtil2.pxToDp(view.getContext(), view.getHeight());
        boolean tooShort = heightDp < 48;
        // A zero width counts as a bad ratio and also prevents division by zero. A 300 by 100 dp
        // view gives 0.33 > 0.32, so its ratio is bad though it is not too short.
        boolean badRatio = widthDp == 0 || ((float) heightDp) / ((float) widthDp) > 0.32f;
        if (tooShort || badRatio) {
            // The type is 1 when only the height is too short, 2 when only the ratio is bad, and 3
            // when both fail.
            int type = 0;
            if (tooShort && badRatio) {
                type = 3;
            } else if (tooShort) {
                type = 1;
            } else if (badRatio) {
                type = 2;
            }
            GDTLogger.e(decrypt_string.decrypt(new int[] { 3494, 93454, 82566, 89283, 97058, 228, 199, 200, 200, 195, 212,
                    87001, 88556, 87583, 89038, 86428, 87646, 82859, 95872, 88494, 99367, 90596, 127658,
                    89673, 101723, 86743, 88427, 87001, 88556, 86515, 95388, 91537, 86697, 127658,
                    99921, 93871, 226, 195, 203, 201, 82827, 99426, 102053, 98725, 92370, 127655 }));
            ReportManager.report(1050020, null, type);
        }
    }
}
