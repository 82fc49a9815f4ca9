package com.qq.e.comm.plugin.fs.fullscreen;

import android.app.Activity;
import android.os.Bundle;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.core.cache.AdInfoHolder;
import com.qq.e.comm.plugin.core.cache.PluginRegistry;
import com.qq.e.comm.plugin.fs.behavior.BehaviorFactory;

/**
 * The SDK's ad activity: shows the full screen ad AdLauncher registered under the ad id in its
 * intent. An intent without such an ad (the SDK's other pages are named by hidden texts) closes it.
 */
public class ADActivity extends Activity {
    private FullScreenAdPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String adId = getIntent().getStringExtra(decrypt_string.decrypt(new int[]{16597, 186, 183, 191, 176, 182, 161, 156, 177}));
        AdInfo2 ad = adId == null ? null : PluginRegistry.get(adId, AdInfoHolder.class).getAdInfo();
        if (ad == null) {
            finish();
            return;
        }
        presenter = new FullScreenAdPresenter(this, ad, BehaviorFactory.create(ad));
        presenter.show(ad.getVideoUrl());
    }

    @Override
    public void onBackPressed() {
        if (presenter != null) {
            presenter.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }
}
