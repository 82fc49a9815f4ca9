// Stand-in for androidx.loader.app.LoaderManager (AndroidX loader library, served only as an
// AAR): the loader callbacks interface.
package androidx.loader.app;

import android.os.Bundle;

import androidx.loader.content.Loader;

public abstract class LoaderManager {
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
