/*
 * Decodes one frame of a video, at a given time in milliseconds, into a Bitmap with
 * MediaMetadataRetriever. extract builds a FrameTask and calls its decodeFrame directly, so the
 * decoding runs on the calling thread and the result is not used there. When the task runs through
 * CompatAsyncTask instead, doInBackground decodes the frame and onPostExecute passes the Bitmap,
 * or null on failure, to the callback.
 */
package com.bykv.vk.openvk.component.video.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.bykv.vk.openvk.component.video.api.log.Logger2;
import com.bytedance.sdk.component.executor.task.CompatAsyncTask;
import com.common.decrypt_string;

import java.util.HashMap;

public class FrameExtractor {

    public static void extract(long frameTimeMs, String url, FrameCallback callback) {
        new FrameTask(callback, frameTimeMs).decodeFrame(url);
    }

    public static class FrameTask extends CompatAsyncTask {

        /**
         * May be null, in which case results are dropped.
         */
        private FrameCallback callback;
        private long frameTimeMs = 0L;

        public FrameTask(FrameCallback callback, long frameTimeMs) {
            this.callback = callback;
            this.frameTimeMs = frameTimeMs;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The parameters must be a String array whose first element is the video URL.
            return decodeFrame((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            deliverResult((Bitmap) result);
        }

        protected Bitmap decodeFrame(String... params) {
            Bitmap bitmap = null;
            try {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                String videoUrl = params[0];
                // URLs that start with this prefix use the overload that takes request headers,
                // and it is given an empty map.
                if (videoUrl.startsWith(decrypt_string.decrypt(new int[]{50617, 209, 205, 205, 201}))) {
                    HashMap<String, String> headers = new HashMap<String, String>();
                    retriever.setDataSource(videoUrl, headers);
                } else {
                    retriever.setDataSource(videoUrl);
                }
                // The retriever takes the time in microseconds, so 1500 ms becomes 1,500,000.
                // OPTION_CLOSEST asks for the frame nearest that time, which need not be a sync
                // frame.
                bitmap = retriever.getFrameAtTime(frameTimeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST);
                retriever.release();
            } catch (Throwable throwable) {
                // Any failure, including a bad data source or a missing URL, is logged here and
                // the method returns null.
                Logger2.error(decrypt_string.decrypt(new int[]{32401, 220, 244, 245, 248, 240, 196, 229, 248, 253, 226}), decrypt_string.decrypt(new int[]{56104, 101, 77, 76, 65, 73, 125, 92, 65, 68, 91, 8, 76, 71, 97, 70, 106, 73, 75, 67, 79, 90, 71, 93, 70, 76, 8, 18, 8}), throwable);
            }
            return bitmap;
        }

        protected void deliverResult(Bitmap result) {
            // The base class's onPostExecute runs before the callback, and the callback receives
            // null if decoding failed.
            super.onPostExecute(result);
            if (callback != null) {
                callback.onFrameExtracted(result);
            }
        }
    }

    public interface FrameCallback {

        void onFrameExtracted(Bitmap result);
    }
}
