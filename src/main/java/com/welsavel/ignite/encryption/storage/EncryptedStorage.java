/*
 * Keeps one encrypted string in private shared preferences. store encrypts the data through
 * EncryptionManager and saves the IV and ciphertext as a two-element JSON array. load parses that
 * array, decodes the IV and decrypts. Both methods catch every exception and report it as an
 * encryption event. load falls back to a fixed default value when nothing is saved or decryption
 * fails.
 */
package com.welsavel.ignite.encryption.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;

import com.common.decrypt_string;
import com.welsavel.ignite.authenticator.events.ErrorCode;
import com.welsavel.ignite.authenticator.events.EventType;
import com.welsavel.ignite.authenticator.events.EventReporter;
import com.welsavel.ignite.authenticator.utils.events.EventParams;
import com.welsavel.ignite.encryption.EncryptionManager;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;

public final class EncryptedStorage {
    public final SharedPreferences preferences;
    public final EncryptionManager encryptionManager;

    public EncryptedStorage(Context context) {
        preferences = context.getSharedPreferences(decrypt_string.decrypt(new int[]{62273, 46, 37, 53, 30, 50, 53, 46, 51, 32, 38, 36}), Context.MODE_PRIVATE);
        // The manager is created without initialize, so it stays unusable until initialize
        // succeeds.
        encryptionManager = new EncryptionManager();
    }

    public String load() {
        final String saveKey = decrypt_string.decrypt(new int[]{36414, 81, 90, 74});
        final String saveValue = preferences.getString(saveKey, null);

        // An empty or missing entry goes straight to the default return value without any
        // decryption attempt.
        if (!TextUtils.isEmpty(saveValue)) {
            try {
                // Stored as a JSON array: [Base64 IV, Base64 ciphertext]
                final JSONArray jsonArray = new JSONArray(saveValue);
                // getString throws JSONException when the array has fewer than two elements, and
                // the first catch block reports it.
                final String ivSave = jsonArray.getString(0);
                final String dataSave = jsonArray.getString(1);

                final byte[] iv = Base64.decode(ivSave, Base64.DEFAULT);
                // This returns null if the manager has no key yet.
                return encryptionManager.decrypt(dataSave, iv);
            } catch (IOException | JSONException | InvalidAlgorithmParameterException |
                    NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException e) {
                // Both catch blocks report the same error code; the second covers runtime
                // exceptions, such as a bad Base64 string.
                EventReporter.sendEvent(EventType.ENCRYPTION_EXCEPTION, EventParams.toEventParams(e, ErrorCode.FAILED_EXTRACT_ENCRYPTED_DATA));
            } catch (Exception e) {
                EventReporter.sendEvent(EventType.ENCRYPTION_EXCEPTION, EventParams.toEventParams(e, ErrorCode.FAILED_EXTRACT_ENCRYPTED_DATA));
            }
        }

        // Reached both when nothing is saved and after any reported failure, so a caller cannot
        // tell those two cases apart.
        return decrypt_string.decrypt(new int[]{7307});
    }

    public void store(String data) {
        try {
            final Pair<String, String> pair = encryptionManager.encrypt(data);
            final JSONArray jsonArray = new JSONArray();
            // The order, IV then ciphertext, matches the indexes 0 and 1 that load reads.
            jsonArray.put(pair.first).put(pair.second);

            final String saveKey = decrypt_string.decrypt(new int[]{29671, 136, 131, 147});
            final SharedPreferences.Editor editor = preferences.edit();
            // apply writes the preferences in the background, so a write failure on disk does not
            // reach the catch blocks here.
            editor.putString(saveKey, jsonArray.toString()).apply();
        } catch (IOException | InvalidAlgorithmParameterException | NoSuchAlgorithmException |
                NoSuchPaddingException | InvalidKeyException e) {
            EventReporter.sendEvent(EventType.ENCRYPTION_EXCEPTION, EventParams.toEventParams(e, ErrorCode.FAILED_STORE_ENCRYPTED_DATA));
        } catch (Exception e) {
            // If the manager has no key yet, encrypt returns null and reading pair.first throws;
            // that exception is reported here with the store error code.
            EventReporter.sendEvent(EventType.ENCRYPTION_EXCEPTION, EventParams.toEventParams(e, ErrorCode.FAILED_STORE_ENCRYPTED_DATA));
        }
    }
}
