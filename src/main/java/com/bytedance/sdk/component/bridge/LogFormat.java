/*
 * Builds the reply strings sent back to page script from fixed encoded fragments: an error reply
 * carrying a numeric code, and a formatted message whose shape depends on a debug switch. The
 * switch is a static field, so setDebug changes the output for every caller in the process.
 */
package com.bytedance.sdk.component.bridge;

import android.text.TextUtils;

import com.common.decrypt_string;

class LogFormat {

    /**
     * Only formatMessage reads this flag; buildErrorMessage ignores it.
     */
    private static boolean debug;

    static void setDebug(boolean flag) {
        debug = flag;
    }

    static String getDefaultMessage() {
        return decrypt_string.decrypt(new int[]{51604});
    }

    /**
     * 构建返回给js的错误消息
     */
    static String buildErrorMessage(Throwable t) {
        // The code comes from ErrorException.code and is 0 for any other Throwable; for example
        // the unknown-certificate path in BaseBridge produces -4.
        return new StringBuilder()
                .append(decrypt_string.decrypt(new int[]{
                        2276, 159, 198, 135, 139, 128, 129, 198, 222}))
                .append(t instanceof ErrorException ?
                        ((ErrorException) t).code : 0)
                .append(decrypt_string.decrypt(new int[]{61980, 97}))
                .toString();
    }

    /**
     * Empty input gives a fixed reply. In debug mode the first and last characters are cut off, and
     * a one-character message leaves data empty. What gets appended after the message depends
     * on whether data ends up empty.
     */
    static String formatMessage(String message) {
        String data;
        if (TextUtils.isEmpty(message)) {
            return decrypt_string.decrypt(new int[]{
                    15517, 230, 191, 254, 242, 249, 248, 191,
                    167, 172, 224});
        }

        if (debug) {
            // For "ab" this gives substring(1, 1), an empty string; for "abc" it gives "b".
            data = message.length() < 2 ? "" : message.substring(1, message.length() - 1);
        } else {
            // Outside debug mode data is a fixed constant, and that constant alone decides which
            // suffix branch below is used.
            data = decrypt_string.decrypt(new int[]{53308});
        }

        StringBuilder builder = new StringBuilder(decrypt_string.decrypt(new int[]{
                18399, 164, 253, 188, 176, 187, 186, 253,
                229, 238, 243, 253, 128, 128, 187, 190, 171,
                190, 253, 229}))
                .append(message);

        if (data.isEmpty()) {
            builder.append(decrypt_string.decrypt(new int[]{65508, 153}));
        } else {
            builder.append(decrypt_string.decrypt(new int[]{44811, 39}))
                    .append(data)
                    .append(decrypt_string.decrypt(new int[]{65508, 153}));
        }
        return builder.toString();
    }
}
