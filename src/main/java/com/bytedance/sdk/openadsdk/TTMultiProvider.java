package com.bytedance.sdk.openadsdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AppContextHolder;
import com.bytedance.sdk.openadsdk.core.multipro.provider.MultiProcessProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's multi-process content provider. Each call goes to the ITTProvider whose table name is
 * the first segment of the uri path; a uri naming no handler gets the empty answer.
 */
public class TTMultiProvider extends ContentProvider {
    private final List<ITTProvider> providers = new ArrayList<>();

    @Override
    public boolean onCreate() {
        AppContextHolder.setContext(getContext());
        add(new MultiProcessProvider());
        add(new com.bytedance.sdk.openadsdk.core.multipro.provider2.MultiProcessDataProvider());
        return true;
    }

    private void add(ITTProvider provider) {
        provider.injectContext(getContext());
        provider.init();
        providers.add(provider);
    }

    private ITTProvider find(Uri uri) {
        if (uri == null || uri.getPathSegments().isEmpty()) {
            return null;
        }
        String table = uri.getPathSegments().get(0);
        for (ITTProvider provider : providers) {
            if (table.equals(provider.getTableName())) {
                return provider;
            }
        }
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        ITTProvider provider = find(uri);
        return provider == null ? null : provider.query(uri, projection, selection, selectionArgs, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        ITTProvider provider = find(uri);
        return provider == null ? null : provider.getType(uri);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        ITTProvider provider = find(uri);
        return provider == null ? null : provider.insert(uri, values);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        ITTProvider provider = find(uri);
        return provider == null ? 0 : provider.delete(uri, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ITTProvider provider = find(uri);
        return provider == null ? 0 : provider.update(uri, values, selection, selectionArgs);
    }
}
