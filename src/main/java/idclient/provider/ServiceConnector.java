/*
 * Binds to an IdService and answers whether that service reports support. The connection callback
 * turns the IBinder into an IdService, stores it in service and tells listener. A disconnect
 * clears service. checkSupported reads service at the moment of the call, so before the first
 * connect or after a disconnect it returns false.
 */
package idclient.provider;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import idclient.device.binding.IdService;

//连接IdService
public class ServiceConnector implements ConnectListener {
    /**
     * This must be assigned before the connection callback fires, because onServiceConnected calls
     * it without a null check.
     */
    public ConnectNotifier listener;
    public Context context;
    public IdService service;

    public ServiceConnector(Context context) {
        this.context = context;
    }

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(final ComponentName name, final IBinder _ibinder) {
            int code = IdService.Stub.CODE;
            IdService temp;
            if (_ibinder == null) {
                temp = null;
            } else {
                // A binder from the same process yields its local implementation directly;
                // otherwise the binder is wrapped in a Proxy that forwards calls across processes.
                IInterface local = _ibinder.queryLocalInterface(com.common.decrypt_string.decrypt(new int[]{0xF79A, 0x00F9, 0x00F5, 0x00F7, 0x00B4, 0x00FB, 0x00F4, 0x00FE, 0x00E8, 0x00F5, 0x00F3, 0x00FE, 0x00B4, 0x00F9, 0x00E8, 0x00FF, 0x00FB, 0x00EE, 0x00F5, 0x00E8, 0x00B4, 0x00D3, 0x00FE, 0x00E9, 0x00C9, 0x00EF, 0x00EA, 0x00EA, 0x00F6, 0x00F3, 0x00FF, 0x00E8}));
                temp = local instanceof IdService ? (IdService) local : new IdService.Stub.Proxy(_ibinder);
            }
            service = temp;
            //此处只考虑第一次连接服务是否成功
            boolean connectFlag = true;
            //有事件通知兴趣的实现即可
            listener.connectSuccess(connectFlag);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clearing the field makes later checkSupported calls return false until a new
            // connection arrives.
            service = null;
        }
    };

    //检测ID服务是否支持
    @Override
    public boolean checkSupported() {
        boolean supported = false;
        if (service != null) {
            try {
                // A remote failure is logged and treated as unsupported rather than passed to the
                // caller.
                supported = service.isSupported();
            } catch (RemoteException e) {
                String status = com.common.decrypt_string.decrypt(new int[]{0xB1C3, 0x00AA, 0x00B0, 0x0090, 0x00B6, 0x00B3, 0x00B3, 0x00AC, 0x00B1, 0x00B7, 0x00A6, 0x00A7, 0x00E3, 0x00A6, 0x00BB, 0x00A0, 0x00A6, 0x00B3, 0x00B7, 0x00AA, 0x00AC, 0x00AD, 0x00F9}) + e.getMessage();
                e.printStackTrace();
                supported = false;
            }
        }

        String serviceString = com.common.decrypt_string.decrypt(new int[]{0x5697, 0x00FE, 0x00E4, 0x00C4, 0x00E2, 0x00E7, 0x00E7, 0x00F8, 0x00E5, 0x00E3, 0x00F2, 0x00F3, 0x00AD}) + service;
        String supportString = com.common.decrypt_string.decrypt(new int[]{0x5958, 0x0031, 0x002B, 0x000B, 0x002D, 0x0028, 0x0028, 0x0037, 0x002A, 0x002C, 0x003D, 0x003C, 0x0078, 0x002A, 0x003D, 0x002C, 0x0062}) + supported;
        return supported;
    }
}
