/*
 * Gathers device network details for reporting: the addresses, default gateways and DNS servers of
 * connected mobile and Wi-Fi networks, the carrier code from the configuration, and whether Wi-Fi
 * is enabled. getNetworkAddresses walks every network and passes each connected one's link
 * properties to three private helpers. These helpers append host-address strings into shared JSON
 * arrays, which become the result slots. The other two methods stand alone and return decoded
 * fallback strings when their data is missing.
 */
package com.belvomex.sdk;

import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.net.wifi.WifiManager;

import com.common.decrypt_string;

import java.net.Inet6Address;
import java.net.InetAddress;
import java.util.Collection;
import java.util.List;

import org.json.JSONArray;

public class NetworkDetails {

    /**
     * Appends each non-null DNS server's host address; servers from several networks accumulate in
     * one array, so duplicates are kept.
     */
    private static void addDnsServers(LinkProperties linkProperties, JSONArray dnsList) {
        List<InetAddress> dnsServers = linkProperties.getDnsServers();
        for (InetAddress server : dnsServers) {
            if (server != null) {
                dnsList.put(server.getHostAddress());
            }
        }
    }

    public static String[] getNetworkAddresses(Context context) {
        // Slots stay null unless a ConnectivityManager and a network list are obtained; otherwise
        // 0 and 1 hold the Wi-Fi addresses and gateways, 2 and 3 the mobile ones, and 4 all DNS
        // servers, each as a JSON array string that is "[]" when nothing matched.
        String[] result = new String[5];

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(decrypt_string.decrypt(new int[]{64874, 9, 5, 4, 4, 15, 9, 30, 3, 28, 3, 30, 19}));
        if (cm != null) {
            Network[] networks = cm.getAllNetworks();
            if (networks != null) {
                JSONArray ipv4AddrsArray = new JSONArray();
                JSONArray gatewayV4Array = new JSONArray();
                JSONArray ipv6AddrsArray = new JSONArray();
                JSONArray gatewayV6Array = new JSONArray();
                JSONArray dnsArray = new JSONArray();

                for (Network network : networks) {
                    if (network != null) {
                        NetworkInfo networkInfo = cm.getNetworkInfo(network);
                        // Only networks in the CONNECTED state count, and any type other than
                        // mobile or Wi-Fi is skipped below.
                        if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                            LinkProperties linkProperties = cm.getLinkProperties(network);
                            if (linkProperties != null) {
                                int type = networkInfo.getType();
                                if (type == ConnectivityManager.TYPE_MOBILE || type == ConnectivityManager.TYPE_WIFI) {
                                    addDnsServers(linkProperties, dnsArray);

                                    if (type == ConnectivityManager.TYPE_MOBILE) {
                                        addLinkAddresses(linkProperties, ipv4AddrsArray);
                                        addDefaultGateways(linkProperties, gatewayV4Array);
                                    } else {
                                        addLinkAddresses(linkProperties, ipv6AddrsArray);
                                        addDefaultGateways(linkProperties, gatewayV6Array);
                                    }
                                }
                            }
                        }
                    }
                }
                result[0] = ipv6AddrsArray.toString();
                result[1] = gatewayV6Array.toString();
                result[2] = ipv4AddrsArray.toString();
                result[3] = gatewayV4Array.toString();
                result[4] = dnsArray.toString();
            }
        }

        return result;
    }

    /**
     * Loopback addresses are filtered out; every other address on the link, of either IP family,
     * is appended.
     */
    private static void addLinkAddresses(LinkProperties linkProperties, JSONArray addressesArray) {
        List<LinkAddress> linkAddresses = linkProperties.getLinkAddresses();
        for (LinkAddress linkAddress : linkAddresses) {
            if (linkAddress != null && linkAddress.getAddress() != null && !linkAddress.getAddress().isLoopbackAddress()) {
                addressesArray.put(linkAddress.getAddress().getHostAddress());
            }
        }
    }

    /**
     * Only default routes contribute, and a default route without a gateway adds nothing.
     */
    private static void addDefaultGateways(LinkProperties linkProperties, JSONArray gatewaysArray) {
        Collection<RouteInfo> routes = linkProperties.getRoutes();
        for (RouteInfo routeInfo : routes) {
            if (routeInfo != null && routeInfo.isDefaultRoute()) {
                InetAddress gateway = routeInfo.getGateway();
                if (gateway != null) {
                    if (gateway instanceof Inet6Address) {
                        String hostAddress = gateway.getHostAddress();
                        // An IPv6 gateway whose text equals the decoded string is skipped; IPv4
                        // gateways are never compared.
                        if (decrypt_string.decrypt(new int[]{64943, 149, 149}).equals(hostAddress)) {
                            continue;
                        }
                    }
                    gatewaysArray.put(gateway.getHostAddress());
                }
            }
        }
    }

    public static String getMccMnc(Context context) {
        String mccMncValue = null;
        try {
            Configuration config = context.getResources().getConfiguration();
            if (config != null) {
                // int plus String concatenation joins the digits, e.g. mcc 310 and mnc 260 give
                // "310260"; a leading zero in mnc is lost, so mnc 05 yields "3105".
                mccMncValue = config.mcc + String.valueOf(config.mnc);
            }
        } catch (Throwable ignored) {
        }

        // Returned when the configuration is null or reading it threw.
        String failedMccMnc = decrypt_string.decrypt(new int[]{24763, 154, 222, 201, 201, 212, 201, 154});
        return mccMncValue == null ? failedMccMnc : mccMncValue;
    }

    public static String getWifiStatus(Context context) {
        String status;
        String wifiServiceName = decrypt_string.decrypt(new int[]{20221, 138, 148, 155, 148});
        String wifiOnStatus = decrypt_string.decrypt(new int[]{11431, 150});
        String wifiOffStatus = decrypt_string.decrypt(new int[]{31846, 86});

        // Uses the application context to obtain WifiManager; a null manager is reported the same
        // as Wi-Fi disabled.
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(wifiServiceName);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            status = wifiOnStatus;
        } else {
            status = wifiOffStatus;
        }
        return status;
    }
}
