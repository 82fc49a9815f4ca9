/*
 * Binder plumbing for one cross-process call that turns an authority string and a path string into
 * a Uri. asInterface returns the object itself when the binder is in this process and otherwise
 * wraps it in a proxy. The proxy writes the descriptor token and the two strings, then sends code
 * 1. The stub reads the strings in the same order, calls resolveUri, and replies with a presence
 * flag followed by the Uri when there is one.
 */
package com.ss.android.socialbase.downloader.depend;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public abstract interface IUriResolver
        extends IInterface
{
  public abstract Uri resolveUri(String authority, String path)
          throws RemoteException;

  /**
   * Receiving side: a subclass implements resolveUri, and onTransact unpacks the two strings and
   * packs the returned Uri.
   */
  public static abstract class UriResolverStub
          extends Binder
          implements IUriResolver
  {
    public UriResolverStub()
    {
      // Registering this object under the descriptor lets in-process callers get it back from
      // queryLocalInterface and call it directly.
      attachInterface(this, decrypt_string.decrypt(new int[]{7492, 39, 43, 41, 106, 55, 55, 106, 37, 42, 32, 54, 43, 45, 32, 106, 55, 43, 39, 45, 37, 40, 38, 37, 55, 33, 106, 32, 43, 51, 42, 40, 43, 37, 32, 33, 54, 106, 32, 33, 52, 33, 42, 32, 106, 13, 0, 43, 51, 42, 40, 43, 37, 32, 5, 45, 32, 40, 2, 45, 40, 33, 20, 54, 43, 50, 45, 32, 33, 54}));
    }

    public static IUriResolver asInterface(IBinder binder)
    {
      // A null binder gives a null resolver, not a proxy.
      if (binder == null) {
        return null;
      }
      IInterface localIInterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{14929, 50, 62, 60, 127, 34, 34, 127, 48, 63, 53, 35, 62, 56, 53, 127, 34, 62, 50, 56, 48, 61, 51, 48, 34, 52, 127, 53, 62, 38, 63, 61, 62, 48, 53, 52, 35, 127, 53, 52, 33, 52, 63, 53, 127, 24, 21, 62, 38, 63, 61, 62, 48, 53, 16, 56, 53, 61, 23, 56, 61, 52, 1, 35, 62, 39, 56, 53, 52, 35}));
      // Only a local object that is an IUriResolver is returned as is; any other binder is
      // wrapped.
      if ((localIInterface != null) && ((localIInterface instanceof IUriResolver))) {
        return (IUriResolver)localIInterface;
      }
      return new UriResolverProxy(binder);
    }

    public static IUriResolver getDefaultImpl()
    {
      return UriResolverProxy.defaultImpl;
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
      // The descriptor is rebuilt per call and must equal the proxy's token for enforceInterface
      // to let the call through.
      String descriptor = decrypt_string.decrypt(new int[]{2909, 62, 50, 48, 115, 46, 46, 115, 60, 51, 57, 47, 50, 52, 57, 115, 46, 50, 62, 52, 60, 49, 63, 60, 46, 56, 115, 57, 50, 42, 51, 49, 50, 60, 57, 56, 47, 115, 57, 56, 45, 56, 51, 57, 115, 20, 25, 50, 42, 51, 49, 50, 60, 57, 28, 52, 57, 49, 27, 52, 49, 56, 13, 47, 50, 43, 52, 57, 56, 47});
      switch (code)
      {
        default:
          return super.onTransact(code, data, reply, flags);
        // interface descriptor request
        case 1598968902:
          reply.writeString(descriptor);
          return true;
        case 1:
          data.enforceInterface(descriptor);
          // Java evaluates arguments left to right, so the first string read becomes authority and
          // the second becomes path, matching the proxy's write order.
          Uri uri = resolveUri(data.readString(), data.readString());
          reply.writeNoException();
          // A null result is sent as a lone 0 flag with no Uri data, which the proxy turns back
          // into null.
          if (uri != null)
          {
            reply.writeInt(1);
            // Flag 1 here is the parcelable return-value write flag, used because the Uri is going
            // into a reply.
            uri.writeToParcel(reply, 1);
            return true;
          }
          reply.writeInt(0);
          return true;
      }
    }

    private static class UriResolverProxy
            implements IUriResolver
    {
      /**
       * This is a shared static fallback used when the remote side does not handle the code; this
       * file never assigns it.
       */
      public static IUriResolver defaultImpl;
      private IBinder remote;

      UriResolverProxy(IBinder binder)
      {
        remote = binder;
      }

      @Override
      public IBinder asBinder()
      {
        return remote;
      }

      @Override
      public Uri resolveUri(String authority, String path)
              throws RemoteException
      {
        // Both pooled parcels are recycled in finally, including when the Uri has already been
        // read and returned.
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        String descriptor = decrypt_string.decrypt(new int[]{57562, 185, 181, 183, 244, 169, 169, 244, 187, 180, 190, 168, 181, 179, 190, 244, 169, 181, 185, 179, 187, 182, 184, 187, 169, 191, 244, 190, 181, 173, 180, 182, 181, 187, 190, 191, 168, 244, 190, 191, 170, 191, 180, 190, 244, 147, 158, 181, 173, 180, 182, 181, 187, 190, 155, 179, 190, 182, 156, 179, 182, 191, 138, 168, 181, 172, 179, 190, 191, 168});
        try
        {
          data.writeInterfaceToken(descriptor);
          // The write order of authority and path must mirror the stub's two readString calls, or
          // the arguments arrive swapped.
          data.writeString(authority);
          data.writeString(path);
          boolean handled = remote.transact(1, data, reply, 0);
          // The fallback runs only when transact returns false and a defaultImpl exists; the reply
          // parcel is then left unread.
          if (!handled && (IUriResolver.UriResolverStub.getDefaultImpl() != null)) {
            return IUriResolver.UriResolverStub.getDefaultImpl().resolveUri(authority, path);
          }
          reply.readException();
          // readException has already rethrown any remote failure, so a nonzero flag means a Uri
          // follows and 0 means the remote side returned null.
          if (reply.readInt() != 0) {
            return Uri.CREATOR.createFromParcel(reply);
          }
          return null;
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
