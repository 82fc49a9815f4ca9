/*
 * Base loader for native ads. It keeps the listener alongside the context and params handed to
 * AdLoader, returns an encoded ad type string, and leaves load and onAdLoaded to subclasses;
 * onAdLoaded receives the list of loaded ad data.
 */
package com.vivo.ad.nativeview;

import android.content.Context;

import com.common.decrypt_string;
import com.vivo.ad.AdLoader;
import com.vivo.ad.config.AdData;
import com.vivo.ad.nativead.NativeAdListener;
import com.vivo.mobilead.nativead.NativeAdParams;

import java.util.List;

public abstract class NativeAdAbstract extends AdLoader {

    protected NativeAdListener listener;

    public NativeAdAbstract(Context context, NativeAdParams adParams, NativeAdListener listener) {
        super(context, adParams);
        this.listener = listener;
    }

    public abstract void onAdLoaded(List<AdData> adDataList);


    @Override
    protected String getAdType() {
        return decrypt_string.decrypt(new int[]{49527, 67});
    }

    public abstract void load();

}
