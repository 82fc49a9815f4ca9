/*
 * Collects one advertising-id (OAID) result per fetch and hands it to a caller. init records the
 * application, version and library name, derives a certificate file name and loads a cached value
 * from a file. parseOaidResult turns a JSON result into an id and message, saving good ids to a
 * file. onOAIDResult then forwards the id inside an OaidParam. An AtomicBoolean gate lets only the
 * first onOAIDResult after init reach the callback, so competing sources such as a timer and
 * provider callbacks cannot both deliver. The class also offers an emulator check, built on a CPU
 * ABI read through a shell command plus the API level, and a regex test for an all-zero id.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

public class OaidManager {
    private final static String TAG = "Oaid_OaidManager";
    public static final String OAID_FILE_NAME = ".sys_oaid";
    public static final String KEY_DEVICE_OAID = "ydtx_oaid";
    private String mOaidLibraryName;
    private String mOaidSDKVersion;
    private Application mApplication;
    /**
     * Starts as a decoded constant and is replaced by whatever init loads from the file.
     */
    private String OaidCache=decrypt_string.decrypt(new int[] {23257});
    private String mCertName;
    /**
     * Set true by the first delivered result and cleared only in init.
     */
    private AtomicBoolean isCallBack=new AtomicBoolean(false);
    private OaidManager(){}

    /**
     * Holder idiom: the JVM creates INSTANCE once, thread-safely, the first time getInstance
     * touches Holder.
     */
    private static class Holder{
        private static final OaidManager INSTANCE=new OaidManager();
    }

    public static OaidManager getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * Must run before parseOaidResult, onOAIDResult and getOaidCache, since they read
     * mApplication, mCertName and OaidCache; version must be non-null or the comparison below
     * throws.
     */
    public void init(Application application, String version, String oaid) {
        mApplication = application;
        mOaidSDKVersion = version;
        mOaidLibraryName = oaid;
        isCallBack.set(false);
        // When the version equals the decoded constant, mCertName is not assigned and keeps its
        // earlier value, which is null on a first call.
        if(!mOaidSDKVersion.equalsIgnoreCase(decrypt_string.decrypt(new int[] {36062,239,240,238,240,236,235}))) {
            String pkn = DeviceUtils.getPackageName(application);
            mCertName= pkn + decrypt_string.decrypt(new int[] {31545,23,90,92,75,77,23,73,92,84});
        }
        OaidCache=DeviceUtils.getDataFromFiles(application, decrypt_string.decrypt(new int[] {39716,93,64,80,92,123,75,69,77,64}), decrypt_string.decrypt(new int[] {3700,90,7,13,7,43,27,21,29,16}));
    }

    /**
     * Every path makes exactly one onOAIDResult call. A missing or false top-level flag gives the
     * default id; a present key whose boolean is true also gives the default; otherwise the id
     * string is saved and delivered, except that in the no-key branch an all-zero id gives the
     * default instead. optBoolean yields false and optString yields "" for missing keys.
     */
    public void parseOaidResult(String oaidResult, IOAIDCallback oaidCallback){
        String oaid=decrypt_string.decrypt(new int[] {20695,187,190,186,190,163});
        String defaultOid=decrypt_string.decrypt(new int[] {3324});
        try {
            JSONObject jsonObject = new JSONObject(oaidResult);
            if (jsonObject.optBoolean(decrypt_string.decrypt(new int[] {62551,36,34,39,39,56,37,35}))) {
                if(jsonObject.has(oaid)){
                    if(jsonObject.optBoolean(oaid,false)){
                        onOAIDResult(defaultOid, decrypt_string.decrypt(new int[] {7502,106233,85656,1,15,7,10,83071,102507,123458,104107,104176,83017,103909,101150,85880}),oaidCallback);
                        return;
                    }
                    String oaidStr = jsonObject.optString(decrypt_string.decrypt(new int[] {63676,243,253,245,248}));
                    DeviceUtils.saveFiles(oaidStr, decrypt_string.decrypt(new int[] {38742,47,50,34,46,9,57,55,63,50}), decrypt_string.decrypt(new int[] {64173,131,222,212,222,242,194,204,196,201}), mApplication);
                    onOAIDResult(oaidStr, decrypt_string.decrypt(new int[] {13969,111910,91463,222,208,216,213,87169,91150}),oaidCallback);
                    return;
                }
                String oaidStr = jsonObject.optString(decrypt_string.decrypt(new int[] {63676,243,253,245,248}));
                if(!isZeroOaid(oaidStr)) {
                    DeviceUtils.saveFiles(oaidStr, decrypt_string.decrypt(new int[] {38742,47,50,34,46,9,57,55,63,50}), decrypt_string.decrypt(new int[] {64173,131,222,212,222,242,194,204,196,201}), mApplication);
                    onOAIDResult(oaidStr, decrypt_string.decrypt(new int[] {13969,111910,91463,222,208,216,213,87169,91150}),oaidCallback);
                    return;
                }
                onOAIDResult(defaultOid, decrypt_string.decrypt(new int[] {44314,77485,130764,85,91,83,94,128043,73791,86550,75519,75428,128029,75185,80714,130860,86550,77485,130764,130858,130162,117557,80876}),oaidCallback);
                return;
            }
            onOAIDResult(defaultOid, decrypt_string.decrypt(new int[] {51288,84975,105358,23,25,17,28,102761,83325,79700,82877,82918,102751,99925,109943,109401}),oaidCallback);
        } catch (JSONException e) {
            // Malformed JSON still produces a result: the default id plus the parser's message.
            onOAIDResult(defaultOid, decrypt_string.decrypt(new int[] {46896,78983,124134,127,113,121,116,126465,80405,84028,85,10}) + e.getMessage(),oaidCallback);
            e.printStackTrace();
        }
    }

    /**
     * A null callback returns before compareAndSet, so it does not use up the gate. Only the first
     * non-null call after init passes; later ones return silently.
     */
    public void onOAIDResult(String oaid,String message,IOAIDCallback oaidCallback){
        try {
            if(oaidCallback==null||!isCallBack.compareAndSet(false,true)) {
                return;
            }
            if (!TextUtils.isEmpty(oaid)) {
                // A value that DeviceUtils.isMessyCode flags is replaced by a decoded constant
                // before reporting and delivery.
                if (DeviceUtils.isMessyCode(oaid)) {
                    oaid=decrypt_string.decrypt(new int[] {8207});
                }
            }
            if (TextUtils.isEmpty(oaid)) {
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[] {2608,98702,86839,111,95,81,89,84}), decrypt_string.decrypt(new int[] {52971,85340,105789,104410,82894,180,85340,105789,108942,106619,180,166,184,170}), message);
            } else {
                AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[] {2608,98702,86839,111,95,81,89,84}), decrypt_string.decrypt(new int[] {37912,71599,116686,128520,116359,71,71599,116686,127869,129672,71,85,75,89}), decrypt_string.decrypt(new int[] {8207}));
            }
            OaidParam oaidParam=new OaidParam();
            oaidParam.setOaid(oaid);
            oaidParam.setAssetsFileName(mCertName);
            oaidParam.setOaidLibraryName(mOaidLibraryName);
            oaidParam.setOaidVersion(mOaidSDKVersion);
            oaidCallback.onOaidResult(oaidParam,message);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns the value loaded by the most recent init, or the initial constant if init never ran.
     */
    public String getOaidCache(){
        String message = decrypt_string.decrypt(new int[] {47173,128651,116566,123677,128616,80882,125843,125557,118465,10,4,12,1,83807}) + this.OaidCache;
        Log.d(decrypt_string.decrypt(new int[] {25647,96,78,70,75,124,107,100}), message);
        return this.OaidCache;
    }


    /**
     * Treats an empty or matching CPU ABI, or API level 21 and below, as an emulator.
     */
    public boolean isSimulator() {
        String CPUABI = getInstance().getCPUABI();
        String message = decrypt_string.decrypt(new int[] {35275,162,165,162,191,162,170,167,162,177,174,132,130,138,143,235,230,230,245,235,168,187,190,138,169,162,241}) + CPUABI;
        Log.d(decrypt_string.decrypt(new int[] {4217,54,24,16,29,42,61,50}), message);
        // TextUtils.isEmpty also covers a null from getCPUABI, so a command with no output counts
        // as an emulator.
        return TextUtils.isEmpty(CPUABI) || CPUABI.contains(decrypt_string.decrypt(new int[] {10127,247,183,185})) || Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Runs a shell command and returns the first line of its standard output. readLine gives null
     * when there is no output, and any exception yields a decoded constant instead.
     */
    public String getCPUABI() {
        String cpu__abi;
        try {
            Runtime rt=Runtime.getRuntime();
            cpu__abi=new BufferedReader(new InputStreamReader(
                    rt.exec(decrypt_string.decrypt(new int[] {35508,211,209,192,196,198,219,196,148,198,219,154,196,198,219,208,193,215,192,154,215,196,193,154,213,214,221})).getInputStream())).readLine();
        } catch (Exception e) {
            cpu__abi=decrypt_string.decrypt(new int[] {3673});
            e.printStackTrace();
        }
        return cpu__abi;
    }

    /**
     * Null gives false; String.matches must match the whole string, not a substring.
     */
    public static boolean isZeroOaid(String oaid) {
        return oaid != null && oaid.matches(decrypt_string.decrypt(new int[] {46659,29,24,115,30,56,123,62,110,24,115,30,56,119,62,110,24,115,30,56,119,62,110,24,115,30,56,119,62,110,24,115,30,56,114,113,62,103}));
    }


}
