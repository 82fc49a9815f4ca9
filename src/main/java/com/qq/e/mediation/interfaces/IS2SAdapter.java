package com.qq.e.mediation.interfaces;

import android.content.Context;

/**
 * A mediated network adapter that takes part in server-to-server bidding.
 */
public interface IS2SAdapter {

    String getSDKVersion();

    String getBidderToken(Context context);
}
