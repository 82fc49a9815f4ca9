package com.vivo.mobilead.ui;

import com.vivo.mobilead.util.AdResponseItem;

/**
 * Receives each ad source's answer of a multi-source request.
 */
public interface AdLoadListener {
    void onResult(AdResponseItem item);
}
