package com.brabedex.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Helper {

    static long lastbox = 0;
    public static boolean goHel;

    private static List<LanguageConfig> languageConfigList = new ArrayList<>();
    static class LanguageConfig {
        static final int MATCH_TYPE_FULL = 0;
        static final int MATCH_TYPE_PARTIAL = 1;
        static final int MATCH_TYPE_REGX = 2;

        String orignal;
        String localization;
        int matchType = MATCH_TYPE_FULL;
        String regx;
    }

    public static boolean isMatch(String orignal, String regx) {
        if (Pattern.matches(regx, orignal)) {
            return true;
        }
        return false;
    }

    private static String findLocalizationText(String orignal) {
        String result = orignal;

        for(LanguageConfig config : languageConfigList){
            if (config == null) continue;
            switch (config.matchType) {
                case LanguageConfig.MATCH_TYPE_FULL:
                    if (orignal.equalsIgnoreCase(config.orignal)) {
                        result = config.localization;
                        return result;
                    }
                    break;
                case LanguageConfig.MATCH_TYPE_PARTIAL:
                    if (orignal.toLowerCase().contains(config.orignal)) {
                        result = orignal.toLowerCase().replace(config.orignal, config.localization);
                        return result;
                    }
                    break;
                case LanguageConfig.MATCH_TYPE_REGX:
                    if (Pattern.matches(config.orignal, orignal.toLowerCase())) {
                        Pattern r = Pattern.compile(config.regx, Pattern.CASE_INSENSITIVE);
                        Matcher m = r.matcher(orignal);

                        // each match fills the numbered placeholder in the localization text
                        result = config.localization;
                        int offset = 0;
                        while (m.find()) {
                            result = result.replace(decrypt_string.decrypt(new int[]{57833, 146}) + offset
                                    + decrypt_string.decrypt(new int[]{32188, 193}), m.group(0));
                            offset++;
                        }

                        return result;
                    }
                    break;
                default:
                    break;
            }
        }

        return result;
    }

    static Context mContext;
    public static void init(Context paramContext) {

        mContext = paramContext;
        final Context context = mContext;
        Thread app_setter = new Thread(new Runnable() {

            @Override
            public void run() {
                Helper.setApp(context);
                Helper.setApp2(context);
            }
        });
        app_setter.start();
        saveUserInfo(context);
    }

    private static void parseLanguageFile(Context context) {
        String replacement = decrypt_string.decrypt(new int[]{27612, 214});
        String target = decrypt_string.decrypt(new int[]{16633, 165, 151});

        AssetManager asm = null;
        BufferedReader br = null;
        try {
            asm = context.getResources().getAssets();
            InputStream is = asm.open(decrypt_string.decrypt(new int[]{43159, 228, 227, 229, 254, 249, 240, 185, 227,
                    239, 227}));
            InputStreamReader isr = new InputStreamReader(is);
            br = new BufferedReader(isr);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            while (true) {
                String line;
                if ((line = br.readLine()) == null)
                    break;

                // fields: match type, original text, localization[, regex]
                String[] fields = line.split(decrypt_string.decrypt(new int[]{10459, 135, 167, 135, 167}));
                if(fields.length >= 3 && !TextUtils.isEmpty(fields[2])){
                    LanguageConfig c = new LanguageConfig();
                    c.matchType = Integer.valueOf(fields[0]);
                    c.orignal = fields[1].replace(target, replacement);
                    c.localization = fields[2].replace(target, replacement);
                    if (c.matchType == LanguageConfig.MATCH_TYPE_REGX){
                        c.regx = fields[3];
                    }

                    languageConfigList.add(c);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String getFromAssets(Context context, String fileName){
        String content = decrypt_string.decrypt(new int[]{42734});
        try {
            InputStream is = context.getResources().getAssets().open(fileName);
            InputStreamReader inputreader = new InputStreamReader(is);
            BufferedReader buffreader = new BufferedReader(inputreader);

            while(true){
                String line;
                if(( line = buffreader.readLine()) == null)
                    break;

                content += line;
            }
        } catch (Exception e) {
        }

        return content;
    }

    public static String getText(String text)
    {
        String result = findLocalizationText(text);
        Logger.log(decrypt_string.decrypt(new int[]{33651, 28, 31, 23, 73}) + text
                + decrypt_string.decrypt(new int[]{34129, 113, 63, 52, 38, 107}) + result);

        return result;
    }

    public static String getLanguageText(String orignal, String original_pattern, String localization_pattern, String regx)
    {
        Pattern r = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
        Matcher m = r.matcher(orignal);

        String result = localization_pattern;
        int offset = 0;
        while (m.find()) {
            result = result.replace(decrypt_string.decrypt(new int[]{8616, 211}) + offset
                    + decrypt_string.decrypt(new int[]{13132, 49}), m.group(0));
            offset++;
        }
        return result;
    }

    public static void showFullscreenAd() {
    }

    static void Sandbox() {
        long openTime = System.currentTimeMillis();
        if (openTime - lastbox > 1000) {
            lastbox = System.currentTimeMillis();
        }
    }

    static long lastset = 0;
    static void sssetting() {
        long openTime = System.currentTimeMillis();
        if (openTime - lastset > 1000) {
            lastset = System.currentTimeMillis();
        }
    }

    public static void showRewardedAd() {
    }

    public static void showBannerAd() {
    }

    static boolean isRollic = false;
    public static void showInterstitialAd() {

        if (isRollic)
        {
            String gameObject = decrypt_string.decrypt(new int[]{19264, 13, 33, 56, 19, 36, 43, 3, 33, 44, 44, 34, 33,
                    35, 43, 51});
            String methodName = decrypt_string.decrypt(new int[]{44247, 145, 184, 165, 160, 182, 165, 179, 146, 161,
                    178, 185, 163});
            UnityPlayer.UnitySendMessage(gameObject, methodName,
                    decrypt_string.decrypt(new int[]{58820, 191, 230, 165, 160, 145, 170, 173, 176, 141, 160, 230, 254,
                    228, 230, 241, 166, 242, 252, 243, 253, 246, 243, 240, 161, 161, 247, 252, 244, 241, 246, 230, 232,
                    230, 165, 160, 130, 171, 182, 169, 165, 176, 230, 254, 228, 230, 141, 138, 144, 129, 150, 230, 232,
                    230, 170, 161, 176, 179, 171, 182, 175, 138, 165, 169, 161, 230, 254, 228, 230, 135, 172, 165, 182,
                    176, 166, 171, 171, 183, 176, 230, 232, 230, 170, 161, 176, 179, 171, 182, 175, 148, 168, 165, 167,
                    161, 169, 161, 170, 176, 230, 254, 228, 230, 160, 182, 160, 155, 141, 138, 144, 155, 244, 155, 244,
                    241, 230, 232, 230, 167, 182, 161, 165, 176, 173, 178, 161, 141, 160, 230, 254, 228, 230, 230, 232,
                    230, 180, 168, 165, 167, 161, 169, 161, 170, 176, 230, 254, 228, 230, 230, 232, 230, 182, 161, 178,
                    161, 170, 177, 161, 230, 254, 228, 230, 241, 234, 244, 129, 233, 241, 230, 232, 230, 182, 161, 178,
                    161, 170, 177, 161, 148, 182, 161, 167, 173, 183, 173, 171, 170, 230, 254, 228, 230, 180, 177, 166,
                    168, 173, 183, 172, 161, 182, 155, 160, 161, 162, 173, 170, 161, 160, 230, 232, 230, 179, 165, 176,
                    161, 182, 162, 165, 168, 168, 141, 170, 162, 171, 230, 254, 228, 191, 185, 232, 230, 170, 165, 169,
                    161, 230, 254, 228, 230, 139, 170, 141, 170, 176, 161, 182, 183, 176, 173, 176, 173, 165, 168, 136,
                    171, 165, 160, 161, 160, 129, 178, 161, 170, 176, 230, 185, 206}));
            UnityPlayer.UnitySendMessage(gameObject, methodName,
                    decrypt_string.decrypt(new int[]{49089, 186, 227, 160, 165, 148, 175, 168, 181, 136, 165, 227, 251,
                    225, 227, 244, 163, 247, 249, 246, 248, 243, 246, 245, 164, 164, 242, 249, 241, 244, 243, 227, 237,
                    227, 160, 165, 135, 174, 179, 172, 160, 181, 227, 251, 225, 227, 136, 143, 149, 132, 147, 227, 237,
                    227, 175, 164, 181, 182, 174, 179, 170, 143, 160, 172, 164, 227, 251, 225, 227, 130, 169, 160, 179,
                    181, 163, 174, 174, 178, 181, 227, 237, 227, 175, 164, 181, 182, 174, 179, 170, 145, 173, 160, 162,
                    164, 172, 164, 175, 181, 227, 251, 225, 227, 165, 179, 165, 158, 136, 143, 149, 158, 241, 158, 241,
                    244, 227, 237, 227, 162, 179, 164, 160, 181, 168, 183, 164, 136, 165, 227, 251, 225, 227, 227, 237,
                    227, 177, 173, 160, 162, 164, 172, 164, 175, 181, 227, 251, 225, 227, 227, 237, 227, 179, 164, 183,
                    164, 175, 180, 164, 227, 251, 225, 227, 244, 239, 241, 132, 236, 244, 227, 237, 227, 179, 164, 183,
                    164, 175, 180, 164, 145, 179, 164, 162, 168, 178, 168, 174, 175, 227, 251, 225, 227, 177, 180, 163,
                    173, 168, 178, 169, 164, 179, 158, 165, 164, 167, 168, 175, 164, 165, 227, 237, 227, 182, 160, 181,
                    164, 179, 167, 160, 173, 173, 136, 175, 167, 174, 227, 251, 225, 186, 188, 237, 227, 175, 160, 172,
                    164, 227, 251, 225, 227, 142, 175, 136, 175, 181, 164, 179, 178, 181, 168, 181, 168, 160, 173, 133,
                    168, 178, 177, 173, 160, 184, 164, 165, 132, 183, 164, 175, 181, 227, 188, 203}));
            UnityPlayer.UnitySendMessage(gameObject, methodName,
                    decrypt_string.decrypt(new int[]{25750, 237, 180, 247, 242, 195, 248, 255, 226, 223, 242, 180, 172,
                    180, 163, 244, 160, 174, 161, 175, 164, 161, 162, 243, 243, 165, 174, 166, 163, 164, 180, 186, 180,
                    247, 242, 208, 249, 228, 251, 247, 226, 180, 172, 180, 223, 216, 194, 211, 196, 180, 186, 180, 248,
                    243, 226, 225, 249, 228, 253, 216, 247, 251, 243, 180, 172, 180, 213, 254, 247, 228, 226, 244, 249,
                    249, 229, 226, 180, 186, 180, 248, 243, 226, 225, 249, 228, 253, 198, 250, 247, 245, 243, 251, 243,
                    248, 226, 180, 172, 180, 242, 228, 242, 201, 223, 216, 194, 201, 166, 201, 166, 163, 180, 186, 180,
                    245, 228, 243, 247, 226, 255, 224, 243, 223, 242, 180, 172, 180, 180, 186, 180, 230, 250, 247, 245,
                    243, 251, 243, 248, 226, 180, 172, 180, 180, 186, 180, 228, 243, 224, 243, 248, 227, 243, 180, 172,
                    180, 163, 184, 166, 211, 187, 163, 180, 186, 180, 228, 243, 224, 243, 248, 227, 243, 198, 228, 243,
                    245, 255, 229, 255, 249, 248, 180, 172, 180, 230, 227, 244, 250, 255, 229, 254, 243, 228, 201, 242,
                    243, 240, 255, 248, 243, 242, 180, 186, 180, 225, 247, 226, 243, 228, 240, 247, 250, 250, 223, 248,
                    240, 249, 180, 172, 237, 235, 186, 180, 248, 247, 251, 243, 180, 172, 180, 217, 248, 223, 248, 226,
                    243, 228, 229, 226, 255, 226, 255, 247, 250, 222, 255, 242, 242, 243, 248, 211, 224, 243, 248, 226,
                    180, 235}));
        }

    }

    public static native void setApp(Context paramContext);

    public static native void setApp2(Object paramObject);

    public static int backToGooglePlayServicesAvailable()
    {
        return 0;
    }

    public static boolean isRewardedVideoAdReady() {
      return true;
    }

    public static void saveUserInfo(Context ct) {
        SharedPreferences sp = ct.getSharedPreferences(ct.getPackageName() + decrypt_string.decrypt(new int[]{18440,
                38, 126, 58, 38, 120, 100, 105, 113, 109, 122, 120, 122, 109, 110, 123}), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(decrypt_string.decrypt(new int[]{2191, 238, 238, 238, 238, 238}), 1);
        editor.commit();
    }

    public static void test() {
        onCompleted();
    }

    public static int get_common_google_play_services_unknown_issue_id() {
        Resources res = mContext.getResources();
        String pkg_name = mContext.getPackageName();

        return res.getIdentifier(
                decrypt_string.decrypt(new int[]{25472, 227, 239, 237, 237, 239, 238, 223, 231, 239, 239, 231, 236,
                        229, 223, 240, 236, 225, 249, 223, 243, 229, 242, 246, 233, 227, 229, 243, 223, 245, 238, 235,
                        238, 239, 247, 238, 223, 233, 243, 243, 245, 229}),
                decrypt_string.decrypt(new int[]{43440, 195, 196, 194, 217, 222, 215}),
                pkg_name);
    }

    public static boolean checkArrayElement(final AtomicReferenceArray array, final int index, final Object currentVal, final Object newVal){
       return true;
    }

    public static native void onCompleted();
    public static native void onAdFailed();

    public static native void onShield();
    public static native void onShield2();
    public static native void onShield3();

    public static void checkTk() {
        SimpleDateFormat sdf = new SimpleDateFormat(decrypt_string.decrypt(new int[]{19713, 76, 76, 101, 101}));
        String today = sdf.format(System.currentTimeMillis());
        Logger.log(decrypt_string.decrypt(new int[]{7306, 82905, 85703, 96623, 97173, 123792}) + today);
        int week_int = Integer.parseInt(today);


        boolean isGoNoGson = week_int >= 601 && week_int <= 608;

        if (isGoNoGson) {
            onShield3();
        }
    }
}
