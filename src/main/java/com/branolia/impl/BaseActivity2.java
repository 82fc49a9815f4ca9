package com.branolia.impl;

import android.app.Activity;

import com.branolia.impl.sdk.SdkCore;

/**
 * Base of the SDK's debugger screens: each names the SDK it shows.
 */
public abstract class BaseActivity2 extends Activity {

    protected abstract SdkCore getSdk();
}
