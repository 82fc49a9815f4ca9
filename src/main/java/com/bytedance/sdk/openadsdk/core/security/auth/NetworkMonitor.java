/*
 * Tracks connectivity through one ConnectivityManager held by a lazily created singleton. Only the
 * first Context passed to getInstance is used. getNetworkType reports the current connection as a
 * small integer code. requestNetwork asks the system for an internet-capable cellular network and
 * hands the result to a listener. The system callback writes activeNetwork and lost, and
 * requestNetwork reads them to reuse a cached network until onLost fires or stopListening clears
 * it.
 */
package com.bytedance.sdk.openadsdk.core.security.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public class NetworkMonitor {
    /**
     * volatile so that the double-checked lock in getInstance publishes a fully constructed
     * instance to other threads.
     */
    private static volatile NetworkMonitor instance;
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    /**
     * Set by onLost and cleared after a successful onAvailable; while it is true, requestNetwork
     * will not reuse activeNetwork.
     */
    private boolean lost;
    private Network activeNetwork;

    public static NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(context);
                }
            }
        }
        return instance;
    }

    /**
     * A failed service lookup leaves connectivityManager null, and each public method checks for
     * that before using it.
     */
    private NetworkMonitor(Context context) {
        try {
            connectivityManager = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{43257, 154, 150, 151, 151, 156, 154, 141, 144, 143, 144, 141, 128}));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invokes a declared ConnectivityManager method by name through reflection and unboxes its
     * result as a boolean. Any failure, such as the method not existing, counts as false.
     */
    private static boolean isMobileDataEnabled(ConnectivityManager connectivityManager) {
        try {
            Method getMobileDataEnabledMethod = ConnectivityManager.class.getDeclaredMethod(decrypt_string.decrypt(new int[]{47615, 152, 154, 139, 178, 144, 157, 150, 147, 154, 187, 158, 139, 158, 186, 145, 158, 157, 147, 154, 155}));
            getMobileDataEnabledMethod.setAccessible(true);
            return (boolean) getMobileDataEnabledMethod.invoke(connectivityManager);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Codes: 0 means no available network or an error, 1 Wi-Fi, 2 cellular, 3 Wi-Fi while the
     * mobile-data check is true, 4 VPN, and 5 anything else. VPN is tested first, so a VPN over
     * Wi-Fi gives 4.
     */
    public int getNetworkType() {
        try {
            NetworkInfo activeNetworkInfo = null;
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }
            if (activeNetworkInfo != null && activeNetworkInfo.isAvailable()) {
                // getActiveNetwork and the capabilities lookup need API 23, so older releases use
                // the legacy type instead, and that branch never returns 4.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    int netType = activeNetworkInfo.getType();
                    if (netType == ConnectivityManager.TYPE_WIFI) {
                        if (isMobileDataEnabled(connectivityManager)) {
                            return 3;
                        }
                        return 1;
                    } else if (netType == ConnectivityManager.TYPE_MOBILE) {
                        return 2;
                    } else {
                        return 5;
                    }
                } else {
                    Network network = connectivityManager.getActiveNetwork();
                    if (network != null) {
                        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                        if (networkCapabilities != null) {
                            boolean vpn = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN);
                            boolean cellular = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                            boolean wifi = networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                            if (vpn) {
                                return 4;
                            } else if (isMobileDataEnabled(connectivityManager) && wifi) {
                                return 3;
                            } else if (wifi) {
                                return 1;
                            } else if (cellular) {
                                return 2;
                            } else {
                                return 5;
                            }
                        }
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    /**
     * The listener gets a Network, or null when there is no manager or the request fails. It may
     * be called synchronously here or later from the system callback.
     */
    public void requestNetwork(NetworkListener listener) {
        if (connectivityManager == null) {
            listener.onNetwork(null);
        } else {
            // Fast path that reuses the last network from onAvailable if onLost has not fired
            // since and the system still reports it available.
            if (activeNetwork != null && !lost) {
                NetworkInfo networkInfo = connectivityManager.getNetworkInfo(activeNetwork);
                if (networkInfo != null && networkInfo.isAvailable()) {
                    listener.onNetwork(activeNetwork);
                    return;
                }
            }
            // Only one callback is kept: the old one is unregistered before a new one replaces it.
            // If unregistering throws, the field is cleared and then overwritten anyway.
            if (networkCallback != null) {
                try {
                    connectivityManager.unregisterNetworkCallback(networkCallback);
                } catch (Exception e) {
                    networkCallback = null;
                }
            }
            // The request requires both the internet capability and the cellular transport, so
            // only a cellular network satisfies it.
            NetworkRequest request = new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
            networkCallback = new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    try {
                        // The network is cached before the listener runs, and lost is cleared only
                        // after the listener returns. If the listener throws, the cache is cleared
                        // and the same listener is called with null.
                        activeNetwork = network;
                        listener.onNetwork(network);
                        lost = false;
                    } catch (Exception e) {
                        activeNetwork = null;
                        listener.onNetwork(null);
                    }
                }

                @Override
                public void onLost(Network network) {
                    lost = true;
                }
            };
            try {
                connectivityManager.requestNetwork(request, networkCallback);
            } catch (Exception e) {
                listener.onNetwork(null);
            }
        }
    }

    /**
     * Unregisters the callback and clears the cached network so that the next requestNetwork makes
     * a fresh request; lost is left unchanged.
     */
    public synchronized void stopListening() {
        if (connectivityManager == null) {
            return;
        }
        try {
            if (networkCallback == null) {
                return;
            }
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
            activeNetwork = null;
        } catch (Exception ignored) {
        }
    }

    public interface NetworkListener {
        void onNetwork(Network network);
    }
}
