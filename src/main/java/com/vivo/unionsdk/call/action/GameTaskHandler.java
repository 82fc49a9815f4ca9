/*
 * Builds a GameTaskInfo from string call parameters and hands it to SdkManager as a game task
 * notification. The call's callback is never invoked here, so the caller gets no result on either
 * path. Only OpenApiForwarder clients are served; for any other client an error is logged and the
 * call is dropped.
 */
package com.vivo.unionsdk.call.action;

import com.common.decrypt_string;
import com.vivo.unionsdk.client.OpenApiForwarder;
import com.vivo.unionsdk.core.SdkManager;
import com.vivo.unionsdk.open.GameTaskInfo;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.open.template.SdkCall;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;

/**
 * 游戏任务上报
 *
 */
public class GameTaskHandler implements CallAction {
    @Override
    public void handle(final ISdkClient client, final SdkCall call) {
        if (client instanceof OpenApiForwarder) {
            // Numeric fields are parsed by Helpers with fallbacks: progress -1, current part 1,
            // total part 1, left time -1L and remind times null. Id, type and status go in as the
            // raw parameter strings. The extra params are parsed from a JSON string into a string
            // map by JsonParser.
            GameTaskInfo notify = new GameTaskInfo.Builder()
                    .setId(call.getCallParams().get(decrypt_string.decrypt(new int[]{53744, 153, 148})))
                    .setType(call.getCallParams().get(decrypt_string.decrypt(new int[]{31688, 188, 177, 184, 173})))
                    .setStatus(call.getCallParams().get(decrypt_string.decrypt(new int[]{49102, 189, 186, 175, 186, 187, 189})))
                    .setProgress(Helpers.stringToInt(call.getCallParams().get(decrypt_string.decrypt(new int[]{17437, 109, 111, 114, 122, 111, 120, 110, 110})), -1))
                    .setCurrentPart(Helpers.stringToInt(call.getCallParams().get(decrypt_string.decrypt(new int[]{19405, 174, 184, 191, 191, 168, 163, 185, 157, 172, 191, 185})), 1))
                    .setTotalPart(Helpers.stringToInt(call.getCallParams().get(decrypt_string.decrypt(new int[]{41948, 168, 179, 168, 189, 176, 140, 189, 174, 168})), 1))
                    .setLeftTime(Helpers.stringToLong(call.getCallParams().get(decrypt_string.decrypt(new int[]{45715, 255, 246, 245, 231, 199, 250, 254, 246})), -1L))
                    .setRemindTimes(Helpers.stringToLongArray(call.getCallParams().get(decrypt_string.decrypt(new int[]{9950, 172, 187, 179, 183, 176, 186, 138, 183, 179, 187, 173})), null))
                    .setExtraParams(JsonParser.jsonToStringMap(call.getCallParams().get(decrypt_string.decrypt(new int[]{5326, 171, 182, 186, 188, 175, 158, 175, 188, 175, 163, 189}))))
                    .build();
            // sendGameTaskNotify takes no callback, so nothing comes back from this path to the
            // caller.
            SdkManager.getInstance().sendGameTaskNotify(call.getContext(), notify);
        } else {
            //不支持此接口
            LOG.e(decrypt_string.decrypt(new int[]{41900, 227, 194, 235, 205, 193, 201, 248, 205, 223, 199, 226, 195, 216, 197, 202, 213, 239, 205, 192, 192, 228, 205, 194, 200, 192, 201, 222}), decrypt_string.decrypt(new int[]{34886, 41, 40, 1, 39, 43, 35, 18, 39, 53, 45, 8, 41, 50, 47, 32, 63, 124, 102, 47, 53, 102, 40, 41, 50, 102, 48, 47, 48, 41, 102, 54, 46, 41, 40, 35}));
        }
    }
}
