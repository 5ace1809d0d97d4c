/*
 * Represents a call node. Evaluate runs each argument segment against the contexts and collects
 * the values in order. It then hands them to the extractor that ExtractorFactory creates for the
 * function name, along with one context object picked from the map by a fixed key. Describe
 * renders the call back to text.
 */
package com.bytedance.adsdk.expression.node;

import com.bytedance.adsdk.extract.ExtractorFactory;
import com.bytedance.adsdk.expression.engine.ast.PathSegment;
import com.bytedance.adsdk.expression.engine.type.FunctionType;
import com.bytedance.adsdk.expression.engine.type.NodeType;
import com.bytedance.adsdk.expression.value.CallRecord;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONObject;

/**
 * 函数调用
 */
public class FunctionCall implements PathSegment {

    // 函数名称
    private String functionName;
    // 参数列表
    private PathSegment[] arguments;
    // 函数调用上下文
    private CallRecord callContext;

    /**
     * The name is fixed here. setArguments must be called before evaluate, because evaluate reads
     * arguments.length.
     */
    public FunctionCall(String name) {
        this.functionName = name;
    }

    public void setArguments(PathSegment[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public Object evaluate(Map<String, JSONObject> contexts) {
        // A fresh CallRecord is built on each evaluate, recording the name and then the evaluated
        // argument values.
        callContext = new CallRecord();
        callContext.setName(functionName);

        Object[] argVals = new Object[arguments.length];
        // 执行参数列表。
        for (int i = 0; i < arguments.length; i++) {
            // A null argument slot is skipped, leaving null at that position in argVals so the
            // value positions still match the argument positions.
            if (arguments[i] != null) {
                argVals[i] = arguments[i].evaluate(contexts);
            }
        }

        callContext.setArguments(argVals);

        // A new extractor is created on every call. Only the context stored under the decrypted
        // key is passed to it, not the whole map.
        return ExtractorFactory.createExtractor(functionName)
                .evaluate(contexts.get(decrypt_string.decrypt(new int[]{47789, 201, 200, 203, 204, 216, 193, 217, 242, 198, 200, 212})), argVals);
    }

    @Override
    public NodeType getType() {
        return FunctionType.CALL;
    }

    @Override
    public String describe() {
        StringBuilder sb = new StringBuilder();
        sb.append(functionName).append(decrypt_string.decrypt(new int[]{10207, 247}));
        // With null or empty arguments, only the name and the two decrypted pieces around the
        // argument list are emitted.
        if (arguments != null && arguments.length > 0) {
            for (int i = 0; i < arguments.length; i++) {
                // Each argument's description is followed by the decrypted separator, including
                // the last one, before the closing text is appended.
                sb.append(arguments[i].describe()).append(decrypt_string.decrypt(new int[]{51444, 216}));
            }
        }
        sb.append(decrypt_string.decrypt(new int[]{41674, 227}));
        return sb.toString();
    }
}
