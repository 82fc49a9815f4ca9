/*
 * Connects the MdidSdkHelper identifier SDK to a caller-supplied AppIdsUpdater. getDeviceIds
 * starts the SDK and passes this object as its listener. A result then reaches the listener in one
 * of two ways: as an error string from getDeviceIds when InitSdk returns one of five listed codes,
 * or from the OnSupport callback as a JSON string holding the support flag and the OAID. The
 * listener is fixed at construction and is called without a null check on most paths.
 */
package com.valtevio.oaid;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;
import com.common.decrypt_string;

import org.json.JSONException;
import org.json.JSONObject;

public class MiitHelper implements IIdentifierListener {
    public static final String TAG = "OaidSDK";
    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater listener) {
        _listener = listener;
    }
    public interface AppIdsUpdater {
        /**
         * Receives either the JSON result or an error string, depending on which path produced it.
         */
        void OnIdsAvalid(String ids);
    }
    public void getDeviceIds(Context cxt) {
        String logTag = decrypt_string.decrypt(new int[]{37151, 80, 126, 118, 123, 76, 91, 84});
        Log.d(logTag,decrypt_string.decrypt(new int[]{47246, 195, 231, 231, 250, 198, 235, 226, 254, 235, 252, 174, 163,
                163, 176, 174, 233, 235, 250, 202, 235, 248, 231, 237, 235, 199, 234, 253}));
        long startTime = System.currentTimeMillis();
        int nIsSupport = CallFromReflect(cxt);
        long endTime = System.currentTimeMillis();
        String ErroString = decrypt_string.decrypt(new int[]{22374});
        // Each of the five listed codes sends the same error string. Any other return value sends
        // nothing here, so delivery is left to OnSupport if the SDK calls it.
        if(nIsSupport == 1008612) {
            _listener.OnIdsAvalid(ErroString);
        } else if(nIsSupport == 1008613) {
            _listener.OnIdsAvalid(ErroString);
        } else if(nIsSupport == 1008611) {
            _listener.OnIdsAvalid(ErroString);
        } else if(nIsSupport == 1008614) {
            _listener.OnIdsAvalid(ErroString);
        } else if(nIsSupport == 1008615){
            _listener.OnIdsAvalid(ErroString);
        }
        Log.d(logTag,decrypt_string.decrypt(new int[]{49015, 5, 18, 3, 2, 5, 25, 87, 1, 22, 27, 2, 18, 77, 87})
                + String.valueOf(nIsSupport));
    }

    private int DirectCall(Context cxt) {
        return 0;
    }
    private int CallFromReflect(Context cxt) {
        // Registers this object as the IIdentifierListener, so results come back through
        // OnSupport. The int it returns is the code that getDeviceIds compares.
        return MdidSdkHelper.InitSdk(cxt, true, this);
    }

    @Override
    public void OnSupport(boolean isSupport, IdSupplier _supplier) {
        String TagString = decrypt_string.decrypt(new int[]{7008, 47, 1, 9, 4, 51, 36, 43});
        String SupportString = decrypt_string.decrypt(new int[]{4370, 93, 124, 65, 103, 98, 98, 125, 96, 102, 62, 123,
                97, 65, 103, 98, 98, 125, 96, 102, 40});
        Log.d(TagString, SupportString + isSupport +
                decrypt_string.decrypt(new int[]{9795, 111, 28, 48, 54, 51, 51, 47, 42, 38, 49, 121}) + _supplier);
        String ErroString = decrypt_string.decrypt(new int[]{25570});
        // A null supplier reports the error string and returns before any JSON is built.
        if (_supplier == null) {
            Log.w(TagString, decrypt_string.decrypt(new int[]{39984, 95, 94, 99, 69, 64, 64, 95, 66, 68, 10, 16, 67, 69,
                    64, 64, 92, 89, 85, 66, 16, 89, 67, 16, 94, 69, 92, 92}));
            _listener.OnIdsAvalid(ErroString);
            return;
        }
        // getOAID may return null. org.json's put with a null value removes the key, so the JSON
        // would then hold only the support flag.
        String oaid = _supplier.getOAID();
        JSONObject json = new JSONObject();
        try {
            json.put(decrypt_string.decrypt(new int[]{3762, 193, 199, 194, 194, 221, 192, 198}), isSupport);
            json.put(decrypt_string.decrypt(new int[]{48481, 46, 32, 40, 37}), oaid);
        } catch (JSONException e) {
            // Execution continues after this catch, so the listener can receive the error string
            // and then the partial JSON as well, which means two calls.
            _listener.OnIdsAvalid(ErroString);
            e.printStackTrace();
        }
        String jsondata = json.toString();
        Log.d(TagString,decrypt_string.decrypt(new int[]{26435, 14, 42, 42, 55, 11, 38, 47, 51, 38, 49, 28, 42, 39, 48,
                55, 38, 59, 55, 121}) + jsondata);
        // This is the only null check on the listener; every earlier call would throw if the
        // listener were null.
        if(null != _listener){
            _listener.OnIdsAvalid(jsondata);
        }
    }
}
