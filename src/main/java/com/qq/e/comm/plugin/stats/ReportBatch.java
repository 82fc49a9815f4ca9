/*
 * Gathers report records from report URLs and sends them together as one JSON POST. collect keeps
 * the part of the first usable URL before '?' as the target, and adds a record made from one query
 * parameter plus the given count. flush posts an object wrapping the record array, then starts a
 * fresh array. baseUrl is kept after flush, so later batches go to the same endpoint. Nothing is
 * synchronized between collect and flush.
 */
package com.qq.e.comm.plugin.stats;

import android.net.Uri;
import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.encoding.EncodingConstants;
import com.qq.e.comm.plugin.network.RequestExecutor;
import com.qq.e.comm.plugin.http2.BaseRequest;
import com.qq.e.comm.plugin.http2.ByteRequest;
import com.qq.e.comm.plugin.http2.HttpRequest;
import com.qq.ads.comm.plugin.util.Logger2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportBatch {

    private String baseUrl;
    private JSONArray records = new JSONArray();

    public void flush() {
        // While there is no base URL or no record, nothing is sent and the records are kept.
        if (!TextUtils.isEmpty(baseUrl) && records.length() > 0) {
            try {
                JSONObject reportData = new JSONObject();
                reportData.put(decrypt_string.decrypt(new int[]{35836, 152, 157, 136, 157}), records);
                String body = reportData.toString();
                Logger2.debugArgs(new StringBuilder().append(decrypt_string.decrypt(new int[]{13735, 230, 195, 225, 206, 203, 211, 194, 213, 245, 194, 215, 200, 213, 211, 194, 213, 135, 210, 213, 203, 157})).append(baseUrl).append(decrypt_string.decrypt(new int[]{64154, 186, 254, 251, 238, 251, 160})).append(body).toString(), new Object[0]);

                // The body is encoded with EncodingConstants.charset and handed to RequestExecutor
                // through submit.
                BaseRequest httpRequest = new ByteRequest(baseUrl, HttpRequest.HttpMethod.POST, body.getBytes(EncodingConstants.charset));
                httpRequest.addHeader(decrypt_string.decrypt(new int[]{65134, 45, 1, 0, 26, 11, 0, 26, 67, 58, 23, 30, 11}), decrypt_string.decrypt(new int[]{58239, 30, 15, 15, 19, 22, 28, 30, 11, 22, 16, 17, 80, 21, 12, 16, 17}));

                RequestExecutor.getInstance().submit(httpRequest);
            } catch (JSONException e) {
                Logger2.error(decrypt_string.decrypt(new int[]{58921, 104, 77, 111, 64, 69, 93, 76, 91, 123, 76, 89, 70, 91, 93, 76, 91, 9, 91, 76, 89, 70, 91, 93, 9, 76, 91, 91, 70, 91}), e);
            }
            // The reset also runs after a JSONException, so a batch that failed to build is
            // dropped, not kept for later.
            records = new JSONArray();
        }
    }

    public void collect(String url, int count) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Only the first URL sets baseUrl. For example, "a/b?c=1" gives "a/b", and records from
        // later URLs with another prefix still go to "a/b".
        if (TextUtils.isEmpty(baseUrl)) {
            int pos = url.indexOf('?');
            // A URL without '?' arriving before any base URL is set is dropped entirely. Once
            // baseUrl exists, such URLs skip this check and go on to parsing.
            if (pos == -1) {
                Logger2.debugArgs(new StringBuilder().append(decrypt_string.decrypt(new int[]{13801, 168, 141, 175, 128, 133, 157, 140, 155, 187, 140, 153, 134, 155, 157, 140, 155, 201, 143, 133, 201, 128, 154, 201, 135, 134, 157, 201, 159, 136, 133, 128, 141, 211})).append(url).toString(), new Object[0]);
                return;
            }
            baseUrl = url.substring(0, pos);
        }
        Uri uri = Uri.parse(url);
        String req = uri.getQueryParameter(decrypt_string.decrypt(new int[]{30245, 83, 76, 64, 82, 76, 65}));
        // A URL lacking this query parameter adds no record.
        if (!TextUtils.isEmpty(req)) {
            JSONObject record = new JSONObject();
            try {
                record.put(decrypt_string.decrypt(new int[]{17512, 30, 1, 13, 31, 55, 1, 12}), req);
                record.put(decrypt_string.decrypt(new int[]{62726, 96, 111, 106, 114, 99, 116, 89, 101, 105, 98, 99}), count);
                records.put(record);
            } catch (JSONException e) {
                Logger2.error(decrypt_string.decrypt(new int[]{33104, 17, 52, 22, 57, 60, 36, 53, 34, 2, 53, 32, 63, 34, 36, 53, 34, 112, 49, 52, 52, 20, 49, 36, 49, 112, 53, 34, 34, 63, 34}), e);
            }
        }
    }
}
