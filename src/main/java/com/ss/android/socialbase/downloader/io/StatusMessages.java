/*
 * Maps an integer code to a fixed message string, decoding the string from an int array each time
 * it is returned. Lookup runs through five nested switch statements, and when one switch has no
 * matching case its default branch holds the next. The innermost default returns a fallback string
 * for every code that none of them lists. Nothing is cached and no state is kept, so each call
 * decodes its string anew.
 */
package com.ss.android.socialbase.downloader.io;

import com.common.decrypt_string;

/**
 * Holds only one static method and no fields, so it is used without creating an instance.
 */
public class StatusMessages {
    /**
     * Codes are checked in a fixed order: first 449, 451, 509, 510, 600, 100–102 and 200–207, then
     * 300–307, then 400–418, then 421–426, then 500–507. For example, 404 misses the first two
     * switches and is returned by the third, while 420 matches none and reaches the fallback.
     */
    public static String getStatusMessage(int code) {
        // An outer switch sees a code before any inner one. Listing a code in one switch when
        // another switch already lists it compiles, but the inner case is never reached. Repeating
        // a code inside one switch is a compile error.
        switch (code) {
            // 449 and 451 sit in this first switch rather than with the other 400-range codes, so
            // the third switch never sees them.
            case 449:
                return decrypt_string.decrypt(new int[]{58456, 10, 61, 44, 42, 33, 120, 15, 49, 44, 48});
            case 451:
                return decrypt_string.decrypt(new int[]{25413, 16, 43, 36, 51, 36, 44, 41, 36, 39, 41, 32, 101, 3, 42, 55, 101, 9, 32, 34, 36, 41, 101, 23, 32, 36, 54, 42, 43, 54});
            // 600 lies outside every later range, so it is reachable only here.
            case 600:
                return decrypt_string.decrypt(new int[]{50217, 124, 71, 89, 72, 91, 90, 76, 72, 75, 69, 76, 9, 123, 76, 90, 89, 70, 71, 90, 76, 9, 97, 76, 72, 77, 76, 91, 90});
            // 509 and 510 are matched here, before the 500–507 switch. 508 is listed nowhere and
            // ends at the fallback.
            case 509:
                return decrypt_string.decrypt(new int[]{39821, 207, 236, 227, 233, 250, 228, 233, 249, 229, 173, 193, 228, 224, 228, 249, 173, 200, 245, 238, 232, 232, 233, 232, 233});
            case 510:
                return decrypt_string.decrypt(new int[]{46498, 236, 205, 214, 130, 231, 218, 214, 199, 204, 198, 199, 198});
            // 100 through 102 form the lowest group. 103, and anything below 100 including 0 and
            // negative codes, falls through every switch to the fallback.
            case 100:
                return decrypt_string.decrypt(new int[]{10172, 255, 211, 210, 200, 213, 210, 201, 217});
            case 101:
                return decrypt_string.decrypt(new int[]{33991, 148, 176, 174, 179, 164, 175, 174, 169, 160, 231, 151, 181, 168, 179, 168, 164, 168, 171, 180});
            case 102:
                return decrypt_string.decrypt(new int[]{757, 165, 135, 154, 150, 144, 134, 134, 156, 155, 146});
            // 200 through 207 are contiguous, and 208 or higher in this range reaches the
            // fallback.
            case 200:
                return decrypt_string.decrypt(new int[]{1316, 107, 111});
            case 201:
                return decrypt_string.decrypt(new int[]{1377, 34, 19, 4, 0, 21, 4, 5});
            case 202:
                return decrypt_string.decrypt(new int[]{55525, 164, 134, 134, 128, 149, 145, 128, 129});
            case 203:
                return decrypt_string.decrypt(new int[]{54912, 206, 239, 238, 173, 193, 245, 244, 232, 239, 242, 233, 244, 225, 244, 233, 246, 229, 160, 201, 238, 230, 239, 242, 237, 225, 244, 233, 239, 238});
            case 204:
                return decrypt_string.decrypt(new int[]{38818, 236, 205, 130, 225, 205, 204, 214, 199, 204, 214});
            case 205:
                return decrypt_string.decrypt(new int[]{58518, 196, 243, 229, 243, 226, 182, 213, 249, 248, 226, 243, 248, 226});
            case 206:
                return decrypt_string.decrypt(new int[]{14808, 136, 185, 170, 172, 177, 185, 180, 248, 155, 183, 182, 172, 189, 182, 172});
            case 207:
                return decrypt_string.decrypt(new int[]{14160, 29, 37, 60, 36, 57, 125, 3, 36, 49, 36, 37, 35});
            // Only codes not listed in the first switch enter here, starting the second lookup.
            default:
                switch (code) {
                    // 300 through 307 only, so 308 and later in this range end at the fallback.
                    case 300:
                        return decrypt_string.decrypt(new int[]{4708, 41, 17, 8, 16, 13, 20, 8, 1, 68, 39, 12, 11, 13, 7, 1, 23});
                    case 301:
                        return decrypt_string.decrypt(new int[]{29810, 63, 29, 4, 23, 22, 82, 34, 23, 0, 31, 19, 28, 23, 28, 6, 30, 11});
                    case 302:
                        return decrypt_string.decrypt(new int[]{63003, 86, 116, 109, 126, 59, 79, 126, 118, 107, 116, 105, 122, 105, 114, 119, 98});
                    case 303:
                        return decrypt_string.decrypt(new int[]{19794, 1, 55, 55, 114, 29, 38, 58, 55, 32});
                    case 304:
                        return decrypt_string.decrypt(new int[]{26719, 17, 48, 43, 127, 18, 48, 59, 54, 57, 54, 58, 59});
                    case 305:
                        return decrypt_string.decrypt(new int[]{29607, 242, 212, 194, 135, 247, 213, 200, 223, 222});
                    case 306:
                        return decrypt_string.decrypt(new int[]{43660, 223, 251, 229, 248, 239, 228, 172, 220, 254, 227, 244, 245});
                    case 307:
                        return decrypt_string.decrypt(new int[]{24011, 159, 174, 166, 187, 164, 185, 170, 185, 178, 235, 153, 174, 175, 162, 185, 174, 168, 191});
                    default:
                        switch (code) {
                            // 400 through 418 are listed one after another. 419 and 420 are not
                            // listed, so they miss every later switch and fall to the fallback.
                            case 400:
                                return decrypt_string.decrypt(new int[]{58125, 79, 108, 105, 45, 95, 104, 124, 120, 104, 126, 121});
                            case 401:
                                return decrypt_string.decrypt(new int[]{40829, 40, 19, 28, 8, 9, 21, 18, 15, 20, 7, 24, 25});
                            case 402:
                                return decrypt_string.decrypt(new int[]{50670, 190, 143, 151, 131, 139, 128, 154, 206, 188, 139, 159, 155, 135, 156, 139, 138});
                            case 403:
                                return decrypt_string.decrypt(new int[]{16788, 210, 251, 230, 246, 253, 240, 240, 241, 250});
                            case 404:
                                return decrypt_string.decrypt(new int[]{47431, 9, 40, 51, 103, 1, 40, 50, 41, 35});
                            case 405:
                                return decrypt_string.decrypt(new int[]{34636, 1, 41, 56, 36, 35, 40, 108, 2, 35, 56, 108, 13, 32, 32, 35, 59, 41, 40});
                            case 406:
                                return decrypt_string.decrypt(new int[]{40243, 125, 92, 71, 19, 114, 80, 80, 86, 67, 71, 82, 81, 95, 86});
                            case 407:
                                return decrypt_string.decrypt(new int[]{16603, 139, 169, 180, 163, 162, 251, 154, 174, 175, 179, 190, 181, 175, 178, 184, 186, 175, 178, 180, 181, 251, 137, 190, 170, 174, 178, 169, 190, 191});
                            case 408:
                                return decrypt_string.decrypt(new int[]{20580, 54, 1, 21, 17, 1, 23, 16, 68, 48, 13, 9, 1, 11, 17, 16});
                            case 409:
                                return decrypt_string.decrypt(new int[]{51318, 53, 25, 24, 16, 26, 31, 21, 2});
                            case 410:
                                return decrypt_string.decrypt(new int[]{4872, 79, 103, 102, 109});
                            case 411:
                                return decrypt_string.decrypt(new int[]{3155, 31, 54, 61, 52, 39, 59, 115, 1, 54, 34, 38, 58, 33, 54, 55});
                            case 412:
                                return decrypt_string.decrypt(new int[]{10590, 14, 44, 59, 61, 49, 48, 58, 55, 42, 55, 49, 48, 126, 24, 63, 55, 50, 59, 58});
                            case 413:
                                return decrypt_string.decrypt(new int[]{64964, 150, 161, 181, 177, 161, 183, 176, 228, 129, 170, 176, 173, 176, 189, 228, 144, 171, 171, 228, 136, 165, 182, 163, 161});
                            case 414:
                                return decrypt_string.decrypt(new int[]{57695, 13, 58, 46, 42, 58, 44, 43, 114, 10, 13, 22, 127, 11, 48, 48, 127, 19, 48, 49, 56});
                            case 415:
                                return decrypt_string.decrypt(new int[]{33831, 114, 73, 84, 82, 87, 87, 72, 85, 83, 66, 67, 7, 106, 66, 67, 78, 70, 7, 115, 94, 87, 66});
                            case 416:
                                return decrypt_string.decrypt(new int[]{52232, 90, 109, 121, 125, 109, 123, 124, 109, 108, 40, 90, 105, 102, 111, 109, 40, 70, 103, 124, 40, 91, 105, 124, 97, 123, 110, 97, 105, 106, 100, 109});
                            case 417:
                                return decrypt_string.decrypt(new int[]{16312, 253, 192, 200, 221, 219, 204, 217, 204, 209, 215, 214, 152, 254, 217, 209, 212, 221, 220});
                            case 418:
                                return decrypt_string.decrypt(new int[]{16954, 115, 29, 87, 26, 91, 26, 78, 95, 91, 74, 85, 78});
                            default:
                                // 421 through 426 only. Codes from 427 up to 448, 450, and 452
                                // onward in this range end at the fallback because no switch lists
                                // them.
                                switch (code) {
                                    case 421:
                                        return decrypt_string.decrypt(new int[]{58728, 60, 7, 7, 72, 37, 9, 6, 17, 72, 43, 7, 6, 6, 13, 11, 28, 1, 7, 6, 27});
                                    case 422:
                                        return decrypt_string.decrypt(new int[]{11669, 192, 251, 229, 231, 250, 246, 240, 230, 230, 244, 247, 249, 240, 181, 208, 251, 225, 252, 225, 236});
                                    case 423:
                                        return decrypt_string.decrypt(new int[]{22707, 255, 220, 208, 216, 214, 215});
                                    case 424:
                                        return decrypt_string.decrypt(new int[]{57827, 165, 130, 138, 143, 134, 135, 195, 167, 134, 147, 134, 141, 135, 134, 141, 128, 154});
                                    case 425:
                                        return decrypt_string.decrypt(new int[]{49310, 203, 240, 241, 236, 250, 251, 236, 251, 250, 190, 221, 241, 242, 242, 251, 253, 234, 247, 241, 240});
                                    case 426:
                                        return decrypt_string.decrypt(new int[]{54254, 187, 158, 137, 156, 143, 138, 139, 206, 188, 139, 159, 155, 135, 156, 139, 138});
                                    default:
                                        switch (code) {
                                            // 500 through 507 only, because 509 and 510 were
                                            // already returned by the outermost switch.
                                            case 500:
                                                return decrypt_string.decrypt(new int[]{26324, 157, 186, 160, 177, 166, 186, 181, 184, 244, 135, 177, 166, 162, 177, 166, 244, 145, 166, 166, 187, 166});
                                            case 501:
                                                return decrypt_string.decrypt(new int[]{63047, 9, 40, 51, 103, 14, 42, 55, 43, 34, 42, 34, 41, 51, 34, 35});
                                            case 502:
                                                return decrypt_string.decrypt(new int[]{9752, 90, 121, 124, 56, 95, 121, 108, 125, 111, 121, 97});
                                            case 503:
                                                return decrypt_string.decrypt(new int[]{9095, 212, 226, 245, 241, 238, 228, 226, 167, 210, 233, 230, 241, 230, 238, 235, 230, 229, 235, 226});
                                            case 504:
                                                return decrypt_string.decrypt(new int[]{15199, 24, 62, 43, 58, 40, 62, 38, 127, 11, 54, 50, 58, 48, 42, 43});
                                            case 505:
                                                return decrypt_string.decrypt(new int[]{7453, 85, 73, 73, 77, 61, 75, 120, 111, 110, 116, 114, 115, 61, 83, 114, 105, 61, 78, 104, 109, 109, 114, 111, 105, 120, 121});
                                            case 506:
                                                return decrypt_string.decrypt(new int[]{5400, 78, 121, 106, 113, 121, 118, 108, 56, 89, 116, 107, 119, 56, 86, 125, 127, 119, 108, 113, 121, 108, 125, 107});
                                            case 507:
                                                return decrypt_string.decrypt(new int[]{28390, 175, 136, 149, 147, 128, 128, 143, 133, 143, 131, 136, 146, 198, 181, 146, 137, 148, 135, 129, 131});
                                            // Reached by every code that no switch lists, for
                                            // example 208, 420, 508 or -1. All such codes share
                                            // this one string.
                                            default:
                                                return decrypt_string.decrypt(new int[]{22095});
                                        }
                                }
                        }
                }
        }
    }
}
