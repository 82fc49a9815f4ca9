package com.branolia.impl;

import com.branolia.impl.sdk.SdkCore;

/**
 * The list of ad sources the debugger lets the user pick from; its rows (ConsentListItem) read the
 * SDK's current pick through sdk.
 */
class ConsentDialogAdapter {
    final SdkCore sdk;

    ConsentDialogAdapter(SdkCore sdk) {
        this.sdk = sdk;
    }
}
