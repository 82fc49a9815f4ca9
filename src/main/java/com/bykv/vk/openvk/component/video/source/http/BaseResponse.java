/*
 * Abstract view of an HTTP response for the video cache code. Subclasses report the status, body,
 * URL and headers. This base holds the header list and the RequestParams the response came from.
 * findHeader searches the stored header list, and getStatusText gives subclasses a fixed reason
 * text for each status code, which they can use in getStatusMessage.
 */
package com.bykv.vk.openvk.component.video.source.http;

import com.bykv.vk.openvk.component.video.cache.ProxyPlaylist;
import com.common.decrypt_string;

import java.io.InputStream;
import java.util.List;

public abstract class BaseResponse {

    /**
     * Filled by subclasses, in the order given; the same key may appear more than once.
     */
    List<ProxyPlaylist.PlaylistEntry> headers;

    /**
     * The parameters the response was produced from, as set by the subclass; null until set.
     */
    RequestParams request;

    /**
     * Returns the stored request as is, which may be null if no subclass set it.
     */
    public RequestParams getRequest() {
        return request;
    }

    /**
     * Returns the HTTP status code.
     */
    public abstract int getStatusCode();

    /**
     * 是否成功，只是处理 200-299 的情况
     */
    public abstract boolean isSuccessful();

    /**
     * 获取 header
     *
     * @param name         key
     * @param defaultValue 默认值
     */
    public abstract String getHeader(String name, String defaultValue);

    /**
     * Matches the key exactly, case included, and returns the first entry with that key. A null
     * name, a null or empty list, or no match gives null, so a header that arrived with a
     * different case is not found.
     */
    protected ProxyPlaylist.PlaylistEntry findHeader(String name) {
        if (name == null) {
            return null;
        }
        if (headers != null && headers.size() > 0) {
            for (ProxyPlaylist.PlaylistEntry entry : headers) {
                if (name.equals(entry.key)) {
                    return entry;
                }
            }
        }
        return null;
    }

    public abstract List<ProxyPlaylist.PlaylistEntry> getHeaders();

    public abstract InputStream getBody();

    public abstract String getRequestUrl();

    public abstract String getStatusMessage();

    /**
     * Covers codes 200 to 206, 300 to 305, 400 to 415 and 500 to 505 with one constant text each.
     * Any other code, such as 207, 416 or a negative value, gets the default text.
     */
    protected String getStatusText(int statusCode) {
        String statusText;
        // Each call runs decrypt_string.decrypt for the chosen branch; no text is kept between
        // calls.
        switch (statusCode) {
            case 200:
                statusText = decrypt_string.decrypt(new int[]{22292, 91, 95});
                break;
            case 201:
                statusText = decrypt_string.decrypt(new int[]{22443, 232, 217, 206, 202, 223, 206, 207});
                break;
            case 202:
                statusText = decrypt_string.decrypt(new int[]{8874, 235, 201, 201, 207, 218, 222, 207, 206});
                break;
            case 203:
                statusText = decrypt_string.decrypt(new int[]{63036, 114, 83, 82, 17, 125, 73, 72, 84, 83, 78, 85, 72, 93, 72, 85, 74, 89});
                break;
            case 204:
                statusText = decrypt_string.decrypt(new int[]{62076, 50, 19, 92, 63, 19, 18, 8, 25, 18, 8});
                break;
            case 205:
                statusText = decrypt_string.decrypt(new int[]{11861, 7, 48, 38, 48, 33, 117, 22, 58, 59, 33, 48, 59, 33});
                break;
            case 206:
                statusText = decrypt_string.decrypt(new int[]{2385, 1, 48, 35, 37, 56, 48, 61, 113, 18, 62, 63, 37, 52, 63, 37});
                break;
            case 300:
                statusText = decrypt_string.decrypt(new int[]{18215, 106, 82, 75, 83, 78, 87, 75, 66, 7, 100, 79, 72, 78, 68, 66, 84});
                break;
            case 301:
                statusText = decrypt_string.decrypt(new int[]{6133, 184, 154, 131, 144, 145, 213, 165, 144, 135, 152, 148, 155, 144, 155, 129, 153, 140});
                break;
            case 302:
                statusText = decrypt_string.decrypt(new int[]{18783, 11, 58, 50, 47, 48, 45, 62, 45, 38, 127, 13, 58, 59, 54, 45, 58, 60, 43});
                break;
            case 303:
                statusText = decrypt_string.decrypt(new int[]{9886, 205, 251, 251, 190, 209, 234, 246, 251, 236});
                break;
            case 304:
                statusText = decrypt_string.decrypt(new int[]{8100, 234, 203, 208, 132, 233, 203, 192, 205, 194, 205, 193, 192});
                break;
            case 305:
                statusText = decrypt_string.decrypt(new int[]{39838, 203, 237, 251, 190, 206, 236, 241, 230, 231});
                break;
            case 400:
                statusText = decrypt_string.decrypt(new int[]{22148, 198, 229, 224, 164, 214, 225, 245, 241, 225, 247, 240});
                break;
            case 401:
                statusText = decrypt_string.decrypt(new int[]{42205, 136, 179, 188, 168, 169, 181, 178, 175, 180, 167, 184, 185});
                break;
            case 402:
                statusText = decrypt_string.decrypt(new int[]{21860, 52, 5, 29, 9, 1, 10, 16, 68, 54, 1, 21, 17, 13, 22, 1, 0});
                break;
            case 403:
                statusText = decrypt_string.decrypt(new int[]{761, 191, 150, 139, 155, 144, 157, 157, 156, 151});
                break;
            case 404:
                statusText = decrypt_string.decrypt(new int[]{41657, 247, 214, 205, 153, 255, 214, 204, 215, 221});
                break;
            case 405:
                statusText = decrypt_string.decrypt(new int[]{33855, 114, 90, 75, 87, 80, 91, 31, 113, 80, 75, 31, 126, 83, 83, 80, 72, 90, 91});
                break;
            case 406:
                statusText = decrypt_string.decrypt(new int[]{23720, 230, 199, 220, 136, 233, 203, 203, 205, 216, 220, 201, 202, 196, 205});
                break;
            case 407:
                statusText = decrypt_string.decrypt(new int[]{10227, 163, 129, 156, 139, 138, 211, 178, 134, 135, 155, 150, 157, 135, 154, 144, 146, 135, 154, 156, 157, 211, 161, 150, 130, 134, 154, 129, 150, 151});
                break;
            case 408:
                statusText = decrypt_string.decrypt(new int[]{9945, 139, 188, 168, 172, 188, 170, 173, 249, 141, 176, 180, 188, 244, 150, 172, 173});
                break;
            case 409:
                statusText = decrypt_string.decrypt(new int[]{52245, 86, 122, 123, 115, 121, 124, 118, 97});
                break;
            case 410:
                statusText = decrypt_string.decrypt(new int[]{32828, 123, 83, 82, 89});
                break;
            case 411:
                statusText = decrypt_string.decrypt(new int[]{9318, 42, 3, 8, 1, 18, 14, 70, 52, 3, 23, 19, 15, 20, 3, 2});
                break;
            case 412:
                statusText = decrypt_string.decrypt(new int[]{33273, 169, 139, 156, 154, 150, 151, 157, 144, 141, 144, 150, 151, 217, 191, 152, 144, 149, 156, 157});
                break;
            case 413:
                statusText = decrypt_string.decrypt(new int[]{60894, 140, 187, 175, 171, 187, 173, 170, 254, 155, 176, 170, 183, 170, 167, 254, 138, 177, 177, 254, 146, 191, 172, 185, 187});
                break;
            case 414:
                statusText = decrypt_string.decrypt(new int[]{7069, 207, 248, 236, 232, 248, 238, 233, 176, 200, 207, 212, 189, 201, 242, 242, 189, 209, 252, 239, 250, 248});
                break;
            case 415:
                statusText = decrypt_string.decrypt(new int[]{25555, 134, 189, 160, 166, 163, 163, 188, 161, 167, 182, 183, 243, 158, 182, 183, 186, 178, 243, 135, 170, 163, 182});
                break;
            case 500:
                statusText = decrypt_string.decrypt(new int[]{30938, 147, 180, 174, 191, 168, 180, 187, 182, 250, 137, 191, 168, 172, 191, 168, 250, 159, 168, 168, 181, 168});
                break;
            case 501:
                statusText = decrypt_string.decrypt(new int[]{61985, 111, 78, 85, 1, 104, 76, 81, 77, 68, 76, 68, 79, 85, 68, 69});
                break;
            case 502:
                statusText = decrypt_string.decrypt(new int[]{30012, 126, 93, 88, 28, 123, 93, 72, 89, 75, 93, 69});
                break;
            case 503:
                statusText = decrypt_string.decrypt(new int[]{1565, 78, 120, 111, 107, 116, 126, 120, 61, 72, 115, 124, 107, 124, 116, 113, 124, 127, 113, 120});
                break;
            case 504:
                statusText = decrypt_string.decrypt(new int[]{64650, 205, 235, 254, 239, 253, 235, 243, 170, 222, 227, 231, 239, 229, 255, 254});
                break;
            case 505:
                statusText = decrypt_string.decrypt(new int[]{13366, 126, 98, 98, 102, 22, 96, 83, 68, 69, 95, 89, 88, 22, 120, 89, 66, 22, 101, 67, 70, 70, 89, 68, 66, 83, 82});
                break;
            // Reached by every code not listed in the cases above.
            default:
                statusText = decrypt_string.decrypt(new int[]{34492});
        }

        return statusText;
    }

}
