/*
 * Turns a response JSON object into an OrderInfo. It looks up a nested object under one decoded
 * key and copies seven fields from it through JsonParser's typed getters, each keyed by a string
 * decoded at call time. When the nested object is absent, an OrderInfo with none of its setters
 * called is returned, never null.
 */
package com.vivo.sdkplugin.order;

import com.common.decrypt_string;
import com.vivo.sdkplugin.model.OrderInfo;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.ParsedEntity;
import com.vivo.unionsdk.utils.JsonParser;

import org.json.JSONObject;

public class OrderDataParser extends DataParser {

  @Override
  protected ParsedEntity parseData(JSONObject jsonObject) {
    OrderInfo orderInfo = new OrderInfo();
    JSONObject dataJson = JsonParser.getJSONObject(jsonObject,
        decrypt_string.decrypt(new int[]{9247, 123, 126, 107, 126}));
    // status, amount, count and payType are read as ints, and detail, orderId and transNo as
    // strings. What JsonParser returns for a missing key decides the value each setter receives.
    if (dataJson != null) {
      orderInfo.setStatus(JsonParser.getInt(dataJson,
          decrypt_string.decrypt(new int[]{28593, 208, 210, 210, 222, 196, 223, 197, 229, 200, 193,
              212})));
      orderInfo.setDetail(JsonParser.getString(dataJson,
          decrypt_string.decrypt(
              new int[]{38562, 214, 203, 207, 199, 247, 210, 242, 208, 205, 207, 210, 214})));
      orderInfo.setAmount(JsonParser.getInt(dataJson,
          decrypt_string.decrypt(
              new int[]{48286, 234, 247, 243, 251, 223, 232, 255, 247, 242, 255, 252, 242, 251})));
      orderInfo.setOrderId(JsonParser.getString(dataJson,
          decrypt_string.decrypt(
              new int[]{16744, 25, 29, 1, 28, 63, 9, 26, 6, 56, 26, 7, 5, 24, 28})));
      orderInfo.setTransNo(JsonParser.getString(dataJson,
          decrypt_string.decrypt(new int[]{49355, 190, 190, 162, 175})));
      orderInfo.setCount(JsonParser.getInt(dataJson,
          decrypt_string.decrypt(new int[]{62384, 215, 209, 221, 213, 228, 201, 192, 213})));
      orderInfo.setPayType(JsonParser.getInt(dataJson,
          decrypt_string.decrypt(new int[]{46422, 63, 56, 34, 51, 36, 32, 55, 58})));
    }
    return orderInfo;
  }

}
