/*
 * Countdown driven by PlayDurationCache's live remaining time. It hides the view in the message
 * phase and otherwise shows the remaining whole seconds between fixed texts.
 */
package com.qq.e.comm.plugin.fs.floating.ui.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.popup.CountdownView;

public class ProgressCountdown
        extends CountdownBase
{
    public ProgressCountdown(CountdownView view, AdInfo2 adInfo)
    {
        super(view);
    }

    @Override
    public int getCountdownMillis()
    {
        // Live remaining time; TextCountdown switches between this and the cached value.
        return PlayDurationCache.getRemainingMillis();
    }

    @Override
    protected void showMessage()
    {
        // GONE rather than INVISIBLE, so the view also gives up its layout space.
        view.setVisibility(View.GONE);
    }

    @Override
    protected void showCountdown()
    {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.setCountdownText(decrypt_string.decrypt(new int[]{12052}), String.valueOf(getCountdownMillis() / 1000),
                decrypt_string.decrypt(new int[]{53845, 109447, 99931, 98746, 99110, 83896}));
    }
}
