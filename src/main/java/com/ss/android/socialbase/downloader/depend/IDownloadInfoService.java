/*
 * Binder plumbing that lets another process start, pause or cancel a download described by a
 * DownloadInfo, with each call returning a boolean. asInterface returns the object itself when the
 * binder lives in this process and otherwise wraps the binder in a proxy. The proxy method for
 * each operation writes the descriptor token, then a 1 or 0 presence flag, then the parcelled
 * DownloadInfo when present, and sends a fixed transaction code. The stub's onTransact uses the
 * same codes: 1 start, 2 pause, 3 cancel. Both sides must agree on codes, descriptor and argument
 * layout, because the stub reads fields in exactly the order the proxy writes them.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

public abstract interface IDownloadInfoService
        extends IInterface
{
  public abstract boolean pauseTask(DownloadInfo downloadInfo)
          throws RemoteException;

  public abstract boolean startTask(DownloadInfo downloadInfo)
          throws RemoteException;

  public abstract boolean cancelTask(DownloadInfo downloadInfo)
          throws RemoteException;

  /**
   * Receiving side: a subclass implements the three task methods, and onTransact unpacks each
   * incoming parcel and calls the one matching the code.
   */
  public static abstract class DownloadInfoStub
          extends Binder
          implements IDownloadInfoService
  {
    public DownloadInfoStub()
    {
      // Registering under the descriptor makes queryLocalInterface return this object, so callers
      // in the same process call it directly without parceling.
      attachInterface(this, decrypt_string.decrypt(new int[]{28475, 88, 84, 86, 21, 72, 72, 21, 90, 85, 95, 73, 84, 82, 95, 21, 72, 84, 88, 82, 90, 87, 89, 90, 72, 94, 21, 95, 84, 76, 85, 87, 84, 90, 95, 94, 73, 21, 95, 94, 75, 94, 85, 95, 21, 114, 117, 84, 79, 82, 93, 82, 88, 90, 79, 82, 84, 85, 120, 87, 82, 88, 80, 122, 82, 95, 87, 120, 90, 87, 87, 89, 90, 88, 80}));
    }

    public static IDownloadInfoService asInterface(IBinder binder)
    {
      // A null binder yields null instead of a proxy.
      if (binder == null) {
        return null;
      }
      IInterface localIInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{64018, 113, 125, 127, 60, 97, 97, 60, 115, 124, 118, 96, 125, 123, 118, 60, 97, 125, 113, 123, 115, 126, 112, 115, 97, 119, 60, 118, 125, 101, 124, 126, 125, 115, 118, 119, 96, 60, 118, 119, 98, 119, 124, 118, 60, 91, 92, 125, 102, 123, 116, 123, 113, 115, 102, 123, 125, 124, 81, 126, 123, 113, 121, 83, 123, 118, 126, 81, 115, 126, 126, 112, 115, 113, 121}));
      // A local object under the descriptor that is not an IDownloadInfoService still gets wrapped
      // in a proxy.
      if ((localIInterface != null) && ((localIInterface instanceof IDownloadInfoService))) {
        return (IDownloadInfoService)localIInterface;
      }
      return new DownloadInfoProxy(binder);
    }

    public static IDownloadInfoService getDefaultImpl()
    {
      // This returns the proxy's static fallback, which is null unless outside code sets it.
      return DownloadInfoProxy.defaultImpl;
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
      // Each call handles exactly one case, so starting this at null means a sender that wrote the
      // 0 flag hands the task method a null DownloadInfo.
      DownloadInfo localDownloadInfo = null;
      // The descriptor is rebuilt on every call and must equal the proxy's interface token, or
      // enforceInterface throws before any argument is read.
      String descriptor = decrypt_string.decrypt(new int[]{34206, 253, 241, 243, 176, 237, 237, 176, 255, 240, 250, 236, 241, 247, 250, 176, 237, 241, 253, 247, 255, 242, 252, 255, 237, 251, 176, 250, 241, 233, 240, 242, 241, 255, 250, 251, 236, 176, 250, 251, 238, 251, 240, 250, 176, 215, 208, 241, 234, 247, 248, 247, 253, 255, 234, 247, 241, 240, 221, 242, 247, 253, 245, 223, 247, 250, 242, 221, 255, 242, 242, 252, 255, 253, 245});
      switch (code)
      {
        default:
          // Codes outside 1 to 3 and the descriptor request go to Binder's default handling.
          return super.onTransact(code, data, reply, flags);
        // interface descriptor request
        case 1598968902:
          reply.writeString(descriptor);
          return true;
        case 1:
          data.enforceInterface(descriptor);
          boolean started;
          // The int read here is the presence flag the proxy writes; only a nonzero value means a
          // parcelled DownloadInfo follows, which CREATOR then reads field by field.
          if (data.readInt() != 0) {
            localDownloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
          }
          started = startTask(localDownloadInfo);
          // The no-exception header goes before the result so the proxy's readException can
          // consume it.
          reply.writeNoException();
          // The boolean travels as an int: true becomes 1 and false becomes 0, and the proxy maps
          // any nonzero value back to true.
          int k = 0;
          if (started) {
            k = 1;
          }
          reply.writeInt(k);
          return true;
        // Pause repeats the start steps with the same flag-then-object layout; only the called
        // method differs.
        case 2:
          data.enforceInterface(descriptor);
          boolean paused;
          if (data.readInt() != 0) {
            localDownloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
          }
          paused = pauseTask(localDownloadInfo);
          reply.writeNoException();
          int j = 0;
          if (paused) {
            j = 1;
          }
          reply.writeInt(j);
          return true;
        // Cancel also uses the same layout; the three cases differ only in their code and the
        // method they call.
        case 3:
          data.enforceInterface(descriptor);
          if (data.readInt() != 0) {
            localDownloadInfo = DownloadInfo.CREATOR.createFromParcel(data);
          }
          boolean cancelled = cancelTask(localDownloadInfo);
          reply.writeNoException();
          int i = 0;
          if (cancelled) {
            i = 1;
          }
          reply.writeInt(i);
          return true;
      }
    }

    private static class DownloadInfoProxy
            implements IDownloadInfoService
    {
      /**
       * This is a shared static fallback used when the remote side reports a code as unhandled;
       * nothing in this file assigns it.
       */
      public static IDownloadInfoService defaultImpl;
      private IBinder remote;

      DownloadInfoProxy(IBinder binder)
      {
        remote = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return remote;
      }

      @Override
      public boolean cancelTask(DownloadInfo downloadInfo)
              throws RemoteException
      {
        // Pooled parcels are returned in the finally block even when transact throws or the
        // fallback returns early.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[]{10440, 171, 167, 165, 230, 187, 187, 230, 169, 166, 172, 186, 167, 161, 172, 230, 187, 167, 171, 161, 169, 164, 170, 169, 187, 173, 230, 172, 167, 191, 166, 164, 167, 169, 172, 173, 186, 230, 172, 173, 184, 173, 166, 172, 230, 129, 134, 167, 188, 161, 174, 161, 171, 169, 188, 161, 167, 166, 139, 164, 161, 171, 163, 137, 161, 172, 164, 139, 169, 164, 164, 170, 169, 171, 163});
        try
        {
          data.writeInterfaceToken(descriptor);
          // The 1 or 0 flag lets the receiving side tell a null argument from a real one, because
          // it reads the flag before trying to rebuild the object.
          if (downloadInfo != null)
          {
            data.writeInt(1);
            // Flags 0 are the plain write; the parcelled fields must match what
            // DownloadInfo.CREATOR reads on the other side.
            downloadInfo.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 3 is what the stub maps to cancelTask; this blocks until the remote side has
          // written its reply.
          boolean handled = remote.transact(3, data, reply, 0);
          // The fallback only runs when transact returns false and a defaultImpl exists; in that
          // case the reply parcel is never read.
          if (!handled && (DownloadInfoStub.getDefaultImpl() != null)) {
            return DownloadInfoStub.getDefaultImpl().cancelTask(downloadInfo);
          }
          // readException rethrows any exception the stub side recorded, and only after that is
          // the result int read.
          reply.readException();
          int i = reply.readInt();
          boolean result = false;
          if (i != 0) {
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

      @Override
      public boolean pauseTask(DownloadInfo downloadInfo)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[]{24676, 7, 11, 9, 74, 23, 23, 74, 5, 10, 0, 22, 11, 13, 0, 74, 23, 11, 7, 13, 5, 8, 6, 5, 23, 1, 74, 0, 11, 19, 10, 8, 11, 5, 0, 1, 22, 74, 0, 1, 20, 1, 10, 0, 74, 45, 42, 11, 16, 13, 2, 13, 7, 5, 16, 13, 11, 10, 39, 8, 13, 7, 15, 37, 13, 0, 8, 39, 5, 8, 8, 6, 5, 7, 15});
        try
        {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null)
          {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 2 selects pauseTask on the receiving side; using the wrong code would silently
          // call another operation.
          boolean handled = remote.transact(2, data, reply, 0);
          if (!handled && (DownloadInfoStub.getDefaultImpl() != null)) {
            return DownloadInfoStub.getDefaultImpl().pauseTask(downloadInfo);
          }
          reply.readException();
          int i = reply.readInt();
          boolean result = false;
          if (i != 0) {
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

      @Override
      public boolean startTask(DownloadInfo downloadInfo)
              throws RemoteException
      {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[]{65384, 11, 7, 5, 70, 27, 27, 70, 9, 6, 12, 26, 7, 1, 12, 70, 27, 7, 11, 1, 9, 4, 10, 9, 27, 13, 70, 12, 7, 31, 6, 4, 7, 9, 12, 13, 26, 70, 12, 13, 24, 13, 6, 12, 70, 33, 38, 7, 28, 1, 14, 1, 11, 9, 28, 1, 7, 6, 43, 4, 1, 11, 3, 41, 1, 12, 4, 43, 9, 4, 4, 10, 9, 11, 3});
        try
        {
          data.writeInterfaceToken(descriptor);
          if (downloadInfo != null)
          {
            data.writeInt(1);
            downloadInfo.writeToParcel(data, 0);
          }
          else
          {
            data.writeInt(0);
          }
          // Code 1 selects startTask on the receiving side, matching the first case in onTransact.
          boolean handled = remote.transact(1, data, reply, 0);
          if (!handled && (DownloadInfoStub.getDefaultImpl() != null)) {
            return DownloadInfoStub.getDefaultImpl().startTask(downloadInfo);
          }
          reply.readException();
          int i = reply.readInt();
          boolean result = false;
          if (i != 0) {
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
