/*
 * Keeps LabelCountdown's cached timing and message but leads with the seconds, passing no leading
 * text and the label formatted into the trailing text.
 */
package com.qq.e.comm.plugin.fs.floating.ui.countdown;

import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adinfo.AdInfo2;
import com.qq.e.comm.plugin.popup.CountdownView;

/**
 * 倒计时时显示秒数和说明文字
 */
public class SecondsCountdown
        extends LabelCountdown
{
    public SecondsCountdown(CountdownView imageView, AdInfo2 adInfo)
    {
        super(imageView, adInfo);
    }

    @Override
    protected void showCountdown()
    {
        if (view.getVisibility() != View.VISIBLE) {
            view.setVisibility(View.VISIBLE);
        }
        // Null as the first argument leaves no text before the seconds; seconds are truncated as
        // in LabelCountdown.
        view.setCountdownText(null, String.valueOf(getCountdownMillis() / 1000), String.format(decrypt_string.decrypt(new int[]{44480, 119826, 129486, 77431, 127575, 229, 179}), labelText));
    }
}
