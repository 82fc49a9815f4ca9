package com.welsavel.ignite.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.decorator.AuthenticatorDecorator;
import com.welsavel.ignite.authenticator.decorator.RemoteStore;
import com.welsavel.ignite.cl.aidl.IIgniteServiceAPI;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IgniteClientTest {

    private static String key(int... data) {
        return decrypt_string.decrypt(data);
    }

    /** Stand-in for the Ignite host app's service: answers every property request with a token. */
    static final class HostService extends IIgniteServiceAPI.Stub {
        final List<String> sessions = new ArrayList<>();
        String answer;

        @Override
        public void getProperty(String name, Bundle params, Bundle extras, IIgniteServiceCallback callback)
                throws RemoteException {
            sessions.add(params.getString(key(51416, 187, 180, 177, 189, 182, 172, 140, 183, 179, 189, 182)));
            callback.onSuccess(answer);
        }
    }

    @Test
    public void boundServiceGivesTheSessionTokenAndBroadcastDefersTheNext() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject data = new JSONObject();
        data.put(key(63416, 200, 202, 215, 200, 221, 202, 204, 193, 246, 217, 213, 221), key(50285, 2, 3, 8, 9, 25, 4, 9));
        data.put(key(2070, 102, 100, 121, 102, 115, 100, 98, 111, 64, 119, 122, 99, 115), "tok-7");
        data.put(key(34142, 44, 59, 56, 44, 59, 45, 54, 10, 55, 51, 59), 4000000000L);
        HostService host = new HostService();
        host.answer = new JSONObject().put(key(50929, 149, 144, 133, 144), data).toString();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(RemoteStore.SERVICE, host);

        IgniteManager manager = new IgniteManager();
        AuthenticatorDecorator decorator = new AuthenticatorDecorator(
                new RemoteStore(app, "app-1", "acc-1", "sess-1"), false, true, null, manager);
        // No stored token: start binds the service and the connection sends the request.
        decorator.start();
        assertTrue(decorator.pendingRequest.get());
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, host.sessions.size());
        assertEquals("sess-1", host.sessions.get(0));
        assertNotNull(manager.sessionInfo);
        assertEquals("tok-7", manager.sessionInfo.token);
        assertEquals(4000000000L, manager.sessionInfo.expiresAt);
        assertFalse(decorator.pendingRequest.get());

        // The refresh broadcast arrives while no activity is in the foreground: it is deferred.
        assertTrue(decorator.receiverManager.receiver.active);
        Intent refresh = new Intent(key(3311, 140, 128, 130, 193, 139, 155, 193, 134, 136, 129, 134, 155, 138,
                193, 156, 138, 157, 153, 134, 140, 138, 193, 142, 140, 155, 134, 128, 129, 193, 191, 189, 160, 191,
                170, 189, 187, 182, 176, 172, 167, 174, 161, 168, 170, 171));
        refresh.putExtra(key(53357, 61, 63, 34, 61, 40, 63, 57, 36, 40, 62, 50, 46, 37, 44, 35, 42, 40, 41),
                "[\"" + key(57755, 223, 207, 210, 223) + "\"]");
        app.sendBroadcast(refresh);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(decorator.pendingRequest.get());
        assertEquals(1, host.sessions.size());

        decorator.destroy();
        assertEquals(null, decorator.receiverManager);
    }

    @Test
    public void aPendingRequestAfterARebindGoesToTheNewService() {
        Application app = RuntimeEnvironment.getApplication();
        HostService first = new HostService();
        HostService second = new HostService();
        AuthenticatorDecorator decorator = new AuthenticatorDecorator(
                new RemoteStore(app, "app-1", "acc-1", "sess-1"), false, false, null, null);
        decorator.onServiceConnected(RemoteStore.SERVICE, first);
        // The first service answers with nothing, so the request stays pending.
        decorator.fetchProperty();
        // The host service restarts: the new connection sends the pending request.
        decorator.onServiceDisconnected(RemoteStore.SERVICE);
        decorator.onServiceConnected(RemoteStore.SERVICE, second);
        assertEquals(1, first.sessions.size());
        assertEquals(1, second.sessions.size());
    }
}
