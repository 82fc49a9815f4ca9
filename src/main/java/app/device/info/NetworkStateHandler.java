package app.device.info;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Op 0x1000006: the type of the active network (ConnectivityManager.TYPE_*), -1 when offline.
 */
final class NetworkStateHandler extends NativeDispatcher.OpHandler {
    @Override
    protected Object handleOp(int intArg, long longArg, String strArg, Object objArg) throws Throwable {
        Context context = ContextProvider.getInstance().getContext();
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return String.valueOf(info != null && info.isConnected() ? info.getType() : -1);
    }
}
