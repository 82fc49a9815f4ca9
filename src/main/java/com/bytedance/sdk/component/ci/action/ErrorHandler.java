/*
 * Reports a failure. It records an ErrorResult on the request, then calls onFailed with the stored
 * code, message and cause for every request pending under the same request URL, or only for this
 * request when none are pending. The pending list is cleared and its key removed while the list is
 * locked, as in CallbackHandler, so a later request for that URL starts its own load instead of
 * waiting on a finished one.
 */
package com.bytedance.sdk.component.ci.action;

import com.bytedance.sdk.component.imageloader.ImageListener;
import com.bytedance.sdk.component.ci.image.ErrorResult;
import com.bytedance.sdk.component.ci.image.ImageRequestImpl;
import com.common.decrypt_string;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 如果当前Request 有相同的待完成请求 通知其他的错误
 */
public class ErrorHandler extends Handler2 {
    private int code;
    private String message;
    private Throwable cause;

    public ErrorHandler(int code, String message, Throwable cause) {
        this.code = code;
        this.message = message;
        this.cause = cause;
    }

    @Override
    public void handle(ImageRequestImpl request) {
        request.setCallback(new ErrorResult(code, message, cause));
        String tag = request.getRequestUrl();
        Map<String, List<ImageRequestImpl>> map = request.getLoader().getPendingRequests();
        List<ImageRequestImpl> list = map.get(tag);
        if (list == null) {
            notifyCallbacks(request);
        } else {
            synchronized (list) {
                Iterator<ImageRequestImpl> iterator = list.iterator();
                while (iterator.hasNext()) {
                    ImageRequestImpl req = iterator.next();
                    notifyCallbacks(req);
                }
                list.clear();
                map.remove(tag);
            }
        }

    }

    /**
     * Requests without a listener are skipped with no notice.
     */
    private void notifyCallbacks(ImageRequestImpl request) {
        ImageListener listener = request.getListener();
        if (listener != null) {
            listener.onFailed(code, message, cause);
        }
    }

    @Override
    public String getName() {
        return decrypt_string.decrypt(new int[]{53886, 24, 31, 23, 18, 27, 26});
    }
}
