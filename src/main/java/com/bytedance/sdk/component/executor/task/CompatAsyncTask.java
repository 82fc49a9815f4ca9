package com.bytedance.sdk.component.executor.task;

import android.os.AsyncTask;

/**
 * Untyped AsyncTask base: work in doInBackground, result delivered to onPostExecute on the main
 * thread.
 */
public abstract class CompatAsyncTask extends AsyncTask<Object, Object, Object> {
}
