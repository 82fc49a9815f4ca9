package com.vivo.mobilead.ui;

import com.vivo.ad.config.AdData;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An ad view that shows one ad and describes its parts (close button, buttons, the ad itself)
 * for the reports.
 */
public interface AdComponentHost {
    void bindData(AdData adData, int adFrom);

    int getDefaultWidth();

    int getDefaultHeight();

    JSONObject getCloseCompntInfo();

    JSONArray getBtnCompntInfos();

    JSONObject getAdCompntInfo();
}
