/*
 * Holds a list of zzxk.zza entries plus an int (zze), parsed from a stream or a byte array and
 * built through zzb, whose zza(zzxk.zza) appends entries. Each entry is a message of its own with
 * an optional zzxa (presence bit 1), a zzxb and a zzyc both stored as int numbers, and a plain
 * int, built through zza_2. Both classes register a default instance with zzalg on load and answer
 * method codes through the zzxj.zza table. Accessors turn stored numbers back into constants and
 * substitute defaults for unset values.
 */
package com.google.android.gms.internal.firebase_auth_api;

import com.common.decrypt_string;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class zzxk extends zzalg<zzxk, zzxk.zzb> implements zzamp {
    private static volatile zzamw<zzxk> zzd;
    private static final zzxk zzc = new zzxk();
    private int zze;
    /**
     * Starts as the list from zzp(); before appending, the builder may first replace it with a
     * copy from zzalg.zza(entries).
     */
    private zzaln<zzxk.zza> zzf = zzp();

    static {
        zzalg.zza(zzxk.class, zzc);
    }

    private zzxk() {
    }

    public static zzxk zza(InputStream inputStream, zzakv extensionRegistryLite) throws IOException {
        return zzalg.zza(zzc, inputStream, extensionRegistryLite);
    }

    public static zzxk zza(byte[] bytes, zzakv extensionRegistryLite) throws zzalm {
        return zzalg.zza(zzc, bytes, extensionRegistryLite);
    }

    public static zzxk.zzb zzc() {
        return zzc.zzm();
    }

    static zzxk zzd() {
        return zzc;
    }

    /**
     * Entry count; valid indexes for zza(int) run from 0 to this value minus 1.
     */
    public final int zza() {
        return this.zzf.size();
    }

    public final zzxk.zza zza(int index) {
        return this.zzf.get(index);
    }

    @Override
    protected final Object zza(int method, Object arg0, Object arg1) {
        Class<zzxk> cls = zzxk.class;
        // Dispatches the runtime's method codes through the switch map.
        switch (zzxj.zza[method - 1]) {
            case 1:
                return new zzxk();
            case 2:
                return new zzxk.zzb();
            case 3:
                // The entry class object follows the two field-name strings in the list passed
                // with the descriptor.
                return zza(zzc, decrypt_string.decrypt(new int[]{27667, 19, 17, 19, 19, 18, 17, 17, 19, 18, 19, 18, 24, 17, 8}), new Object[]{decrypt_string.decrypt(new int[]{61604, 222, 222, 193}), decrypt_string.decrypt(new int[]{59174, 92, 92, 64}), zzxk.zza.class});
            case 4:
                return zzc;
            case 5:
                // A re-check inside the class lock keeps a second thread from replacing a parser
                // another thread has just stored.
                zzamw parser = zzxk.zzd;
                if (parser == null) {
                    synchronized (cls) {
                        parser = zzxk.zzd;
                        if (parser == null) {
                            parser = new zzalg.zza<>(zzc);
                            zzxk.zzd = parser;
                        }
                    }
                }
                return parser;
            case 6:
                return (byte) 1;
            default:
                throw null;
        }
    }

    public final int zzb() {
        return this.zze;
    }

    /**
     * Returns the stored list object itself rather than a new list.
     */
    public final List<zzxk.zza> zze() {
        return this.zzf;
    }

    public static final class zza extends zzalg<zzxk.zza, zzxk.zza.zza_2> implements zzamp {
        private static volatile zzamw<zzxk.zza> zzd;
        private static final zzxk.zza zzc = new zzxk.zza();
        /**
         * Presence bits for this entry: bit 1 is set by both zzxa setters and read by zzg().
         */
        private int zze;
        private zzxa zzf;
        /**
         * Number of a zzxb constant, converted back by zzc().
         */
        private int zzg;
        private int zzh;
        /**
         * Number of a zzyc constant, converted back by zzf().
         */
        private int zzi;

        static {
            zzalg.zza(zzxk.zza.class, zzc);
        }

        private zza() {
        }

        public static zza_2 zzd() {
            return zzc.zzm();
        }

        static zzxk.zza zze() {
            return zzc;
        }

        public final int zza() {
            return this.zzh;
        }

        @Override
        protected final Object zza(int method, Object arg0, Object arg1) {
            Class<zzxk.zza> cls = zzxk.zza.class;
            // Dispatches the runtime's method codes through the switch map.
            switch (zzxj.zza[method - 1]) {
                case 1:
                    return new zzxk.zza();
                case 2:
                    return new zza_2();
                case 3:
                    // Passes the default instance, a descriptor string and five field-name
                    // strings.
                    return zza(zzc, decrypt_string.decrypt(new int[]{50585, 153, 157, 153, 152, 152, 157, 157, 153, 153, 153, 152, 120208, 153, 155, 149, 154, 146, 157, 149}), new Object[]{decrypt_string.decrypt(new int[]{14291, 169, 169, 182}), decrypt_string.decrypt(new int[]{18008, 34, 34, 62}), decrypt_string.decrypt(new int[]{46075, 129, 129, 156}), decrypt_string.decrypt(new int[]{42696, 178, 178, 160}), decrypt_string.decrypt(new int[]{51512, 66, 66, 81})});
                case 4:
                    return zzc;
                case 5:
                    zzamw parser = zzxk.zza.zzd;
                    if (parser == null) {
                        synchronized (cls) {
                            parser = zzxk.zza.zzd;
                            if (parser == null) {
                                parser = new zzalg.zza<>(zzc);
                                zzxk.zza.zzd = parser;
                            }
                        }
                    }
                    return parser;
                case 6:
                    return (byte) 1;
                default:
                    throw null;
            }
        }

        public final zzxa zzb() {
            zzxa value = this.zzf;
            // An unset zzf reads as zzxa.zzd(), never null.
            return value == null ? zzxa.zzd() : value;
        }

        public final zzxb zzc() {
            zzxb value = zzxb.zza(this.zzg);
            // When zzxb.zza returns null for the stored number, zzxb.zze is used instead; zzf()
            // below does the same with zzyc.zzf.
            return value == null ? zzxb.zze : value;
        }

        public final zzyc zzf() {
            zzyc value = zzyc.zza(this.zzi);
            return value == null ? zzyc.zzf : value;
        }

        /**
         * Reports bit 1 of zze. zzb() returns a usable value whether or not this is true, so
         * callers use this check to tell a set zzxa from the default.
         */
        public final boolean zzg() {
            return (this.zze & 1) != 0;
        }

        public static final class zza_2 extends zzalg.zzb<zzxk.zza, zza_2> implements zzamp {
            private zza_2() {
                super(zzxk.zza.zze());
            }

            public final zza_2 zza(int value) {
                zzg();
                zza_3.zzh = value;
                return this;
            }

            public final zza_2 zza(zzxa.zzb builder) {
                zzg();
                // builder.zze() produces the zzxa, which is then null-checked and stored exactly
                // like the direct overload below, including setting bit 1.
                zzxa value = builder.zze();
                value.getClass();
                zzxk.zza message = zza_3;
                message.zzf = value;
                message.zze |= 1;
                return this;
            }

            public final zza_2 zza(zzxa value) {
                zzg();
                value.getClass();
                zzxk.zza message = zza_3;
                message.zzf = value;
                message.zze |= 1;
                return this;
            }

            public final zza_2 zza(zzxb value) {
                zzg();
                // Stores only the constant's number, and a null value throws NullPointerException
                // at value.zza().
                zza_3.zzg = value.zza();
                return this;
            }

            public final zza_2 zza(zzyc value) {
                zzg();
                // Same number-only storage, here for the zzyc field read by zzf().
                zza_3.zzi = value.zza();
                return this;
            }
        }
    }

    public static final class zzb extends zzalg.zzb<zzxk, zzxk.zzb> implements zzamp {
        private zzb() {
            super(zzxk.zzd());
        }

        public final zzxk.zzb zza(int value) {
            zzg();
            zza_3.zze = value;
            return this;
        }

        public final zzxk.zzb zza(zzxk.zza value) {
            zzg();
            // A null entry is rejected by getClass() before the list is touched.
            value.getClass();
            zzxk message = zza_3;
            zzaln<zzxk.zza> entries = message.zzf;
            // Copy the list before adding when it is no longer modifiable.
            if (!entries.zzc()) {
                message.zzf = zzalg.zza(entries);
            }
            // Appends to whichever list zzf now holds, the original or the copy just made.
            message.zzf.add(value);
            return this;
        }
    }
}
