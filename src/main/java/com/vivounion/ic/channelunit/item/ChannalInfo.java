package com.vivounion.ic.channelunit.item;

import android.text.TextUtils;

/**
 * The channel read from an APK, or why it could not be read.
 */
public class ChannalInfo {
    public String mChannel;
    public Exception mException;

    public ChannalInfo(String channel, Exception exception) {
        this.mChannel = channel;
        this.mException = exception;
    }

    public String getChannel() {
        return mChannel;
    }

    /**
     * True when a channel was read without error.
     */
    public boolean isRight() {
        return mException == null && !TextUtils.isEmpty(mChannel);
    }
}
