/*
 * Turns an ActivityManager.ProcessErrorStateInfo into a block of text. The block is a header, then
 * seven labelled fields in a fixed order (condition, processName, pid, uid, tag, shortMsg,
 * longMsg), then a footer. Each field is written as label plus value plus the same shared suffix.
 * Everything is joined with string concatenation, so a null String field such as longMsg prints as
 * "null" instead of failing.
 */
package com.bytedance.anr.monitor;

import android.app.ActivityManager;

import com.common.decrypt_string;

public class ProcessErrorFormatter {

    /**
     * AnrInfoCollector.getProcessErrorInfo calls this only after checking for null, but a null
     * argument would throw NullPointerException on the first field read.
     */
    static String format(ActivityManager.ProcessErrorStateInfo data) {

        // The header carries no field value.
        String templateAll = decrypt_string.decrypt(new int[]{
                33209, 197, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 153,
                201, 203, 214, 218, 220, 202, 202, 252, 203, 203, 214, 203, 234, 205, 216, 205, 220,
                240, 215, 223, 214, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148, 148,
                148, 148, 197, 179
        });
        // Int fields go through the same concatenation and come out as decimal text; for example,
        // condition 2 becomes "2" between its label and the suffix.
        String templateCondition = decrypt_string.decrypt(new int[]{
                49972, 87, 91, 90, 80, 93, 64, 93, 91, 90, 14, 20
        }) + data.condition +
                decrypt_string.decrypt(new int[]{
                        10288, 58
                });

        String templateProcessName = decrypt_string.decrypt(new int[]{
                63855, 31, 29, 0, 12, 10, 28, 28, 33, 14, 2, 10, 85, 79
        }) + data.processName +
                decrypt_string.decrypt(new int[]{
                        10288, 58
                });

        String templatePID = decrypt_string.decrypt(new int[]{
                9247, 111, 118, 123, 37, 63
        })
                + data.pid +
                decrypt_string.decrypt(new int[]{
                        10288, 58
                });

        String templateUid = decrypt_string.decrypt(new int[]{
                25644, 89, 69, 72, 22, 12
        })
                + data.uid +
                decrypt_string.decrypt(new int[]{
                        10288, 58
                });

        String templateTag = decrypt_string.decrypt(new int[]{
                13090, 86, 67, 69, 24, 2
        }) + data.tag +
                decrypt_string.decrypt(new int[]{
                        10288, 58
                });

        String templateShortMsg = decrypt_string.decrypt(new int[]{
                7214, 93, 70, 65, 92, 90, 99, 93, 73, 14, 20, 14
        })
                + data.shortMsg +
                decrypt_string.decrypt(new int[]{
                        10288, 58
                });

        String templateLongMsg = decrypt_string.decrypt(new int[]{
                2943, 19, 16, 17, 24, 50, 12, 24, 95, 69, 95
        })
                + data.longMsg +
                decrypt_string.decrypt(new int[]{
                        10288, 58
                });
        // The order of the concatenation sets the order of the output, with the footer always
        // last.
        return templateAll +
                templateCondition +
                templateProcessName +
                templatePID +
                templateUid +
                templateTag +
                templateShortMsg +
                templateLongMsg +
                decrypt_string.decrypt(new int[]{
                        59243, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70,
                        70, 70, 70, 70, 70, 70, 14, 5, 15, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70,
                        70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70, 70
                });
    }

}
