/*
 * Holds two independent ways to recognize network failures: a fixed set of names built once in the
 * static initializer and handed to callers as is, and isNetworkError, which classifies a Throwable
 * by its Java type alone. isNetworkError does not read the name set, so editing one leaves the
 * other's behaviour unchanged. The type checks look only at the Throwable passed in, never at its
 * cause chain.
 */
package com.ralnevan.insight.device;

import com.common.decrypt_string;

import java.net.BindException;
import java.net.ConnectException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.SSLException;

import org.apache.http.conn.ConnectTimeoutException;

public final class NetworkErrors {
    /**
     * A HashSet of strings, so membership tests by callers are exact, case-sensitive matches and
     * duplicate entries collapse into one.
     */
    private static final Set<String> errorNames;

    static {
        HashSet<String> hashSet = new HashSet<>();
        // The field is assigned before the first add, so the remaining adds go through the field;
        // both names refer to the same set object.
        errorNames = hashSet;
        // Each entry is an exact string; adding one already present leaves the set unchanged, so
        // the number of adds can exceed the final size.
        hashSet.add(decrypt_string.decrypt(new int[]{17181, 85, 120, 124, 109, 73, 124, 110, 118, 89, 124, 120, 112, 114, 115}));
        errorNames.add(decrypt_string.decrypt(new int[]{33381, 49, 13, 23, 0, 4, 1, 53, 9, 16, 22}));
        errorNames.add(decrypt_string.decrypt(new int[]{1839, 110, 95, 70, 107, 70, 92, 95, 78, 91, 76, 71, 74, 93}));
        errorNames.add(decrypt_string.decrypt(new int[]{30092, 205, 252, 229, 192, 227, 239, 237, 224, 200, 229, 255, 252, 237, 248, 239, 228, 233, 254}));
        errorNames.add(decrypt_string.decrypt(new int[]{39981, 108, 94, 84, 67, 78, 97, 66, 76, 73, 72, 95}));
        errorNames.add(decrypt_string.decrypt(new int[]{11326, 127, 77, 71, 80, 93, 106, 95, 77, 85}));
        errorNames.add(decrypt_string.decrypt(new int[]{33046, 84, 127, 120, 114, 115, 100}));
        errorNames.add(decrypt_string.decrypt(new int[]{16083, 131, 178, 176, 184, 178, 180, 182, 131, 161, 188, 176, 182, 160, 160, 188, 161}));
        errorNames.add(decrypt_string.decrypt(new int[]{61998, 125, 75, 90, 90, 71, 64, 73, 93, 97, 76, 93, 75, 92, 88, 75, 92}));
        errorNames.add(decrypt_string.decrypt(new int[]{2684, 43, 21, 26, 21, 49, 29, 18, 29, 27, 25, 14}));
        errorNames.add(decrypt_string.decrypt(new int[]{61453, 71, 108, 123, 108, 79, 127, 100, 105, 106, 104}));
        errorNames.add(decrypt_string.decrypt(new int[]{64748, 175, 131, 129, 156, 133, 128, 137, 158}));
        errorNames.add(decrypt_string.decrypt(new int[]{65470, 237, 215, 217, 208, 223, 210, 158, 253, 223, 202, 221, 214, 219, 204}));
        errorNames.add(decrypt_string.decrypt(new int[]{39858, 245, 241}));
        errorNames.add(decrypt_string.decrypt(new int[]{40135, 149, 162, 161, 162, 181, 162, 169, 164, 162, 150, 178, 162, 178, 162, 131, 166, 162, 170, 168, 169}));
        errorNames.add(decrypt_string.decrypt(new int[]{26879, 185, 150, 145, 158, 147, 150, 133, 154, 141, 187, 158, 154, 146, 144, 145}));
        errorNames.add(decrypt_string.decrypt(new int[]{33136, 54, 25, 30, 17, 28, 25, 10, 21, 2, 39, 17, 4, 19, 24, 20, 31, 23, 52, 17, 21, 29, 31, 30}));
        errorNames.add(decrypt_string.decrypt(new int[]{2172, 63, 19, 19, 23, 21, 25, 47, 5, 18, 31, 49, 29, 18, 29, 27, 25, 14}));
        errorNames.add(decrypt_string.decrypt(new int[]{52027, 105, 94, 93, 106, 78, 94, 78, 94, 108, 84, 73, 80, 94, 73}));
        errorNames.add(decrypt_string.decrypt(new int[]{40852, 215, 248, 241, 245, 250, 225, 228, 198, 241, 242, 241, 230, 241, 250, 247, 241}));
        errorNames.add(decrypt_string.decrypt(new int[]{56224, 246, 201, 196, 197, 207, 237, 193, 206, 193, 199, 197, 210}));
        errorNames.add(decrypt_string.decrypt(new int[]{7248, 20, 18, 24, 53, 60, 32, 53, 34, 125, 17, 35, 41, 62, 51, 31, 32}));
        errorNames.add(decrypt_string.decrypt(new int[]{20870, 207, 232, 245, 242, 231, 234, 234, 227, 226, 199, 246, 246, 210, 244, 231, 229, 237, 227, 244, 180}));
        errorNames.add(decrypt_string.decrypt(new int[]{21013, 84, 101, 101, 81, 116, 97, 116, 56, 84, 102, 108, 123, 118, 90, 101}));
        errorNames.add(decrypt_string.decrypt(new int[]{33081, 112, 93, 85, 92, 122, 86, 87, 87, 92, 90, 77, 80, 86, 87, 116, 86, 87, 80, 77, 86, 75}));
        errorNames.add(decrypt_string.decrypt(new int[]{46418, 30, 61, 53, 0, 55, 51, 34, 55, 32}));
        errorNames.add(decrypt_string.decrypt(new int[]{30800, 17, 51, 36, 57, 63, 62, 2, 53, 49, 32, 53, 34}));
        errorNames.add(decrypt_string.decrypt(new int[]{64911, 192, 228, 230, 224, 175, 216, 238, 251, 236, 231, 235, 224, 232}));
        errorNames.add(decrypt_string.decrypt(new int[]{40482, 97, 74, 71, 65, 73, 117, 67, 75, 86, 75, 76, 69, 115, 87, 71, 87, 71}));
        errorNames.add(decrypt_string.decrypt(new int[]{32157, 211, 205, 201, 213, 176, 222, 239, 252, 238, 245, 201, 244, 240, 248, 239}));
        errorNames.add(decrypt_string.decrypt(new int[]{51048, 38, 56, 60, 32, 69, 34, 9, 30, 9, 43, 9, 4, 4, 10, 9, 11, 3}));
        errorNames.add(decrypt_string.decrypt(new int[]{59919, 65, 95, 91, 71, 34, 67, 96, 108, 110, 99, 95, 110, 125, 124, 106, 125}));
        errorNames.add(decrypt_string.decrypt(new int[]{833, 0, 15, 19, 30, 7, 8, 13, 4, 30, 12, 14, 5, 8, 7, 24}));
    }

    /**
     * Returns the live set rather than a copy, so any entry a caller adds or removes is seen by
     * every later caller of this method.
     */
    public static Set<String> getErrorNames() {
        return errorNames;
    }

    public static boolean isNetworkError(Throwable th) {
        // A null argument counts as a network error and returns true.
        if (th == null) {
            return true;
        }
        // instanceof also accepts subclasses; BindException, ConnectException,
        // NoRouteToHostException and PortUnreachableException all extend SocketException, so that
        // one test would already accept them, and the order of the tests does not change the
        // result. A wrapper exception whose cause is one of these types returns false, since
        // getCause is not followed.
        return (th instanceof ConnectTimeoutException) || (th instanceof SocketTimeoutException) || (th instanceof BindException) || (th instanceof ConnectException) || (th instanceof NoRouteToHostException) || (th instanceof PortUnreachableException) || (th instanceof SocketException) || (th instanceof UnknownHostException) || (th instanceof ProtocolException) || (th instanceof SSLException);
    }
}
