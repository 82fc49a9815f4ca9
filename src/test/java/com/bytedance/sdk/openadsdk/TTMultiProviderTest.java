package com.bytedance.sdk.openadsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.provider.MultiProcessProvider;
import com.bytedance.sdk.openadsdk.core.multipro.provider2.MultiProcessDataProvider;
import com.bytedance.sdk.openadsdk.core.settings.RemoteSettings;
import com.common.decrypt_string;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TTMultiProviderTest {
    private static final String AUTHORITY = "com.yd.wcncy.vivo.TTMultiProvider";

    @Test
    public void resolverCallsReachHandlerAndStopAtHiddenPathParts() {
        Robolectric.setupContentProvider(TTMultiProvider.class, AUTHORITY);
        assertNotNull(AppContextHolder.getContext());
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        String table = new MultiProcessProvider().getTableName();
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + table + "/t_db/events/execSQL");

        // MultiProcessProvider splits the path on a hidden separator, so no database action runs.
        assertNull(resolver.getType(uri));
        assertNull(resolver.query(uri, null, null, null, null));
        assertEquals(0, resolver.delete(uri, null, null));
        // A table no handler names gets the empty answer.
        assertEquals(0, resolver.update(Uri.parse("content://" + AUTHORITY + "/none/x"), new ContentValues(), null, null));
    }

    @Test
    public void dataProviderAnswersFrequencySwitchThroughResolver() throws Exception {
        Robolectric.setupContentProvider(TTMultiProvider.class, AUTHORITY);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        // The provider splits the path on a hidden separator and reads the third part; the
        // stand-in texts of those hidden arrays build the path another process would send.
        String sep = decrypt_string.decrypt(new int[]{45776, 255});
        String switchPath = decrypt_string.decrypt(new int[]{33063, 78, 84, 116, 78, 75, 66, 73, 83});
        Uri uri = Uri.parse("content://" + AUTHORITY + "/" + new MultiProcessDataProvider().getTableName()
                + "/q" + sep + "x" + sep + switchPath);
        String denied = decrypt_string.decrypt(new int[]{40147, 181, 178, 191, 160, 182});
        String allowed = decrypt_string.decrypt(new int[]{30738, 102, 96, 103, 119});

        assertEquals(denied, resolver.getType(uri));
        RemoteSettings.getInstance().update(new JSONObject("{\"frequency\":{\"fullscreen\":{\"switch\":1}}}"));
        assertEquals(allowed, resolver.getType(uri));
    }
}
