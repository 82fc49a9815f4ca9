/*
 * Places a payment order for the signed-in user with the order server and turns the reply into a
 * YDOrderBean. getOrder collects the pay parameters into a sorted map, signs that map with MD5,
 * posts it through YDHttpUtils and passes the reply text to parseOrderResult. generateSign builds
 * a separate RSA signature from a key=value string, and getPriceDf turns price text into whole
 * units. Both the user token and the host URL come from the YDSDK singleton, so the SDK must be
 * set up before any of this runs.
 */
package com.valtevio.rhsdk.utils;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.valtevio.rhsdk.YDLogger;
import com.valtevio.rhsdk.YDPayParams;
import com.valtevio.rhsdk.YDSDK;
import com.valtevio.rhsdk.bean.YDOrderBean;
import com.valtevio.rhsdk.plugin.YDPay;
import com.valtevio.rhsdk.verify.UToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.TreeMap;

import org.json.JSONObject;

/**
 * desc:支付操作工具类（下单，下单插件）
 */
public class YDOrderUtils {

    public static final String ORDER_PRIKEY =
            "";
    /**
     * Built once, when the class is first loaded, from the host URL YDSDK holds at that moment; a
     * later change of host does not reach this field.
     */
    private static final String ORDER_URL =
            YDSDK.getInstance().getHostURL() + decrypt_string.decrypt(new int[]{37904,63,104,104,104,63,127,98,116,117,98,63,104,104,104});

    /**
     * Returns null when there is no user token, when any step throws (the exception is printed and
     * orderPayed stays null), or when parseOrderResult rejects the reply.
     */
    public static YDOrderBean getOrder(YDPayParams params) {
        YDOrderBean orderPayed = null;
        try {
            UToken uToken = YDSDK.getInstance().getUToken();
            if (uToken == null) {
                YDLogger.getInstance()
                        .e(decrypt_string.decrypt(new int[]{26091,191,131,142,203,158,152,142,153,203,133,132,156,203,133,132,159,203,135,132,140,130,133,142,143,197,203,159,131,142,203,159,132,128,142,133,203,130,152,203,133,158,135,135}));
                return null;
            }
            // A TreeMap keeps its keys in natural sorted order, so the string that is signed lists
            // the parameters in the same order on every call.
            TreeMap<String, String> stringStringTreeMap = new TreeMap<>();
            long currentTimeMillis = System.currentTimeMillis();
            boolean userSupport = YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{42895,224,248,225,255,238,246}));
            String signStr = decrypt_string.decrypt(new int[]{26671});
            String curCHL;
            // payMethod starts from the same value as signStr, and only pay platform 3 sets its
            // own value here.
            String payMethod = signStr;
            // Without user support the SDK's base channel is used; pay platforms 1 and 3 look up
            // the current channel under the same key, platform 2 under a different key, and any
            // other platform keeps signStr as the channel.
            if (!userSupport) {
                curCHL = String.valueOf(YDSDK.getInstance().getChannel());
            } else if (params.getPayPlatform() == 1) {
                curCHL = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{43128,47,61,49,32,49,54,39,40,57,33})));
            } else if (params.getPayPlatform() == 2) {
                curCHL = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{2994,243,254,251,237,226,243,235})));
            } else if (params.getPayPlatform() == 3) {
                curCHL = String.valueOf(YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{43128,47,61,49,32,49,54,39,40,57,33})));
                payMethod = decrypt_string.decrypt(new int[]{6468,51,60,27,44,113,27,39,44});
            } else {
                curCHL = signStr;
            }
            // Fall back to the pay method derived from the channel
            if (TextUtils.isEmpty(payMethod)) {
                payMethod = YDUtils.getPayMethod(curCHL);
            }
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{57397,84,86,86,90,64,91,65,123,64,88}), uToken.getUserId());
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{7980,79,92,99,94,72,73,94,101,72}), params.getOrderID());
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{58391,103,118,110,90,114,99,127,120,115}), payMethod);
            // The price is multiplied by 100 before it becomes text, so for an integer price of 6
            // the value sent is "600".
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{48733,60,48,50,40,51,41}), String.valueOf(params.getPrice() * 100));
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{46761,202,220,219,219,204,199,202,208}), decrypt_string.decrypt(new int[]{60640,163,174,185}));
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{4062,174,172,177,186,171,189,170,157,177,186,187}), params.getProductId());
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{26805,197,199,218,209,192,214,193,251,212,216,208}), params.getProductName());
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{59670,102,100,121,114,99,117,98,85,121,99,120,98}), decrypt_string.decrypt(new int[]{6336,241}));
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{32376,8,25,1,61,0,8}), signStr);
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{6957,76,89,89,76,78,69}), params.getExtension());
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{37404,115,110,120,121,110,88,121,111,127}), params.getProductDesc());
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{1361,52,41,37,52,63,34,56,62,63}), YDPay.getInstance().getPrepareOrder(params));
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{27244,24,5,1,9,31,24,13,1,28}), String.valueOf(currentTimeMillis));
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{38881,130,145,180,146,132,147,168,133}), params.getRoleId());
            // The signature covers only the entries added so far, as formatted by
            // payParamsSortFormat with the extra argument, then MD5 hashed and lower-cased; the
            // two entries put after this line are sent but are not part of the signature.
            String sign = EncryptUtils.md5(YDUtils.payParamsSortFormat(stringStringTreeMap, decrypt_string.decrypt(new int[]{12161,212,213,199,172,185}))).toLowerCase();
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{41374,234,246,247,236,250,221,246,255,240,240,251,242,215,250}), curCHL);
            stringStringTreeMap.put(decrypt_string.decrypt(new int[]{32844,47,35,33,60,35,34,41,34,56,5,40}), decrypt_string.decrypt(new int[]{33867,122,125}));
            // The signature goes to the HTTP helper as its own argument rather than as an entry in
            // the map.
            String orderResult = YDHttpUtils.OwnChannelHttpPost(ORDER_URL, stringStringTreeMap, sign);
            orderPayed = parseOrderResult(orderResult);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return orderPayed;
    }

    /**
     * Joins the user, product, price, role, server and extension fields as key=value pairs, then
     * appends the SDK app key directly after the extension. The result is URL-encoded, RSA-signed,
     * and the signature is URL-encoded again; each stage is written to the info log.
     */
    private static String generateSign(UToken uToken, YDPayParams ydPayParams) throws UnsupportedEncodingException {
        StringBuilder waitSign = new StringBuilder();
        waitSign.append(decrypt_string.decrypt(new int[]{41601,244,242,228,243,200,229,188})).append(uToken.getUserId()).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{39888,160,162,191,180,165,179,164,158,177,189,181,237})).append(ydPayParams.getProductName()).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{27524,244,246,235,224,241,231,240,192,225,247,231,185})).append(ydPayParams.getProductDesc()).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{48166,75,73,72,67,95,27})).append(getPriceDf(ydPayParams.getPrice() + decrypt_string.decrypt(new int[]{62613}))*100).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{14100,102,123,120,113,93,80,41})).append(ydPayParams.getRoleId()).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{39901,175,178,177,184,147,188,176,184,224})).append(ydPayParams.getRoleName()).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{22934,229,243,228,224,243,228,223,210,171})).append(ydPayParams.getServerId()).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{7251,32,54,33,37,54,33,29,50,62,54,110})).append(ydPayParams.getServerName()).append(decrypt_string.decrypt(new int[]{62836,82}))
                .append(decrypt_string.decrypt(new int[]{58044,217,196,200,217,210,207,213,211,210,129})).append(ydPayParams.getExtension()).append(YDSDK.getInstance().getAppKey());

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{14216,220,224,237,168,237,230,235,231,236,237,236,168,239,237,252,199,250,236,237,250,193,204,168,251,225,239,230,168,225,251,168}) + waitSign.toString());
        String encode = URLEncoder.encode(waitSign.toString(), decrypt_string.decrypt(new int[]{20816,5,4,22,125,104}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{20110,218,230,235,174,235,224,237,225,234,235,234,174,233,235,250,193,252,234,235,252,199,202,174,253,231,233,224,174,235,224,237,225,234,235,174,231,253,174}) + encode);
        // RSAUtils.sign is given the URL-encoded text rather than the raw string, so a check on
        // the other side has to encode in the same way before it verifies.
        String signEntry = URLEncoder.encode(RSAUtils.sign(encode, decrypt_string.decrypt(new int[]{62613}), decrypt_string.decrypt(new int[]{20816,5,4,22,125,104})).toString(), decrypt_string.decrypt(new int[]{20816,5,4,22,125,104}));
        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{35729,197,249,244,177,246,244,229,222,227,245,244,227,216,213,177,226,248,246,255,177,248,226,177}) + signEntry);
        return signEntry;

    }

    /**
     * Parses price text as an int, and any NumberFormatException, including the one
     * Integer.parseInt throws for null, gives 0. For example "12" gives 12, while "12.5" and "abc"
     * give 0.
     */
    private static int getPriceDf(String price) {
        int i = 0;
        try {
            i = Integer.parseInt(price);
        } catch (NumberFormatException e) {

        }
        return i;
    }

    /**
     * Expects a JSON object with an integer result code. A non-zero code is logged and shown to
     * the user as a tip followed by the code, and the method returns null. Otherwise three strings
     * are read from the nested data object and passed to YDOrderBean in that order.
     */
    private static YDOrderBean parseOrderResult(String orderi) {
        try {
            JSONObject jsonObject = new JSONObject(orderi);
            int reCode = jsonObject.getInt(decrypt_string.decrypt(new int[]{161,213,192,211,210,254,211,196,213}));
            if (reCode != 0) {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{14213,168,168,67470,226,224,241,165,234,247,225,224,247,165,227,228,236,233,224,225,171,165,241,237,224,165,246,241,228,241,224,165,236,246,165,191}) + reCode);
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{1183,87684,88677,102205,88010,89518,100794,129939,102248,97938,86161,103762,102218,129925}) + reCode);
                return null;
            }
            JSONObject data = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{51775,91,94,75,94}));
            String trade_no = data.getString(decrypt_string.decrypt(new int[]{12484,169,161,182,163,161,139,182,160,161,182,141,160}));
            String url = data.getString(decrypt_string.decrypt(new int[]{57702,5,22,41,20,2,3,20,47,2}));
            String orderNum = data.getString(decrypt_string.decrypt(new int[]{32037,70,74,75,81,64,75,81}));

            return new YDOrderBean(trade_no, url, orderNum);
        } catch (Exception e) {
            // Malformed JSON, a missing key or a wrong value type all end here and return null,
            // the same result as a rejected code, so callers cannot tell the two apart.
            e.printStackTrace();
            return null;
        }
    }
}
