/*
 * Writes the value of call.getCall() to the error log after a fixed decrypted prefix; the client
 * is ignored and no result is sent back.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.LOG;

/**
 * 输出收到的调用
 *
 */
public class LogCallHandler implements CallAction {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        String callMsg = decrypt_string.decrypt(new int[]{11387, 24, 26, 21, 92, 15, 91, 29, 18, 21, 31, 91, 19, 26, 21, 31, 23, 30, 9, 91, 29, 20, 9, 91, 24, 26, 23, 23, 65});
        StringBuilder sb = new StringBuilder(callMsg);
        // StringBuilder.append goes through String.valueOf, so a null value prints as "null"
        // instead of throwing.
        sb.append(call.getCall());
        LOG.e(decrypt_string.decrypt(new int[]{54863, 11, 42, 41, 46, 58, 35, 59, 7, 46, 33, 43, 35, 42, 61}), sb.toString());
    }
}
