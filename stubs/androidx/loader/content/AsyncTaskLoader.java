// Stand-in for androidx.loader.content.AsyncTaskLoader (AndroidX loader library, served only as an
// AAR): a forced load runs loadInBackground on a worker thread and delivers its result.
package androidx.loader.content;

import android.content.Context;

public abstract class AsyncTaskLoader<D> extends Loader<D> {
    public AsyncTaskLoader(Context context) {
        super(context);
    }

    public abstract D loadInBackground();

    @Override
    protected void onForceLoad() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                deliverResult(loadInBackground());
            }
        }).start();
    }
}
