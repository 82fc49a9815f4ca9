package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Reads the channel of a v1-signed APK from its META-INF channel entry (v1 signing does not cover
 * META-INF, so the entry can be added after signing).
 */
public class V1ChannelReader {
    static final String CHANNEL_ENTRY = "META-INF/vivo_channel";

    public static ChannalInfo readChannel(File apk, String packageName) {
        ZipFile zip = null;
        try {
            zip = new ZipFile(apk);
            ZipEntry entry = zip.getEntry(CHANNEL_ENTRY);
            if (entry == null) {
                return new ChannalInfo(null, null);
            }
            InputStream in = zip.getInputStream(entry);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new ChannalInfo(new String(out.toByteArray(), ChannelReaderUtil.UTF8).trim(), null);
        } catch (IOException e) {
            return new ChannalInfo(null, e);
        } finally {
            ChannelReaderUtil.close(zip);
        }
    }
}
