package com.qq.e.comm.plugin.reflect;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.dynamic.DynamicHost;
import com.qq.e.comm.plugin.cache4.ReportParams;
import com.qq.ads.comm.plugin.util.SdkLogger;

public class JsCallBuilder {
    private static final String TAG = "h";

    private final StringBuilder builder = new StringBuilder();

    private static String toLiteral(final Object object) {
        if (object instanceof String) {
            String delimiter = decrypt_string.decrypt(new int[]{39621, 231});
            return delimiter + escape((String) object) + delimiter;
        } else {
            return object == null ? decrypt_string.decrypt(new int[]{45252, 170, 177, 168, 168}) : object.toString();
        }
    }

    private static String escape(String target) {
        target = target.replace(decrypt_string.decrypt(new int[]{63683, 159}), decrypt_string.decrypt(new int[]{55950, 210, 210}));
        target = target.replace(decrypt_string.decrypt(new int[]{63812, 102}), decrypt_string.decrypt(new int[]{59143, 91, 37}));
        target = target.replace(decrypt_string.decrypt(new int[]{49154, 8}), decrypt_string.decrypt(new int[]{7226, 102, 84}));
        target = target.replace(decrypt_string.decrypt(new int[]{19545, 84}), decrypt_string.decrypt(new int[]{18680, 164, 138}));
        target = target.replace(decrypt_string.decrypt(new int[]{21098, 99}), decrypt_string.decrypt(new int[]{7353, 229, 205}));
        return target;
    }

    private JsCallBuilder() {
    }

    public static JsCallBuilder create() {
        return new JsCallBuilder();
    }

    public JsCallBuilder beginMethod(final String className, final String method) {
        String suffix = decrypt_string.decrypt(new int[]{31854, 78, 83, 83, 83, 78, 73, 8, 27, 0, 13, 26, 7, 1, 0, 73, 78});
        String prefix = decrypt_string.decrypt(new int[]{30605, 249, 244, 253, 232, 226, 235, 173});
        if (null != className) {
            return appendWrapped(prefix + className + decrypt_string.decrypt(new int[]{57616, 48, 49, 45, 45, 48, 55, 101, 126, 116, 117, 118, 121,
                    126, 117, 116, 55, 48, 54, 54, 48, 100, 105, 96, 117, 127, 118, 48}) + className
                    + decrypt_string.decrypt(new int[]{33345, 111}) + method + suffix);
        } else {
            return appendWrapped(prefix + method + suffix);
        }
    }

    public JsCallBuilder callMethod(String classname, final String methodname, final Object... paramList) {
        return beginMethod(classname, methodname).appendCall(classname, methodname, paramList);
    }

    public JsCallBuilder callFunction(final String functionToken, final Object... paramList) {
        final String METHOD_NAME = decrypt_string.decrypt(new int[]{51888, 213, 221, 217, 196});
        final String CLASS_NAME = decrypt_string.decrypt(new int[]{26925, 106, 105, 121, 104, 91, 72, 67, 89, 111, 88, 94});
        if (null != paramList && paramList.length > 0) {
            Object[] newParamList = new Object[paramList.length + 2];
            newParamList[0] = functionToken; // 第一个参数为functoken标记
            newParamList[1] = null;
            System.arraycopy(paramList, 0, newParamList, 2, paramList.length);
            return beginMethod(CLASS_NAME, METHOD_NAME).appendCall(CLASS_NAME, METHOD_NAME, newParamList);
        } else {
            return beginMethod(CLASS_NAME, METHOD_NAME).appendCall(CLASS_NAME, METHOD_NAME, functionToken);
        }
    }

    public Object evaluate(DynamicHost dynamicHost, final ReportParams reportParams) {
        if (null == dynamicHost) {
            return null;
        }
        String script = build();
        try {
            return dynamicHost.evaluateScript(script);
        } catch (Throwable e) {
            SdkLogger.log(TAG, decrypt_string.decrypt(new int[]{52395, 216, 202, 205, 206, 238, 221, 202, 199, 222, 202, 223, 206, 139, 216, 200, 217, 194, 219, 223, 139, 206, 217, 217, 196, 217}), e);
            ReportHelper.reportError(script, reportParams, e);
            return null;
        }

    }

    public String build() {
        return builder.toString();
    }

    public JsCallBuilder appendWrapped(String argument) {
        builder.append(decrypt_string.decrypt(new int[]{26913, 72, 71, 1, 9})).append(argument).append(decrypt_string.decrypt(new int[]{41496, 49, 56, 99, 56}));

        return this;
    }

    public JsCallBuilder appendCall(String className, final String functionName, final Object... params) {
        if (TextUtils.isEmpty(functionName)) {
            SdkLogger.logWarning(TAG, decrypt_string.decrypt(new int[]{64531, 85, 102, 125, 112, 103, 122, 124, 125, 51, 125, 114, 126, 118, 51, 112, 114, 125, 125, 124, 103, 51, 113, 118, 51, 125, 102, 127, 127, 51, 124, 97, 51, 118, 126, 99, 103, 106, 61}));
            return this;
        }
        if (null != className) {
            builder.append(className).append(decrypt_string.decrypt(new int[]{45573, 43}));
        }
        builder.append(functionName).append('(');

        for (int i = 0; i < params.length; i++) {
            builder.append(toLiteral(params[i]));

            if (i < params.length - 1) {
                builder.append(decrypt_string.decrypt(new int[]{36202, 70, 74}));
            }
        }

        builder.append(decrypt_string.decrypt(new int[]{7059, 186, 168, 179}));

        return this;
    }

    public JsCallBuilder appendTail() {
        builder.append(decrypt_string.decrypt(new int[]{53931, 214, 139}));
        return this;
    }

    public JsCallBuilder appendTrailer() {
        builder.append(decrypt_string.decrypt(new int[]{48525, 240, 173, 232, 225, 254, 232, 173}));
        return this;
    }

}
