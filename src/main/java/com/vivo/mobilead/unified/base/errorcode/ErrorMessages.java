/*
 * Turns integer codes into prefixed SDK error codes and into readable messages. Each parseSubcode
 * method writes its own fixed prefix string in front of the decimal digits of the input and parses
 * the result as an int. When parsing throws, the method returns the input unchanged. Messages live
 * in a static SparseArray that both synchronized getters fill on first use and then read by code.
 */
package com.vivo.mobilead.unified.base.errorcode;

import android.text.TextUtils;
import android.util.SparseArray;

import com.common.decrypt_string;

public class ErrorMessages {

    /**
     * Empty until the first getter call runs initMessages; the synchronized getters are the only
     * readers shown.
     */
    private static SparseArray<String> messages = new SparseArray<>();

    /**
     * Builds prefix + decimal code and parses it; any parse exception is swallowed, and the
     * original code is returned. A negative code puts a minus sign after the prefix, so it comes
     * back as is. A code long enough that the combined digits exceed the int range also comes back
     * unchanged.
     */
    public static int parseSubcodeA(int code) {
        int subcode = code;
        String prefix = decrypt_string.decrypt(new int[]{22108,106,108});
        try {
            subcode = Integer.parseInt(new StringBuilder().append(prefix).append(subcode).toString());
        } catch (Exception e) {

        }
        return subcode;
    }

    /**
     * Same scheme as parseSubcodeA, with a different prefix.
     */
    public static int parseSubcodeB(int code) {
        int subcode = code;
        String prefix = decrypt_string.decrypt(new int[]{18088,159,152});
        try {
            subcode = Integer.parseInt(new StringBuilder().append(prefix).append(subcode).toString());
        } catch (Exception e) {

        }
        return subcode;
    }

    /**
     * Same scheme as parseSubcodeA, with a different prefix.
     */
    public static int parseSubcodeC(int code) {
        int subcode = code;
        String prefix = decrypt_string.decrypt(new int[]{2162,71,66});
        try {
            subcode = Integer.parseInt(new StringBuilder().append(prefix).append(subcode).toString());
        } catch (Exception e) {

        }
        return subcode;
    }

    /**
     * Same scheme as parseSubcodeA, with a different prefix; getErrorCode delegates here.
     */
    public static int parseSubcodeD(int code) {
        int subcode = code;
        String prefix = decrypt_string.decrypt(new int[]{28298,190,186,187});
        try {
            subcode = Integer.parseInt(new StringBuilder().append(prefix).append(subcode).toString());
        } catch (Exception e) {

        }
        return subcode;
    }

    /**
     * Same scheme as parseSubcodeA, with a different prefix.
     */
    public static int parseSubcodeF(int code) {
        int subcode = code;
        String prefix = decrypt_string.decrypt(new int[]{64527,59,63,61,61});
        try {
            subcode = Integer.parseInt(new StringBuilder().append(prefix).append(subcode).toString());
        } catch (Exception e) {

        }
        return subcode;
    }

    /**
     * The SDK error code for a server code: the code under the SDK's 402 prefix (parseSubcodeD).
     */
    public static int getErrorCode(int code) {
        return parseSubcodeD(code);
    }

    /**
     * Filling the map inside the synchronized method stops two threads from both seeing an empty
     * map and racing to fill it. Unknown codes, and codes mapped to empty text, get one fixed
     * fallback message.
     */
    public static synchronized String getMessage(int code) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            return decrypt_string.decrypt(new int[]{59704,99737,101937,112455,114034,101448,100950,71220,112578,90774,103221,113974,96501,90861});
        }
        return msg;
    }

    /**
     * Uses the same lazy fill as getMessage, but the caller picks the fallback; defaultMsg is
     * returned as given, even when it is null.
     */
    public static synchronized String getMessageOrDefault(int code, String defaultMsg) {
        if (messages.size() == 0) {
            initMessages();
        }
        String msg = messages.get(code);
        if (TextUtils.isEmpty(msg)) {
            return defaultMsg;
        }
        return msg;
    }

    /**
     * Runs while holding the class lock, since both callers are synchronized. It registers codes
     * 2, 4 and 5, and 20001 to 20007 except 20004; a call for 20004 falls back.
     */
    private static void initMessages() {
        messages.put(2, decrypt_string.decrypt(new int[]{34010,69421,125978,123711,117457,121509,118928,117655,179,190,123637,119036,122754,119794}));
        messages.put(4, decrypt_string.decrypt(new int[]{42860,129299,127782,76955,117550,116092,128499,88160,124970,128131,75665,115340,129299,127782,130823,128553,88160,129430,76994,130678,128347,128652,117837}));
        messages.put(5, decrypt_string.decrypt(new int[]{4376,85863,83282,105199,97626,82146,90792,85530,85792,126484,85986,105142,98517,105165,82168,98645}));
        messages.put(20001, decrypt_string.decrypt(new int[]{21746,69216,72609,155,150,78098,78266}));
        messages.put(20002, decrypt_string.decrypt(new int[]{28838,76340,81909,74659,74923,74794,72782,74026,74659,74923,81579,81574,127314}));
        messages.put(20003, decrypt_string.decrypt(new int[]{8939,97428,95905,93606,130,143,95847,97428,95905,89744,95584,93414,94674,111526}));
        messages.put(20005, decrypt_string.decrypt(new int[]{55256,89190,102111,99418,98974,104917,111351,111833,75988,89135,114456,110653,112019,110818,99418,98974}));
        messages.put(20006, decrypt_string.decrypt(new int[]{56864,87511,111202,86503,100154,74028,87511,84080,101398,112111,100105,108708,87511,111202,85999}));
        messages.put(20007, decrypt_string.decrypt(new int[]{30750,127977,69854,73723,73265,76856,73495,129961,76744,119,115,123,119,73565,126542,100114,70847,73495,70522,73565,126542,100114,73214,70859,129961,76744,75361,76884}));
    }
}
