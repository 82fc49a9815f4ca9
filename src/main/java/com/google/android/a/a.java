/*
 * Client-side proxy for one remote Binder interface. a() starts a request parcel stamped with the
 * interface descriptor, the caller writes its arguments into it, and b() sends it as transaction
 * code 1 and returns the reply. The descriptor is fixed in the constructor and must match the one
 * the receiving side enforces.
 */
package com.google.android.a;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

public class a implements IInterface {
  private final IBinder remote;
  private final String descriptor;

  protected a(IBinder remote) {
    this.remote = remote;
    this.descriptor = decrypt_string.decrypt(new int[]{11934,253,241,243,176,249,241,241,249,242,251,176,255,240,250,236,241,247,250,176,248,247,240,237,245,231,176,251,230,234,251,236,240,255,242,236,251,248,251,236,236,251,236,176,215,217,251,234,215,240,237,234,255,242,242,204,251,248,251,236,236,251,236,205,251,236,232,247,253,251});
  }

  @Override
  public final IBinder asBinder() {
    return remote;
  }

  protected final Parcel a() {
    Parcel data = Parcel.obtain();
    data.writeInterfaceToken(descriptor);
    return data;
  }

  /**
   * Always recycles the request parcel. The returned reply belongs to the caller, who must recycle
   * it after reading.
   */
  protected final Parcel b(Parcel data) throws RemoteException {
    Parcel reply = Parcel.obtain();

    try {
      remote.transact(1, data, reply, 0);
      reply.readException();
    } catch (RuntimeException e) {
      reply.recycle();

      throw e;
    } finally {
      data.recycle();
    }

    return reply;
  }
}
