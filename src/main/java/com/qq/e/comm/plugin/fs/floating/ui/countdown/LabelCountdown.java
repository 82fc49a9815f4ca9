/*
 * Shows a label from AdTimeCalc beside the remaining whole seconds. The seconds come from
 * PlayDurationCache's cached remaining time rather than the live value ProgressCountdown uses.
 */
package com.qq.e.comm.plugin.fs.floating.ui.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.fs.launch.PlayDurationCache;
import com.qq.e.comm.plugin.popup.CountdownView;
import com.qq.e.comm.plugin.rewardvideo.AdTimeCalc;

import java.util.Locale;

/**
 * 显示说明文字和秒数
 */
public class LabelCountdown
        extends CountdownBase
{
    /**
     * First entry of AdTimeCalc's text pair, formatted into both the message and the countdown
     * text, and reused by SecondsCountdown.
     */
    protected final String labelText;

    public LabelCountdown(CountdownView view, AdInfo2 adInfo)
    {
        super(view);

        this.labelText = AdTimeCalc.getTextPair(adInfo).first;
    }

    @Override
    public int getCountdownMillis()
    {
        return PlayDurationCache.getCachedRemainingMillis();
    }

    @Override
    protected void showMessage()
    {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        view.setMessage(String.format(decrypt_string.decrypt(new int[]{20115, 77566, 72463, 118052, 69892, 182, 224}), labelText));
    }

    @Override
    protected void showCountdown()
    {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // Seconds are truncated by integer division: 4999 ms shows 4 and 999 ms shows 0.
        view.setCountdownText(String.format(Locale.getDefault(), decrypt_string.decrypt(new int[]{60601, 156, 202, 110783, 107063}), labelText), String.valueOf(getCountdownMillis() / 1000), decrypt_string
                .decrypt(new int[]{54879, 110477, 98897, 99726, 111457}));
    }
}
