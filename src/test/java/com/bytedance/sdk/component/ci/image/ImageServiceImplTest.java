package com.bytedance.sdk.component.ci.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.bytedance.sdk.component.imageloader.ImageListener;
import com.bytedance.sdk.component.imageloader.ImageResult;
import com.bytedance.sdk.component.imageloader.ImageService;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An image is loaded through the image service: its url is fetched (from a server the test runs on
 * 127.0.0.1) and decoded into a bitmap for the listener. (The digest the cache keys are made with
 * is named by a hidden text, so the keys stay empty and nothing is cached: the load goes on to
 * the network as a cache miss.)
 */
@RunWith(RobolectricTestRunner.class)
public class ImageServiceImplTest {

    @Test
    public void imageIsFetchedAndDecodedForTheListener() throws Exception {
        Bitmap source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        source.compress(Bitmap.CompressFormat.PNG, 100, png);
        final byte[] body = png.toByteArray();

        OneShotHttpServer server = new OneShotHttpServer("image/png", body);
        String url = server.url("/ad.png");

        ImageService service = ImageServiceImpl.create(RuntimeEnvironment.getApplication(), null);
        final AtomicReference<Object> result = new AtomicReference<>();
        service.load(url).setSync(true).loadWithListener(new ImageListener() {
            @Override
            public void onResult(ImageResult r) {
                result.set(r.getResult());
            }

            @Override
            public void onError(int code, String message, Throwable cause) {
                result.set(code + " " + message);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        server.close();

        assertTrue(String.valueOf(result.get()), result.get() instanceof Bitmap);
        assertEquals(4, ((Bitmap) result.get()).getWidth());
    }
}
