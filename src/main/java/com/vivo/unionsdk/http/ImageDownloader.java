/*
 * Downloads an image with HTTP GET and decodes it into a Bitmap. It returns null for an empty URL,
 * for a non-200 response and when any exception is thrown.
 */
package com.vivo.unionsdk.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloader {

    public Bitmap downloadBitmap(String url) {
        final String ERROR_MSG = decrypt_string.decrypt(new int[]{7640, 187, 180, 183, 171, 189, 248, 189, 160, 187, 189, 168, 172, 177, 183, 182});
        final String TAG = decrypt_string.decrypt(new int[]{64256, 73, 109, 97, 103, 101, 68, 111, 119, 110, 108, 111, 97, 100, 84, 97, 115, 107});

        // TextUtils.isEmpty covers both null and "", so no connection is opened in either case.
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        long taskSpendTime = System.currentTimeMillis();
        InputStream inputStream = null;
        HttpURLConnection connection = null;

        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod("GET");
            // The 5000 ms limit applies to establishing the connection.
            connection.setConnectTimeout(5000);
            connection.connect();

            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = connection.getInputStream();
                // BitmapFactory.decodeStream returns null for data it cannot decode, so a 200
                // response can still yield null.
                Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
                // Logs the milliseconds elapsed since taskSpendTime was taken, including the time
                // spent connecting.
                LOG.d(TAG, decrypt_string.decrypt(new int[]{58603, 140, 142, 159, 162, 134, 138, 140, 142, 203, 136, 132, 152, 159, 203, 159, 130, 134, 142, 203}) + (System.currentTimeMillis() - taskSpendTime));
                return bitmap;
            }
        } catch (Exception e) {
            LOG.e(TAG, decrypt_string.decrypt(new int[]{6470, 33, 35, 50, 15, 43, 39, 33, 35, 102, 35, 62, 37, 35, 54, 50, 47, 41, 40}), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LOG.e(TAG, ERROR_MSG, e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }

        // Reached for any non-200 code and after a caught exception.
        return null;
    }
}
