package com.vivo.unionsdk.client;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import com.common.decrypt_string;
import com.vivo.sdkplugin.standin.UnionServiceStandIn;

import org.robolectric.shadows.ShadowBuild;

/**
 * Puts the vivo service app stand-in on the device: its package (under each text the code's hidden
 * names give) with a version below 600, its bound service, and a vivo phone.
 */
public final class ServiceAppSupport {
    // the service app's package as the code names it in its several places
    private static final int[][] SERVICE_PACKAGE = {
            {20030, 93, 81, 83, 16, 72, 87, 72, 81, 16, 77, 90, 85, 78, 82, 75, 89, 87, 80},
            {11683, 192, 204, 206, 141, 213, 202, 213, 204, 141, 208, 199, 200, 211, 207, 214, 196, 202, 205},
            {15592, 139, 135, 133, 198, 158, 129, 158, 135, 198, 155, 140, 131, 152, 132, 157, 143, 129, 134},
            {1614, 45, 33, 35, 96, 56, 39, 56, 33, 96, 61, 42, 37, 62, 34, 59, 41, 39, 32},
            {19476, 119, 123, 121, 58, 98, 125, 98, 123, 58, 103, 112, 127, 100, 120, 97, 115, 125, 122},
            {22557, 126, 114, 112, 51, 107, 116, 107, 114, 51, 110, 121, 118, 109, 113, 104, 122, 116, 115},
            {23928, 27, 23, 21, 86, 14, 17, 14, 23, 86, 11, 28, 19, 8, 20, 13, 31, 17, 22},
            {25781, 214, 218, 216, 155, 195, 220, 195, 218, 155, 198, 209, 222, 197, 217, 192, 210, 220, 219},
            {42675, 208, 220, 222, 157, 197, 218, 197, 220, 157, 192, 215, 216, 195, 223, 198, 212, 218, 221},
            {49121, 130, 142, 140, 207, 151, 136, 151, 142, 207, 146, 133, 138, 145, 141, 148, 134, 136, 143},
            {57034, 169, 165, 167, 228, 188, 163, 188, 165, 228, 185, 174, 161, 186, 166, 191, 173, 163, 164},
            {62843, 24, 20, 22, 85, 13, 18, 13, 20, 85, 8, 31, 16, 11, 23, 14, 28, 18, 21},
            {63612, 31, 19, 17, 82, 10, 21, 10, 19, 82, 15, 24, 23, 12, 16, 9, 27, 21, 18},
            {7057, 242, 254, 252, 191, 231, 248, 231, 254, 191, 226, 245, 250, 225, 253, 228, 246, 248, 255},
            {9247, 124, 112, 114, 49, 105, 118, 105, 112, 49, 108, 123, 116, 111, 115, 106, 120, 118, 113},
            {60487, 36, 40, 42, 105, 49, 46, 49, 40, 105, 52, 35, 44, 55, 43, 50, 32, 46, 41},
    };
    // RemoteServiceClient's bind target
    private static final int[] BIND_PACKAGE = {14456, 27, 23, 21, 86, 14, 17, 14, 23, 86, 11, 28, 19, 8, 20, 13, 31, 17, 22};
    private static final int[] BIND_CLASS = {31741, 158, 146, 144, 211, 139, 148, 139, 146, 211, 141, 145, 136, 154, 148, 147, 211, 156, 148, 153, 145, 211, 177, 146, 154, 148, 147, 188, 158, 158, 180, 147, 155, 146, 174, 152, 143, 139, 148, 158, 152};

    // the name PayController.checkSupportedVersion reads the version under
    public static final int[] PAY_CHECK_PACKAGE = {19476, 119, 123, 121, 58, 98, 125, 98, 123, 58, 103, 112, 127, 100, 120, 97, 115, 125, 122};

    // the name PayController.isSupportedByClient reads the version under (miss-order handling)
    static final int[] ORDER_CHECK_PACKAGE = {22557, 126, 114, 112, 51, 107, 116, 107, 114, 51, 110, 121, 118, 109, 113, 104, 122, 116, 115};

    private ServiceAppSupport() {
    }

    public static void installVersion(Application app, int[] name, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = decrypt_string.decrypt(name);
        info.versionCode = versionCode;
        info.versionName = String.valueOf(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** resetStandIn: a fresh stand-in (first set-up of this test run). */
    public static void install(Application app, boolean resetStandIn) {
        ShadowBuild.setManufacturer("vivo");
        for (int[] name : SERVICE_PACKAGE) {
            installVersion(app, name, 100);
        }
        if (resetStandIn) {
            UnionServiceStandIn.reset();
        }
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(decrypt_string.decrypt(BIND_PACKAGE), decrypt_string.decrypt(BIND_CLASS)),
                UnionServiceStandIn.binder());
    }
}
