/*
 * Manages a connection to a bound Android service for review requests. zzp records a completion
 * source, counts the request and posts a zzm runnable to a background handler shared per service
 * name. The static zzm(request, task) then binds the service on first use, queues tasks while the
 * bind is pending, and runs them at once when the service interface is present. Completion sources
 * are kept in a set guarded by zzg, so any still pending can be failed with a RemoteException when
 * the binder dies or the binding is released. zzr decrements the request count and posts an unbind
 * task once the count falls to zero.
 */
package com.google.android.play.core.review.internal;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.common.decrypt_string;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

public final class zzt {

    /**
     * Maps each service name to its Handler and is shared by every instance in the process, so
     * clients with the same name share one background thread. Access is synchronized on the map
     * itself.
     */
    private static final Map zza = new HashMap();
    /**
     * Lock for zzf and for the request counter checks in zzp and zzr.
     */
    private final Object zzg;
    /**
     * Service name, used as the handler map key, the handler thread name and the prefix of the
     * RemoteException message.
     */
    private final String zzd;
    private final Intent zzi;
    private final zzi zzc;
    private final Context zzb;
    private final IBinder.DeathRecipient zzk;
    /**
     * Tasks waiting while a bind is in progress. The list is cleared after its tasks are failed.
     */
    private final List zze;
    /**
     * Completion sources of requests still in flight. An entry leaves the set when its task
     * completes or through zzr, and any entries left are failed by zzt().
     */
    private final Set zzf;
    private final com.google.android.play.core.review.zze zzo;
    private final WeakReference zzj;
    /**
     * Number of requests started by zzp and not yet ended by zzr. It decides when to unbind.
     */
    private final AtomicInteger zzl;
    /**
     * True from the bindService call until the bind fails or zzn tears the binding down.
     */
    private boolean zzh;
    private ServiceConnection zzm;
    /**
     * Remote service interface, null until set through zzk and cleared again on teardown.
     */
    private IInterface zzn;

    public zzt(Context context, zzi logger, String name, Intent bindIntent, com.google.android.play.core.review.zze callback, zzo listener, byte[] unused) {
        this.zze = new ArrayList();
        this.zzf = new HashSet();
        this.zzg = new Object();
        zzt client = this;
        // Runs when the remote service's process dies. Each queued task gets the service-died
        // exception and the queue is emptied. Then every tracked completion source fails through
        // zzt().
        this.zzk = () -> {
            zzi clientLogger = client.zzc;
            String message = decrypt_string.decrypt(new int[]{13786, 168, 191, 170, 181, 168, 174, 152, 179, 180, 190, 191, 168, 158, 191, 187, 174, 178});
            Object[] args = new Object[0];
            clientLogger.zzd(message, args);
            zzo deathListener = (zzo) client.zzj.get();
            if (deathListener != null) {
                zzi logger3 = client.zzc;
                String message3 = decrypt_string.decrypt(new int[]{50812, 31, 29, 16, 16, 21, 18, 27, 92, 19, 18, 62, 21, 18, 24, 25, 14, 56, 21, 25, 24});
                Object[] args3 = new Object[0];
                logger3.zzd(message3, args3);
                deathListener.zza();
            } else {
                zzi logger2 = client.zzc;
                String message2 = decrypt_string.decrypt(new int[]{42761, 44, 122, 41, 51, 41, 75, 96, 103, 109, 108, 123, 41, 97, 104, 122, 41, 109, 96, 108, 109, 39});
                String serviceName = client.zzd;
                Object[] args2 = {serviceName};
                logger2.zzd(message2, args2);
                for (zzj request : (List<zzj>) client.zze) {
                    request.zzc(client.zzs());
                }
                client.zze.clear();
            }
            client.zzt();
        };
        this.zzl = new AtomicInteger(0);
        this.zzb = context;
        this.zzc = logger;
        this.zzd = decrypt_string.decrypt(new int[]{10031, 76, 64, 66, 1, 72, 64, 64, 72, 67, 74, 1, 78, 65, 75, 93, 64, 70, 75, 1, 73, 70, 65, 92, 68, 86, 1, 70, 65, 78, 95, 95, 93, 74, 89, 70, 74, 88, 92, 74, 93, 89, 70, 76, 74, 1, 102, 65, 110, 95, 95, 125, 74, 89, 70, 74, 88, 124, 74, 93, 89, 70, 76, 74});
        this.zzi = bindIntent;
        this.zzo = callback;
        this.zzj = new WeakReference(null);
    }

    /**
     * Static accessors that let zzn, zzs and the other helper classes in this package read and
     * reset private state.
     */
    static Context zza(zzt request) {
        return request.zzb;
    }

    static ServiceConnection zzb(zzt request) {
        return request.zzm;
    }

    static IInterface zzd(zzt request) {
        return request.zzn;
    }

    static zzi zzf(zzt request) {
        return request.zzc;
    }

    static List zzg(zzt request) {
        return request.zze;
    }

    static com.google.android.play.core.review.zze zzh(zzt request) {
        return request.zzo;
    }

    static void zzi(zzt request, ServiceConnection connection) {
        request.zzm = null;
    }

    static void zzj(zzt request, boolean bound) {
        request.zzh = false;
    }

    static void zzk(zzt request, IInterface service) {
        request.zzn = service;
    }

    /**
     * Fails every tracked completion source. zzn calls it after teardown.
     */
    static void zzl(zzt request) {
        request.zzt();
    }

    /**
     * Decides what to do with a task on the handler thread. With no service and no bind pending,
     * it queues the task and starts binding. If a bind is pending, it only queues the task. If the
     * service is present, it runs the task immediately.
     */
    static void zzm(zzt request, zzj task) {
        if (request.zzn == null && !request.zzh) {
            zzi logger = request.zzc;
            String message = decrypt_string.decrypt(new int[]{9896, 225, 198, 193, 220, 193, 201, 220, 205, 136, 202, 193, 198, 204, 193, 198, 207, 136, 220, 199, 136, 220, 192, 205, 136, 219, 205, 218, 222, 193, 203, 205, 134});
            Object[] args = new Object[0];
            logger.zzd(message, args);
            // The task is queued before bindService, so it waits in zze until the connection is
            // made.
            request.zze.add(task);
            zzs connection = new zzs(request, null);
            request.zzm = connection;
            request.zzh = true;
            // Context.BIND_AUTO_CREATE creates the service if needed. A true
            // result means the task now waits for onServiceConnected.
            if (request.zzb.bindService(request.zzi, connection, Context.BIND_AUTO_CREATE)) {
                return;
            }
            zzi logger2 = request.zzc;
            String message2 = decrypt_string.decrypt(new int[]{42747, 189, 154, 146, 151, 158, 159, 219, 143, 148, 219, 153, 146, 149, 159, 219, 143, 148, 219, 143, 147, 158, 219, 136, 158, 137, 141, 146, 152, 158, 213});
            Object[] args2 = new Object[0];
            logger2.zzd(message2, args2);
            request.zzh = false;
            for (zzj pending : (List<zzj>) request.zze) {
                pending.zzc(new zzu());
            }
            request.zze.clear();
            return;
        }
        // The service is not connected yet but a bind is in progress, so the task waits with the
        // others.
        if (request.zzh) {
            zzi logger3 = request.zzc;
            String message3 = decrypt_string.decrypt(new int[]{57425, 6, 48, 56, 37, 56, 63, 54, 113, 37, 62, 113, 51, 56, 63, 53, 113, 37, 62, 113, 37, 57, 52, 113, 34, 52, 35, 39, 56, 50, 52, 127});
            Object[] args3 = new Object[0];
            logger3.zzd(message3, args3);
            request.zze.add(task);
        } else {
            // The service is available, so the task runs directly on this handler thread.
            task.run();
        }
    }

    /**
     * Links the death recipient to the service's binder and requires zzn to be non-null.
     * linkToDeath throws RemoteException when the remote process has already died, and that case
     * is logged at error level with the exception.
     */
    static void zzn(zzt request) {
        zzi logger = request.zzc;
        String message = decrypt_string.decrypt(new int[]{2474, 198, 195, 196, 193, 254, 197, 238, 207, 203, 222, 194});
        Object[] args = new Object[0];
        logger.zzd(message, args);
        try {
            IBinder binder = request.zzn.asBinder();
            IBinder.DeathRecipient deathRecipient = request.zzk;
            binder.linkToDeath(deathRecipient, 0);
        } catch (RemoteException e) {
            zzi logger2 = request.zzc;
            String message2 = decrypt_string.decrypt(new int[]{14545, 189, 184, 191, 186, 133, 190, 149, 180, 176, 165, 185, 241, 183, 176, 184, 189, 180, 181});
            Object[] args2 = new Object[0];
            logger2.zzc(e, message2, args2);
        }
    }

    /**
     * Undoes the link made by zzn. It requires a non-null service interface.
     */
    static void zzo(zzt request) {
        zzi logger = request.zzc;
        String message = decrypt_string.decrypt(new int[]{54043, 110, 117, 119, 114, 117, 112, 79, 116, 95, 126, 122, 111, 115});
        Object[] args = new Object[0];
        logger.zzd(message, args);
        IBinder binder = request.zzn.asBinder();
        IBinder.DeathRecipient deathRecipient = request.zzk;
        binder.unlinkToDeath(deathRecipient, 0);
    }

    /**
     * Builds a new RemoteException whose message is the service name followed by fixed text.
     */
    private final RemoteException zzs() {
        String valueOf = String.valueOf(this.zzd);
        String message = decrypt_string.decrypt(new int[]{14343, 39, 61, 39, 69, 110, 105, 99, 98, 117, 39, 111, 102, 116, 39, 99, 110, 98, 99, 41});
        String concat = valueOf.concat(message);
        return new RemoteException(concat);
    }

    /**
     * Fails each tracked source and then empties the set. trySetException leaves a source that has
     * already finished with its existing result, so a task completing at the same moment keeps its
     * outcome.
     */
    private final void zzt() {
        synchronized (this.zzg) {
            for (TaskCompletionSource taskCompletionSource : (Set<TaskCompletionSource>) this.zzf) {
                RemoteException exception = this.zzs();
                taskCompletionSource.trySetException(exception);
            }
            this.zzf.clear();
        }
    }

    /**
     * The first call for a service name starts a background-priority HandlerThread and stores a
     * Handler on its looper. Later calls from any instance with that name get the same Handler.
     */
    public final Handler zzc() {
        synchronized (zza) {
            if (!zza.containsKey(this.zzd)) {
                String name = this.zzd;
                HandlerThread handlerThread = new HandlerThread(name, android.os.Process.THREAD_PRIORITY_BACKGROUND);
                handlerThread.start();
                String name2 = this.zzd;
                Handler handler = new Handler(handlerThread.getLooper());
                zza.put(name2, handler);
            }
            String name3 = this.zzd;
            return (Handler) zza.get(name3);
        }
    }

    public final IInterface zze() {
        return this.zzn;
    }

    /**
     * Starts a request. The completion source is recorded so it can be failed if the binder dies,
     * and it removes itself from the set once its task completes by any path. The work then runs
     * on the handler thread through a zzm runnable built with request.zzb().
     */
    public final void zzp(zzj request, TaskCompletionSource taskCompletionSource) {
        synchronized (this.zzg) {
            this.zzf.add(taskCompletionSource);
            taskCompletionSource.getTask().addOnCompleteListener(task -> {
                synchronized (this.zzg) {
                    this.zzf.remove(taskCompletionSource);
                }
            });
        }
        synchronized (this.zzg) {
            // getAndIncrement returns the old count. For example, the first request sees 0 and
            // logs nothing, while a second concurrent request sees 1 and logs at debug level.
            if (this.zzl.getAndIncrement() > 0) {
                zzi logger = this.zzc;
                String message = decrypt_string.decrypt(new int[]{63476, 181, 152, 134, 145, 149, 144, 141, 212, 151, 155, 154, 154, 145, 151, 128, 145, 144, 212, 128, 155, 212, 128, 156, 145, 212, 135, 145, 134, 130, 157, 151, 145, 218});
                Object[] args = new Object[0];
                logger.zza(message, args);
            }
        }
        zzm runnable = new zzm(this, request.zzb(), request);
        zzc().post(runnable);
    }

    /**
     * Ends a request. It drops the source from the set and unbinds only when no other request
     * remains.
     */
    public final void zzr(TaskCompletionSource taskCompletionSource) {
        synchronized (this.zzg) {
            this.zzf.remove(taskCompletionSource);
        }
        synchronized (this.zzg) {
            // The get() > 0 test keeps the count from going below zero. At 0, zzr goes straight to
            // unbinding. Example: with two requests the count goes 2 to 1 and returns early; the
            // next call goes 1 to 0 and posts the unbind.
            if (this.zzl.get() > 0 && this.zzl.decrementAndGet() > 0) {
                zzi logger = this.zzc;
                String message = decrypt_string.decrypt(new int[]{25772, 224, 201, 205, 218, 197, 194, 203, 140, 216, 196, 201, 140, 207, 195, 194, 194, 201, 207, 216, 197, 195, 194, 140, 195, 220, 201, 194, 140, 202, 195, 222, 140, 195, 216, 196, 201, 222, 140, 195, 194, 203, 195, 197, 194, 203, 140, 207, 205, 192, 192, 223, 130});
                Object[] args = new Object[0];
                logger.zzd(message, args);
                return;
            }
        }
        // Unbinding is posted to the same handler, so it runs after any request tasks already
        // queued there.
        zzn unbindTask = new zzn(this);
        zzc().post(unbindTask);
    }

}
