package com.branolia.impl.privacy.cmp;

import android.app.Activity;

import com.branolia.impl.ErrorInfo;
import com.branolia.impl.sdk.SdkCore;
import com.branolia.sdk.AppLovinCmpError;

/**
 * The consent (CMP) form service. A form is only available when a CMP library is in the app;
 * without one, loading or showing a form reports an integration error at once.
 */
public class CmpServiceImpl {

    /** Told when loading a form ends; null error means it loaded. */
    public interface e {
        void a(AppLovinCmpError error);
    }

    /** Told when a shown form closes; null error means the user answered it. */
    public interface f {
        void a(AppLovinCmpError error);
    }

    public static final int INTEGRATION_ERROR = 1;

    private final SdkCore sdk;

    public CmpServiceImpl(SdkCore sdk) {
        this.sdk = sdk;
    }

    public boolean isCmpAvailable() {
        return false;
    }

    public void loadCmp(Activity activity, e listener) {
        listener.a(new ErrorInfo(INTEGRATION_ERROR, "No consent form library in the app"));
    }

    public void preloadCmp(Activity activity) {
        if (!isCmpAvailable()) sdk.getLogger().logDebugMessage("CmpServiceImpl", "No consent form to preload");
    }

    public void showCmp(Activity activity, f listener) {
        listener.a(new ErrorInfo(INTEGRATION_ERROR, "No consent form library in the app"));
    }
}
