package com.bytedance.sdk.openadsdk.core.multipro.aidl.callback2;

import static org.junit.Assert.assertEquals;

import com.bytedance.sdk.openadsdk.core.DownloadManager2;
import com.bytedance.sdk.openadsdk.core.TrackCallback;
import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RemoteCallbackManagerTest {

    private static class RecordingCallback extends TrackCallback.Stub {
        final List<String> calls = new ArrayList<>();

        @Override public void onShow() { calls.add("show"); }
        @Override public void onClick() { calls.add("click"); }
        @Override public void onClose() { calls.add("close"); }
        @Override public void onComplete() { calls.add("complete"); }
        @Override public void onError() { calls.add("error"); }
        @Override public void onDestroy() { calls.add("destroy"); }
    }

    @Test
    public void commandsReachRegisteredCallbackAndDestroyDropsIt() throws Exception {
        DownloadManager2 manager = AidlBinderFactory.asInterface(RemoteCallbackManager.getInstance().asBinder());
        RecordingCallback callback = new RecordingCallback();
        manager.register("ad-1", callback);

        // The commands are the texts the callers send (hidden strings, same stand-in text).
        String show = decrypt_string.decrypt(new int[]{23988, 219, 218, 245, 208, 231, 220, 219, 195});
        String destroy = decrypt_string.decrypt(new int[]{55700, 230, 241, 247, 237, 247, 248, 241, 198, 241, 231});
        String destroyListKey = decrypt_string.decrypt(new int[]{44692, 230, 241, 247, 237, 247, 248, 241, 198, 241, 231});
        manager.dispatch("ad-1", show);
        manager.dispatch("ad-1", "unknown");
        manager.dispatch("other-ad", show);
        manager.dispatch("ad-1", destroy);
        assertEquals(2, callback.calls.size());
        assertEquals("show", callback.calls.get(0));
        assertEquals("destroy", callback.calls.get(1));

        // The list-removing command takes the ad's list out, so later commands reach nobody.
        manager.dispatch("ad-1", destroyListKey);
        manager.dispatch("ad-1", show);
        assertEquals(2, callback.calls.size());
    }
}
