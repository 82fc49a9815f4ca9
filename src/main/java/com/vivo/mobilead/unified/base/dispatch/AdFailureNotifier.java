/*
 * Delivers ad-load failures to the listener of each ad format, and fills the detail fields of an
 * AdError from a numeric sub-code. Each notify method takes a listener and a VivoAdError and does
 * nothing if either is null. Banner, reward video and interstitial listeners are called at once on
 * the calling thread. Float icon, native express and exit float listeners are called later, from a
 * SafeRunnable posted through the HandlerManager singleton. fillErrorDetails only changes the
 * AdError it is given, and the class holds no fields, so no call order is required.
 */
package com.vivo.mobilead.unified.base.dispatch;

import com.common.decrypt_string;
import com.vivo.ad.model.AdError;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.errorcode.ErrorMessages;
import com.vivo.mobilead.unified.exitFloat.ExitFloatAdListener;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;
import com.vivo.mobilead.unified.interstitial.UnifiedVivoInterstitialAdListener;
import com.vivo.mobilead.unified.nativead.UnifiedVivoNativeExpressAdListener;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;
import com.vivo.mobilead.util.HandlerManager;
import com.vivo.mobilead.util.thread.SafeRunnable;

public class AdFailureNotifier {

    /**
     * Calls the banner listener synchronously, so the callback runs on whichever thread invoked
     * this method, and any exception it throws reaches the caller.
     */
    public static void notifyBannerAdFailed(final UnifiedVivoBannerAdListener adListener, final VivoAdError error) {

        if (null != adListener && null != error) {
            adListener.onAdFailed(error);
        }
    }

    /**
     * Same synchronous delivery as the banner variant: a null listener or a null error drops the
     * failure silently, with no logging or fallback.
     */
    public static void notifyRewardVideoAdFailed(final UnifiedVivoRewardVideoAdListener adListener, final VivoAdError error) {

        if (null != adListener && null != error) {
            adListener.onAdFailed(error);
        }
    }

    /**
     * Synchronous like the two methods above, so the callback has finished before this method
     * returns.
     */
    public static void notifyInterstitialAdFailed(final UnifiedVivoInterstitialAdListener adListener, final VivoAdError error) {

        if (null != adListener && null != error) {
            adListener.onAdFailed(error);
        }
    }

    /**
     * Unlike the first three notifiers, delivery is deferred. The null check happens now, but
     * onAdFailed runs only when the posted SafeRunnable is executed, so this method returns before
     * the listener is called.
     */
    public static void notifyFloatIconAdFailed(final UnifiedVivoFloatIconAdListener adListener, final VivoAdError error) {

        if (null != adListener && null != error) {
            // Both parameters are final so the anonymous runnable can capture them. The error is
            // captured by reference, so changes made to it after posting are seen by the listener.
            HandlerManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    adListener.onAdFailed(error);
                }
            });
        }
    }


    /**
     * Deferred delivery, following the same pattern as the float icon notifier.
     */
    public static void notifyNativeExpressAdFailed(final UnifiedVivoNativeExpressAdListener adListener, final VivoAdError error){

        if (null != adListener && null != error) {
            HandlerManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    adListener.onAdFailed(error);
                }
            });
        }
    }

    /**
     * Deferred delivery for the exit float listener. The listener is checked for null here, not
     * when the runnable runs.
     */
    public static void notifyExitFloatAdFailed(final ExitFloatAdListener listener, final VivoAdError error){

        if (null != listener && null != error) {
            HandlerManager.getInstance().post(new SafeRunnable() {
                @Override
                public void safelyRun() {
                    listener.onAdFailed(error);
                }
            });
        }
    }

    /**
     * Sets the error code, message, sub-code and sub-message of an AdError from subCode,
     * overwriting only the fields each branch touches. A null error returns at once with nothing
     * changed.
     */
    public static  void fillErrorDetails(AdError error, int subCode) {
        if (null == error) {
            return;
        }
        // Only sub-codes 2 to 5 get a top-level error code and message from ErrorMessages. For
        // every other value, including the alias codes 4012 to 4015, the code and message already
        // on the error are left as they were.
        if (subCode >= 2  && subCode <= 5) {
            error.setErrorCode(ErrorMessages.getErrorCode(subCode));
            error.setErrorMsg(ErrorMessages.getMessage(subCode));
        }

        // Stored before the switch, so values with no case (for example 0, 19 or 4016) are still
        // recorded as the sub-code, with no sub-message written.
        error.setSubCode(subCode);
        // Each sub-message is built by passing that case's int array to decrypt_string.decrypt.
        // Labels that fall through to one branch share the same array and so the same sub-message.
        switch (subCode) {
            // Sub-code 1 gets only a sub-message. It lies outside the 2 to 5 range, so the error
            // code and message stay untouched.
            case 1:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        13552,
                        92815,
                        90298,
                        88497,
                        97041,
                        87199,
                        84938,
                        93633
                }));
                break;
            case 2:
            // 4012 falls through to the same branch as 2 and is normalised. Trace: subCode 4012
            // skips the ErrorMessages block, setSubCode(4012) runs, and then setSubCode(2) runs
            // here. The error ends with sub-code 2 and the case-2 sub-message, but keeps its
            // original error code and message.
            case 4012:
                // For a direct subCode of 2 this rewrites the same value; it only changes the
                // result for the 4012 alias.
                error.setSubCode(2);
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        23951,
                        252,
                        250,
                        237,
                        204,
                        224,
                        235,
                        234,
                        162,
                        189,
                        162,
                        66544,
                        68037,
                        70338,
                        70530,
                        67287,
                        68263
                }));
                break;
            case 3:
            // 4013 maps to sub-code 3 the same way 4012 maps to 2, again without receiving an
            // ErrorMessages code or message.
            case 4013:
                error.setSubCode(3);
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        13777,
                        162,
                        164,
                        179,
                        146,
                        190,
                        181,
                        180,
                        252,
                        226,
                        252,
                        93102,
                        90523,
                        96924,
                        114042,
                        91242,
                        84738
                }));
                break;
            case 4:
            // 4014 maps to sub-code 4. A direct 4, by contrast, already got its code and message
            // from ErrorMessages before the switch.
            case 4014:
                error.setSubCode(4);
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        40002,
                        49,
                        55,
                        32,
                        1,
                        45,
                        38,
                        39,
                        111,
                        118,
                        111,
                        127203,
                        129867,
                        116667,
                        115414,
                        125638,
                        115261,
                        116744
                }));
                break;
            case 5:
            // 4015 maps to 5, the last aliased pair. There is no case for 4016 or above, so such
            // values keep their raw sub-code.
            case 4015:
                error.setSubCode(5);
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        33830,
                        85,
                        83,
                        68,
                        101,
                        73,
                        66,
                        67,
                        11,
                        19,
                        11,
                        121636,
                        121374
                }));
                break;
            // From 6 through 18, each case writes only a sub-message. The value passed in stays as
            // the sub-code, and the error code and message are unchanged.
            case 6:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        34954,
                        67792,
                        121986,
                        200,
                        227,
                        238,
                        238,
                        227,
                        228,
                        237,
                        167,
                        230,
                        229,
                        235,
                        238,
                        218,
                        235,
                        248,
                        235,
                        231,
                        116359,
                        127916,
                        121986,
                        119670,
                        67966,
                        116236,
                        126314,
                        126458,
                        125924
                }));
                break;
            case 7:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        41487,
                        74325,
                        128519,
                        77,
                        102,
                        107,
                        107,
                        102,
                        97,
                        104,
                        34,
                        124,
                        96,
                        122,
                        125,
                        108,
                        106,
                        91,
                        118,
                        127,
                        106,
                        125954,
                        121129,
                        128519,
                        129523,
                        74747,
                        126089,
                        116719,
                        116607,
                        115041
                }));
                break;
            case 8:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        15890,
                        112101,
                        86608,
                        90221,
                        92760,
                        82537,
                        92569,
                        94236,
                        111046,
                        92364,
                        90221,
                        92760,
                        82537,
                        92569,
                        94239,
                        93483,
                        110431,
                        91630,
                        114662,
                        94356,
                        89074,
                        88930,
                        89468
                }));
                break;
            case 9:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        59103,
                        112715,
                        103415,
                        108756,
                        92578,
                        105124,
                        110932,
                        99529,
                        98469,
                        91682,
                        151,
                        234,
                        105124,
                        110932,
                        104933,
                        113358,
                        112715,
                        103415,
                        108862,
                        100016,
                        113955,
                        91947,
                        108633,
                        99135,
                        99247,
                        99761
                }));
                break;
            case 10:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        50834,
                        89622,
                        112692,
                        113385,
                        102681,
                        104685,
                        103128,
                        113064,
                        105091,
                        104454,
                        111546,
                        100723,
                        108285,
                        107652,
                        83607,
                        246,
                        247,
                        247,
                        226,
                        254,
                        251,
                        252,
                        249,
                        100723,
                        108285,
                        105838,
                        83814,
                        100372,
                        107378,
                        107490,
                        108028
                }));
                break;
            case 11:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        18428,
                        80045,
                        69820,
                        80775,
                        69751,
                        72067,
                        70582,
                        80070,
                        72685,
                        152,
                        153,
                        153,
                        140,
                        144,
                        149,
                        146,
                        151,
                        67613,
                        75667,
                        72704,
                        116232,
                        67962,
                        74268,
                        74380,
                        74898
                }));
                break;
            case 12:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        10475,
                        96000,
                        89588,
                        84202,
                        87184,
                        98144,
                        95892,
                        97441,
                        88017,
                        95482,
                        85637,
                        112881,
                        95871,
                        89539,
                        89711,
                        143,
                        142,
                        142,
                        155,
                        135,
                        130,
                        133,
                        128,
                        91914,
                        97383,
                        153,
                        155,
                        128,
                        95871,
                        89539,
                        89711,
                        143,
                        142,
                        142,
                        155,
                        135,
                        130,
                        133,
                        128,
                        91914,
                        84100,
                        94999,
                        108831,
                        91757,
                        85259,
                        85403,
                        84869
                }));
                break;
            case 13:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        2076,
                        92124,
                        88749,
                        98778,
                        102541,
                        49,
                        95923,
                        83598,
                        88756,
                        87651,
                        89174,
                        96038,
                        87053,
                        83598,
                        88756,
                        87106,
                        92219,
                        92682,
                        83598,
                        88756,
                        96077,
                        89948,
                        87008,
                        100840,
                        83610,
                        93692,
                        93548,
                        93042
                }));
                break;
            case 14:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        8099,
                        94307,
                        85266,
                        104037,
                        100146,
                        142,
                        94307,
                        85266,
                        104037,
                        100146,
                        90265,
                        82866,
                        93642,
                        96826,
                        97717,
                        104037,
                        100146,
                        86082,
                        98252,
                        83039,
                        106071,
                        86309,
                        96835,
                        96979,
                        97485
                }));
                break;
            case 15:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        37591,
                        130327,
                        114790,
                        72465,
                        68166,
                        250,
                        130327,
                        114790,
                        72465,
                        68166,
                        252,
                        121925,
                        114815,
                        126445,
                        118470,
                        72465,
                        68166,
                        122166,
                        127672,
                        127169,
                        121925,
                        114815,
                        122166,
                        127672,
                        117035,
                        70435,
                        121937,
                        128823,
                        128935,
                        127417
                }));
                break;
            case 16:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        8476,
                        98147,
                        95574,
                        89148,
                        83532,
                        93990,
                        88934,
                        96992,
                        106728,
                        94106,
                        83196,
                        83052,
                        82546
                }));
                break;
            // Like every case from 6 on, this branch sets no top-level fields, so a caller that
            // needs a specific error code must set it separately.
            case 17:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        3848,
                        93402,
                        86855,
                        95091,
                        88195,
                        86391,
                        88898,
                        86391,
                        88898,
                        94760,
                        92248,
                        82226,
                        95602,
                        87284,
                        102140,
                        82318,
                        92904,
                        92792,
                        93286
                }));
                break;
            case 18:
                error.setSubMsg(decrypt_string.decrypt(new int[]{
                        28727,
                        77384,
                        74877,
                        124456,
                        74272,
                        70983,
                        70489,
                        131056,
                        73427,
                        74809,
                        76747,
                        127427,
                        81585,
                        71127,
                        70983,
                        70489
                }));
                break;
            // Unmatched sub-codes, including zero and negatives, keep whatever sub-message the
            // error already carried. Only the sub-code stored before the switch changes.
            default:
                break;
        }
    }
}
