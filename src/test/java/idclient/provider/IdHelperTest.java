package idclient.provider;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.common.decrypt_string;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class IdHelperTest {

    /** Stand-in for the device's identifier service: answers transaction 1 with an id. */
    static final class IdServiceBinder extends Binder {
        final List<String> asked = new ArrayList<>();

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            data.enforceInterface(decrypt_string.decrypt(new int[]{0x7A26, 0x0045, 0x0049, 0x004B, 0x0008, 0x004E, 0x0043, 0x005F, 0x0052, 0x0047, 0x0056, 0x0008, 0x0049, 0x0056, 0x0043, 0x0048, 0x004F, 0x0042, 0x0008, 0x006F, 0x0069, 0x0056, 0x0043, 0x0048, 0x006F, 0x0062}));
            String pkg = data.readString();
            data.readString();
            asked.add(pkg + "/" + data.readString());
            reply.writeNoException();
            reply.writeString("oaid-1234");
            return true;
        }
    }

    @Test
    public void oaidComesFromTheBoundServiceAndIsCached() throws Exception {
        final Context context = RuntimeEnvironment.getApplication();
        // On the main thread the client never binds and answers its failure marker: not kept as an id.
        assertEquals(null, IdHelper.getIdForSlot(context, "slot-7"));

        IdServiceBinder binder = new IdServiceBinder();
        ComponentName component = new ComponentName(
                decrypt_string.decrypt(new int[]{0xDCA2, 0x00C1, 0x00CD, 0x00CF, 0x008C, 0x00CA, 0x00C7, 0x00DB, 0x00D6, 0x00C3, 0x00D2, 0x008C, 0x00CD, 0x00D2, 0x00C7, 0x00CC, 0x00CB, 0x00C6}),
                decrypt_string.decrypt(new int[]{0xE2C6, 0x00A5, 0x00A9, 0x00AB, 0x00E8, 0x00AE, 0x00A3, 0x00BF, 0x00B2, 0x00A7, 0x00B6, 0x00E8, 0x00A9, 0x00B6, 0x00A3, 0x00A8, 0x00AF, 0x00A2, 0x00E8, 0x008F, 0x00A2, 0x00A3, 0x00A8, 0x00B2, 0x00AF, 0x00A0, 0x00BF, 0x0095, 0x00A3, 0x00B4, 0x00B0, 0x00AF, 0x00A5, 0x00A3}));
        Shadows.shadowOf((Application) context).setComponentNameAndServiceForBindService(component, binder);

        final AtomicReference<String> oaid = new AtomicReference<>();
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    oaid.set(IdHelper.getDefaultId(context));
                    IdHelper.getIdForSlot(context, "slot-7");
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        });
        worker.start();
        long end = System.currentTimeMillis() + 10000;
        while (worker.isAlive() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("oaid-1234", oaid.get());
        // The slot's id is asked for again, under the key given.
        assertEquals(2, binder.asked.size());
        assertEquals(context.getPackageName() + "/OAID", binder.asked.get(0));
        assertEquals(context.getPackageName() + "/slot-7", binder.asked.get(1));

        // The second read comes from the cache: the service is not asked again.
        assertEquals("oaid-1234", IdHelper.getDefaultId(context));
        assertEquals(2, binder.asked.size());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("oaid-1234", context.getSharedPreferences("idclient_cache", Context.MODE_PRIVATE)
                .getString("OAID", null));
    }
}
