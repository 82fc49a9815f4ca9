/*
 * Adapts a file-backed source loader to Android's MediaDataSource, so a media player can pull
 * video bytes by position. The constructor builds a FileSourceLoader from the params. readAt
 * delegates each read to it and logs the call, getSize asks it for the length once and caches it,
 * and close releases it. create additionally registers the instance in a static map keyed by cover
 * URL, and close removes that entry only if it still points to this instance.
 */
package com.bykv.vk.openvk.component.video.datasource;

import android.content.Context;
import android.media.MediaDataSource;
import android.text.TextUtils;

import com.bykv.vk.openvk.component.video.api.info.VideoParams;
import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bykv.vk.openvk.component.video.cache3.FileSourceLoader;
import com.bykv.vk.openvk.component.video.cache3.SourceLoader;
import com.common.decrypt_string;

import java.io.IOException;
import java.util.concurrent.ConcurrentHashMap;

public class VideoDataSource extends MediaDataSource {

    // Data sources registered by create() and removed again on close()
    public static final ConcurrentHashMap<String, VideoDataSource> instances = new ConcurrentHashMap<>();
    private final Context context;
    private final VideoParams params;
    /**
     * Created once in the constructor and shared by readAt, getSize and close.
     */
    private final SourceLoader loader;
    // Integer.MIN_VALUE marks the size as not yet computed
    private long size = Integer.MIN_VALUE;

    public VideoDataSource(Context context, VideoParams params) {
        this.context = context;
        this.params = params;
        this.loader = new FileSourceLoader(context, params);
    }

    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        // The loader's return value goes to the player unchanged, so whatever count it reports at
        // end of data is exactly what MediaDataSource callers see.
        int read = loader.read(position, buffer, offset, size);
        String message = decrypt_string.decrypt(new int[]{6678, 100, 115, 119, 114, 87, 98, 44, 54, 102, 121, 101, 127, 98, 127, 121, 120, 54, 43, 54}) + position + decrypt_string.decrypt(new int[]{13430, 86, 86, 20, 3, 16, 16, 19, 4, 88, 26, 19, 24, 17, 2, 30, 86, 75}) + buffer.length + decrypt_string.decrypt(new int[]{15577, 249, 249, 182, 191, 191, 170, 188, 173, 249, 228, 249}) + offset + decrypt_string.decrypt(new int[]{38820, 132, 215, 205, 222, 193, 132, 153}) + read + decrypt_string.decrypt(new int[]{17238, 118, 118, 53, 35, 36, 36, 51, 56, 34, 118, 107, 118}) + Thread.currentThread();
        Logger2.info(decrypt_string.decrypt(new int[]{5691, 104, 95, 80, 118, 94, 95, 82, 90, 127, 90, 79, 90, 104, 84, 78, 73, 88, 94}), message);
        return read;
    }

    @Override
    public long getSize() throws IOException {
        // Only a real loader size is cached; the early -1 below is not stored, so the context and
        // path check runs again on every later call.
        if (this.size == Integer.MIN_VALUE) {
            // MediaDataSource treats -1 as an unknown length, which is reported here when there is
            // no context or the video path is null or empty.
            if (this.context == null || TextUtils.isEmpty(this.params.getVideoPath())) {
                return -1L;
            }
            this.size = this.loader.size();
            String message = decrypt_string.decrypt(new int[]{59070, 217, 219, 202, 237, 215, 196, 219, 132, 158}) + this.size;
            Logger2.info(decrypt_string.decrypt(new int[]{6888, 187, 140, 131, 165, 141, 140, 129, 137, 172, 137, 156, 137, 187, 135, 157, 154, 139, 141}), message);
        }
        return this.size;
    }

    @Override
    public void close() throws IOException {
        Logger2.info(decrypt_string.decrypt(new int[]{9051, 8, 63, 48, 22, 62, 63, 50, 58, 31, 58, 47, 58, 8, 52, 46, 41, 56, 62}), new Object[]{decrypt_string.decrypt(new int[]{51465, 106, 101, 102, 122, 108, 51, 41}), this.params.getVideoPath()});
        if (this.loader != null) {
            this.loader.close();
        }

        // This removes the entry stored under this cover URL only if it is still this source, so a
        // newer source that replaced this one stays registered.
        instances.remove(params.getCoverUrl(), this);
    }

    public VideoParams getSource() {
        return params;
    }

    /**
     * Unlike the constructor, this registers the source. ConcurrentHashMap rejects null keys, so
     * the params must have a non-null cover URL. A second create with the same URL replaces the
     * first entry, and the first source's close then leaves the newer entry in place.
     */
    public static VideoDataSource create(Context context, VideoParams params) {
        VideoDataSource dataSource = new VideoDataSource(context, params);
        instances.put(params.getCoverUrl(), dataSource);
        return dataSource;
    }
}
