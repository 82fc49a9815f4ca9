/*
 * Maps an integer code to a message string. A null code and any code without a case both give
 * null. Each listed code decodes its own int array through decrypt_string.decrypt on every call,
 * and nothing is cached.
 */
package com.branolia.impl;

import com.common.decrypt_string;

public abstract class ErrorMessages {

    /**
     * The codes are sparse, from 2 up to 436 with gaps, so only the case labels decide which codes
     * have a message. To add a message, add a case that returns its decoded string.
     */
    public static String getErrorMessage(Integer errorCode) {
        // The switch unboxes errorCode, so this check must come first. Without it, a null argument
        // would throw NullPointerException instead of returning null.
        if (errorCode == null) {
            return null;
        }

        switch (errorCode) {
            case 2:
                return decrypt_string.decrypt(new int[]{438, 229, 240, 244, 238, 150, 245, 251, 230});
            case 3:
                return decrypt_string.decrypt(new int[]{46813, 145, 180, 171, 184, 175, 188, 176, 173, 253, 158, 144, 141});
            case 5:
                return decrypt_string.decrypt(new int[]{55442, 199, 225, 247, 224, 209, 247, 252, 230, 224, 251, 241, 225, 178, 209, 223, 194});
            case 6:
                return decrypt_string.decrypt(new int[]{20478, 173, 145, 139, 140, 157, 155, 142, 145, 151, 144, 138, 222, 186, 151, 159, 146, 145, 153, 139, 155, 222, 189, 179, 174});
            case 7:
                return decrypt_string.decrypt(new int[]{35156, 16, 61, 48, 59, 57, 61, 116, 23, 25, 4});
            case 10:
                return decrypt_string.decrypt(new int[]{61577, 192, 231, 196, 230, 235, 224, 169, 202, 225, 230, 224, 234, 236, 169, 202, 196, 217});
            case 14:
                return decrypt_string.decrypt(new int[]{5926, 127, 71, 78, 73, 73, 6, 99, 107, 99, 103, 6, 101, 107, 118});
            case 21:
                return decrypt_string.decrypt(new int[]{20638, 202, 236, 255, 248, 248, 251, 253, 234, 247, 232, 251, 190, 221, 211, 206});
            case 27:
                return decrypt_string.decrypt(new int[]{28987, 122, 72, 72, 84, 88, 82, 90, 79, 94, 95, 27, 117, 94, 76, 72, 75, 90, 75, 94, 73, 72, 27, 119, 79, 95, 27, 120, 118, 107});
            case 28:
                return decrypt_string.decrypt(new int[]{12742, 137, 168, 163, 178, 180, 179, 181, 178, 230, 233, 230, 133, 169, 169, 173, 175, 163, 182, 180, 169, 230, 133, 139, 150});
            case 31:
                return decrypt_string.decrypt(new int[]{4079, 172, 128, 129, 156, 138, 129, 155, 130, 142, 129, 142, 136, 138, 157, 207, 172, 162, 191});
            case 35:
                return decrypt_string.decrypt(new int[]{64957, 255, 200, 207, 217, 220, 251, 210, 207, 202, 220, 207, 217, 157, 250, 208, 223, 245, 157, 254, 240, 237});
            case 59:
                return decrypt_string.decrypt(new int[]{12287, 187, 154, 154, 133, 154, 141, 223, 188, 178, 175});
            case 68:
                return decrypt_string.decrypt(new int[]{4777, 252, 199, 192, 202, 198, 199, 218, 204, 199, 221, 137, 234, 228, 249});
            case 72:
                return decrypt_string.decrypt(new int[]{65030, 81, 111, 116, 114, 115, 103, 106, 104, 103, 38, 86, 105, 106, 117, 109, 103, 38, 75, 99, 98, 111, 103, 38, 85, 40, 71, 40, 38, 69, 75, 86});
            case 76:
                return decrypt_string.decrypt(new int[]{63039, 108, 86, 93, 93, 80, 31, 124, 114, 111});
            case 79:
                return decrypt_string.decrypt(new int[]{768, 83, 70, 82, 32, 67, 77, 80});
            case 84:
                return decrypt_string.decrypt(new int[]{27375, 174, 131, 130, 142, 207, 172, 162, 191});
            case 90:
                return decrypt_string.decrypt(new int[]{6446, 109, 65, 67, 67, 79, 64, 74, 75, 92, 93, 14, 111, 77, 90, 14, 109, 99, 126});
            case 104:
                return decrypt_string.decrypt(new int[]{20296, 9, 44, 7, 43, 45, 41, 38, 104, 11, 5, 24});
            case 105:
                return decrypt_string.decrypt(new int[]{46752, 228, 193, 201, 204, 217, 205, 207, 212, 201, 207, 206, 128, 227, 237, 240});
            case 123:
                return decrypt_string.decrypt(new int[]{59805, 212, 232, 255, 248, 243, 249, 252, 189, 222, 208, 205});
            case 125:
                return decrypt_string.decrypt(new int[]{11306, 111, 72, 75, 83, 10, 105, 103, 122});
            case 134:
                return decrypt_string.decrypt(new int[]{30303, 28, 48, 48, 52, 54, 58, 61, 48, 43, 127, 28, 18, 15});
            case 167:
                return decrypt_string.decrypt(new int[]{12220, 141, 154, 141, 156, 241, 221, 213, 208, 156, 154, 156, 241, 217, 216, 213, 221, 156, 251, 209, 222, 244, 156, 255, 241, 236});
            case 171:
                return decrypt_string.decrypt(new int[]{15026, 228, 219, 208, 215, 192, 146, 255, 215, 214, 219, 211, 146, 241, 255, 226});
            case 198:
                return decrypt_string.decrypt(new int[]{5966, 3, 39, 45, 60, 33, 61, 33, 40, 58, 110, 13, 33, 60, 62, 33, 60, 47, 58, 39, 33, 32, 110, 13, 3, 30});
            case 212:
                return decrypt_string.decrypt(new int[]{29278, 13, 55, 48, 57, 50, 59, 45, 46, 49, 42});
            case 231:
                return decrypt_string.decrypt(new int[]{40457, 64, 103, 125, 108, 123, 96, 104, 41, 74, 68, 89});
            case 237:
                return decrypt_string.decrypt(new int[]{22453, 244, 249, 229, 231, 240, 241, 149, 230, 249, 149, 246, 248, 229});
            case 246:
                return decrypt_string.decrypt(new int[]{60415, 176, 137, 154, 141, 136, 144, 147, 153, 223, 179, 139, 155, 209, 223, 188, 178, 175});
            case 258:
                return decrypt_string.decrypt(new int[]{32682, 235, 223, 222, 197, 199, 203, 222, 222, 195, 201, 134, 138, 227, 196, 201, 132, 138, 233, 231, 250});
            case 260:
                return decrypt_string.decrypt(new int[]{42755, 66, 123, 102, 115, 119, 106, 108});
            case 273:
                return decrypt_string.decrypt(new int[]{15464, 39, 6, 13, 72, 43, 7, 6, 27, 13, 6, 28, 72, 43, 37, 56});
            case 280:
                return decrypt_string.decrypt(new int[]{48085, 135, 188, 187, 178, 188, 176, 167, 245, 148, 173, 176, 185, 245, 134, 165, 167, 188, 187, 178, 176, 167, 245, 133, 186, 185, 166, 190, 180});
            case 300:
                return decrypt_string.decrypt(new int[]{64516, 67, 107, 107, 99, 104, 97, 36, 72, 72, 71, 36, 71, 73, 84});
            case 302:
                return decrypt_string.decrypt(new int[]{61060, 195, 246, 229, 242, 237, 240, 235, 164, 199, 201, 212});
            case 303:
                return decrypt_string.decrypt(new int[]{1164, 197, 225, 252, 237, 224, 237, 172, 207, 193, 220});
            case 306:
                return decrypt_string.decrypt(new int[]{17647, 130, 128, 141, 134, 131, 138, 193, 139, 138, 207, 172, 162, 191});
            case 309:
                return decrypt_string.decrypt(new int[]{22686, 251, 220, 255, 231, 190, 213, 242, 251, 247, 240, 255, 240, 228, 251, 247, 249, 251, 240, 190, 217, 243, 252, 214, 190, 221, 211, 206});
            case 318:
                return decrypt_string.decrypt(new int[]{14117, 118, 64, 83, 64, 75, 11, 106, 75, 64, 5, 96, 75, 81, 64, 87, 81, 68, 76, 75, 72, 64, 75, 81, 5, 98, 87, 74, 80, 85, 5, 98, 72, 71, 109, 5, 102, 104, 117});
            case 327:
                return decrypt_string.decrypt(new int[]{31596, 42, 25, 2, 47, 3, 30, 28, 76, 47, 33, 60});
            case 329:
                return decrypt_string.decrypt(new int[]{18731, 92, 78, 95, 95, 78, 89, 5, 72, 68, 70, 11, 108, 70, 73, 99, 11, 104, 102, 123});
            case 340:
                return decrypt_string.decrypt(new int[]{25601, 74, 100, 117, 98, 105, 33, 66, 76, 81});
            case 345:
                return decrypt_string.decrypt(new int[]{40356, 229, 220, 193, 200, 132, 247, 212, 214, 205, 202, 195, 193, 214, 132, 224, 193, 209, 208, 215, 199, 204, 200, 197, 202, 192, 132, 227, 201, 198, 236, 132, 231, 233, 244});
            case 348:
                return decrypt_string.decrypt(new int[]{36332, 163, 153, 152, 138, 133, 152, 219, 204, 175, 161, 188});
            case 350:
                return decrypt_string.decrypt(new int[]{33674, 207, 235, 249, 243, 232, 248, 235, 227, 228, 170, 201, 199, 218});
            case 351:
                return decrypt_string.decrypt(new int[]{5425, 101, 103, 97, 17, 98, 31, 112, 31, 17, 114, 124, 97});
            case 352:
                return decrypt_string.decrypt(new int[]{47053, 157, 184, 175, 185, 168, 174, 165, 237, 142, 128, 157});
            case 355:
                return decrypt_string.decrypt(new int[]{63033, 118, 87, 92, 74, 92, 90, 86, 87, 93, 91, 92, 95, 86, 75, 92, 25, 123, 23, 111, 23, 25, 122, 116, 105});
            case 371:
                return decrypt_string.decrypt(new int[]{21516, 95, 99, 111, 101, 229, 120, 229, 44, 197, 104, 101, 120, 126, 101, 111, 105, 44, 104, 121, 44, 65, 99, 98, 104, 105});
            case 385:
                return decrypt_string.decrypt(new int[]{43566, 72, 92, 75, 75, 64, 75, 90, 0, 74, 75, 14, 105, 67, 76, 102, 14, 109, 99, 126});
            case 387:
                return decrypt_string.decrypt(new int[]{28619, 135, 174, 170, 185, 165, 162, 165, 172, 184, 235, 136, 134, 155});
            case 397:
                return decrypt_string.decrypt(new int[]{22188, 237, 217, 216, 195, 223, 207, 195, 217, 216, 158, 152, 140, 239, 225, 252});
            case 399:
                return decrypt_string.decrypt(new int[]{45618, 102, 64, 83, 92, 65, 81, 87, 92, 86, 18, 113, 127, 98});
            case 409:
                return decrypt_string.decrypt(new int[]{63532, 77, 72, 70, 67, 73, 12, 107, 65, 78, 100, 12, 111, 97, 124});
            case 414:
                return decrypt_string.decrypt(new int[]{6050, 239, 224, 231, 250, 130, 238, 246, 230, 130, 225, 239, 242});
            case 415:
                return decrypt_string.decrypt(new int[]{41960, 165, 137, 156, 139, 128, 200, 175, 154, 135, 157, 152, 200, 164, 164, 171, 200, 171, 165, 184});
            case 421:
                return decrypt_string.decrypt(new int[]{23276, 161, 131, 131, 130, 137, 137, 204, 188, 153, 142, 128, 133, 159, 132, 133, 130, 139, 204, 160, 184, 168, 204, 175, 161, 188});
            case 432:
                return decrypt_string.decrypt(new int[]{31142, 231, 214, 214, 201, 194, 195, 199, 202, 134, 239, 200, 197, 134, 229, 235, 246});
            case 436:
                return decrypt_string.decrypt(new int[]{25981, 37, 80, 59, 49, 50, 42, 93, 49, 41, 57, 93, 62, 48, 45});
        }
        // Reached for every code absent from the case list. For example, getErrorMessage(4)
        // matches no case and returns null here, the same result as a null argument, so callers
        // must treat null as "no message known".
        return null;
    }
}
