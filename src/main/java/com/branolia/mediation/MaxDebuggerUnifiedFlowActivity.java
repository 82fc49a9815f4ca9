package com.branolia.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.branolia.impl.sdk.SdkCore;

/**
 * The mediation debugger's screen that runs the terms and privacy flow, then closes.
 */
public class MaxDebuggerUnifiedFlowActivity extends Activity {
    private SdkCore sdk;
    private boolean flowStarted;

    public void initialize(SdkCore sdk) {
        this.sdk = sdk;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Unified flow");
        setContentView(new TextView(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sdk != null && !flowStarted) {
            flowStarted = true;
            sdk.getTermsFlowManager().showConsentFlow(this, result -> finish());
        }
    }
}
