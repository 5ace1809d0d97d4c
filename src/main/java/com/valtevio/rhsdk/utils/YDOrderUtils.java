/*
 * Builds a signed order request for a purchase, posts it to the order endpoint and turns the JSON
 * reply into a YDOrderBean. getOrder reads the user's UToken and picks channel values from YDSDK
 * and the pay platform. It fills a sorted TreeMap, signs it with an MD5 of
 * YDUtils.payParamsSortFormat, adds two entries the signature does not cover, sends the map
 * through YDHttpUtils and passes the reply to parseOrderResult. Each failure path returns null
 * instead of throwing. generateSign and getPriceDf form a separate RSA-based signing path built
 * from the same pay parameters.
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
 * 用于创建游戏订单
 */
public class YDOrderUtils {

    /**
     * Evaluated once, when the class is first loaded, so YDSDK must already return the right host
     * URL by then; later host changes do not reach this constant.
     */
    private static final String ORDER_URL = YDSDK.getInstance().getHostURL() +decrypt_string.decrypt(new int[]{5783, 184, 239, 239, 239, 184, 248, 229, 243, 242, 229, 184, 239, 239, 239});
    public static final String ORDER_PRIKEY = "";

    /**
     * 利用生成的订单信息向服务器发送下单请求
     */
    public static YDOrderBean getOrder(YDPayParams params) {
        try {
            //获取用户信息
            UToken token = YDSDK.getInstance().getUToken();
            // An order needs the logged-in user's id, so without a UToken nothing is built or sent
            // and the caller gets null.
            if (token == null) {
                YDLogger.getInstance().e(decrypt_string.decrypt(new int[]{2794, 190, 130, 143, 202, 159, 153, 143, 152, 202, 132, 133, 157, 202, 132, 133, 158, 202, 134, 133, 141, 131, 132, 143, 142, 196, 202, 158, 130, 143, 202, 158, 133, 129, 143, 132, 202, 131, 153, 202, 132, 159, 134, 134}));
                return null;
            }
            //定义一个有序的从小到大排列的map集合
            TreeMap<String, String> orderMap = new TreeMap<>();
            //获取时间戳等相关信息
            long time = System.currentTimeMillis();
            // channel and channelOut both start from the same value, which is also sent on its own
            // as a separate entry further down.
            String channel_index = decrypt_string.decrypt(new int[]{20018});
            String channel = channel_index;
            String channelOut = channel_index;
            // When this YDSDK feature is supported, the pay platform chooses the channel:
            // platforms 1 and 3 use the same getCurrChannel lookup, platform 2 uses another, and
            // only 3 also replaces channelOut. Any other platform value keeps the defaults. When
            // the feature is unsupported, the plain getChannel value is used.
            if (YDSDK.getInstance().isUserSupport(decrypt_string.decrypt(new int[]{36670, 81, 73, 80, 78, 95, 71}))) {
                switch (params.getPayPlatform()) {
                    case 1:
                        channel = YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{59235, 52, 38, 42, 59, 42, 45, 60, 51, 34, 58})) + "";
                        break;
                    case 2:
                        channel = YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{54655, 62, 51, 54, 32, 47, 62, 38})) + "";
                        break;
                    case 3:
                        channel = YDSDK.getInstance().getCurrChannel(decrypt_string.decrypt(new int[]{59235, 52, 38, 42, 59, 42, 45, 60, 51, 34, 58})) + "";
                        channelOut = decrypt_string.decrypt(new int[]{18027, 28, 19, 52, 3, 94, 52, 8, 3});
                        break;
                }
            } else {
                channel = YDSDK.getInstance().getChannel() + "";
            }
            // channelOut is derived from the chosen channel through YDUtils.getPayMethod only when
            // it is still empty at this point.
            if (TextUtils.isEmpty(channelOut)) {
                channelOut = YDUtils.getPayMethod(channel);
            }
            //向map集合中添加数据
            orderMap.put(decrypt_string.decrypt(new int[]{49019, 26, 24, 24, 20, 14, 21, 15, 53, 14, 22}), token.getUserId());
            orderMap.put(decrypt_string.decrypt(new int[]{18133, 182, 165, 154, 167, 177, 176, 167, 156, 177}), params.getOrderID());
            orderMap.put(decrypt_string.decrypt(new int[]{11932, 236, 253, 229, 209, 249, 232, 244, 243, 248}), channelOut);
            // The price is multiplied by 100 before String.valueOf, so the server receives the
            // scaled value rather than the raw price.
            orderMap.put(decrypt_string.decrypt(new int[]{5754, 27, 23, 21, 15, 20, 14}), String.valueOf(params.getPrice() * 100));
            orderMap.put(decrypt_string.decrypt(new int[]{62999, 116, 98, 101, 101, 114, 121, 116, 110}), decrypt_string.decrypt(new int[]{42925, 238, 227, 244}));
            orderMap.put(decrypt_string.decrypt(new int[]{60056, 232, 234, 247, 252, 237, 251, 236, 219, 247, 252, 253}), params.getProductId());
            orderMap.put(decrypt_string.decrypt(new int[]{16664, 104, 106, 119, 124, 109, 123, 108, 86, 121, 117, 125}), params.getProductName());
            orderMap.put(decrypt_string.decrypt(new int[]{5588, 164, 166, 187, 176, 161, 183, 160, 151, 187, 161, 186, 160}), decrypt_string.decrypt(new int[]{600, 105}));
            orderMap.put(decrypt_string.decrypt(new int[]{52659, 195, 210, 202, 246, 203, 195}), channel_index);
            orderMap.put(decrypt_string.decrypt(new int[]{52845, 12, 25, 25, 12, 14, 5}), params.getExtension());
            orderMap.put(decrypt_string.decrypt(new int[]{58250, 229, 248, 238, 239, 248, 206, 239, 249, 233}), params.getProductDesc());
            // YDPay supplies a prepare-order value for these params, so the pay plugin must be
            // ready before an order is created.
            orderMap.put(decrypt_string.decrypt(new int[]{2545, 148, 137, 133, 148, 159, 130, 152, 158, 159}), YDPay.getInstance().getPrepareOrder(params));
            // The request timestamp is the epoch time in milliseconds, taken once above, so it is
            // part of the signed data.
            orderMap.put(decrypt_string.decrypt(new int[]{53308, 72, 85, 81, 89, 79, 72, 93, 81, 76}), time + "");
            orderMap.put(decrypt_string.decrypt(new int[]{6073, 218, 201, 236, 202, 220, 203, 240, 221}), params.getRoleId());
            //生成sign
            String sign = EncryptUtils.md5(YDUtils.payParamsSortFormat(orderMap, decrypt_string.decrypt(new int[]{27069, 232, 233, 251, 144, 133}))).toLowerCase();
            // These two entries are added after the signature, so they travel with the request but
            // are not covered by it.
            orderMap.put(decrypt_string.decrypt(new int[]{63731, 135, 155, 154, 129, 151, 176, 155, 146, 157, 157, 150, 159, 186, 151}), channel);
            orderMap.put(decrypt_string.decrypt(new int[]{35384, 91, 87, 85, 72, 87, 86, 93, 86, 76, 113, 92}), decrypt_string.decrypt(new int[]{57287, 246, 241}));
            // The map and the signature are passed to the HTTP helper separately, and the raw
            // response text goes straight to parseOrderResult.
            return parseOrderResult(YDHttpUtils.OwnChannelHttpPost(ORDER_URL, orderMap, sign));
        } catch (Exception e) {
            // Any exception from token lookup, signing or the network ends in null, so callers
            // must treat null as a failed order.
            e.printStackTrace();
            return null;
        }
    }

    private static String generateSign(UToken token, YDPayParams params) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();

        // Joins the fields into one key=value string with a separator between pairs, ending with
        // the app key, which is appended with no separator. The price goes through getPriceDf
        // before the multiplication by 100, so a price text that is not an integer contributes 0.
        sb.append(decrypt_string.decrypt(new int[]{46885, 80, 86, 64, 87, 108, 65, 24}))
                .append(token.getUserId())
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{55600, 64, 66, 95, 84, 69, 83, 68, 126, 81, 93, 85, 13}))
                .append(params.getProductName())
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{43059, 67, 65, 92, 87, 70, 80, 71, 119, 86, 64, 80, 14}))
                .append(params.getProductDesc())
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{9645, 192, 194, 195, 200, 212, 144}))
                .append(getPriceDf(params.getPrice() + decrypt_string.decrypt(new int[]{17782})) * 100)
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{63604, 6, 27, 24, 17, 61, 48, 73}))
                .append(params.getRoleId())
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{56450, 240, 237, 238, 231, 204, 227, 239, 231, 191}))
                .append(params.getRoleName())
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{17325, 222, 200, 223, 219, 200, 223, 228, 233, 144}))
                .append(params.getServerId())
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{36771, 208, 198, 209, 213, 198, 209, 237, 194, 206, 198, 158}))
                .append(params.getServerName())
                .append(decrypt_string.decrypt(new int[]{2899, 117}))
                .append(decrypt_string.decrypt(new int[]{22480, 181, 168, 164, 181, 190, 163, 185, 191, 190, 237}))
                .append(params.getExtension())
                .append(YDSDK.getInstance().getAppKey());

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{34003, 135, 187, 182, 243, 182, 189, 176, 188, 183, 182, 183, 243, 180, 182, 167, 156, 161, 183, 182, 161, 154, 151, 243, 160, 186, 180, 189, 243, 186, 160, 243}) + sb.toString());

        // The joined string is URL-encoded before signing, so the RSA signature covers the encoded
        // form, not the raw text.
        String strEncode = URLEncoder.encode(sb.toString(), decrypt_string.decrypt(new int[]{63684, 145, 144, 130, 233, 252}));

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{9397, 225, 221, 208, 149, 208, 219, 214, 218, 209, 208, 209, 149, 210, 208, 193, 250, 199, 209, 208, 199, 252, 241, 149, 198, 220, 210, 219, 149, 208, 219, 214, 218, 209, 208, 149, 220, 198, 149}) + strEncode);

        // The RSA result is converted to text and URL-encoded again with the same charset name, so
        // the returned signature can be placed directly in a URL.
        strEncode = URLEncoder.encode(RSAUtils.sign(strEncode, decrypt_string.decrypt(new int[]{17782}), decrypt_string.decrypt(new int[]{63684, 145, 144, 130, 233, 252})).toString(), decrypt_string.decrypt(new int[]{63684, 145, 144, 130, 233, 252}));

        YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{49590, 226, 222, 211, 150, 209, 211, 194, 249, 196, 210, 211, 196, 255, 242, 150, 197, 223, 209, 216, 150, 223, 197, 150}) + strEncode);
        return strEncode;
    }

    /**
     * Parses a whole-number price text. For example, "12" gives 12, while "12.5", an empty text or
     * null throw NumberFormatException, which is swallowed here so 0 is returned.
     */
    private static int getPriceDf(String strPrice) {
        int price = 0;
        try {
            price = Integer.parseInt(strPrice);
        } catch (NumberFormatException e) {

        }
        return price;
    }

    /**
     * 解析服务器返回的json文件
     */
    private static YDOrderBean parseOrderResult(String result) {
        try {
            JSONObject jsonObject = new JSONObject(result);
            // A result code of 0 means success. Any other code is logged and shown to the user,
            // and null is returned.
            int code = jsonObject.getInt(decrypt_string.decrypt(new int[]{61054, 10, 31, 12, 13, 33, 12, 27, 10}));
            if (code == 0) {
                // On success, the three strings inside the nested info object become a
                // YDOrderBean. getString throws if any key is missing, and that lands in the catch
                // below as null.
                JSONObject info = jsonObject.getJSONObject(decrypt_string.decrypt(new int[]{37590, 178, 183, 162, 183}));
                String privateKey = info.getString(decrypt_string.decrypt(new int[]{63575, 58, 50, 37, 48, 50, 24, 37, 51, 50, 37, 30, 51}));
                String math = info.getString(decrypt_string.decrypt(new int[]{20222, 157, 142, 177, 140, 154, 155, 140, 183, 154}));
                String sign = info.getString(decrypt_string.decrypt(new int[]{56479, 252, 240, 241, 235, 250, 241, 235}));
                return new YDOrderBean(privateKey, math, sign);
            } else {
                YDLogger.getInstance().i(decrypt_string.decrypt(new int[]{31928, 149, 149, 85171, 223, 221, 204, 152, 215, 202, 220, 221, 202, 152, 222, 217, 209, 212, 221, 220, 150, 152, 204, 208, 221, 152, 203, 204, 217, 204, 221, 152, 209, 203, 152, 130}) + code);
                // The tip shown to the user includes the numeric code, which makes server-side
                // rejections visible on the device.
                ResourceHelper.showTipStr(YDSDK.getInstance().getContext(), decrypt_string.decrypt(new int[]{62722, 108313, 109560, 97952, 108119, 109619, 96295, 68110, 98037, 102159, 106764, 91343, 98007, 68120}) + code);
                return null;
            }
        } catch (Exception e) {
            // Malformed JSON, a null response or a missing field all end here, so parseOrderResult
            // never throws and returns null instead.
            e.printStackTrace();
            return null;
        }
    }
}
