/*
 * Checks that a detached signature matches a file's digest, using a public key embedded in the
 * class. The key is parsed once, in the constructor of the single InstanceHolder instance. If
 * parsing fails, the instance stays unusable and every check returns false. verifyFileSignature
 * streams the file through a MessageDigest, hex-encodes the result with HexUtils and passes it to
 * verifySignature. verifySignature decrypts the Base64 signature with the public key and compares
 * the decrypted text with that hex string.
 */
package com.qq.e.comm.managers.plugin;

import android.text.TextUtils;
import android.util.Base64;

import com.common.decrypt_string;
import com.qq.e.comm.util.GDTLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

class SignatureVerifier {

  /**
   * Raw bytes of the cipher transformation name, turned into a String with the decoded charset at
   * use.
   */
  private static final byte[] cipherTransform = new byte[]{82, 83, 65, 47, 69, 67, 66, 47, 80, 75, 67, 83, 49, 80, 97, 100, 100, 105, 110, 103};
  private PublicKey publicKey = null;
  /**
   * True only when the embedded key parsed. Checked before any decryption.
   */
  private final boolean valid;

  private SignatureVerifier() {
    String pub =
        decrypt_string.decrypt(new int[]{38160, 93, 89, 87, 118, 93, 81, 32, 87, 83, 67, 97, 87, 67, 89, 114, 35, 84, 65, 85, 82, 81, 65, 69, 81, 81, 36, 87, 94, 81, 84, 83, 82, 121, 65, 91, 82, 119, 65, 84, 91, 100, 113, 34, 114, 37, 70, 103, 37, 73, 123, 71, 88, 83, 81, 122, 36, 98, 90, 83, 103, 67, 34, 34, 39, 29, 63, 35, 37, 86, 74, 34, 41, 117, 36, 89, 38, 96, 67, 34, 82, 40, 106, 67, 97, 34, 66, 119, 82, 96, 72, 69, 101, 93, 119, 39, 127, 74, 86, 33, 65, 100, 35, 104, 32, 121, 105, 119, 40, 64, 117, 105, 114, 124, 105, 94, 117, 83, 66, 82, 38, 119, 89, 93, 117, 120, 86, 68, 120, 117, 29, 33, 73, 39, 125, 33, 86, 113, 65, 105, 113, 74, 96, 59, 83, 90, 73, 95, 68, 92, 93, 36, 63, 68, 88, 91, 96, 41, 69, 126, 116, 98, 85, 119, 90, 63, 37, 113, 40, 35, 102, 64, 33, 35, 39, 37, 73, 83, 70, 34, 124, 93, 102, 71, 81, 66, 98, 94, 124, 82, 117, 96, 36, 66, 94, 29, 126, 85, 67, 69, 90, 120, 65, 106, 37, 40, 87, 98, 63, 86, 35, 41, 68, 103, 89, 84, 81, 65, 81, 82});

    boolean valid = false;
    try {
      this.publicKey = parsePublicKey(pub);
      valid = true;
    } catch (Throwable ignore) {
    }
    this.valid = valid;
  }

  /**
   * The three expected failures are rethrown as plain Exceptions with distinct messages. The
   * constructor catches all of them alike.
   */
  private PublicKey parsePublicKey(String pub) throws Exception {
    byte[] keyBytes;
    try {
      keyBytes = Base64.decode(pub, Base64.DEFAULT);
      return KeyFactory.getInstance( decrypt_string.decrypt(new int[]{52382, 204, 205, 223}))
          .generatePublic(new X509EncodedKeySpec(keyBytes));
    } catch (NoSuchAlgorithmException e) {
      throw new Exception( decrypt_string.decrypt(new int[]{10350, 85390, 82698, 87033, 83131}));
    } catch (InvalidKeySpecException e) {
      throw new Exception( decrypt_string.decrypt(new int[]{27415, 80507, 130994, 130121, 67522}));
    } catch (NullPointerException e) {
      throw new Exception( decrypt_string.decrypt(new int[]{64115, 109343, 93910, 106243, 104733, 111689, 98313}));
    }
  }

  /**
   * The file is read in 16 KB chunks, so large files are never held in memory.
   */
  public boolean verifyFileSignature(String expected, File file) {
    if (file == null || !file.exists()) {
      return false;
    }
    String fileMD5 =  decrypt_string.decrypt(new int[]{45264});
    InputStream in = null;
    try {
      // If hashing throws, fileMD5 keeps its initial value and is still passed on for comparison.
      if (file.exists()) {
        MessageDigest md5Digest = MessageDigest.getInstance( decrypt_string.decrypt(new int[]{34343, 106, 99, 18}));
        in = new FileInputStream(file);
        byte[] bytes = new byte[16 * 1024];
        int bytesRead = 0;
        while ((bytesRead = in.read(bytes)) > 0) {
          md5Digest.update(bytes, 0, bytesRead);
        }
        fileMD5 = HexUtils.toHex(md5Digest.digest());
      }
    } catch (Exception e) {

    } finally {
      if (in != null) {
        try {
          in.close();
        } catch (Exception e) {
        }
      }
    }
    return verifySignature(expected, fileMD5);
  }

  /**
   * Returns true only when the key parsed and the trimmed decryption of the signature equals
   * bytesToVerifySig exactly, including letter case.
   */
  public boolean verifySignature(String signatureStr, String bytesToVerifySig) {
    String str1 =  decrypt_string.decrypt(new int[]{14277, 144, 145, 131, 232, 253});
    if (TextUtils.isEmpty(bytesToVerifySig)) {
      return false;
    }
    if (!valid) {
      return false;
    }
    String decrypted = null;
    if (publicKey != null) {
      byte[] sig = Base64.decode(signatureStr, Base64.DEFAULT);
      try {
        Cipher c = Cipher.getInstance(new String(cipherTransform, str1));
        c.init(Cipher.DECRYPT_MODE, publicKey);
        // trim removes surrounding whitespace or padding characters before comparison.
        decrypted = new String(c.doFinal(sig), str1).trim();
      } catch (Throwable e) {
        GDTLogger.d( decrypt_string.decrypt(new int[]{9661, 248, 207, 207, 210, 207, 234, 213, 212, 209, 216, 235, 216, 207, 212, 219, 196, 238, 212, 218, 243, 220, 201, 200, 207, 216}));
        decrypted = null;
      }
    }
    // When decryption failed, decrypted is null and equals yields false.
    boolean ret = bytesToVerifySig.equals(decrypted);
    GDTLogger.d( decrypt_string.decrypt(new int[]{40238, 120, 75, 92, 71, 72, 87, 14, 124, 75, 93, 91, 66, 90}) + ret +  decrypt_string.decrypt(new int[]{29600, 211, 210, 195, 157}) + bytesToVerifySig +  decrypt_string.decrypt(new int[]{59309, 141, 139, 141, 217, 204, 223, 202, 200, 217, 144}) + decrypted);
    return ret;
  }

  /**
   * The holder class is initialised on first access to INSTANCE, so the key is parsed once,
   * lazily, and JVM class initialisation guarantees a single instance.
   */
  static final class InstanceHolder {
    public static final SignatureVerifier INSTANCE = new SignatureVerifier();
  }
}
