/*
 * Provides a binder interface for download records (DownloadInfo) and their chunks
 * (DownloadChunk). Stub is the receiving side and Proxy2 is the sending side. Stub.asInterface
 * hands a caller either the Stub object itself, when it lives in the caller's process, or a Proxy2
 * that writes an interface token and the arguments into a Parcel and calls transact with a code
 * from 1 to 36. Stub.onTransact checks that token, reads the arguments back in the same order,
 * calls the matching abstract method and writes the result into the reply. Both sides must agree
 * on every code and on the order and type of every field, so a change to one method has to be made
 * in its onTransact case and its proxy together.
 */
package com.ss.android.socialbase.downloader.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.ss.android.socialbase.downloader.model.DownloadChunk;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

/**
 * Each abstract method has one transaction code shared by Stub.onTransact and Proxy2. Every method
 * declares RemoteException because a proxy call can fail in the binder layer, or rethrow an
 * exception that the receiving side wrote into the reply.
 */
public interface IDownloadManager extends IInterface {
   /**
    * Sent as transaction 12. The chunk travels after a 1/0 presence marker, so a null chunk is
    * carried as 0 and reaches the implementation as null.
    */
   void addChunk(DownloadChunk chunk) throws RemoteException;

   /**
    * Sent as transaction 35. The id is written before the list, and the list goes as a typed list,
    * in which each element carries its own presence marker.
    */
   void addChunks(int downloadId, List<DownloadChunk> chunks) throws RemoteException;

   /** Inserts one chunk row: the same call as addChunk. */
   default void insertChunk(DownloadChunk chunk) throws RemoteException {
      // Has no transaction code of its own. On a Proxy2 this goes out as transaction 12; on a Stub
      // subclass it runs that subclass's addChunk directly.
      addChunk(chunk);
   }

   /**
    * Sent as transaction 8 with no arguments. The reply list is rebuilt element by element with
    * DownloadInfo.CREATOR.
    */
   List<DownloadInfo> getAllInfos() throws RemoteException;

   /**
    * Sent as transaction 9. The int id is the only argument, and the reply is a typed list rebuilt
    * with DownloadChunk.CREATOR.
    */
   List<DownloadChunk> getChunks(int downloadId) throws RemoteException;

   /**
    * Sent as transaction 3. A null result crosses as a 0 marker and comes back to the caller as
    * null rather than as an exception.
    */
   DownloadInfo getInfo(int downloadId) throws RemoteException;

   /**
    * Sent as transaction 23. The arguments are written as an int followed by a long, and that
    * order must hold on both sides.
    */
   DownloadInfo getInfoByIdAndSize(int id, long sizeBytes) throws RemoteException;

   /**
    * Sent as transaction 24 with an int then a long. A null result is returned as null through the
    * 1/0 marker.
    */
   DownloadInfo getInfoByIdAndTime(int id, long time) throws RemoteException;

   /**
    * Sent as transaction 30 with a single int. Its reply uses the same 1/0 marker as the other
    * single-record lookups.
    */
   DownloadInfo getInfoByIdFast(int id) throws RemoteException;

   /**
    * Sent as transaction 21. The int index is the only argument.
    */
   DownloadInfo getInfoByIndex(int index) throws RemoteException;

   /**
    * Sent as transaction 16. The two ints are written and read in declaration order: id first,
    * then originId.
    */
   DownloadInfo getInfoByIds(int id, int originId) throws RemoteException;

   /**
    * Sent as transaction 26 with an int then a long.
    */
   DownloadInfo getInfoByOffset(int id, long offsetBytes) throws RemoteException;

   /**
    * Sent as transaction 6. The string may be null, since Parcel carries a null string as null.
    */
   List<DownloadInfo> getInfosByKey(String key) throws RemoteException;

   /**
    * Sent as transaction 5 with one string argument and a typed-list reply.
    */
   List<DownloadInfo> getInfosByName(String name) throws RemoteException;

   /**
    * Sent as transaction 4 with one string argument and a typed-list reply.
    */
   List<DownloadInfo> getInfosByTag(String tag) throws RemoteException;

   /**
    * Sent as transaction 7 with one string argument and a typed-list reply.
    */
   List<DownloadInfo> getInfosByUrl(String url) throws RemoteException;

   /**
    * Sent as transaction 1 with no arguments and no result beyond the exception header.
    */
   void pauseAll() throws RemoteException;

   /**
    * Sent as transaction 36. Only the callback's binder crosses the process boundary, and the
    * receiving side wraps that binder again with
    * ChunkLoadCallback.DownloadListenerStub.asInterface.
    */
   void registerListener(ChunkLoadCallback callback) throws RemoteException;

   /**
    * Sent as transaction 17. The record travels behind a 1/0 marker, and the boolean result comes
    * back as an int where nonzero means true.
    */
   boolean removeInfo(DownloadInfo downloadInfo) throws RemoteException;

   /**
    * Sent as transaction 2. The boolean result is encoded as an int, 1 for true and 0 for false.
    */
   boolean removeTask(int downloadId) throws RemoteException;

   /**
    * Sent as transaction 20 with no arguments.
    */
   void resumeAll() throws RemoteException;

   /**
    * Sent as transaction 11. It uses the same marker-plus-parcelable encoding as addChunk, but
    * under a different code.
    */
   void updateChunk(DownloadChunk chunk) throws RemoteException;

   /**
    * Sent as transaction 34. The encoding matches addChunks: an int id, then a typed list.
    */
   void updateChunks(int id, List<DownloadChunk> chunks) throws RemoteException;

   /**
    * Sent as transaction 33. The record is written behind a 1/0 marker with writeToParcel flag 0.
    */
   void updateInfo(DownloadInfo downloadInfo) throws RemoteException;

   /**
    * Sent as transaction 14. The wire order is three ints (id, version, chunkCount) and then one
    * long (downloadOffset).
    */
   void updateProgress(int id, int version, int chunkCount, long downloadOffset) throws RemoteException;

   /**
    * Sent as transaction 13. The wire order is two ints, then a long.
    */
   void updateSegment(int id, int tag, long offset) throws RemoteException;

   /**
    * Sent as transaction 15. It carries four ints in the order id, curStatus, status, retryCount.
    */
   void updateStatus(int id, int curStatus, int status, int retryCount) throws RemoteException;

   /**
    * Sent as transaction 18, returning a boolean encoded as an int.
    */
   boolean isSuccessed(int id) throws RemoteException;

   /**
    * Sent as transaction 10. It has one int argument and no result.
    */
   void restartTask(int downloadId) throws RemoteException;

   /**
    * Sent as transaction 31 with no arguments and a boolean-as-int reply.
    */
   boolean isAnyRunning() throws RemoteException;

   /**
    * Sent as transaction 25 with a single int argument.
    */
   DownloadInfo getInfoBySequence(int sequence) throws RemoteException;

   /**
    * Sent as transaction 19, returning a boolean encoded as an int.
    */
   boolean isPendingTask(int downloadId) throws RemoteException;

   /**
    * Sent as transaction 28 with an int then a long.
    */
   DownloadInfo getSuccessedInfo(int id, long versionCode) throws RemoteException;

   /**
    * Sent as transaction 29 with a single int argument.
    */
   DownloadInfo getLastInfo(int id) throws RemoteException;

   /**
    * Sent as transaction 22. The wire order is int, long, string, string, and both strings may be
    * null.
    */
   DownloadInfo getInfoByIdentity(int id, long time, String tag, String key) throws RemoteException;

   /**
    * Sent as transaction 27 with an int then a long.
    */
   DownloadInfo getInfoByTime(int id, long time) throws RemoteException;

   /**
    * Sent as transaction 32 with no arguments and a boolean-as-int reply.
    */
   boolean isAllSuccessed() throws RemoteException;

   /**
    * Receiving side. A concrete subclass supplies the operations, and this class turns incoming
    * transactions into calls on them. Because it extends Binder, the subclass instance is itself
    * the IBinder handed to other processes.
    */
   public abstract static class Stub extends Binder implements IDownloadManager {
      public Stub() {
         // attachInterface registers this object under the descriptor produced by
         // decrypt_string.decrypt. That lets queryLocalInterface in asInterface return this very
         // object to callers in the same process. The descriptor must match the token that proxies
         // write, or enforceInterface in onTransact rejects the call.
         this.attachInterface(this, decrypt_string.decrypt(new int[]{
            55663, 12, 0, 2, 65, 28, 28, 65, 14, 1, 
            11, 29, 0, 6, 11, 65, 28, 0, 12, 6, 
            14, 3, 13, 14, 28, 10, 65, 11, 0, 24, 
            1, 3, 0, 14, 11, 10, 29, 65, 11, 13, 
            65, 38, 60, 30, 3, 43, 0, 24, 1, 3, 
            0, 14, 11, 44, 14, 12, 7, 10, 46, 6, 
            11, 3
         }));
      }

      /**
       * Chooses between a direct call path and a binder path for the given IBinder. A Stub in the
       * same process is returned as-is, so its methods run with no parceling; any other binder is
       * wrapped in a new Proxy2.
       */
      public static IDownloadManager asInterface(IBinder obj) {
         // A null binder yields null rather than a proxy, so callers must check the result before
         // use.
         if (obj == null) {
            return null;
         } else {
            // queryLocalInterface returns a non-null IInterface only when the binder lives in this
            // process and was attached under the same descriptor string.
            IInterface localInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{
               47442, 49, 61, 63, 124, 33, 33, 124, 51, 60, 
               54, 32, 61, 59, 54, 124, 33, 61, 49, 59, 
               51, 62, 48, 51, 33, 55, 124, 54, 61, 37, 
               60, 62, 61, 51, 54, 55, 32, 124, 54, 48, 
               124, 27, 1, 35, 62, 22, 61, 37, 60, 62, 
               61, 51, 54, 17, 51, 49, 58, 55, 19, 59, 
               54, 62
            }));
            // The instanceof check guards against a local interface of some other type attached
            // under that descriptor. In that case, and whenever the lookup returns null, a proxy
            // is built around the raw binder.
            return localInterface != null && localInterface instanceof IDownloadManager ? (IDownloadManager)localInterface : new IDownloadManager.Stub.Proxy2(obj);
         }
      }

      /**
       * Returns the shared static fallback that every Proxy2 checks when transact reports a code
       * as not handled. It can be null, and each proxy tests for null before delegating to it.
       */
      public static IDownloadManager getDefaultImpl() {
         return IDownloadManager.Stub.Proxy2.sDefaultImpl;
      }

      @Override
      public IBinder asBinder() {
         // The Stub is the Binder itself, so it returns this rather than a separate remote handle.
         return this;
      }

      /**
       * Dispatches one incoming transaction. Each handled case checks the token, reads the
       * arguments in the exact order the matching Proxy2 method wrote them, calls the abstract
       * method, writes the no-exception header and then any result, and returns true. Codes
       * outside 1 to 36 fall through to Binder's default handling.
       */
      @Override
      public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
         // The descriptor is rebuilt on every call. It is used both to verify the caller's token
         // and to answer the interface query.
         String descriptor = decrypt_string.decrypt(new int[]{
            35083, 104, 100, 102, 37, 120, 120, 37, 106, 101, 
            111, 121, 100, 98, 111, 37, 120, 100, 104, 98, 
            106, 103, 105, 106, 120, 110, 37, 111, 100, 124, 
            101, 103, 100, 106, 111, 110, 121, 37, 111, 105, 
            37, 66, 88, 122, 103, 79, 100, 124, 101, 103, 
            100, 106, 111, 72, 106, 104, 99, 110, 74, 98, 
            111, 103
         });
         // 1598968902 is INTERFACE_TRANSACTION: answer with the descriptor
         if (code != 1598968902) {
            // Case numbers must stay equal to the codes passed to transact in Proxy2. Renumbering
            // one side alone would send arguments to the wrong method and misread the Parcel.
            switch(code) {
            case 1:
               // enforceInterface reads the token that writeInterfaceToken placed first in the
               // data Parcel, and throws SecurityException when it does not match the descriptor.
               // It must run before any argument is read.
               data.enforceInterface(descriptor);
               this.pauseAll();
               // writeNoException writes the success header that the proxy's readException
               // consumes. For results, it has to come before the payload.
               reply.writeNoException();
               return true;
            case 2: {
               data.enforceInterface(descriptor);
               // The int id is read straight from the Parcel into the call. The boolean result is
               // then written as 1 or 0, since the reply here carries no boolean type.
               boolean _result = this.removeTask(data.readInt());
               reply.writeNoException();
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            // Single-record replies put a 1/0 marker first, so that a null result can be told
            // apart from a record.
            case 3: {
               data.enforceInterface(descriptor);
               DownloadInfo _result = this.getInfo(data.readInt());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  // Flag 1 is Parcelable.PARCELABLE_WRITE_RETURN_VALUE, marking the object as a
                  // return value. Arguments on the proxy side use 0.
                  _result.writeToParcel(reply, 1);
               } else {
                  // The lone 0 tells the proxy to return null and read nothing further.
                  reply.writeInt(0);
               }

               return true;
            }
            case 4: {
               data.enforceInterface(descriptor);
               // A null string argument arrives as null. writeTypedList writes the element count,
               // then each element behind its own presence marker.
               List<DownloadInfo> _result = this.getInfosByTag(data.readString());
               reply.writeNoException();
               reply.writeTypedList(_result);
               return true;
            }
            case 5: {
               data.enforceInterface(descriptor);
               // Same encoding as the tag lookup, under code 5.
               List<DownloadInfo> _result = this.getInfosByName(data.readString());
               reply.writeNoException();
               reply.writeTypedList(_result);
               return true;
            }
            case 6: {
               data.enforceInterface(descriptor);
               // Same encoding as the tag lookup, under code 6.
               List<DownloadInfo> _result = this.getInfosByKey(data.readString());
               reply.writeNoException();
               reply.writeTypedList(_result);
               return true;
            }
            case 7: {
               data.enforceInterface(descriptor);
               // Same encoding as the tag lookup, under code 7.
               List<DownloadInfo> _result = this.getInfosByUrl(data.readString());
               reply.writeNoException();
               reply.writeTypedList(_result);
               return true;
            }
            case 8: {
               data.enforceInterface(descriptor);
               // No argument is read, because the proxy writes only the token for code 8.
               List<DownloadInfo> _result = this.getAllInfos();
               reply.writeNoException();
               reply.writeTypedList(_result);
               return true;
            }
            case 9: {
               data.enforceInterface(descriptor);
               // Chunks come back as a typed list that the proxy rebuilds with
               // DownloadChunk.CREATOR.
               List<DownloadChunk> _result = this.getChunks(data.readInt());
               reply.writeNoException();
               reply.writeTypedList(_result);
               return true;
            }
            case 10:
               data.enforceInterface(descriptor);
               // Void operation: only the no-exception header goes back.
               this.restartTask(data.readInt());
               reply.writeNoException();
               return true;
            case 11: {
               data.enforceInterface(descriptor);
               DownloadChunk _arg0;
               // The proxy wrote 1 before a chunk and 0 for null. A nonzero marker means a full
               // DownloadChunk follows, which CREATOR reads in place.
               if (data.readInt() != 0) {
                  _arg0 = DownloadChunk.CREATOR.createFromParcel(data);
               } else {
                  _arg0 = null;
               }

               // The implementation must accept a null chunk, because a 0 marker reaches it as
               // null.
               this.updateChunk(_arg0);
               reply.writeNoException();
               return true;
            }
            case 12: {
               data.enforceInterface(descriptor);
               DownloadChunk _arg0;
               // Same marker decoding as code 11, but the chunk is passed to addChunk.
               if (data.readInt() != 0) {
                  _arg0 = DownloadChunk.CREATOR.createFromParcel(data);
               } else {
                  _arg0 = null;
               }

               this.addChunk(_arg0);
               reply.writeNoException();
               return true;
            }
            case 13:
               data.enforceInterface(descriptor);
               // Java evaluates arguments left to right, so the reads happen as int, int, long.
               // That matches the order in which updateSegment's proxy wrote id, tag, offset.
               this.updateSegment(data.readInt(), data.readInt(), data.readLong());
               reply.writeNoException();
               return true;
            case 14:
               data.enforceInterface(descriptor);
               // Reads run left to right as three ints then a long. For example, a proxy call
               // updateProgress(7, 2, 4, 1048576L) arrives as the same four values in the same
               // positions.
               this.updateProgress(data.readInt(), data.readInt(), data.readInt(), data.readLong());
               reply.writeNoException();
               return true;
            case 15:
               data.enforceInterface(descriptor);
               // Four consecutive int reads, matching the id, curStatus, status, retryCount write
               // order in the proxy.
               this.updateStatus(data.readInt(), data.readInt(), data.readInt(), data.readInt());
               reply.writeNoException();
               return true;
            case 16: {
               data.enforceInterface(descriptor);
               // id is read before originId, in the same order the proxy writes them.
               DownloadInfo _result = this.getInfoByIds(data.readInt(), data.readInt());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 17: {
               data.enforceInterface(descriptor);
               DownloadInfo _arg0;
               // The DownloadInfo argument is decoded behind the same 1/0 marker as chunk
               // arguments, so removeInfo may receive null.
               if (data.readInt() != 0) {
                  _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
               } else {
                  _arg0 = null;
               }

               boolean _result = this.removeInfo(_arg0);
               reply.writeNoException();
               // The boolean is written after the exception header and read by the proxy as
               // nonzero-means-true.
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            case 18: {
               data.enforceInterface(descriptor);
               // Same boolean encoding as removeTask, under code 18.
               boolean _result = this.isSuccessed(data.readInt());
               reply.writeNoException();
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            case 19: {
               data.enforceInterface(descriptor);
               // Same boolean encoding, under code 19.
               boolean _result = this.isPendingTask(data.readInt());
               reply.writeNoException();
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            case 20:
               data.enforceInterface(descriptor);
               // Void operation with no arguments: only the header is replied.
               this.resumeAll();
               reply.writeNoException();
               return true;
            case 21: {
               data.enforceInterface(descriptor);
               // The int index is read and the result returned behind a 1/0 marker.
               DownloadInfo _result = this.getInfoByIndex(data.readInt());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 22: {
               data.enforceInterface(descriptor);
               // The reads happen left to right as int, long, string, string, matching the four
               // writes in the proxy's getInfoByIdentity.
               DownloadInfo _result = this.getInfoByIdentity(data.readInt(), data.readLong(), data.readString(), data.readString());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 23: {
               data.enforceInterface(descriptor);
               // One int and one long are read, and the record goes back behind a marker.
               DownloadInfo _result = this.getInfoByIdAndSize(data.readInt(), data.readLong());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 24: {
               data.enforceInterface(descriptor);
               // Same int-then-long layout as code 23, dispatched to getInfoByIdAndTime.
               DownloadInfo _result = this.getInfoByIdAndTime(data.readInt(), data.readLong());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 25: {
               data.enforceInterface(descriptor);
               // A single int is read, and the result uses the usual marker encoding.
               DownloadInfo _result = this.getInfoBySequence(data.readInt());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 26: {
               data.enforceInterface(descriptor);
               // int then long, dispatched to getInfoByOffset.
               DownloadInfo _result = this.getInfoByOffset(data.readInt(), data.readLong());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 27: {
               data.enforceInterface(descriptor);
               // int then long, dispatched to getInfoByTime.
               DownloadInfo _result = this.getInfoByTime(data.readInt(), data.readLong());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 28: {
               data.enforceInterface(descriptor);
               // int then long, dispatched to getSuccessedInfo.
               DownloadInfo _result = this.getSuccessedInfo(data.readInt(), data.readLong());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 29: {
               data.enforceInterface(descriptor);
               // A single int, dispatched to getLastInfo.
               DownloadInfo _result = this.getLastInfo(data.readInt());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 30: {
               data.enforceInterface(descriptor);
               // A single int, dispatched to getInfoByIdFast.
               DownloadInfo _result = this.getInfoByIdFast(data.readInt());
               reply.writeNoException();
               if (_result != null) {
                  reply.writeInt(1);
                  _result.writeToParcel(reply, 1);
               } else {
                  reply.writeInt(0);
               }

               return true;
            }
            case 31: {
               data.enforceInterface(descriptor);
               // No arguments; the boolean result is written as an int.
               boolean _result = this.isAnyRunning();
               reply.writeNoException();
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            case 32: {
               data.enforceInterface(descriptor);
               // No arguments; the boolean result is written as an int.
               boolean _result = this.isAllSuccessed();
               reply.writeNoException();
               reply.writeInt(_result ? 1 : 0);
               return true;
            }
            case 33: {
               data.enforceInterface(descriptor);
               DownloadInfo _arg0;
               // The DownloadInfo argument is decoded behind a 1/0 marker before updateInfo runs.
               if (data.readInt() != 0) {
                  _arg0 = DownloadInfo.CREATOR.createFromParcel(data);
               } else {
                  _arg0 = null;
               }

               this.updateInfo(_arg0);
               reply.writeNoException();
               return true;
            }
            case 34:
               data.enforceInterface(descriptor);
               // The id is read first, then createTypedArrayList builds a new list from the count
               // and the per-element markers. A count of -1 yields a null list.
               this.updateChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
               reply.writeNoException();
               return true;
            case 35:
               data.enforceInterface(descriptor);
               // Same list decoding as code 34, passed to addChunks.
               this.addChunks(data.readInt(), data.createTypedArrayList(DownloadChunk.CREATOR));
               reply.writeNoException();
               return true;
            case 36:
               data.enforceInterface(descriptor);
               // readStrongBinder returns the callback's binder, which is then wrapped with
               // ChunkLoadCallback.DownloadListenerStub.asInterface before registration.
               this.registerListener(ChunkLoadCallback.DownloadListenerStub.asInterface(data.readStrongBinder()));
               reply.writeNoException();
               return true;
            }
         } else {
            // Answers the interface query with the descriptor alone. No token check is done on
            // this path.
            reply.writeString(descriptor);
            return true;
         }

         // Reached only for codes not in the switch. Binder's default implementation handles the
         // codes it knows and returns false otherwise, which makes a proxy's transact report the
         // call as not handled.
         return super.onTransact(code, data, reply, flags);
      }

      /**
       * Sending side used for a binder from another process. Every method obtains two Parcels,
       * writes the token and the arguments, calls transact with its code and flags 0, and then
       * reads the reply. Flags 0 makes each call wait until the receiver has replied.
       */
      private static class Proxy2 implements IDownloadManager {
         /**
          * Static and shared by every proxy. A method delegates to it only when transact returns
          * false and the field is non-null.
          */
         public static IDownloadManager sDefaultImpl;
         /**
          * Binder handle for the receiving Stub. It is set once in the constructor and used by
          * every transact call.
          */
         private IBinder remote;

         Proxy2(IBinder remote) {
            this.remote = remote;
         }

         @Override
         public IBinder asBinder() {
            // Returns the wrapped remote binder, not the proxy itself, so passing this proxy into
            // another call sends the original binder.
            return this.remote;
         }

         /**
          * Sends code 1 with only the token. The empty reply is still read, so that a remote
          * exception surfaces here.
          */
         @Override
         public void pauseAll() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  56061, 158, 146, 144, 211, 142, 142, 211, 156, 147, 
                  153, 143, 146, 148, 153, 211, 142, 146, 158, 148, 
                  156, 145, 159, 156, 142, 152, 211, 153, 146, 138, 
                  147, 145, 146, 156, 153, 152, 143, 211, 153, 159, 
                  211, 180, 174, 140, 145, 185, 146, 138, 147, 145, 
                  146, 156, 153, 190, 156, 158, 149, 152, 188, 148, 
                  153, 145
               }));
               // transact returns false when the receiver did not handle the code. Only then, and
               // only if a default implementation exists, is the call made locally instead.
               boolean handled = this.remote.transact(1, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().pauseAll();
                  // The early return inside try still runs the finally block, so both Parcels are
                  // recycled on this path too.
                  return;
               }

               // readException rethrows an exception the receiver recorded in the reply. With a
               // success header it simply consumes that header.
               _reply.readException();
            } finally {
               // Recycling in finally returns both Parcels to the pool even when transact or
               // readException throws.
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 2 with the int id and decodes a boolean from an int reply.
          */
         @Override
         public boolean removeTask(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  31687, 164, 168, 170, 233, 180, 180, 233, 166, 169, 
                  163, 181, 168, 174, 163, 233, 180, 168, 164, 174, 
                  166, 171, 165, 166, 180, 162, 233, 163, 168, 176, 
                  169, 171, 168, 166, 163, 162, 181, 233, 163, 165, 
                  233, 142, 148, 182, 171, 131, 168, 176, 169, 171, 
                  168, 166, 163, 132, 166, 164, 175, 162, 134, 174, 
                  163, 171
               }));
               _data.writeInt(id);
               // Any code sent here must match the case in onTransact that reads one int and
               // replies with a boolean.
               boolean handled = this.remote.transact(2, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().removeTask(id);
               }

               _reply.readException();
               boolean _result;
               // Any nonzero int counts as true, which matches the 1 or 0 that onTransact writes.
               if (_reply.readInt() != 0) {
                  _result = true;
               } else {
                  _result = false;
               }

               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 3 and returns either a rebuilt DownloadInfo or null, depending on the reply
          * marker.
          */
         @Override
         public DownloadInfo getInfo(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  45290, 137, 133, 135, 196, 153, 153, 196, 139, 132, 
                  142, 152, 133, 131, 142, 196, 153, 133, 137, 131, 
                  139, 134, 136, 139, 153, 143, 196, 142, 133, 157, 
                  132, 134, 133, 139, 142, 143, 152, 196, 142, 136, 
                  196, 163, 185, 155, 134, 174, 133, 157, 132, 134, 
                  133, 139, 142, 169, 139, 137, 130, 143, 171, 131, 
                  142, 134
               }));
               _data.writeInt(id);
               boolean handled = this.remote.transact(3, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfo(id);
               }

               _reply.readException();
               // The marker is read before any record data. A 0 means onTransact found no record
               // and wrote nothing more.
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  // Returning from inside try is safe for the data, because createFromParcel has
                  // finished reading before finally recycles the reply.
                  return _result;
               }

               // Reached only for a 0 marker, so the caller sees null.
               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 4 with a string and returns the list the receiver produced.
          */
         @Override
         public List<DownloadInfo> getInfosByTag(String tag) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<DownloadInfo> result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  3473, 242, 254, 252, 191, 226, 226, 191, 240, 255, 
                  245, 227, 254, 248, 245, 191, 226, 254, 242, 248, 
                  240, 253, 243, 240, 226, 244, 191, 245, 254, 230, 
                  255, 253, 254, 240, 245, 244, 227, 191, 245, 243, 
                  191, 216, 194, 224, 253, 213, 254, 230, 255, 253, 
                  254, 240, 245, 210, 240, 242, 249, 244, 208, 248, 
                  245, 253
               }));
               // writeString accepts null, which then arrives as a null string on the other side.
               _data.writeString(tag);
               boolean handled = this.remote.transact(4, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfosByTag(tag);
               }

               _reply.readException();
               // createTypedArrayList rebuilds the elements with DownloadInfo.CREATOR. If the
               // receiver wrote a null list, the length field is -1 and this returns null.
               List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 5. The encoding is identical to getInfosByTag.
          */
         @Override
         public List<DownloadInfo> getInfosByName(String name) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<DownloadInfo> result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  4565, 182, 186, 184, 251, 166, 166, 251, 180, 187, 
                  177, 167, 186, 188, 177, 251, 166, 186, 182, 188, 
                  180, 185, 183, 180, 166, 176, 251, 177, 186, 162, 
                  187, 185, 186, 180, 177, 176, 167, 251, 177, 183, 
                  251, 156, 134, 164, 185, 145, 186, 162, 187, 185, 
                  186, 180, 177, 150, 180, 182, 189, 176, 148, 188, 
                  177, 185
               }));
               // The name string is the only argument after the token.
               _data.writeString(name);
               boolean handled = this.remote.transact(5, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfosByName(name);
               }

               _reply.readException();
               List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 6. The encoding is identical to getInfosByTag.
          */
         @Override
         public List<DownloadInfo> getInfosByKey(String key) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<DownloadInfo> result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  46372, 71, 75, 73, 10, 87, 87, 10, 69, 74, 
                  64, 86, 75, 77, 64, 10, 87, 75, 71, 77, 
                  69, 72, 70, 69, 87, 65, 10, 64, 75, 83, 
                  74, 72, 75, 69, 64, 65, 86, 10, 64, 70, 
                  10, 109, 119, 85, 72, 96, 75, 83, 74, 72, 
                  75, 69, 64, 103, 69, 71, 76, 65, 101, 77, 
                  64, 72
               }));
               // The key string is the only argument after the token.
               _data.writeString(key);
               boolean handled = this.remote.transact(6, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfosByKey(key);
               }

               _reply.readException();
               List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 7. The encoding is identical to getInfosByTag.
          */
         @Override
         public List<DownloadInfo> getInfosByUrl(String url) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<DownloadInfo> result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  60584, 203, 199, 197, 134, 219, 219, 134, 201, 198, 
                  204, 218, 199, 193, 204, 134, 219, 199, 203, 193, 
                  201, 196, 202, 201, 219, 205, 134, 204, 199, 223, 
                  198, 196, 199, 201, 204, 205, 218, 134, 204, 202, 
                  134, 225, 251, 217, 196, 236, 199, 223, 198, 196, 
                  199, 201, 204, 235, 201, 203, 192, 205, 233, 193, 
                  204, 196
               }));
               // The url string is the only argument after the token.
               _data.writeString(url);
               boolean handled = this.remote.transact(7, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfosByUrl(url);
               }

               _reply.readException();
               List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 8 with only the token, and rebuilds a DownloadInfo list from the reply.
          */
         @Override
         public List<DownloadInfo> getAllInfos() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<DownloadInfo> result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  16684, 79, 67, 65, 2, 95, 95, 2, 77, 66, 
                  72, 94, 67, 69, 72, 2, 95, 67, 79, 69, 
                  77, 64, 78, 77, 95, 73, 2, 72, 67, 91, 
                  66, 64, 67, 77, 72, 73, 94, 2, 72, 78, 
                  2, 101, 127, 93, 64, 104, 67, 91, 66, 64, 
                  67, 77, 72, 111, 77, 79, 68, 73, 109, 69, 
                  72, 64
               }));
               boolean handled = this.remote.transact(8, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getAllInfos();
               }

               _reply.readException();
               // A null list from the receiver comes back as null, so callers should not assume a
               // non-null empty list.
               List<DownloadInfo> _result = _reply.createTypedArrayList(DownloadInfo.CREATOR);
               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 9 with an int id. The reply holds chunks, not records.
          */
         @Override
         public List<DownloadChunk> getChunks(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            List<DownloadChunk> result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  52841, 10, 6, 4, 71, 26, 26, 71, 8, 7, 
                  13, 27, 6, 0, 13, 71, 26, 6, 10, 0, 
                  8, 5, 11, 8, 26, 12, 71, 13, 6, 30, 
                  7, 5, 6, 8, 13, 12, 27, 71, 13, 11, 
                  71, 32, 58, 24, 5, 45, 6, 30, 7, 5, 
                  6, 8, 13, 42, 8, 10, 1, 12, 40, 0, 
                  13, 5
               }));
               _data.writeInt(id);
               boolean handled = this.remote.transact(9, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getChunks(id);
               }

               _reply.readException();
               // Elements are rebuilt with DownloadChunk.CREATOR, which must match the type
               // onTransact wrote for code 9.
               List<DownloadChunk> _result = _reply.createTypedArrayList(DownloadChunk.CREATOR);
               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 10 with one int and waits for the empty reply.
          */
         @Override
         public void restartTask(int downloadId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  847, 44, 32, 34, 97, 60, 60, 97, 46, 33, 
                  43, 61, 32, 38, 43, 97, 60, 32, 44, 38, 
                  46, 35, 45, 46, 60, 42, 97, 43, 32, 56, 
                  33, 35, 32, 46, 43, 42, 61, 97, 43, 45, 
                  97, 6, 28, 62, 35, 11, 32, 56, 33, 35, 
                  32, 46, 43, 12, 46, 44, 39, 42, 14, 38, 
                  43, 35
               }));
               _data.writeInt(downloadId);
               boolean handled = this.remote.transact(10, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  // The fallback receives the same argument, so the local call is equivalent to
                  // the remote one.
                  IDownloadManager.Stub.getDefaultImpl().restartTask(downloadId);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 11 with one chunk argument.
          */
         @Override
         public void updateChunk(DownloadChunk chunk) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  63654, 197, 201, 203, 136, 213, 213, 136, 199, 200, 
                  194, 212, 201, 207, 194, 136, 213, 201, 197, 207, 
                  199, 202, 196, 199, 213, 195, 136, 194, 201, 209, 
                  200, 202, 201, 199, 194, 195, 212, 136, 194, 196, 
                  136, 239, 245, 215, 202, 226, 201, 209, 200, 202, 
                  201, 199, 194, 229, 199, 197, 206, 195, 231, 207, 
                  194, 202
               }));
               // The 1/0 marker lets onTransact tell null from a chunk. Leaving it out would make
               // the receiver read chunk fields as the marker.
               if (chunk != null) {
                  _data.writeInt(1);
                  // Flag 0 marks an ordinary argument, whereas onTransact uses 1 for return
                  // values.
                  chunk.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               boolean handled = this.remote.transact(11, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().updateChunk(chunk);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 12. It is identical to updateChunk apart from the code, so the receiver
          * tells the two apart only by that number.
          */
         @Override
         public void addChunk(DownloadChunk chunk) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  47675, 88, 84, 86, 21, 72, 72, 21, 90, 85, 
                  95, 73, 84, 82, 95, 21, 72, 84, 88, 82, 
                  90, 87, 89, 90, 72, 94, 21, 95, 84, 76, 
                  85, 87, 84, 90, 95, 94, 73, 21, 95, 89, 
                  21, 114, 104, 74, 87, 127, 84, 76, 85, 87, 
                  84, 90, 95, 120, 90, 88, 83, 94, 122, 82, 
                  95, 87
               }));
               // Same 1/0 marker rule as updateChunk: a null chunk is written as a single 0.
               if (chunk != null) {
                  _data.writeInt(1);
                  chunk.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               boolean handled = this.remote.transact(12, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().addChunk(chunk);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 13. The three writes below fix the order that onTransact reads.
          */
         @Override
         public void updateSegment(int id, int tag, long offset) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  60755, 48, 60, 62, 125, 32, 32, 125, 50, 61, 
                  55, 33, 60, 58, 55, 125, 32, 60, 48, 58, 
                  50, 63, 49, 50, 32, 54, 125, 55, 60, 36, 
                  61, 63, 60, 50, 55, 54, 33, 125, 55, 49, 
                  125, 26, 0, 34, 63, 23, 60, 36, 61, 63, 
                  60, 50, 55, 16, 50, 48, 59, 54, 18, 58, 
                  55, 63
               }));
               // id, tag and offset go out as int, int, long. Swapping any two writes would shift
               // every later read on the receiving side.
               _data.writeInt(id);
               _data.writeInt(tag);
               _data.writeLong(offset);
               boolean handled = this.remote.transact(13, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().updateSegment(id, tag, offset);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 14 with four values.
          */
         @Override
         public void updateProgress(int id, int version, int chunkCount, long downloadOffset) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  26933, 86, 90, 88, 27, 70, 70, 27, 84, 91, 
                  81, 71, 90, 92, 81, 27, 70, 90, 86, 92, 
                  84, 89, 87, 84, 70, 80, 27, 81, 90, 66, 
                  91, 89, 90, 84, 81, 80, 71, 27, 81, 87, 
                  27, 124, 102, 68, 89, 113, 90, 66, 91, 89, 
                  90, 84, 81, 118, 84, 86, 93, 80, 116, 92, 
                  81, 89
               }));
               // Write order id, version, chunkCount, downloadOffset, matching the
               // int-int-int-long reads in onTransact case 14.
               _data.writeInt(id);
               _data.writeInt(version);
               _data.writeInt(chunkCount);
               _data.writeLong(downloadOffset);
               boolean handled = this.remote.transact(14, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().updateProgress(id, version, chunkCount, downloadOffset);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 15 with four ints.
          */
         @Override
         public void updateStatus(int id, int curStatus, int status, int retryCount) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  52536, 91, 87, 85, 22, 75, 75, 22, 89, 86, 
                  92, 74, 87, 81, 92, 22, 75, 87, 91, 81, 
                  89, 84, 90, 89, 75, 93, 22, 92, 87, 79, 
                  86, 84, 87, 89, 92, 93, 74, 22, 92, 90, 
                  22, 113, 107, 73, 84, 124, 87, 79, 86, 84, 
                  87, 89, 92, 123, 89, 91, 80, 93, 121, 81, 
                  92, 84
               }));
               // Write order id, curStatus, status, retryCount. All are ints, so a reordering
               // would not fail, but it would pass values into the wrong parameters.
               _data.writeInt(id);
               _data.writeInt(curStatus);
               _data.writeInt(status);
               _data.writeInt(retryCount);
               boolean handled = this.remote.transact(15, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().updateStatus(id, curStatus, status, retryCount);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 16 with two ints and returns a record or null.
          */
         @Override
         public DownloadInfo getInfoByIds(int id, int originId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  6652, 159, 147, 145, 210, 143, 143, 210, 157, 146, 
                  152, 142, 147, 149, 152, 210, 143, 147, 159, 149, 
                  157, 144, 158, 157, 143, 153, 210, 152, 147, 139, 
                  146, 144, 147, 157, 152, 153, 142, 210, 152, 158, 
                  210, 181, 175, 141, 144, 184, 147, 139, 146, 144, 
                  147, 157, 152, 191, 157, 159, 148, 153, 189, 149, 
                  152, 144
               }));
               // id precedes originId, matching the read order in onTransact case 16.
               _data.writeInt(id);
               _data.writeInt(originId);
               boolean handled = this.remote.transact(16, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByIds(id, originId);
               }

               _reply.readException();
               // A 0 marker means no record, and the method returns null.
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 17 with a record argument and returns a boolean.
          */
         @Override
         public boolean removeInfo(DownloadInfo info) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  32473, 186, 182, 180, 247, 170, 170, 247, 184, 183, 
                  189, 171, 182, 176, 189, 247, 170, 182, 186, 176, 
                  184, 181, 187, 184, 170, 188, 247, 189, 182, 174, 
                  183, 181, 182, 184, 189, 188, 171, 247, 189, 187, 
                  247, 144, 138, 168, 181, 157, 182, 174, 183, 181, 
                  182, 184, 189, 154, 184, 186, 177, 188, 152, 176, 
                  189, 181
               }));
               // The record is written behind a 1/0 marker with flag 0, as for chunk arguments.
               if (info != null) {
                  _data.writeInt(1);
                  info.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               boolean handled = this.remote.transact(17, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().removeInfo(info);
               }

               _reply.readException();
               // A nonzero int means true, the same rule as the other boolean replies.
               result = _reply.readInt() != 0;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 18 with an int id and decodes a boolean reply.
          */
         @Override
         public boolean isSuccessed(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  16349, 190, 178, 176, 243, 174, 174, 243, 188, 179, 
                  185, 175, 178, 180, 185, 243, 174, 178, 190, 180, 
                  188, 177, 191, 188, 174, 184, 243, 185, 178, 170, 
                  179, 177, 178, 188, 185, 184, 175, 243, 185, 191, 
                  243, 148, 142, 172, 177, 153, 178, 170, 179, 177, 
                  178, 188, 185, 158, 188, 190, 181, 184, 156, 180, 
                  185, 177
               }));
               _data.writeInt(id);
               boolean handled = this.remote.transact(18, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().isSuccessed(id);
               }

               _reply.readException();
               boolean _result;
               // 1 from the receiver becomes true, and 0 becomes false.
               if (_reply.readInt() != 0) {
                  _result = true;
               } else {
                  _result = false;
               }

               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 19 with the int downloadId and decodes a boolean reply.
          */
         @Override
         public boolean isPendingTask(int downloadId) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  28763, 56, 52, 54, 117, 40, 40, 117, 58, 53, 
                  63, 41, 52, 50, 63, 117, 40, 52, 56, 50, 
                  58, 55, 57, 58, 40, 62, 117, 63, 52, 44, 
                  53, 55, 52, 58, 63, 62, 41, 117, 63, 57, 
                  117, 18, 8, 42, 55, 31, 52, 44, 53, 55, 
                  52, 58, 63, 24, 58, 56, 51, 62, 26, 50, 
                  63, 55
               }));
               _data.writeInt(downloadId);
               boolean handled = this.remote.transact(19, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().isPendingTask(downloadId);
               }

               _reply.readException();
               boolean _result;
               // Nonzero means true, following the receiver's 1/0 encoding.
               if (_reply.readInt() != 0) {
                  _result = true;
               } else {
                  _result = false;
               }

               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 20 with only the token.
          */
         @Override
         public void resumeAll() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  35335, 100, 104, 106, 41, 116, 116, 41, 102, 105, 
                  99, 117, 104, 110, 99, 41, 116, 104, 100, 110, 
                  102, 107, 101, 102, 116, 98, 41, 99, 104, 112, 
                  105, 107, 104, 102, 99, 98, 117, 41, 99, 
                  101, 41, 78, 84, 118, 107, 67, 104, 112, 105, 
                  107, 104, 102, 99, 68, 102, 100, 111, 98, 70, 
                  110, 99, 107
               }));
               boolean handled = this.remote.transact(20, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  // The fallback runs only when transact returned false and a default
                  // implementation is set.
                  IDownloadManager.Stub.getDefaultImpl().resumeAll();
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 21 with an int index and returns a record or null.
          */
         @Override
         public DownloadInfo getInfoByIndex(int index) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  36677, 38, 42, 40, 107, 54, 54, 107, 36, 43, 
                  33, 55, 42, 44, 33, 107, 54, 42, 38, 44, 
                  36, 41, 39, 36, 54, 32, 107, 33, 42, 50, 
                  43, 41, 42, 36, 33, 32, 55, 107, 33, 39, 
                  107, 12, 22, 52, 41, 1, 42, 50, 43, 41, 
                  42, 36, 33, 6, 36, 38, 45, 32, 4, 44, 
                  33, 41
               }));
               _data.writeInt(index);
               boolean handled = this.remote.transact(21, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByIndex(index);
               }

               _reply.readException();
               // The reply marker decides between rebuilding a record and returning null.
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 22 with four arguments.
          */
         @Override
         public DownloadInfo getInfoByIdentity(int id, long time, String tag, String key) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  59994, 57, 53, 55, 116, 41, 41, 116, 59, 52, 
                  62, 40, 53, 51, 62, 116, 41, 53, 57, 51, 
                  59, 54, 56, 59, 41, 63, 116, 62, 53, 45, 
                  52, 54, 53, 59, 62, 63, 40, 116, 62, 56, 
                  116, 19, 9, 43, 54, 30, 53, 45, 52, 54, 
                  53, 59, 62, 25, 59, 57, 50, 63, 27, 51, 
                  62, 54
               }));
               // The writes go out as int, long, string, string. onTransact case 22 reads them in
               // exactly that sequence, and either string may be null.
               _data.writeInt(id);
               _data.writeLong(time);
               _data.writeString(tag);
               _data.writeString(key);
               boolean handled = this.remote.transact(22, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByIdentity(id, time, tag, key);
               }

               _reply.readException();
               // A 0 marker means no matching record, so the method returns null.
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 23 with an int then a long.
          */
         @Override
         public DownloadInfo getInfoByIdAndSize(int id, long sizeBytes) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  40739, 64, 76, 78, 13, 80, 80, 13, 66, 77, 
                  71, 81, 76, 74, 71, 13, 80, 76, 64, 74, 
                  66, 79, 65, 66, 80, 70, 13, 71, 76, 84, 
                  77, 79, 76, 66, 71, 70, 81, 13, 71, 65, 
                  13, 106, 112, 82, 79, 103, 76, 84, 77, 79, 
                  76, 66, 71, 96, 66, 64, 75, 70, 98, 74, 
                  71, 79
               }));
               _data.writeInt(id);
               // The long follows the int here, and the receiver reads it second.
               _data.writeLong(sizeBytes);
               boolean handled = this.remote.transact(23, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByIdAndSize(id, sizeBytes);
               }

               _reply.readException();
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 24 with an int then a long.
          */
         @Override
         public DownloadInfo getInfoByIdAndTime(int id, long time) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  57393, 82, 94, 92, 31, 66, 66, 31, 80, 95, 
                  85, 67, 94, 88, 85, 31, 66, 94, 82, 88, 
                  80, 93, 83, 80, 66, 84, 31, 85, 94, 70, 
                  95, 93, 94, 80, 85, 84, 67, 31, 85, 83, 
                  31, 120, 98, 64, 93, 117, 94, 70, 95, 93, 
                  94, 80, 85, 114, 80, 82, 89, 84, 112, 88, 
                  85, 93
               }));
               _data.writeInt(id);
               _data.writeLong(time);
               // Code 24 must match the onTransact case that calls getInfoByIdAndTime.
               boolean handled = this.remote.transact(24, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByIdAndTime(id, time);
               }

               _reply.readException();
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 25 with a single int.
          */
         @Override
         public DownloadInfo getInfoBySequence(int sequence) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  50787, 0, 12, 14, 77, 16, 16, 77, 2, 13, 
                  7, 17, 12, 10, 7, 77, 16, 12, 0, 10, 
                  2, 15, 1, 2, 16, 6, 77, 7, 12, 20, 
                  13, 15, 12, 2, 7, 6, 17, 77, 7, 1, 
                  77, 42, 48, 18, 15, 39, 12, 20, 13, 15, 
                  12, 2, 7, 32, 2, 0, 11, 6, 34, 10, 
                  7, 15
               }));
               _data.writeInt(sequence);
               boolean handled = this.remote.transact(25, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoBySequence(sequence);
               }

               _reply.readException();
               // The record is rebuilt only when the marker is nonzero.
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 26 with an int then a long.
          */
         @Override
         public DownloadInfo getInfoByOffset(int id, long offsetBytes) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  3758, 205, 193, 195, 128, 221, 221, 128, 207, 192, 
                  202, 220, 193, 199, 202, 128, 221, 193, 205, 199, 
                  207, 194, 204, 207, 221, 203, 128, 202, 193, 217, 
                  192, 194, 193, 207, 202, 203, 220, 128, 202, 204, 
                  128, 231, 253, 223, 194, 234, 193, 217, 192, 194, 
                  193, 207, 202, 237, 207, 205, 198, 203, 239, 199, 
                  202, 194
               }));
               _data.writeInt(id);
               _data.writeLong(offsetBytes);
               // Code 26 must match the onTransact case that calls getInfoByOffset.
               boolean handled = this.remote.transact(26, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByOffset(id, offsetBytes);
               }

               _reply.readException();
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 27 with an int then a long.
          */
         @Override
         public DownloadInfo getInfoByTime(int id, long time) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  39285, 22, 26, 24, 91, 6, 6, 91, 20, 27, 
                  17, 7, 26, 28, 17, 91, 6, 26, 22, 28, 
                  20, 25, 23, 20, 6, 16, 91, 17, 26, 2, 
                  27, 25, 26, 20, 17, 16, 7, 91, 17, 23, 
                  91, 60, 38, 4, 25, 49, 26, 2, 27, 25, 
                  26, 20, 17, 54, 20, 22, 29, 16, 52, 28, 
                  17, 25
               }));
               _data.writeInt(id);
               _data.writeLong(time);
               // Code 27 must match the onTransact case that calls getInfoByTime.
               boolean handled = this.remote.transact(27, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByTime(id, time);
               }

               _reply.readException();
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 28 with an int then a long.
          */
         @Override
         public DownloadInfo getSuccessedInfo(int id, long versionCode) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  4995, 224, 236, 238, 173, 240, 240, 173, 226, 237, 
                  231, 241, 236, 234, 231, 173, 240, 236, 224, 234, 
                  226, 239, 225, 226, 240, 230, 173, 231, 236, 244, 
                  237, 239, 236, 226, 231, 230, 241, 173, 231, 225, 
                  173, 202, 208, 242, 239, 199, 236, 244, 237, 239, 
                  236, 226, 231, 192, 226, 224, 235, 230, 194, 234, 
                  231, 239
               }));
               _data.writeInt(id);
               // The long versionCode is written after the int id, as case 28 reads them.
               _data.writeLong(versionCode);
               boolean handled = this.remote.transact(28, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getSuccessedInfo(id, versionCode);
               }

               _reply.readException();
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 29 with a single int.
          */
         @Override
         public DownloadInfo getLastInfo(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  15865, 154, 150, 148, 215, 138, 138, 215, 152, 151, 
                  157, 139, 150, 144, 157, 215, 138, 150, 154, 144, 
                  152, 149, 155, 152, 138, 156, 215, 157, 150, 142, 
                  151, 149, 150, 152, 157, 156, 139, 215, 157, 155, 
                  215, 176, 170, 136, 149, 189, 150, 142, 151, 149, 
                  150, 152, 157, 186, 152, 154, 145, 156, 184, 144, 
                  157, 149
               }));
               _data.writeInt(id);
               // Code 29 must match the onTransact case that calls getLastInfo.
               boolean handled = this.remote.transact(29, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getLastInfo(id);
               }

               _reply.readException();
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 30 with a single int.
          */
         @Override
         public DownloadInfo getInfoByIdFast(int id) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            DownloadInfo result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  51695, 140, 128, 130, 193, 156, 156, 193, 142, 129, 
                  139, 157, 128, 134, 139, 193, 156, 128, 140, 134, 
                  142, 131, 141, 142, 156, 138, 193, 139, 128, 152, 
                  129, 131, 128, 142, 139, 138, 157, 193, 139, 141, 
                  193, 166, 188, 158, 131, 171, 128, 152, 129, 131, 
                  128, 142, 139, 172, 142, 140, 135, 138, 174, 134, 
                  139, 131
               }));
               _data.writeInt(id);
               // Code 30 must match the onTransact case that calls getInfoByIdFast.
               boolean handled = this.remote.transact(30, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().getInfoByIdFast(id);
               }

               _reply.readException();
               if (_reply.readInt() != 0) {
                  DownloadInfo _result = DownloadInfo.CREATOR.createFromParcel(_reply);
                  return _result;
               }

               result = null;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 31 with only the token and decodes a boolean reply.
          */
         @Override
         public boolean isAnyRunning() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  7247, 44, 32, 34, 97, 60, 60, 97, 46, 33, 
                  43, 61, 32, 38, 43, 97, 60, 32, 44, 38, 
                  46, 35, 45, 46, 60, 42, 97, 43, 32, 56, 
                  33, 35, 32, 46, 43, 42, 61, 97, 43, 45, 
                  97, 6, 28, 62, 35, 11, 32, 56, 33, 35, 
                  32, 46, 43, 12, 46, 44, 39, 42, 14, 38, 
                  43, 35
               }));
               boolean handled = this.remote.transact(31, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().isAnyRunning();
               }

               _reply.readException();
               boolean _result;
               // A nonzero reply int means true.
               if (_reply.readInt() != 0) {
                  _result = true;
               } else {
                  _result = false;
               }

               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 32 with only the token and decodes a boolean reply.
          */
         @Override
         public boolean isAllSuccessed() throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            boolean result;
            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  60877, 174, 162, 160, 227, 190, 190, 227, 172, 163, 
                  169, 191, 162, 164, 169, 227, 190, 162, 174, 164, 
                  172, 161, 175, 172, 190, 168, 227, 169, 162, 186, 
                  163, 161, 162, 172, 169, 168, 191, 227, 169, 175, 
                  227, 132, 158, 188, 161, 137, 162, 186, 163, 161, 
                  162, 172, 169, 142, 172, 174, 165, 168, 140, 164, 
                  169, 161
               }));
               boolean handled = this.remote.transact(32, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  return IDownloadManager.Stub.getDefaultImpl().isAllSuccessed();
               }

               _reply.readException();
               boolean _result;
               // A nonzero reply int means true.
               if (_reply.readInt() != 0) {
                  _result = true;
               } else {
                  _result = false;
               }

               result = _result;
            } finally {
               _reply.recycle();
               _data.recycle();
            }

            return result;
         }

         /**
          * Sends code 33 with a record argument and no result.
          */
         @Override
         public void updateInfo(DownloadInfo info) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  35814, 133, 137, 139, 200, 149, 149, 200, 135, 136, 
                  130, 148, 137, 143, 130, 200, 149, 137, 133, 143, 
                  135, 138, 132, 135, 149, 131, 200, 130, 137, 145, 
                  136, 138, 137, 135, 130, 131, 148, 200, 130, 132, 
                  200, 175, 181, 151, 138, 162, 137, 145, 136, 138, 
                  137, 135, 130, 165, 135, 133, 142, 131, 167, 143, 
                  130, 138
               }));
               // Same 1/0 marker and flag 0 encoding as removeInfo.
               if (info != null) {
                  _data.writeInt(1);
                  info.writeToParcel(_data, 0);
               } else {
                  _data.writeInt(0);
               }

               boolean handled = this.remote.transact(33, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().updateInfo(info);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 34 with an int id and a list of chunks.
          */
         @Override
         public void updateChunks(int id, List<DownloadChunk> chunks) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  36238, 237, 225, 227, 160, 253, 253, 160, 239, 224, 
                  234, 252, 225, 231, 234, 160, 253, 225, 237, 231, 
                  239, 226, 236, 239, 253, 235, 160, 234, 225, 249, 
                  224, 226, 225, 239, 234, 235, 252, 160, 234, 236, 
                  160, 199, 221, 255, 226, 202, 225, 249, 224, 226, 
                  225, 239, 234, 205, 239, 237, 230, 235, 207, 231, 
                  234, 226
               }));
               _data.writeInt(id);
               // writeTypedList writes the size, or -1 for a null list, then each chunk behind its
               // own presence marker. onTransact rebuilds the list with createTypedArrayList.
               _data.writeTypedList(chunks);
               boolean handled = this.remote.transact(34, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().updateChunks(id, chunks);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 35. It uses the same encoding as updateChunks, under a different code.
          */
         @Override
         public void addChunks(int id, List<DownloadChunk> chunks) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  7940, 103, 107, 105, 42, 119, 119, 42, 101, 106, 
                  96, 118, 107, 109, 96, 42, 119, 107, 103, 109, 
                  101, 104, 102, 101, 119, 97, 42, 96, 107, 115, 
                  106, 104, 107, 101, 96, 97, 118, 42, 96, 102, 
                  42, 77, 87, 117, 104, 64, 107, 115, 106, 104, 
                  107, 101, 96, 71, 101, 103, 108, 97, 69, 109, 
                  96, 104
               }));
               _data.writeInt(id);
               // The list is written after the id, so the receiver reads the int first and the
               // list second.
               _data.writeTypedList(chunks);
               boolean handled = this.remote.transact(35, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  IDownloadManager.Stub.getDefaultImpl().addChunks(id, chunks);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }

         /**
          * Sends code 36, carrying the callback as a binder rather than as parcelled data.
          */
         @Override
         public void registerListener(ChunkLoadCallback callback) throws RemoteException {
            Parcel _data = Parcel.obtain();
            Parcel _reply = Parcel.obtain();

            try {
               _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{
                  36708, 7, 11, 9, 74, 23, 23, 74, 5, 10, 
                  0, 22, 11, 13, 0, 74, 23, 11, 7, 13, 
                  5, 8, 6, 5, 23, 1, 74, 0, 11, 19, 
                  10, 8, 11, 5, 0, 1, 22, 74, 0, 6, 
                  74, 45, 55, 21, 8, 32, 11, 19, 10, 8, 
                  11, 5, 0, 39, 5, 7, 12, 1, 37, 13, 
                  0, 8
               }));
               // Only the callback's binder crosses, or null when no callback is given. The
               // receiver gets a handle through which it can call back into this process.
               _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
               boolean handled = this.remote.transact(36, _data, _reply, 0);
               if (!handled && IDownloadManager.Stub.getDefaultImpl() != null) {
                  // The fallback receives the original callback object, not its binder.
                  IDownloadManager.Stub.getDefaultImpl().registerListener(callback);
                  return;
               }

               _reply.readException();
            } finally {
               _reply.recycle();
               _data.recycle();
            }

         }
      }
   }
}
