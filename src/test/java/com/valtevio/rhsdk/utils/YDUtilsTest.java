package com.valtevio.rhsdk.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.LinkedHashMap;
import java.util.Map;

/** The sorted parameter text that pay and real-name requests are signed over. */
public class YDUtilsTest {

    @Test
    public void payParamsSortByKeySkipEmptyAndEndWithKey() {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("price", "600");
        params.put("app_id", "7");
        params.put("extension", "");
        params.put("order", "A1");
        assertEquals("app_id=7&order=A1&price=600secret", YDUtils.payParamsSortFormat(params, "secret"));
    }

    @Test
    public void urlParamsAreSortedAndEncoded() throws Exception {
        Map<String, String> params = new LinkedHashMap<>();
        params.put("name", "张 三");
        params.put("id", "a&b");
        assertEquals("id=a%26b&name=%E5%BC%A0+%E4%B8%89", YDUtils.urlParamsSortFormat(params, "UTF-8"));
    }
}
