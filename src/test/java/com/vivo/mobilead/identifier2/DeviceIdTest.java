package com.vivo.mobilead.identifier2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.Binder;
import android.os.Parcel;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.cell.EnvironmentChecker;
import com.vivo.mobilead.antifraud.context.AntiFraudReporter;
import com.vivo.mobilead.device.IdCallback;
import com.vivo.mobilead.device.IdentifierRegistry;
import com.vivo.mobilead.oaid.aidl.IdSupplier2;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceIdTest {

    @Test
    public void oaidIsAbsentWithoutAnIdentifierService() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        DeviceIdManager.getInstance().setContext(context);
        // No OAID SDK class and no vendor service: the manager ends without an id.
        assertNull(DeviceIdManager.getInstance().getOaid());

        final AtomicReference<Exception> failure = new AtomicReference<>();
        final CountDownLatch done = new CountDownLatch(1);
        IdentifierRegistry.register(context, new IdCallback() {
            @Override
            public void onSuccess(String id) {
                done.countDown();
            }

            @Override
            public void onFailure(Exception e) {
                failure.set(e);
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(failure.get() instanceof UnsupportedOperationException);
    }

    @Test
    public void oaidComesThroughTheVendorBinderContract() throws Exception {
        // A stand-in for a vendor's id service: answers the OAID call (code 3) with its id.
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                if (code != 3) {
                    return false;
                }
                reply.writeNoException();
                reply.writeString("oaid-from-service");
                return true;
            }
        };
        IdSupplier2 supplier = IdSupplier2.Stub.asInterface(service);
        assertEquals("oaid-from-service", supplier.getOAID());
    }

    @Test
    public void antiFraudErrorReportCarriesMediaKeyAndFlags() throws Exception {
        VivoAntiFraud.init(RuntimeEnvironment.getApplication(),
                new VivoAntiFraud.VivoOption("app-1", "key-1", Collections.<String>emptySet()));
        JSONObject report = new JSONObject(AntiFraudReporter.getInstance().buildErrorReport(new IllegalStateException("boom")));
        // Keys are hidden texts; the stand-in decoder gives these.
        assertEquals("key-1", report.getString("51094_247_230_230_223_242"));
        assertEquals(1, report.getInt("34838_115_120_117_121_114_115"));
    }

    @Test
    public void environmentCheckFindsNoEmulatorSign() {
        String no = "5117_205";
        StringBuilder expected = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            expected.append(no);
        }
        assertEquals(expected.toString(), EnvironmentChecker.buildDeviceInfo("device", "tag"));
    }
}
