package com.google.android.gms.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.accounts.Account;
import android.os.Binder;
import android.os.Parcel;

import com.google.android.gms.accountauth.AccountChangeEventsRequest;
import com.google.android.gms.accountauth.CookieUtil;
import com.google.android.gms.standin.AuthServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.util.List;

/**
 * The GoogleAuthUtil internals against the account service stand-in: each call writes its request
 * to the service binder and reads the answer the way the service sends it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AccountServiceCallsTest {

    @Test
    public void clearTokenSendsTheTokenAndSucceeds() throws Exception {
        AuthServiceStandIn service = new AuthServiceStandIn();

        assertNull(new zzh("token-1", null).zza(service));
        assertEquals("token-1", service.lastText);
    }

    @Test
    public void accountAccessAnswersTrueOnTheSuccessStatus() throws Exception {
        AuthServiceStandIn service = new AuthServiceStandIn();

        assertEquals(Boolean.TRUE, new zzj("user@example.test").zza(service));
        assertEquals("user@example.test", service.lastText);
    }

    @Test
    public void accountChangeEventsComeBackAsTheServiceList() throws Exception {
        AccountChangeEventsRequest request = new AccountChangeEventsRequest()
                .setEventIndex(3)
                .setAccount(new Account("user@example.test", "com.example"));

        List<?> events = (List<?>) new zzi(request).zza(new AuthServiceStandIn());

        assertTrue(events.isEmpty());
    }

    @Test
    public void aServiceWithoutAnAnswerIsAnIoError() throws Exception {
        Binder silentService = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeInt(0);
                return true;
            }
        };
        try {
            new zzg(new Account("user@example.test", "com.example")).zza(silentService);
            fail();
        } catch (IOException expected) {
            // zzl.zzd turns the missing answer into an IOException.
        }
    }

    @Test
    public void cookieUrlPicksItsPrefixByFlagAndEndsWithTheSuffix() {
        String secure = CookieUtil.getCookieUrl("host.example", Boolean.TRUE);
        String plain = CookieUtil.getCookieUrl("host.example", null);

        assertTrue(secure.endsWith("host.example"));
        assertTrue(plain.endsWith("host.example"));
        assertTrue(!secure.equals(plain));
        assertEquals(plain, CookieUtil.getCookieUrl("host.example", Boolean.FALSE));
    }
}
