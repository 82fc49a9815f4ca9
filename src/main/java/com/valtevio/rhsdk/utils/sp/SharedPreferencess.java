/*
 * Stores strings and Java-serialized objects in one SharedPreferences file named by
 * preferenceName, which every method opens with MODE_MULTI_PROCESS. Objects are written with
 * ObjectOutputStream, Base64-encoded and saved as strings, and reading runs the same steps in
 * reverse. The list helpers sit on top of this. saveDataByList turns a list into Base64 text with
 * listToString and then stores that String as an object under listKEY, so the data is serialized
 * and encoded twice. getDataByList undoes both layers in the opposite order. Writes use commit, so
 * each one finishes before its method returns.
 */
package com.valtevio.rhsdk.utils.sp;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StreamCorruptedException;
import java.util.ArrayList;
import java.util.List;

public class SharedPreferencess {
    private SharedPreferencess() {

    }

    /**
     * Same value as Context.MODE_MULTI_PROCESS.
     */
    private final static int MODE_MULTI_PROCESS = 4;
    private static String preferenceName = "androidR";
    /**
     * Fixed key shared by saveDataByList and getDataByList, so any other write under this key
     * changes what getDataByList reads back.
     */
    private static String listKEY = "afsze4as";

    /**
     * Every element of the list must be Serializable, otherwise listToString throws
     * NotSerializableException to the caller and nothing is stored.
     */
    public static void saveDataByList(Context context, List<?> arraynews) throws Exception {
        String encoded = listToString(arraynews);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{21132, 68052, 66084, 192, 197, 223, 216, 109974}) +encoded);
        // An empty encoding is replaced by a value from decrypt_string.decrypt before storing.
        if (TextUtils.isEmpty(encoded)) {
            encoded = decrypt_string.decrypt(new int[]{62394});
        }
        // The encoded String goes in as an object, so it is serialized and Base64-encoded a second
        // time.
        saveSharedPreferencesByObject(context, listKEY, encoded);

    }

    @SuppressWarnings("unchecked")
    public static List<?> getDataByList(Context context) throws StreamCorruptedException, ClassNotFoundException, IOException {
        // If the read failed and returned null, the empty ArrayList below is returned. A stored
        // object that is not a String throws ClassCastException here.
        String encoded = (String) getSharedPreferencesByObject(context, listKEY);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{7992, 85230, 85764, 116, 113, 107, 108, 122914}) +encoded);
        List<String> dataList = new ArrayList<String>();
        if (!TextUtils.isEmpty(encoded)) {
            // Throws ClassCastException if the stored list was not an ArrayList, because
            // StringToList casts to that type.
            dataList = (List<String>) StringToList(encoded);
        }
        return dataList;
    }

    /**
     * Logs the key and value, then writes them. Exceptions during the write are logged, not
     * rethrown.
     */
    public static void saveSharedPreferences(Context context, String key,
                                             String value) throws Exception {
        SharedPreferences sPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sPreferences.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{55065, 52, 52, 106, 120, 111, 124, 74, 113, 120, 107, 124, 125, 73, 107, 124, 127, 124, 107, 124, 119, 122, 124, 106, 57, 114, 124, 96, 57}) + key + decrypt_string.decrypt(new int[]{33176, 184, 238, 249, 244, 237, 253, 235, 184}) + value);
            editor.putString(key, value);
            // 保证数据立即保存成功
            editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
    }

    /**
     * Returns defValue when the key is absent, and logs whatever value it returns.
     */
    public static String getSharedPreferences(Context context, String key,
                                              String defValue) {
        String value = null;
        SharedPreferences prf = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        value = prf.getString(key, defValue);
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{11002, 215, 215, 157, 159, 142, 169, 146, 155, 136, 159, 158, 170, 136, 159, 156, 159, 136, 159, 148, 153, 159, 137, 218, 145, 159, 131, 218}) + key + decrypt_string.decrypt(new int[]{8219, 59, 109, 122, 119, 110, 126, 104, 59}) + value);
        return value;
    }

    /**
     * Returns the commit result, or false when the removal throws.
     */
    public static boolean removeByKey(Context context, String key)
            throws Exception {
        SharedPreferences sPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sPreferences.edit();
        try {
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{14214, 171, 171, 244, 227, 235, 233, 240, 227, 196, 255, 205, 227, 255, 166, 237, 227, 255, 166}) + key);
            editor.remove(key);
            return editor.commit();
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return false;
    }

    /**
     * Only Serializable objects are accepted. Anything else, null included, throws an Exception
     * before the file is opened.
     */
    public static void saveSharedPreferencesByObject(Context context,
                                                     String key, Object object) throws Exception {
        if (object instanceof Serializable) {
            SharedPreferences sPreferences = context.getSharedPreferences(
                    preferenceName, MODE_MULTI_PROCESS);
            SharedPreferences.Editor editor = sPreferences.edit();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                ObjectOutputStream oos = new ObjectOutputStream(baos);
                oos.writeObject(object);
                // 将对象放到OutputStream中
                // 将对象转换成byte数组，并将其进行base64编码
                String objectStr = new String(Base64.encode(
                        baos.toByteArray(), Base64.DEFAULT));
                // Base64.DEFAULT output contains line breaks, and the matching Base64.DEFAULT
                // decode in getSharedPreferencesByObject accepts them.
                editor.putString(key, objectStr);
                editor.commit();
            } catch (IOException e) {
                // When serialization fails, the error is logged and nothing is written for the
                // key.
                YDLogger.getInstance().i(e.getMessage());
            }
        } else {
            throw new Exception(decrypt_string.decrypt(new int[]{45949, 40, 14, 24, 15, 93, 16, 8, 14, 9, 93, 20, 16, 13, 17, 24, 16, 24, 19, 9, 14, 93, 46, 24, 15, 20, 28, 17, 20, 7, 28, 31, 17, 24}));
        }
    }

    /**
     * Returns null when the bytes cannot be deserialized or the class is unknown, and both cases
     * are only logged. A missing key falls back to a value from decrypt_string.decrypt, which then
     * goes through the same decode.
     */
    public static Object getSharedPreferencesByObject(Context context,
                                                      String key) {
        Object object = null;
        SharedPreferences sPreferences = null;
        sPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        String objectStr = sPreferences.getString(key, decrypt_string.decrypt(new int[]{6959}));
        // Base64.decode throws IllegalArgumentException on malformed text, and that exception is
        // not caught here.
        ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(
                objectStr.getBytes(), Base64.DEFAULT));
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            object = ois.readObject();
        } catch (IOException e) {
            YDLogger.getInstance().i(e.getMessage());
        } catch (ClassNotFoundException e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return object;
    }

    /**
     * Does the same removal as removeByKey, but logs the commit result and returns false when the
     * removal throws.
     */
    private static boolean removeSharedPreferencesByObject(Context context, String key) {
        SharedPreferences sPreferences = context.getSharedPreferences(preferenceName,
                MODE_MULTI_PROCESS);
        SharedPreferences.Editor editor = sPreferences.edit();
        boolean removed = false;
        try {
            editor.remove(key);
            removed = editor.commit();
            YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{40632, 149, 149, 202, 221, 213, 215, 206, 221, 250, 193, 247, 218, 210, 221, 219, 204, 152, 203, 205, 219, 130, 152}) + removed);
        } catch (Exception e) {
            YDLogger.getInstance().i(e.getMessage());
        }
        return removed;
    }

    /**
     * Serializes the whole list object and returns its bytes as Base64.DEFAULT text. A list of
     * Strings, for example, comes back as one Base64 block holding the list and its elements.
     */
    public static String listToString(List<?> arraynews) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                byteArrayOutputStream);
        objectOutputStream.writeObject(arraynews);
        String strNews = new String(Base64.encode(
                byteArrayOutputStream.toByteArray(), Base64.DEFAULT));
        // The stream is closed only after its bytes have been read from the buffer.
        objectOutputStream.close();
        return strNews;
    }

    /**
     * Reverses listToString by decoding the Base64 text and then calling readObject. The result
     * must be an ArrayList, or a ClassCastException follows.
     */
    @SuppressWarnings("unchecked")
    public static List<?> StringToList(String strNews)
            throws StreamCorruptedException, IOException,
            ClassNotFoundException {
        byte[] byteArray = Base64.decode(strNews.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(
                byteArray);
        ObjectInputStream objectInputStream = new ObjectInputStream(
                byteArrayInputStream);
        List<?> databuffer = (ArrayList<?>) objectInputStream.readObject();
        objectInputStream.close();
        return databuffer;
    }
}
