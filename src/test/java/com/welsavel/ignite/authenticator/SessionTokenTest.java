package com.welsavel.ignite.authenticator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.IBinder;
import android.os.Parcel;

import com.common.decrypt_string;
import com.fyber.inneractive.sdk.network.w;
import com.welsavel.ignite.authenticator.callbacks.JsonResultCallback;
import com.welsavel.ignite.authenticator.decorator.CallbackDecorator;
import com.welsavel.ignite.authenticator.events.EventListener;
import com.welsavel.ignite.authenticator.events.EventReporter;
import com.welsavel.ignite.authenticator.parsers.SessionInfoParser;
import com.welsavel.ignite.cl.aidl.IIgniteServiceCallback;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SessionTokenTest {

    private static String key(int... data) {
        return decrypt_string.decrypt(data);
    }

    /**
     * The service's success answer arrives over the callback binder, its token is read out and
     * handed to the decorator; the same answer parses into a session with its expiry.
     */
    @Test
    public void serviceAnswerGivesTheSessionToken() throws Exception {
        final List<String> results = new ArrayList<>();
        JsonResultCallback callback = new JsonResultCallback(new CallbackDecorator() {
            @Override
            public void notifyResult(String result) {
                results.add("result:" + result);
            }

            @Override
            public void notifyError(String error) {
                results.add("error:" + error);
            }
        });

        JSONObject data = new JSONObject();
        data.put(key(18434, 118, 109, 105, 103, 108), "tok-1");
        data.put(key(63416, 200, 202, 215, 200, 221, 202, 204, 193, 246, 217, 213, 221),
                key(50285, 2, 3, 8, 9, 25, 4, 9));
        data.put(key(2070, 102, 100, 121, 102, 115, 100, 98, 111, 64, 119, 122, 99, 115), "tok-1");
        data.put(key(34142, 44, 59, 56, 44, 59, 45, 54, 10, 55, 51, 59), 1700000000L);
        JSONObject answer = new JSONObject();
        answer.put(key(46497, 197, 192, 213, 192), data);
        answer.put(key(50929, 149, 144, 133, 144), data);

        Parcel in = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        in.writeInterfaceToken(IIgniteServiceCallback.Stub.DESCRIPTOR);
        in.writeString(answer.toString());
        assertTrue(callback.transact(IBinder.FIRST_CALL_TRANSACTION + 3, in, reply, 0));
        in.recycle();
        reply.recycle();
        assertEquals("result:tok-1", results.get(0));

        SessionInfo session = SessionInfoParser.parseSessionInfo(answer.toString());
        assertEquals("tok-1", session.token);
        assertEquals(1700000000L, session.expiresAt);

        callback.onError("denied");
        assertEquals("error:denied", results.get(1));
    }

    /** A malformed answer still delivers one (null) result and is reported once a listener is set. */
    @Test
    public void malformedAnswerIsReported() {
        final List<String> results = new ArrayList<>();
        EventReporter.INSTANCE.listener = new EventListener() {
        };
        w.SENT.clear();
        try {
            new JsonResultCallback(new CallbackDecorator() {
                @Override
                public void notifyResult(String result) {
                    results.add("result:" + result);
                }

                @Override
                public void notifyError(String error) {
                }
            }).onSuccess("not json");
        } finally {
            EventReporter.INSTANCE.listener = null;
        }
        assertEquals("result:null", results.get(0));
        assertEquals(1, w.SENT.size());
        assertTrue(w.SENT.get(0).startsWith("ONE_DT_GENERAL_ERROR"));
    }
}
