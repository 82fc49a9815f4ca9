/*
 * Declares regular-expression constants for user names, passwords, mobile numbers, e-mail
 * addresses, six-digit codes, 18-digit ID numbers, URLs and IPv4 addresses, along with static
 * boolean checks. Each check calls Pattern.matches with a pattern string produced by
 * decrypt_string.decrypt rather than with these constants. Pattern therefore compiles the string
 * on every call, and the result is true only when the whole value matches.
 */
package com.valtevio.rhsdk.bean;

import com.common.decrypt_string;

import java.util.regex.Pattern;

public class Validator {
    /**
     * 字母和数字4-16位，至少含一个字母
     */
    public static final String REGEX_USERNAME = "^(?=.*[a-zA-Z])[a-zA-Z0-9]{4,16}$";

    /**
     * 8-12位，至少含字母和数字
     */
    public static final String REGEX_PASSWORD = "^(?=.*[a-zA-Z])(?=.*[0-9])[!-~]{8,12}$";

    /**
     * 大陆手机号
     */
    public static final String REGEX_INLAND_MOBILE = "^1[3-9]\\d{9}$";

    /**
     * 邮箱
     */
    public static final String REGEX_EMAIL = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}$";

    /**
     * 6位短信验证码
     */
    public static final String REGEX_VER_CODE = "^\\d{6}$";

    /**
     * 18位身份证号
     */
    public static final String REGEX_ID_CARD = "^[1-9]\\d{5}(19|2\\d)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[1-2]\\d|3[0-1])\\d{3}[\\dX]$";

    /**
     * 一般url规定
     */
    public static final String REGEX_URL = "^(https?|ftp)://[^\\s/$.?#].[^\\s]*$";

    /**
     * ip地址规定
     */
    public static final String REGEX_IP_ADDR = "^(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$";

    public static boolean isUserName(String value) {
        // Pattern.matches tests the entire value, so a value that only contains a match returns
        // false; a null value throws NullPointerException instead of returning false.
        return Pattern.matches(decrypt_string.decrypt(new int[]{16875, 181, 195, 212, 214, 197, 193, 176, 138, 198, 145, 170, 198, 177, 182, 194, 176, 138, 198, 145, 170, 198, 177, 219, 198, 210, 182, 144, 223, 199, 218, 221, 150, 207}), value);
    }

    public static boolean isPassword(String value) {
        return Pattern.matches(decrypt_string.decrypt(new int[]{46553, 135, 241, 230, 228, 247, 243, 130, 184, 244, 163, 152, 244, 131, 132, 240, 241, 230, 228, 247, 243, 130, 233, 244, 224, 132, 240, 130, 248, 244, 167, 132, 162, 225, 245, 232, 235, 164, 253}), value);
    }

    public static boolean isInLandMobile(String value) {
        return Pattern.matches(decrypt_string.decrypt(new int[]{38268, 34, 77, 39, 79, 81, 69, 33, 32, 24, 7, 69, 1, 88}), value);
    }

    public static boolean isEmail(String value) {
        return Pattern.matches(decrypt_string.decrypt(new int[]{24358, 120, 125, 71, 11, 92, 103, 11, 124, 22, 11, 31, 8, 121, 3, 13, 11, 123, 13, 102, 125, 71, 11, 92, 103, 11, 124, 22, 11, 31, 8, 11, 123, 13, 122, 8, 125, 71, 11, 92, 103, 11, 124, 123, 93, 20, 10, 91, 2}), value);
    }

    public static boolean isVerCode(String value) {
        return Pattern.matches(decrypt_string.decrypt(new int[]{33053, 67, 65, 121, 102, 43, 96, 57}), value);
    }

    public static boolean isIDCard(String value) {
        // Only the decrypted pattern differs between these checks, and each call decrypts and
        // recompiles it again, so validating many values repeats that work every time.
        return Pattern.matches(decrypt_string.decrypt(new int[]{28499, 13, 8, 98, 126, 106, 14, 15, 55, 40, 102, 46, 123, 98, 106, 47, 97, 15, 55, 122, 15, 55, 40, 97, 46, 123, 99, 8, 98, 126, 106, 14, 47, 98, 8, 99, 126, 97, 14, 122, 123, 99, 8, 98, 126, 106, 14, 47, 8, 98, 126, 97, 14, 15, 55, 47, 96, 8, 99, 126, 98, 14, 122, 15, 55, 40, 96, 46, 8, 15, 55, 11, 14, 119}), value);
    }

    public static boolean isUrl(String value) {
        return Pattern.matches(decrypt_string.decrypt(new int[]{45247, 225, 151, 215, 203, 203, 207, 204, 128, 195, 217, 203, 207, 150, 133, 144, 144, 228, 225, 227, 204, 144, 155, 145, 128, 156, 226, 145, 228, 225, 227, 204, 226, 149, 155}), value);
    }

    public static boolean isIPAddress(String value) {
        return Pattern.matches(decrypt_string.decrypt(new int[]{11230, 128, 246, 236, 235, 133, 238, 243, 235, 131, 162, 236, 133, 238, 243, 234, 131, 133, 238, 243, 231, 131, 162, 133, 238, 239, 131, 225, 133, 238, 243, 231, 131, 133, 238, 243, 231, 131, 225, 247, 130, 240, 246, 236, 235, 133, 238, 243, 235, 131, 162, 236, 133, 238, 243, 234, 131, 133, 238, 243, 231, 131, 162, 133, 238, 239, 131, 225, 133, 238, 243, 231, 131, 133, 238, 243, 231, 131, 225, 247, 130, 240, 246, 236, 235, 133, 238, 243, 235, 131, 162, 236, 133, 238, 243, 234, 131, 133, 238, 243, 231, 131, 162, 133, 238, 239, 131, 225, 133, 238, 243, 231, 131, 133, 238, 243, 231, 131, 225, 247, 130, 240, 246, 236, 235, 133, 238, 243, 235, 131, 162, 236, 133, 238, 243, 234, 131, 133, 238, 243, 231, 131, 162, 133, 238, 239, 131, 225, 133, 238, 243, 231, 131, 133, 238, 243, 231, 131, 225, 247, 250}), value);
    }
}
