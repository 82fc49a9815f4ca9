/*
 * Resolves numeric resource ids at run time from encoded names through ResourceLookup. Each
 * resolveId method decodes its name on every call and does a fresh lookup, with no caching. Every
 * path returns 0 when the name is absent or the lookup throws. The named accessors below only
 * delegate to the resolveId methods, so callers must treat 0 as a missing resource.
 */
package com.ss.android.socialbase.appdownloader;

import com.common.decrypt_string;

public class ResourceIds {

    /**
     * Goes through getResourceId, which searches the app's own package with that method's own type
     * string.
     */
    public static int resolveIdA() {
        return ResourceLookup.getResourceId(decrypt_string.decrypt(new int[]{37783, 227, 227, 200, 246, 231, 231, 243, 248, 224, 249, 251, 248, 246, 243, 242, 229, 200, 249, 248, 227, 254, 241, 254, 244, 246, 227, 254, 248, 249, 200, 251, 246, 238, 248, 226, 227}));
    }

    /**
     * Uses the same lookup kind as resolveIdR, so colorResId and rootColorId resolve the same kind
     * of resource and differ only by name.
     */
    public static int resolveIdB() {
        return ResourceLookup.getIdentifierThree(decrypt_string.decrypt(new int[]{55185, 229, 229, 206, 240, 225, 225, 245, 254, 230, 255, 253, 254, 240, 245, 244, 227, 206, 255, 254, 229, 248, 247, 248, 242, 240, 229, 248, 254, 255, 206, 229, 248, 229, 253, 244, 206, 242, 254, 253, 254, 227}));
    }

    /**
     * The package comes in as a second encoded string rather than from the app context. resolveIdD
     * does the same through the same lookup, so both can name resources outside the app.
     */
    public static int resolveIdC() {
        return ResourceLookup.getIdentifierInPackage(decrypt_string.decrypt(new int[]{44888, 44, 61, 32, 44, 27, 55, 52, 55, 42}), decrypt_string.decrypt(new int[]{229, 132, 139, 129, 151, 138, 140, 129}));
    }

    public static int resolveIdD() {
        return ResourceLookup.getIdentifierInPackage(decrypt_string.decrypt(new int[]{58720, 20, 5, 24, 20, 51, 9, 26, 5}), decrypt_string.decrypt(new int[]{12654, 15, 0, 10, 28, 1, 7, 10}));
    }

    /**
     * The only caller of getIdentifierOne, so its type string is used for this one name alone.
     */
    public static int resolveIdE() {
        return ResourceLookup.getIdentifierOne(decrypt_string.decrypt(new int[]{31591, 19, 19, 56, 6, 23, 23, 3, 8, 16, 9, 11, 8, 6, 3, 2, 21, 56, 20, 19, 30, 11, 2, 56, 9, 8, 19, 14, 1, 14, 4, 6, 19, 14, 8, 9, 56, 19, 14, 19, 11, 2}));
    }

    /**
     * resolveIdF through resolveIdQ all go through getIdentifierTwo in the app's own package. They
     * therefore share one resource kind and differ only by the decoded name.
     */
    public static int resolveIdF() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{44324, 80, 80, 123, 69, 84, 84, 64, 75, 83, 74, 72, 75, 69, 64, 65, 86, 123, 86, 75, 75, 80}));
    }

    public static int resolveIdG() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{51358, 234, 234, 193, 255, 238, 238, 250, 241, 233, 240, 242, 241, 255, 250, 251, 236, 193, 250, 241, 233, 240, 242, 241, 255, 250, 193, 238, 236, 241, 249, 236, 251, 237, 237}));
    }

    public static int resolveIdH() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{26838, 162, 162, 137, 183, 166, 166, 178, 185, 161, 184, 186, 185, 183, 178, 179, 164, 137, 178, 185, 161, 184, 186, 185, 183, 178, 137, 166, 164, 185, 177, 164, 179, 165, 165, 137, 184, 179, 161}));
    }

    public static int resolveIdI() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{31534, 90, 90, 113, 79, 94, 94, 74, 65, 89, 64, 66, 65, 79, 74, 75, 92, 113, 74, 65, 89, 64, 66, 65, 79, 74, 113, 93, 91, 77, 77, 75, 93, 93}));
    }

    public static int resolveIdJ() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{64979, 167, 167, 140, 178, 163, 163, 183, 188, 164, 189, 191, 188, 178, 183, 182, 161, 140, 183, 188, 164, 189, 191, 188, 178, 183, 140, 167, 182, 171, 167}));
    }

    public static int resolveIdK() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{27505, 5, 5, 46, 16, 1, 1, 21, 30, 6, 31, 29, 30, 16, 21, 20, 3, 46, 16, 18, 5, 24, 30, 31}));
    }

    public static int resolveIdL() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{36689, 37, 37, 14, 48, 33, 33, 53, 62, 38, 63, 61, 62, 48, 53, 52, 35, 14, 56, 50, 62, 63}));
    }

    public static int resolveIdM() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{15182, 58, 58, 17, 47, 62, 62, 42, 33, 57, 32, 34, 33, 47, 42, 43, 60, 17, 42, 43, 61, 45}));
    }

    public static int resolveIdN() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{62256, 68, 68, 111, 81, 64, 64, 84, 95, 71, 94, 92, 95, 81, 84, 85, 66, 111, 84, 95, 71, 94, 92, 95, 81, 84, 111, 67, 89, 74, 85}));
    }

    public static int resolveIdO() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{33823, 107, 107, 64, 126, 111, 111, 123, 112, 104, 113, 115, 112, 126, 123, 122, 109, 64, 123, 112, 104, 113, 115, 112, 126, 123, 64, 108, 106, 124, 124, 122, 108, 108, 64, 108, 118, 101, 122}));
    }

    public static int resolveIdP() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{58943, 75, 75, 96, 94, 79, 79, 91, 80, 72, 81, 83, 80, 94, 91, 90, 77, 96, 91, 80, 72, 81, 83, 80, 94, 91, 96, 76, 75, 94, 75, 74, 76}));
    }

    public static int resolveIdQ() {
        return ResourceLookup.getIdentifierTwo(decrypt_string.decrypt(new int[]{4531, 199, 199, 236, 210, 195, 195, 215, 220, 196, 221, 223, 220, 210, 215, 214, 193, 236, 215, 220, 196, 221, 223, 220, 210, 215, 236, 192, 198, 208, 208, 214, 192, 192, 236, 192, 199, 210, 199, 198, 192}));
    }

    /**
     * The only getIdentifierThree lookup besides resolveIdB.
     */
    public static int resolveIdR() {
        return ResourceLookup.getIdentifierThree(decrypt_string.decrypt(new int[]{4951, 35, 35, 8, 54, 39, 39, 51, 56, 32, 57, 59, 56, 54, 51, 50, 37, 8, 57, 56, 35, 62, 49, 62, 52, 54, 35, 62, 56, 57, 8, 58, 54, 35, 50, 37, 62, 54, 59, 8, 53, 54, 52, 60, 48, 37, 56, 34, 57, 51, 8, 52, 56, 59, 56, 37}));
    }

    /**
     * Routed through getResourceIdInAppPackage, which takes the package name from the app context.
     * resolveIdW takes the same route.
     */
    public static int resolveIdS() {
        return ResourceLookup.getResourceIdInAppPackage(decrypt_string.decrypt(new int[]{3811, 151, 151, 188, 130, 147, 147, 135, 140, 148, 141, 143, 140, 130, 135, 134, 145, 188, 130, 128, 151, 138, 140, 141, 188, 141, 134, 148, 188, 129, 132}));
    }

    /**
     * resolveIdT, resolveIdU and resolveIdV pass an explicitly encoded package to
     * getResourceIdByPackage. The ids they return may belong to that package rather than the app.
     */
    public static int resolveIdT() {
        return ResourceLookup.getResourceIdByPackage(decrypt_string.decrypt(new int[]{11822, 93, 90, 79, 90, 113, 93, 87, 93, 113, 74, 65, 89, 64, 66, 65, 79, 74}), decrypt_string.decrypt(new int[]{10295, 86, 89, 83, 69, 88, 94, 83}));
    }

    public static int resolveIdU() {
        return ResourceLookup.getResourceIdByPackage(decrypt_string.decrypt(new int[]{9089, 242, 245, 224, 245, 222, 242, 248, 242, 222, 246, 224, 243, 239, 232, 239, 230}), decrypt_string.decrypt(new int[]{63649, 192, 207, 197, 211, 206, 200, 197}));
    }

    public static int resolveIdV() {
        return ResourceLookup.getResourceIdByPackage(decrypt_string.decrypt(new int[]{35395, 48, 55, 34, 55, 28, 48, 58, 48, 28, 39, 44, 52, 45, 47, 44, 34, 39, 28, 39, 44, 45, 38}), decrypt_string.decrypt(new int[]{10087, 6, 9, 3, 21, 8, 14, 3}));
    }

    public static int resolveIdW() {
        return ResourceLookup.getResourceIdInAppPackage(decrypt_string.decrypt(new int[]{51450, 142, 142, 165, 155, 138, 138, 158, 149, 141, 148, 150, 149, 155, 158, 159, 136, 165, 155, 138, 138, 165, 147, 153, 149, 148}));
    }

    // The names the notification and install code use for these lookups. The resource names
    // themselves are hidden, so each pairing follows the kind of resource and the order of first
    // use (layout, colors, attributes, style, view ids, drawables: the platform
    // icons for ongoing, paused and done, then the app's own) and is not checked against them.

    public static int notificationLayoutId() {
        // A pure delegation; renaming an accessor leaves the lookup it performs unchanged.
        return resolveIdA();
    }

    public static int colorResId() {
        return resolveIdB();
    }

    /**
     * primaryAttrId and secondaryAttrId both reach getIdentifierInPackage with an explicit
     * package, unlike the view ids below.
     */
    public static int primaryAttrId() {
        return resolveIdC();
    }

    public static int secondaryAttrId() {
        return resolveIdD();
    }

    public static int styleResId() {
        return resolveIdE();
    }

    /**
     * From here through styledProgressBarId, every accessor resolves through getIdentifierTwo,
     * except rootColorId.
     */
    public static int rootViewId() {
        return resolveIdF();
    }

    public static int actionViewId() {
        return resolveIdG();
    }

    public static int titleViewId() {
        return resolveIdH();
    }

    public static int iconViewId() {
        return resolveIdI();
    }

    public static int statusGroupId() {
        return resolveIdJ();
    }

    public static int progressGroupId() {
        return resolveIdK();
    }

    public static int secondarySizeTextViewId() {
        return resolveIdL();
    }

    public static int sizeTextViewId() {
        return resolveIdM();
    }

    public static int statusTextViewId() {
        return resolveIdN();
    }

    public static int secondaryStatusTextViewId() {
        return resolveIdO();
    }

    /**
     * rootColorId maps to resolveIdR and progressBarId to resolveIdP. From here on, the accessor
     * order does not follow the letter order of the resolve methods.
     */
    public static int rootColorId() {
        return resolveIdR();
    }

    public static int progressBarId() {
        return resolveIdP();
    }

    public static int styledProgressBarId() {
        return resolveIdQ();
    }

    /**
     * Resolved in the app's package with the same type string used by getResourceIdByPackage.
     */
    public static int styledBackground() {
        return resolveIdS();
    }

    /**
     * ongoingIcon, pausedIcon and doneIcon share one lookup route, and each carries its own
     * encoded package string.
     */
    public static int ongoingIcon() {
        return resolveIdT();
    }

    public static int pausedIcon() {
        return resolveIdU();
    }

    public static int doneIcon() {
        return resolveIdV();
    }

    /**
     * Same route as styledBackground, so the id comes from the app's own package.
     */
    public static int smallIcon() {
        return resolveIdW();
    }
}
