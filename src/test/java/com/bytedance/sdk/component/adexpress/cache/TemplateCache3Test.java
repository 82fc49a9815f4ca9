package com.bytedance.sdk.component.adexpress.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.dynamic.model2.AdTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.model2.TemplateInfo;
import com.bytedance.sdk.component.adexpress.dynamic.storage.AdManagerHolder;
import com.bytedance.sdk.component.adexpress.template.model.TemplateRequest;
import com.common.decrypt_string;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A template an ad asks for is stored through the template caches: written to the host's
 * database and kept in memory, where it is found again under the ad's template id.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateCache3Test {

    /** The host's database, as a plain stand-in: it records writes and finds no stored rows. */
    static class RecordingDatabase implements AdManagerHolder.Database {
        final List<ContentValues> inserted = new CopyOnWriteArrayList<>();

        @Override
        public Cursor query(String table, String[] columns, String selection, String[] selectionArgs, String groupBy,
                            String having, String orderBy) {
            return new MatrixCursor(new String[]{"_id"});
        }

        @Override
        public void insert(String table, ContentValues values) {
            inserted.add(values);
        }

        @Override
        public void update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        }

        @Override
        public void delete(String table, String whereClause, String[] whereArgs) {
        }
    }

    @Test
    public void requestedTemplateIsStoredAndFoundById() throws Exception {
        AdContextHolder.init(RuntimeEnvironment.getApplication(), false);
        RecordingDatabase database = new RecordingDatabase();
        AdManagerHolder.getInstance().setDatabase(database);

        ResourceCacheHelper.storeTemplate(TemplateRequest.create().setKey("folder-1").setTag("3")
                .setType("{\"view\":1}").setHash("hash-1").setPath("http://127.0.0.1/t.json").setId("7-ad"));

        // The save runs on a background task.
        long end = System.currentTimeMillis() + 5000;
        while (database.inserted.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(database.inserted.size() >= 1);
        // The row's name column holds the template id, its id column the resource folder.
        ContentValues row = database.inserted.get(0);
        assertEquals("7-ad", row.getAsString(decrypt_string.decrypt(new int[]{8770, 43, 38})));
        assertEquals("folder-1", row.getAsString(decrypt_string.decrypt(new int[]{12108, 62, 37, 56})));

        TemplateInfo info = ResourceCacheHelper.getResource("7-ad");
        assertNotNull(info);
        assertEquals("{\"view\":1}", info.getContent());
        assertEquals("folder-1", info.getId());
        assertEquals("http://127.0.0.1/t.json", info.getTemplateName());
    }

    /** A stored template counts as the loaded one only when the loaded template holds it. */
    @Test
    public void namedTemplateIsOnlyFoundAmongTheLoadedTemplatesChildren() {
        AdTemplate loaded = new AdTemplate();
        loaded.setId("main");
        loaded.setType("5.1.0");
        loaded.setName("main");
        AdTemplate child = new AdTemplate();
        child.setId("c");
        child.setType("5.1.0");
        child.setName("c");
        loaded.getChildren().put("hash-1", child);
        TemplateCache.setCachedTemplate(loaded);

        assertTrue(TemplateCache.hasTemplateNamed("hash-1"));
        assertFalse(TemplateCache.hasTemplateNamed("hash-2"));
    }
}
