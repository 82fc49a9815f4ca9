package com.google.android.a;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

/**
 * Server-side stub base that registers itself under a fixed descriptor and checks that descriptor
 * on each application transaction. It then hands the call to a(), which a subclass overrides to
 * read the arguments and write the reply.
 */
public class b extends Binder implements IInterface {
  protected b() {
    this.attachInterface(this, decrypt_string.decrypt(new int[]{6689,66,78,76,15,70,78,78,70,77,68,15,64,79,69,83,78,72,69,15,71,72,79,82,74,88,15,68,89,85,68,83,79,64,77,83,68,71,68,83,83,68,83,15,104,102,68,85,104,79,82,85,64,77,77,115,68,71,68,83,83,68,83,114,68,83,87,72,66,68}));
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  /**
   * The base version throws NullPointerException, so any subclass that receives calls must
   * override it.
   */
  protected boolean a(int code, Parcel data, Parcel reply) throws RemoteException {
    throw null;
  }

  @Override
  public final boolean onTransact(int code, Parcel data, Parcel reply, int flags)
      throws RemoteException {
    // Codes above 0x00FFFFFF are system transactions such as interface queries; those that Binder
    // does not handle still reach a().
    if (code > 0x00FFFFFF) {
      if (super.onTransact(code, data, reply, flags)) {
        return true;
      }
    } else {
      data.enforceInterface(getInterfaceDescriptor());
    }

    return a(code, data, reply);
  }
}
