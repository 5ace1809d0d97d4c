package com.qq.e.dl.config;

import com.qq.e.dl.expr.ArrayValue;
import com.qq.e.dl.expr.BaseExpression;

import java.util.HashMap;
import java.util.Map;

/**
 * One node of a parsed template: its component type, attributes (expressions and literals),
 * children, items, options and animations. level 1 marks a node that renders only once its
 * binding expression accepts data; inheritedLevel is the level its parent passed down.
 */
public class TemplateNode {
    public final String name;
    public final String type;
    public final TemplateNode[] children;
    public final ViewConfig[] viewConfigs;
    public final ActionInfo[] actions;
    public final ViewInfo[] viewInfos;
    public final Map<String, BaseExpression> expressions;
    public final Map<String, ArrayValue> arrays;
    public final int level;
    public final int inheritedLevel;
    public String source;

    private TemplateNode(Builder builder) {
        name = builder.name;
        type = builder.name;
        children = builder.children;
        viewConfigs = builder.viewConfigs;
        actions = builder.actions;
        viewInfos = builder.viewInfos;
        expressions = builder.exprAttrs.isEmpty() ? null : builder.exprAttrs;
        arrays = builder.arrayAttrs.isEmpty() ? null : builder.arrayAttrs;
        level = builder.level;
        inheritedLevel = builder.inheritedLevel;
    }

    public int getState() {
        return level;
    }

    public int getMode() {
        return inheritedLevel;
    }

    public static class Builder {
        public String name;
        public TemplateNode[] children;
        public ViewConfig[] viewConfigs;
        public ActionInfo[] actions;
        public ViewInfo[] viewInfos;
        public final Map<String, BaseExpression> exprAttrs = new HashMap<>();
        public final Map<String, ArrayValue> arrayAttrs = new HashMap<>();
        public int level;
        public int inheritedLevel;

        public TemplateNode build() {
            return new TemplateNode(this);
        }
    }
}
