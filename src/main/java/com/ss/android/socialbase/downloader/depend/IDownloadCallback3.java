/*
 * Binder plumbing for one cross-process call that passes a StringListHandler and gets a boolean
 * back. asInterface turns an IBinder into an IDownloadCallback3: it returns the object itself when
 * the binder lives in this process and otherwise wraps the binder in a proxy. The proxy writes the
 * descriptor token and the handler's binder into a Parcel and sends transaction code 1. The stub's
 * onTransact checks that token, rebuilds the handler, calls onDownloadProgress and writes the
 * result back as an int. Both sides build the same descriptor string, which enforceInterface needs
 * to match.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract interface IDownloadCallback3
        extends IInterface
{
  public abstract boolean onDownloadProgress(StringListHandler handler)
          throws RemoteException;

  /**
   * Receiving side: a subclass supplies onDownloadProgress, and the binder framework calls
   * onTransact when a proxy elsewhere sends code 1.
   */
  public static abstract class DownloadCallbackStub
          extends Binder
          implements IDownloadCallback3
  {
    public DownloadCallbackStub()
    {
      // Registering this object under the descriptor lets queryLocalInterface on this binder
      // return it, so callers in the same process skip parceling entirely.
      attachInterface(this, decrypt_string.decrypt(new int[]{53241, 154, 150, 148, 215, 138, 138, 215, 152, 151, 157, 139, 150, 144, 157, 215, 138, 150, 154, 144, 152, 149, 155, 152, 138, 156, 215, 157, 150, 142, 151, 149, 150, 152, 157, 156, 139, 215, 157, 156, 137, 156, 151, 157, 215, 176, 189, 150, 142, 151, 149, 150, 152, 157, 191, 150, 139, 155, 144, 157, 157, 156, 151, 184, 144, 157, 149, 177, 152, 151, 157, 149, 156, 139}));
    }

    public static IDownloadCallback3 asInterface(IBinder binder)
    {
      // A null binder gives a null interface rather than a proxy around nothing.
      if (binder == null) {
        return null;
      }
      IInterface localIInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{59949, 78, 66, 64, 3, 94, 94, 3, 76, 67, 73, 95, 66, 68, 73, 3, 94, 66, 78, 68, 76, 65, 79, 76, 94, 72, 3, 73, 66, 90, 67, 65, 66, 76, 73, 72, 95, 3, 73, 72, 93, 72, 67, 73, 3, 100, 105, 66, 90, 67, 65, 66, 76, 73, 107, 66, 95, 79, 68, 73, 73, 72, 67, 108, 68, 73, 65, 101, 76, 67, 73, 65, 72, 95}));
      // A local object registered under the descriptor but of another type falls through and gets
      // wrapped in a proxy like a remote binder.
      if ((localIInterface != null) && ((localIInterface instanceof IDownloadCallback3))) {
        return (IDownloadCallback3)localIInterface;
      }
      return new DownloadCallbackProxy(binder);
    }

    public static IDownloadCallback3 getDefaultImpl()
    {
      // This reads the proxy's static field, which stays null unless some code assigns it; the
      // proxy falls back to it only when transact reports the code as not handled.
      return DownloadCallbackProxy.defaultImpl;
    }

    @Override
    public IBinder asBinder()
    {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
    {
      // The descriptor is rebuilt on every transaction and has to equal the token the proxy wrote,
      // otherwise enforceInterface throws a SecurityException before the method runs.
      String descriptor = decrypt_string.decrypt(new int[]{57773, 206, 194, 192, 131, 222, 222, 131, 204, 195, 201, 223, 194, 196, 201, 131, 222, 194, 206, 196, 204, 193, 207, 204, 222, 200, 131, 201, 194, 218, 195, 193, 194, 204, 201, 200, 223, 131, 201, 200, 221, 200, 195, 201, 131, 228, 233, 194, 218, 195, 193, 194, 204, 201, 235, 194, 223, 207, 196, 201, 201, 200, 195, 236, 196, 201, 193, 229, 204, 195, 201, 193, 200, 223});
      switch (code)
      {
        default:
          // Codes this interface does not define go to Binder's own handling.
          return super.onTransact(code, data, reply, flags);
        // interface descriptor request
        case 1598968902:
          reply.writeString(descriptor);
          return true;
        case 1:
          data.enforceInterface(descriptor);
          // The handler arrives as a binder reference, and the StringListHandler stub's
          // asInterface turns it back into a usable interface on this side.
          boolean result = onDownloadProgress(StringListHandler.StringListHandlerStub.asInterface(data.readStrongBinder()));
          // The no-exception header has to come before the result, because the proxy's
          // readException consumes it before calling readInt.
          reply.writeNoException();
          int i = 0;
          if (result) {
            i = 1;
          }
          reply.writeInt(i);
          return true;
      }
    }

    private static class DownloadCallbackProxy
            implements IDownloadCallback3
    {
      /**
       * This is a shared static fallback, public so outside code can set it; nothing in this file
       * assigns it.
       */
      public static IDownloadCallback3 defaultImpl;
      private IBinder remote;

      DownloadCallbackProxy(IBinder binder)
      {
        remote = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return remote;
      }

      @Override
      public boolean onDownloadProgress(StringListHandler handler)
              throws RemoteException
      {
        // Both parcels come from the framework pool and are recycled in the finally block,
        // including on the early fallback return and when transact throws.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[]{35612, 127, 115, 113, 50, 111, 111, 50, 125, 114, 120, 110, 115, 117, 120, 50, 111, 115, 127, 117, 125, 112, 126, 125, 111, 121, 50, 120, 115, 107, 114, 112, 115, 125, 120, 121, 110, 50, 120, 121, 108, 121, 114, 120, 50, 85, 88, 115, 107, 114, 112, 115, 125, 120, 90, 115, 110, 126, 117, 120, 120, 121, 114, 93, 117, 120, 112, 84, 125, 114, 120, 112, 121, 110});
        try
        {
          data.writeInterfaceToken(descriptor);
          IBinder handlerBinder = null;
          // A null handler is sent as a null binder, so the receiving side gets nothing to call
          // back.
          if (handler != null) {
            handlerBinder = handler.asBinder();
          }
          data.writeStrongBinder(handlerBinder);
          // Flags 0 make this a blocking two-way call, so reply is filled when transact returns.
          boolean handled = remote.transact(1, data, reply, 0);
          // The fallback runs only when the remote side answers false for code 1 and a defaultImpl
          // has been set; otherwise the reply is read as usual.
          if (!handled && (IDownloadCallback3.DownloadCallbackStub.getDefaultImpl() != null)) {
            return IDownloadCallback3.DownloadCallbackStub.getDefaultImpl().onDownloadProgress(handler);
          }
          // readException rethrows an exception reported by the stub side, and then any nonzero
          // int becomes true, so 1 gives true and 0 gives false.
          reply.readException();
          boolean result = false;
          if (reply.readInt() != 0) {
            result = true;
          }
          return result;
        }
        finally
        {
          reply.recycle();
          data.recycle();
        }
      }
    }
  }
}
