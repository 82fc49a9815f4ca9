/*
 * Tracks mediation adapters and derives per-network info, banner sizes and parameter maps from
 * them. The first b(SdkCore) call loads each class in adapterClassNames through a(String,
 * SdkCore), adds a JSON entry to networksJson for each adapter that loads, and caches an info for
 * it in networkInfoCache under its class name. Later calls refresh those entries through d, which
 * runs the status update before the SDK-version update on each entry. a(String), a(SdkCore) and
 * e(SdkCore) read the resulting cache or array, while the size methods share sizeCache, keyed by
 * width in dp.
 */
package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import android.content.Context;
import android.text.TextUtils;

import com.branolia.impl.mediation.MaxMediatedNetworkInfoImpl;
import com.branolia.impl.sdk.utils.CollectionUtils;
import com.branolia.impl.sdk.utils.JsonUtils;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.mediation.MaxAdFormat;
import com.branolia.mediation.MaxMediatedNetworkInfo;
import com.branolia.mediation.adapter.MaxAdapter;
import com.branolia.sdk.AppLovinSdk;
import com.branolia.sdk.AppLovinSdkUtils;
import com.common.decrypt_string;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Has only static members and is abstract, so it cannot be instantiated directly; all state lives
 * in the static fields below, which the static block fills once.
 */
public abstract class t3
{
    /**
     * Built lazily, once, under networkLock by b(k). After that the same array instance is returned and
     * refreshed in place.
     */
    private static JSONArray networksJson;
    /**
     * Guarded by networkLock; every read and write of networkInfoCache in this class holds that lock.
     */
    private static final Map<String, MaxMediatedNetworkInfo> networkInfoCache = new HashMap();
    /**
     * This is a TreeMap, so the key list copied into adapterClassNames below is in sorted key order, and b(k)
     * builds its entries in that order. Values need not be distinct.
     */
    private static final Map<String, String> adapterNetworkNames = new TreeMap();
    /**
     * Taken as a snapshot in the static block and not changed anywhere in this class afterward, so
     * b(SdkCore) walks the same names in the same order whenever it builds the list.
     */
    private static final List<String> adapterClassNames;
    /**
     * Maps an adapter class name to a minimum adapter version string. It is filled once in the
     * static block and read only by a(MaxAdapter, String). A class name with no entry here has no
     * minimum, and that check then always passes for it.
     */
    private static final Map<String, String> minAdapterVersions;
    /**
     * Lock for networksJson and networkInfoCache. sizeCache relies on the synchronized map's own lock instead.
     */
    private static final Object networkLock = new Object();
    /**
     * Entries are only added or overwritten here, never removed. Because a(int, MaxAdFormat,
     * Context) returns a cached size before it reads the preference, changing that preference
     * later has no effect on widths that are already cached.
     */
    private static final Map<Integer, AppLovinSdkUtils.Size> sizeCache = Collections.synchronizedMap(new HashMap(1));

    static {
        // Each put maps an adapter class name to the network name that b(SdkCore) writes into that
        // adapter's entry. The key serves both as the Class.forName target in a(String, SdkCore)
        // and as the networkInfoCache key. A key put twice would keep only its last value and
        // would appear once in adapterClassNames.
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{64116, 23, 27, 25, 90, 21, 4, 4, 68, 68, 24, 27, 2, 29, 26, 90, 25, 17, 16, 29, 21, 0, 29, 27, 26, 90, 21, 16, 21, 4, 0, 17, 6, 7, 90, 53, 16, 30, 27, 17, 53, 16, 7, 57, 17, 16, 29, 21, 0, 29, 27, 26, 53, 16, 21, 4, 0, 17, 6}), decrypt_string.decrypt(new int[]{35075, 98, 103, 105, 108, 102, 35, 66, 103, 112}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{60759, 52, 56, 58, 121, 54, 39, 39, 103, 103, 59, 56, 33, 62, 57, 121, 58, 50, 51, 62, 54, 35, 62, 56, 57, 121, 54, 51, 54, 39, 35, 50, 37, 36, 121, 22, 58, 54, 45, 56, 57, 22, 51, 26, 54, 37, 60, 50, 35, 39, 59, 54, 52, 50, 26, 50, 51, 62, 54, 35, 62, 56, 57, 22, 51, 54, 39, 35, 50, 37}), decrypt_string.decrypt(new int[]{23146, 43, 7, 11, 16, 5, 4, 74, 58, 31, 8, 6, 3, 25, 2, 15, 24, 74, 57, 15, 24, 28, 3, 9, 15, 25}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{3640, 91, 87, 85, 22, 89, 72, 72, 8, 8, 84, 87, 78, 81, 86, 22, 85, 93, 92, 81, 89, 76, 81, 87, 86, 22, 89, 92, 89, 72, 76, 93, 74, 75, 22, 121, 72, 72, 116, 87, 78, 81, 86, 117, 93, 92, 81, 89, 76, 81, 87, 86, 121, 92, 89, 72, 76, 93, 74}), decrypt_string.decrypt(new int[]{52238, 79, 126, 126, 66, 97, 120, 103, 96}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{43202, 161, 173, 175, 236, 163, 178, 178, 242, 242, 174, 173, 180, 171, 172, 236, 175, 167, 166, 171, 163, 182, 171, 173, 172, 236, 163, 166, 163, 178, 182, 167, 176, 177, 236, 128, 171, 166, 143, 163, 161, 170, 171, 172, 167, 143, 167, 166, 171, 163, 182, 171, 173, 172, 131, 166, 163, 178, 182, 167, 176}), decrypt_string.decrypt(new int[]{50182, 68, 111, 98, 75, 103, 101, 110, 111, 104, 99}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{26282, 201, 197, 199, 132, 203, 218, 218, 154, 154, 198, 197, 220, 195, 196, 132, 199, 207, 206, 195, 203, 222, 195, 197, 196, 132, 203, 206, 203, 218, 222, 207, 216, 217, 132, 232, 195, 205, 197, 235, 206, 217, 231, 207, 206, 195, 203, 222, 195, 197, 196, 235, 206, 203, 218, 222, 207, 216}), decrypt_string.decrypt(new int[]{50633, 139, 160, 174, 166, 233, 136, 173, 186}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{37435, 88, 84, 86, 21, 90, 75, 75, 11, 11, 87, 84, 77, 82, 85, 21, 86, 94, 95, 82, 90, 79, 82, 84, 85, 21, 90, 95, 90, 75, 79, 94, 73, 72, 21, 121, 66, 79, 94, 127, 90, 85, 88, 94, 118, 94, 95, 82, 90, 79, 82, 84, 85, 122, 95, 90, 75, 79, 94, 73}), decrypt_string.decrypt(new int[]{1121, 49, 0, 15, 6, 13, 4}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{3237, 198, 202, 200, 139, 196, 213, 213, 149, 149, 201, 202, 211, 204, 203, 139, 200, 192, 193, 204, 196, 209, 204, 202, 203, 139, 196, 193, 196, 213, 209, 192, 215, 214, 139, 230, 205, 196, 215, 209, 199, 202, 202, 214, 209, 232, 192, 193, 204, 196, 209, 204, 202, 203, 228, 193, 196, 213, 209, 192, 215}), decrypt_string.decrypt(new int[]{48592, 147, 184, 177, 162, 164, 178, 191, 191, 163, 164}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{64401, 242, 254, 252, 191, 240, 225, 225, 161, 161, 253, 254, 231, 248, 255, 191, 252, 244, 245, 248, 240, 229, 248, 254, 255, 191, 240, 245, 240, 225, 229, 244, 227, 226, 191, 210, 194, 219, 220, 244, 245, 248, 240, 229, 248, 254, 255, 208, 245, 240, 225, 229, 244, 227}), decrypt_string.decrypt(new int[]{55004, 159, 143, 150}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{40451, 96, 108, 110, 45, 98, 115, 115, 51, 51, 111, 108, 117, 106, 109, 45, 110, 102, 103, 106, 98, 119, 106, 108, 109, 45, 98, 103, 98, 115, 119, 102, 113, 112, 45, 71, 98, 119, 98, 112, 102, 98, 119, 78, 102, 103, 106, 98, 119, 106, 108, 109, 66, 103, 98, 115, 119, 102, 113}), decrypt_string.decrypt(new int[]{1215, 251, 222, 203, 222, 204, 218, 222, 203}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{39289, 26, 22, 20, 87, 24, 9, 9, 73, 73, 21, 22, 15, 16, 23, 87, 20, 28, 29, 16, 24, 13, 16, 22, 23, 87, 24, 29, 24, 9, 13, 28, 11, 10, 87, 63, 24, 26, 28, 27, 22, 22, 18, 52, 28, 29, 16, 24, 13, 16, 22, 23, 56, 29, 24, 9, 13, 28, 11}), decrypt_string.decrypt(new int[]{21146, 220, 251, 249, 255, 248, 245, 245, 241}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{46665, 42, 38, 36, 103, 40, 57, 57, 121, 121, 37, 38, 63, 32, 39, 103, 36, 44, 45, 32, 40, 61, 32, 38, 39, 103, 40, 45, 40, 57, 61, 44, 59, 58, 103, 14, 38, 38, 46, 37, 44, 4, 44, 45, 32, 40, 61, 32, 38, 39, 8, 45, 40, 57, 61, 44, 59}), decrypt_string.decrypt(new int[]{54555, 90, 127, 86, 116, 121}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{63553, 34, 46, 44, 111, 32, 49, 49, 113, 113, 45, 46, 55, 40, 47, 111, 44, 36, 37, 40, 32, 53, 40, 46, 47, 111, 32, 37, 32, 49, 53, 36, 51, 50, 111, 6, 46, 46, 38, 45, 36, 0, 37, 12, 32, 47, 32, 38, 36, 51, 12, 36, 37, 40, 32, 53, 40, 46, 47, 0, 37, 32, 49, 53, 36, 51}), decrypt_string.decrypt(new int[]{34595, 100, 76, 76, 68, 79, 70, 3, 98, 71, 3, 110, 66, 77, 66, 68, 70, 81}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{64547, 64, 76, 78, 13, 66, 83, 83, 19, 19, 79, 76, 85, 74, 77, 13, 78, 70, 71, 74, 66, 87, 74, 76, 77, 13, 66, 71, 66, 83, 87, 70, 81, 80, 13, 107, 90, 83, 81, 110, 123, 110, 70, 71, 74, 66, 87, 74, 76, 77, 98, 71, 66, 83, 87, 70, 81}), decrypt_string.decrypt(new int[]{40300, 36, 21, 28, 30, 33, 52}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{1747, 176, 188, 190, 253, 178, 163, 163, 227, 227, 191, 188, 165, 186, 189, 253, 190, 182, 183, 186, 178, 167, 186, 188, 189, 253, 178, 183, 178, 163, 167, 182, 161, 160, 253, 154, 189, 158, 188, 177, 186, 158, 182, 183, 186, 178, 167, 186, 188, 189, 146, 183, 178, 163, 167, 182, 161}), decrypt_string.decrypt(new int[]{11167, 214, 241, 210, 240, 253, 246}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{34822, 101, 105, 107, 40, 103, 118, 118, 54, 54, 106, 105, 112, 111, 104, 40, 107, 99, 98, 111, 103, 114, 111, 105, 104, 40, 103, 98, 103, 118, 114, 99, 116, 117, 40, 79, 104, 104, 99, 116, 103, 101, 114, 111, 112, 99, 75, 99, 98, 111, 103, 114, 111, 105, 104, 71, 98, 103, 118, 114, 99, 116}), decrypt_string.decrypt(new int[]{30636, 234, 213, 206, 201, 222}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{27064, 219, 215, 213, 150, 217, 200, 200, 136, 136, 212, 215, 206, 209, 214, 150, 213, 221, 220, 209, 217, 204, 209, 215, 214, 150, 217, 220, 217, 200, 204, 221, 202, 203, 150, 241, 202, 215, 214, 235, 215, 205, 202, 219, 221, 245, 221, 220, 209, 217, 204, 209, 215, 214, 249, 220, 217, 200, 204, 221, 202}), decrypt_string.decrypt(new int[]{23754, 163, 184, 165, 164, 153, 165, 191, 184, 169, 175}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{1675, 232, 228, 230, 165, 234, 251, 251, 187, 187, 231, 228, 253, 226, 229, 165, 230, 238, 239, 226, 234, 255, 226, 228, 229, 165, 234, 239, 234, 251, 255, 238, 249, 248, 165, 199, 226, 229, 238, 198, 238, 239, 226, 234, 255, 226, 228, 229, 202, 239, 234, 251, 255, 238, 249}), decrypt_string.decrypt(new int[]{52264, 100, 97, 102, 109}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{22630, 5, 9, 11, 72, 7, 22, 22, 86, 86, 10, 9, 16, 15, 8, 72, 11, 3, 2, 15, 7, 18, 15, 9, 8, 72, 7, 2, 7, 22, 18, 3, 20, 21, 72, 43, 7, 15, 9, 43, 3, 2, 15, 7, 18, 15, 9, 8, 39, 2, 7, 22, 18, 3, 20}), decrypt_string.decrypt(new int[]{39655, 170, 134, 142, 136}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{52149, 214, 218, 216, 155, 212, 197, 197, 133, 133, 217, 218, 195, 220, 219, 155, 216, 208, 209, 220, 212, 193, 220, 218, 219, 155, 212, 209, 212, 197, 193, 208, 199, 198, 155, 248, 220, 219, 193, 208, 210, 199, 212, 217, 248, 208, 209, 220, 212, 193, 220, 218, 219, 244, 209, 212, 197, 193, 208, 199}), decrypt_string.decrypt(new int[]{42762, 71, 99, 100, 58, 58, 126, 111, 109, 120, 107, 102}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{16222, 61, 49, 51, 112, 63, 46, 46, 110, 110, 50, 49, 40, 55, 48, 112, 51, 59, 58, 55, 63, 42, 55, 49, 48, 112, 63, 58, 63, 46, 42, 59, 44, 45, 112, 19, 49, 60, 55, 50, 59, 24, 43, 45, 59, 19, 59, 58, 55, 63, 42, 55, 49, 48, 31, 58, 63, 46, 42, 59, 44}), decrypt_string.decrypt(new int[]{13044, 185, 155, 150, 157, 152, 145, 178, 129, 135, 145}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{48270, 237, 225, 227, 160, 239, 254, 254, 190, 190, 226, 225, 248, 231, 224, 160, 227, 235, 234, 231, 239, 250, 231, 225, 224, 160, 239, 234, 239, 254, 250, 235, 252, 253, 160, 195, 225, 226, 225, 237, 225, 195, 235, 234, 231, 239, 250, 231, 225, 224, 207, 234, 239, 254, 250, 235, 252}), decrypt_string.decrypt(new int[]{1544, 69, 103, 100, 103, 107, 103}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{13867, 72, 68, 70, 5, 74, 91, 91, 27, 27, 71, 68, 93, 66, 69, 5, 70, 78, 79, 66, 74, 95, 66, 68, 69, 5, 74, 79, 74, 91, 95, 78, 89, 88, 5, 102, 82, 127, 74, 89, 76, 78, 95, 102, 78, 79, 66, 74, 95, 66, 68, 69, 106, 79, 74, 91, 95, 78, 89}), decrypt_string.decrypt(new int[]{34590, 115, 103, 74, 127, 108, 121, 123, 106}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{17797, 230, 234, 232, 171, 228, 245, 245, 181, 181, 233, 234, 243, 236, 235, 171, 232, 224, 225, 236, 228, 241, 236, 234, 235, 171, 228, 225, 228, 245, 241, 224, 247, 246, 171, 202, 226, 240, 247, 252, 200, 224, 225, 236, 228, 241, 236, 234, 235, 196, 225, 228, 245, 241, 224, 247}), decrypt_string.decrypt(new int[]{24051, 188, 148, 134, 129, 138}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{64448, 163, 175, 173, 238, 161, 176, 176, 240, 240, 172, 175, 182, 169, 174, 238, 173, 165, 164, 169, 161, 180, 169, 175, 174, 238, 161, 164, 161, 176, 180, 165, 178, 179, 238, 143, 167, 181, 178, 185, 144, 178, 165, 179, 161, 167, 165, 141, 165, 164, 169, 161, 180, 169, 175, 174, 129, 164, 161, 176, 180, 165, 178}), decrypt_string.decrypt(new int[]{60022, 57, 17, 3, 4, 15, 86, 38, 4, 19, 5, 23, 17, 19}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{59708, 95, 83, 81, 18, 93, 76, 76, 12, 12, 80, 83, 74, 85, 82, 18, 81, 89, 88, 85, 93, 72, 85, 83, 82, 18, 93, 88, 93, 76, 72, 89, 78, 79, 18, 108, 93, 82, 91, 80, 89, 113, 89, 88, 85, 93, 72, 85, 83, 82, 125, 88, 93, 76, 72, 89, 78}), decrypt_string.decrypt(new int[]{1121, 49, 0, 15, 6, 13, 4}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{35348, 119, 123, 121, 58, 117, 100, 100, 36, 36, 120, 123, 98, 125, 122, 58, 121, 113, 112, 125, 117, 96, 125, 123, 122, 58, 117, 112, 117, 100, 96, 113, 102, 103, 58, 68, 97, 118, 89, 117, 96, 125, 119, 89, 113, 112, 125, 117, 96, 125, 123, 122, 85, 112, 117, 100, 96, 113, 102}), decrypt_string.decrypt(new int[]{7357, 237, 200, 223, 240, 220, 201, 212, 222}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{997, 134, 138, 136, 203, 132, 149, 149, 213, 213, 137, 138, 147, 140, 139, 203, 136, 128, 129, 140, 132, 145, 140, 138, 139, 203, 132, 129, 132, 149, 145, 128, 151, 150, 203, 182, 132, 156, 162, 132, 136, 128, 150, 168, 128, 129, 140, 132, 145, 140, 138, 139, 164, 129, 132, 149, 145, 128, 151}), decrypt_string.decrypt(new int[]{13743, 252, 206, 214, 232, 206, 194, 202, 220}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{46779, 216, 212, 214, 149, 218, 203, 203, 139, 139, 215, 212, 205, 210, 213, 149, 214, 222, 223, 210, 218, 207, 210, 212, 213, 149, 218, 223, 218, 203, 207, 222, 201, 200, 149, 232, 214, 218, 218, 207, 212, 246, 222, 223, 210, 218, 207, 210, 212, 213, 250, 223, 218, 203, 207, 222, 201}), decrypt_string.decrypt(new int[]{47600, 163, 157, 145, 145, 132, 159}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{5027, 192, 204, 206, 141, 194, 211, 211, 147, 147, 207, 204, 213, 202, 205, 141, 206, 198, 199, 202, 194, 215, 202, 204, 205, 141, 194, 199, 194, 211, 215, 198, 209, 208, 141, 247, 198, 205, 192, 198, 205, 215, 238, 198, 199, 202, 194, 215, 202, 204, 205, 226, 199, 194, 211, 215, 198, 209}), decrypt_string.decrypt(new int[]{20455, 179, 130, 137, 132, 130, 137, 147}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{39992, 91, 87, 85, 22, 89, 72, 72, 8, 8, 84, 87, 78, 81, 86, 22, 85, 93, 92, 81, 89, 76, 81, 87, 86, 22, 89, 92, 89, 72, 76, 93, 74, 75, 22, 109, 86, 81, 76, 65, 121, 92, 75, 117, 93, 92, 81, 89, 76, 81, 87, 86, 121, 92, 89, 72, 76, 93, 74}), decrypt_string.decrypt(new int[]{45853, 72, 115, 116, 105, 100, 61, 92, 121, 110}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{31825, 50, 62, 60, 127, 48, 33, 33, 97, 97, 61, 62, 39, 56, 63, 127, 60, 52, 53, 56, 48, 37, 56, 62, 63, 127, 48, 53, 48, 33, 37, 52, 35, 34, 127, 7, 52, 35, 39, 52, 28, 52, 53, 56, 48, 37, 56, 62, 63, 16, 53, 48, 33, 37, 52, 35}), decrypt_string.decrypt(new int[]{17774, 56, 11, 28, 24, 11}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{20662, 213, 217, 219, 152, 215, 198, 198, 134, 134, 218, 217, 192, 223, 216, 152, 219, 211, 210, 223, 215, 194, 223, 217, 216, 152, 215, 210, 215, 198, 194, 211, 196, 197, 152, 224, 195, 216, 209, 218, 211, 251, 211, 210, 223, 215, 194, 223, 217, 216, 247, 210, 215, 198, 194, 211, 196}), decrypt_string.decrypt(new int[]{50687, 169, 138, 145, 152, 147, 154}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{33690, 249, 245, 247, 180, 251, 234, 234, 170, 170, 246, 245, 236, 243, 244, 180, 247, 255, 254, 243, 251, 238, 243, 245, 244, 180, 251, 254, 251, 234, 238, 255, 232, 233, 180, 195, 251, 244, 254, 255, 226, 215, 255, 254, 243, 251, 238, 243, 245, 244, 219, 254, 251, 234, 238, 255, 232}), decrypt_string.decrypt(new int[]{52237, 84, 108, 99, 105, 104, 117}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{49795, 224, 236, 238, 173, 226, 243, 243, 179, 179, 239, 236, 245, 234, 237, 173, 238, 230, 231, 234, 226, 247, 234, 236, 237, 173, 226, 231, 226, 243, 247, 230, 241, 240, 173, 207, 234, 237, 232, 230, 231, 202, 237, 199, 208, 211, 194, 231, 226, 243, 247, 230, 241}), decrypt_string.decrypt(new int[]{4500, 216, 253, 250, 255, 241, 240, 221, 250}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{21142, 245, 249, 251, 184, 247, 230, 230, 166, 166, 250, 249, 224, 255, 248, 184, 251, 243, 242, 255, 247, 226, 255, 249, 248, 184, 247, 242, 247, 230, 226, 243, 228, 229, 184, 215, 242, 213, 249, 250, 249, 248, 239, 219, 243, 242, 255, 247, 226, 255, 249, 248, 215, 242, 247, 230, 226, 243, 228}), decrypt_string.decrypt(new int[]{42533, 100, 65, 102, 74, 73, 74, 75, 92}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{20168, 171, 167, 165, 230, 169, 184, 184, 248, 248, 164, 167, 190, 161, 166, 230, 165, 173, 172, 161, 169, 188, 161, 167, 166, 230, 169, 172, 169, 184, 188, 173, 186, 187, 230, 137, 165, 169, 178, 167, 166, 133, 173, 172, 161, 169, 188, 161, 167, 166, 137, 172, 169, 184, 188, 173, 186}), decrypt_string.decrypt(new int[]{64911, 206, 226, 238, 245, 224, 225}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{9339, 24, 20, 22, 85, 26, 11, 11, 75, 75, 23, 20, 13, 18, 21, 85, 22, 30, 31, 18, 26, 15, 18, 20, 21, 85, 26, 31, 26, 11, 15, 30, 9, 8, 85, 58, 22, 26, 1, 20, 21, 43, 14, 25, 23, 18, 8, 19, 30, 9, 40, 30, 9, 13, 18, 24, 30, 8, 54, 30, 31, 18, 26, 15, 18, 20, 21, 58, 31, 26, 11, 15, 30, 9}), decrypt_string.decrypt(new int[]{23146, 43, 7, 11, 16, 5, 4, 74, 58, 31, 8, 6, 3, 25, 2, 15, 24, 74, 57, 15, 24, 28, 3, 9, 15, 25}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{26663, 68, 72, 74, 9, 70, 87, 87, 23, 23, 75, 72, 81, 78, 73, 9, 74, 66, 67, 78, 70, 83, 78, 72, 73, 9, 70, 67, 70, 87, 83, 66, 85, 84, 9, 100, 85, 78, 83, 66, 72, 106, 66, 67, 78, 70, 83, 78, 72, 73, 102, 67, 70, 87, 83, 66, 85}), decrypt_string.decrypt(new int[]{15351, 180, 133, 158, 131, 146, 152}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{9773, 78, 66, 64, 3, 76, 93, 93, 29, 29, 65, 66, 91, 68, 67, 3, 64, 72, 73, 68, 76, 89, 68, 66, 67, 3, 76, 73, 76, 93, 89, 72, 95, 94, 3, 99, 72, 67, 73, 96, 72, 73, 68, 76, 89, 68, 66, 67, 108, 73, 76, 93, 89, 72, 95}), decrypt_string.decrypt(new int[]{28845, 227, 200, 195, 201}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{27044, 199, 203, 201, 138, 197, 212, 212, 148, 148, 200, 203, 210, 205, 202, 138, 201, 193, 192, 205, 197, 208, 205, 203, 202, 138, 197, 192, 197, 212, 208, 193, 214, 215, 138, 247, 202, 197, 212, 233, 193, 192, 205, 197, 208, 205, 203, 202, 229, 192, 197, 212, 208, 193, 214}), decrypt_string.decrypt(new int[]{15538, 225, 220, 211, 194}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{29748, 87, 91, 89, 26, 85, 68, 68, 4, 4, 88, 91, 66, 93, 90, 26, 89, 81, 80, 93, 85, 64, 93, 91, 90, 26, 85, 80, 85, 68, 64, 81, 70, 71, 26, 96, 85, 68, 94, 91, 77, 121, 81, 80, 93, 85, 64, 93, 91, 90, 117, 80, 85, 68, 64, 81, 70}), decrypt_string.decrypt(new int[]{14943, 11, 62, 47, 53, 48, 38}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{50812, 31, 19, 17, 82, 29, 12, 12, 76, 76, 16, 19, 10, 21, 18, 82, 17, 25, 24, 21, 29, 8, 21, 19, 18, 82, 29, 24, 29, 12, 8, 25, 14, 15, 82, 42, 25, 14, 21, 6, 19, 18, 61, 24, 15, 49, 25, 24, 21, 29, 8, 21, 19, 18, 61, 24, 29, 12, 8, 25, 14}), decrypt_string.decrypt(new int[]{57074, 164, 151, 128, 155, 136, 157, 156}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{54986, 169, 165, 167, 228, 171, 186, 186, 250, 250, 166, 165, 188, 163, 164, 228, 167, 175, 174, 163, 171, 190, 163, 165, 164, 228, 171, 174, 171, 186, 190, 175, 184, 185, 228, 147, 171, 162, 165, 165, 135, 175, 174, 163, 171, 190, 163, 165, 164, 139, 174, 171, 186, 190, 175, 184}), decrypt_string.decrypt(new int[]{43381, 44, 20, 29, 26, 26}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{49054, 253, 241, 243, 176, 255, 238, 238, 174, 174, 242, 241, 232, 247, 240, 176, 243, 251, 250, 247, 255, 234, 247, 241, 240, 176, 223, 210, 199, 237, 241, 208, 251, 234, 233, 241, 236, 245, 211, 251, 250, 247, 255, 234, 247, 241, 240, 223, 250, 255, 238, 234, 251, 236}), decrypt_string.decrypt(new int[]{44358, 31, 21, 9, 102, 8, 35, 50, 49, 41, 52, 45}));
        adapterNetworkNames.put(decrypt_string.decrypt(new int[]{51180, 143, 131, 129, 194, 141, 156, 156, 220, 220, 128, 131, 154, 133, 130, 194, 129, 137, 136, 133, 141, 152, 133, 131, 130, 194, 141, 136, 141, 156, 152, 137, 158, 159, 194, 181, 159, 131, 162, 137, 152, 155, 131, 158, 135, 161, 137, 136, 133, 141, 152, 133, 131, 130, 173, 136, 141, 156, 152, 137, 158}), decrypt_string.decrypt(new int[]{31695, 150, 156, 128, 239, 129, 170, 187, 184, 160, 189, 164}));
        // adapterClassNames is fixed after class initialization and lists the class names that b(k) tries to load.
        adapterClassNames = new ArrayList(adapterNetworkNames.keySet());
        // Filled after adapterClassNames is copied, so nothing here changes which classes get
        // loaded. These entries only decide the boolean that b(SdkCore) stores in each adapter's
        // entry.
        minAdapterVersions = new HashMap();
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{43202, 161, 173, 175, 236, 163, 178, 178, 242, 242, 174, 173, 180, 171, 172, 236, 175, 167, 166, 171, 163, 182, 171, 173, 172, 236, 163, 166, 163, 178, 182, 167, 176, 177, 236, 128, 171, 166, 143, 163, 161, 170, 171, 172, 167, 143, 167, 166, 171, 163, 182, 171, 173, 172, 131, 166, 163, 178, 182, 167, 176}), decrypt_string.decrypt(new int[]{48462, 125, 96, 126, 96, 127, 96, 127}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{37435, 88, 84, 86, 21, 90, 75, 75, 11, 11, 87, 84, 77, 82, 85, 21, 86, 94, 95, 82, 90, 79, 82, 84, 85, 21, 90, 95, 90, 75, 79, 94, 73, 72, 21, 121, 66, 79, 94, 127, 90, 85, 88, 94, 118, 94, 95, 82, 90, 79, 82, 84, 85, 122, 95, 90, 75, 79, 94, 73}), decrypt_string.decrypt(new int[]{22231, 225, 249, 226, 249, 231, 249, 239, 249, 230}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{3237, 198, 202, 200, 139, 196, 213, 213, 149, 149, 201, 202, 211, 204, 203, 139, 200, 192, 193, 204, 196, 209, 204, 202, 203, 139, 196, 193, 196, 213, 209, 192, 215, 214, 139, 230, 205, 196, 215, 209, 199, 202, 202, 214, 209, 232, 192, 193, 204, 196, 209, 204, 202, 203, 228, 193, 196, 213, 209, 192, 215}), decrypt_string.decrypt(new int[]{8643, 250, 237, 244, 237, 243, 237, 240}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{39289, 26, 22, 20, 87, 24, 9, 9, 73, 73, 21, 22, 15, 16, 23, 87, 20, 28, 29, 16, 24, 13, 16, 22, 23, 87, 24, 29, 24, 9, 13, 28, 11, 10, 87, 63, 24, 26, 28, 27, 22, 22, 18, 52, 28, 29, 16, 24, 13, 16, 22, 23, 56, 29, 24, 9, 13, 28, 11}), decrypt_string.decrypt(new int[]{61208, 46, 54, 41, 47, 54, 40, 54, 41}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{46665, 42, 38, 36, 103, 40, 57, 57, 121, 121, 37, 38, 63, 32, 39, 103, 36, 44, 45, 32, 40, 61, 32, 38, 39, 103, 40, 45, 40, 57, 61, 44, 59, 58, 103, 14, 38, 38, 46, 37, 44, 4, 44, 45, 32, 40, 61, 32, 38, 39, 8, 45, 40, 57, 61, 44, 59}), decrypt_string.decrypt(new int[]{20013, 31, 30, 3, 30, 3, 29, 3, 28}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{63553, 34, 46, 44, 111, 32, 49, 49, 113, 113, 45, 46, 55, 40, 47, 111, 44, 36, 37, 40, 32, 53, 40, 46, 47, 111, 32, 37, 32, 49, 53, 36, 51, 50, 111, 6, 46, 46, 38, 45, 36, 0, 37, 12, 32, 47, 32, 38, 36, 51, 12, 36, 37, 40, 32, 53, 40, 46, 47, 0, 37, 32, 49, 53, 36, 51}), decrypt_string.decrypt(new int[]{7663, 221, 220, 193, 220, 193, 223, 193, 222}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{64547, 64, 76, 78, 13, 66, 83, 83, 19, 19, 79, 76, 85, 74, 77, 13, 78, 70, 71, 74, 66, 87, 74, 76, 77, 13, 66, 71, 66, 83, 87, 70, 81, 80, 13, 107, 90, 83, 81, 110, 123, 110, 70, 71, 74, 66, 87, 74, 76, 77, 98, 71, 66, 83, 87, 70, 81}), decrypt_string.decrypt(new int[]{42414, 152, 128, 154, 128, 156, 128, 159}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{1747, 176, 188, 190, 253, 178, 163, 163, 227, 227, 191, 188, 165, 186, 189, 253, 190, 182, 183, 186, 178, 167, 186, 188, 189, 253, 178, 183, 178, 163, 167, 182, 161, 160, 253, 154, 189, 158, 188, 177, 186, 158, 182, 183, 186, 178, 167, 186, 188, 189, 146, 183, 178, 163, 167, 182, 161}), decrypt_string.decrypt(new int[]{51045, 84, 85, 75, 82, 75, 82, 75, 84}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{34822, 101, 105, 107, 40, 103, 118, 118, 54, 54, 106, 105, 112, 111, 104, 40, 107, 99, 98, 111, 103, 114, 111, 105, 104, 40, 103, 98, 103, 118, 114, 99, 116, 117, 40, 79, 104, 104, 99, 116, 103, 101, 114, 111, 112, 99, 75, 99, 98, 111, 103, 114, 111, 105, 104, 71, 98, 103, 118, 114, 99, 116}), decrypt_string.decrypt(new int[]{30729, 49, 39, 58, 39, 63, 39, 56}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{27064, 219, 215, 213, 150, 217, 200, 200, 136, 136, 212, 215, 206, 209, 214, 150, 213, 221, 220, 209, 217, 204, 209, 215, 214, 150, 217, 220, 217, 200, 204, 221, 202, 203, 150, 241, 202, 215, 214, 235, 215, 205, 202, 219, 221, 245, 221, 220, 209, 217, 204, 209, 215, 214, 249, 220, 217, 200, 204, 221, 202}), decrypt_string.decrypt(new int[]{61037, 85, 67, 94, 67, 93, 67, 93, 67, 95}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{1675, 232, 228, 230, 165, 234, 251, 251, 187, 187, 231, 228, 253, 226, 229, 165, 230, 238, 239, 226, 234, 255, 226, 228, 229, 165, 234, 239, 234, 251, 255, 238, 249, 248, 165, 199, 226, 229, 238, 198, 238, 239, 226, 234, 255, 226, 228, 229, 202, 239, 234, 251, 255, 238, 249}), decrypt_string.decrypt(new int[]{31275, 25, 27, 25, 31, 5, 19, 5, 25, 28, 5, 26}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{52149, 214, 218, 216, 155, 212, 197, 197, 133, 133, 217, 218, 195, 220, 219, 155, 216, 208, 209, 220, 212, 193, 220, 218, 219, 155, 212, 209, 212, 197, 193, 208, 199, 198, 155, 248, 220, 219, 193, 208, 210, 199, 212, 217, 248, 208, 209, 220, 212, 193, 220, 218, 219, 244, 209, 212, 197, 193, 208, 199}), decrypt_string.decrypt(new int[]{21092, 85, 82, 74, 92, 74, 81, 85, 74, 85}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{16222, 61, 49, 51, 112, 63, 46, 46, 110, 110, 50, 49, 40, 55, 48, 112, 51, 59, 58, 55, 63, 42, 55, 49, 48, 112, 63, 58, 63, 46, 42, 59, 44, 45, 112, 19, 49, 60, 55, 50, 59, 24, 43, 45, 59, 19, 59, 58, 55, 63, 42, 55, 49, 48, 31, 58, 63, 46, 42, 59, 44}), decrypt_string.decrypt(new int[]{58803, 130, 157, 132, 157, 133, 157, 130}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{48270, 237, 225, 227, 160, 239, 254, 254, 190, 190, 226, 225, 248, 231, 224, 160, 227, 235, 234, 231, 239, 250, 231, 225, 224, 160, 239, 234, 239, 254, 250, 235, 252, 253, 160, 195, 225, 226, 225, 237, 225, 195, 235, 234, 231, 239, 250, 231, 225, 224, 207, 234, 239, 254, 250, 235, 252}), decrypt_string.decrypt(new int[]{27282, 161, 188, 163, 188, 162, 188, 163}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{13867, 72, 68, 70, 5, 74, 91, 91, 27, 27, 71, 68, 93, 66, 69, 5, 70, 78, 79, 66, 74, 95, 66, 68, 69, 5, 74, 79, 74, 91, 95, 78, 89, 88, 5, 102, 82, 127, 74, 89, 76, 78, 95, 102, 78, 79, 66, 74, 95, 66, 68, 69, 106, 79, 74, 91, 95, 78, 89}), decrypt_string.decrypt(new int[]{49048, 173, 182, 170, 170, 182, 169, 182, 169}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{35348, 119, 123, 121, 58, 117, 100, 100, 36, 36, 120, 123, 98, 125, 122, 58, 121, 113, 112, 125, 117, 96, 125, 123, 122, 58, 117, 112, 117, 100, 96, 113, 102, 103, 58, 68, 97, 118, 89, 117, 96, 125, 119, 89, 113, 112, 125, 117, 96, 125, 123, 122, 85, 112, 117, 100, 96, 113, 102}), decrypt_string.decrypt(new int[]{60386, 209, 204, 219, 204, 210, 204, 208}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{46779, 216, 212, 214, 149, 218, 203, 203, 139, 139, 215, 212, 205, 210, 213, 149, 214, 222, 223, 210, 218, 207, 210, 212, 213, 149, 218, 223, 218, 203, 207, 222, 201, 200, 149, 232, 214, 218, 218, 207, 212, 246, 222, 223, 210, 218, 207, 210, 212, 213, 250, 223, 218, 203, 207, 222, 201}), decrypt_string.decrypt(new int[]{1305, 43, 43, 55, 46, 55, 41, 55, 40}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{39992, 91, 87, 85, 22, 89, 72, 72, 8, 8, 84, 87, 78, 81, 86, 22, 85, 93, 92, 81, 89, 76, 81, 87, 86, 22, 89, 92, 89, 72, 76, 93, 74, 75, 22, 109, 86, 81, 76, 65, 121, 92, 75, 117, 93, 92, 81, 89, 76, 81, 87, 86, 121, 92, 89, 72, 76, 93, 74}), decrypt_string.decrypt(new int[]{5843, 231, 253, 226, 225, 253, 225, 253, 226}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{31825, 50, 62, 60, 127, 48, 33, 33, 97, 97, 61, 62, 39, 56, 63, 127, 60, 52, 53, 56, 48, 37, 56, 62, 63, 127, 48, 53, 48, 33, 37, 52, 35, 34, 127, 7, 52, 35, 39, 52, 28, 52, 53, 56, 48, 37, 56, 62, 63, 16, 53, 48, 33, 37, 52, 35}), decrypt_string.decrypt(new int[]{42121, 186, 167, 185, 167, 189, 167, 184}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{20662, 213, 217, 219, 152, 215, 198, 198, 134, 134, 218, 217, 192, 223, 216, 152, 219, 211, 210, 223, 215, 194, 223, 217, 216, 152, 215, 210, 215, 198, 194, 211, 196, 197, 152, 224, 195, 216, 209, 218, 211, 251, 211, 210, 223, 215, 194, 223, 217, 216, 247, 210, 215, 198, 194, 211, 196}), decrypt_string.decrypt(new int[]{24331, 60, 37, 63, 37, 58, 37, 58}));
        minAdapterVersions.put(decrypt_string.decrypt(new int[]{65443, 192, 204, 206, 141, 194, 211, 211, 147, 147, 207, 204, 213, 202, 205, 141, 206, 198, 199, 202, 194, 215, 202, 204, 205, 141, 194, 199, 194, 211, 215, 198, 209, 208, 141, 250, 194, 205, 199, 198, 219, 238, 198, 199, 202, 194, 215, 202, 204, 205, 226, 199, 194, 211, 215, 198, 209}), decrypt_string.decrypt(new int[]{7805, 74, 83, 73, 83, 77, 83, 76}));
    }

    /**
     * Returns the info cached under this exact key by b(SdkCore) or by a later refresh. Cache keys
     * are adapter class names, so a lookup hits only when the argument is such a name and its
     * adapter loaded on the first b(SdkCore) call. Any other argument, including one passed before
     * b(SdkCore) has ever run, gets a new uncached info.
     */
    public static MaxMediatedNetworkInfo a(final String networkName) {
        final MaxMediatedNetworkInfo maxMediatedNetworkInfo;
        synchronized (t3.networkLock) {
            maxMediatedNetworkInfo = t3.networkInfoCache.get(networkName);
        }
        // The lookup holds networkLock, but the cached object itself is returned after the lock is released.
        if (maxMediatedNetworkInfo != null) {
            return maxMediatedNetworkInfo;
        }
        // The fallback object holds just the argument under one fixed key. It is not put into
        // networkInfoCache, so each miss builds a new instance, and two misses for the same name
        // return distinct objects.
        final JSONObject jsonObject = new JSONObject();
        JsonUtils.putString(jsonObject, decrypt_string.decrypt(new int[]{29548, 15, 0, 13, 31, 31}), networkName);
        return new MaxMediatedNetworkInfoImpl(jsonObject);
    }

    /**
     * Loads className by reflection and calls its public constructor that takes an AppLovinSdk,
     * passing sdkCore.z0(). It returns null for an empty name, for a class that is not a
     * MaxAdapter, for a missing class, and for any other failure during lookup or construction. Of
     * these, only the missing-class case skips the Logger2 calls.
     */
    public static MaxAdapter a(final String className, final com.branolia.impl.sdk.SdkCore sdkCore) {
        final String decrypt = decrypt_string.decrypt(new int[]{28227, 2, 51, 51, 15, 44, 53, 42, 45, 16, 39, 40});
        // TextUtils.isEmpty treats both null and the empty string as empty, so neither value
        // reaches Class.forName.
        if (TextUtils.isEmpty((CharSequence)className)) {
            sdkCore.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                sdkCore.O().b(decrypt, decrypt_string.decrypt(new int[]{27077, 131, 164, 172, 169, 160, 161, 229, 177, 170, 229, 166, 183, 160, 164, 177, 160, 229, 164, 161, 164, 181, 177, 160, 183, 229, 172, 171, 182, 177, 164, 171, 166, 160, 235, 229, 139, 170, 229, 166, 169, 164, 182, 182, 229, 171, 164, 168, 160, 229, 181, 183, 170, 179, 172, 161, 160, 161}));
            }
            return null;
        }
        try {
            // Class.forName with one argument also initializes the class, so its static
            // initializers run here even when the class then turns out not to be an adapter.
            final Class clazz = Class.forName(className);
            final Class<MaxAdapter> clazz2 = MaxAdapter.class;
            // isAssignableFrom accepts both implementers and subclasses of MaxAdapter. An abstract
            // class or interface also passes this check, but then fails in getConstructor or
            // newInstance and ends in the Throwable branch.
            if (clazz2.isAssignableFrom(clazz)) {
                // getConstructor finds only a public constructor whose single parameter is exactly
                // AppLovinSdk. A class without one throws NoSuchMethodException, and an exception
                // from the constructor arrives wrapped in InvocationTargetException; the Throwable
                // branch catches both.
                return (MaxAdapter)clazz.getConstructor(AppLovinSdk.class).newInstance(sdkCore.z0());
            }
            sdkCore.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                final com.branolia.impl.sdk.Logger2 logger = sdkCore.O();
                final StringBuilder sb = new StringBuilder();
                sb.append(className);
                sb.append(decrypt_string.decrypt(new int[]{8894, 158, 219, 204, 204, 209, 204, 132, 158, 208, 209, 202, 158, 223, 208, 158, 215, 208, 205, 202, 223, 208, 221, 219, 158, 209, 216, 158, 153}));
                sb.append(clazz2.getName());
                sb.append(decrypt_string.decrypt(new int[] { 53052, 27, 18 }));
                logger.b(decrypt, sb.toString());
                return null;
            } else {
                return null;
            }
        } catch (ClassNotFoundException ex) {
            // Nothing is reported in this branch. b(SdkCore) calls this method for every listed
            // class, and each class absent from the build ends up here.
            return null;
        } catch (Throwable t) {
            // Catches reflective failures and also Errors such as linkage failures raised while
            // the class initializes, so no failure from a single adapter escapes to b(SdkCore).
            sdkCore.O();
            if (com.branolia.impl.sdk.Logger2.a()) {
                sdkCore.O().a(decrypt, decrypt_string.decrypt(new int[] { 41012, 114, 85, 93, 88, 81, 80, 20, 64, 91, 20, 88, 91, 85, 80, 14, 20 }) + className, t);
            }
            return null;
        }
    }
    
    /**
     * Computes a height by dividing the width by the ratio of its banner tier. The height is
     * capped at 15% of o0.b(context).y in dp and at 90, then floored at 50. For example, width 320
     * uses 6.4, giving 50; with a y of 640 dp, 15% is 96, so the cap is min(90, 96) = 90, min(50,
     * 90) = 50 and max(50, 50) = 50, for 320x50. Width 728 divided by 8.088889 gives 90.
     */
    public static AppLovinSdkUtils.Size a(final int width, final Context context) {
        // Width-to-height ratios of the 728x90, 468x60 and 320x50 banner sizes
        float n;
        // Widths of 600 and above use the widest ratio, widths from 451 to 599 the middle one, and
        // widths of 450 and below, including 0, the narrowest. Width 0 gives a raw height of 0,
        // which the floor on the following lines lifts to 50.
        if (width >= 600) {
            n = 8.088889f;
        }
        else if (width > 450) {
            n = 7.8f;
        }
        else {
            n = 6.4f;
        }
        final int round = Math.round((float)width / n);
        // When 15% of the y value in dp is below 50, for example 30 on a 200 dp value, the max on
        // the next line still returns 50, so the floor of 50 wins over this cap.
        final int min = Math.min(90, Math.round(AppLovinSdkUtils.pxToDp(context, o0.b(context).y) * 0.15f));
        final AppLovinSdkUtils.Size size = new AppLovinSdkUtils.Size(width, Math.max(50, Math.min(round, min)));
        // The size is stored even when this method is called directly, so a direct call overwrites
        // any size already cached for this width, whichever path produced it.
        t3.sizeCache.put(width, size);
        return size;
    }
    
    /**
     * Chooses the size for a width in dp. The width is resolved first, then the cache is checked,
     * and only then does the ConfigKey.I preference pick between the ratio computation and the
     * reflective lookup in b.
     */
    public static AppLovinSdkUtils.Size a(int screen_WIDTH_DP, final MaxAdFormat maxAdFormat, final Context context) {
        // Any negative value, not only a specific sentinel, is replaced by o0.a(context).x
        // converted from px to dp, and the cache key is the replaced width.
        if (screen_WIDTH_DP < 0) {
            screen_WIDTH_DP = AppLovinSdkUtils.pxToDp(context, o0.a(context).x);
        }
        final Map<Integer, AppLovinSdkUtils.Size> map = t3.sizeCache;
        // Only non-null sizes are ever put into the map and none are removed, so a key that passes
        // containsKey also yields a non-null size from get.
        if (map.containsKey(screen_WIDTH_DP)) {
            return map.get(screen_WIDTH_DP);
        }
        // Boolean.TRUE.equals also returns false for a null result, so only a stored true selects
        // the ratio computation; a missing or false value leads to b.
        if (Boolean.TRUE.equals((Boolean) PreferenceStore.getValue(ConfigKey.I, Boolean.FALSE, context))) {
            return a(screen_WIDTH_DP, context);
        }
        // b does not cache its fallback format size, so a width whose reflective lookup failed is
        // looked up again on every call.
        return b(screen_WIDTH_DP, maxAdFormat, context);
    }
    
    /**
     * Returns the adapter's SDK version with null replaced by an empty string. If getSdkVersion
     * throws, it passes the adapter and the throwable to Logger2.c and returns a fixed string, so
     * callers such as b(SdkCore) and c never see the exception.
     */
    public static String a(final MaxAdapter maxAdapter) {
        try {
            return StringUtils.emptyIfNull(maxAdapter.getSdkVersion());
        }
        catch (final Throwable t) {
            com.branolia.impl.sdk.Logger2.c(decrypt_string.decrypt(new int[] { 23297, 76, 100, 101, 104, 96, 117, 104, 110, 111, 84, 117, 104, 109, 114 }), decrypt_string.decrypt(new int[] { 17247, 25, 62, 54, 51, 58, 59, 127, 43, 48, 127, 45, 58, 43, 45, 54, 58, 41, 58, 127, 12, 27, 20, 127, 41, 58, 45, 44, 54, 48, 49, 127, 57, 48, 45, 127, 62, 59, 62, 47, 43, 58, 45, 101, 127 }) + maxAdapter, t);
            return decrypt_string.decrypt(new int[] { 23947 });
        }
    }
    
    /**
     * Copies the string list from SettingKeys.d7. When the SettingKeys.e7 value is false the copy
     * is returned unfiltered. Otherwise only names present as networkInfoCache keys remain, in
     * their original order and with any duplicates kept. Before b(SdkCore) has run, the cache is
     * empty and the filtered result is empty as well.
     */
    public static List<String> a(final com.branolia.impl.sdk.SdkCore sdkCore) {
        // Copying means retainAll below changes only this new list and never the collection
        // returned by sdkCore.c.
        final List<String> list = new ArrayList(sdkCore.c(SettingKeys.d7));
        if (!(Boolean) sdkCore.a(SettingKeys.e7)) {
            return list;
        }
        final HashSet<String> keySet;
        synchronized (t3.networkLock) {
            // The key set is copied under networkLock so that retainAll does not read networkInfoCache while other threads
            // change it.
            keySet = new HashSet<String>(t3.networkInfoCache.keySet());
        }
        // Checking against a HashSet keeps each contains test constant time, and it uses the
        // snapshot taken under the lock rather than the live cache.
        list.retainAll(keySet);
        return list;
    }
    
    /**
     * Builds four entries. The first depends on the SettingKeys.E3 setting; the other three come from the
     * ad, with nulls replaced by empty strings.
     */
    public static Map<String, String> a(final AdBase2 ad, final com.branolia.impl.sdk.SdkCore sdkCore) {
        final HashMap hashMap = new HashMap(4);
        // The sdkCore value is fetched on every call, even when SettingKeys.E3 is false and the
        // value goes unused.
        final String emptyIfNull = StringUtils.emptyIfNull(sdkCore.x0().e());
        String resolvedValue;
        // The cast unboxes the value of sdkCore.a(SettingKeys.E3); only a true value puts the
        // sdkCore string into the first entry.
        if ((boolean)sdkCore.a(SettingKeys.E3)) {
            resolvedValue = emptyIfNull;
        }
        else {
            resolvedValue = decrypt_string.decrypt(new int[] { 15777 });
        }
        hashMap.put(decrypt_string.decrypt(new int[] { 58120, 115, 75, 93, 65, 76, 117 }), resolvedValue);
        hashMap.put(decrypt_string.decrypt(new int[] { 43531, 112, 91, 71, 74, 72, 78, 70, 78, 69, 95, 118 }), StringUtils.emptyIfNull(ad.getPlacement()));
        hashMap.put(decrypt_string.decrypt(new int[] { 22169, 226, 218, 204, 202, 205, 214, 212, 198, 221, 216, 205, 216, 228 }), StringUtils.emptyIfNull(ad.getNetworkPlacement()));
        hashMap.put(decrypt_string.decrypt(new int[] { 46069, 142, 182, 167, 176, 180, 161, 188, 163, 176, 170, 188, 177, 136 }), StringUtils.emptyIfNull(ad.getCreativeId()));
        return hashMap;
    }
    
    /**
     * Passes when no minimum is registered for this class name, whether missing or empty, or when
     * k7.a on the adapter's version and the minimum returns zero or more. Because of
     * short-circuiting, getAdapterVersion is only called when a minimum exists, and an exception
     * it throws propagates; in b(SdkCore) that exception lands in the catch around the puts.
     */
    public static boolean a(final MaxAdapter maxAdapter, final String s) {
        final String s2 = t3.minAdapterVersions.get(s);
        return TextUtils.isEmpty((CharSequence)s2) || k7.a(maxAdapter.getAdapterVersion(), s2) >= 0;
    }
    
    /**
     * A null argument fails instanceof and gives false; otherwise the serve id must pass
     * StringUtils.isValidString.
     */
    public static boolean a(final Object o) {
        return o instanceof com.branolia.impl.sdk.ad.AppLovinAdImpl && StringUtils.isValidString(((com.branolia.impl.sdk.ad.AppLovinAdImpl)o).getMediationServeId());
    }

    /**
     * Scans the array under a fixed key of jsonObject for an object whose int under another fixed
     * key equals 1035. On a match it hands sdkCore.E().a an EventType.E0 event, a fixed message,
     * that message followed by str, and a one-entry map holding str, then returns true. With no
     * match nothing is sent and it returns false.
     */
    public static boolean a(final JSONObject jsonObject, final String str, final com.branolia.impl.sdk.SdkCore sdkCore) {
        if (JsonUtils.containsJSONObjectContainingInt(jsonObject.optJSONArray(decrypt_string.decrypt(new int[] { 31806, 80, 81, 97, 88, 87, 82, 82, 97, 76, 91, 95, 77, 81, 80 })), 1035, decrypt_string.decrypt(new int[] { 48306, 209, 221, 214, 215 }))) {
            final String str1 = decrypt_string.decrypt(new int[] { 54414, 231, 224, 248, 239, 226, 231, 234, 209, 225, 252, 209, 234, 231, 253, 239, 236, 226, 235, 234, 209, 239, 234, 209, 251, 224, 231, 250, 209, 231, 234 });
            final String str2 = str1 + str;
            final HashMap<String, String> hashMap = CollectionUtils.hashMap(decrypt_string.decrypt(new int[] { 8940, 141, 136, 179, 153, 130, 133, 152, 179, 133, 136 }), str);
            // e(SdkCore) uses the same event type, EventType.E0, but goes through sdkCore.E().d
            // instead.
            sdkCore.E().a(EventType.E0, str1, hashMap, str2);
            return true;
        }
        return false;
    }
    
    /**
     * Loads a class by name, calls a static method taking a Context and an int with this width,
     * and reads two int values from the returned object through no-argument methods to form the
     * size. A missing class or method, a null result, or a non-Integer return all throw, and the
     * catch returns the format's size.
     */
    public static AppLovinSdkUtils.Size b(final int n, final MaxAdFormat maxAdFormat, final Context context) {
        // Resolves the size through a class looked up by reflection, falling back to the format's own size
        try {
            final Class<?> forName = Class.forName(decrypt_string.decrypt(new int[] { 34936, 27, 23, 21, 86, 31, 23, 23, 31, 20, 29, 86, 25, 22, 28, 10, 23, 17, 28, 86, 31, 21, 11, 86, 25, 72, 72, 28, 11, 86, 57, 28, 43, 17, 2, 29 }));
            final Method method = forName.getMethod(decrypt_string.decrypt(new int[] { 47875, 100, 102, 119, 64, 118, 113, 113, 102, 109, 119, 76, 113, 106, 102, 109, 119, 98, 119, 106, 108, 109, 66, 109, 96, 107, 108, 113, 102, 103, 66, 103, 98, 115, 119, 106, 117, 102, 65, 98, 109, 109, 102, 113, 66, 103, 80, 106, 121, 102 }), Context.class, Integer.TYPE);
            final Method method2 = forName.getMethod(decrypt_string.decrypt(new int[] { 14194, 21, 23, 6, 37, 27, 22, 6, 26 }), (Class<?>[])new Class[0]);
            final Method method3 = forName.getMethod(decrypt_string.decrypt(new int[] { 21723, 188, 190, 175, 147, 190, 178, 188, 179, 175 }), (Class<?>[])new Class[0]);
            // Invoking with a null receiver works only for a static method; an instance method
            // would throw NullPointerException, which the catch turns into the fallback.
            final Object invoke = method.invoke(null, context, n);
            // The cast unboxes the returned Integer; a null return throws here and leads to the
            // fallback.
            final int intValue = (int)method2.invoke(invoke, new Object[0]);
            final int intValue2 = (int)method3.invoke(invoke, new Object[0]);
            final AppLovinSdkUtils.Size size = new AppLovinSdkUtils.Size(intValue, intValue2);
            // Only a successful lookup is cached, so a later call for this width returns this size
            // without any reflection.
            t3.sizeCache.put(n, size);
            return size;
        }
        catch (final Throwable t) {
            // The fallback is returned without being cached, so each later call for this width
            // repeats the reflective lookup.
            return maxAdFormat.getSize();
        }
    }
    
    /**
     * The first call loads every class in adapterClassNames, records one JSON entry per loadable adapter and
     * caches its info in networkInfoCache. Later calls only refresh the existing entries through d(). A name
     * whose adapter fails to load on the first call is never added, even if it becomes loadable
     * later.
     */
    public static JSONArray b(final com.branolia.impl.sdk.SdkCore sdkCore) {
        synchronized (t3.networkLock) {
            // The check runs under networkLock, so concurrent first calls build the array only
            // once; a thread that enters afterward sees a non-null array and takes the refresh
            // branch.
            if (t3.networksJson == null) {
                t3.networksJson = new JSONArray();
                for (final String key : t3.adapterClassNames) {
                    // Adapters are constructed while networkLock is held, so a thread calling
                    // a(String), a(SdkCore) or b(SdkCore) meanwhile waits until every listed class
                    // has been tried.
                    final MaxAdapter loadAdapter = a(key, sdkCore);
                    if (loadAdapter == null) {
                        continue;
                    }
                    final JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put(decrypt_string.decrypt(new int[] { 54452, 218, 213, 217, 209 }), (Object)t3.adapterNetworkNames.get(key));
                        jsonObject.put(decrypt_string.decrypt(new int[] { 55089, 82, 93, 80, 66, 66 }), (Object)key);
                        // a(MaxAdapter) catches failures from getSdkVersion itself, so an adapter
                        // error there cannot stop the puts that follow.
                        jsonObject.put(decrypt_string.decrypt(new int[] { 51389, 206, 217, 214, 226, 203, 216, 207, 206, 212, 210, 211 }), (Object)a(loadAdapter));
                        // getAdapterVersion can throw; the catch below then skips both this put
                        // and the next, so such an entry lacks both fields.
                        jsonObject.put(decrypt_string.decrypt(new int[] { 14798, 184, 171, 188, 189, 167, 161, 160 }), (Object)loadAdapter.getAdapterVersion());
                        // a(MaxAdapter, String) calls getAdapterVersion a second time only when a
                        // minimum is registered for this class.
                        jsonObject.put(decrypt_string.decrypt(new int[] { 10149, 204, 214, 250, 214, 208, 213, 213, 202, 215, 209, 192, 193 }), a(loadAdapter, key));
                    }
                    catch (final Throwable t) {
                        // A failed put leaves the remaining fields unset; the entry is still recorded
                    }
                    // The entry is added even if the puts above stopped early, and networkInfoCache gets an info
                    // built from the same object.
                    t3.networksJson.put((Object)jsonObject);
                    final MaxMediatedNetworkInfoImpl maxMediatedNetworkInfoImpl = new MaxMediatedNetworkInfoImpl(jsonObject);
                    t3.networkInfoCache.put(key, maxMediatedNetworkInfoImpl);
                }
            }
            else {
                // A refresh does not retry the listed classes that failed to load, although c may
                // construct adapters for entries that still lack an SDK version.
                d(sdkCore);
            }
            // The same array instance goes to every caller and is used after the lock is released;
            // e(SdkCore) iterates it without holding networkLock.
            return t3.networksJson;
        }
    }
    
    /**
     * Reads the mediation initialization status for the entry's class name. A null status leaves
     * everything unchanged; otherwise the status is written as an int field in the entry and a new
     * info built from the updated entry replaces the cached one.
     */
    private static void b(final JSONObject jsonObject, final String str, final com.branolia.impl.sdk.SdkCore sdkCore) {
        // When d calls this, networkLock is already held; Java monitors are reentrant, so this
        // nested synchronized does not block.
        synchronized (t3.networkLock) {
            final Integer value;
            // A null status is not written, so a status recorded on an earlier refresh stays in
            // the entry.
            if ((value = sdkCore.getMediationInitManager().getInitializationStatus(str)) == null) {
                return;
            }
            // The cast unboxes the Integer that was checked for null above, and the field is
            // overwritten on every refresh that returns a status.
            JsonUtils.putInt(jsonObject, decrypt_string.decrypt(new int[] { 15171, 42, 45, 42, 55, 42, 34, 47, 42, 57, 34, 55, 42, 44, 45, 28, 48, 55, 34, 55, 54, 48 }), (int)value);
            final MaxMediatedNetworkInfoImpl maxMediatedNetworkInfoImpl = new MaxMediatedNetworkInfoImpl(jsonObject);
            // The new info wraps the same JSON object that networksJson holds, so the array entry carries the
            // added field too.
            t3.networkInfoCache.put(str, maxMediatedNetworkInfoImpl);
        }
    }

    public static boolean b(final Object o) {
        // The equals call is made on the fixed string, so a null network name gives false instead
        // of throwing.
        return o instanceof AdBase2 && decrypt_string.decrypt(new int[] { 46983, 198, 215, 215, 203, 200, 209, 206, 201 }).equals(((AdBase2)o).getNetworkName());
    }

    /**
     * Same four-entry shape as a(AdBase2, k), but without an ad. The first entry follows the same
     * setting rule, and the other three always hold the fallback.
     */
    public static Map<String, String> c(final com.branolia.impl.sdk.SdkCore sdkCore) {
        final HashMap hashMap = new HashMap(4);
        // The sdkCore value is fetched even when SettingKeys.E3 is false and the value is then
        // unused.
        final String emptyIfNull = StringUtils.emptyIfNull(sdkCore.x0().e());
        final boolean b = (boolean)sdkCore.a(SettingKeys.E3);
        // One fallback string fills the last three entries, and it also fills the first entry when
        // SettingKeys.E3 is false.
        final String fallbackValue = decrypt_string.decrypt(new int[] { 29854 });
        String s;
        if (b) {
            s = emptyIfNull;
        }
        else {
            s = fallbackValue;
        }
        hashMap.put(decrypt_string.decrypt(new int[] { 57902, 85, 109, 123, 103, 106, 83 }), s);
        hashMap.put(decrypt_string.decrypt(new int[] { 17537, 250, 209, 205, 192, 194, 196, 204, 196, 207, 213, 252 }), fallbackValue);
        hashMap.put(decrypt_string.decrypt(new int[] { 26534, 221, 229, 243, 245, 242, 233, 235, 249, 226, 231, 242, 231, 219 }), fallbackValue);
        hashMap.put(decrypt_string.decrypt(new int[] { 28601, 194, 250, 235, 252, 248, 237, 240, 239, 252, 230, 240, 253, 196 }), fallbackValue);
        return hashMap;
    }

    /**
     * Adds the adapter's SDK version to an entry unless the entry already has a valid string under
     * the checked key. It constructs a new adapter from the class name, and only a non-empty
     * version is written into the entry and wrapped in a new cached info.
     */
    private static void c(final JSONObject jsonObject, final String s, final com.branolia.impl.sdk.SdkCore sdkCore) {
        synchronized (t3.networkLock) {
            // When the field is missing, the check sees the default passed to getString.
            if (StringUtils.isValidString(JsonUtils.getString(jsonObject, decrypt_string.decrypt(new int[] { 6367, 172, 187, 180, 128, 169, 186, 173, 172, 182, 176, 177 }), decrypt_string.decrypt(new int[] { 15468 })))) {
                return;
            }
            // b(SdkCore) keeps no adapter instances, so every refresh that reaches this point
            // constructs a new adapter for the class.
            final MaxAdapter loadAdapter = a(s, sdkCore);
            if (loadAdapter == null) {
                return;
            }
            final String adapterSdkVersion = a(loadAdapter);
            // An empty version is not written, so the next refresh loads the adapter and tries
            // again.
            if (TextUtils.isEmpty((CharSequence)adapterSdkVersion)) {
                return;
            }
            JsonUtils.putString(jsonObject, decrypt_string.decrypt(new int[] { 27114, 153, 142, 129, 181, 156, 143, 152, 153, 131, 133, 132 }), adapterSdkVersion);
            final MaxMediatedNetworkInfoImpl maxMediatedNetworkInfoImpl = new MaxMediatedNetworkInfoImpl(jsonObject);
            t3.networkInfoCache.put(s, maxMediatedNetworkInfoImpl);
        }
    }
    
    /**
     * Refreshes every entry of networksJson in place. b runs before c, so when c stores a new info, that info
     * is built after b's field has been added.
     */
    private static void d(final com.branolia.impl.sdk.SdkCore sdkCore) {
        synchronized (t3.networkLock) {
            for (int i = 0; i < t3.networksJson.length(); ++i) {
                // Every element of networksJson is a JSONObject added by b(SdkCore), so each index
                // yields an entry.
                final JSONObject jsonObject = JsonUtils.getJSONObject(t3.networksJson, i, null);
                // The class name is read back from the entry, and the default is used if the entry
                // lacks that field.
                final String string = JsonUtils.getString(jsonObject, decrypt_string.decrypt(new int[] { 54649, 26, 21, 24, 10, 10 }), decrypt_string.decrypt(new int[] { 31038 }));
                b(jsonObject, string, sdkCore);
                c(jsonObject, string, sdkCore);
            }
        }
    }
    
    /**
     * Builds or refreshes the network list through b(SdkCore), then collects one label for each
     * entry whose boolean field reads false. Each label pairs the entry's name and version
     * strings. When at least one label exists, it either throws IllegalArgumentException when
     * k7.c(sdkCore) is true, or passes a message to Logger2.h and sends an EventType.E0 event
     * carrying the joined labels.
     */
    public static void e(final com.branolia.impl.sdk.SdkCore sdkCore) {
        final JSONArray networkInfoArray = b(sdkCore);
        final ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < networkInfoArray.length(); ++i) {
            final JSONObject jsonObject = JsonUtils.getJSONObject(networkInfoArray, i, null);
            // The default of TRUE means an entry missing this field is treated as passing and is
            // never reported.
            if (!JsonUtils.getBoolean(jsonObject, decrypt_string.decrypt(new int[] { 38262, 31, 5, 41, 5, 3, 6, 6, 25, 4, 2, 19, 18 }), Boolean.TRUE)) {
                final String key = decrypt_string.decrypt(new int[] { 44251, 181, 186, 182, 190 });
                final String defaultValue = decrypt_string.decrypt(new int[] { 28154, 143, 148, 145, 148, 149, 141, 148 });
                // The same default string fills in for a missing name or a missing version.
                final String string = JsonUtils.getString(jsonObject, key, defaultValue);
                final String string2 = JsonUtils.getString(jsonObject, decrypt_string.decrypt(new int[] { 13327, 121, 106, 125, 124, 102, 96, 97 }), defaultValue);
                final StringBuilder sb = new StringBuilder();
                sb.append(string);
                sb.append(decrypt_string.decrypt(new int[] { 42646, 182, 190 }));
                sb.append(string2);
                sb.append(decrypt_string.decrypt(new int[] { 36271, 134 }));
                list.add(sb.toString());
            }
        }
        // When every entry passes, nothing is thrown, reported or sent.
        if (!list.isEmpty()) {
            final String join = StringUtils.join(decrypt_string.decrypt(new int[] { 64412, 176, 188 }), list);
            final StringBuilder sb2 = new StringBuilder();
            sb2.append(decrypt_string.decrypt(new int[] { 50253, 29, 33, 40, 44, 62, 40, 109, 56, 61, 41, 44, 57, 40, 109, 57, 34, 109, 57, 37, 40, 109, 33, 44, 57, 40, 62, 57, 109, 44, 41, 44, 61, 57, 40, 63, 109, 59, 40, 63, 62, 36, 34, 35, 62, 99, 109, 4, 35, 46, 34, 32, 61, 44, 57, 36, 47, 33, 40, 109, 44, 41, 44, 61, 57, 40, 63, 101, 62, 100, 109, 43, 34, 56, 35, 41, 119, 109 }));
            sb2.append(join);
            final String string3 = sb2.toString();
            // The throw comes before the Logger2 call and the event, so neither happens when
            // k7.c(sdkCore) is true.
            if (k7.c(sdkCore)) {
                throw new IllegalArgumentException(string3);
            }
            com.branolia.impl.sdk.Logger2.h(decrypt_string.decrypt(new int[] { 3924, 25, 49, 48, 61, 53, 32, 61, 59, 58, 1, 32, 61, 56, 39 }), string3);
            final HashMap<String, String> hashMap = new HashMap<String, String>();
            // putStringIfValid adds the joined labels only if StringUtils accepts them as valid;
            // the event on the next line is sent either way, possibly with an empty map.
            CollectionUtils.putStringIfValid(decrypt_string.decrypt(new int[] { 60887, 179, 178, 163, 182, 190, 187, 164 }), join, hashMap);
            sdkCore.E().d(EventType.E0, hashMap);
        }
    }
}
