package com.tencent.mm.opensdk.diffdev.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.opensdk.diffdev.OAuthErrCode;
import com.tencent.mm.opensdk.diffdev.OAuthListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    private final List<String> states = new ArrayList<>();

    private final OAuthListener listener = new OAuthListener() {
        @Override
        public void onAuthFinish(OAuthErrCode errCode, String authCode) {
            states.add("finish:" + errCode.name() + ":" + authCode);
        }

        @Override
        public void onAuthGotQrcode(String path, byte[] imgBuf) {
            states.add("qrcode");
        }

        @Override
        public void onQrcodeScanned() {
            states.add("scanned");
        }
    };

    /**
     * The QR-code answer is decoded under a hidden charset name, so it ends in a normal error that
     * the dispatcher hands to every listener after clearing the running task.
     */
    @Test
    public void qrCodeAnswerEndsTheLoginAndReachesListeners() {
        a client = new a();
        assertFalse(client.auth("", "snsapi_login", "n", "1", "s", listener));
        client.addListener(listener);

        d.a parsed = d.a.a("{\"errcode\":0}".getBytes());
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, parsed.m);
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, d.a.a(null).m);

        d task = new d("appid", "scope", "nonce", "1", "sig", new b(client));
        client.d = task;
        task.onPostExecute(parsed);
        assertEquals("finish:WechatAuth_Err_NormalErr:null", states.get(0));
        assertNull(client.d);
    }

    /**
     * Polling asks the hidden status address, gets no answer and reports a network error; a scan
     * notice goes to the listeners through the main looper.
     */
    @Test
    public void pollingReportsEachStateToTheListener() {
        a client = new a();
        client.addListener(listener);
        client.handler = new Handler(Looper.getMainLooper());
        b dispatcher = new b(client);

        dispatcher.onQrcodeScanned();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("scanned", states.get(0));

        f poll = new f("ticket-1", dispatcher);
        f.a result = poll.doInBackground(new Object[0]);
        assertEquals(OAuthErrCode.WechatAuth_Err_NetworkErr, result.m);
        poll.onPostExecute(result);
        assertEquals("finish:WechatAuth_Err_NetworkErr:null", states.get(1));

        f empty = new f("", dispatcher);
        assertEquals(OAuthErrCode.WechatAuth_Err_NormalErr, empty.doInBackground(new Object[0]).m);
    }
}
