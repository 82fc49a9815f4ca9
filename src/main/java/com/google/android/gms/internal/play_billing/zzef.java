package com.google.android.gms.internal.play_billing;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The schema of one billing protocol message class, read from the field layout its zzx(3) hands
 * out (zzcs.zzq: the layout text and its objects). The text is a run of numbers, one a char (a
 * char from 0xD800 up carries 13 bits and goes on in the next): flags (1: proto2), the field
 * count, then oneof count, has-bits ints, min and max field number, entry, map, repeated and
 * check-initialized counts; then for each field its number, its type (low 8 bits; 0x200 checks
 * UTF-8, 0x800 marks a closed enum, 0x1000 a has-bit) and, for a oneof member its oneof index, for
 * a field with a has-bit its bit index. The objects name the oneof value and case fields first, then
 * the has-bits ints, then each field's Java field followed by its message class or enum check.
 * Fields are reached by reflection. Bytes, group and map fields are not held by these messages.
 */
final class zzef implements zzeo {
    private static final Map<Class<?>, zzef> zza = new ConcurrentHashMap<Class<?>, zzef>();
    private static final int[] zzb = {18, 19, 20, 21, 22, 23, 24, 25, 29, 30, 31, 32, 33, 34};

    private final zzcs zzc;
    private final int[] zzd;
    private final int[] zze;
    private final Field[] zzf;
    private final Field[] zzg;
    private final int[] zzh;
    private final Object[] zzi;

    private zzef(Class<?> type, zzcs defaultInstance, String info, Object[] objects) {
        this.zzc = defaultInstance;
        int[] position = {0};
        int flags = zzj(info, position);
        boolean proto2 = (flags & 1) != 0;
        int fieldCount = zzj(info, position);
        int oneofCount = 0;
        int hasBitsCount = 0;
        if (fieldCount != 0) {
            oneofCount = zzj(info, position);
            hasBitsCount = zzj(info, position);
            for (int i = 0; i < 6; i++) {
                zzj(info, position);
            }
        }
        this.zzd = new int[fieldCount];
        this.zze = new int[fieldCount];
        this.zzf = new Field[fieldCount];
        this.zzg = new Field[fieldCount];
        this.zzh = new int[fieldCount];
        this.zzi = new Object[fieldCount];
        int objectsPosition = oneofCount * 2 + hasBitsCount;
        for (int i = 0; i < fieldCount; i++) {
            this.zzd[i] = zzj(info, position);
            int typeBits = zzj(info, position);
            int fieldType = typeBits & 0xff;
            this.zze[i] = typeBits;
            int base = fieldType >= 51 ? fieldType - 51 : fieldType;
            if (base == 10 || base == 17 || fieldType == 28 || fieldType == 49 || fieldType == 50) {
                throw new IllegalStateException("Unsupported field type " + fieldType + " in " + type.getName());
            }
            boolean enumCheck = proto2 || (typeBits & 0x800) != 0;
            if (fieldType >= 51) {
                int oneofIndex = zzj(info, position);
                if (base == 9 || (base == 12 && enumCheck)) {
                    this.zzi[i] = objects[objectsPosition++];
                }
                this.zzf[i] = zzk(type, objects, oneofIndex * 2);
                this.zzg[i] = zzk(type, objects, oneofIndex * 2 + 1);
            } else {
                Field field = zzk(type, objects, objectsPosition++);
                this.zzf[i] = field;
                if (fieldType == 9) {
                    this.zzi[i] = field.getType();
                } else if (fieldType == 27) {
                    this.zzi[i] = objects[objectsPosition++];
                } else if ((fieldType == 12 || fieldType == 30 || fieldType == 44) && enumCheck) {
                    this.zzi[i] = objects[objectsPosition++];
                }
                if ((typeBits & 0x1000) != 0 && fieldType <= 17) {
                    int bit = zzj(info, position);
                    this.zzg[i] = zzk(type, objects, oneofCount * 2 + bit / 32);
                    this.zzh[i] = 1 << (bit % 32);
                }
            }
        }
    }

    /**
     * The schema of a message class, built once from its field layout.
     */
    static zzef zza(Class<?> type) {
        zzef schema = zza.get(type);
        if (schema == null) {
            zzcs defaultInstance = zzcs.zzu(type);
            Object[] info = (Object[]) defaultInstance.zzx(3, null, null);
            try {
                schema = new zzef(type, (zzcs) info[0], (String) info[1], (Object[]) info[2]);
            } catch (RuntimeException e) {
                throw new IllegalStateException("The field layout of " + type.getName() + " cannot be read", e);
            }
            zza.put(type, schema);
        }
        return schema;
    }

    private static int zzj(String info, int[] position) {
        int next = info.charAt(position[0]++);
        if (next >= 0xD800) {
            int result = next & 0x1FFF;
            int shift = 13;
            while ((next = info.charAt(position[0]++)) >= 0xD800) {
                result |= (next & 0x1FFF) << shift;
                shift += 13;
            }
            next = result | (next << shift);
        }
        return next;
    }

    private static Field zzk(Class<?> type, Object[] objects, int index) {
        Object entry = objects[index];
        if (entry instanceof Field) {
            return (Field) entry;
        }
        String name = (String) entry;
        try {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            objects[index] = field;
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalStateException("Field " + name + " for " + type.getName() + " not found. Known fields are "
                    + Arrays.toString(type.getDeclaredFields()));
        }
    }

    /**
     * A new empty message of this schema's class.
     */
    zzcs zzb() {
        return (zzcs) this.zzc.zzx(4, null, null);
    }

    private static Object zzl(Field field, Object message) {
        try {
            return field.get(message);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void zzm(Field field, Object message, Object value) {
        try {
            field.set(message, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private List zzn(Object message, int i) {
        List list = (List) zzl(this.zzf[i], message);
        if (list == null) {
            try {
                list = (List) this.zzf[i].getType().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            zzm(this.zzf[i], message, list);
        }
        return list;
    }

    /**
     * Whether the message holds field i: by its has-bit, its oneof case, a non-empty list, or for
     * a field with no presence, a value other than the default.
     */
    private boolean zzo(Object message, int i) {
        int fieldType = this.zze[i] & 0xff;
        if (fieldType >= 51) {
            return ((Integer) zzl(this.zzg[i], message)) == this.zzd[i];
        }
        if (fieldType >= 18) {
            List list = (List) zzl(this.zzf[i], message);
            return list != null && !list.isEmpty();
        }
        if (this.zzg[i] != null) {
            return (((Integer) zzl(this.zzg[i], message)) & this.zzh[i]) != 0;
        }
        Object value = zzl(this.zzf[i], message);
        if (value == null) {
            return false;
        }
        if (value instanceof String) {
            return !((String) value).isEmpty();
        }
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Double) {
            return Double.doubleToRawLongBits((Double) value) != 0;
        }
        if (value instanceof Float) {
            return Float.floatToRawIntBits((Float) value) != 0;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue() != 0;
        }
        return true;
    }

    private void zzp(Object message, int i, Object value) {
        zzm(this.zzf[i], message, value);
        if ((this.zze[i] & 0xff) >= 51) {
            zzm(this.zzg[i], message, this.zzd[i]);
        } else if (this.zzg[i] != null) {
            zzm(this.zzg[i], message, ((Integer) zzl(this.zzg[i], message)) | this.zzh[i]);
        }
    }

    /**
     * Copies every field the source holds into the target (same class); nested messages held on
     * both sides are merged into a new message.
     */
    void zzc(Object target, Object source) {
        for (int i = 0; i < this.zzd.length; i++) {
            if (!zzo(source, i)) {
                continue;
            }
            int fieldType = this.zze[i] & 0xff;
            Object value = zzl(this.zzf[i], source);
            if (fieldType >= 18 && fieldType < 51) {
                zzn(target, i).addAll((List) value);
                continue;
            }
            if ((fieldType == 9 || fieldType == 60) && zzo(target, i)) {
                zzef schema = zza(value.getClass());
                zzcs merged = schema.zzb();
                schema.zzc(merged, zzl(this.zzf[i], target));
                schema.zzc(merged, value);
                value = merged;
            }
            zzp(target, i, value);
        }
    }

    private static int zzq(int base) {
        switch (base) {
            case 0:
            case 5:
            case 14:
                return 1;
            case 1:
            case 6:
            case 13:
                return 5;
            case 8:
            case 9:
                return 2;
            default:
                return 0;
        }
    }

    private Object zzr(int i, int base, zzbu in, Object message, int depth) throws zzdc {
        switch (base) {
            case 0:
                return Double.longBitsToDouble(in.zzf());
            case 1:
                return Float.intBitsToFloat(in.zze());
            case 2:
            case 3:
                return in.zzd();
            case 5:
            case 14:
                return in.zzf();
            case 6:
            case 13:
                return in.zze();
            case 7:
                return in.zzd() != 0;
            case 8: {
                byte[] bytes = in.zzh();
                if ((this.zze[i] & 0x200) != 0 && !zzfu.zzd(bytes)) {
                    throw zzdc.zzd();
                }
                return new String(bytes, StandardCharsets.UTF_8);
            }
            case 9: {
                zzef schema = zza((Class<?>) this.zzi[i]);
                zzcs value = schema.zzb();
                if (message != null && zzo(message, i)) {
                    schema.zzc(value, zzl(this.zzf[i], message));
                }
                int oldLimit = in.zzi(in.zzg());
                schema.zzb(value, in, depth + 1);
                if (!in.zza()) {
                    throw zzdc.zzc();
                }
                in.zzj(oldLimit);
                return value;
            }
            case 15: {
                int n = in.zzc();
                return (n >>> 1) ^ -(n & 1);
            }
            case 16: {
                long n = in.zzd();
                return (n >>> 1) ^ -(n & 1);
            }
            default:
                return in.zzc();
        }
    }

    private boolean zzs(int i, Object value) {
        return this.zzi[i] == null || ((zzcw) this.zzi[i]).zza((Integer) value);
    }

    /**
     * Reads fields into the message until the end of the input (or an end-group tag). Fields of
     * unknown numbers, of another wire type and enum numbers the enum check refuses are skipped.
     */
    void zzb(Object message, zzbu in, int depth) throws zzdc {
        if (depth > 100) {
            throw zzdc.zze();
        }
        while (true) {
            int tag = in.zzb();
            if (tag == 0) {
                return;
            }
            int i = Arrays.binarySearch(this.zzd, tag >>> 3);
            if (i < 0 || !zzt(message, i, tag, in, depth)) {
                if (!in.zzl(tag)) {
                    return;
                }
            }
        }
    }

    private boolean zzt(Object message, int i, int tag, zzbu in, int depth) throws zzdc {
        int fieldType = this.zze[i] & 0xff;
        int wireType = tag & 7;
        if (fieldType < 18 || fieldType >= 51) {
            int base = fieldType >= 51 ? fieldType - 51 : fieldType;
            if (wireType != zzq(base)) {
                return false;
            }
            Object value = zzr(i, base, in, message, depth);
            if (base != 12 || zzs(i, value)) {
                zzp(message, i, value);
            }
            return true;
        }
        List list = zzn(message, i);
        if (fieldType == 26 || fieldType == 27) {
            if (wireType != 2) {
                return false;
            }
            list.add(zzr(i, fieldType == 26 ? 8 : 9, in, null, depth));
            return true;
        }
        int base = (fieldType >= 35 ? zzb[fieldType - 35] : fieldType) - 18;
        if (wireType == 2) {
            int oldLimit = in.zzi(in.zzg());
            while (!in.zza()) {
                Object value = zzr(i, base, in, null, depth);
                if (base != 12 || zzs(i, value)) {
                    list.add(value);
                }
            }
            in.zzj(oldLimit);
            return true;
        }
        if (wireType != zzq(base)) {
            return false;
        }
        Object value = zzr(i, base, in, null, depth);
        if (base != 12 || zzs(i, value)) {
            list.add(value);
        }
        return true;
    }

    @Override
    public void zza(Object message, zzfx writer) throws IOException {
        for (int i = 0; i < this.zzd.length; i++) {
            if (!zzo(message, i)) {
                continue;
            }
            int number = this.zzd[i];
            int fieldType = this.zze[i] & 0xff;
            Object value = zzl(this.zzf[i], message);
            if (fieldType >= 18 && fieldType < 51) {
                boolean packed = fieldType >= 35;
                List list = (List) value;
                switch (packed ? zzb[fieldType - 35] : fieldType) {
                    case 18:
                        writer.zzg(number, list, packed);
                        break;
                    case 19:
                        writer.zzp(number, list, packed);
                        break;
                    case 20:
                        writer.zzu(number, list, packed);
                        break;
                    case 21:
                        writer.zzL(number, list, packed);
                        break;
                    case 22:
                        writer.zzs(number, list, packed);
                        break;
                    case 23:
                        writer.zzn(number, list, packed);
                        break;
                    case 24:
                        writer.zzl(number, list, packed);
                        break;
                    case 25:
                        writer.zzc(number, list, packed);
                        break;
                    case 26:
                        writer.zzH(number, list);
                        break;
                    case 27:
                        for (Object element : list) {
                            writer.zzv(number, element, zza(element.getClass()));
                        }
                        break;
                    case 29:
                        writer.zzJ(number, list, packed);
                        break;
                    case 30:
                        writer.zzj(number, list, packed);
                        break;
                    case 31:
                        writer.zzy(number, list, packed);
                        break;
                    case 32:
                        writer.zzA(number, list, packed);
                        break;
                    case 33:
                        writer.zzC(number, list, packed);
                        break;
                    default:
                        writer.zzE(number, list, packed);
                        break;
                }
                continue;
            }
            switch (fieldType >= 51 ? fieldType - 51 : fieldType) {
                case 0:
                    writer.zzf(number, (Double) value);
                    break;
                case 1:
                    writer.zzo(number, (Float) value);
                    break;
                case 2:
                    writer.zzt(number, (Long) value);
                    break;
                case 3:
                    writer.zzK(number, (Long) value);
                    break;
                case 4:
                    writer.zzr(number, (Integer) value);
                    break;
                case 5:
                    writer.zzm(number, (Long) value);
                    break;
                case 6:
                    writer.zzk(number, (Integer) value);
                    break;
                case 7:
                    writer.zzb(number, (Boolean) value);
                    break;
                case 8:
                    writer.zzG(number, (String) value);
                    break;
                case 9:
                    writer.zzv(number, value, zza(value.getClass()));
                    break;
                case 11:
                    writer.zzI(number, (Integer) value);
                    break;
                case 12:
                    writer.zzi(number, (Integer) value);
                    break;
                case 13:
                    writer.zzx(number, (Integer) value);
                    break;
                case 14:
                    writer.zzz(number, (Long) value);
                    break;
                case 15:
                    writer.zzB(number, (Integer) value);
                    break;
                default:
                    writer.zzD(number, (Long) value);
                    break;
            }
        }
    }
}
