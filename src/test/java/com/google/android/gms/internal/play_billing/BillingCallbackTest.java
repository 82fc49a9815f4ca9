package com.google.android.gms.internal.play_billing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.android.vending.standin.BillingServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The billing callback binder (zzg) unpacks the store's answer and hands it to zza; the store
 * stand-in answers unpaid, with no purchase in the bundle.
 */
@RunWith(RobolectricTestRunner.class)
public class BillingCallbackTest {

    @Test
    public void callbackReceivesTheStoresUnpaidAnswer() throws Exception {
        final AtomicReference<Bundle> answer = new AtomicReference<>();
        zzg callback = new zzg() {
            @Override
            public void zza(Bundle bundle) {
                answer.set(bundle);
            }
        };

        BillingServiceStandIn.answerUnpaid(callback.asBinder());

        assertNotNull(answer.get());
        assertTrue(answer.get().isEmpty());
    }
}
