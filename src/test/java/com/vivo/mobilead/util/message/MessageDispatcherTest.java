package com.vivo.mobilead.util.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.app.Application;
import android.content.Intent;

import com.vivo.mobilead.manager.VInitCallback;
import com.vivo.mobilead.manager.VivoAdHelper;
import com.vivo.mobilead.model.VAdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDispatcherTest {

    @Test
    public void listeningRegistersTheClickReceiverOnTheSdkContext() {
        Application app = RuntimeEnvironment.getApplication();
        VivoAdHelper.from().applicationInit(app, new VAdConfig.Builder().setMediaId("media-1").build(),
                new VInitCallback() {
                    @Override
                    public void suceess() {
                    }

                    @Override
                    public void failed(VivoAdError error) {
                        fail("init failed: " + error);
                    }
                });
        MessageDispatcher.getInstance().addListener("ad-1", new AdClickCallback() {
            @Override
            public void onMessage(EventMessage message) {
            }
        });
        MessageDispatcher.getInstance().startListening("ad-1");
        // The action is a hidden text; the stand-in decoder gives this one.
        Intent click = new Intent("46079_156_144_146_209_157_157_148_209_158_143_143_140_139_144_141_154_209_158"
                + "_156_139_150_144_145_209_187_186_186_175_179_182_177_180_160_172_171_190_171_170_172_160_188"
                + "_190_179_179_189_190_188_180");
        assertEquals(1, Shadows.shadowOf(app).getReceiversForIntent(click).size());
    }
}
