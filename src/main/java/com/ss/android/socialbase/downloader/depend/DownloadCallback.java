/*
 * Declares a Binder callback interface for download lifecycle events, with a stub and proxy pair
 * that carries these calls between processes. A caller gets an instance from
 * CallbackStub.asInterface, which returns the local object when the binder lives in the same
 * process and otherwise wraps it in a CallbackProxy. Each proxy method writes the interface token,
 * then a presence flag and parcelable for each argument, and calls transact with a fixed code. On
 * the receiving side, onTransact reads the same fields in the same order and calls the matching
 * method on the stub subclass. When transact reports a code as unhandled and a default
 * implementation has been assigned, the proxy calls that implementation instead, so codes 1 to 13
 * must stay identical on both sides.
 */
package com.ss.android.socialbase.downloader.depend;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.exception.BaseException;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

/**
 * Every method declares RemoteException because callers may hold a CallbackProxy, whose calls
 * cross a binder and can fail in transit.
 */
public interface DownloadCallback extends IInterface {

   /**
    * Sent as transaction 1; the proxy reads the int only after readException, so an exception
    * written by the remote side surfaces instead of a status.
    */
   int getStatus() throws RemoteException;

   /**
    * Sent as transaction 10; a null DownloadInfo is carried as a zero presence flag and arrives as
    * null on the other side.
    */
   void onCancel(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 11; both arguments travel with their own presence flag, info first and
    * exception second, and either may arrive as null.
    */
   void onError(DownloadInfo info, BaseException baseException) throws RemoteException;

   /**
    * Sent as transaction 7, with the same two-flag layout as onError.
    */
   void onFailed(DownloadInfo info, BaseException baseException) throws RemoteException;

   /**
    * Sent as transaction 6.
    */
   void onPause(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 4.
    */
   void onPending(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 2.
    */
   void onPrepare(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 9.
    */
   void onProgress(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 5.
    */
   void onResume(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 8.
    */
   void onRetry(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 12, with the same two-flag layout as onError.
    */
   void onRetryFailed(DownloadInfo info, BaseException baseException) throws RemoteException;

   /**
    * Sent as transaction 3.
    */
   void onStart(DownloadInfo info) throws RemoteException;

   /**
    * Sent as transaction 13.
    */
   void onSuccess(DownloadInfo info) throws RemoteException;

   /**
    * A subclass supplies the callback bodies; this class turns incoming binder transactions into
    * calls on them and is itself the binder handed to other processes.
    */
   abstract static class CallbackStub extends Binder implements DownloadCallback {

      public CallbackStub() {
         // Registering this object under the token lets queryLocalInterface with the same token
         // return it in-process, which is how asInterface avoids wrapping a local object in a
         // proxy.
         this.attachInterface(this, decrypt_string.decrypt(new int[]{49634, 129, 141, 143, 204, 145, 145, 204, 131, 140, 134, 144, 141, 139, 134, 204, 145, 141, 129, 139, 131, 142, 128, 131, 145, 135, 204, 134, 141, 149, 140, 142, 141, 131, 134, 135, 144, 204, 134, 135, 146, 135, 140, 134, 204, 171, 166, 141, 149, 140, 142, 141, 131, 134, 163, 139, 134, 142, 174, 139, 145, 150, 135, 140, 135, 144}));
      }

      /**
       * Returns null for a null binder, the local object when one is registered under the token
       * and implements this interface, and a new CallbackProxy in every other case.
       */
      public static DownloadCallback asInterface(IBinder binder) {
         if (binder == null) {
            return null;
         } else {
            IInterface iinterface = binder.queryLocalInterface(decrypt_string.decrypt(new int[]{23662, 13, 1, 3, 64, 29, 29, 64, 15, 0, 10, 28, 1, 7, 10, 64, 29, 1, 13, 7, 15, 2, 12, 15, 29, 11, 64, 10, 1, 25, 0, 2, 1, 15, 10, 11, 28, 64, 10, 11, 30, 11, 0, 10, 64, 39, 42, 1, 25, 0, 2, 1, 15, 10, 47, 7, 10, 2, 34, 7, 29, 26, 11, 0, 11, 28}));

            // A local object registered under the token that does not implement DownloadCallback
            // still fails the instanceof test and is wrapped in a proxy rather than cast.
            return iinterface != null && iinterface instanceof DownloadCallback ? (DownloadCallback)iinterface : new CallbackStub.CallbackProxy(binder);
         }
      }

      /**
       * Returns whatever has been assigned to CallbackProxy.sDefaultImpl, which is null until
       * something sets it; proxies consult it only when transact returns false.
       */
      public static DownloadCallback getDefaultImpl() {
         return CallbackStub.CallbackProxy.sDefaultImpl;
      }

      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // The token is rebuilt on every transaction; enforceInterface below compares it against
         // the token the proxy wrote first into the parcel.
         String descriptor = decrypt_string.decrypt(new int[]{22784, 99, 111, 109, 46, 115, 115, 46, 97, 110, 100, 114, 111, 105, 100, 46, 115, 111, 99, 105, 97, 108, 98, 97, 115, 101, 46, 100, 111, 119, 110, 108, 111, 97, 100, 101, 114, 46, 100, 101, 112, 101, 110, 100, 46, 73, 68, 111, 119, 110, 108, 111, 97, 100, 65, 105, 100, 108, 76, 105, 115, 116, 101, 110, 101, 114});

         // Each case number must match the code the proxy passes to transact for the same method,
         // or calls land on the wrong callback.
         switch(code) {
         case 1:
            // enforceInterface throws SecurityException when the incoming token differs, so no
            // callback runs for a mismatched caller.
            data.enforceInterface(descriptor);
            int status = this.getStatus();

            // The exception marker must come before the int because the proxy calls readException
            // before readInt; swapping them would misread the reply.
            reply.writeNoException();
            reply.writeInt(status);
            return true;
         case 2:
            data.enforceInterface(descriptor);
            // A nonzero flag means a DownloadInfo follows and is rebuilt through its CREATOR; for
            // example a proxy called with null writes 0 and this passes null to onPrepare.
            this.onPrepare(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 3:
            data.enforceInterface(descriptor);
            this.onStart(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 4:
            data.enforceInterface(descriptor);
            this.onPending(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 5:
            data.enforceInterface(descriptor);
            this.onResume(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 6:
            data.enforceInterface(descriptor);
            this.onPause(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 7:
            data.enforceInterface(descriptor);
            // Java evaluates arguments left to right, so the info flag and body are consumed
            // before the exception flag, matching the order the proxy wrote them.
            this.onFailed(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 8:
            data.enforceInterface(descriptor);
            this.onRetry(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 9:
            data.enforceInterface(descriptor);
            this.onProgress(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 10:
            data.enforceInterface(descriptor);
            this.onCancel(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 11:
            data.enforceInterface(descriptor);
            // Same two-flag layout as case 7; reading the exception before the info would misparse
            // the parcel.
            onError(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 12:
            data.enforceInterface(descriptor);
            // Same two-flag layout as case 7.
            onRetryFailed(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null, data.readInt() != 0 ? BaseException.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         case 13:
            data.enforceInterface(descriptor);
            this.onSuccess(data.readInt() != 0 ? DownloadInfo.CREATOR.createFromParcel(data) : null);
            reply.writeNoException();
            return true;
         // This value is IBinder.INTERFACE_TRANSACTION; the query carries no token, so it is
         // answered without enforceInterface.
         case 1598968902:
            // interface descriptor query
            reply.writeString(descriptor);
            return true;
         default:
            // Codes not listed go to Binder.onTransact, which handles other system codes and
            // returns false for unknown ones, and that false is what makes a proxy fall back to
            // its default implementation.
            return super.onTransact(code, data, reply, flags);
         }
      }

      @Override
      public IBinder asBinder() {
         // The stub is its own binder, so asBinder on a local instance returns the same object
         // asInterface received.
         return this;
      }

      /**
       * Client-side half used when the binder belongs to another process; each method packs its
       * arguments, sends one synchronous transaction and unpacks the reply.
       */
      private static class CallbackProxy implements DownloadCallback {

         /**
          * Static and public, so one value is shared by every proxy; nothing shown assigns it, and
          * while it stays null unhandled transactions just read the reply.
          */
         public static DownloadCallback sDefaultImpl;
         /**
          * The binder handle from asInterface; asBinder returns it, so a proxy hands back the same
          * remote object it wraps.
          */
         private IBinder remote;

         CallbackProxy(IBinder iremote) {
            this.remote = iremote;
         }

         @Override
         public IBinder asBinder() {
            return this.remote;
         }

         @Override
         public int getStatus() throws RemoteException {
            // Both parcels are taken from the pool here and returned in the finally block, which
            // runs on normal return, on the early fallback return and when an exception
            // propagates.
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{46219, 232, 228, 230, 165, 248, 248, 165, 234, 229, 239, 249, 228, 226, 239, 165, 248, 228, 232, 226, 234, 231, 233, 234, 248, 238, 165, 239, 228, 252, 229, 231, 228, 234, 239, 238, 249, 165, 239, 238, 251, 238, 229, 239, 165, 194, 207, 228, 252, 229, 231, 228, 234, 239, 202, 226, 239, 231, 199, 226, 248, 255, 238, 229, 238, 249});

            int status;

            try {
               data.writeInterfaceToken(descriptor);
               // Flags of 0 make this a synchronous call that waits for the remote onTransact to
               // finish and fill the reply.
               boolean handled = this.remote.transact(1, data, reply, 0);

               // fall back to the default implementation when the remote call is not handled
               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  // The early return still runs the finally block, so the parcels are recycled
                  // before the default implementation's status reaches the caller.
                  status = DownloadCallback.CallbackStub.getDefaultImpl().getStatus();
                  return status;
               }

               // Rethrows any exception the remote side recorded with writeNoException's
               // counterpart; only after that is the status int read.
               reply.readException();
               status = reply.readInt();
            } finally {
               reply.recycle();
               data.recycle();
            }

            return status;
         }

         @Override
         public void onPrepare(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{38615, 180, 184, 186, 249, 164, 164, 249, 182, 185, 179, 165, 184, 190, 179, 249, 164, 184, 180, 190, 182, 187, 181, 182, 164, 178, 249, 179, 184, 160, 185, 187, 184, 182, 179, 178, 165, 249, 179, 178, 167, 178, 185, 179, 249, 158, 147, 184, 160, 185, 187, 184, 182, 179, 150, 190, 179, 187, 155, 190, 164, 163, 178, 185, 178, 165});

            try {
               data.writeInterfaceToken(descriptor);
               // Writes a presence flag of 1 followed by the parcelable, or a lone 0 for null,
               // which is the layout the stub's readInt check expects.
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 2 dispatches to onPrepare in the stub's switch.
               boolean handled = this.remote.transact(2, data, reply, 0);

               // The fallback runs only when the remote did not handle the code and a default
               // exists; otherwise the reply is read as usual.
               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onPrepare(info);
                  return;
               }

               // Surfaces any exception the remote onPrepare reported; with no exception recorded
               // this returns and the call completes.
               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onStart(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{11845, 38, 42, 40, 107, 54, 54, 107, 36, 43, 33, 55, 42, 44, 33, 107, 54, 42, 38, 44, 36, 41, 39, 36, 54, 32, 107, 33, 42, 50, 43, 41, 42, 36, 33, 32, 55, 107, 33, 32, 53, 32, 43, 33, 107, 12, 1, 42, 50, 43, 41, 42, 36, 33, 4, 44, 33, 41, 9, 44, 54, 49, 32, 43, 32, 55});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 3 dispatches to onStart in the stub's switch.
               boolean handled = this.remote.transact(3, data, reply, 0);

               // Written with the condition inverted compared with the other methods, but the
               // outcome is the same: the reply is read unless the call was unhandled and a
               // default exists.
               if(handled || DownloadCallback.CallbackStub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               // Reached only when the remote did not handle code 3 and a default implementation
               // is present; the reply parcel is then never read.
               DownloadCallback.CallbackStub.getDefaultImpl().onStart(info);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onPending(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{10025, 74, 70, 68, 7, 90, 90, 7, 72, 71, 77, 91, 70, 64, 77, 7, 90, 70, 74, 64, 72, 69, 75, 72, 90, 76, 7, 77, 70, 94, 71, 69, 70, 72, 77, 76, 91, 7, 77, 76, 89, 76, 71, 77, 7, 96, 109, 70, 94, 71, 69, 70, 72, 77, 104, 64, 77, 69, 101, 64, 90, 93, 76, 71, 76, 91});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 4 dispatches to onPending in the stub's switch.
               boolean handled = this.remote.transact(4, data, reply, 0);

               // Same fallback rule as onPrepare.
               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onPending(info);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onResume(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{41405, 222, 210, 208, 147, 206, 206, 147, 220, 211, 217, 207, 210, 212, 217, 147, 206, 210, 222, 212, 220, 209, 223, 220, 206, 216, 147, 217, 210, 202, 211, 209, 210, 220, 217, 216, 207, 147, 217, 216, 205, 216, 211, 217, 147, 244, 249, 210, 202, 211, 209, 210, 220, 217, 252, 212, 217, 209, 241, 212, 206, 201, 216, 211, 216, 207});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 5 dispatches to onResume in the stub's switch.
               boolean handled = this.remote.transact(5, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onResume(info);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onPause(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{29386, 169, 165, 167, 228, 185, 185, 228, 171, 164, 174, 184, 165, 163, 174, 228, 185, 165, 169, 163, 171, 166, 168, 171, 185, 175, 228, 174, 165, 189, 164, 166, 165, 171, 174, 175, 184, 228, 174, 175, 186, 175, 164, 174, 228, 131, 142, 165, 189, 164, 166, 165, 171, 174, 139, 163, 174, 166, 134, 163, 185, 190, 175, 164, 175, 184});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 6 dispatches to onPause in the stub's switch.
               boolean handled = this.remote.transact(6, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onPause(info);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onFailed(DownloadInfo info, BaseException baseException) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{54295, 116, 120, 122, 57, 100, 100, 57, 118, 121, 115, 101, 120, 126, 115, 57, 100, 120, 116, 126, 118, 123, 117, 118, 100, 114, 57, 115, 120, 96, 121, 123, 120, 118, 115, 114, 101, 57, 115, 114, 103, 114, 121, 115, 57, 94, 83, 120, 96, 121, 123, 120, 118, 115, 86, 126, 115, 123, 91, 126, 100, 99, 114, 121, 114, 101});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // The exception is written second, after the info block, so the stub's
               // left-to-right argument reads consume them in this order.
               if(baseException != null) {
                  data.writeInt(1);
                  baseException.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 7 dispatches to onFailed in the stub's switch.
               boolean handled = this.remote.transact(7, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  // The default implementation receives the original objects, not copies read back
                  // from the parcel.
                  DownloadCallback.CallbackStub.getDefaultImpl().onFailed(info, baseException);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onRetry(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{17570, 193, 205, 207, 140, 209, 209, 140, 195, 204, 198, 208, 205, 203, 198, 140, 209, 205, 193, 203, 195, 206, 192, 195, 209, 199, 140, 198, 205, 213, 204, 206, 205, 195, 198, 199, 208, 140, 198, 199, 210, 199, 204, 198, 140, 235, 230, 205, 213, 204, 206, 205, 195, 198, 227, 203, 198, 206, 238, 203, 209, 214, 199, 204, 199, 208});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 8 dispatches to onRetry in the stub's switch.
               boolean handled = this.remote.transact(8, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onRetry(info);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onProgress(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{21698, 161, 173, 175, 236, 177, 177, 236, 163, 172, 166, 176, 173, 171, 166, 236, 177, 173, 161, 171, 163, 174, 160, 163, 177, 167, 236, 166, 173, 181, 172, 174, 173, 163, 166, 167, 176, 236, 166, 167, 178, 167, 172, 166, 236, 139, 134, 173, 181, 172, 174, 173, 163, 166, 131, 171, 166, 174, 142, 171, 177, 182, 167, 172, 167, 176});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 9 dispatches to onProgress in the stub's switch; each call is synchronous,
               // so the caller waits for the remote handler every time.
               boolean handled = this.remote.transact(9, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onProgress(info);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onCancel(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{54061, 78, 66, 64, 3, 94, 94, 3, 76, 67, 73, 95, 66, 68, 73, 3, 94, 66, 78, 68, 76, 65, 79, 76, 94, 72, 3, 73, 66, 90, 67, 65, 66, 76, 73, 72, 95, 3, 73, 72, 93, 72, 67, 73, 3, 100, 105, 66, 90, 67, 65, 66, 76, 73, 108, 68, 73, 65, 97, 68, 94, 89, 72, 67, 72, 95});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 10 dispatches to onCancel in the stub's switch.
               boolean handled = this.remote.transact(10, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onCancel(info);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onError(DownloadInfo info, BaseException baseException) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{38118, 133, 137, 139, 200, 149, 149, 200, 135, 136, 130, 148, 137, 143, 130, 200, 149, 137, 133, 143, 135, 138, 132, 135, 149, 131, 200, 130, 137, 145, 136, 138, 137, 135, 130, 131, 148, 200, 130, 131, 150, 131, 136, 130, 200, 175, 162, 137, 145, 136, 138, 137, 135, 130, 167, 143, 130, 138, 170, 143, 149, 146, 131, 136, 131, 148});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Same presence-flag layout as onFailed, with the exception after the info.
               if(baseException != null) {
                  data.writeInt(1);
                  baseException.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 11 dispatches to onError in the stub's switch.
               boolean handled = this.remote.transact(11, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onError(info, baseException);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onRetryFailed(DownloadInfo info, BaseException baseException) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{42031, 76, 64, 66, 1, 92, 92, 1, 78, 65, 75, 93, 64, 70, 75, 1, 92, 64, 76, 70, 78, 67, 77, 78, 92, 74, 1, 75, 64, 88, 65, 67, 64, 78, 75, 74, 93, 1, 75, 74, 95, 74, 65, 75, 1, 102, 107, 64, 88, 65, 67, 64, 78, 75, 110, 70, 75, 67, 99, 70, 92, 91, 74, 65, 74, 93});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Same presence-flag layout as onFailed, with the exception after the info.
               if(baseException != null) {
                  data.writeInt(1);
                  baseException.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 12 dispatches to onRetryFailed in the stub's switch.
               boolean handled = this.remote.transact(12, data, reply, 0);

               if(!handled && DownloadCallback.CallbackStub.getDefaultImpl() != null) {
                  DownloadCallback.CallbackStub.getDefaultImpl().onRetryFailed(info, baseException);
                  return;
               }

               reply.readException();
            } finally {
               reply.recycle();
               data.recycle();
            }

         }

         @Override
         public void onSuccess(DownloadInfo info) throws RemoteException {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String descriptor = decrypt_string.decrypt(new int[]{2732, 207, 195, 193, 130, 223, 223, 130, 205, 194, 200, 222, 195, 197, 200, 130, 223, 195, 207, 197, 205, 192, 206, 205, 223, 201, 130, 200, 195, 219, 194, 192, 195, 205, 200, 201, 222, 130, 200, 201, 220, 201, 194, 200, 130, 229, 232, 195, 219, 194, 192, 195, 205, 200, 237, 197, 200, 192, 224, 197, 223, 216, 201, 194, 201, 222});

            try {
               data.writeInterfaceToken(descriptor);
               if(info != null) {
                  data.writeInt(1);
                  info.writeToParcel(data, 0);
               } else {
                  data.writeInt(0);
               }

               // Code 13 dispatches to onSuccess in the stub's switch.
               boolean handled = this.remote.transact(13, data, reply, 0);

               // Same inverted form as onStart: read the reply when handled or when no default
               // exists, otherwise fall through to the default implementation.
               if(handled || DownloadCallback.CallbackStub.getDefaultImpl() == null) {
                  reply.readException();
                  return;
               }

               // Reached only when code 13 was unhandled and a default exists; the finally block
               // still recycles both parcels afterward.
               DownloadCallback.CallbackStub.getDefaultImpl().onSuccess(info);
            } finally {
               reply.recycle();
               data.recycle();
            }

         }
      }
   }
}
