/*
 * Static helpers that turn a model id into an AdBindInfo through DownloadModelManager and pass
 * label events to the DownloadEventReporter singleton in the database package, which shares this
 * class's simple name. The status helpers first wrap an integer status code in a JSON extra
 * object, under one fixed key and one fixed label.
 */
package com.ss.android.downloadlib.addownload.compliance;

import com.common.decrypt_string;
import com.ss.android.downloadlib.addownload.cache.AdBindInfo;
import com.ss.android.downloadlib.addownload.cache.DownloadModelManager;

import org.json.JSONObject;

class DownloadEventReporter {

    /**
     * Here the refer string is stored on the binding's event config and a fixed label is sent,
     * whereas reportRefer sends the refer string itself as the label. Nothing is sent when the
     * resolved binding is empty.
     */
    public static void setReferAndReport(String refer, long modelId) {
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(modelId);
        if (!bindInfo.isEmpty()) {
            bindInfo.eventConfig.setRefer(refer);
            com.ss.android.downloadlib.database.DownloadEventReporter.getInstance().sendLabelEventWithUnit(decrypt_string.decrypt(new int[]{16066, 174, 178, 157, 163, 178, 178, 157, 166, 171, 163, 174, 173, 165, 157, 161, 174, 171, 161, 169}), bindInfo);
        }
    }

    /**
     * Sends the refer string as the event label with no extras.
     */
    public static void reportRefer(String refer, long modelId) {
        reportWithExtra(refer, null, modelId);
    }

    /**
     * Unlike setReferAndReport, this does not check whether the resolved binding is empty before
     * sending.
     */
    public static void reportWithExtra(String refer, JSONObject extra, long modelId) {
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(modelId);
        com.ss.android.downloadlib.database.DownloadEventReporter.getInstance().sendLabelEventWithExtras(refer, extra, bindInfo);
    }

    public static void reportModel(String refer, AdBindInfo bindInfo) {
        com.ss.android.downloadlib.database.DownloadEventReporter.getInstance().sendLabelEventWithUnit(refer, bindInfo);
    }

    /**
     * Status codes passed here and to reportStatusById share the same JSON key and event label;
     * AppInfoDialog uses 8 when the icon fails to load.
     */
    public static void reportStatus(int status, AdBindInfo bindInfo) {
        JSONObject jsonObject = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{35032, 189, 170, 170, 183, 170, 135, 187, 183, 188, 189});
        try {
            jsonObject.putOpt(key, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ss.android.downloadlib.database.DownloadEventReporter.getInstance().sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{60862, 210, 206, 225, 221, 209, 211, 206, 210, 215, 223, 208, 221, 219, 225, 219, 204, 204, 209, 204}), jsonObject, bindInfo);
    }

    /**
     * Same as reportStatus, except that the binding is resolved from the model id first.
     */
    public static void reportStatusById(int status, long modelId) {
        JSONObject jsonObject = new JSONObject();
        String key = decrypt_string.decrypt(new int[]{56228, 193, 214, 214, 203, 214, 251, 199, 203, 192, 193});
        try {
            jsonObject.putOpt(key, status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        com.ss.android.downloadlib.database.DownloadEventReporter eventReporter = com.ss.android.downloadlib.database.DownloadEventReporter.getInstance();
        AdBindInfo bindInfo = DownloadModelManager.getInstance().buildBindInfo(modelId);
        eventReporter.sendLabelEventWithExtras(decrypt_string.decrypt(new int[]{1657, 21, 9, 38, 26, 22, 20, 9, 21, 16, 24, 23, 26, 28, 38, 28, 11, 11, 22, 11}), jsonObject, bindInfo);
    }
}
