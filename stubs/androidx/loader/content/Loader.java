// Stand-in for androidx.loader.content.Loader (AndroidX loader library, served only as an AAR): a
// loader that hands its result to one listener.
package androidx.loader.content;

import android.content.Context;

public class Loader<D> {
    private final Context context;
    private OnLoadCompleteListener<D> listener;

    public Loader(Context context) {
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void registerListener(int id, OnLoadCompleteListener<D> listener) {
        this.listener = listener;
    }

    public void deliverResult(D data) {
        if (listener != null) {
            listener.onLoadComplete(this, data);
        }
    }

    public final void startLoading() {
        onStartLoading();
    }

    public void forceLoad() {
        onForceLoad();
    }

    protected void onStartLoading() {
    }

    protected void onForceLoad() {
    }

    public interface OnLoadCompleteListener<D> {
        void onLoadComplete(Loader<D> loader, D data);
    }
}
