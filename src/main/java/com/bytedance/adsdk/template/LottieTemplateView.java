/*
 * Builds a Lottie animation view for a template widget and adds three hooks to it. Text values are
 * resolved as expressions against the widget's jsonData. Clicks and two kinds of animation
 * callbacks become ActionData objects, which are passed to actionDispatcher with this widget as
 * both the source and the target argument. createView delegates to applyTransforms, so every view
 * it creates carries these hooks. buildEventData reduces an animation payload to one nested value
 * before dispatch, and a callback whose payload lacks that value dispatches nothing.
 */
package com.bytedance.adsdk.template;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.uy;
import com.bytedance.adsdk.ugeno.animation2.ActionData;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.common.decrypt_string;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LottieTemplateView extends LottieWidget {


    @Override
    public View createView() {
        return applyTransforms();
    }
    public LottieTemplateView(Context context) {
        super(context);
    }

    @Override
    public LottieAnimationView applyTransforms() {
        // Starts from the view the superclass builds, so its setup is kept and only the three
        // hooks below are added.
        LottieAnimationView newView = super.applyTransforms();
        // 设置文本代理，通过表达式解析 Lottie 中的文本
        newView.setTextDelegate(new uy(newView) {
            // Each text value goes through ExpressionResolver.evaluate with jsonData as read at
            // call time, so text resolved after jsonData changes uses the new data.
            @Override
            public String u(String input) {
                // 在Lottie需要获取文本时，通过表达式解析出真实值
                return ExpressionResolver.evaluate(input, jsonData);
            }
        });
        // 绑定点击回调
        newView.setLottieClicklistener(new LottieAnimationView.f() {
            @Override
            public void u(String event) {
                // forwardedEvent is decrypted once per click and serves both to match the event
                // and as the value stored for it.
                String forwardedEvent = decrypt_string.decrypt(new int[]{50441, 106, 101, 96, 106, 98, 76, 127, 108, 103, 125});
                String msg = decrypt_string.decrypt(new int[]{65203, 223, 220, 199, 199, 218, 214, 147, 223, 210, 202, 214, 193, 147, 208, 223, 218, 208, 216, 214, 215, 159, 147, 214, 223, 253, 210, 222, 214, 137, 147}) + event;
                Log.d(decrypt_string.decrypt(new int[]{36819, 135, 158, 182, 254, 254, 254, 254, 254, 254, 254}), msg);
                // Without a dispatcher the click is dropped, though it has already been logged
                // above.
                if (actionDispatcher != null) {
                    ActionData actionData = new ActionData();
                    // Type 1 marks a click action; the two animation callbacks below use types 19
                    // and 20.
                    actionData.setType(1);
                    actionData.setWidget(LottieTemplateView.this);
                    try {
                        JSONObject data = new JSONObject();
                        data.put(decrypt_string.decrypt(new int[]{64618, 6, 5, 30, 30, 3, 15, 47, 28, 15, 4, 30}), true);
                        // Only two event names add a second field: the first maps to a different
                        // fixed value, and the second is stored unchanged; any other event is
                        // dispatched with only the boolean flag set to true.
                        if (TextUtils.equals(decrypt_string.decrypt(new int[]{9410, 129, 145, 136, 129, 142, 141, 145, 135}), event)) {
                            data.put(decrypt_string.decrypt(new int[]{23399, 19, 30, 23, 2}), decrypt_string.decrypt(new int[]{55029, 150, 153, 154, 134, 144}));
                        } else if (TextUtils.equals(forwardedEvent, event)) {
                            data.put(decrypt_string.decrypt(new int[]{23399, 19, 30, 23, 2}), forwardedEvent);
                        }
                        actionData.setData(data);
                        actionDispatcher.dispatch(actionData, LottieTemplateView.this, LottieTemplateView.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // 设置动画监听，分发动画事件
        newView.setLottieAnimListener(new LottieAnimationView.u() {
            @Override
            public void u(Map<String, Object> info) {
                Log.d(decrypt_string.decrypt(new int[]{59530, 222, 199, 239, 167, 167, 167, 167, 167, 167, 167}), decrypt_string.decrypt(new int[]{48249, 21, 22, 13, 13, 16, 28, 89, 9, 21, 24, 0, 89, 10, 13, 24, 11, 13, 85, 89, 20, 24, 9, 67, 89}) + info);
                ActionData actionData = new ActionData();
                actionData.setType(19);
                actionData.setWidget(LottieTemplateView.this);
                try {
                    // A null result means the payload lacked the nested map, and the callback ends
                    // without dispatching.
                    JSONObject eventData = buildEventData(info);
                    if (eventData == null) return;
                    JSONObject data = new JSONObject();
                    data.put(decrypt_string.decrypt(new int[]{24321, 109, 110, 117, 117, 104, 100, 68, 119, 100, 111, 117}), true);
                    data.put(decrypt_string.decrypt(new int[]{54514, 147, 156, 155, 159, 183, 132, 151, 156, 134}), eventData);
                    actionData.setData(data);
                    actionDispatcher.dispatch(actionData, LottieTemplateView.this, LottieTemplateView.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void f(Map<String, Object> info) {
                Log.d(decrypt_string.decrypt(new int[]{63588, 48, 41, 1, 73, 73, 73, 73, 73, 73, 73}), decrypt_string.decrypt(new int[]{33938, 254, 253, 230, 230, 251, 247, 178, 226, 254, 243, 235, 178, 247, 252, 246, 190, 178, 255, 243, 226, 168, 178}) + info);
                ActionData actionData = new ActionData();
                // Differs from the callback above only in using action type 20 instead of 19; the
                // data layout is the same.
                actionData.setType(20);
                actionData.setWidget(LottieTemplateView.this);
                try {
                    JSONObject eventData = buildEventData(info);
                    if (eventData == null) return;
                    JSONObject data = new JSONObject();
                    data.put(decrypt_string.decrypt(new int[]{2533, 137, 138, 145, 145, 140, 128, 160, 147, 128, 139, 145}), true);
                    data.put(decrypt_string.decrypt(new int[]{61818, 27, 20, 19, 23, 63, 12, 31, 20, 14}), eventData);
                    actionData.setData(data);
                    actionDispatcher.dispatch(actionData, LottieTemplateView.this, LottieTemplateView.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        return newView;
    }

    @Override
    protected void initHandlers() {
        // The view's u() is called only when a view exists and is VISIBLE; a hidden or absent view
        // is left untouched.
        if (view != null && view.getVisibility() == View.VISIBLE) {
            ((LottieAnimationView) view).u();
        }
    }

    /**
     * 将动画回调参数转换为 JSONObject，缺少所需数据时返回 null
     */
    private JSONObject buildEventData(Map<String, Object> info) {
        // Example: info = {mapKey: {valueKey: 5, other: 7}} yields {mapKey: {valueKey: 5}},
        // dropping the inner map's other entries. If valueKey is absent, put with a null value
        // leaves extraInfo empty, and {mapKey: {}} is still returned.
        String valueKey = decrypt_string.decrypt(new int[]{10103, 31, 19});
        String mapKey = decrypt_string.decrypt(new int[]{44543, 147, 144, 139, 139, 150, 154, 160, 157, 158, 156, 148});
        if (info != null && info.get(mapKey) != null) {
            JSONObject extraInfo;
            Map<String, Object> modelMap = (Map<String, Object>) info.get(mapKey);
            if (modelMap != null) {
                try {
                    extraInfo = new JSONObject();
                    extraInfo.put(valueKey, modelMap.get(valueKey));
                    JSONObject eventData = new JSONObject();
                    eventData.put(mapKey, extraInfo);
                    return eventData;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
