/*
 * Assigns a random flow ID to ad data when its config or style calls for one. The checks run in
 * order: a non-zero outer limit or minimum duration, then ad style 3, 4 or 5, then banner mode 1.
 * fillIdsList applies this to each item in a list.
 */
package com.vivo.mobilead.util.message;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.ad.config.AdConfig;
import com.vivo.ad.config.AdData;

import java.util.List;
import java.util.UUID;

public class IdGenerator {

    public static String generateUuid() {
        return UUID.randomUUID().toString().replace(decrypt_string.decrypt(new int[]{61889, 236}), decrypt_string.decrypt(new int[]{27777}));
    }

    public static void fillIds(AdData adData) {
        if (adData == null || adData.getAdConfig() == null) {
            return;
        }
        AdConfig config = adData.getAdConfig();
        int outerLimit = config.getOuterLimit();
        int minDuration = config.getMinDuration();

        // This case overwrites any existing flow ID; the later checks only fill one in while the
        // ID is still empty.
        if (outerLimit != 0 || minDuration != 0) {
            adData.setFlowId(generateUuid());
        }

        if (TextUtils.isEmpty(adData.getFlowId())) {
            int type = adData.getAdStyle();
            // Any style other than 3, 4 or 5 matches no case and leaves the flow ID empty for the
            // banner check below.
            switch (type) {
                case 3:
                case 4:
                case 5:
                    adData.setFlowId(generateUuid());
                    break;
            }
        }

        if (TextUtils.isEmpty(adData.getFlowId())) {
            int bannerMode = config.getBannerMode();
            if (bannerMode == 1) {
                adData.setFlowId(generateUuid());
            }
        }
    }

    public static void fillIdsList(List<AdData> adDatas) {
        // A null or empty list is ignored; null items in the list are skipped by fillIds itself.
        if (adDatas == null || adDatas.isEmpty()) {
            return;
        }
        for (AdData adData : adDatas) {
            fillIds(adData);
        }
    }
}
