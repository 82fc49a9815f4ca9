// Stand-in for androidx.loader.app.LoaderManager (AndroidX loader library, served only as an
// AAR): the loader callbacks interface, and a manager that creates a loader, starts it and hands
// its result to the callbacks on the main thread.
package androidx.loader.app;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.loader.content.Loader;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }

    public abstract <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callback);

    public static <T> LoaderManager getInstance(T owner) {
        return new LoaderManager() {
            @Override
            public <D> Loader<D> initLoader(int id, Bundle args, final LoaderCallbacks<D> callback) {
                final Handler main = new Handler(Looper.getMainLooper());
                Loader<D> loader = callback.onCreateLoader(id, args);
                loader.registerListener(id, (done, data) -> main.post(() -> callback.onLoadFinished(done, data)));
                loader.startLoading();
                return loader;
            }
        };
    }
}
