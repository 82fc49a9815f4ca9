/*
 * Nine public permission flags, each true unless a caller clears it. toString reports six of them:
 * location, phone state, storage, installed apps, network state and camera. Callers read and write
 * the fields directly; there is no validation and no JSON form.
 */
package com.bytedance.sdk.openadsdk.core.config2;

import com.common.decrypt_string;

public class PrivacySwitches {
    public boolean allowLocation = true;
    public boolean allowPhoneState = true;
    public boolean allowStorage = true;
    public boolean allowInstalledApps = true;
    public boolean allowNetworkState = true;
    public boolean allowCamera = true;
    public boolean allowPersonalized = true;
    public boolean allowAppList = true;
    public boolean allowWifiState = true;

    @Override
    public String toString() {
        // Builds the text by alternating a fixed label with each flag's value and closing with a
        // brace. allowPersonalized, allowAppList and allowWifiState do not appear in it.
        return decrypt_string.decrypt(new int[]{30003, 112, 95, 90, 80, 88, 114, 65, 86, 82, 72, 80, 95, 90, 80, 88, 102, 67, 67, 86, 65, 112, 92, 93, 71, 86, 93, 71, 114, 65, 86, 82, 14}) + allowLocation + decrypt_string.decrypt(new int[]{47687, 107, 103, 36, 43, 46, 36, 44, 18, 55, 55, 34, 53, 9, 40, 41, 4, 40, 41, 51, 34, 41, 51, 6, 53, 34, 38, 122}) + allowPhoneState + decrypt_string.decrypt(new int[]{36970, 70, 74, 9, 6, 3, 9, 1, 38, 5, 29, 15, 24, 41, 5, 4, 30, 15, 4, 30, 43, 24, 15, 11, 87}) + allowStorage + decrypt_string.decrypt(new int[]{30410, 230, 234, 169, 166, 163, 169, 161, 134, 165, 189, 175, 184, 132, 165, 164, 137, 165, 164, 190, 175, 164, 190, 139, 184, 175, 171, 247}) + allowInstalledApps + decrypt_string.decrypt(new int[]{39552, 172, 160, 227, 236, 233, 227, 235, 194, 245, 244, 244, 239, 238, 193, 242, 229, 225, 189}) + allowNetworkState + decrypt_string.decrypt(new int[]{21960, 228, 232, 171, 164, 161, 171, 163, 158, 161, 172, 173, 167, 137, 186, 173, 169, 245}) + allowCamera + "}";
    }
}
