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
}
