/*
 * Decodes image files into Bitmaps sized for an ImageView, and also decodes GIF files into Movie
 * objects, checks file headers for AVIF and GIF, encodes PNG bytes and opens validated cache
 * files. loadImage sends AVIF input to decodeAvif, which decodes the whole file with the AVIF
 * library. Other input, and AVIF input that is allowed to fall back, goes to decodeFileScaled, a
 * two-pass BitmapFactory decode. Both decoders ask computeTargetSize for a display size, get an
 * integer sample size from calcSampleSize, and call scaleBitmap only when the returned ScaleTarget
 * flags it. Decode outcomes reach SdkConfig's AVIF success and failure callbacks and, when
 * enabled, a timing report through ReportManager.
 */
package com.qq.ads.comm.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Movie;
import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache3.ReportManager;
import com.qq.e.comm.plugin.core.PluginManager;
import com.qq.e.lib.cache.file.CacheFile;
import com.qq.e.lib.cache.file.check.FileValidator;
import com.tencent.libavif.AvifDecoder;
import com.tencent.libavif.AvifImage;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Only static members; nothing here keeps state between calls.
 */
public class BitmapLoader {
    /**
     * 采样率计算：根据原始尺寸与期望尺寸计算 inSampleSize（取宽、高缩放比例中的较大值）。
     */
    private static int calcSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int sampleSize = 1;
        // The ratios are rounded, not truncated. A 1080x1920 image for a 540x800 target gives
        // round(2.0)=2 and round(2.4)=2, so 2. A ratio of 1.4 rounds to 1 and leaves the image
        // unsampled. Either side exceeding its target is enough to enter, and the larger ratio
        // wins so that both sides shrink.
        if (width > reqWidth || height > reqHeight) {
            int halfWidth = Math.round(width * 1.0f / reqWidth);
            int halfHeight = Math.round(height * 1.0f / reqHeight);
            sampleSize = Math.max(halfWidth, halfHeight);
        }
        // Returns 1 when the image already fits. BitmapFactory rounds inSampleSize down to a power
        // of two, so 3 decodes like 2.
        return sampleSize;
    }

    /**
     * 基于 Options.outWidth/outHeight 计算采样率。
     */
    private static int calcSampleSizeForOptions(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        return calcSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
    }

    /**
     * 加载资源位图。
     */
    public static Bitmap loadResourceBitmap(Context context, int resourceId) {
        // Non-positive ids are rejected before any lookup, and decode exceptions are logged and
        // also yield null.
        if (resourceId <= 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeResource(context.getResources(), resourceId);
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 按目标宽高缩放位图（若尺寸一致则不处理）。
     */
    private static Bitmap scaleBitmap(Bitmap originBitmap, int reqWidth, int reqHeight) {
        // A zero target means no size is known, so the bitmap passes through unchanged, as it does
        // when it already matches exactly.
        if (originBitmap == null || reqWidth == 0 || reqHeight == 0) {
            return originBitmap;
        }
        int width = originBitmap.getWidth();
        int height = originBitmap.getHeight();
        if (width == reqWidth && reqHeight == height) {
            return originBitmap;
        }
        Matrix matrix = new Matrix(); // 矩阵，一个用于对android.graphics.Canvas中的坐标进行映射的3x3的数组。
        // Separate x and y factors stretch the bitmap to the exact target, so the aspect ratio is
        // kept only if the target keeps it, as computeTargetSize's WRAP_CONTENT branches do. For
        // example, 1080x1920 to 720x1280 gives 0.667 on both axes.
        float sx = ((float) reqWidth / width);
        float sy = ((float) reqHeight / height);
        matrix.postScale(sx, sy); // 长和宽放大缩小的比例
        // Filtering smooths the resample. This method does not recycle the input bitmap.
        originBitmap = Bitmap.createBitmap(originBitmap, 0, 0, width, height, matrix, true);
        return originBitmap;
    }

    private static Bitmap decodeAvif(File file, ImageView imageView) {
        // TAG prefixes both failure log lines below: the decoder diagnostic and the caught
        // exception.
        String TAG = decrypt_string.decrypt(new int[]{9867, 239, 238, 232, 228, 239, 238, 171, 237, 234, 226, 231,
                238, 239, 171});
        // There are two SdkConfig gates: AVIF decoding must be enabled and not blocked. Failing
        // either returns null, so loadImage may fall back.
        if (!SdkConfig.getInstance().isAvifEnabled()) {
            return null;
        }

        if (SdkConfig.getInstance().isAvifBlocked()) {
            return null;
        }
        String logTag = decrypt_string.decrypt(new int[]{28292, 227, 224, 240, 219, 240, 229, 227, 219, 229, 242,
                237, 226});
        Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{28279, 4, 3, 22, 5, 3, 87, 19, 18, 20, 24, 19, 18}));
        // The start time covers reading, decoding and scaling for the report below.
        long decodeAvifStart = System.currentTimeMillis();
        Bitmap bitmap = null;
        AvifDecoder decoder = null;
        AvifImage image = null;
        try {
            // The whole file is read into memory because the decoder is built from a byte array.
            byte[] bytes = readFileBytes(file);
            decoder = AvifDecoder.fromByteArray(bytes);
            // A non-zero status for the first image means failure: the diagnostic is logged and
            // SdkConfig is told. The finally block still releases the decoder.
            if (decoder.nextImage() != 0) {
                Logger2.debugMessage(logTag, TAG + decoder.getDiag());
                SdkConfig.getInstance().onAvifDecodeFailed();
                return null;
            }
            int width = decoder.getWidth();
            int height = decoder.getHeight();
            // The decoded size is passed as the image size, so the target follows the view's
            // layout rules in computeTargetSize.
            BitmapLoader.ScaleTarget scaleTarget = computeTargetSize(imageView, width, height);
            int sampleSize = calcSampleSize(width, height, scaleTarget.getWidth(), scaleTarget.getHeight());
            // Clamped to 1 so the divisions below stay defined; calcSampleSize returns less than 1
            // only for a negative target size.
            if (sampleSize < 1) {
                sampleSize = 1;
            }
            // Integer division: 1080x1920 with a sample size of 2 asks the decoder for 540x960.
            int sampledWidth = width / sampleSize;
            int sampledHeight = height / sampleSize;
            image = decoder.getScaledImage(sampledWidth, sampledHeight);
            bitmap = image.getBitmap(true);
            // The sampled bitmap is brought to the exact target only when needsScale is set;
            // otherwise the sampled size is kept.
            if (scaleTarget.needsScale) {
                bitmap = scaleBitmap(bitmap, scaleTarget.getWidth(), scaleTarget.getHeight());
            }

            // Timing is reported only for a non-null bitmap and only when the AVIF report switch
            // is on.
            if (bitmap != null && SdkConfig.getInstance().isAvifDecodeReportEnabled()) {
                long loadAvifEnd = System.currentTimeMillis();
                long loadAvifDuration = loadAvifEnd - decodeAvifStart;
                // Capped at 1000 ms and reported in 10 ms units, so the value runs from 0 to 100.
                // For example, 2350 ms reports 100 and 437 ms reports 43. The third argument, 3,
                // differs from the 2 that decodeFileScaled passes.
                if (loadAvifDuration > 1000) {
                    loadAvifDuration = 1000;
                }
                ReportManager.report(9130066, null, 3, (int) (loadAvifDuration / 10), null);
            }
            Logger2.debugMessage(logTag, decrypt_string.decrypt(new int[]{2779, 191, 190, 184, 180, 191, 190,
                    251, 168, 174, 184, 184, 190, 168, 168}));
            // Success is signalled only after the bitmap is built; any exception reaches the
            // failure callback in the catch instead.
            SdkConfig.getInstance().onAvifDecodeSuccess();

            return bitmap;
        } catch (Exception e) {
            Logger2.debugMessage(logTag, TAG + e);
            SdkConfig.getInstance().onAvifDecodeFailed();
            return null;
        } finally {
            // Runs on every exit, including the early return on a bad status, so the decoder and
            // image are released on each path.
            if (decoder != null) {
                decoder.reset();
                decoder.destroy();
            }
            if (image != null) {
                image.destroy();
            }
        }
    }

    public static Bitmap loadImage(File entry, ImageView imageView, boolean isAvif) {
        // AVIF 图片先尝试 AVIF 解码，失败时仅在满足系统版本与开关时回退到常规解码
        if (isAvif || isAvifFile(entry)) {
            Logger2.debugMessage(decrypt_string.decrypt(new int[]{44917, 18, 17, 1, 42, 1, 20, 18, 42, 20, 3, 28, 19}),
                    decrypt_string.decrypt(new int[]{17506, 4, 11, 14, 7, 66, 11, 17, 66, 3, 20, 11, 4}));
            Bitmap bitmap = decodeAvif(entry, imageView);
            if (bitmap != null) {
                return bitmap;
            } else {
                // After a failed AVIF decode, the method falls back to BitmapFactory only on API
                // level S (31) or newer, and only when a stored integer switch is non-zero;
                // otherwise it returns null.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                    return null;
                }
                if(PluginManager.getInstance().getStore().getInt(decrypt_string.decrypt(new int[]{5738, 11, 31, 25, 6}), 0)==0){
                    return null;
                }
            }
        }
        // Non-AVIF files, and AVIF files allowed to fall back, go through the BitmapFactory path.
        return decodeFileScaled(entry.getAbsolutePath(), imageView);
    }

    /**
     * 按控件尺寸采样解码图片（目标尺寸由 computeTargetSize 计算）。
     */
    private static Bitmap decodeFileScaled(String path, ImageView imageView) {

        // Timing starts before the bounds pass, so both decode passes count.
        long decodeStart = System.currentTimeMillis();

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight. On a decode error these are -1, and
        // computeTargetSize then treats the image size as unknown.
        options.inJustDecodeBounds = true; // 只读尺寸
        // Set here because the same Options object is reused for the full decode.
        options.inPreferredConfig = Bitmap.Config.RGB_565; // 使用RGB_565省内存
        BitmapFactory.decodeFile(path, options);

        BitmapLoader.ScaleTarget scaleTarget = computeTargetSize(imageView, options.outWidth, options.outHeight);
        int sampleSize = calcSampleSizeForOptions(options, scaleTarget.getWidth(), scaleTarget.getHeight());
        options.inSampleSize = sampleSize;
        // Must be cleared, or the second decodeFile would again return no pixels.
        options.inJustDecodeBounds = false;

        // Returns null for an undecodable file, and scaleBitmap passes null through.
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);

        if (scaleTarget.needsScale) {
            bitmap = scaleBitmap(bitmap, scaleTarget.getWidth(), scaleTarget.getHeight());
        }

        // The same capped timing report in 10 ms units as decodeAvif, under its own switch and
        // with type 2.
        if (bitmap != null && SdkConfig.getInstance().isDecodeReportEnabled()) {
            long decodeEnd = System.currentTimeMillis();
            long decodeDuration = decodeEnd - decodeStart;
            if (decodeDuration > 1000) {
                decodeDuration = 1000;
            }
            ReportManager.report(9130066, null, 2, (int) (decodeDuration / 10), null);
        }

        return bitmap;
    }

    public static Bitmap decodeByteArray(byte[] data) {
        // Null or empty input returns null without calling BitmapFactory, which itself returns
        // null for undecodable bytes.
        if (data == null) {
            return null;
        }
        int length = data.length;
        if (length <= 0) {
            return null;
        }
        try {
            return BitmapFactory.decodeByteArray(data, 0, length);
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
            return null;
        }
    }

    /**
     * 计算目标显示尺寸与是否需要缩放：
     * - 以 ImageView 的宽高为准，宽高不可用时取 LayoutParams 中的正值；
     * - 若一边为 WRAP_CONTENT 而另一边已知，则按图片宽高比推算 WRAP_CONTENT 一边，图片大于已知边时标记需要缩放；
     * - 宽或高仍不可用时，使用 DensityUtil2 给出的宽高。
     */
    public static BitmapLoader.ScaleTarget computeTargetSize(ImageView imageView, int reqWidth, int reqHeight) {
        int targetW = 0;
        int targetH = 0;
        boolean needsScale = false;
        if (imageView != null) {
            int vw = imageView.getWidth();
            int vh = imageView.getHeight();
            ViewGroup.LayoutParams lp = imageView.getLayoutParams();
            if (lp != null) {
                // Before layout a view reports 0, so explicit positive LayoutParams sizes stand
                // in. MATCH_PARENT and WRAP_CONTENT are negative constants and never replace the
                // view size.
                if (vw <= 0 && lp.width > 0) {
                    vw = lp.width;
                }
                if (vh <= 0 && lp.height > 0) {
                    vh = lp.height;
                }
                // reqWidth and reqHeight carry the image's own size here; with both positive, one
                // side can be derived from the other by aspect ratio.
                if (reqWidth > 0 && reqHeight > 0) {
                    // Width fixed, height wrapping. A view 720 wide with a 1080x1920 image gives
                    // targetH = round(1920*720/1080) = 1280, and needsScale is true since 1080 >
                    // 720. A 600x800 image gives 720x960 with needsScale false, so smaller images
                    // are never enlarged.
                    if (vw > 0 && lp.width != ViewGroup.LayoutParams.WRAP_CONTENT && lp.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetW = vw;
                        targetH = Math.round((float) (reqHeight * vw) / reqWidth);
                        needsScale = reqWidth > targetW;
                    } else if (vh > 0 && lp.height != ViewGroup.LayoutParams.WRAP_CONTENT && lp.width == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        targetH = vh;
                        targetW = Math.round((float) (reqWidth * vh) / reqHeight);
                        needsScale = reqHeight > targetH;
                    } else {
                        // Neither side wraps on its own, or the known side is unusable: the view
                        // size becomes the target, and only sampling applies, with no exact
                        // scaling.
                        targetW = vw;
                        targetH = vh;
                        needsScale = false;
                    }
                } else {
                    targetW = vw;
                    targetH = vh;
                    needsScale = false;
                }
            } else {
                targetW = vw;
                targetH = vh;
                needsScale = false;
            }
        } else {
            targetW = 0;
            targetH = 0;
            needsScale = false;
        }
        // 兜底：尺寸不可用时使用 DensityUtil2 给出的宽高
        Context context = PluginManager.getInstance().getAppContext();
        if (targetW <= 0) {
            targetW = DensityUtil2.getScreenWidth(context);
        }
        if (targetH <= 0) {
            targetH = DensityUtil2.getScreenHeight(context);
        }
        BitmapLoader.ScaleTarget scaleTarget = new BitmapLoader.ScaleTarget();
        scaleTarget.width = targetW;
        scaleTarget.height = targetH;
        scaleTarget.needsScale = needsScale;
        return scaleTarget;
    }

    /**
     * 计算目标显示尺寸（目标宽高）及是否需要缩放的结果。
     */
    public static class ScaleTarget {
        /**
         * Written only by computeTargetSize; needsScale has no getter and is read directly by the
         * enclosing class's decoders.
         */
        private int width;
        private int height;
        private boolean needsScale;

        public final int getHeight() {
            return height;
        }

        public final int getWidth() {
            return width;
        }
    }

    /**
     * 文件存在且校验通过时打开缓存文件，否则返回 null。
     */
    public static CacheFile openCacheEntry(File file, String key) {
        // A missing file, or one FileValidator rejects, yields null before CacheFile.from is
        // reached.
        if (file == null || !file.exists()) {
            return null;
        }
        if (!FileValidator.isValid(file)) {
            return null;
        }
        return CacheFile.from(file, key);
    }

    public static byte[] toPngBytes(Bitmap bitmap, boolean recycleAfter) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // PNG is lossless, so compress ignores the quality value 100. A null bitmap throws here.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
        // With recycleAfter true the bitmap is unusable after this call, so the caller must not
        // draw it again.
        if (recycleAfter) {
            bitmap.recycle();
        }
        // The encoded bytes are already in the stream, so recycling above doesn't affect them. A
        // close failure is only logged.
        byte[] bytes = byteArrayOutputStream.toByteArray();
        try {
            byteArrayOutputStream.close();
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        }
        return bytes;
    }

    private static byte[] readFileBytes(File file) throws IOException {
        // Reads the whole file into memory through a 16 KB buffer. I/O errors propagate to
        // decodeAvif, which treats them as a decode failure.
        BufferedInputStream input = new BufferedInputStream(new FileInputStream(file));
        try {
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192 * 2];
            int len;
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            // Closing a ByteArrayOutputStream has no effect, so its contents can still be
            // returned.
            output.close();
            return output.toByteArray();
        } finally {
            try {
                input.close();
            } catch (IOException ignored) {
                // 关闭失败不影响已读取的数据
            }
        }
    }

    /**
     * 便捷方法：等同于 loadImage(file, imageView, false)。
     */
    public static Bitmap loadImageDefault(File file, ImageView imageView) {
        return loadImage(file, imageView, false);
    }

    public static Movie decodeGifMovie(File cacheFile) {
        // Timing covers the header check, reading and decoding, and is used only in the debug log
        // below.
        long decodeAvifStart = System.currentTimeMillis();

        // 仅在文件头为 GIF 时解码
        if (isGifFile(cacheFile)) {
            FileInputStream fis = null;
            ByteArrayOutputStream bos = null;
            Movie movie = null;
            try {

                fis = new FileInputStream(cacheFile);

                bos = new ByteArrayOutputStream(1024);

                int available;

                byte[] buffer = new byte[1024];

                // The loop stops on a read of 0 or -1; the whole file is buffered because the
                // Movie is decoded from a byte array.
                while ((available = fis.read(buffer)) > 0) {
                    bos.write(buffer, 0, available);
                }

                bos.flush();

                byte[] bytes = bos.toByteArray();
                movie = Movie.decodeByteArray(bytes, 0, bytes.length);

            } catch (Throwable e) {
                // Any Throwable, including errors, is logged and leaves movie null, so the method
                // returns null.
                Logger2.error(decrypt_string.decrypt(new int[]{25534, 218, 219, 221, 209, 218, 219, 158, 211, 209, 200, 215, 219, 158, 216, 223, 215, 210, 219, 218, 132, 158}) + e.getMessage(), e);
            } finally {
                // Each stream is closed in its own try, so a failure closing one still closes the
                // other.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Logger2.error(e.getMessage(), e);
                    }
                }
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (Exception e) {
                        Logger2.error(e.getMessage(), e);
                    }
                }
            }

            if (movie != null) {
                long decodeAvifEnd = System.currentTimeMillis();
                long decodeDuration = decodeAvifEnd - decodeAvifStart;
                // Size in KB, frame size, movie duration and elapsed milliseconds go only to a
                // debug log.
                float sizeKb = cacheFile.length() / 1024f;
                int width = movie.width();
                int height = movie.height();
                int duration = movie.duration();
                Logger2.debugArgs(String.format(decrypt_string.decrypt(new int[]{3382, 23, 109, 19, 24, 4, 80, 125, 116, 26, 22, 19, 82, 28, 19, 82, 26, 22, 90, 83, 88, 11, 19, 82, 91, 69, 26, 22, 85, 89, 69, 66, 11, 19, 82, 91, 69, 107, 30, 19, 69, 31}), sizeKb, width, height, duration, decodeDuration, cacheFile.getAbsoluteFile()), new Object[0]);
                // A movie reporting zero width or height is rejected, so callers only get a Movie
                // with a non-zero frame size.
                if (width == 0 || height == 0) {
                    Logger2.debug(decrypt_string.decrypt(new int[]{21708, 165, 162, 186, 173, 160, 165, 168, 236, 171, 165, 170, 236, 187, 165, 168, 184, 164, 236, 163, 190, 236, 164, 169, 165, 171, 164, 184, 224, 236, 187, 236, 241, 236}) + width + decrypt_string.decrypt(new int[]{51984, 60, 48, 120, 48, 45, 48}) + height);
                    return null;
                }
                return movie;
            }
        }
        return null;
    }

    public static boolean isAvifFile(File file) {
        if (file == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{40615, 206, 202, 198, 192, 194, 135, 193, 206, 203, 194, 135, 206, 212, 135, 201, 210, 203, 203}));
            return false;
        }
        if (!file.exists()) {
            Logger2.debug(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{8139, 235, 165, 164, 191, 235, 174, 179, 162, 184, 191}));
            return false;
        }
        // Files under 12 bytes can't hold the header checked below.
        if (file.length() < 12) {
            Logger2.debug(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{52102, 166, 245, 239, 252, 227, 166, 242, 233, 233, 166, 245, 238, 233, 244, 242, 170, 166, 234, 227, 232, 166, 187, 166}) + file.length());
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[12];
            // A single read is made, and fewer than 12 bytes returned means false.
            int read = fis.read(header, 0, 12);
            if (read < 12) {
                Logger2.debug(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{803, 3, 76, 77, 79, 90, 3, 81, 70, 66, 71, 3}) + read + decrypt_string.decrypt(new int[]{60985, 25, 91, 64, 77, 92, 74, 24}));
                return false;
            }
            // Bytes 4 to 11 must match a fixed eight-byte signature; bytes 0 to 3 are not checked.
            return header[4] == (byte) 0x66 && header[5] == (byte) 0x74 && header[6] == (byte) 0x79 && header[7] == (byte) 0x70 && (header[8] == (byte) 0x61 && header[9] == (byte) 0x76) && header[10] == (byte) 0x69 && header[11] == (byte) 0x66;
        } catch (Exception e) {
            // I/O errors are logged and fall through to the final false.
            Logger2.error(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger2.error(e.getMessage(), e);
                }
            }
        }
        return false;
    }

    public static boolean isGifFile(File file) {
        if (file == null) {
            Logger2.debug(decrypt_string.decrypt(new int[]{38781, 20, 16, 28, 26, 24, 93, 27, 20, 17, 24, 93, 20, 14, 93, 19, 8, 17, 17}));
            return false;
        }
        if (!file.exists()) {
            Logger2.debug(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{29845, 181, 251, 250, 225, 181, 240, 237, 252, 230, 225}));
            return false;
        }
        // At least six bytes are needed for the signature.
        if (file.length() < 6) {
            Logger2.debug(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{7919, 207, 156, 134, 149, 138, 207, 155, 128, 128, 207, 156, 135, 128, 157, 155, 195, 207, 131, 138, 129, 207, 210, 207}) + file.length());
            return false;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            byte[] header = new byte[6];
            int read = fis.read(header, 0, 6);
            if (read < 6) {
                Logger2.debug(file.getAbsolutePath() + decrypt_string.decrypt(new int[]{30739, 51, 124, 125, 127, 106, 51, 97, 118, 114, 119, 51}) + read + decrypt_string.decrypt(new int[]{52855, 87, 21, 14, 3, 18, 4, 86}));
                return false;
            }
            // Bytes 0 to 5 must match a fixed signature, with either of two values accepted at
            // byte 4.
            return header[0] == (byte) 0x47
                    && header[1] == (byte) 0x49
                    && header[2] == (byte) 0x46
                    && header[3] == (byte) 0x38
                    && (header[4] == (byte) 0x37 || header[4] == (byte) 0x39)
                    && header[5] == (byte) 0x61;
        } catch (Exception e) {
            Logger2.error(e.getMessage(), e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Logger2.error(e.getMessage(), e);
                }
            }
        }
        return false;
    }
}
