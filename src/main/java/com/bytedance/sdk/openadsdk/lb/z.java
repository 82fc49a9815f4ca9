/*
 * Logs the progress of image loads as an ImageObserver, with each instance labelled by a numbered
 * tag. onStart logs the request's URL, width and height once per instance, then records a start
 * time and logs the described event. onFinish measures the time since the last onStart, adds it to
 * a running total for this instance, and logs both values. describeEvent turns known event names
 * into labels for both log lines. Timing is only meaningful when onStart runs before each
 * onFinish.
 */
package com.bytedance.sdk.openadsdk.lb;

import com.bytedance.sdk.component.ci.image.ErrorResult;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.bytedance.sdk.component.imageloader.ImageObserver;
import com.bytedance.sdk.component.imageloader.ImageRequest;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.ats.ATSMethod;
import com.common.decrypt_string;

public class z implements ImageObserver {

    private String tag;
    /**
     * Shared by all instances and incremented once per construction, so the first observer gets
     * number 1, the second gets 2, and so on.
     */
    private static int instanceCount = 0;
    /**
     * Starts false and is set after the first onStart, so URL and size details are logged only
     * once per instance.
     */
    private boolean detailsLogged;
    /**
     * Sums the elapsed time of every onFinish call on this instance and is never reset.
     */
    private long totalElapsed;
    private long startTime = 0l;

    public z() {
        instanceCount++;
        // The tag is a fixed prefix followed by the counter value, so the third instance's tag
        // ends in "3".
        tag = decrypt_string.decrypt(new int[]{42674, 219, 223, 211, 213, 215, 237, 192, 215, 195, 199, 215, 193, 198, 237}) + instanceCount;
    }

    @Override
    @ATSMethod(1)
    public void onStart(String event, ImageRequest request) {
        if (!detailsLogged) {
            Logger2.debug(decrypt_string.decrypt(new int[]{50816, 201, 237, 225, 231, 229, 204, 239, 225, 228, 229, 242, 211, 244, 229, 240}), decrypt_string.decrypt(new int[]{
                    43006, 141, 138, 159, 140, 138, 222
            }) + tag
                    + decrypt_string.decrypt(new int[]{48279, 183, 229, 242, 230, 226, 242, 228, 227, 173}) + request.getUrl()
                    + decrypt_string.decrypt(new int[]{24381, 17, 29, 74, 84, 89, 73, 85, 7}) + request.getWidth()
                    + decrypt_string.decrypt(new int[]{26082, 206, 138, 135, 139, 133, 138, 150, 216}) + request.getHeight());
            detailsLogged = true;
        }
        // Overwritten on every onStart. After two starts with no finish between them, the next
        // finish measures only from the later start.
        startTime = System.currentTimeMillis();
        // Unlike the details above, this line is logged on every start.
        Logger2.debug(decrypt_string.decrypt(new int[]{50816, 201, 237, 225, 231, 229, 204, 239, 225, 228, 229, 242, 211, 244, 229, 240}), tag + decrypt_string.decrypt(new int[]{
                58165, 21, 113717, 113406, 15
        }) + describeEvent(event, request));
    }

    @Override
    @ATSMethod(2)
    public void onFinish(String event, ImageRequest request) {
        long currentTime = System.currentTimeMillis();
        // startTime starts at 0, so an end call before any start call yields the full current epoch time
        // as elapsed.
        long elapsed = currentTime - startTime;

        // For example, a start at 1000 and a finish at 1250 give an elapsed time of 250. A second
        // pair lasting 300 raises totalElapsed to 550.
        totalElapsed += elapsed;
        // The log text joins the tag, the event description, this call's elapsed time and the
        // running total, each preceded by a fixed separator.
        String text = tag + decrypt_string.decrypt(new int[]{24928, 64, 73651, 67135, 90}) + describeEvent(event, request) + decrypt_string.decrypt(new int[]{7245, 97, 105562, 96699, 123735}) + elapsed
                + decrypt_string.decrypt(new int[]{30799, 111, 34, 60}) + decrypt_string.decrypt(new int[]{
                39274, 91750, 74, 129361, 70347, 91760
        }) + totalElapsed
                + decrypt_string.decrypt(new int[]{48545, 172, 171});
        Logger2.debug(decrypt_string.decrypt(new int[]{989, 148, 176, 188, 186, 184, 145, 178, 188, 185, 184, 175, 142, 169, 184, 173}), text);
    }

    // Describes a known event for logging; other events are returned unchanged
    private String describeEvent(String event, final ImageRequest request) {
        // A null event skips every comparison and is returned as null.
        if (event != null) {
            // Matching uses exact, case-sensitive equals, and the first matching branch returns
            // its label.
            if (event.equals(decrypt_string.decrypt(new int[]{46920, 59, 61, 43, 43, 45, 59, 59}))) {
                return decrypt_string.decrypt(new int[]{32407, 72839, 76808});
            } else if (event.equals(decrypt_string.decrypt(new int[]{5412, 86, 69, 83, 123, 71, 69, 71, 76, 65}))) {
                return decrypt_string.decrypt(new int[]{
                        44180, 117617, 75638, 198, 213, 195, 130321, 128972, 119687, 128972
                });
            } else if (event.equals(decrypt_string.decrypt(new int[]{15052, 165, 161, 173, 171, 169, 147, 184, 181, 188, 169}))) {
                return decrypt_string.decrypt(new int[]{
                        18125, 70889, 74592, 69683, 78986, 80566, 69958, 113111
                });
            } else if (event.equals(decrypt_string.decrypt(new int[]{64539, 127, 114, 104, 112, 68, 120, 122, 120, 115, 126}))) {
                return decrypt_string.decrypt(new int[]{4685, 95656, 104879, 96202, 89275, 93534, 84245});
            } else if (event.equals(decrypt_string.decrypt(new int[]{27818, 206, 207, 201, 197, 206, 207}))) {
                return decrypt_string.decrypt(new int[]{
                        13858, 114625, 85539
                });
            } else if (event.equals(decrypt_string.decrypt(new int[]{4027, 221, 218, 210, 215, 222, 223}))) {
                // Detailed text is built only for an ImageRequestImpl whose callback is not null. Any other request
                // falls through to the fixed label below.
                if (request instanceof ImageRequestImpl) {
                    ErrorResult callback = ((ImageRequestImpl) request).getCallback();
                    if (callback != null) {
                        // The cause may be null. In that case a fixed string replaces its message
                        // in the text.
                        Throwable throwable = callback.getCause();
                        return decrypt_string.decrypt(new int[]{43439, 127134, 74890, 87733, 204, 192, 203, 202, 149}) + callback.getCode() + decrypt_string.decrypt(new int[]{60117, 249, 245, 184, 166, 178, 239}) + callback.getMessage()
                                + decrypt_string.decrypt(new int[]{26193, 125, 113, 52, 41, 50, 52, 33, 37, 56, 62, 63, 107})
                                + (throwable != null ? throwable.getMessage() : decrypt_string.decrypt(new int[]{55435, 229, 254, 231, 231, 171, 134, 129}));
                    }
                }
                return decrypt_string.decrypt(new int[]{367, 88158, 101450});
            } else if (event.equals(decrypt_string.decrypt(new int[]{63603, 16, 27, 22, 16, 24, 44, 23, 6, 3, 31, 26, 16, 18, 7, 22}))) {
                return decrypt_string.decrypt(new int[]{
                        52119, 107351, 109682, 88666, 103066, 82016, 108501
                });
            } else if (event.equals(decrypt_string.decrypt(new int[]{28530, 31, 23, 31, 29, 0, 11, 45, 17, 19, 17, 26, 23}))) {
                return decrypt_string.decrypt(new int[]{
                        14261, 86096, 113751, 247, 220, 193, 216, 212, 197, 91696, 93421, 84134, 93421
                });
            } else if (event.equals(decrypt_string.decrypt(new int[]{38730, 36, 47, 62, 21, 56, 47, 59, 63, 47, 57, 62}))) {
                return decrypt_string.decrypt(new int[]{
                        36357, 67058, 123463, 127316, 127193
                });
            } else if (event.equals(decrypt_string.decrypt(new int[]{50498, 37, 39, 44, 39, 48, 35, 54, 39, 29, 41, 39, 59}))) {
                // This label is followed by the request's key.
                return decrypt_string.decrypt(new int[]{
                        45310, 116193, 119534, 181, 187, 167, 196
                }) + request.getKey();
            } else if (event.equals(decrypt_string.decrypt(new int[]{28708, 71, 69, 71, 76, 65, 123, 84, 75, 72, 77, 71, 93}))) {
                return decrypt_string.decrypt(new int[]{57972, 99729, 92566, 105831, 112940, 104738, 104209});
            }
        }

        // Events that match no known name are logged under their raw name.
        return event;
    }

}
