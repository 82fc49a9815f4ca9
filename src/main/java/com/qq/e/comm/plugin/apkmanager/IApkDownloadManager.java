/*
 * Carries download-task operations across an Android Binder boundary using the Stub/Proxy pattern:
 * an interface of 18 remote calls, a Stub that a service subclasses to implement them, and a Proxy
 * that clients get back. A client turns an IBinder into an implementation through
 * Stub.asInterface. That call returns the local Stub object when the binder lives in the caller's
 * process and otherwise wraps the binder in a Proxy. Each Proxy method writes an interface token
 * and its arguments into a Parcel, sends them under a fixed transaction code and reads the reply.
 * Stub.onTransact undoes those steps on the service side and calls the subclass's method. Both
 * sides must agree on the transaction codes, the descriptor string, and the exact order and
 * encoding of every parcel field, because nothing else in the parcel identifies the data.
 */
package com.qq.e.comm.plugin.apkmanager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.common.decrypt_string;

import java.util.List;

/**
 * Every method declares RemoteException because the call may cross processes. Through a Proxy,
 * each ApkDownloadTask argument is flattened into a Parcel and rebuilt on the other side, so the
 * callee works on a copy and changes it makes to that task do not reach the caller's object. When
 * asInterface returns the local Stub instead, the caller's own object is passed straight through.
 */
public interface IApkDownloadManager extends IInterface {
  int addTask(ApkDownloadTask apkDownloadTask) throws RemoteException;

  int addTaskByUrl(String url) throws RemoteException;

  /**
   * Crosses the wire as two ints followed by a long, in the order taskId, progress, totalSize. The
   * Proxy writes and onTransact reads them in that order, so reordering the parameters on one side
   * only would silently scramble the values.
   */
  boolean updateProgress(int taskId, int progress, long totalSize) throws RemoteException;

  /**
   * A null taskInfo is allowed on the wire: it is sent as a 0 presence marker and arrives as null.
   * isUpdate travels as the int 1 or 0, placed after the task.
   */
  boolean updateTask(ApkDownloadTask taskInfo, boolean isUpdate) throws RemoteException;

  /**
   * delTaskFlag is passed through unchanged as an int after the url; the transport layer here
   * gives it no meaning of its own.
   */
  boolean pauseTask(String url, int delTaskFlag) throws RemoteException;

  int queryTaskState(String url, int flag) throws RemoteException;

  /**
   * Over a Proxy the list comes back as a typed list rebuilt from the reply, so the caller
   * receives new ApkDownloadTask objects rather than the service's own instances.
   */
  List<ApkDownloadTask> getPendingTasks() throws RemoteException;

  boolean cancelTask(ApkDownloadTask taskInfo) throws RemoteException;

  boolean hasTask(String url) throws RemoteException;

  /**
   * May return null; over a Proxy the null survives the round trip as a 0 presence marker in the
   * reply.
   */
  ApkDownloadTask getTaskByUrl(String url) throws RemoteException;

  List<ApkDownloadTask> getRunningTasks() throws RemoteException;

  boolean resumeTask(ApkDownloadTask taskInfo) throws RemoteException;

  int getTaskState(ApkDownloadTask taskInfo) throws RemoteException;

  int getTaskStateByUrl(String url) throws RemoteException;

  List<ApkDownloadTask> getAllTasks() throws RemoteException;

  boolean deleteTask(int id) throws RemoteException;

  boolean isTaskCompleted(int taskId) throws RemoteException;

  ApkDownloadTask getTaskById(int taskId) throws RemoteException;

  public static abstract class Stub extends Binder implements IApkDownloadManager {
    /**
     * One code per interface method, numbered 1 through 18 with each value used exactly once. The
     * Proxy sends the same constant that onTransact switches on, so renumbering any of them breaks
     * clients built against the old numbers. All values lie in the user range that starts at
     * IBinder.FIRST_CALL_TRANSACTION, which is 1.
     */
    static final int TRANSACTION_addTask = 8;

    static final int TRANSACTION_addTaskByUrl = 2;

    static final int TRANSACTION_cancelTask = 16;

    static final int TRANSACTION_deleteTask = 12;

    static final int TRANSACTION_getAllTasks = 3;

    static final int TRANSACTION_getPendingTasks = 5;

    static final int TRANSACTION_getRunningTasks = 4;

    static final int TRANSACTION_getTaskById = 7;

    static final int TRANSACTION_getTaskByUrl = 6;

    static final int TRANSACTION_getTaskState = 9;

    static final int TRANSACTION_getTaskStateByUrl = 1;

    static final int TRANSACTION_hasTask = 14;

    static final int TRANSACTION_isTaskCompleted = 11;

    static final int TRANSACTION_pauseTask = 13;

    static final int TRANSACTION_queryTaskState = 10;

    static final int TRANSACTION_resumeTask = 15;

    static final int TRANSACTION_updateProgress = 18;

    static final int TRANSACTION_updateTask = 17;

    /**
     * Subclasses implement the interface methods; the constructor only registers this object as
     * the local owner of its binder.
     */
    public Stub() {
      // attachInterface records this object under the descriptor string, so a later
      // queryLocalInterface on this binder with the same string finds it. That lookup is what lets
      // asInterface skip the Proxy inside one process.
      attachInterface(this, decrypt_string.decrypt(new int[]{ 35571, 144, 156, 158, 221, 130, 130, 221, 150, 221, 144, 156, 158, 158, 221, 131, 159, 134, 148, 154, 157, 221, 146, 131, 152, 158, 146, 157, 146, 148, 150, 129, 221, 186, 183, 156, 132, 157, 159, 156, 146, 151, 160, 150, 129, 133, 154, 144, 150 }));
    }

    /**
     * A null binder gives null rather than a Proxy wrapping nothing.
     */
    public static IApkDownloadManager asInterface(IBinder obj) {
      if (obj == null)
        return null;
      // queryLocalInterface only finds an owner when the binder was created in this process and
      // registered under the string passed here, as the constructor does.
      IInterface iInterface = obj.queryLocalInterface(decrypt_string.decrypt(new int[]{ 1140, 23, 27, 25, 90, 5, 5, 90, 17, 90, 23, 27, 25, 25, 90, 4, 24, 1, 19, 29, 26, 90, 21, 4, 31, 25, 21, 26, 21, 19, 17, 6, 90, 61, 48, 27, 3, 26, 24, 27, 21, 16, 39, 17, 6, 2, 29, 23, 17 }));
      // A local hit is returned directly, so calls become plain Java calls on the caller's thread
      // with no parceling and no RemoteException in practice. A local owner of some other
      // interface fails the instanceof test and falls through to the Proxy.
      if (iInterface != null && iInterface instanceof IApkDownloadManager)
        return (IApkDownloadManager)iInterface;
      // A new Proxy is created on every call for a remote binder; nothing caches it.
      return new Proxy(obj);
    }

    /**
     * Returns the fallback implementation that each Proxy method uses when transact reports the
     * code as unhandled; it is null until Proxy.sDefaultImpl is assigned.
     */
    public static IApkDownloadManager getDefaultImpl() {
      return Proxy.sDefaultImpl;
    }

    /**
     * The Stub is itself the Binder, so handing it out gives the object that remote callers'
     * transactions arrive at.
     */
    @Override
    public IBinder asBinder() {
      return this;
    }

    @Override
    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      // The string returned here is checked by enforceInterface against the token the caller wrote
      // first. On a mismatch enforceInterface throws SecurityException before any argument is
      // read, so data meant for another interface is never parsed.
      String descriptor = decrypt_string.decrypt(new int[]{ 3569, 146, 158, 156, 223, 128, 128, 223, 148, 223, 146, 158, 156, 156, 223, 129, 157, 132, 150, 152, 159, 223, 144, 129, 154, 156, 144, 159, 144, 150, 148, 131, 223, 184, 181, 158, 134, 159, 157, 158, 144, 149, 162, 148, 131, 135, 152, 146, 148 });
      // Each case reads arguments in the same order the matching Proxy method wrote them, calls
      // the implementation, then writes writeNoException followed by the result. The Proxy relies
      // on that pair, because it calls readException before reading the value.
      switch (code) {
          // Example: a Proxy call getTaskStateByUrl(u) arrives as token then u; this case reads u,
          // calls the implementation, and replies with no-exception then the int state.
          case TRANSACTION_getTaskStateByUrl: {
              data.enforceInterface(descriptor);
              String url = data.readString();
              int state = getTaskStateByUrl(url);
              reply.writeNoException();
              reply.writeInt(state);
              return true;
          }
          case TRANSACTION_addTaskByUrl: {
              data.enforceInterface(descriptor);
              String url = data.readString();
              int result = addTaskByUrl(url);
              reply.writeNoException();
              reply.writeInt(result);
              return true;
          }
          case TRANSACTION_getAllTasks: {
              data.enforceInterface(descriptor);
              List<ApkDownloadTask> allTasks = getAllTasks();
              reply.writeNoException();
              // writeTypedList writes a length followed by each task. A null list is written as
              // length -1, which createTypedArrayList on the Proxy side turns back into null.
              reply.writeTypedList(allTasks);
              return true;
          }
          case TRANSACTION_getRunningTasks: {
              data.enforceInterface(descriptor);
              List<ApkDownloadTask> runningTasks = getRunningTasks();
              reply.writeNoException();
              reply.writeTypedList(runningTasks);
              return true;
          }
          case TRANSACTION_getPendingTasks: {
              data.enforceInterface(descriptor);
              List<ApkDownloadTask> pendingTasks = getPendingTasks();
              reply.writeNoException();
              reply.writeTypedList(pendingTasks);
              return true;
          }
          case TRANSACTION_getTaskByUrl: {
              data.enforceInterface(descriptor);
              String url = data.readString();
              ApkDownloadTask taskByUrl = getTaskByUrl(url);
              reply.writeNoException();
              // A 1 or 0 marker tells the Proxy whether a task follows. The flag 1 is
              // Parcelable.PARCELABLE_WRITE_RETURN_VALUE, which marks the object as a return
              // value.
              if (taskByUrl != null) {
                reply.writeInt(1);
                taskByUrl.writeToParcel(reply, 1);
              } else {
                reply.writeInt(0);
              }
              return true;
          }
          case TRANSACTION_getTaskById: {
              data.enforceInterface(descriptor);
              int taskId = data.readInt();
              ApkDownloadTask taskById = getTaskById(taskId);
              reply.writeNoException();
              if (taskById != null) {
                reply.writeInt(1);
                taskById.writeToParcel(reply, 1);
              } else {
                reply.writeInt(0);
              }
              return true;
          }
          case TRANSACTION_addTask: {
              data.enforceInterface(descriptor);
              ApkDownloadTask task;
              // A 0 marker means the caller passed null, so addTask receives null and the
              // implementation must cope with it. Otherwise the task is rebuilt from the fields
              // that follow.
              if (data.readInt() != 0) {
                task = ApkDownloadTask.CREATOR.createFromParcel(data);
              } else {
                task = null;
              } 
              int result = addTask(task);
              reply.writeNoException();
              reply.writeInt(result);
              return true;
          }
          case TRANSACTION_getTaskState: {
              data.enforceInterface(descriptor);
              ApkDownloadTask task;
              if (data.readInt() != 0) {
                task = ApkDownloadTask.CREATOR.createFromParcel(data);
              } else {
                task = null;
              } 
              int state = getTaskState(task);
              reply.writeNoException();
              reply.writeInt(state);
              return true;
          }
          case TRANSACTION_queryTaskState: {
              data.enforceInterface(descriptor);
              String url = data.readString();
              int flag = data.readInt();
              int state = queryTaskState(url, flag);
              reply.writeNoException();
              reply.writeInt(state);
              return true;
          }
          case TRANSACTION_isTaskCompleted: {
              data.enforceInterface(descriptor);
              int taskId = data.readInt();
              boolean completed = isTaskCompleted(taskId);
              reply.writeNoException();
              // Booleans travel as the int 1 or 0; the Proxy treats any non-zero value as true.
              reply.writeInt(completed ? 1 : 0);
              return true;
          }
          case TRANSACTION_deleteTask: {
              data.enforceInterface(descriptor);
              int id = data.readInt();
              boolean _boolean = deleteTask(id);
              reply.writeNoException();
              reply.writeInt(_boolean ? 1 : 0);
              return true;
          }
          case TRANSACTION_pauseTask: {
              data.enforceInterface(descriptor);
              String url = data.readString();
              int delTaskFlag = data.readInt();
              boolean _boolean = pauseTask(url, delTaskFlag);
              reply.writeNoException();
              reply.writeInt(_boolean ? 1 : 0);
              return true;
          }
          case TRANSACTION_hasTask: {
              data.enforceInterface(descriptor);
              String url = data.readString();
              boolean _boolean = hasTask(url);
              reply.writeNoException();
              reply.writeInt(_boolean ? 1 : 0);
              return true;
          }
          case TRANSACTION_resumeTask: {
              data.enforceInterface(descriptor);
              ApkDownloadTask task;
              if (data.readInt() != 0) {
                task = ApkDownloadTask.CREATOR.createFromParcel(data);
              } else {
                task = null;
              } 
              boolean _boolean = resumeTask(task);
              reply.writeNoException();
              reply.writeInt(_boolean ? 1 : 0);
              return true;
          }
          case TRANSACTION_cancelTask: {
              data.enforceInterface(descriptor);
              ApkDownloadTask task;
              if (data.readInt() != 0) {
                task = ApkDownloadTask.CREATOR.createFromParcel(data);
              } else {
                task = null;
              } 
              boolean _boolean = cancelTask(task);
              reply.writeNoException();
              reply.writeInt(_boolean ? 1 : 0);
              return true;
          }
          case TRANSACTION_updateTask: {
              data.enforceInterface(descriptor);
              ApkDownloadTask task;
              // The task and its presence marker come first, so they must be read before the
              // isUpdate int that the Proxy writes after them.
              if (data.readInt() != 0) {
                task = ApkDownloadTask.CREATOR.createFromParcel(data);
              } else {
                task = null;
              } 
              boolean isUpdate;
              // Example: updateTask(t, true) with t non-null arrives as token, 1, t's fields, 1.
              // The first readInt gives 1 and t is rebuilt, then this readInt gives 1 and isUpdate
              // is true.
              if (data.readInt() != 0) {
                isUpdate = true;
              } else {
                isUpdate = false;
              } 
              boolean _boolean = updateTask(task, isUpdate);
              reply.writeNoException();
              reply.writeInt(_boolean ? 1 : 0);
              return true;
          }
          case TRANSACTION_updateProgress: {
              data.enforceInterface(descriptor);
              // Read order int, int, long must match the Proxy's writeInt, writeInt, writeLong.
              // Reading the long as an int would misalign every later field.
              int taskId = data.readInt();
              int progress = data.readInt();
              long totalSize = data.readLong();
              boolean _boolean = updateProgress(taskId, progress, totalSize);
              reply.writeNoException();
              reply.writeInt(_boolean ? 1 : 0);
              return true;
          }
          // 1598968902 is the value of IBinder.INTERFACE_TRANSACTION, which the framework sends to
          // ask a binder for its descriptor. No enforceInterface happens here, because the asker
          // does not yet know the descriptor, and the reply carries only the string, with no
          // exception header.
          case 1598968902:
              reply.writeString(descriptor);
              return true;
          // Unknown codes go to Binder, which handles the framework's own codes and otherwise
          // returns false. Over a Proxy, false is what triggers the default-implementation
          // fallback.
          default:
              return super.onTransact(code, data, reply, flags);
      } 
    }

    /**
     * Client-side implementation that forwards each call to the remote binder. Calls pass flag 0
     * rather than FLAG_ONEWAY to transact, so each one blocks the calling thread until the service
     * replies.
     */
    private static class Proxy implements IApkDownloadManager {
      /**
       * Fallback used by every Proxy method when transact returns false. It is shared by all Proxy
       * instances because it is static, and it is read through Stub.getDefaultImpl.
       */
      public static IApkDownloadManager sDefaultImpl;

      /**
       * The binder that all transactions are sent to; it is set once in the constructor and never
       * replaced.
       */
      private IBinder remote;

      Proxy(IBinder remote) {
        this.remote = remote;
      }

      @Override
      public IBinder asBinder() {
        // Returns the wrapped remote binder, not the Proxy, so passing this object to another
        // Binder call or to linkToDeath refers to the service itself.
        return this.remote;
      }

      @Override
      public int getTaskStateByUrl(String url) throws RemoteException {
        // Both parcels come from a shared pool and must go back through recycle in the finally
        // block. Reusing either one after recycle would corrupt another caller's data.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          // The token must be the first thing written, because the Stub's enforceInterface reads
          // it before any argument. Its string must match the Stub's descriptor or the service
          // rejects the call.
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 28290, 225, 237, 239, 172, 243, 243, 172, 231, 172, 225, 237, 239, 239, 172, 242, 238, 247, 229, 235, 236, 172, 227, 242, 233, 239, 227, 236, 227, 229, 231, 240, 172, 203, 198, 237, 245, 236, 238, 237, 227, 230, 209, 231, 240, 244, 235, 225, 231 }));
          _data.writeString(url);
          // transact returns false only when the receiver did not handle the code. In that case,
          // if a default implementation is set, the same call is repeated on it locally and the
          // reply parcel is ignored.
          if (!this.remote.transact(Stub.TRANSACTION_getTaskStateByUrl, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().getTaskStateByUrl(url);
          // readException rethrows any exception the service side reported in place of
          // writeNoException, so a failure surfaces here before the result is read.
          _reply.readException();
          return _reply.readInt();
        } finally {
          // Recycling happens on every exit path, including exceptions and the fallback return.
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public int addTaskByUrl(String url) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 64053, 86, 90, 88, 27, 68, 68, 27, 80, 27, 86, 90, 88, 88, 27, 69, 89, 64, 82, 92, 91, 27, 84, 69, 94, 88, 84, 91, 84, 82, 80, 71, 27, 124, 113, 90, 66, 91, 89, 90, 84, 81, 102, 80, 71, 67, 92, 86, 80 }));
          _data.writeString(url);
          if (!this.remote.transact(Stub.TRANSACTION_addTaskByUrl, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().addTaskByUrl(url);
          _reply.readException();
          return _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        }
      }

      @Override
      public List<ApkDownloadTask> getAllTasks() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          List<ApkDownloadTask> _result;
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 63017, 74, 70, 68, 7, 88, 88, 7, 76, 7, 74, 70, 68, 68, 7, 89, 69, 92, 78, 64, 71, 7, 72, 89, 66, 68, 72, 71, 72, 78, 76, 91, 7, 96, 109, 70, 94, 71, 69, 70, 72, 77, 122, 76, 91, 95, 64, 74, 76 }));
          if (!this.remote.transact(Stub.TRANSACTION_getAllTasks, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
            _result = Stub.getDefaultImpl().getAllTasks();
            return _result;
          } 
          _reply.readException();
          // createTypedArrayList reads the length and rebuilds each task through CREATOR; a length
          // of -1 yields null rather than an empty list.
          _result = _reply.createTypedArrayList(ApkDownloadTask.CREATOR);
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public List<ApkDownloadTask> getRunningTasks() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          List<ApkDownloadTask> _result;
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 45369, 90, 86, 84, 23, 72, 72, 23, 92, 23, 90, 86, 84, 84, 23, 73, 85, 76, 94, 80, 87, 23, 88, 73, 82, 84, 88, 87, 88, 94, 92, 75, 23, 112, 125, 86, 78, 87, 85, 86, 88, 93, 106, 92, 75, 79, 80, 90, 92 }));
          if (!this.remote.transact(Stub.TRANSACTION_getRunningTasks, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
            _result = Stub.getDefaultImpl().getRunningTasks();
            return _result;
          } 
          _reply.readException();
          _result = _reply.createTypedArrayList(ApkDownloadTask.CREATOR);
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public List<ApkDownloadTask> getPendingTasks() throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          List<ApkDownloadTask> _result;
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 43236, 135, 139, 137, 202, 149, 149, 202, 129, 202, 135, 139, 137, 137, 202, 148, 136, 145, 131, 141, 138, 202, 133, 148, 143, 137, 133, 138, 133, 131, 129, 150, 202, 173, 160, 139, 147, 138, 136, 139, 133, 128, 183, 129, 150, 146, 141, 135, 129 }));
          if (!this.remote.transact(Stub.TRANSACTION_getPendingTasks, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
            _result = Stub.getDefaultImpl().getPendingTasks();
            return _result;
          } 
          _reply.readException();
          _result = _reply.createTypedArrayList(ApkDownloadTask.CREATOR);
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public ApkDownloadTask getTaskByUrl(String url) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          ApkDownloadTask _result;
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 31328, 3, 15, 13, 78, 17, 17, 78, 5, 78, 3, 15, 13, 13, 78, 16, 12, 21, 7, 9, 14, 78, 1, 16, 11, 13, 1, 14, 1, 7, 5, 18, 78, 41, 36, 15, 23, 14, 12, 15, 1, 4, 51, 5, 18, 22, 9, 3, 5 }));
          _data.writeString(url);
          if (!this.remote.transact(Stub.TRANSACTION_getTaskByUrl, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
            _result = Stub.getDefaultImpl().getTaskByUrl(url);
            return _result;
          } 
          _reply.readException();
          // Example: if the service's getTaskByUrl returns null, the reply holds no-exception then
          // 0, so this readInt gives 0 and the method returns null without touching CREATOR.
          if (_reply.readInt() != 0) {
            _result = ApkDownloadTask.CREATOR.createFromParcel(_reply);
          } else {
            _result = null;
          } 
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public ApkDownloadTask getTaskById(int taskId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          ApkDownloadTask _result;
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 45271, 180, 184, 186, 249, 166, 166, 249, 178, 249, 180, 184, 186, 186, 249, 167, 187, 162, 176, 190, 185, 249, 182, 167, 188, 186, 182, 185, 182, 176, 178, 165, 249, 158, 147, 184, 160, 185, 187, 184, 182, 179, 132, 178, 165, 161, 190, 180, 178 }));
          _data.writeInt(taskId);
          if (!this.remote.transact(Stub.TRANSACTION_getTaskById, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
            _result = Stub.getDefaultImpl().getTaskById(taskId);
            return _result;
          } 
          _reply.readException();
          if (_reply.readInt() != 0) {
            _result = ApkDownloadTask.CREATOR.createFromParcel(_reply);
          } else {
            _result = null;
          } 
          return _result;
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public int addTask(ApkDownloadTask apkDownloadTask) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 8907, 168, 164, 166, 229, 186, 186, 229, 174, 229, 168, 164, 166, 166, 229, 187, 167, 190, 172, 162, 165, 229, 170, 187, 160, 166, 170, 165, 170, 172, 174, 185, 229, 130, 143, 164, 188, 165, 167, 164, 170, 175, 152, 174, 185, 189, 162, 168, 174 }));
          // The 1 or 0 presence marker lets a null task cross the wire. Flag 0 is used because
          // this is an argument, not a return value.
          if (apkDownloadTask != null) {
            _data.writeInt(1);
            apkDownloadTask.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          } 
          if (!this.remote.transact(Stub.TRANSACTION_addTask, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().addTask(apkDownloadTask); 
          _reply.readException();
          return _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public int getTaskState(ApkDownloadTask apkDownloadTask) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 25434, 57, 53, 55, 116, 43, 43, 116, 63, 116, 57, 53, 55, 55, 116, 42, 54, 47, 61, 51, 52, 116, 59, 42, 49, 55, 59, 52, 59, 61, 63, 40, 116, 19, 30, 53, 45, 52, 54, 53, 59, 62, 9, 63, 40, 44, 51, 57, 63 }));
          if (apkDownloadTask != null) {
            _data.writeInt(1);
            apkDownloadTask.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          } 
          if (!this.remote.transact(Stub.TRANSACTION_getTaskState, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().getTaskState(apkDownloadTask); 
          _reply.readException();
          return _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public int queryTaskState(String url, int flag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 43345, 50, 62, 60, 127, 32, 32, 127, 52, 127, 50, 62, 60, 60, 127, 33, 61, 36, 54, 56, 63, 127, 48, 33, 58, 60, 48, 63, 48, 54, 52, 35, 127, 24, 21, 62, 38, 63, 61, 62, 48, 53, 2, 52, 35, 39, 56, 50, 52 }));
          _data.writeString(url);
          _data.writeInt(flag);
          if (!this.remote.transact(Stub.TRANSACTION_queryTaskState, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().queryTaskState(url, flag); 
          _reply.readException();
          return _reply.readInt();
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean isTaskCompleted(int taskId) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 56109, 78, 66, 64, 3, 92, 92, 3, 72, 3, 78, 66, 64, 64, 3, 93, 65, 88, 74, 68, 67, 3, 76, 93, 70, 64, 76, 67, 76, 74, 72, 95, 3, 100, 105, 66, 90, 67, 65, 66, 76, 73, 126, 72, 95, 91, 68, 78, 72 }));
          _data.writeInt(taskId);
          if (!this.remote.transact(Stub.TRANSACTION_isTaskCompleted, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().isTaskCompleted(taskId); 
          _reply.readException();
          // Any non-zero int reads as true, matching the Stub's 1 or 0 encoding.
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean deleteTask(int id) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 28978, 81, 93, 95, 28, 67, 67, 28, 87, 28, 81, 93, 95, 95, 28, 66, 94, 71, 85, 91, 92, 28, 83, 66, 89, 95, 83, 92, 83, 85, 87, 64, 28, 123, 118, 93, 69, 92, 94, 93, 83, 86, 97, 87, 64, 68, 91, 81, 87 }));
          _data.writeInt(id);
          if (!this.remote.transact(Stub.TRANSACTION_deleteTask, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().deleteTask(id); 
          _reply.readException();
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean pauseTask(String url, int delTaskFlag) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 49391, 140, 128, 130, 193, 158, 158, 193, 138, 193, 140, 128, 130, 130, 193, 159, 131, 154, 136, 134, 129, 193, 142, 159, 132, 130, 142, 129, 142, 136, 138, 157, 193, 166, 171, 128, 152, 129, 131, 128, 142, 139, 188, 138, 157, 153, 134, 140, 138 }));
          _data.writeString(url);
          // url is written before delTaskFlag because the Stub reads the string first.
          _data.writeInt(delTaskFlag);
          if (!this.remote.transact(Stub.TRANSACTION_pauseTask, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().pauseTask(url, delTaskFlag); 
          _reply.readException();
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean hasTask(String url) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 4779, 200, 196, 198, 133, 218, 218, 133, 206, 133, 200, 196, 198, 198, 133, 219, 199, 222, 204, 194, 197, 133, 202, 219, 192, 198, 202, 197, 202, 204, 206, 217, 133, 226, 239, 196, 220, 197, 199, 196, 202, 207, 248, 206, 217, 221, 194, 200, 206 }));
          _data.writeString(url);
          if (!this.remote.transact(Stub.TRANSACTION_hasTask, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().hasTask(url); 
          _reply.readException();
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean resumeTask(ApkDownloadTask apkDownloadTask) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 12057, 122, 118, 116, 55, 104, 104, 55, 124, 55, 122, 118, 116, 116, 55, 105, 117, 108, 126, 112, 119, 55, 120, 105, 114, 116, 120, 119, 120, 126, 124, 107, 55, 80, 93, 118, 110, 119, 117, 118, 120, 125, 74, 124, 107, 111, 112, 122, 124 }));
          if (apkDownloadTask != null) {
            _data.writeInt(1);
            apkDownloadTask.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          } 
          if (!this.remote.transact(Stub.TRANSACTION_resumeTask, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().resumeTask(apkDownloadTask); 
          _reply.readException();
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean cancelTask(ApkDownloadTask apkDownloadTask) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 28184, 123, 119, 117, 54, 105, 105, 54, 125, 54, 123, 119, 117, 117, 54, 104, 116, 109, 127, 113, 118, 54, 121, 104, 115, 117, 121, 118, 121, 127, 125, 106, 54, 81, 92, 119, 111, 118, 116, 119, 121, 124, 75, 125, 106, 110, 113, 123, 125 }));
          if (apkDownloadTask != null) {
            _data.writeInt(1);
            apkDownloadTask.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          } 
          if (!this.remote.transact(Stub.TRANSACTION_cancelTask, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().cancelTask(apkDownloadTask); 
          _reply.readException();
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean updateTask(ApkDownloadTask taskInfo, boolean isUpdate) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 44075, 72, 68, 70, 5, 90, 90, 5, 78, 5, 72, 68, 70, 70, 5, 91, 71, 94, 76, 66, 69, 5, 74, 91, 64, 70, 74, 69, 74, 76, 78, 89, 5, 98, 111, 68, 92, 69, 71, 68, 74, 79, 120, 78, 89, 93, 66, 72, 78 }));
          if (taskInfo != null) {
            _data.writeInt(1);
            taskInfo.writeToParcel(_data, 0);
          } else {
            _data.writeInt(0);
          } 
          // isUpdate goes after the task and its marker. Example: updateTask(null, false) sends
          // token, 0, 0, and the Stub receives a null task with isUpdate false.
          _data.writeInt(isUpdate ? 1 : 0);
          if (!this.remote.transact(Stub.TRANSACTION_updateTask, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().updateTask(taskInfo, isUpdate); 
          _reply.readException();
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }

      @Override
      public boolean updateProgress(int taskId, int progress, long totalSize) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
          _data.writeInterfaceToken(decrypt_string.decrypt(new int[]{ 27355, 184, 180, 182, 245, 170, 170, 245, 190, 245, 184, 180, 182, 182, 245, 171, 183, 174, 188, 178, 181, 245, 186, 171, 176, 182, 186, 181, 186, 188, 190, 169, 245, 146, 159, 180, 172, 181, 183, 180, 186, 191, 136, 190, 169, 173, 178, 184, 190 }));
          // Writes int, int, long in parameter order to match the Stub's reads. totalSize needs
          // the long slot because it is declared long.
          _data.writeInt(taskId);
          _data.writeInt(progress);
          _data.writeLong(totalSize);
          if (!this.remote.transact(Stub.TRANSACTION_updateProgress, _data, _reply, 0) && Stub.getDefaultImpl() != null)
            return Stub.getDefaultImpl().updateProgress(taskId, progress, totalSize); 
          _reply.readException();
          return (_reply.readInt() != 0);
        } finally {
          _reply.recycle();
          _data.recycle();
        } 
      }
    }
  }
}
