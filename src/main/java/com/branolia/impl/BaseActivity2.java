package com.branolia.impl;

import android.app.Activity;
import android.os.Bundle;

import com.branolia.communicator.AppLovinCommunicator;
import com.branolia.communicator.AppLovinCommunicatorMessage;
import com.branolia.communicator.AppLovinCommunicatorSubscriber;
import com.branolia.impl.sdk.SdkCore;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SDK's debugger screens: each names the SDK it shows, and hears the communicator
 * topics its subclass lists in communicatorTopics while it exists.
 */
public abstract class BaseActivity2 extends Activity implements AppLovinCommunicatorSubscriber {

    protected final List<String> communicatorTopics = new ArrayList<>();

    protected abstract SdkCore getSdk();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!communicatorTopics.isEmpty()) {
            AppLovinCommunicator.getInstance(this).subscribe(this, communicatorTopics);
        }
    }

    @Override
    protected void onDestroy() {
        for (String topic : communicatorTopics) {
            AppLovinCommunicator.getInstance(this).unsubscribe(this, topic);
        }
        super.onDestroy();
    }

    @Override
    public void onMessageReceived(AppLovinCommunicatorMessage message) {
    }

    @Override
    public String getCommunicatorId() {
        return getClass().getSimpleName();
    }
}
