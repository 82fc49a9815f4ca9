package com.google.android.play.core.review.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import com.android.vending.standin.ReviewServiceStandIn;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * zzt binds the review service (the Play Store stand-in), runs the queued request once connected,
 * and the service's callback reports the end of the flow; finishing the request unbinds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReviewFlowTest {

    @Test
    public void requestBindsTheServiceAndTheCallbackEndsTheFlow() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.android.vending", ReviewServiceStandIn.class.getName());
        ReviewServiceStandIn.ReviewBinder service = new ReviewServiceStandIn.ReviewBinder();
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);

        final zzt client = new zzt(app, new zzi("review"), "review", new Intent().setComponent(component),
                binder -> zze.zzb(binder), null, null);
        final TaskCompletionSource<Bundle> flow = new TaskCompletionSource<>();
        zzj request = new zzj(flow) {
            @Override
            protected void zza() {
                try {
                    ((zzf) client.zze()).zzc(app.getPackageName(), new Bundle(), new zzg() {
                        @Override
                        public void zzb(Bundle bundle) {
                            flow.trySetResult(bundle);
                        }
                    });
                } catch (RemoteException e) {
                    zzc(e);
                }
            }
        };

        client.zzp(request, flow);
        Looper worker = client.zzc().getLooper();
        for (int i = 0; i < 3 && !flow.getTask().isComplete(); i++) {
            shadowOf(worker).idle();
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(flow.getTask().isSuccessful());
        assertEquals(app.getPackageName(), service.lastPackageName);
        assertTrue(shadowOf(app).getBoundServiceConnections().size() == 1);

        client.zzr(flow);
        shadowOf(worker).idle();
        assertTrue(shadowOf(app).getUnboundServiceConnections().size() == 1);
    }
}
