/*
 * Builds a string from JSON config stored in the installed APK's signing block under ID
 * 1903654775, falling back to a decrypted default string when that entry is absent. Two keys, each
 * resolved through NativeBridge.a, are read from the JSON and joined with a separator also
 * resolved that way; if the outcome is empty, another bridge-resolved string is returned instead.
 */
package app.device.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class AppConfigLoader extends NativeDispatcher.OpHandler {
    @Override
    public Object handleOp(int opType, long sync, String type, Object args) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
        String apk = info.sourceDir;
        // sourceDir is preferred and publicSourceDir is used only when sourceDir is null; the
        // reader's result may be null, which the check below handles.
        Map<Integer, String> values = ApkSigningBlockReader.readIdValues(apk != null ? apk : info.publicSourceDir);
        String result = decrypt_string.decrypt(new int[]{});
        String json;
        if (values != null && values.containsKey(1903654775)) {
            json = values.get(1903654775);
        } else {
            json = result;
        }
        // Empty or absent JSON skips parsing, so result stays the default; a non-empty value that
        // is not valid JSON makes the JSONObject constructor throw out of handleOp.
        if (json != null && json.length() > 0) {
            JSONObject config = new JSONObject(json);
            String firstKey = (String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}),
                    new byte[]{});
            String first;
            try {
                first = config.getString(firstKey);
            } catch (JSONException e) {
                // A missing first key makes the default string the first part.
                first = result;
            }
            StringBuilder builder = new StringBuilder().append(first);
            builder.append((String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{123}));
            String secondKey = (String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}),
                    new byte[]{});
            try {
                result = config.getString(secondKey);
            } catch (JSONException e) {
                // a missing key keeps the default value
            }
            // When the second key is missing, result still holds the default, so the output is
            // first, then separator, then default.
            result = builder.append(result).toString();
        }
        // Reached with an empty string when neither the signing block nor the JSON produced text.
        if (result.length() == 0) {
            result = (String) NativeBridge.a(16777217, 0, 0L,
                    decrypt_string.decrypt(new int[]{}), new byte[]{});
        }
        return result;
    }
}
