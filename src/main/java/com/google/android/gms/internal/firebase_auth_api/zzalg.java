package com.google.android.gms.internal.firebase_auth_api;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Base of the generated messages. Each message answers the zze operation codes in its
 * zza(int, Object, Object): new instance, new builder, message info, default instance, parser,
 * memoized initialised flag. The message info (field layout) is a hidden text, so only empty
 * input can be read back; any other bytes raise zzalm.
 */
public abstract class zzalg<MessageType extends zzalg<MessageType, BuilderType>, BuilderType extends zzalg.zzb<MessageType, BuilderType>> implements zzamp {
    private static final Map<Class<?>, zzalg<?, ?>> zza_1 = new ConcurrentHashMap<>();

    protected abstract Object zza(int method, Object arg0, Object arg1);

    /** Registers the shared default instance of a message class. */
    protected static <T extends zzalg<?, ?>> void zza(Class<T> cls, T defaultInstance) {
        zza_1.put(cls, defaultInstance);
    }

    /** The message info: kept as given, the default instance, its layout text and field names. */
    protected static Object zza(zzamp defaultInstance, String info, Object[] objects) {
        return new Object[]{defaultInstance, info, objects};
    }

    @SuppressWarnings("unchecked")
    public final BuilderType zzm() {
        return (BuilderType) zza(zze.zze, null, null);
    }

    protected static <E> zzaln<E> zzp() {
        zzc<E> list = new zzc<>(new ArrayList<E>());
        list.zzb();
        return list;
    }

    protected static <E> zzaln<E> zza(zzaln<E> list) {
        return new zzc<>(new ArrayList<>(list));
    }

    protected static <T extends zzalg<T, ?>> T zza(T defaultInstance, zzajw data, zzakv extensionRegistry) throws zzalm {
        return zza(defaultInstance, data.zzb(), extensionRegistry);
    }

    @SuppressWarnings("unchecked")
    protected static <T extends zzalg<T, ?>> T zza(T defaultInstance, byte[] data, zzakv extensionRegistry) throws zzalm {
        if (data.length == 0) {
            return (T) defaultInstance.zza(zze.zzd, null, null);
        }
        throw new zzalm("Message layout of " + defaultInstance.getClass().getName() + " cannot be read");
    }

    protected static <T extends zzalg<T, ?>> T zza(T defaultInstance, InputStream input, zzakv extensionRegistry) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int read;
        while ((read = input.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
        return zza(defaultInstance, out.toByteArray(), extensionRegistry);
    }

    /** Copies every field of from into to; repeated fields get their own changeable list. */
    static void zza(Object from, Object to) {
        for (Class<?> cls = from.getClass(); cls != null && cls != zzalg.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(from);
                    if (value instanceof zzaln) {
                        value = zza((zzaln<?>) value);
                    }
                    field.set(to, value);
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Ends building: repeated fields stop taking changes. */
    static void zzb(Object message) {
        for (Class<?> cls = message.getClass(); cls != null && cls != zzalg.class; cls = cls.getSuperclass()) {
            for (Field field : cls.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(message);
                    if (value instanceof zzaln) {
                        ((zzaln<?>) value).zzb();
                    }
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Operation codes answered by zza(int, Object, Object). */
    public static final class zze {
        public static final int zza = 1;
        public static final int zzb = 2;
        public static final int zzc = 3;
        public static final int zzd = 4;
        public static final int zze = 5;
        public static final int zzf = 6;
        public static final int zzg = 7;
        private static final int[] zzh = {zza, zzb, zzc, zzd, zze, zzf, zzg};

        public static int[] zza() {
            return zzh.clone();
        }
    }

    /** Parser that starts from a message's default instance. */
    public static class zza<T extends zzalg<T, ?>> implements zzamw<T> {
        private final T zza;

        public zza(T defaultInstance) {
            this.zza = defaultInstance;
        }

        @Override
        public T zza(zzajw data, zzakv extensionRegistry) throws zzalm {
            return zzalg.zza(this.zza, data, extensionRegistry);
        }
    }

    /** Builder: changes a private copy of the message, copied again once built. */
    public static abstract class zzb<MessageType extends zzalg<MessageType, BuilderType>, BuilderType extends zzb<MessageType, BuilderType>> implements zzamp {
        private final MessageType zza;
        protected MessageType zza_3;
        private boolean zzb;

        @SuppressWarnings("unchecked")
        protected zzb(MessageType defaultInstance) {
            this.zza = defaultInstance;
            this.zza_3 = (MessageType) defaultInstance.zza(zze.zzd, null, null);
        }

        @SuppressWarnings("unchecked")
        protected final void zzg() {
            if (this.zzb) {
                MessageType copy = (MessageType) this.zza.zza(zze.zzd, null, null);
                zzalg.zza(this.zza_3, copy);
                this.zza_3 = copy;
                this.zzb = false;
            }
        }

        /** Takes every field of other. */
        @SuppressWarnings("unchecked")
        public final BuilderType zza(MessageType other) {
            zzg();
            zzalg.zza(other, this.zza_3);
            return (BuilderType) this;
        }

        /** Builds the message. */
        public final MessageType zze() {
            return zzf();
        }

        /** Builds the message; later changes go to a fresh copy. */
        public final MessageType zzf() {
            if (!this.zzb) {
                zzalg.zzb(this.zza_3);
                this.zzb = true;
            }
            return this.zza_3;
        }
    }

    /** A repeated field's list that can be frozen. */
    static final class zzc<E> extends java.util.AbstractList<E> implements zzaln<E> {
        private final ArrayList<E> zza;
        private boolean zzb = true;

        zzc(ArrayList<E> list) {
            this.zza = list;
        }

        @Override
        public boolean zzc() {
            return this.zzb;
        }

        @Override
        public void zzb() {
            this.zzb = false;
        }

        private void zzd() {
            if (!this.zzb) {
                throw new UnsupportedOperationException();
            }
        }

        @Override
        public E get(int index) {
            return this.zza.get(index);
        }

        @Override
        public int size() {
            return this.zza.size();
        }

        @Override
        public E set(int index, E element) {
            zzd();
            return this.zza.set(index, element);
        }

        @Override
        public void add(int index, E element) {
            zzd();
            this.zza.add(index, element);
        }

        @Override
        public E remove(int index) {
            zzd();
            return this.zza.remove(index);
        }

        @Override
        public boolean addAll(Collection<? extends E> c) {
            zzd();
            return this.zza.addAll(c);
        }
    }
}
