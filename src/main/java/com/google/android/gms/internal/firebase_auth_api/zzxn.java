/*
 * Defines zzxn, a message holding an int zze and a list zzf of nested zzxn.zza entries, each with
 * one string and three ints, plus a builder for each of the two types. A caller gets a builder
 * from zzxn.zza() or zzxn.zza.zza(), both started from the static default instance zzc, and fills
 * it through the overloaded zza setters. The base class drives each type through its zza(int,
 * Object, Object) hook, whose case comes from the table zzxm.zza, and each type keeps one lazily
 * built parser in its volatile zzd.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

public final class zzxn extends zzalg<zzxn, zzxn.zzb> implements zzamp {
    private static final zzxn zzc;
    private static volatile zzamw<zzxn> zzd;
    private int zze;
    private zzaln<zzxn.zza> zzf;

    private zzxn() {
        // zzf is set from zzp() at construction, before any builder adds entries to it.
        this.zzf = zzp();
    }

    public static final class zza extends zzalg<zzxn.zza, zzxn.zza.zza_2> implements zzamp {
        private static final zzxn.zza zzc;
        private static volatile zzamw<zzxn.zza> zzd;
        /**
         * zzf and zzh keep only the int codes read from zzxb and zzyc values by the builder, while
         * zzg takes the raw int passed to zza(int).
         */
        private int zzf;
        private int zzg;
        private int zzh;
        private String zze;

        private zza() {
            // zze gets its starting value from decrypt_string.decrypt, and that value stays if the
            // builder's zza(String) is never called.
            this.zze = decrypt_string.decrypt(new int[]{7619});
        }

        /**
         * Returns the builder made by zzm() on the default instance zzc; the builder's own
         * constructor reaches the same object through zzb().
         */
        public static zza_2 zza() {
            return zzc.zzm();
        }

        static zzxn.zza zzb() {
            return zzc;
        }

        @Override
        protected final Object zza(int method, Object obj, Object obj2) {
            Class<zzxn.zza> cls = zzxn.zza.class;
            // Method ids are 1-based, hence method - 1. zzxm.zza turns each id into a case number, and
            // an id it leaves at 0 falls to default.
            switch (zzxm.zza[method - 1]) {
                case 1:
                    return new zzxn.zza();
                case 2:
                    return new zza_2();
                case 3:
                    // Hands zzc, one decoded string and an array of four decoded strings to
                    // zzalg.zza; the array's four entries match in count the four fields zzf, zzg,
                    // zzh and zze.
                    return zza(zzc, decrypt_string.decrypt(new int[]{43557, 37, 33, 37, 37, 36, 33,
                            33, 37, 37, 37, 36, 108589, 39, 41, 38, 46, 33, 41}), new Object[]{decrypt_string.decrypt(
                            new int[]{59023, 245, 245, 234}), decrypt_string.decrypt(new int[]{9268, 78, 78, 82}),
                            decrypt_string.decrypt(new int[]{62497, 91, 91, 70}), decrypt_string.decrypt(new int[]{
                            26856, 146, 146, 128})});
                case 4:
                    return zzc;
                case 5:
                    // Lazily creates the shared parser.
                    zzamw messageParser = zzd;
                    if (messageParser == null) {
                        synchronized (cls) {
                            messageParser = zzd;
                            // Re-reading zzd under the lock stops two threads from each building a
                            // parser, and zzd being volatile lets the unlocked first read see a
                            // fully built one.
                            if (messageParser == null) {
                                messageParser = new zzalg.zza<>(zzc);
                                zzd = messageParser;
                            }
                        }
                    }
                    return messageParser;
                case 6:
                    // Every call routed here gets byte 1, whatever obj and obj2 hold.
                    return Byte.valueOf((byte) 1);
                default:
                    // throw null raises a NullPointerException, so any id not routed to cases 1 to
                    // 6 fails here.
                    throw null;
            }
        }

        static {
            // The default instance must be stored in zzc before zzalg.zza registers it with its
            // class, since zza() and zzb() hand out this same object from then on.
            zzxn.zza entryMessage = new zzxn.zza();
            zzc = entryMessage;
            zzalg.zza(zzxn.zza.class, entryMessage);
        }

        public static final class zza_2 extends zzalg.zzb<zzxn.zza, zza_2> implements zzamp {
            private zza_2() {
                super(zzxn.zza.zzb());
            }

            public final zza_2 zza(int flags) {
                zzg();
                // flags goes into zzg as given, with no range check.
                zza_3.zzg = flags;
                return this;
            }

            public final zza_2 zza(zzxb value) {
                zzg();
                // Only the int from value.zza() is kept, not the zzxb object, and a null value
                // throws NullPointerException at that call.
                zza_3.zzf = value.zza();
                return this;
            }

            public final zza_2 zza(zzyc value) {
                zzg();
                zza_3.zzh = value.zza();
                return this;
            }

            public final zza_2 zza(String value) {
                zzg();
                // getClass() throws NullPointerException for a null value before zze is touched.
                value.getClass();
                zza_3.zze = value;
                return this;
            }
        }
    }

    public static final class zzb extends zzalg.zzb<zzxn, zzxn.zzb> implements zzamp {
        private zzb() {
            super(zzxn.zzb());
        }

        public final zzxn.zzb zza(int version) {
            zzg();
            // version is written straight into zze with no range check.
            zza_3.zze = version;
            return this;
        }

        public final zzxn.zzb zza(zzxn.zza value) {
            zzg();
            value.getClass();
            zzaln<zzxn.zza> list = zza_3.zzf;
            // When list.zzc() returns false, zzf is first replaced by the list that
            // zzalg.zza(list) returns and the add goes there; when it returns true the add goes to
            // the current list.
            if (!list.zzc()) {
                zza_3.zzf = zzalg.zza(list);
            }
            zza_3.zzf.add(value);
            return this;
        }
    }

    public static zzxn.zzb zza() {
        return zzc.zzm();
    }

    static zzxn zzb() {
        return zzc;
    }

    @Override
    protected final Object zza(int method, Object obj, Object arg) {
        Class<zzxn> cls = zzxn.class;
        switch (zzxm.zza[method - 1]) {
            case 1:
                return new zzxn();
            case 2:
                return new zzxn.zzb();
            case 3:
                // Here the array holds two decoded strings and zzxn.zza.class, the element type of
                // the list field zzf.
                return zza(zzc, decrypt_string.decrypt(new int[]{61561, 121, 123, 121, 121, 120,
                        123, 123, 121, 120, 121, 120, 114, 123, 98}), new Object[]{decrypt_string.decrypt(new int[]{
                        29384, 178, 178, 173}), decrypt_string.decrypt(new int[]{5938, 72, 72, 84}), zzxn.zza.class});
            case 4:
                return zzc;
            case 5:
                // Lazily creates the shared parser.
                zzamw messageParser = zzd;
                if (messageParser == null) {
                    synchronized (cls) {
                        messageParser = zzd;
                        if (messageParser == null) {
                            messageParser = new zzalg.zza<>(zzc);
                            zzd = messageParser;
                        }
                    }
                }
                return messageParser;
            case 6:
                return Byte.valueOf((byte) 1);
            default:
                throw null;
        }
    }

    static {
        zzxn response = new zzxn();
        zzc = response;
        zzalg.zza(zzxn.class, response);
    }
}
