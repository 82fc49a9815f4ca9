package com.google.firebase.auth.internal;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.google.android.gms.common.api.Status;

import java.util.Arrays;
import java.util.List;

/**
 * Turns an error string made of a code and an optional message into a Status, using the two-switch
 * lookup in the private overload.
 */
public final class zzao {
    /**
     * A null or empty input never reaches the lookup. It gets the fallback code 17499 with no
     * message at all.
     */
    public static Status zza(String str) {
        // TextUtils.isEmpty is true for both null and "". A string of only spaces is not empty, so
        // it goes on. For example, "   " trims to "", matches no case, and returns Status(17499,
        // "").
        if (TextUtils.isEmpty(str)) {
            return new Status(17499);
        }
        // Splits the error into its code and an optional message.
        String[] split = str.split(decrypt_string.decrypt(new int[]{2604, 22}), 2);
        // split always returns at least one element, so index 0 is always present. Trimming
        // matters because the lookup compares exact, case-sensitive strings, so a space around the
        // code would stop any case from matching.
        split[0] = split[0].trim();
        if (split.length > 1 && split[1] != null) {
            // The message is trimmed too, so the Status text never carries the space that sat next
            // to the separator.
            split[1] = split[1].trim();
        }
        // The list has the same length as the split array, either 1 or 2, which decides whether a
        // message is passed on.
        List asList = Arrays.asList(split);
        if (asList.size() > 1) {
            // Two pieces: the code is looked up and the trimmed message goes with it.
            return zza((String) asList.get(0), (String) asList.get(1));
        }
        // No separator in the input: the message is null. A known code then yields a Status whose
        // message is null, and an unknown code keeps just the code text.
        return zza((String) asList.get(0), (String) null);
    }

    // Maps an error code string to a status code; unknown codes keep the full text.
    private static Status zza(String str, String str2) {
        // Every branch of the second switch, default included, assigns this, so it is always set
        // before the return.
        int statusCode;
        // -1 means no string matched. No case in the second switch uses it, so it always ends in
        // the default.
        int errorIndex = -1;
        // This is a hash switch followed by an equals check. Each case label must equal the
        // hashCode() of the string compared inside it, or that string can never be found and falls
        // through to the default. The equals call must stay, because different strings can share a
        // hash. Without it, a collision would give an unrelated code its index. A string whose
        // hash matches but whose text does not leaves errorIndex at -1.
        switch (str.hashCode()) {
            case -2130504259:
                if (str.equals(decrypt_string.decrypt(new int[]{16171, 126, 120, 110, 121, 116, 104, 106, 101, 104, 110, 103, 103, 110, 111}))) {
                    errorIndex = 0;
                    break;
                }
                break;
            case -2065866930:
                if (str.equals(decrypt_string.decrypt(new int[]{44184, 209, 214, 206, 217, 212, 209, 220, 199, 202, 221, 219, 209, 200, 209, 221, 214, 204, 199, 221, 213, 217, 209, 212}))) {
                    errorIndex = 1;
                    break;
                }
                break;
            case -2014808264:
                if (str.equals(decrypt_string.decrypt(new int[]{6614, 129, 147, 148, 137, 149, 153, 152, 130, 147, 142, 130, 137, 151, 154, 132, 147, 151, 146, 143, 137, 134, 132, 147, 133, 147, 152, 130, 147, 146}))) {
                    errorIndex = 2;
                    break;
                }
                break;
            case -2005236790:
                if (str.equals(decrypt_string.decrypt(new int[]{10494, 183, 176, 170, 187, 172, 176, 191, 178, 161, 173, 171, 189, 189, 187, 173, 173, 161, 173, 183, 185, 176, 161, 177, 171, 170}))) {
                    errorIndex = 3;
                    break;
                }
                break;
            case -2001169389:
                if (str.equals(decrypt_string.decrypt(new int[]{23991, 254, 249, 225, 246, 251, 254, 243, 232, 254, 243, 231, 232, 229, 242, 228, 231, 248, 249, 228, 242}))) {
                    errorIndex = 4;
                    break;
                }
                break;
            case -1944433728:
                if (str.equals(decrypt_string.decrypt(new int[]{11926, 210, 207, 216, 215, 219, 223, 213, 201, 218, 223, 216, 221, 201, 216, 217, 194, 201, 215, 213, 194, 223, 192, 215, 194, 211, 210}))) {
                    errorIndex = 5;
                    break;
                }
                break;
            case -1800638118:
                if (str.equals(decrypt_string.decrypt(new int[]{46243, 242, 246, 236, 247, 226, 252, 230, 251, 224, 230, 230, 231, 230, 231}))) {
                    errorIndex = 6;
                    break;
                }
                break;
            case -1774756919:
                if (str.equals(decrypt_string.decrypt(new int[]{21318, 17, 3, 4, 25, 8, 3, 18, 17, 9, 20, 13, 25, 20, 3, 23, 19, 3, 21, 18, 25, 0, 7, 15, 10, 3, 2}))) {
                    errorIndex = 7;
                    break;
                }
                break;
            case -1699246888:
                if (str.equals(decrypt_string.decrypt(new int[]{50956, 69, 66, 90, 77, 64, 69, 72, 83, 94, 73, 79, 77, 92, 88, 79, 68, 77, 83, 90, 73, 94, 95, 69, 67, 66}))) {
                    errorIndex = 8;
                    break;
                }
                break;
            case -1603818979:
                if (str.equals(decrypt_string.decrypt(new int[]{43710, 236, 251, 253, 255, 238, 234, 253, 246, 255, 225, 240, 241, 234, 225, 251, 240, 255, 252, 242, 251, 250}))) {
                    errorIndex = 9;
                    break;
                }
                break;
            case -1587614300:
                if (str.equals(decrypt_string.decrypt(new int[]{56610, 103, 122, 114, 107, 112, 103, 102, 125, 109, 109, 96, 125, 97, 109, 102, 103}))) {
                    errorIndex = 10;
                    break;
                }
                break;
            case -1584641425:
                if (str.equals(decrypt_string.decrypt(new int[]{20750, 91, 64, 79, 91, 90, 70, 65, 92, 71, 84, 75, 74, 81, 74, 65, 67, 79, 71, 64}))) {
                    errorIndex = 11;
                    break;
                }
                break;
            case -1583894766:
                if (str.equals(decrypt_string.decrypt(new int[]{60202, 99, 100, 124, 107, 102, 99, 110, 117, 101, 101, 104, 117, 105, 101, 110, 111}))) {
                    errorIndex = 12;
                    break;
                }
                break;
            case -1458751677:
                if (str.equals(decrypt_string.decrypt(new int[]{28329, 228, 224, 250, 250, 224, 231, 238, 246, 236, 228, 232, 224, 229}))) {
                    errorIndex = 13;
                    break;
                }
                break;
            case -1421414571:
                if (str.equals(decrypt_string.decrypt(new int[]{40993, 104, 111, 119, 96, 109, 104, 101, 126, 98, 110, 101, 100}))) {
                    errorIndex = 14;
                    break;
                }
                break;
            case -1368998244:
                if (str.equals(decrypt_string.decrypt(new int[]{51288, 17, 22, 14, 25, 20, 17, 28, 7, 16, 23, 11, 12, 17, 22, 31, 7, 20, 17, 22, 19, 7, 28, 23, 21, 25, 17, 22}))) {
                    errorIndex = 15;
                    break;
                }
                break;
            case -1345867105:
                if (str.equals(decrypt_string.decrypt(new int[]{36987, 47, 52, 48, 62, 53, 36, 62, 35, 43, 50, 41, 62, 63}))) {
                    errorIndex = 16;
                    break;
                }
                break;
            case -1340100504:
                if (str.equals(decrypt_string.decrypt(new int[]{43953, 248, 255, 231, 240, 253, 248, 245, 238, 229, 244, 255, 240, 255, 229, 238, 248, 245}))) {
                    errorIndex = 17;
                    break;
                }
                break;
            case -1242922234:
                if (str.equals(decrypt_string.decrypt(new int[]{9074, 51, 62, 38, 55, 32, 60, 51, 38, 55, 45, 49, 62, 59, 55, 60, 38, 45, 59, 54, 55, 60, 38, 59, 52, 59, 55, 32, 45, 32, 55, 35, 39, 59, 32, 55, 54}))) {
                    errorIndex = 18;
                    break;
                }
                break;
            case -1232010689:
                if (str.equals(decrypt_string.decrypt(new int[]{49102, 135, 128, 152, 143, 130, 135, 138, 145, 157, 139, 157, 157, 135, 129, 128, 145, 135, 128, 136, 129}))) {
                    errorIndex = 19;
                    break;
                }
                break;
            case -1202691903:
                if (str.equals(decrypt_string.decrypt(new int[]{29338, 201, 223, 217, 213, 212, 222, 197, 220, 219, 217, 206, 213, 200, 197, 223, 194, 211, 201, 206, 201}))) {
                    errorIndex = 20;
                    break;
                }
                break;
            case -1112393964:
                if (str.equals(decrypt_string.decrypt(new int[]{64992, 169, 174, 182, 161, 172, 169, 164, 191, 165, 173, 161, 169, 172}))) {
                    errorIndex = 21;
                    break;
                }
                break;
            case -1063710844:
                if (str.equals(decrypt_string.decrypt(new int[]{30133, 244, 241, 248, 252, 251, 234, 250, 251, 249, 236, 234, 250, 229, 240, 231, 244, 225, 252, 250, 251}))) {
                    errorIndex = 22;
                    break;
                }
                break;
            case -974503964:
                if (str.equals(decrypt_string.decrypt(new int[]{61922, 175, 171, 177, 177, 171, 172, 165, 189, 173, 176, 189, 171, 172, 180, 163, 174, 171, 166, 189, 172, 173, 172, 161, 167}))) {
                    errorIndex = 23;
                    break;
                }
                break;
            case -863830559:
                if (str.equals(decrypt_string.decrypt(new int[]{30330, 51, 52, 44, 59, 54, 51, 62, 37, 57, 63, 40, 46, 37, 50, 59, 41, 50}))) {
                    errorIndex = 24;
                    break;
                }
                break;
            case -828507413:
                if (str.equals(decrypt_string.decrypt(new int[]{22711, 249, 248, 232, 228, 226, 244, 255, 232, 231, 229, 248, 225, 254, 243, 242, 229}))) {
                    errorIndex = 25;
                    break;
                }
                break;
            case -749743758:
                if (str.equals(decrypt_string.decrypt(new int[]{28740, 9, 2, 5, 27, 1, 10, 22, 11, 8, 8, 9, 1, 10, 16, 27, 10, 11, 16, 27, 2, 11, 17, 10, 0}))) {
                    errorIndex = 26;
                    break;
                }
                break;
            case -736207500:
                if (str.equals(decrypt_string.decrypt(new int[]{43655, 202, 206, 212, 212, 206, 201, 192, 216, 215, 198, 212, 212, 208, 200, 213, 195}))) {
                    errorIndex = 27;
                    break;
                }
                break;
            case -646022241:
                if (str.equals(decrypt_string.decrypt(new int[]{27532, 207, 222, 201, 200, 201, 194, 216, 197, 205, 192, 211, 216, 195, 195, 211, 195, 192, 200, 211, 192, 195, 203, 197, 194, 211, 205, 203, 205, 197, 194}))) {
                    errorIndex = 28;
                    break;
                }
                break;
            case -595928767:
                if (str.equals(decrypt_string.decrypt(new int[]{62185, 189, 160, 164, 172, 166, 188, 189}))) {
                    errorIndex = 29;
                    break;
                }
                break;
            case -505579581:
                if (str.equals(decrypt_string.decrypt(new int[]{27718, 15, 8, 16, 7, 10, 15, 2, 25, 20, 3, 23, 25, 18, 31, 22, 3}))) {
                    errorIndex = 30;
                    break;
                }
                break;
            case -406804866:
                if (str.equals(decrypt_string.decrypt(new int[]{25832, 161, 166, 190, 169, 164, 161, 172, 183, 164, 167, 175, 161, 166, 183, 171, 186, 173, 172, 173, 166, 188, 161, 169, 164, 187}))) {
                    errorIndex = 31;
                    break;
                }
                break;
            case -380728810:
                if (str.equals(decrypt_string.decrypt(new int[]{31771, 82, 85, 77, 90, 87, 82, 95, 68, 73, 94, 88, 90, 75, 79, 88, 83, 90, 68, 90, 88, 79, 82, 84, 85}))) {
                    errorIndex = 32;
                    break;
                }
                break;
            case -333672188:
                if (str.equals(decrypt_string.decrypt(new int[]{56078, 65, 94, 75, 92, 79, 90, 71, 65, 64, 81, 64, 65, 90, 81, 79, 66, 66, 65, 89, 75, 74}))) {
                    errorIndex = 33;
                    break;
                }
                break;
            case -294485423:
                if (str.equals(decrypt_string.decrypt(new int[]{13016, 143, 157, 154, 135, 145, 150, 140, 157, 138, 150, 153, 148, 135, 157, 138, 138, 151, 138}))) {
                    errorIndex = 34;
                    break;
                }
                break;
            case -217128228:
                if (str.equals(decrypt_string.decrypt(new int[]{10383, 220, 202, 204, 192, 193, 203, 208, 201, 206, 204, 219, 192, 221, 208, 195, 198, 194, 198, 219, 208, 202, 215, 204, 202, 202, 203, 202, 203}))) {
                    errorIndex = 35;
                    break;
                }
                break;
            case -122667194:
                if (str.equals(decrypt_string.decrypt(new int[]{52053, 24, 28, 6, 6, 28, 27, 18, 10, 24, 19, 20, 10, 16, 27, 7, 26, 25, 25, 24, 16, 27, 1, 10, 28, 17}))) {
                    errorIndex = 36;
                    break;
                }
                break;
            case -75433118:
                if (str.equals(decrypt_string.decrypt(new int[]{43276, 89, 95, 73, 94, 83, 66, 67, 88, 83, 74, 67, 89, 66, 72}))) {
                    errorIndex = 37;
                    break;
                }
                break;
            case -52772551:
                if (str.equals(decrypt_string.decrypt(new int[]{60196, 103, 101, 116, 112, 103, 108, 101, 123, 103, 108, 97, 103, 111, 123, 98, 101, 109, 104, 97, 96}))) {
                    errorIndex = 38;
                    break;
                }
                break;
            case -40686718:
                if (str.equals(decrypt_string.decrypt(new int[]{29183, 168, 186, 190, 180, 160, 175, 190, 172, 172, 168, 176, 173, 187}))) {
                    errorIndex = 39;
                    break;
                }
                break;
            case 15352275:
                if (str.equals(decrypt_string.decrypt(new int[]{53211, 158, 150, 154, 146, 151, 132, 149, 148, 143, 132, 157, 148, 142, 149, 159}))) {
                    errorIndex = 40;
                    break;
                }
                break;
            case 210308040:
                if (str.equals(decrypt_string.decrypt(new int[]{8736, 117, 110, 115, 117, 112, 112, 111, 114, 116, 101, 100, 127, 102, 105, 114, 115, 116, 127, 102, 97, 99, 116, 111, 114}))) {
                    errorIndex = 41;
                    break;
                }
                break;
            case 269327773:
                if (str.equals(decrypt_string.decrypt(new int[]{62316, 37, 34, 58, 45, 32, 37, 40, 51, 63, 41, 34, 40, 41, 62}))) {
                    errorIndex = 42;
                    break;
                }
                break;
            case 278802867:
                if (str.equals(decrypt_string.decrypt(new int[]{61604, 233, 237, 247, 247, 237, 234, 227, 251, 244, 236, 235, 234, 225, 251, 234, 241, 233, 230, 225, 246}))) {
                    errorIndex = 43;
                    break;
                }
                break;
            case 408411681:
                if (str.equals(decrypt_string.decrypt(new int[]{49606, 143, 136, 144, 135, 138, 143, 130, 153, 130, 159, 136, 135, 139, 143, 133, 153, 138, 143, 136, 141, 153, 130, 137, 139, 135, 143, 136}))) {
                    errorIndex = 44;
                    break;
                }
                break;
            case 423563023:
                if (str.equals(decrypt_string.decrypt(new int[]{12773, 168, 172, 182, 182, 172, 171, 162, 186, 168, 163, 164, 186, 181, 160, 171, 161, 172, 171, 162, 186, 166, 183, 160, 161, 160, 171, 177, 172, 164, 169}))) {
                    errorIndex = 45;
                    break;
                }
                break;
            case 429251986:
                if (str.equals(decrypt_string.decrypt(new int[]{16045, 248, 227, 254, 248, 253, 253, 226, 255, 249, 232, 233, 242, 253, 236, 254, 254, 249, 229, 255, 226, 248, 234, 229, 242, 226, 253, 232, 255, 236, 249, 228, 226, 227}))) {
                    errorIndex = 46;
                    break;
                }
                break;
            case 483847807:
                if (str.equals(decrypt_string.decrypt(new int[]{18332, 217, 209, 221, 213, 208, 195, 217, 196, 213, 207, 200, 207}))) {
                    errorIndex = 47;
                    break;
                }
                break;
            case 491979549:
                if (str.equals(decrypt_string.decrypt(new int[]{59174, 111, 104, 112, 103, 106, 111, 98, 121, 111, 98, 121, 114, 105, 109, 99, 104}))) {
                    errorIndex = 48;
                    break;
                }
                break;
            case 492072102:
                if (str.equals(decrypt_string.decrypt(new int[]{21540, 115, 97, 102, 123, 119, 112, 107, 118, 101, 99, 97, 123, 113, 106, 119, 113, 116, 116, 107, 118, 112, 97, 96}))) {
                    errorIndex = 49;
                    break;
                }
                break;
            case 492515765:
                if (str.equals(decrypt_string.decrypt(new int[]{44527, 162, 166, 188, 188, 166, 161, 168, 176, 172, 163, 166, 170, 161, 187, 176, 187, 182, 191, 170}))) {
                    errorIndex = 50;
                    break;
                }
                break;
            case 530628231:
                if (str.equals(decrypt_string.decrypt(new int[]{39957, 88, 92, 70, 70, 92, 91, 82, 74, 71, 80, 86, 84, 69, 65, 86, 93, 84, 74, 67, 80, 71, 70, 92, 90, 91}))) {
                    errorIndex = 51;
                    break;
                }
                break;
            case 542728406:
                if (str.equals(decrypt_string.decrypt(new int[]{21153, 241, 224, 242, 242, 246, 238, 243, 229, 254, 237, 238, 230, 232, 239, 254, 229, 232, 242, 224, 227, 237, 228, 229}))) {
                    errorIndex = 52;
                    break;
                }
                break;
            case 582457886:
                if (str.equals(decrypt_string.decrypt(new int[]{40279, 2, 25, 1, 18, 5, 30, 17, 30, 18, 19, 8, 18, 26, 22, 30, 27}))) {
                    errorIndex = 53;
                    break;
                }
                break;
            case 605031096:
                if (str.equals(decrypt_string.decrypt(new int[]{39270, 52, 35, 44, 35, 37, 50, 35, 34, 57, 37, 52, 35, 34, 35, 40, 50, 47, 39, 42}))) {
                    errorIndex = 54;
                    break;
                }
                break;
            case 745638750:
                if (str.equals(decrypt_string.decrypt(new int[]{63665, 248, 255, 231, 240, 253, 248, 245, 238, 252, 247, 240, 238, 225, 244, 255, 245, 248, 255, 246, 238, 242, 227, 244, 245, 244, 255, 229, 248, 240, 253}))) {
                    errorIndex = 55;
                    break;
                }
                break;
            case 786916712:
                if (str.equals(decrypt_string.decrypt(new int[]{50077, 212, 211, 203, 220, 209, 212, 217, 194, 203, 216, 207, 212, 219, 212, 222, 220, 201, 212, 210, 211, 194, 205, 207, 210, 210, 219}))) {
                    errorIndex = 56;
                    break;
                }
                break;
            case 799258561:
                if (str.equals(decrypt_string.decrypt(new int[]{32100, 45, 42, 50, 37, 40, 45, 32, 59, 52, 54, 43, 50, 45, 32, 33, 54, 59, 45, 32}))) {
                    errorIndex = 57;
                    break;
                }
                break;
            case 819646646:
                if (str.equals(decrypt_string.decrypt(new int[]{28059, 216, 201, 222, 223, 222, 213, 207, 210, 218, 215, 196, 214, 210, 200, 214, 218, 207, 216, 211}))) {
                    errorIndex = 58;
                    break;
                }
                break;
            case 844240628:
                if (str.equals(decrypt_string.decrypt(new int[]{33223, 144, 130, 133, 152, 132, 136, 137, 147, 130, 159, 147, 152, 132, 134, 137, 132, 130, 139, 130, 131}))) {
                    errorIndex = 59;
                    break;
                }
                break;
            case 886186878:
                if (str.equals(decrypt_string.decrypt(new int[]{53327, 29, 10, 30, 26, 6, 29, 10, 28, 16, 28, 10, 12, 0, 1, 11, 16, 9, 14, 12, 27, 0, 29, 16, 14, 26, 27, 7}))) {
                    errorIndex = 60;
                    break;
                }
                break;
            case 895302372:
                if (str.equals(decrypt_string.decrypt(new int[]{59588, 137, 141, 151, 151, 141, 138, 131, 155, 135, 136, 141, 129, 138, 144, 155, 141, 128, 129, 138, 144, 141, 130, 141, 129, 150}))) {
                    errorIndex = 61;
                    break;
                }
                break;
            case 922685102:
                if (str.equals(decrypt_string.decrypt(new int[]{36835, 170, 173, 181, 162, 175, 170, 167, 188, 174, 166, 176, 176, 162, 164, 166, 188, 179, 162, 186, 175, 172, 162, 167}))) {
                    errorIndex = 62;
                    break;
                }
                break;
            case 989000548:
                if (str.equals(decrypt_string.decrypt(new int[]{44397, 63, 40, 62, 40, 57, 50, 61, 44, 62, 62, 58, 34, 63, 41, 50, 40, 53, 46, 40, 40, 41, 50, 33, 36, 32, 36, 57}))) {
                    errorIndex = 63;
                    break;
                }
                break;
            case 1034932393:
                if (str.equals(decrypt_string.decrypt(new int[]{62575, 38, 33, 57, 46, 35, 38, 43, 48, 63, 42, 33, 43, 38, 33, 40, 48, 59, 32, 36, 42, 33}))) {
                    errorIndex = 64;
                    break;
                }
                break;
            case 1072360691:
                if (str.equals(decrypt_string.decrypt(new int[]{433, 248, 255, 231, 240, 253, 248, 245, 238, 242, 228, 226, 229, 254, 252, 238, 229, 254, 250, 244, 255}))) {
                    errorIndex = 65;
                    break;
                }
                break;
            case 1094975491:
                if (str.equals(decrypt_string.decrypt(new int[]{41097, 192, 199, 223, 200, 197, 192, 205, 214, 217, 200, 218, 218, 222, 198, 219, 205}))) {
                    errorIndex = 66;
                    break;
                }
                break;
            case 1107081238:
                if (str.equals(decrypt_string.decrypt(new int[]{15561, 245, 245, 135, 172, 189, 190, 166, 187, 162, 233, 140, 187, 187, 166, 187, 247, 247}))) {
                    errorIndex = 67;
                    break;
                }
                break;
            case 1113992697:
                if (str.equals(decrypt_string.decrypt(new int[]{46375, 110, 105, 113, 102, 107, 110, 99, 120, 117, 98, 100, 102, 119, 115, 100, 111, 102, 120, 115, 104, 108, 98, 105}))) {
                    errorIndex = 68;
                    break;
                }
                break;
            case 1141576252:
                if (str.equals(decrypt_string.decrypt(new int[]{35717, 214, 192, 214, 214, 204, 202, 203, 218, 192, 221, 213, 204, 215, 192, 193}))) {
                    errorIndex = 69;
                    break;
                }
                break;
            case 1199811910:
                if (str.equals(decrypt_string.decrypt(new int[]{29864, 229, 225, 251, 251, 225, 230, 239, 247, 235, 231, 236, 237}))) {
                    errorIndex = 70;
                    break;
                }
                break;
            case 1226505451:
                if (str.equals(decrypt_string.decrypt(new int[]{22595, 5, 6, 7, 6, 17, 2, 23, 6, 7, 28, 22, 16, 6, 17, 28, 10, 7, 28, 2, 15, 17, 6, 2, 7, 26, 28, 15, 10, 13, 8, 6, 7}))) {
                    errorIndex = 71;
                    break;
                }
                break;
            case 1308491624:
                if (str.equals(decrypt_string.decrypt(new int[]{59872, 173, 169, 179, 179, 169, 174, 167, 191, 178, 165, 163, 161, 176, 180, 163, 168, 161, 191, 180, 175, 171, 165, 174}))) {
                    errorIndex = 72;
                    break;
                }
                break;
            case 1388786705:
                if (str.equals(decrypt_string.decrypt(new int[]{50441, 64, 71, 95, 72, 69, 64, 77, 86, 64, 77, 76, 71, 93, 64, 79, 64, 76, 91}))) {
                    errorIndex = 73;
                    break;
                }
                break;
            case 1433767024:
                if (str.equals(decrypt_string.decrypt(new int[]{60203, 126, 120, 110, 121, 116, 111, 98, 120, 106, 105, 103, 110, 111}))) {
                    errorIndex = 74;
                    break;
                }
                break;
            case 1442968770:
                if (str.equals(decrypt_string.decrypt(new int[]{18466, 107, 108, 116, 99, 110, 107, 102, 125, 114, 106, 109, 108, 103, 125, 108, 119, 111, 96, 103, 112}))) {
                    errorIndex = 75;
                    break;
                }
                break;
            case 1494923453:
                if (str.equals(decrypt_string.decrypt(new int[]{15571, 154, 157, 133, 146, 159, 154, 151, 140, 146, 131, 131, 140, 144, 129, 150, 151, 150, 157, 135, 154, 146, 159}))) {
                    errorIndex = 76;
                    break;
                }
                break;
            case 1497901284:
                if (str.equals(decrypt_string.decrypt(new int[]{58274, 246, 237, 237, 253, 239, 227, 236, 251, 253, 227, 246, 246, 231, 239, 242, 246, 241, 253, 246, 240, 251, 253, 238, 227, 246, 231, 240}))) {
                    errorIndex = 77;
                    break;
                }
                break;
            case 1803454477:
                if (str.equals(decrypt_string.decrypt(new int[]{61667, 174, 170, 176, 176, 170, 173, 164, 188, 160, 172, 173, 183, 170, 173, 182, 166, 188, 182, 177, 170}))) {
                    errorIndex = 78;
                    break;
                }
                break;
            case 1898790704:
                if (str.equals(decrypt_string.decrypt(new int[]{14278, 139, 143, 149, 149, 143, 136, 129, 153, 149, 131, 149, 149, 143, 137, 136, 153, 143, 136, 128, 137}))) {
                    errorIndex = 79;
                    break;
                }
                break;
            case 2063209097:
                if (str.equals(decrypt_string.decrypt(new int[]{34886, 3, 11, 7, 15, 10, 25, 5, 14, 7, 8, 1, 3, 25, 8, 3, 3, 2, 21, 25, 16, 3, 20, 15, 0, 15, 5, 7, 18, 15, 9, 8}))) {
                    errorIndex = 80;
                    break;
                }
                break;
            case 2082564316:
                if (str.equals(decrypt_string.decrypt(new int[]{55952, 197, 222, 195, 197, 192, 192, 223, 194, 196, 213, 212, 207, 196, 213, 222, 209, 222, 196, 207, 223, 192, 213, 194, 209, 196, 217, 223, 222}))) {
                    errorIndex = 81;
                    break;
                }
                break;
        }
        // Several indices share one status code, so different code strings end up the same.
        // Indices 4, 31 and 64 all give 17004. Pairs go the same way: 21 and 73 give 17008, 29 and
        // 67 give 17020, 33 and 52 give 17006, 37 and 40 give 17011, and 63 and 77 give 17010.
        // Callers can't tell these sources apart from the status code alone.
        switch (errorIndex) {
            case 0:
                statusCode = 18001;
                break;
            case 1:
                statusCode = 17033;
                break;
            case 2:
                statusCode = 17057;
                break;
            case 3:
                statusCode = 17091;
                break;
            case 4:
            case 31:
            case 64:
                statusCode = 17004;
                break;
            case 5:
                statusCode = 17068;
                break;
            case 6:
                statusCode = 17052;
                break;
            case 7:
                statusCode = 17061;
                break;
            case 8:
                statusCode = 17206;
                break;
            case 9:
                statusCode = 17200;
                break;
            case 10:
                statusCode = 17029;
                break;
            case 11:
                statusCode = 17038;
                break;
            case 12:
                statusCode = 17030;
                break;
            case 13:
                statusCode = 17034;
                break;
            case 14:
                statusCode = 17044;
                break;
            case 15:
                statusCode = 17214;
                break;
            case 16:
                statusCode = 17021;
                break;
            case 17:
                statusCode = 17079;
                break;
            case 18:
                statusCode = 18002;
                break;
            case 19:
                statusCode = 17046;
                break;
            case 20:
                statusCode = 17087;
                break;
            case 21:
            case 73:
                statusCode = 17008;
                break;
            case 22:
                statusCode = 17085;
                break;
            case 23:
                statusCode = 17094;
                break;
            case 24:
                statusCode = 17064;
                break;
            case 25:
                statusCode = 17016;
                break;
            case 26:
                statusCode = 17084;
                break;
            case 27:
                statusCode = 17035;
                break;
            case 28:
                statusCode = 17014;
                break;
            case 29:
            case 67:
                statusCode = 17020;
                break;
            case 30:
                statusCode = 17207;
                break;
            case 32:
                statusCode = 17203;
                break;
            case 33:
            case 52:
                statusCode = 17006;
                break;
            case 34:
                statusCode = 17062;
                break;
            case 35:
                statusCode = 17088;
                break;
            case 36:
                statusCode = 17082;
                break;
            case 37:
            case 40:
                statusCode = 17011;
                break;
            case 38:
                statusCode = 17056;
                break;
            case 39:
                statusCode = 17026;
                break;
            case 41:
                statusCode = 17089;
                break;
            case 42:
                statusCode = 17032;
                break;
            case 43:
                statusCode = 17041;
                break;
            case 44:
                statusCode = 17074;
                break;
            case 45:
                statusCode = 17081;
                break;
            case 46:
                statusCode = 17095;
                break;
            case 47:
                statusCode = 17007;
                break;
            case 48:
                statusCode = 17017;
                break;
            case 49:
                statusCode = 17065;
                break;
            case 50:
                statusCode = 17204;
                break;
            case 51:
                statusCode = 17205;
                break;
            case 53:
                statusCode = 17086;
                break;
            case 54:
                statusCode = 17075;
                break;
            case 55:
                statusCode = 17083;
                break;
            case 56:
                statusCode = 17049;
                break;
            case 57:
                statusCode = 17071;
                break;
            case 58:
                statusCode = 17002;
                break;
            case 59:
                statusCode = 17058;
                break;
            case 60:
                statusCode = 17078;
                break;
            case 61:
                statusCode = 17093;
                break;
            case 62:
                statusCode = 17031;
                break;
            case 63:
            case 77:
                statusCode = 17010;
                break;
            case 65:
                statusCode = 17000;
                break;
            case 66:
                statusCode = 17009;
                break;
            case 68:
                statusCode = 17202;
                break;
            case 69:
                statusCode = 17051;
                break;
            case 70:
                statusCode = 17043;
                break;
            case 71:
                statusCode = 17025;
                break;
            case 72:
                statusCode = 17201;
                break;
            case 74:
                statusCode = 17005;
                break;
            case 75:
                statusCode = 17042;
                break;
            case 76:
                statusCode = 17028;
                break;
            case 78:
                statusCode = 17040;
                break;
            case 79:
                statusCode = 17045;
                break;
            case 80:
                statusCode = 17090;
                break;
            case 81:
                statusCode = 17073;
                break;
            // This is reached for errorIndex -1, when the string matched nothing. 17499 is the
            // same fallback the public method gives for empty input.
            default:
                statusCode = 17499;
                break;
        }
        // The return tests the status code's value, not errorIndex. If a known code were ever
        // mapped to 17499, it would be treated as unknown and get the joined text. For the
        // fallback, the unknown code is kept in the text, so nothing is lost: with a message it
        // becomes str, the decoded joiner, then the message, and without one it is str alone. For
        // a known code, only the message is kept and the code string is dropped, since the status
        // code already identifies it. The joiner is a separate decoded string from the separator
        // used to split, so the joined text need not match the input.
        return statusCode == 17499 ? str2 != null ? new Status(statusCode, str + decrypt_string.decrypt(new int[]{51724, 54}) + str2) : new Status(statusCode, str) : new Status(statusCode, str2);
    }
}
