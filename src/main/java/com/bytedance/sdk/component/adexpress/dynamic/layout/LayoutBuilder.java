/*
 * Turns a dynamic ad template given as JSON into a measured tree of LayoutNode objects. build
 * first flattens the extra data, merges the template with an optional manual config, and parses
 * the tree recursively through the two parseNode overloads. It then clamps the root to the screen
 * and Settings sizes and runs LayoutEngine over the tree. Each styled node gets a WidgetInfo whose
 * texts, label and URLs are filled from the flattened data through resolveTemplate. The static
 * typeAliases map, the flattener and the Settings are shared by every node parsed during one
 * build.
 */
package com.bytedance.sdk.component.adexpress.dynamic.layout;

import android.text.TextUtils;

import com.bytedance.sdk.component.adexpress.AdContextHolder;
import com.bytedance.sdk.component.adexpress.render.AdRequest;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;
import com.bytedance.sdk.component.adexpress.core.config.DatabaseManager;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicTemplate;
import com.bytedance.sdk.component.adexpress.dynamic.model.JsonFlattener;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.WidgetInfo;
import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LayoutBuilder {
    /**
     * Maps three widget types to a fixed binding key; filled once in the static block and read by
     * parseNode for every non-static-text widget.
     */
    private static HashMap<String, String> typeAliases;

    /**
     * Replaced by a new instance each time a node of the merge type is parsed, so it carries no
     * state between nodes.
     */
    private TemplateMerger templateMerger;
    private DynamicTemplate template;
    /**
     * Built over extraJson in the constructor but only usable for lookups after build has called
     * flatten.
     */
    private JsonFlattener flattener;
    private Settings settings;
    private JSONObject templateJson;
    private JSONObject extraJson;

    public LayoutBuilder(
            JSONObject templateJson,
            JSONObject extraJson,
            JSONObject settingsJson,
            JSONObject templateTitle) {
        this.templateJson = templateJson;
        this.extraJson = extraJson;
        this.flattener = new JsonFlattener(extraJson);
        // A null settings object still yields Settings with width and height 0, which makes
        // applyScreenLimits pick its height-0 branch.
        this.settings = Settings.parse(settingsJson);
        this.template = DynamicTemplate.parse(templateTitle);
    }

    /**
     * Returns null when the measured root width comes out as 65536; otherwise returns the node
     * that LayoutEngine holds after measuring.
     */
    public LayoutNode build(double scaleWidth, int width, double scaleHeight, String widthWrap, AdRequest adRequest) {
        // 扁平化附加数据
        flattener.flatten();

        JSONObject manualTemplateConfig;
        try {
            // The template name is parsed as a JSON object; if it is not valid JSON, a null config
            // goes to the merger and only templateJson drives the tree.
            manualTemplateConfig = new JSONObject(template.templateName);
        } catch (JSONException e) {
            e.printStackTrace();
            manualTemplateConfig = null;
        }

        // 解析布局树
        JSONObject mergeObj = LayoutJsonMerger.merge(templateJson, manualTemplateConfig);
        // The root has no parent; parseNode recurses through every child group from here.
        LayoutNode frame = parseNode(mergeObj, null);

        // 按屏幕尺寸限制根节点宽高
        applyScreenLimits(frame);

        // 建立布局引擎并测量
        LayoutEngine engine = new LayoutEngine(scaleWidth, width, scaleHeight, widthWrap, adRequest);
        LayoutEngine.Bounds bounds = new LayoutEngine.Bounds();
        // The bounds come straight from Settings, unclamped; only the root node itself is limited
        // to the screen.
        bounds.maxWidth = settings.width;
        bounds.maxHeight = settings.height;
        bounds.padding = 0;

        engine.setBounds(bounds);
        // The tree is measured from origin (0, 0), and reset runs before the frame width is
        // checked.
        engine.measure(frame, 0, 0);
        engine.reset();
        if (engine.frame.width == 65536) {
            return null;
        }

        return engine.frame.node;
    }

    /**
     * Derives the root's size from Settings and the screen, working in dp: for example, settings
     * width 400, a 1080 px screen that converts to 360 dp, and unbounded false give 360.
     */
    private void applyScreenLimits(LayoutNode node) {
        if (node == null) {
            return;
        }
        int screenWidth;
        // A display config from DatabaseManager takes priority over the device's reported screen
        // width.
        if (DatabaseManager.getInstance().getDisplayConfig() != null) {
            screenWidth = DatabaseManager.getInstance().getDisplayConfig().getScreenWidth();
        } else {
            screenWidth = DisplayUtils.getScreenWidth(AdContextHolder.getContext());
        }
        // 宽度取配置宽度与屏幕宽度的较小值
        int screenWidthDp = DisplayUtils.pxToDp(AdContextHolder.getContext(), screenWidth);
        // When unbounded is set, the settings width is used even if it exceeds the screen.
        float finalWidth = settings.unbounded ? settings.width : Math.min(settings.width, screenWidthDp);
        // 配置高度为0时高度自适应
        if (settings.height == 0) {
            // The chosen width is passed to setTop, and in both branches the height value goes
            // through setRight.
            node.setTop(finalWidth);
            node.getStyleInfo().getLayout().setLayoutMode(decrypt_string.decrypt(new int[]{17568, 193, 213, 212, 207}));
            node.setRight(0);
        } else {
            node.setTop(finalWidth);

            int screenHeight = DisplayUtils.getRealScreenHeight(AdContextHolder.getContext());

            int screenHeightDp = DisplayUtils.pxToDp(AdContextHolder.getContext(), screenHeight);
            // Same clamping as the width: the configured height is capped at the real screen
            // height in dp unless unbounded is set.
            node.setRight(settings.unbounded ? settings.height : Math.min(settings.height, screenHeightDp));
            node.getStyleInfo().getLayout().setLayoutMode(decrypt_string.decrypt(new int[]{18371, 165, 170, 187, 166, 167}));
        }
    }

    /**
     * Builds the node for obj, then recursively builds its children from an array of arrays,
     * keeping both a flat children list and the per-group lists.
     */
    public LayoutNode parseNode(JSONObject obj, LayoutNode parent) {
        if (obj == null) {
            return null;
        }
        String type = obj.optString(decrypt_string.decrypt(new int[]{24625, 69, 72, 65, 84}));
        // For this node type, the JSON object may be swapped for a template item matched by an
        // integer id; if no match is found, the original object is kept.
        if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{51612, 255, 233, 239, 232, 243, 241, 177, 255, 243,
                241, 236, 243, 242, 249, 242, 232, 177, 234, 249, 239, 239, 249, 240}))) {
            int templateId = obj.optInt(decrypt_string.decrypt(new int[]{9795, 32, 44, 46, 51, 44, 45, 38, 45, 55, 10,
                    39}));
            if (template != null) {
                templateMerger = new TemplateMerger();
                JSONObject newObj = templateMerger.findTemplate(template.items, templateId, obj);
                if (newObj != null) {
                    obj = newObj;
                }
            }
        }

        // The single-argument overload builds the node itself; this overload only links the parent
        // and walks the children.
        LayoutNode result = parseNode(obj);
        result.setParent(parent);

        JSONArray childrenGroup = obj.optJSONArray(decrypt_string.decrypt(new int[]{52486, 101, 110, 111, 106, 98, 116,
                99, 104}));
        // With no children array the node gets a null children list, not an empty one.
        if (childrenGroup == null) {
            result.setChildren((List < LayoutNode >) null);
            return result;
        }

        List < LayoutNode > children = new ArrayList < LayoutNode >();
        List < List < LayoutNode >> groups = new ArrayList < List < LayoutNode >> ();
        for (int i = 0; i < childrenGroup.length(); i++) {
            JSONArray array = childrenGroup.optJSONArray(i);
            // Entries of the outer array that are not arrays are skipped and do not produce a
            // group.
            if (array == null) {
                continue;
            }

            List <LayoutNode> group = new ArrayList <> ();
            int groupLen;
            // For this type, the group length is the node's span count rather than the array
            // length, so each group reads exactly that many slots whatever the array holds.
            if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{40591, 251, 238, 232, 162, 232, 253, 224, 250,
                    255}))) {
                groupLen = result.getStyleInfo().getLayout().getSpanCount();
            } else {
                groupLen = array.length();
            }
            for (int k = 0; k < groupLen; k++) {
                JSONObject childObj = array.optJSONObject(k);
                LayoutNode child = parseNode(childObj, result);
                // Under multi-language mode, a parent whose style type matches and whose style
                // name is non-empty and not the excluded name passes that style name down to each
                // child.
                if (AdContextHolder.isMultiLanguage()){
                    String styleType = result.getStyleInfo().getType();
                    String matchType = decrypt_string.decrypt(new int[]{7011, 16, 8, 10, 19, 78, 20, 10, 23, 11, 78,
                            23, 10, 14, 6});
                    if (matchType.equals(styleType)) {
                        String styleName = result.getStyleName();
                        String excludedStyleName = decrypt_string.decrypt(new int[]{22952, 220, 218, 201, 198, 219, 216,
                                201, 218, 205, 198, 220});
                        if (!excludedStyleName.equals(styleName) && !TextUtils.isEmpty(result.getStyleName())) {
                            child.setStyleValue(result.getStyleName());
                        }
                    }
                }

                children.add(child);
                group.add(child);
            }
            groups.add(group);
        }

        // Empty results leave children and groups unset, so a node whose groups are all skipped
        // looks the same as one with groups that had no entries.
        if (children.size() > 0) {
            result.setChildren(children);
        }
        if (groups.size() > 0) {
            result.setChildGroups(groups);
        }
        return result;
    }

    /**
     * Builds one node from its JSON: a tag, position and size from the style object, and a
     * WidgetInfo whose texts are resolved from the flattened data. Without a style object, only
     * the tag is set.
     */
    public LayoutNode parseNode(JSONObject obj) {
        String type = obj.optString(decrypt_string.decrypt(new int[]{27523, 247, 250, 243, 230}));
        String tag = obj.optString(decrypt_string.decrypt(new int[]{5056, 169, 164}));

        JSONObject styleObj = obj.optJSONObject(decrypt_string.decrypt(new int[]{62227, 101, 114, 127, 102, 118, 96}));
        // Runs before mergeStyle and uses the same style object that the layout below is parsed
        // from.
        StyleResolver.prepareStyle(type, styleObj);
        // 样式数据
        JSONObject newObj = StyleResolver.mergeStyle(type,
                StyleResolver.parseProps(obj.optJSONArray(decrypt_string.decrypt(new int[]{23964, 239, 255, 249, 242,
                249, 202, 253, 240, 233, 249, 239}))), styleObj);

        LayoutNode node = new LayoutNode();

        // ID定义
        if (TextUtils.isEmpty(tag)) {
            // A missing tag falls back to the node's hash code, so every node still gets a tag.
            node.setTag(String.valueOf(node.hashCode()));
        } else {
            node.setTag(tag);
        }

        if (styleObj != null) {
            // Attributes from the flattened data are attached before the geometry is read; they
            // are written only when all five values are present.
            applyFlattenedValues(node);
            node.setLeft((float) styleObj.optDouble(decrypt_string.decrypt(new int[]{34910, 38})));
            node.setBottom((float) styleObj.optDouble(decrypt_string.decrypt(new int[]{11255, 142})));
            node.setTop((float) styleObj.optDouble(decrypt_string.decrypt(new int[]{59513, 14, 16, 29, 13, 17})));
            node.setRight((float) styleObj.optDouble(decrypt_string.decrypt(new int[]{13346, 74, 71, 75, 69, 74, 86})));
            // optInt gives 0 when the key is missing, unlike the optDouble reads above, which give
            // NaN.
            node.setHeight(styleObj.optInt(decrypt_string.decrypt(new int[]{15334, 148, 131, 139, 135, 143, 136, 177,
                    143, 130, 146, 142})));

            WidgetInfo widget = new WidgetInfo();
            widget.setType(type);
            widget.setSuffix(styleObj.optString(decrypt_string.decrypt(new int[]{64739, 135, 130, 151, 130})));
            widget.setLabel(styleObj.optString(decrypt_string.decrypt(new int[]{29779, 53, 58, 63, 39, 54, 33, 23, 50,
                    39, 50})));
            widget.setAlias(styleObj.optString(decrypt_string.decrypt(new int[]{51069, 25, 28, 9, 28, 56, 5, 9, 15, 28,
                    52, 19, 27, 18})));

            // 布局属性
            DynamicConfig layout = DynamicConfig.parse(styleObj);
            widget.setLayout(layout);

            //模版样式
            DynamicConfig nodeStyle = DynamicConfig.parse(newObj);
            // When the merged style fails to parse, the layout config doubles as the node style,
            // so both calls below then work on the same object.
            if (nodeStyle == null) {
                widget.setNodeStyle(layout);
            } else {
                widget.setNodeStyle(nodeStyle);
            }
            // 解析文本中的占位变量
            resolveUrl(layout);
            resolveUrl(nodeStyle);

            // 特定类型按附加数据中的类型码设置
            String typeWord = decrypt_string.decrypt(new int[]{16679, 81, 78, 67, 66, 72, 10, 78, 74, 70, 64, 66, 10,
                    69, 82, 67, 64, 66, 83});
            // For this type, the type code from the extra data rewrites the widget's type, binding
            // keys and suffix through applyTypeCode.
            if (TextUtils.equals(type, typeWord)) {
                if (extraJson != null) {
                    int typeCode = extraJson.optInt(decrypt_string.decrypt(new int[]{53322, 35, 39, 43, 45, 47, 21, 39,
                            37, 46, 47}));
                    applyTypeCode(widget, typeCode);
                }
            }

            // 类型别名转换
            String widgetType = widget.getType();
            DynamicConfig nodeLayout = widget.getLayout();
            // Aliases apply only to dynamic text; a static-text layout keeps its own binding key.
            if (typeAliases.containsKey(widgetType) && !nodeLayout.isStaticText()) {
                nodeLayout.setBindingKey(typeAliases.get(widgetType));
            }

            String displayWord;
            // Static text is shown as written; otherwise the suffix is read as a list of keys into
            // the flattened data.
            if (nodeLayout.isStaticText()) {
                displayWord = widget.getSuffix();
            } else {
                // 解析文本模板
                displayWord = resolveTemplate(widget.getSuffix());
            }

            // 特定类型改用固定模板文本
            if (AdContextHolder.isMultiLanguage()) {
                if (TextUtils.equals(widgetType, decrypt_string.decrypt(new int[]{31761, 98, 101, 112, 99}))
                        || TextUtils.equals(widgetType,
                        decrypt_string.decrypt(new int[]{23860, 64, 81, 76, 64, 107, 71, 64, 85, 70}))) {
                    displayWord = resolveTemplate(decrypt_string.decrypt(new int[]{25333, 145, 140, 155, 148, 152, 156,
                            150, 170, 150, 135, 144, 148, 129, 156, 131, 144, 219, 134, 150, 154, 135, 144, 170, 144,
                            141, 148, 150, 129, 170, 156, 196, 205, 155, 137}));
                }

                if (TextUtils.equals(widgetType,
                        decrypt_string.decrypt(new int[]{38492, 47, 63, 51, 46, 57, 113, 63, 51, 41, 50, 40}))
                        || TextUtils.equals(widgetType,
                        decrypt_string.decrypt(new int[]{4614, 117, 101, 105, 116, 99, 43, 101, 105, 115, 104, 114, 43,
                        114, 127, 118, 99, 43, 55})) || TextUtils.equals(widgetType,
                        decrypt_string.decrypt(new int[]{27173, 86, 70, 74, 87, 64, 8, 70, 74, 80, 75, 81, 8, 81, 92,
                        85, 64, 8, 23}))) {
                    displayWord = resolveTemplate(decrypt_string.decrypt(new int[]{56469, 241, 236, 251, 244, 248, 252,
                            246, 202, 246, 231, 240, 244, 225, 252, 227, 240, 187, 246, 250, 248, 248, 240, 251, 225,
                            202, 251, 224, 248, 202, 252, 164, 173, 251, 233}));
                }

                if (decrypt_string.decrypt(new int[]{26616, 138, 151, 151, 140}).equals(widgetType)
                        && layout.useAlternateText()) {
                    displayWord = resolveTemplate(decrypt_string.decrypt(new int[]{50385, 184, 188, 176, 182, 180, 255,
                            225, 255, 164, 163, 189}));
                }
            }
            // A non-empty fallback value is appended after a separator, but only for the two types
            // checked here; other types get the display word alone.
            if (!TextUtils.isEmpty(getFallbackValue())) {
                // 特定类型追加附加文本
                if (TextUtils.equals(decrypt_string.decrypt(new int[]{9903, 195, 192, 200, 192, 130, 218, 193, 198, 192,
                        193}), type)
                        || TextUtils.equals(decrypt_string.decrypt(new int[]{28995, 47, 44, 36, 44}), type)) {
                    String fallbackTxt = displayWord + decrypt_string.decrypt(new int[]{37125, 100, 97, 125, 63})
                            + getFallbackValue();
                    widget.setSuffix(fallbackTxt);
                } else {
                    widget.setSuffix(displayWord);
                }
            } else {
                widget.setSuffix(displayWord);
            }

            // The label is always resolved as keys, even when the text is static.
            widget.setLabel(resolveTemplate(widget.getLabel()));
            node.setStyleInfo(widget);
        }
        return node;
    }

    /**
     * Needs all five values: four named ones and a fifth taken from the primary key, or from the
     * secondary key when the primary is absent. If any is missing or empty, the node is left
     * untouched; otherwise all five are stored as attributes and the node is marked expanded.
     */
    private void applyFlattenedValues(LayoutNode node) {
        if (node == null || flattener == null) {
            return;
        }
        Object valueObj = flattener.getValue(decrypt_string.decrypt(new int[]{6030, 231, 227, 239, 233, 235, 160, 190,
                160, 251, 252, 226}));
        if (valueObj == null) {
            return;
        }
        String valueStr = String.valueOf(valueObj);
        if (TextUtils.isEmpty(valueStr)) {
            return;
        }
        String secondKey = decrypt_string.decrypt(new int[]{931, 215, 202, 215, 207, 198});
        Object secondObj = flattener.getValue(secondKey);
        if (secondObj == null) {
            return;
        }
        String secondStr = String.valueOf(secondObj);
        if (TextUtils.isEmpty(secondStr)) {
            return;
        }
        String thirdKey = decrypt_string.decrypt(new int[]{32327, 35, 34, 52, 36, 53, 46, 55, 51, 46, 40, 41});
        Object thirdObj = flattener.getValue(thirdKey);
        if (thirdObj == null) {
            return;
        }
        String thirdStr = String.valueOf(thirdObj);
        if (TextUtils.isEmpty(thirdStr)) {
            return;
        }
        String fourthKey = decrypt_string.decrypt(new int[]{5803, 194, 200, 196, 197});
        Object fourthObj = flattener.getValue(fourthKey);
        if (fourthObj == null) {
            return;
        }
        String fourthStr = String.valueOf(fourthObj);
        if (TextUtils.isEmpty(fourthStr)) {
            return;
        }
        Object primaryObj = flattener.getValue(decrypt_string.decrypt(new int[]{51790, 47, 62, 62, 96, 47, 62, 62, 17,
                32, 47, 35, 43}));
        Object secondaryObj = flattener.getValue(decrypt_string.decrypt(new int[]{42398, 237, 241, 235, 236, 253, 251}));
        if (primaryObj == null && secondaryObj == null) {
            return;
        }
        // The primary key wins whenever it is present, even if the secondary one is also set.
        String lastStr = String.valueOf(primaryObj == null ? secondaryObj : primaryObj);
        if (TextUtils.isEmpty(lastStr)) {
            return;
        }

        node.putAttribute(decrypt_string.decrypt(new int[]{374, 31, 27, 23, 17, 19, 35, 4, 26}), valueStr);
        node.putAttribute(secondKey, secondStr);
        node.putAttribute(thirdKey, thirdStr);
        node.putAttribute(fourthKey, fourthStr);
        node.putAttribute(decrypt_string.decrypt(new int[]{48834, 163, 178, 178, 157, 172, 163, 175, 167}), lastStr);
        node.setExpanded(true);
    }

    /**
     * Type codes 5, 15, 50 and 154 take the static branch; every other code, including 0 for a
     * missing key, takes the dynamic branch with extra config and an alias object.
     */
    private void applyTypeCode(WidgetInfo widget, int typeCode) {
        String childs = decrypt_string.decrypt(new int[]{49243, 56, 55, 50, 56, 48, 26, 41, 62, 58});
        if (typeCode != 5 && typeCode != 15 && typeCode != 50 && typeCode != 154) {
            String wordType = decrypt_string.decrypt(new int[]{38080, 169, 173, 161, 167, 165});
            widget.setType(wordType);
            String type = StyleResolver.getTemplateText(wordType);
            DynamicConfig layout = widget.getLayout();
            layout.setBindingKey(type);
            widget.getNodeStyle().setBindingKey(type);
            String childType = StyleResolver.getChildText(wordType, childs);

            if (!TextUtils.isEmpty(childType)) {
                layout.setSubText(childType);
                widget.getNodeStyle().setSubText(childType);
            }

            JSONObject config = layout.getExtraConfig();
            if (config != null) {
                // These five settings are copied only when the layout carries extra config;
                // otherwise they keep whatever values the layout already has.
                layout.setConfigText(config.optString(decrypt_string.decrypt(new int[]{25624, 113, 117, 121, 127, 125,
                        84, 119, 108, 108, 113, 125, 76, 119, 107, 72, 121, 108, 112})));
                layout.setConfigEnabled(config.optBoolean(decrypt_string.decrypt(new int[]{46762, 203, 196, 195, 199,
                        203, 222, 195, 197, 196, 217, 230, 197, 197, 218})));
                layout.setConfigCount(config.optInt(decrypt_string.decrypt(new int[]{98, 14, 13, 22, 22, 11, 7, 35, 18,
                        18, 44, 3, 15, 7, 47, 3, 26, 46, 7, 12, 5, 22, 10})));
                layout.setConfigInterval(config.optInt(decrypt_string.decrypt(new int[]{41965, 129, 130, 153, 153, 132,
                        136, 172, 137, 169, 136, 158, 142, 160, 140, 149, 161, 136, 131, 138, 153, 133})));
                layout.setConfigDuration(config.optInt(decrypt_string.decrypt(new int[]{38610, 190, 189, 166, 166, 187,
                        183, 147, 182, 134, 187, 166, 190, 183, 159, 179, 170, 158, 183, 188, 181, 166, 186})));
            }
            widget.setSuffix(type);
            if (type != null) {
                // The alias is built only when the separator occurs after index 0: for a binding
                // text whose last separator is at index 3, baseWord is its first three characters,
                // and two suffixed forms of it are resolved into the alias JSON.
                int splitPos = type.lastIndexOf(decrypt_string.decrypt(new int[]{15387, 53}));
                if (splitPos > 0) {
                    String baseWord = type.substring(0, splitPos);
                    JSONObject aliasObj = new JSONObject();
                    String firstKey = decrypt_string.decrypt(new int[]{34697, 254, 224, 237, 253, 225});
                    try {
                        aliasObj.put(firstKey, resolveTemplate(baseWord
                                + decrypt_string.decrypt(new int[]{21141, 187, 226, 252, 241, 225, 253})));
                        String secondKey = decrypt_string.decrypt(new int[]{3194, 18, 31, 19, 29, 18, 14});
                        aliasObj.put(secondKey, resolveTemplate(baseWord
                                + decrypt_string.decrypt(new int[]{12477, 147, 213, 216, 212, 218, 213, 201})));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    widget.setAlias(aliasObj.toString());
                }
            }
            // Runs even when the binding text is null or has no separator, so the dynamic mode
            // does not depend on the alias step.
            layout.applyDynamicMode();
        } else {
            String wordType = decrypt_string.decrypt(new int[]{58896, 102, 121, 116, 117, 127});
            widget.setType(wordType);
            String text = StyleResolver.getTemplateText(wordType);
            widget.getLayout().setBindingKey(text);
            String childType = StyleResolver.getChildText(wordType, childs);
            if (!TextUtils.isEmpty(childType)) {
                widget.getLayout().setSubText(childType);
                widget.getNodeStyle().setSubText(childType);
            }
            widget.getNodeStyle().setBindingKey(text);
            widget.setSuffix(text);
            // In the static branch the suffix equals the binding text and no alias or extra config
            // is set.
            widget.getLayout().applyStaticMode();
        }
    }

    /**
     * 按分隔符拆分模板，返回第一个在扁平化数据中存在且非空的值
     */
    private String resolveTemplate(String template) {
        // Splits the template into candidate keys and returns the value of the first key that
        // exists and is non-empty; if none qualifies, the same fixed default is returned as for an
        // empty template.
        String emptyValue = decrypt_string.decrypt(new int[]{14664});
        if (TextUtils.isEmpty(template)) {
            return emptyValue;
        }
        String[] keys = template.split(decrypt_string.decrypt(new int[]{362, 54, 22}));
        for (String key: keys) {
            if (flattener.hasKey(key)) {
                String value = String.valueOf(flattener.getValue(key));
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return emptyValue;
    }

    /**
     * 读取扁平化数据中的附加文本
     */
    private String getFallbackValue() {
        if (flattener == null) {
            return decrypt_string.decrypt(new int[]{1594});
        }
        Object value = flattener.getValue(decrypt_string.decrypt(new int[]{34186, 235, 238, 242, 213, 228, 235, 231,
                239}));
        if (value == null) {
            return decrypt_string.decrypt(new int[]{1594});
        }
        return String.valueOf(value);
    }

    /**
     * 按当前语言选取文本，并替换其中的占位变量
     */
    private void resolveUrl(DynamicConfig layout) {
        if (layout == null) {
            return;
        }

        String targetUrl = layout.getUrl();
        if (AdContextHolder.isMultiLanguage()) {
            String localeLang = DisplayUtils.getLocaleCode(AdContextHolder.getContext());
            // One locale code is mapped to another before the lookup, so both codes share one
            // entry in the localized map.
            if (decrypt_string.decrypt(new int[]{4052, 174, 188}).equals(localeLang)) {
                localeLang = decrypt_string.decrypt(new int[]{63306, 41, 36});
            }

            if (!TextUtils.isEmpty(localeLang) && layout.getLocalizedUrls() != null) {
                String targetUrlTmp = layout.getLocalizedUrls().optString(localeLang);
                if (!TextUtils.isEmpty(targetUrlTmp)) {
                    targetUrl = targetUrlTmp;
                }
            }
        }
        if (TextUtils.isEmpty(targetUrl)) {
            return;
        }

        // Only the first opening and first closing marker are used, so at most one placeholder is
        // replaced; each marker is two characters, which the +2 offsets skip.
        int start = targetUrl.indexOf(decrypt_string.decrypt(new int[]{3564, 151, 151}));
        int end = targetUrl.indexOf(decrypt_string.decrypt(new int[]{33809, 108, 108}));
        // For example, with the opening marker at index 3 and the closing marker at index 8,
        // characters 5 to 7 are the key list, and the result is characters 0 to 2, the resolved
        // value, then everything from index 10 on.
        if (start >= 0 && end >= 0 && end >= start) {
            String eleStr = targetUrl.substring(start + 2, end);
            String varWord = resolveTemplate(eleStr);

            StringBuilder builder = new StringBuilder(targetUrl.substring(0, start));
            // An unresolved placeholder is dropped with its markers rather than left in the URL.
            if (!TextUtils.isEmpty(varWord)) {
                builder.append(varWord);
            }
            builder.append(targetUrl.substring(end + 2));
            targetUrl = builder.toString();
        }
        // The URL is written back even when no placeholder was found, so a localized choice still
        // replaces the default.
        layout.setUrl(targetUrl);
    }

    static {
        // Filled once when the class loads, before any node is parsed.
        typeAliases = new HashMap < >();
        typeAliases.put(decrypt_string.decrypt(new int[]{31882, 249, 255, 232, 254, 227, 254, 230, 239}),
                decrypt_string.decrypt(new int[]{6843, 223, 222, 200, 216, 201, 210, 203, 207, 210, 212, 213}));
        typeAliases.put(decrypt_string.decrypt(new int[]{57778, 193, 221, 199, 192, 209, 215}),
                decrypt_string.decrypt(new int[]{37006, 253, 225, 251, 252, 237, 235, 242, 239, 254, 254, 160, 239,
                254, 254, 209, 224, 239, 227, 235}));
        typeAliases.put(decrypt_string.decrypt(new int[]{22195, 192, 208, 193, 214, 214, 221, 192, 219, 220, 199}),
                decrypt_string.decrypt(new int[]{12589, 73, 84, 67, 76, 64, 68, 78, 114, 78, 95, 72, 76, 89, 68, 91,
                72, 3, 94, 78, 95, 72, 72, 67, 94, 69, 66, 89}));
    }

    /**
     * 尺寸配置
     */
    static class Settings {
        float width;
        float height;
        boolean unbounded;

        public Settings() {}

        public static Settings parse(JSONObject settingsObj) {
            Settings settings = new Settings();
            if (settingsObj != null) {
                settings.width = (float) settingsObj.optDouble(decrypt_string.decrypt(new int[]{33567, 104, 118, 123,
                        107, 119}));
                settings.height = (float) settingsObj.optDouble(decrypt_string.decrypt(new int[]{1610, 34, 47, 35, 45,
                        34, 62}));
                String unBoundedWord = decrypt_string.decrypt(new int[]{50369, 168, 178, 141, 160, 175, 165, 178, 162,
                        160, 177, 164});
                // optBoolean gives false when the key is missing, so clamping to the screen is the
                // default.
                settings.unbounded = settingsObj.optBoolean(unBoundedWord);
            }
            return settings;
        }
    }

}
