package com.vivounion.ic.channelreader;

import android.content.Context;

import com.vivo.unionsdk.channel.ChannelLoader;
import com.vivo.unionsdk.open.ChannelInfoCallback;

/**
 * Reads the channel again when the game asks for it and none is known yet. The only source of the
 * channel in this build is the installed APK, so the read goes there (on a worker thread).
 */
public class NetChannelReader {
    public static void getChannelInfo(Context context, String packageName, ChannelInfoCallback callback) {
        ChannelLoader.loadChannel(context, callback);
    }
}
