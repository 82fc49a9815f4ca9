/*
 * Holds two fixed tables of short decoded names, built by decrypt calls when the interface is
 * first initialized. PRIMARY_NAMES has five entries and SECONDARY_NAMES has ten.
 */
package com.qq.e.dl.constants;

import com.common.decrypt_string;

public interface Constants {
    public static final String[] PRIMARY_NAMES = new String[]{decrypt_string.decrypt(new int[]{42870, 71, 78}), decrypt_string.decrypt(new int[]{30874, 168, 170}), decrypt_string.decrypt(new int[]{56864, 20, 16}), decrypt_string.decrypt(new int[]{6278, 178, 183}), decrypt_string.decrypt(new int[]{49815, 161, 160})};
    public static final String[] SECONDARY_NAMES = new String[]{decrypt_string.decrypt(new int[]{36549, 246}), decrypt_string.decrypt(new int[]{15797, 129}), decrypt_string.decrypt(new int[]{52891, 174}), decrypt_string.decrypt(new int[]{35489, 151}), decrypt_string.decrypt(new int[]{47938, 117}), decrypt_string.decrypt(new int[]{2901, 109}), decrypt_string.decrypt(new int[]{39913, 208}), decrypt_string.decrypt(new int[]{52576, 81, 80}), decrypt_string.decrypt(new int[]{60414, 207, 207}), decrypt_string.decrypt(new int[]{59387, 202, 201})};
}
