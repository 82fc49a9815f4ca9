package com.branolia.impl;

import com.branolia.impl.sdk.Logger2;
import com.branolia.impl.sdk.utils.StringUtils;
import com.branolia.sdk.AppLovinPostbackListener;
import com.common.decrypt_string;

/**
 * Sends a postback and reports the result to the listener.
 */
public class o5
        extends BaseTask {
    private final TaskDispatcher.Level2 levelOverride;
    final com.branolia.impl.sdk.network.TaggedNetworkRequest g;
    final AppLovinPostbackListener h;

    /**
     * request must not be null. listener may be null, and every report checks it first.
     */
    public o5(com.branolia.impl.sdk.network.TaggedNetworkRequest request, TaskDispatcher.Level2 override, com.branolia.impl.sdk.SdkCore sdk, AppLovinPostbackListener listener) {
        super(decrypt_string.decrypt(new int[]{46582, 162, 151, 133, 157, 178, 159, 133, 134, 151, 130, 149, 158, 166, 153, 133, 130, 148, 151, 149, 157}), sdk);
        if (request == null) {
            throw new IllegalArgumentException(
                    decrypt_string.decrypt(new int[]{8357, 235, 202, 133, 215, 192, 212, 208, 192, 214, 209, 133, 214, 213, 192, 198, 204, 195, 204, 192, 193}));
        }

        this.g = request;
        this.h = listener;
        levelOverride = override;
    }

    /**
     * Wraps g in o5$b, applies the override levelOverride and hands the request to r0(). Results arrive
     * through the o5$b callbacks.
     */
    private void e() {
        BaseAdRequest submitData = new o5$b(this, g, getSdk());
        submitData.a(levelOverride);
        getSdk().r0().a(submitData);
    }

    @Override
    public void run() {
        // An invalid g.getPostbackUrl() ends the task before any network call. The listener receives code -900
        // with that same string.
        if (!StringUtils.isValidString(g.getPostbackUrl())) {
            if (com.branolia.impl.sdk.Logger2.a()) {
                c_3.d(
                        b_3,
                        decrypt_string.decrypt(new int[]{61611, 249, 206, 218, 222, 206, 216, 223, 206, 207, 139, 254, 249, 231, 139, 194, 216, 139, 197, 196, 223, 139, 221, 202, 199, 194, 207, 144, 139, 197, 196, 223, 195, 194, 197, 204, 139, 223, 196, 139, 207, 196, 133, 133, 133}));
            }

            if (h != null) {
                h.onPostbackFailure(g.getPostbackUrl(), -900);
            }
            return;
        }

        // With g.isFlagged() set, y0() (the web view sender) gets the postback first. A success there goes straight to the
        // listener and never reaches e().
        if (g.isFlagged())
        {
            o5 self = this;
            // on failure the postback is submitted through e()
            getSdk().y0().a(g, new AppLovinPostbackListener()
            {
                @Override
                public void onPostbackSuccess(String spec) {
                    if (h != null) {
                        h.onPostbackSuccess(g.getPostbackUrl());
                    }
                }

                @Override
                public void onPostbackFailure(String spec, int index) {

                    // self is the enclosing task; inside the anonymous listener, this is the
                    // listener.
                    self.e();
                }
            });
        } else {
            this.e();
        }
    }
}
