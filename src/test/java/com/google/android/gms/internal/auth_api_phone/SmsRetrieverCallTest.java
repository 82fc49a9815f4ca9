package com.google.android.gms.internal.auth_api_phone;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.tasks.Task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Starting the SMS retriever builds its call and asks Play services for the service; with no Play
 * services app on the device the call ends in its error path, a failed task.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class SmsRetrieverCallTest {

    @Test
    public void startWithoutPlayServicesFailsTheTask() throws Exception {
        Task<?> task = new zzab(RuntimeEnvironment.getApplication()).zza();
        for (int i = 0; i < 50 && !task.isComplete(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }

        assertTrue(task.isComplete());
        assertFalse(task.isSuccessful());
        assertNotNull(task.getException());
    }
}
