package com.vivo.unionsdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

/**
 * The activity the union SDK's pages (BaseActivityHandler) run in. The page class and its params
 * come in the intent; query params of the intent's data are params too.
 */
public class UnionActivity extends Activity {
    public static final String EXTRA_PAGE = "union_page";
    private BaseActivityHandler page;

    /**
     * An intent that opens the page with the params.
     */
    public static Intent intentFor(Context context, Class<? extends BaseActivityHandler> pageClass, Map<String, String> params) {
        Intent intent = new Intent(context, UnionActivity.class);
        intent.putExtra(EXTRA_PAGE, pageClass.getName());
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                intent.putExtra(entry.getKey(), entry.getValue());
            }
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public BaseActivityHandler getPage() {
        return page;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Map<String, String> params = new HashMap<>();
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                if (value != null) {
                    params.put(key, String.valueOf(value));
                }
            }
        }
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                params.put(name, data.getQueryParameter(name));
            }
        }
        try {
            Class<?> pageClass = Class.forName(params.get(EXTRA_PAGE));
            Constructor<?> constructor = pageClass.getConstructor(Activity.class, Map.class);
            page = (BaseActivityHandler) constructor.newInstance(this, params);
        } catch (Exception e) {
            LOG.e("UnionActivity", "no page " + params.get(EXTRA_PAGE), e);
            finish();
            return;
        }
        page.onCreate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (page != null) {
            page.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (page != null) {
            page.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (page != null) {
            page.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (page != null) {
            page.onDestroy();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (page != null) {
            page.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onBackPressed() {
        if (page == null || !page.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
