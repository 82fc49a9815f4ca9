package com.google.android.gms.auth.api.phone;

import android.content.Context;

/** Entry point of the SMS retriever. */
public final class SmsRetriever {
    private SmsRetriever() {
    }

    public static SmsRetrieverClient getClient(Context context) {
        return new SmsRetrieverClient(context);
    }
}
