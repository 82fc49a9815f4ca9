package com.branolia.mediation;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.branolia.impl.AdDetails;

/**
 * The mediation debugger's screen for trying a network that serves several ads at once; it names
 * the network and the state of its SDK and adapter.
 */
public class MaxDebuggerMultiAdActivity extends Activity {
    private AdDetails details;

    public void initialize(AdDetails details) {
        this.details = details;
        setTitle(details.getTitle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        if (details != null) {
            text.setText(details.getDisplayName() + ": " + details.getState());
        }
        setContentView(text);
    }
}
