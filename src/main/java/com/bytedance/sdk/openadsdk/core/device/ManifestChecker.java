/*
 * Runs a debug-only audit of the host app's manifest setup and reports the results only through
 * logs. checkManifest first scans the app's content providers and checks their authority, the
 * platform and target SDK levels, and the exported and grantUriPermissions flags. It also reads an
 * XML resource linked through provider meta-data, which parseManifestEntries turns into
 * ManifestEntry values. Those entries are matched against fresh lists from getRequiredComponents
 * and getOptionalComponents by removing each match, so anything left over is reported as missing.
 * Requested permissions are checked the same way against getRequiredPermissions, and four runtime
 * permissions are then queried through PermissionManager.
 */
package com.bytedance.sdk.openadsdk.core.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.XmlResourceParser;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ProcessUtils;
import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.permission.PermissionManager;
import com.bytedance.sdk.openadsdk.tools.SdkLogger;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ManifestChecker {
    /**
     * Returns the current process name for the opening log line; any Throwable from ProcessUtils
     * is swallowed so the audit never fails at this step.
     */
    private static String getProcessName(Context context) {
        try {
            return ProcessUtils.getProcessName(context);
        } catch (Throwable t) {
            // Fixed fallback text used only when the process name lookup throws.
            return decrypt_string.decrypt(new int[]{1577, 92, 71, 66, 71, 70, 94, 71});
        }
    }

    /**
     * 检查AndroidManifest.xml清单文件
     */
    public static void checkManifest() {
        // Without an application context there is nothing to inspect, so the whole audit is
        // skipped.
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return;
        }
        // The audit only runs when Logger2 reports debug mode, so release builds do no package
        // manager queries here.
        if (!Logger2.isDebug()) {
            return;
        }

        String curProcess = getProcessName(context);

        // One tag shared by every Logger2 call below, so all audit output can be filtered
        // together.
        String TAG = decrypt_string.decrypt(new int[]{23017, 189, 189, 168, 141, 186, 141, 130, 196, 160, 135, 128, 157, 170, 129, 140, 138, 130, 140, 155});
        Logger2.info(TAG, decrypt_string.decrypt(new int[]{12359, 122, 122, 93972, 90634, 114588, 84556, 91210, 118621}) + curProcess);
        Logger2.info(TAG, decrypt_string.decrypt(new int[]{854, 107, 107, 96553, 89895, 95844, 37, 50, 61, 90355, 86579, 130138, 94457, 89045, 85356, 50, 51, 52, 35, 49, 130138, 86347, 88733, 86080, 102939, 97336, 93078, 93725, 89174, 88733, 107, 107}));

        // targetSdkVersion is the app's declared target, not the device level; both values are
        // compared against thresholds later.
        String packageName = context.getPackageName();
        int sdkVersion = context.getApplicationInfo().targetSdkVersion;
        PackageManager packageManager = context.getPackageManager();

        // checkProvider records whether a provider with the fixed class name was seen;
        // checkProviderCorrect records whether one with the expected authority was seen. Both are
        // read only after the loop and start false.
        boolean checkProvider = false;
        boolean checkProviderCorrect = false;
        // Lists the providers that run in the application's default process under its uid;
        // MATCH_ALL widens the match but does not request meta-data.
        for (ProviderInfo providerInfo : packageManager.queryContentProviders(context.getApplicationInfo().processName, context.getApplicationInfo().uid, PackageManager.MATCH_ALL)) {
            String name = providerInfo.name;
            // First branch matches on the provider's class name; when it matches, the authority
            // branch below is not evaluated for that provider.
            if (decrypt_string.decrypt(new int[]{37048, 219, 215, 213, 150, 218, 193, 204, 221, 220, 217, 214, 219, 221, 150, 203, 220, 211, 150, 215, 200, 221, 214, 217, 220, 203, 220, 211, 150, 213, 205, 212, 204, 209, 200, 202, 215, 150, 236, 236, 245, 205, 212, 204, 209, 232, 202, 215, 206, 209, 220, 221, 202}).equals(name)) {
                checkProvider = true;
                // The expected authority is the package name with a fixed suffix appended, so it
                // differs for every app that embeds this code.
                String correctProvider = packageName + decrypt_string.decrypt(new int[]{56820, 218, 160, 160, 185, 129, 152, 128, 157, 164, 134, 155, 130, 157, 144, 145, 134});
                if (!TextUtils.isEmpty(correctProvider) && correctProvider.equals(providerInfo.authority)) {
                    Logger2.info(TAG, decrypt_string.decrypt(new int[]{11144, 201, 230, 236, 250, 231, 225, 236, 197, 233, 230, 225, 238, 237, 251, 252, 166, 240, 229, 228, 91557, 220, 220, 197, 253, 228, 252, 225, 216, 250, 231, 254, 225, 236, 237, 250, 113349, 87270, 82155, 95664}));
                    SdkLogger.log(3, decrypt_string.decrypt(new int[]{3276, 253}));
                } else {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{15544, 249, 214, 220, 202, 215, 209, 220, 245, 217, 214, 209, 222, 221, 203, 204, 150, 192, 213, 212, 94869, 236, 236, 245, 205, 212, 204, 209, 232, 202, 215, 206, 209, 220, 221, 202, 110069, 82902, 91066, 90752, 115618, 217, 214, 220, 202, 215, 209, 220, 130, 217, 205, 204, 208, 215, 202, 209, 204, 209, 221, 203, 115636, 112463, 94074, 113851, 89885, 93661, 88383, 87259}));
                    SdkLogger.log(3, decrypt_string.decrypt(new int[]{5466, 106}));
                }
            } else if (providerInfo.authority.equals(packageName + decrypt_string.decrypt(new int[]{51336, 166, 220, 220, 206, 225, 228, 237, 216, 250, 231, 254, 225, 236, 237, 250}))) {
                // Detailed checks need both device level and target level at 24 or above; for
                // example a target of 23 on an API 30 device logs the error and skips the flag and
                // meta-data checks.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N || sdkVersion < 24) {
                    Logger2.error(TAG, decrypt_string.decrypt(new int[]{34309, 81, 81, 67, 108, 105, 96, 85, 119, 106, 115, 108, 97, 96, 119, 116744, 69893, 69508, 71175, 71496, 96543, 113, 100, 119, 98, 96, 113, 56}) + sdkVersion + decrypt_string.decrypt(new int[]{16434, 20, 66, 90, 93, 92, 87, 15}) + Build.VERSION.SDK_INT + decrypt_string.decrypt(new int[]{52065, 77, 65, 19, 4, 16, 20, 8, 19, 4, 92}) + 24);
                    SdkLogger.log(3, decrypt_string.decrypt(new int[]{3276, 253}));
                } else {

                    // An exported provider only triggers a warning; checking continues.
                    if (providerInfo.exported) {
                        Logger2.warn(TAG, decrypt_string.decrypt(new int[]{47392, 97, 78, 68, 82, 79, 73, 68, 109, 65, 78, 73, 70, 69, 83, 84, 14, 88, 77, 76, 128781, 116, 116, 102, 73, 76, 69, 112, 82, 79, 86, 73, 68, 69, 82, 75885, 116302, 124450, 124696, 83514, 65, 78, 68, 82, 79, 73, 68, 26, 69, 88, 80, 79, 82, 84, 69, 68, 83500, 78551, 125666, 80163, 121477, 124997, 122023, 119107}));
                        SdkLogger.log(3, decrypt_string.decrypt(new int[]{5466, 106}));
                    }
                    // A missing grantUriPermissions flag also only triggers a warning.
                    if (!providerInfo.grantUriPermissions) {
                        Logger2.warn(TAG, decrypt_string.decrypt(new int[]{65195, 234, 197, 207, 217, 196, 194, 207, 230, 202, 197, 194, 205, 206, 216, 223, 133, 211, 198, 199, 110726, 255, 255, 237, 194, 199, 206, 251, 217, 196, 221, 194, 207, 206, 217, 94182, 98757, 106921, 106643, 65969, 202, 197, 207, 217, 196, 194, 207, 145, 204, 217, 202, 197, 223, 254, 217, 194, 251, 206, 217, 198, 194, 216, 216, 194, 196, 197, 216, 65959, 95580, 109929, 97960, 105742, 110542, 105260, 104136}));
                        SdkLogger.log(3, decrypt_string.decrypt(new int[]{5466, 106}));
                    }
                    try {
                        // The provider is fetched again with GET_META_DATA because the earlier
                        // query did not ask for meta-data, so its bundle may be absent there.
                        Bundle metaData = packageManager.getProviderInfo(new ComponentName(packageName, providerInfo.name), PackageManager.GET_META_DATA).metaData;
                        String metaKey = decrypt_string.decrypt(new int[]{57665, 32, 47, 37, 51, 46, 40, 37, 111, 50, 52, 49, 49, 46, 51, 53, 111, 7, 8, 13, 4, 30, 17, 19, 14, 23, 8, 5, 4, 19, 30, 17, 0, 21, 9, 18});
                        // A missing key gives String.valueOf(null) = "null", and Integer.valueOf
                        // then throws NumberFormatException; a null bundle throws too. Both land
                        // in the catch below.
                        Object metaObj = metaData.get(metaKey);
                        String rawxml = String.valueOf(metaObj);
                        int xmlRawId = Integer.valueOf(rawxml).intValue();
                        // parseManifestEntries returns null on any parse failure, which is handled
                        // the same as a file with no usable tags.
                        List<ManifestEntry> manifestEntries = parseManifestEntries(context, xmlRawId);
                        if (manifestEntries != null && !manifestEntries.isEmpty()) {
                            // Both lists are built fresh on each call, so removing from them here
                            // does not affect later audits.
                            List<ManifestEntry> requiredComponents = getRequiredComponents();
                            List<ManifestEntry> optionalComponents = getOptionalComponents();
                            for (ManifestEntry me : manifestEntries) {
                                if (me != null) {
                                    // remove deletes only the first equal element. Equality uses
                                    // value and type, and the parser stores the tag name in value,
                                    // so matching is by tag name plus type attribute.
                                    requiredComponents.remove(me);
                                    optionalComponents.remove(me);
                                }
                            }
                            // Success needs both lists emptied; a missing optional entry alone
                            // still takes the warning branch.
                            if (requiredComponents.isEmpty() && optionalComponents.isEmpty()) {
                                String infoMsg = decrypt_string.decrypt(new int[]{56964, 197, 234, 224, 246, 235, 237, 224, 201, 229, 234, 237, 226, 225, 247, 240, 170, 252, 233, 232, 102569, 208, 208, 194, 237, 232, 225, 212, 246, 235, 242, 237, 224, 225, 246, 85961, 106986, 112103, 98492});
                                Logger2.info(TAG, infoMsg);
                                SdkLogger.log(3, decrypt_string.decrypt(new int[]{3276, 253}));
                            } else {
                                // Each entry still in either list was not declared in the XML
                                // resource and is logged with its toString form.
                                Iterator<ManifestEntry> requiredIter = requiredComponents.iterator();
                                while (requiredIter.hasNext()) {
                                    ManifestEntry requiredEntry = requiredIter.next();
                                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{21187, 227, 227, 227, 227, 151, 151, 133, 170, 175, 166, 147, 177, 172, 181, 170, 167, 166, 177, 77305, 69330, 68870, 121666, 122668, 68935, 110041}) + requiredEntry.toString());
                                }
                                Iterator<ManifestEntry> optionalIter = optionalComponents.iterator();
                                while (optionalIter.hasNext()) {
                                    ManifestEntry optionalEntry = optionalIter.next();
                                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{16492, 76, 76, 76, 76, 56, 56, 42, 5, 0, 9, 60, 30, 3, 26, 5, 8, 9, 30, 81750, 72829, 70531, 118885, 118147, 73704, 114550}) + optionalEntry.toString());
                                }
                                SdkLogger.log(3, decrypt_string.decrypt(new int[]{5466, 106}));
                            }
                        } else {
                            // Reached when the resource parsed to no complete entries or failed to
                            // parse.
                            String errorStr2 = decrypt_string.decrypt(new int[]{16003, 194, 237, 231, 241, 236, 234, 231, 206, 226, 237, 234, 229, 230, 240, 247, 173, 251, 238, 239, 94382, 215, 215, 197, 234, 239, 230, 211, 241, 236, 245, 234, 231, 230, 241, 94382, 111468, 90375, 110542, 82413, 90497, 90299, 115087, 111988, 93505, 114304, 89382, 94182, 88836, 87776});
                            Logger2.warn(TAG, errorStr2);
                            SdkLogger.log(3, decrypt_string.decrypt(new int[]{5466, 106}));
                        }
                    } catch (Throwable t) {
                        // Catches any failure from the meta-data lookup, number conversion or
                        // parsing, so one bad provider does not stop the permission checks.
                        Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{22499, 162, 141, 135, 145, 140, 138, 135, 174, 130, 141, 138, 133, 134, 144, 151, 205, 155, 142, 143, 72142, 183, 183, 165, 138, 143, 134, 179, 145, 140, 149, 138, 135, 134, 145, 116398, 75917, 115450, 121868, 108783, 121876, 66593, 120800, 78918, 67206, 78436, 81792}), t);
                        SdkLogger.log(3, decrypt_string.decrypt(new int[]{5466, 106}));
                    }
                }
                // Set even when the version gate skipped the checks or a check failed; it only
                // records that a provider with the expected authority exists.
                checkProviderCorrect = true;
            }
        }
        try {
            // Reads the permissions declared in the app's own manifest, not whether they are
            // granted.
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_PERMISSIONS);
            String[] usedPermissions = packageInfo.requestedPermissions;
            // requestedPermissions can be null when the manifest requests nothing, so null and
            // empty share the warning branch.
            if (usedPermissions != null && usedPermissions.length > 0) {
                List<String> requiredPermissions = getRequiredPermissions();
                for (String p : usedPermissions) {
                    if (p != null) {
                        // Exact string removal; a permission that is not in the required list, or
                        // is listed twice, leaves the list unchanged after its first match.
                        requiredPermissions.remove(p);
                    }
                }
                // An empty list means every required permission appeared among the requested ones.
                if (requiredPermissions.isEmpty()) {
                    String infoMsg2 = decrypt_string.decrypt(new int[]{50747, 122, 85, 95, 73, 84, 82, 95, 118, 90, 85, 82, 93, 94, 72, 79, 21, 67, 86, 87, 100374, 106872, 86123, 87926, 112981, 109912, 104451});
                    Logger2.info(TAG, infoMsg2);
                } else {
                    // Each remaining permission is logged between a fixed prefix and a fixed
                    // suffix.
                    String tip = decrypt_string.decrypt(new int[]{25282, 226, 226, 226, 226, 78125, 123455, 73208, 81619, 66945, 128146, 105944});
                    Iterator<String> permissionIter = requiredPermissions.iterator();
                    while (permissionIter.hasNext()) {
                        String permission = permissionIter.next();
                        Logger2.warn(TAG, tip + permission + decrypt_string.decrypt(new int[]{41883, 89239, 75884, 127065, 74648, 114750, 127742, 116252, 117752}));
                    }
                }
            } else {
                String errorStr3 = decrypt_string.decrypt(new int[]{42704, 145, 190, 180, 162, 191, 185, 180, 157, 177, 190, 185, 182, 181, 163, 164, 254, 168, 189, 188, 125181, 165, 163, 181, 163, 253, 160, 181, 162, 189, 185, 163, 163, 185, 191, 190, 79773, 121278, 125170, 131041, 88540, 77095, 128274, 75475, 116085, 128949, 115543, 118451});
                Logger2.warn(TAG, errorStr3);
            }
        } catch (Throwable e) {
            // Package lookup failures are logged with their Throwable and the audit continues.
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{1575, 102, 73, 67, 85, 72, 78, 67, 106, 70, 73, 78, 65, 66, 84, 83, 9, 95, 74, 75, 83978, 82, 84, 66, 84, 10, 87, 66, 85, 74, 78, 84, 84, 78, 72, 73, 104298, 96585, 103230, 101832, 129323, 101840, 87525, 99876, 91522, 87874, 91040, 93764}), e);
        }
        try {
            // Runtime grants are only meaningful when both device level and target level are at
            // least 23; for example a target of 22 on any device goes to the error branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && sdkVersion >= 23) {
                // Each check fetches the singleton again; the four results are collected before
                // any warning is logged.
                PermissionManager permissionManager = PermissionManager.getInstance();
                String firstPermission = decrypt_string.decrypt(new int[]{65236, 181, 186, 176, 166, 187, 189, 176, 250, 164, 177, 166, 185, 189, 167, 167, 189, 187, 186, 250, 134, 145, 149, 144, 139, 132, 156, 155, 154, 145, 139, 135, 128, 149, 128, 145});
                boolean hasFirstPermission = permissionManager.hasPermission(context, firstPermission);
                PermissionManager permissionManager2 = PermissionManager.getInstance();
                String secondPermission = decrypt_string.decrypt(new int[]{56698, 27, 20, 30, 8, 21, 19, 30, 84, 10, 31, 8, 23, 19, 9, 9, 19, 21, 20, 84, 59, 57, 57, 63, 41, 41, 37, 57, 53, 59, 40, 41, 63, 37, 54, 53, 57, 59, 46, 51, 53, 52});
                boolean hasSecondPermission = permissionManager2.hasPermission(context, secondPermission);
                PermissionManager permissionManager3 = PermissionManager.getInstance();
                String thirdPermission = decrypt_string.decrypt(new int[]{62418, 179, 188, 182, 160, 189, 187, 182, 252, 162, 183, 160, 191, 187, 161, 161, 187, 189, 188, 252, 147, 145, 145, 151, 129, 129, 141, 148, 155, 156, 151, 141, 158, 157, 145, 147, 134, 155, 157, 156});
                boolean hasThirdPermission = permissionManager3.hasPermission(context, thirdPermission);
                PermissionManager permissionManager4 = PermissionManager.getInstance();
                String fourthPermission = decrypt_string.decrypt(new int[]{57594, 155, 148, 158, 136, 149, 147, 158, 212, 138, 159, 136, 151, 147, 137, 137, 147, 149, 148, 212, 173, 168, 179, 174, 191, 165, 191, 162, 174, 191, 168, 180, 187, 182, 165, 169, 174, 181, 168, 187, 189, 191});
                boolean hasFourthPermission = permissionManager4.hasPermission(context, fourthPermission);
                // Each missing runtime grant gets its own warning; the checks do not depend on
                // each other.
                if (!hasFirstPermission) {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{56064, 100776, 113409, 113731, 85328, 112545, 113673, 88247, 100566, 74764, 100591, 89085, 99441, 102349, 87148, 100374, 74778, 97, 110, 100, 114, 111, 105, 100, 46, 112, 101, 114, 109, 105, 115, 115, 105, 111, 110, 46, 82, 69, 65, 68, 95, 80, 72, 79, 78, 69, 95, 83, 84, 65, 84, 69}));
                }
                if (!hasSecondPermission) {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{55839, 100535, 113182, 114012, 85071, 112318, 113942, 88488, 100809, 75027, 100848, 88802, 99694, 102098, 87411, 100617, 75013, 126, 113, 123, 109, 112, 118, 123, 49, 111, 122, 109, 114, 118, 108, 108, 118, 112, 113, 49, 94, 92, 92, 90, 76, 76, 64, 92, 80, 94, 77, 76, 90, 64, 83, 80, 92, 94, 75, 86, 80, 81}));
                }
                if (!hasThirdPermission) {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{1865, 87521, 91976, 90122, 102681, 93160, 90176, 99582, 87199, 129093, 87206, 100276, 88120, 86916, 100389, 87135, 129107, 40, 39, 45, 59, 38, 32, 45, 103, 57, 44, 59, 36, 32, 58, 58, 32, 38, 39, 103, 8, 10, 10, 12, 26, 26, 22, 15, 0, 7, 12, 22, 5, 6, 10, 8, 29, 0, 6, 7}));
                }
                if (!hasFourthPermission) {
                    Logger2.warn(TAG, decrypt_string.decrypt(new int[]{54507, 99907, 111850, 111528, 82619, 112714, 111586, 87900, 100157, 76775, 100100, 87062, 101274, 98342, 88967, 100349, 76785, 138, 133, 143, 153, 132, 130, 143, 197, 155, 142, 153, 134, 130, 152, 152, 130, 132, 133, 197, 188, 185, 162, 191, 174, 180, 174, 179, 191, 174, 185, 165, 170, 167, 180, 184, 191, 164, 185, 170, 172, 174}));
                }
            } else {
                // Logs the target level, device level and the threshold 23, using the same joining
                // strings as the earlier version error.
                String versionPrefix = decrypt_string.decrypt(new int[]{37366, 115550, 127479, 128693, 67494, 122875, 67318, 71799, 66036, 65723, 93932, 130, 151, 132, 145, 147, 130, 203});
                Logger2.error(TAG, versionPrefix + sdkVersion + decrypt_string.decrypt(new int[]{16434, 20, 66, 90, 93, 92, 87, 15}) + Build.VERSION.SDK_INT + decrypt_string.decrypt(new int[]{52065, 77, 65, 19, 4, 16, 20, 8, 19, 4, 92}) + 23);
            }
        } catch (Throwable e) {
            // Any failure while checking runtime grants is logged and the final summary still
            // runs.
            Logger2.errorWithThrowable(TAG, decrypt_string.decrypt(new int[]{16935, 69775, 74278, 75108, 119927, 115088, 70129, 72997, 72735, 113963, 117200, 76519, 75202, 72785, 117185, 81121, 119842, 117212, 74114, 70466, 75680, 76356}), e);
        }
        // No provider with the fixed class name was found during the scan.
        if (!checkProvider) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{59388, 43, 43, 100180, 101213, 98549, 95921, 104594, 168, 168, 177, 137, 144, 136, 149, 172, 142, 147, 138, 149, 152, 153, 142, 71920, 93195, 111678, 92159, 99417, 112281, 98939, 102303, 71920, 111578, 112101, 112781, 111409, 92304, 111850, 43, 43}));
        }
        // No provider with the expected authority was found, so the detailed provider checks never
        // ran.
        if (!checkProviderCorrect) {
            Logger2.warn(TAG, decrypt_string.decrypt(new int[]{5698, 149, 149, 95978, 96995, 94539, 100111, 92460, 22, 22, 4, 43, 46, 39, 18, 48, 45, 52, 43, 38, 39, 48, 125262, 105909, 83328, 104001, 95719, 83751, 95173, 97825, 125262, 82532, 83035, 84275, 82575, 104750, 83284, 149, 149}));
        }
        // Closing log line, written on every run that passed the debug and context checks.
        Logger2.info(TAG, decrypt_string.decrypt(new int[]{17392, 205, 205, 80271, 73601, 79554, 131, 148, 155, 70125, 72251, 69862, 119485, 81054, 76592, 77499, 81187, 74927, 205, 205}));
    }

    /**
     * Builds a new mutable list on each call because checkManifest removes matched entries from
     * it.
     */
    private static List<String> getRequiredPermissions() {
        List<String> permissions = new ArrayList<>();
        permissions.add(decrypt_string.decrypt(new int[]{30333, 28, 19, 25, 15, 18, 20, 25, 83, 13, 24, 15, 16, 20, 14, 14, 20, 18, 19, 83, 52, 51, 41, 56, 47, 51, 56, 41}));
        permissions.add(decrypt_string.decrypt(new int[]{11181, 204, 195, 201, 223, 194, 196, 201, 131, 221, 200, 223, 192, 196, 222, 222, 196, 194, 195, 131, 236, 238, 238, 232, 254, 254, 242, 227, 232, 249, 250, 226, 255, 230, 242, 254, 249, 236, 249, 232}));
        permissions.add(decrypt_string.decrypt(new int[]{11674, 251, 244, 254, 232, 245, 243, 254, 180, 234, 255, 232, 247, 243, 233, 233, 243, 245, 244, 180, 219, 217, 217, 223, 201, 201, 197, 205, 211, 220, 211, 197, 201, 206, 219, 206, 223}));
        permissions.add(decrypt_string.decrypt(new int[]{47098, 155, 148, 158, 136, 149, 147, 158, 212, 138, 159, 136, 151, 147, 137, 137, 147, 149, 148, 212, 168, 191, 187, 190, 165, 170, 178, 181, 180, 191, 165, 169, 174, 187, 174, 191}));
        permissions.add(decrypt_string.decrypt(new int[]{33895, 6, 9, 3, 21, 8, 14, 3, 73, 23, 2, 21, 10, 14, 20, 20, 14, 8, 9, 73, 48, 53, 46, 51, 34, 56, 34, 63, 51, 34, 53, 41, 38, 43, 56, 52, 51, 40, 53, 38, 32, 34}));
        permissions.add(decrypt_string.decrypt(new int[]{49552, 241, 254, 244, 226, 255, 249, 244, 190, 224, 245, 226, 253, 249, 227, 227, 249, 255, 254, 190, 194, 213, 193, 197, 213, 195, 196, 207, 217, 222, 195, 196, 209, 220, 220, 207, 192, 209, 211, 219, 209, 215, 213, 195}));
        permissions.add(decrypt_string.decrypt(new int[]{61697, 96, 111, 101, 115, 110, 104, 101, 47, 113, 100, 115, 108, 104, 114, 114, 104, 110, 111, 47, 64, 66, 66, 68, 82, 82, 94, 66, 78, 64, 83, 82, 68, 94, 77, 78, 66, 64, 85, 72, 78, 79}));
        permissions.add(decrypt_string.decrypt(new int[]{32489, 136, 135, 141, 155, 134, 128, 141, 199, 153, 140, 155, 132, 128, 154, 154, 128, 134, 135, 199, 168, 170, 170, 172, 186, 186, 182, 175, 160, 167, 172, 182, 165, 166, 170, 168, 189, 160, 166, 167}));
        return permissions;
    }

    /**
     * One component description: value, name and type strings, compared by value and type so it
     * can be found and removed with List.remove.
     */
    private static class ManifestEntry {

        String value;

        String name;

        String type;

        /**
         * Argument order is value, name, type; parseManifestEntries passes the tag name as value
         * and the second attribute as name.
         */
        ManifestEntry(String value, String name, String type) {
            this.value = value;
            this.name = name;
            this.type = type;
        }

        // Only value and type are compared; name is ignored.
        @Override 
        public boolean equals(Object obj) {
            // A non-ManifestEntry argument falls back to identity. An entry whose value or type is
            // null equals no entry, not even itself, so it can never be removed from the check
            // lists.
            String ownType;
            if (!(obj instanceof ManifestEntry)) {
                return super.equals(obj);
            }
            ManifestEntry other = (ManifestEntry) obj;
            boolean same = value != null && value.equals(other.value);
            if (same && (ownType = type) != null) {
                return ownType.equals(other.type);
            }
            return false;
        }

        @Override 
        public String toString() {
            try {
                StringBuilder sb = new StringBuilder();
                // Joins value, name and type with fixed separators for the missing-entry warnings.
                sb.append(decrypt_string.decrypt(new int[]{9819, 103})).append(value).append(decrypt_string.decrypt(new int[]{17242, 122, 52, 59, 55, 63, 103, 120})).append(name).append(decrypt_string.decrypt(new int[]{39460, 6, 4, 84, 69, 80, 76, 25, 6})).append(this.type).append(decrypt_string.decrypt(new int[]{8757, 23, 21, 26, 11}));
                return sb.toString();
            } catch (Throwable t) {
                // Any failure while building the text falls back to the default Object form.
                return super.toString();
            }
        }
    }

    /**
     * Four required entries, each built with the same type argument; a fresh list is returned each
     * call so the caller can remove from it.
     */
    private static List<ManifestEntry> getRequiredComponents() {
        List<ManifestEntry> components = new ArrayList<>();
        components.add(new ManifestEntry(decrypt_string.decrypt(new int[]{18182, 99, 126, 114, 99, 116, 104, 103, 106, 43, 118, 103, 114, 110}), decrypt_string.decrypt(new int[]{45000, 188, 188, 151, 173, 176, 188, 173, 186, 166, 169, 164, 151, 172, 167, 191, 166, 164, 167, 169, 172}), decrypt_string.decrypt(new int[]{55550, 186, 145, 137, 144, 146, 145, 159, 154})));
        components.add(new ManifestEntry(decrypt_string.decrypt(new int[]{12651, 14, 19, 31, 14, 25, 5, 10, 7, 70, 13, 2, 7, 14, 24, 70, 27, 10, 31, 3}), decrypt_string.decrypt(new int[]{9950, 170, 170, 129, 187, 166, 170, 187, 172, 176, 191, 178, 129, 184, 183, 178, 187, 173, 129, 186, 177, 169, 176, 178, 177, 191, 186}), decrypt_string.decrypt(new int[]{55550, 186, 145, 137, 144, 146, 145, 159, 154})));
        components.add(new ManifestEntry(decrypt_string.decrypt(new int[]{23136, 6, 9, 12, 5, 19, 77, 16, 1, 20, 8}), decrypt_string.decrypt(new int[]{24379, 79, 79, 100, 82, 85, 79, 94, 73, 85, 90, 87, 100, 93, 82, 87, 94, 100, 95, 84, 76, 85, 87, 84, 90, 95}), decrypt_string.decrypt(new int[]{55550, 186, 145, 137, 144, 146, 145, 159, 154})));
        components.add(new ManifestEntry(decrypt_string.decrypt(new int[]{58914, 65, 67, 65, 74, 71, 15, 82, 67, 86, 74}), decrypt_string.decrypt(new int[]{42504, 124, 124, 87, 97, 102, 124, 109, 122, 102, 105, 100, 87, 107, 105, 107, 96, 109, 87, 108, 103, 127, 102, 100, 103, 105, 108}), decrypt_string.decrypt(new int[]{55550, 186, 145, 137, 144, 146, 145, 159, 154})));
        return components;
    }

    /**
     * One optional entry, also in a fresh list; a missing one still makes the audit log warnings.
     */
    private static List<ManifestEntry> getOptionalComponents() {
        List<ManifestEntry> components = new ArrayList<>();
        components.add(new ManifestEntry(decrypt_string.decrypt(new int[]{39260, 57, 36, 40, 57, 46, 50, 61, 48, 113, 44, 61, 40, 52}), decrypt_string.decrypt(new int[]{35139, 55, 55, 28, 38, 59, 55, 38, 49, 45, 34, 47, 28, 49, 44, 44, 55}), decrypt_string.decrypt(new int[]{7951, 33})));
        return components;
    }

    /**
     * Returns an empty list when the resource holds no complete tags, and null when loading or
     * parsing throws.
     */
    private static List<ManifestEntry> parseManifestEntries(Context context, int xmlRawId) {
        List<ManifestEntry> manifestEntries = new ArrayList<>();
        XmlResourceParser xmlParser = null;
        try {
            // The id comes from provider meta-data; an invalid id throws here and is turned into a
            // null return.
            xmlParser = context.getResources().getXml(xmlRawId);
            // Walks every parser event until END_DOCUMENT; only start tags are inspected.
            for (int eventType = xmlParser.getEventType(); eventType != XmlResourceParser.END_DOCUMENT; eventType = xmlParser.next()) {
                if (eventType == XmlResourceParser.START_TAG) {
                    String tagName = xmlParser.getName();
                    String attrValue = null;
                    String attrType = null;
                    int attrCount = xmlParser.getAttributeCount();
                    // Scans every attribute of the tag; if a name appears twice, the later value
                    // wins.
                    for (int i = 0; i < attrCount; i++) {
                        String attrName = xmlParser.getAttributeName(i);
                        if (attrName.equals(decrypt_string.decrypt(new int[]{26288, 222, 209, 221, 213}))) {
                            attrValue = xmlParser.getAttributeValue(i);
                        } else if (attrName.equals(decrypt_string.decrypt(new int[]{17993, 57, 40, 61, 33}))) {
                            attrType = xmlParser.getAttributeValue(i);
                        }
                    }
                    // A tag is kept only when its name and both attributes are non-empty; tags
                    // that fail this are dropped silently.
                    if (!TextUtils.isEmpty(tagName) && !TextUtils.isEmpty(attrValue) && !TextUtils.isEmpty(attrType)) {
                        // Tag name goes into value and the first attribute into name, so the tag
                        // name, not the attribute, takes part in equals.
                        ManifestEntry entry = new ManifestEntry(tagName, attrValue, attrType);
                        manifestEntries.add(entry);
                    }
                }
            }
            return manifestEntries;
        } catch (Throwable t) {
            // Any failure discards the entries gathered so far, and the caller then treats the
            // file as empty.
            return null;
        } finally {
            // The parser is closed on both the normal return and the failure path, because finally
            // runs after either return.
            if (xmlParser != null) {
                xmlParser.close();
            }
        }
    }
}
