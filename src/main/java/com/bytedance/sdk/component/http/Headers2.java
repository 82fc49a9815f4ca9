/*
 * Holds header fields as one flat string array in which each even slot is a name and the next odd
 * slot its value, so pair i lives in slots 2i and 2i+1. The nested Builder collects pairs in a
 * list and validates each one first. When validation fails, it either drops the pair or, for a
 * clean name, rewrites bad value characters into URL-encoded form. build() copies that list into
 * the array, and toMultimap() regroups the pairs by lower-cased name for callers that want all
 * values per name.
 */
package com.bytedance.sdk.component.http;

import android.text.TextUtils;

import com.bytedance.sdk.component.net.http.util.TextUtil;
import com.common.decrypt_string;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * 응답 및 요청이있는 매개 변수의 키 / 값 쌍
 * 콘텐츠 유형, 서버 정보 등
 */
public final class Headers2 {
    //# 키，값 배열 데이터 시작
    //# Arrays Even count as key and Odd count as values
    private final String[] namesAndValues;

    /**
     * Uses the given array as is, without copying or checking it; with an odd length, the last
     * name has no value and size() ignores it.
     */
    public Headers2(String[] namesAndValues) {
        this.namesAndValues = namesAndValues;
    }

    Headers2(Builder builder) {
        // Snapshots the builder's list, so pairs added to the builder afterwards do not reach this
        // instance.
        namesAndValues = builder.namesAndValues.toArray(new String[builder.namesAndValues.size()]);
    }

    public int size() {
        // Counts pairs, not strings: an array of 6 strings gives 3.
        return namesAndValues.length / 2;
    }

    /**
     * Index runs from 0 to size()-1; name(1) reads slot 2, and value(1) reads slot 3.
     */
    public String name(int index) {
        return namesAndValues[index * 2];
    }

    public String value(int index) {
        return namesAndValues[index * 2 + 1];
    }

    /**
     * Names are lower-cased with Locale.US before lookup, so 'Accept: a' and 'accept: b' end up
     * under one key 'accept' holding [a, b] in insertion order. The case-insensitive TreeMap also
     * lets callers look a name up in any casing, and it iterates keys in sorted order.
     */
    public Map<String, List<String>> toMultimap() {
        Map<String, List<String>> result = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (int i = 0, size = size(); i < size; i++) {
            String name = name(i).toLowerCase(Locale.US);
            List<String> values = result.get(name);
            if (values == null) {
                values = new ArrayList<>(2);
                result.put(name, values);
            }
            values.add(value(i));
        }
        return result;
    }

    public static final class Builder {
        /**
         * Flat name/value list in the same even/odd layout as the built array.
         */
        final List<String> namesAndValues = new ArrayList<>(20);

        public Headers2 build() {
            return new Headers2(this);
        }

        /**
         * Add a field {@code name} and a trimmed {@code value} without validation.
         */
        Builder addUnchecked(String name, String value) {
            // The value must be non-null because trim() is called on it; the name is stored
            // exactly as given.
            namesAndValues.add(name);
            namesAndValues.add(value.trim());
            return this;
        }

        /**
         * Add a field with the specified value.
         */
        public Builder add(String name, String value) {
            // Any failure of the check, including the NullPointerException for a null name or
            // value, lands in the catch below, so bad input does not make add() throw.
            try {
                checkNameAndValue(name, value);
            } catch (Throwable throwable) {
                // 검증에 실패하면 이름이 유효한 경우에만 값의 제어 문자와 비 ASCII 문자를 인코딩한 뒤 추가합니다.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(value)) {
                    for (int i = 0, length = name.length(); i < length; i++) {
                        char c = name.charAt(i);
                        // Applies the same name rule as checkNameAndValue: a space, a control
                        // character or any character at or above 0x7F drops the whole field rather
                        // than encoding the name.
                        if (c <= '\u0020' || c >= '\u007f') {
                            return this;
                        }
                    }
                    try {
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0, length = value.length(); i < length; i++) {
                            char c = value.charAt(i);
                            // Tab is kept, as in the value check. Each other control character or
                            // non-ASCII character is replaced by URLEncoder's escape of it under
                            // the fixed charset name, while the rest of the value is copied
                            // unchanged.
                            if ((c <= '\u001F' && c != '\t') || c >= '\u007F') {
                                sb.append(
                                        URLEncoder.encode(String.valueOf(c),
                                                decrypt_string.decrypt(new int[]{8065, 212, 213, 199, 172, 185})));
                            } else {
                                sb.append(c);
                            }
                        }
                        value = sb.toString();
                        // The rewritten value goes through addUnchecked, so it is also trimmed.
                        return addUnchecked(name, value);
                    } catch (UnsupportedEncodingException e) {
                        // If the charset name is not supported, the stack trace is printed and the
                        // field is dropped.
                        e.printStackTrace();
                    }
                }
                return this;
            }
            // Reached only when both the name check and the value check passed.
            addUnchecked(name, value);
            return this;
        }

        /**
         * Throws on the first problem found. A null name or value gives NullPointerException. An
         * empty name gives IllegalArgumentException, as does a name character at or below 0x20 or
         * at or above 0x7F, or a value character below 0x20 other than tab or at or above 0x7F.
         * Spaces are therefore allowed in values but not in names.
         */
        private void checkNameAndValue(String name, String value) {

            // Check name.
            Objects.requireNonNull(name, decrypt_string.decrypt(new int[]{53705, 167, 168, 164, 172, 233, 244, 244, 233, 167, 188, 165, 165}));
            if (name.isEmpty()) {
                throw new IllegalArgumentException(decrypt_string.decrypt(new int[]{31837, 51, 60, 48, 56, 125, 52, 46, 125, 56, 48, 45, 41,
                        36}));
            }
            for (int i = 0, length = name.length(); i < length; i++) {
                char c = name.charAt(i);
                if (c <= '\u0020' || c >= '\u007f') {
                    throw new IllegalArgumentException(TextUtil.format(decrypt_string.decrypt(new int[]{4779, 254, 197,
                            206, 211, 219, 206, 200, 223, 206, 207, 139, 200, 195, 202, 217, 139, 142, 136, 155, 159,
                            211, 139, 202, 223, 139, 142, 207, 139, 194, 197, 139, 195, 206, 202, 207, 206, 217, 139,
                            197, 202, 198, 206, 145, 139, 142, 216}), (int) c, i, name));
                }
            }
            // Check value.
            if (value == null) {
                throw new NullPointerException(decrypt_string.decrypt(new int[]{13030, 144, 135, 138, 147, 131, 198, 128, 137, 148, 198,
                        136, 135, 139, 131, 198}) + name + decrypt_string.decrypt(new int[]{60207, 15, 18, 18, 15, 65, 90, 67, 67}));
            }
            for (int i = 0, length = value.length(); i < length; i++) {
                char c = value.charAt(i);
                if ((c <= '\u001F' && c != '\t') || c >= '\u007F') {
                    throw new IllegalArgumentException(TextUtil.format(decrypt_string.decrypt(new int[]{13773, 152, 163,
                            168, 181, 189, 168, 174, 185, 168, 169, 237, 174, 165, 172, 191, 237, 232, 238, 253, 249,
                            181, 237, 172, 185, 237, 232, 169, 237, 164, 163, 237, 232, 190, 237, 187, 172, 161, 184,
                            168, 247, 237, 232, 190}), (int) c, i, name, value));
                }
            }
        }
    }

}
