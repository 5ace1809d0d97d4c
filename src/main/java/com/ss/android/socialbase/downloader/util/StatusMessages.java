/*
 * Maps an integer status code to a fixed message string, decoded by decrypt_string on each call
 * with nothing cached. An if-chain handles five codes first. Nested switches then try 100 to 102,
 * 200 to 207, 300 to 307, 400 to 418, 421 to 426 and 500 to 507 in turn, and each switch is
 * reached only through the default of the switch before it. A code that no branch lists, such as
 * 419, 508 or a negative value, ends at the innermost default and gets a fallback string.
 */
package com.ss.android.socialbase.downloader.util;

import com.common.decrypt_string;

public class StatusMessages {
    /**
     * Returns a string for every int input and never returns null; unlisted codes get the fallback
     * string.
     */
    public static String getStatusMessage(int statusCode) {
        // Codes 449, 451 and 600 are tested one by one here, since no switch case below lists
        // them.
        if (statusCode == 449) {
            return decrypt_string.decrypt(new int[]{ 3515, 233, 222, 207, 201, 194, 155, 236, 210, 207, 211 });
        } else if (statusCode == 451) {
            return decrypt_string.decrypt(new int[]{ 11523, 86, 109, 98, 117, 98, 106, 111, 98, 97, 111, 102, 35, 69, 108, 113, 35, 79, 102, 100, 98, 111, 35, 81, 102, 98, 112, 108, 109, 112 });
        } else if (statusCode == 600) {
            return decrypt_string.decrypt(new int[]{ 25732, 209, 234, 244, 229, 246, 247, 225, 229, 230, 232, 225, 164, 214, 225, 247, 244, 235, 234, 247, 225, 164, 204, 225, 229, 224, 225, 246, 247 });
        } else if (statusCode != 509) {
            if (statusCode == 510) {
                return decrypt_string.decrypt(new int[]{ 47143, 105, 72, 83, 7, 98, 95, 83, 66, 73, 67, 66, 67 });
            }
        } else {
            // Only code 509 reaches this branch.
            return decrypt_string.decrypt(new int[]{ 56651, 9, 42, 37, 47, 60, 34, 47, 63, 35, 107, 7, 34, 38, 34, 63, 107, 14, 51, 40, 46, 46, 47, 46, 47 });
        }

        // Each switch covers one band and sends anything else to its default, which holds the next
        // band's switch. Code 305, for example, misses the 100s switch and the 200s switch and is
        // matched in the third.
        switch(statusCode) {
            // The first band lists only 100, 101 and 102, and every case returns at once, so no
            // case falls through to the next.
            case 100:
                return decrypt_string.decrypt(new int[]{ 22255, 172, 128, 129, 155, 134, 129, 154, 138 });
            case 101:
                return decrypt_string.decrypt(new int[]{ 21192, 155, 191, 161, 188, 171, 160, 161, 166, 175, 232, 152, 186, 167, 188, 167, 171, 167, 164, 187 });
            case 102:
                return decrypt_string.decrypt(new int[]{ 40842, 218, 248, 229, 233, 239, 249, 249, 227, 228, 237 });
            // Codes other than 100 to 102 go on to the 200s band, which lists 200 through 207 with
            // no gaps.
            default:
                switch(statusCode) {
                    case 200:
                        return decrypt_string.decrypt(new int[]{ 5038, 225, 229 });
                    case 201:
                        return decrypt_string.decrypt(new int[]{ 53561, 122, 75, 92, 88, 77, 92, 93 });
                    case 202:
                        return decrypt_string.decrypt(new int[]{ 38886, 167, 133, 133, 131, 150, 146, 131, 130 });
                    case 203:
                        return decrypt_string.decrypt(new int[]{ 18970, 84, 117, 116, 55, 91, 111, 110, 114, 117, 104, 115, 110, 123, 110, 115, 108, 127, 58, 83, 116, 124, 117, 104, 119, 123, 110, 115, 117, 116 });
                    case 204:
                        return decrypt_string.decrypt(new int[]{ 58491, 53, 20, 91, 56, 20, 21, 15, 30, 21, 15 });
                    case 205:
                        return decrypt_string.decrypt(new int[]{ 17765, 55, 0, 22, 0, 17, 69, 38, 10, 11, 17, 0, 11, 17 });
                    case 206:
                        return decrypt_string.decrypt(new int[]{ 45076, 68, 117, 102, 96, 125, 117, 120, 52, 87, 123, 122, 96, 113, 122, 96 });
                    case 207:
                        return decrypt_string.decrypt(new int[]{ 21020, 81, 105, 112, 104, 117, 49, 79, 104, 125, 104, 105, 111 });
                    // A code past 207 in the 200s, such as 208, matches nothing in any later band
                    // and ends at the fallback.
                    default:
                        switch(statusCode) {
                            case 300:
                                return decrypt_string.decrypt(new int[]{ 47358, 179, 139, 146, 138, 151, 142, 146, 155, 222, 189, 150, 145, 151, 157, 155, 141 });
                            case 301:
                                return decrypt_string.decrypt(new int[]{ 43178, 231, 197, 220, 207, 206, 138, 250, 207, 216, 199, 203, 196, 207, 196, 222, 198, 211 });
                            case 302:
                                return decrypt_string.decrypt(new int[]{ 34294, 187, 153, 128, 147, 214, 162, 147, 155, 134, 153, 132, 151, 132, 159, 154, 143 });
                            case 303:
                                return decrypt_string.decrypt(new int[]{ 29631, 236, 218, 218, 159, 240, 203, 215, 218, 205 });
                            case 304:
                                return decrypt_string.decrypt(new int[]{ 14589, 179, 146, 137, 221, 176, 146, 153, 148, 155, 148, 152, 153 });
                            case 305:
                                return decrypt_string.decrypt(new int[]{ 21949, 232, 206, 216, 157, 237, 207, 210, 197, 196 });
                            case 306:
                                return decrypt_string.decrypt(new int[]{ 62396, 239, 203, 213, 200, 223, 212, 156, 236, 206, 211, 196, 197 });
                            case 307:
                                return decrypt_string.decrypt(new int[]{ 37667, 119, 70, 78, 83, 76, 81, 66, 81, 90, 3, 113, 70, 71, 74, 81, 70, 64, 87 });
                            // The 300s band stops at 307, so 308 and up fall onward and, unless a
                            // later band lists them, reach the fallback.
                            default:
                                switch(statusCode) {
                                    // Cases 400 through 418 form one unbroken run, and each
                                    // returns directly.
                                    case 400:
                                        return decrypt_string.decrypt(new int[]{ 8316, 62, 29, 24, 92, 46, 25, 13, 9, 25, 15, 8 });
                                    case 401:
                                        return decrypt_string.decrypt(new int[]{ 40349, 200, 243, 252, 232, 233, 245, 242, 239, 244, 231, 248, 249 });
                                    case 402:
                                        return decrypt_string.decrypt(new int[]{ 6272, 208, 225, 249, 237, 229, 238, 244, 160, 210, 229, 241, 245, 233, 242, 229, 228 });
                                    case 403:
                                        return decrypt_string.decrypt(new int[]{ 24593, 87, 126, 99, 115, 120, 117, 117, 116, 127 });
                                    case 404:
                                        return decrypt_string.decrypt(new int[]{ 29377, 143, 174, 181, 225, 135, 174, 180, 175, 165 });
                                    case 405:
                                        return decrypt_string.decrypt(new int[]{ 36319, 146, 186, 171, 183, 176, 187, 255, 145, 176, 171, 255, 158, 179, 179, 176, 168, 186, 187 });
                                    case 406:
                                        return decrypt_string.decrypt(new int[]{ 15232, 206, 239, 244, 160, 193, 227, 227, 229, 240, 244, 225, 226, 236, 229 });
                                    case 407:
                                        return decrypt_string.decrypt(new int[]{ 35681, 49, 19, 14, 25, 24, 65, 32, 20, 21, 9, 4, 15, 21, 8, 2, 0, 21, 8, 14, 15, 65, 51, 4, 16, 20, 8, 19, 4, 5 });
                                    case 408:
                                        return decrypt_string.decrypt(new int[]{ 52729, 171, 156, 136, 140, 156, 138, 141, 217, 173, 144, 148, 156, 150, 140, 141 });
                                    case 409:
                                        return decrypt_string.decrypt(new int[]{ 47414, 117, 89, 88, 80, 90, 95, 85, 66 });
                                    case 410:
                                        return decrypt_string.decrypt(new int[]{ 61934, 169, 129, 128, 139 });
                                    case 411:
                                        return decrypt_string.decrypt(new int[]{ 47031, 251, 210, 217, 208, 195, 223, 151, 229, 210, 198, 194, 222, 197, 210, 211 });
                                    case 412:
                                        return decrypt_string.decrypt(new int[]{ 46810, 138, 168, 191, 185, 181, 180, 190, 179, 174, 179, 181, 180, 250, 156, 187, 179, 182, 191, 190 });
                                    case 413:
                                        return decrypt_string.decrypt(new int[]{ 62004, 102, 81, 69, 65, 81, 71, 64, 20, 113, 90, 64, 93, 64, 77, 20, 96, 91, 91, 20, 120, 85, 70, 83, 81 });
                                    case 414:
                                        return decrypt_string.decrypt(new int[]{ 45574, 84, 99, 119, 115, 99, 117, 114, 43, 83, 84, 79, 38, 82, 105, 105, 38, 74, 105, 104, 97 });
                                    case 415:
                                        return decrypt_string.decrypt(new int[]{ 7746, 23, 44, 49, 55, 50, 50, 45, 48, 54, 39, 38, 98, 15, 39, 38, 43, 35, 98, 22, 59, 50, 39 });
                                    case 416:
                                        return decrypt_string.decrypt(new int[]{ 56649, 27, 44, 56, 60, 44, 58, 61, 44, 45, 105, 27, 40, 39, 46, 44, 105, 7, 38, 61, 105, 26, 40, 61, 32, 58, 47, 32, 40, 43, 37, 44 });
                                    case 417:
                                        return decrypt_string.decrypt(new int[]{ 3501, 232, 213, 221, 200, 206, 217, 204, 217, 196, 194, 195, 141, 235, 204, 196, 193, 200, 201 });
                                    case 418:
                                        return decrypt_string.decrypt(new int[]{ 20868, 205, 163, 233, 164, 229, 164, 240, 225, 229, 244, 235, 240 });
                                    // 419 and 420 are listed in neither 400s switch and end at the
                                    // fallback; 421 to 426 are handled next.
                                    default:
                                        switch(statusCode) {
                                            case 421:
                                                return decrypt_string.decrypt(new int[]{ 37850, 142, 181, 181, 250, 151, 187, 180, 163, 250, 153, 181, 180, 180, 191, 185, 174, 179, 181, 180, 169 });
                                            case 422:
                                                return decrypt_string.decrypt(new int[]{ 54227, 134, 189, 163, 161, 188, 176, 182, 160, 160, 178, 177, 191, 182, 243, 150, 189, 167, 186, 167, 170 });
                                            case 423:
                                                return decrypt_string.decrypt(new int[]{ 30539, 7, 36, 40, 32, 46, 47 });
                                            case 424:
                                                return decrypt_string.decrypt(new int[]{ 30830, 40, 15, 7, 2, 11, 10, 78, 42, 11, 30, 11, 0, 10, 11, 0, 13, 23 });
                                            case 425:
                                                return decrypt_string.decrypt(new int[]{ 41949, 136, 179, 178, 175, 185, 184, 175, 184, 185, 253, 158, 178, 177, 177, 184, 190, 169, 180, 178, 179 });
                                            case 426:
                                                return decrypt_string.decrypt(new int[]{ 26189, 24, 61, 42, 63, 44, 41, 40, 109, 31, 40, 60, 56, 36, 63, 40, 41 });
                                            // Codes from 427 up, apart from 449 and 451 handled by
                                            // the if-chain, go on to the 500s switch and find no
                                            // match there.
                                            default:
                                                switch(statusCode) {
                                                    // This band covers 500 through 507 only; 509 and 510
                                                    // were handled by the if-chain, and 508 is not
                                                    // listed.
                                                    case 500:
                                                        return decrypt_string.decrypt(new int[]{ 2959, 198, 225, 251, 234, 253, 225, 238, 227, 175, 220, 234, 253, 249, 234, 253, 175, 202, 253, 253, 224, 253 });
                                                    case 501:
                                                        return decrypt_string.decrypt(new int[]{ 12417, 207, 238, 245, 161, 200, 236, 241, 237, 228, 236, 228, 239, 245, 228, 229 });
                                                    case 502:
                                                        return decrypt_string.decrypt(new int[]{ 47248, 210, 241, 244, 176, 215, 241, 228, 245, 231, 241, 233 });
                                                    case 503:
                                                        return decrypt_string.decrypt(new int[]{ 64326, 21, 35, 52, 48, 47, 37, 35, 102, 19, 40, 39, 48, 39, 47, 42, 39, 36, 42, 35 });
                                                    case 504:
                                                        return decrypt_string.decrypt(new int[]{ 52907, 236, 202, 223, 206, 220, 202, 210, 139, 255, 194, 198, 206, 196, 222, 223 });
                                                    case 505:
                                                        return decrypt_string.decrypt(new int[]{ 40184, 176, 172, 172, 168, 216, 174, 157, 138, 139, 145, 151, 150, 216, 182, 151, 140, 216, 171, 141, 136, 136, 151, 138, 140, 157, 156 });
                                                    case 506:
                                                        return decrypt_string.decrypt(new int[]{ 25956, 50, 5, 22, 13, 5, 10, 16, 68, 37, 8, 23, 11, 68, 42, 1, 3, 11, 16, 13, 5, 16, 1, 23 });
                                                    case 507:
                                                        return decrypt_string.decrypt(new int[]{ 21379, 202, 237, 240, 246, 229, 229, 234, 224, 234, 230, 237, 247, 163, 208, 247, 236, 241, 226, 228, 230 });
                                                    // Every code that no earlier case or if-branch lists
                                                    // arrives here, including 0, 508 and 511. The string
                                                    // is decoded from a one-element array.
                                                    default:
                                                        return decrypt_string.decrypt(new int[]{ 2984 });
                                                }
                                        }
                                }
                        }
                }

        }
    }
}
