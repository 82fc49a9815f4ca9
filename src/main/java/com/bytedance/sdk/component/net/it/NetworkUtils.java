/*
 * Reads the device's connection state and classifies it into a numeric type code, which
 * getNetworkTypeName turns into a short name. getIntStat and getFloatStat extract a host from an
 * address and pass it with two numeric options to buildCommand. They run the result through
 * execCommand and parse numbers out of the text output. extractHost and matchesHostPattern decide
 * which host string reaches the command, and an empty host stops both stat methods before anything
 * is executed.
 */
package com.bytedance.sdk.component.net.it;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.common.decrypt_string;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URI;
import java.util.regex.Pattern;

public class NetworkUtils {
    /**
     * Returns true as soon as any reported network is connected or connecting. A null manager, a
     * null array or any thrown error yields false.
     */
    public static boolean isNetworkAvailable(Context context) {
        String serviceName = decrypt_string.decrypt(new int[]{52211, 144, 156, 157, 157, 150, 144, 135, 154, 133, 154, 135, 138});
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(serviceName);
            if (connectivityManager == null) {
                return false;
            }
            NetworkInfo[] allNetworkInfo = connectivityManager.getAllNetworkInfo();
            if (allNetworkInfo != null) {
                for (NetworkInfo state : allNetworkInfo) {
                    // CONNECTING counts as available, so a network that is still being set up
                    // already reports true.
                    if (state.getState() == NetworkInfo.State.CONNECTED || state.getState() == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable th) {
            // The error is only logged; control falls through to the final return false.
            Log.e(decrypt_string.decrypt(new int[]{62827, 2, 12, 5, 4, 25, 14, 15}), th.toString());
        }
        return false;
    }

    // 0: no network, 1: unknown, 2: 2G, 3: 3G, 4: Wi-Fi, 5: 4G
    public static int getNetworkType(Context context) {
        try {
            // If the service lookup returns null, the chained call throws, and the catch below
            // reports 1 (unknown) rather than 0.
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{38022, 229, 233, 232, 232, 227, 229, 242, 239, 240, 239, 242, 255}))).getActiveNetworkInfo();
            if (activeNetworkInfo == null) {
                return 0;
            }
            // A network that is present but not available is treated the same as no network and
            // returns 0.
            if (!activeNetworkInfo.isAvailable()) {
                return 0;
            }
            // On a mobile connection the telephony network type code decides the generation.
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Only mobile connections reach this switch, and the telephony network type code
                // picks the generation.
                switch (((TelephonyManager) context.getSystemService(decrypt_string.decrypt(new int[]{18627, 179, 171, 172, 173, 166}))).getNetworkType()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    // Grouped with LTE and IWLAN, so this raw code also reports 5.
                    case 19:
                        return 5;
                    default:
                        // For codes not listed above, the subtype name is compared
                        // case-insensitively with three fixed names. A match gives 3; any other
                        // name, or an empty one, gives 1.
                        String subtypeName = activeNetworkInfo.getSubtypeName();
                        if (!TextUtils.isEmpty(subtypeName)) {
                            if (!subtypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{40979, 71, 87, 62, 64, 80, 87, 94, 82})) && !subtypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{54757, 178, 166, 161, 168, 164})) && !subtypeName.equalsIgnoreCase(decrypt_string.decrypt(new int[]{60638, 157, 154, 147, 159, 236, 238, 238, 238}))) {
                                return 1;
                            }
                            return 3;
                        }
                        return 1;
                }
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 4;
            } else {
                return 1;
            }
        } catch (Throwable ignored) {
            return 1;
        }
    }

    public static String getNetworkTypeName(Context context) {
        // Codes 0 and 1 both fall to the default branch, so "no network" and "unknown" share one
        // name.
        switch (getNetworkType(context)) {
            case 2:
                return decrypt_string.decrypt(new int[]{12241, 227, 182});
            case 3:
                return decrypt_string.decrypt(new int[]{13426, 65, 21});
            case 4:
                return decrypt_string.decrypt(new int[]{46309, 146, 140, 131, 140});
            case 5:
                return decrypt_string.decrypt(new int[]{14434, 86, 5});
            default:
                return decrypt_string.decrypt(new int[]{704, 173, 175, 162, 169, 172, 165});
        }
    }

    /**
     * Returns 0 when no host can be extracted, and -1 when the output is empty, the field is not 1
     * to 4, or the chosen piece does not parse. Otherwise the output is cut 19 characters past
     * where a fixed marker begins and split on a fixed separator. The field's piece is then
     * rounded; for example, field 2 with pieces "10.2" and "12.6" returns 13.
     */
    public static int getIntStat(String address, int field, int firstOption, int secondOption) {
        String extractHost = extractHost(address);
        if (TextUtils.isEmpty(extractHost)) {
            return 0;
        }
        String execCommand = execCommand(buildCommand(firstOption, secondOption, extractHost));
        ComponentLog2.debug(decrypt_string.decrypt(new int[]{20145, 255, 244, 229, 230, 254, 227, 250, 238, 228, 229, 248, 253, 226}), execCommand);
        if (!TextUtils.isEmpty(execCommand)) {
            try {
                String[] split = execCommand.substring(execCommand.indexOf(decrypt_string.decrypt(new int[]{2321, 124, 120, 127, 62, 112, 103, 118, 62, 124, 112, 105, 62, 124, 117, 116, 103})) + 19).split(decrypt_string.decrypt(new int[]{60046, 161}));
                switch (field) {
                    case 1:
                        return Math.round(Float.parseFloat(split[0]));
                    case 2:
                        return Math.round(Float.parseFloat(split[1]));
                    case 3:
                        return Math.round(Float.parseFloat(split[2]));
                    case 4:
                        return Math.round(Float.parseFloat(split[3]));
                    default:
                        return -1;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * Returns 0.0f with no host and -1.0f on empty output. Otherwise the output is cut from a
     * first marker, characters from index 9 up to a second marker are taken, a fixed substring is
     * replaced, and the remainder is parsed. Parse errors are not caught here and reach the
     * caller.
     */
    public static float getFloatStat(String address, int firstOption, int secondOption) {
        String extractHost = extractHost(address);
        if (TextUtils.isEmpty(extractHost)) {
            return 0.0f;
        }
        String execCommand = execCommand(buildCommand(firstOption, secondOption, extractHost));
        if (!TextUtils.isEmpty(execCommand)) {
            execCommand = execCommand.substring(execCommand.indexOf(decrypt_string.decrypt(new int[]{14365, 111, 120, 126, 120, 116, 107, 120, 121, 49})));
            return Float.parseFloat(execCommand.substring(9, execCommand.indexOf(decrypt_string.decrypt(new int[]{13621, 69, 84, 86, 94, 80, 65}))).replace(decrypt_string.decrypt(new int[]{19208, 45}), decrypt_string.decrypt(new int[]{48070})));
        }
        return -1.0f;
    }

    // Runs the command and returns its output, or null on an I/O failure
    public static String execCommand(String command) {
        Process process = null;
        InputStream inputStream;
        try {
            // Runtime.exec(String) splits the command on whitespace, so each option and the host
            // become separate arguments.
            process = Runtime.getRuntime().exec(command);
            inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuilder sb = new StringBuilder();
            // Reads standard output line by line until the process closes it, appending a fixed
            // separator after every line, so this blocks until the command finishes its output.
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                sb.append(line);
                sb.append(decrypt_string.decrypt(new int[]{56308, 254}));
            }
            bufferedReader.close();
            inputStream.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // Runs on both success and failure, so the child process is destroyed even after an
            // I/O error.
            if (process != null) {
                process.destroy();
            }
        }
    }

    /**
     * Concatenates a fixed prefix, firstOption, a fixed middle part, secondOption, a fixed
     * separator and the host, in that order.
     */
    private static String buildCommand(int firstOption, int secondOption, String host) {
        return decrypt_string.decrypt(new int[]{40610, 141, 209, 219, 209, 214, 199, 207, 141, 192, 203, 204, 141, 210, 203, 204, 197, 130, 143, 193, 130}) + firstOption + decrypt_string.decrypt(new int[]{12593, 17, 28, 70, 17}) + secondOption + decrypt_string.decrypt(new int[]{61308, 92}) + host;
    }

    /**
     * An empty address returns a fixed value. Otherwise the host comes from URI parsing of the
     * prefixed address. Callers treat an empty or null result as "no host" and return before
     * running any command.
     */
    private static String extractHost(String address) {
        if (TextUtils.isEmpty(address)) {
            return decrypt_string.decrypt(new int[]{17494});
        }
        boolean hasPrefix = address.startsWith(decrypt_string.decrypt(new int[]{61776, 56, 36, 36, 32, 106, 127, 127}));
        String prefix = decrypt_string.decrypt(new int[]{39222, 94, 66, 66, 70, 69, 12, 25, 25});
        // The prefix is prepended unless the address already starts with both the first checked
        // string and the prefix itself.
        if (!hasPrefix || !address.startsWith(prefix)) {
            address = prefix + address;
        }
        String host = decrypt_string.decrypt(new int[]{17494});
        try {
            host = URI.create(address).getHost();
            // When URI parsing finds no host but the whole prefixed string matches the pattern,
            // the prefixed address itself is returned.
            if (host == null && matchesHostPattern(address)) {
                return address;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

    private static boolean matchesHostPattern(String value) {
        // Pattern.matches requires the entire value to match, not just a substring.
        String regex = decrypt_string.decrypt(new int[]{18956, 36, 36, 62, 36, 57, 87, 60, 33, 57, 81, 112, 87, 60, 33, 56, 81, 80, 80, 104, 37, 37, 112, 87, 60, 33, 61, 81, 51, 80, 80, 104, 119, 61, 32, 62, 113, 37, 36, 80, 80, 34, 36, 36, 62, 36, 57, 87, 60, 33, 57, 81, 112, 87, 60, 33, 56, 81, 80, 80, 104, 37, 37, 112, 87, 60, 33, 61, 81, 51, 80, 80, 104, 119, 61, 32, 62, 113, 37, 37, 119, 63, 113});
        return Pattern.matches(regex, value);
    }
}
