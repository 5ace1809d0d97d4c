/*
 * Base for shapes built from a JSON description. Construction stores the widget and JSON, reads
 * the name and lets the subclass parse its own attributes. ShapeFactory picks CircleShape or
 * LineShape from the JSON's type string. It returns null for null input or an unknown type.
 */
package com.bytedance.adsdk.ugeno.animation.shape;

import android.animation.PropertyValuesHolder;
import android.graphics.Canvas;

import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

/**
 * @功能简介: 形状基类
 */
public abstract class ShapeBase {
    protected BaseWidget widget;
    private String name;
    protected JSONObject jsonObject;

    public ShapeBase(BaseWidget widget, JSONObject jsonObject) {
        this.jsonObject = jsonObject;
        this.widget = widget;
        // init runs inside this constructor, so a subclass's parseAttributes executes before that
        // subclass's field initializers and constructor body. Any field it sets must have no
        // initializer, or the initializer would overwrite it.
        init();
    }

    public void init() {
        // optString yields an empty name when the key is absent.
        name = jsonObject.optString(decrypt_string.decrypt(new int[]{60945, 101, 104, 97, 116}));
        parseAttributes();
    }

    public String getName() {
        return name;
    }

    public abstract void parseAttributes();

    public abstract void draw(Canvas canvas);

    public abstract void setSize(int width, int height);

    public abstract List<PropertyValuesHolder> createAnimationHolders();


    public static class ShapeFactory {
        public static ShapeBase create(BaseWidget widget, JSONObject jsonObject) {
            if (widget == null || jsonObject == null) {
                return null;
            }
            ShapeBase shapeBase = null;
            // A missing type reads as an empty string, which matches neither shape, so null is
            // returned.
            String type = jsonObject.optString(decrypt_string.decrypt(new int[]{22227, 167, 170, 163, 182}));
            if (type.equals(decrypt_string.decrypt(new int[]{36311, 165, 190, 167, 167, 187, 178}))) {
                shapeBase = new CircleShape(widget, jsonObject);
            } else if (type.equals(decrypt_string.decrypt(new int[]{38758, 21, 14, 15, 8, 3}))) {
                shapeBase = new LineShape(widget, jsonObject);
            }
            return shapeBase;
        }
    }
}
