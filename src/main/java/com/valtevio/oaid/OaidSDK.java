/*
 * Starts one OAID fetch and sends every outcome through OaidManager.onOAIDResult, whose first-call
 * gate decides which outcome reaches the callback. fetchOaid returns early for an emulator or a
 * cached id. Otherwise it arms a one-second fallback timer and then asks either the DeviceID
 * provider, when DeviceUtils.isOPPORom is true, or MiitHelper. MiitHelper falls back to the
 * DeviceID path on an empty answer or an exception. The asynchronous callbacks read the callback
 * and application from fields, so a later fetchOaid changes what pending ones use.
 */
package com.valtevio.oaid;

import android.app.Application;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;
import com.uniadsdk.utils.AdUtils;
import com.valtevio.cnoaid.DeviceID;
import com.valtevio.cnoaid.DeviceIdentifier;
import com.valtevio.cnoaid.IGetter;

import java.util.Timer;
import java.util.TimerTask;

public class OaidSDK {
    private final static String TAG = "OaidSDK";
    private IOAIDCallback mOaidCallback;
    /**
     * Only the timer task sets this; nothing here clears it.
     */
    private boolean isFetchTimeOut=false;
    private Application mApplication;

    private static class Holder{
        private static final OaidSDK INSTANCE=new OaidSDK();
    }

    private OaidSDK(){}

    public static OaidSDK getInstance(){
        return Holder.INSTANCE;
    }

    /**
     * The emulator check runs before init, so its result passes or is dropped according to the
     * gate state left by any earlier init.
     */
    public void fetchOaid(Application application, IOAIDCallback oaidCallback){
        AdUtils.doTDCommonReport(decrypt_string.decrypt(new int[] {32223,128609,74968,128,176,190,182,187}), decrypt_string.decrypt(new int[] {55367,20,3,12,109071,114539,24,118,105,119,105,117,114}), decrypt_string.decrypt(new int[] {9348}));
        mApplication=application;
        mOaidCallback=oaidCallback;
        if(OaidManager.getInstance().isSimulator()){
            OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[] {9348}),decrypt_string.decrypt(new int[] {26254,68783,66641,78054,75907,66465,66959,193,207,199,202}),oaidCallback);
            return;
        }
        OaidManager.getInstance().init(application,decrypt_string.decrypt(new int[] {17263,94,65,95,65,93,90}),decrypt_string.decrypt(new int[] {9348}));
        // Read after init because init is what loads the cache from the file.
        String oaidCache=OaidManager.getInstance().getOaidCache();
        if(!TextUtils.isEmpty(oaidCache)){
            OaidManager.getInstance().onOAIDResult(oaidCache,decrypt_string.decrypt(new int[] {2253,101242,88859,130,140,132,137,92893,88658}),oaidCallback);
            return;
        }
        // Armed before querying, so a silent provider still yields a fallback after about 1000 ms.
        // If a provider answers first, the gate drops the timer's call.
        checkTimeOut();
        if(DeviceUtils.isOPPORom()){
            queryCNOaid();
        }else {
            queryMSAOaid();
        }
    }

    /**
     * Registers the application, then asks for the id asynchronously. A non-empty id is saved to a
     * file and delivered, and an empty one delivers a decoded default.
     */
    private void queryCNOaid(){
        DeviceIdentifier.register(mApplication);
        DeviceID.getOAID(mApplication, new IGetter() {
            @Override
            public void onOAIDGetComplete(String oaid) {
                Log.e(decrypt_string.decrypt(new int[] {57425,30,48,56,53,2,21,26}), decrypt_string.decrypt(new int[] {29317,234,235,202,196,204,193,194,224,241,198,234,232,245,233,224,241,224,165,168,168,187,165,247,224,246,240,233,241,191}) +oaid);
                if (!TextUtils.isEmpty(oaid)) {
                    DeviceUtils.saveFiles(oaid,decrypt_string.decrypt(new int[] {52522,83,78,94,82,117,69,75,67,78}),decrypt_string.decrypt(new int[] {57623,57,100,110,100,72,120,118,126,115}),mApplication);
                    OaidManager.getInstance().onOAIDResult(oaid,decrypt_string.decrypt(new int[] {161,99094,86903,238,224,232,229,90801,86590}),mOaidCallback);
                }else{
                    OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[] {48390}),decrypt_string.decrypt(new int[] {51441,84806,105255,190,176,184,181,102848,83412}),mOaidCallback);
                }
            }

            @Override
            public void onOAIDGetError(Exception error) {
                Log.e(decrypt_string.decrypt(new int[] {28249,22,56,48,61,10,29,18}), decrypt_string.decrypt(new int[] {62466,109,108,77,67,75,70,69,103,118,71,112,112,109,112,34,47,47,60,34,103,112,112,109,112,56}) + error.getMessage());
                OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[] {30077}),decrypt_string.decrypt(new int[] {34128,67303,120454,31,17,25,20,121953,67701,124,53,34,34,63,34,29,35,55,106}) + error.getMessage(),mOaidCallback);
            }
        });
    }

    /**
     * Hands a non-empty MiitHelper answer to parseOaidResult, which expects JSON. An empty answer
     * falls through to queryCNOaid.
     */
    private void queryMSAOaid(){
        Log.d(decrypt_string.decrypt(new int[] {49107,156,178,186,183,128,151,152}), decrypt_string.decrypt(new int[] {41068,5,2,5,24,33,63,45,63,40,39}));
        try {
            MiitHelper mMiitHelper = new MiitHelper(new MiitHelper.AppIdsUpdater() {
                @Override
                public void OnIdsAvalid(String oaid) {
                    Log.d(decrypt_string.decrypt(new int[] {13896,7,41,33,44,27,12,3}), decrypt_string.decrypt(new int[] {42907,246,232,252,161}) + oaid);
                    if (!TextUtils.isEmpty(oaid)) {
                        OaidManager.getInstance().parseOaidResult(oaid,mOaidCallback);
                    }else{
                        Log.e(decrypt_string.decrypt(new int[] {13896,7,41,33,44,27,12,3}), decrypt_string.decrypt(new int[] {23031,121408,68129,184,182,190,179,65734,120018,108283,158,147,132,120355,69417,68043,71629,74637}));
                        queryCNOaid();
                    }
                }
            });
            mMiitHelper.getDeviceIds(mApplication);
        } catch (Exception e) {
            // Failures in building the helper or in getDeviceIds also switch to the DeviceID path.
            Log.e(decrypt_string.decrypt(new int[] {49107,156,178,186,183,128,151,152}), decrypt_string.decrypt(new int[] {28369,184,191,184,165,156,130,144,130,149,154,253,180,163,163,190,163,156,162,182,235}) + e.getMessage());
            queryCNOaid();
        }

    }

    /**
     * 启动一个1秒的定时器，超时后回调默认结果
     */
    private void checkTimeOut() {
        Log.d(decrypt_string.decrypt(new int[] {16277,218,244,252,241,198,209,222}), decrypt_string.decrypt(new int[] {48722,49,58,55,49,57,6,59,63,55,29,39,38}));
        try {
            new Timer().schedule(new MyTimerTask(), 1000);
        } catch (Exception e) {
            Log.e(decrypt_string.decrypt(new int[] {16277,218,244,252,241,198,209,222}), e.getMessage());
        }
    }

    public boolean isFetchTimeOut(){
        return isFetchTimeOut;
    }


    /**
     * Inner class: it reads mOaidCallback when it fires, not when it is scheduled. It sets
     * isFetchTimeOut to true even if a provider result already won.
     */
    class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            Log.d(decrypt_string.decrypt(new int[] {15509,218,244,252,241,198,209,222}), decrypt_string.decrypt(new int[] {8713,111,108,125,106,97,41,102,104,96,109,41,125,96,100,108,41,102,124,125}));
            OaidManager.getInstance().onOAIDResult(decrypt_string.decrypt(new int[] {15857}), decrypt_string.decrypt(new int[] {4503,227,254,250,242,183,248,226,227}), mOaidCallback);
            isFetchTimeOut=true;
        }

    }
}
