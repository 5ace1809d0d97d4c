/*
 * Inflates an ad template from a sub-object of the template JSON and turns the engine's actions
 * into click reports. loadTemplate first registers an engine data source of ad values. It then
 * inflates the template with the ad's action extras, picks a text component and a container
 * component by tag according to the ad's type name, and reports resource stats. Load errors reach
 * the callback with codes 139, 140 or 141. onWidgetAction sends click events through reportClick,
 * holding two kinds back until the parent view is exposed. onTextChanged shows, updates or removes
 * the chosen text component as text arrives. Fields such as dataSource, engine, rootWidget,
 * templateJson, renderData, touchInfo, parentRef and eventListener are inherited from
 * TemplateRenderer.
 */
package com.bytedance.sdk.openadsdk.core.ugeno.render3;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.animation2.ActionDispatcher;
import com.bytedance.adsdk.ugeno.animation2.DataSource;
import com.bytedance.adsdk.ugeno.animation2.EventHandler;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.event.EventConfig;
import com.bytedance.sdk.component.adexpress.render.ImageCallback;
import com.bytedance.sdk.openadsdk.core.config2.ActionInfo;
import com.bytedance.sdk.openadsdk.core.config2.AdModel;
import com.bytedance.sdk.openadsdk.core.config2.AdResponseData;
import com.bytedance.sdk.openadsdk.core.interaction.VisibilityListener;
import com.bytedance.sdk.openadsdk.core.ugeno.component.composite.CompositeTextComponent;
import com.bytedance.sdk.openadsdk.core.ugeno.component.defaults.DefaultTextComponent;
import com.bytedance.sdk.openadsdk.core.util.AdRuntimeUtils;
import com.bytedance.sdk.openadsdk.core.util.ExposureManager;
import com.common.decrypt_string;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TextWidget extends TemplateRenderer {

    /**
     * Both stay null when inflation throws or yields no root widget; onTextChanged does nothing
     * while the text component is null.
     */
    private BaseWidget containerComponent;
    private BaseWidget textComponent;

    public TextWidget(Context context, AdModel adModel, WidgetRegistry registry, ViewGroup parent) {
        super(context, adModel, registry, parent);
    }

    @Override
    protected JSONObject getTemplateJson() {
        // optJSONObject gives null when the key is missing or does not hold an object.
        return dataSource.getTemplateRoot().optJSONObject(decrypt_string.decrypt(new int[]{2018, 154, 182, 135, 143, 146, 142, 131, 150, 135}));
    }

    @Override
    protected void loadTemplate(ImageCallback callback) {
        // collectInfo runs before inflate, so the engine already holds the data source when the
        // template is inflated.
        collectInfo();
        engine.setActionDispatcher((ActionDispatcher) this);
        engine.setEventHandler((EventHandler) this);
        try {
            ActionInfo info = adModel.getActionInfo();
            // When the ad has action info, its extra JSON goes to inflate; otherwise inflate gets
            // null.
            if (info != null) {
                JSONObject extra = info.getExtra();
                rootWidget = engine.inflate(templateJson, renderData, extra);
            } else {
                rootWidget = engine.inflate(templateJson, renderData, null);
            }
            String type = AdRuntimeUtils.getTypeName(adModel);
            if (rootWidget != null) {
                // 根据广告类型选取不同的文本组件和容器组件
                String textTag;
                // One type name selects its own pair of tags for the text and container
                // components; every other type uses the default pair, and the same tag variable is
                // reused for both lookups.
                if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{56443, 9, 30, 12, 26, 9, 31, 30, 31, 36, 13, 18,
                        31, 30, 20}))) {
                    textTag = decrypt_string.decrypt(new int[]{61249, 19, 23, 2, 46, 52, 47, 53, 37, 46, 54, 47});
                    textComponent = rootWidget.findByTag(textTag);
                    textTag = decrypt_string.decrypt(new int[]{62, 108, 104, 109, 85, 87, 78});
                    containerComponent = rootWidget.findByTag(textTag);
                } else {
                    textTag = decrypt_string.decrypt(new int[]{57622, 80, 64, 85, 121, 99, 120, 98, 114, 121,
                            97, 120});
                    textComponent = rootWidget.findByTag(textTag);
                    textTag = decrypt_string.decrypt(new int[]{28769, 39, 55, 50, 10, 8, 17});
                    containerComponent = rootWidget.findByTag(textTag);
                }
            }
            // Stats are finished and reported whenever inflation did not throw, even when
            // rootWidget came back null.
            dataSource.getResourceStats().finish();
            dataSource.getResourceStats().report();
        } catch (UnsatisfiedLinkError e) {
            if (callback != null) {
                callback.onRenderFail(139, decrypt_string.decrypt(new int[]{45280, 149, 135, 133, 142, 192, 153, 143, 135, 129, 192, 147, 143,
                        192, 140, 143, 129, 132, 192, 134, 129, 137, 140}));
            }
        } catch (NoClassDefFoundError e) {
            if (callback != null) {
                callback.onRenderFail(140, decrypt_string.decrypt(new int[]{25453, 24, 10, 8, 3, 77, 3, 2, 77, 14, 1, 12, 30, 30, 77, 9, 8,
                        11, 77, 11, 2, 24, 3, 9, 77, 8, 31, 31, 2, 31}));
            }
        } catch (Throwable e) {
            if (callback != null) {
                callback.onRenderFail(141, decrypt_string.decrypt(new int[]{3669, 32, 50, 48, 59, 117, 58, 33, 61, 48, 39, 117, 51, 52,
                        60, 57}));
            }
        }
    }

    private void collectInfo() {
        // The local name shadows the field: the nine values below are read from this.dataSource
        // and copied into this fresh object, together with the context, the template JSON and the
        // render data, and then registered with the engine under a fixed key.
        DataSource dataSource = new DataSource();
        Map<String, Object> variables = new HashMap<>();
        // Any of these values may be null; HashMap stores null values as they are.
        Integer ut = this.dataSource.getUt();
        variables.put(decrypt_string.decrypt(new int[]{50369, 178, 169, 160, 170, 164, 158, 183, 160, 173, 180, 164}), ut);
        Integer tt = this.dataSource.getTt();
        variables.put(decrypt_string.decrypt(new int[]{13987, 192, 194, 207, 192, 214, 207, 194, 215, 202, 204, 205, 252, 206,
                198, 215, 203, 204, 199}), tt);
        Integer rt = this.dataSource.getRt();
        variables.put(decrypt_string.decrypt(new int[]{7230, 76, 81, 74, 95, 74, 87, 81, 80, 97, 95, 80, 89, 82, 91}), rt);
        Integer to = this.dataSource.getTo();
        variables.put(decrypt_string.decrypt(new int[]{49275, 24, 26, 23, 24, 14, 23, 26, 15, 18, 20, 21, 36, 22, 30, 15, 19,
                20, 31, 36, 15, 12, 18, 8, 15}), to);
        JSONObject tracker = this.dataSource.getTracker();
        variables.put(decrypt_string.decrypt(new int[]{27030, 226, 225, 255, 229, 226, 201, 245, 249, 248, 240, 255, 241}), tracker);
        Map<String, String> meta = this.dataSource.getMeta();
        variables.put(decrypt_string.decrypt(new int[]{58809, 208, 212, 216, 222, 220, 230, 208, 215, 223, 214}), meta);
        String strategy = this.dataSource.getStrategy();
        variables.put(decrypt_string.decrypt(new int[]{24209, 242, 240, 242, 249, 244, 206, 245, 248, 227}), strategy);
        JSONObject extendInfo = this.dataSource.getExtendInfo();
        variables.put(decrypt_string.decrypt(new int[]{25978, 9, 18, 27, 17, 31, 37, 19, 20, 14, 31, 8, 27, 25, 14, 37, 25,
                21, 20, 28}), extendInfo);
        JSONObject creativeExtra = this.dataSource.getCreativeExtra();
        variables.put(decrypt_string.decrypt(new int[]{8847, 251, 248, 230, 252, 251, 208, 230, 225, 251, 234, 253, 238, 236,
                251, 208, 236, 224, 225, 233}), creativeExtra);

        dataSource.setVariables(variables);
        dataSource.setContext(context);
        dataSource.setTemplate(templateJson);
        dataSource.setRenderData(renderData);

        engine.putDataSource(decrypt_string.decrypt(new int[]{46121, 72, 77}), dataSource);

    }

    @Override
    protected BaseWidget findVideoWidget() {
        // Returns null before a successful inflation; otherwise looks the widget up by a fixed
        // tag.
        if (rootWidget == null) {
            return null;
        }
        String videoTag = decrypt_string.decrypt(new int[]{21382, 208, 239, 226, 227, 233, 208, 181});
        return rootWidget.findByTag(videoTag);
    }

    @Override
    protected JSONObject getRenderData() {
        // The whole template root is used as render data, while getTemplateJson returns only one
        // sub-object of it.
        return dataSource.getTemplateRoot();
    }

    @Override
    public void onWidgetAction(BaseWidget widget, String animationId, EventConfig.EventAction action) {
        // A null action is ignored before any lookup.
        if (action == null) {
            return;
        }
        String type = animationId;
        // 这两类事件等到视图曝光后再上报
        if (TextUtils.equals(type, decrypt_string.decrypt(new int[]{16374, 133, 158, 151, 157, 147})) || TextUtils.equals(type, decrypt_string.decrypt(new int[]{9287, 51, 48, 46, 52, 51}))) {
            // Without a live parent view the deferred actions are dropped.
            if (parentRef == null || parentRef.get() == null) {
                return;
            }

            // The parent is handed over as a WeakReference, so this registration does not hold the
            // view strongly; the callback reads parentRef again because the view may be gone by
            // then.
            ExposureManager.registerExposureListener(new WeakReference<View>(parentRef.get()), new VisibilityListener() {
                @Override
                public void onVisibilityChanged() {
                    if (parentRef == null || parentRef.get() == null) {
                        return;
                    }
                    if (ExposureManager.isViewExposed(parentRef.get())) {
                        reportClick(widget, animationId, action);
                    }
                }
            });
            return;
        } else {
            reportClick(widget, animationId, action);
        }
    }

    private void reportClick(BaseWidget widget, String animationId, EventConfig.EventAction action) {
        // The target string selects a numeric click type for onClick; two different targets both
        // give 4, unknown targets give 0, and a null target throws because equals is called on it.
        String target = action.getTarget();
        int tagInt;
        if (target.equals(decrypt_string.decrypt(new int[]{39025, 30, 1, 20, 31, 48, 1, 1, 33, 20, 3, 28, 24, 2, 2,
                24, 30, 31}))) {
            tagInt = 10;
        } else if (target.equals(decrypt_string.decrypt(new int[]{55936, 239, 240, 229, 238, 208, 242, 233, 246, 225, 227,
                249}))) {
            tagInt = 7;
        } else if (target.equals(decrypt_string.decrypt(new int[]{20241, 97, 112, 100, 98, 116, 71, 120, 117, 116, 126}))) {
            tagInt = 4;
        } else if (target.equals(decrypt_string.decrypt(new int[]{48679, 84, 76, 78, 87}))) {
            tagInt = 6;
        } else if (target.equals(decrypt_string.decrypt(new int[]{5750, 21, 26, 25, 5, 19}))) {
            tagInt = 8;
        } else if (target.equals(decrypt_string.decrypt(new int[]{10631, 232, 247, 226, 233, 198, 247, 247, 193, 242, 233,
                228, 243, 238, 232, 233}))) {
            tagInt = 12;
        } else if (target.equals(decrypt_string.decrypt(new int[]{49919, 137, 150, 155, 154, 144, 188, 144, 145, 139, 141,
                144, 147}))) {
            tagInt = 4;
        } else if (target.equals(decrypt_string.decrypt(new int[]{53989, 134, 138, 139, 147, 128, 151, 145}))) {
            tagInt = 2;
        } else if (target.equals(decrypt_string.decrypt(new int[]{55475, 222, 198, 199, 214, 229, 218, 215, 214, 220}))) {
            tagInt = 5;
        } else if (target.equals(decrypt_string.decrypt(new int[]{39364, 171, 180, 161, 170, 133, 180, 180, 148, 171, 168,
                173, 167, 189}))) {
            tagInt = 9;
        } else if (target.equals(decrypt_string.decrypt(new int[]{44584, 76, 65, 91, 68, 65, 67, 77}))) {
            tagInt = 3;
        } else {
            tagInt = 0;
        }

        // Touch coordinates and times come from touchInfo and the view id from the acting widget.
        AdResponseData.Builder builder = new AdResponseData.Builder()
                .setDownX(touchInfo.getDownX())
                .setDownY(touchInfo.getDownY())
                .setUpX(touchInfo.getUpX())
                .setUpY(touchInfo.getUpY())
                .setViewId(widget.getViewId())
                .setDownTime(touchInfo.getDownTime())
                .setUpTime(touchInfo.getUpTime());
        JSONObject ext = new JSONObject();
        // Two animation ids add an integer flag of 1 to the extra JSON; a failure while putting it
        // is ignored.
        if (TextUtils.equals(animationId, decrypt_string.decrypt(new int[]{39435, 120, 99, 106, 96, 110})) ||
                TextUtils.equals(animationId, decrypt_string.decrypt(new int[]{16607, 171, 168, 182, 172, 171}))) {
            try {
                ext.put(decrypt_string.decrypt(new int[]{340, 55, 59, 58, 34, 49, 38, 32, 21, 55, 32, 61, 59, 58, 0, 45,
                        36, 49}), 1);
            } catch (Throwable e) {
            }
        }
        View tempView = widget.getView();

        try {
            // Only a TextView whose text contains a fixed substring adds a boolean flag; other
            // views leave the extra without it.
            if (tempView instanceof TextView) {
                TextView textView = (TextView) tempView;
                CharSequence text = textView.getText();
                if (text != null) {
                    String content = text.toString();
                    if (content.contains(decrypt_string.decrypt(new int[]{26533, 76206, 125144}))) {
                        ext.put(decrypt_string.decrypt(new int[]{12347, 82, 72, 100, 88, 84, 86, 75, 87, 82, 90, 85, 79,
                                100, 95, 84, 76, 85, 87, 84, 90, 95}), true);
                    }
                }
            }
        } catch (JSONException e) {

        }
        // The extra is attached even when empty.
        builder.setExtra(ext);
        AdResponseData eventData = builder.build();
        // Without an event listener the event is built but not sent.
        if (eventListener != null) {
            eventListener.onClick(tempView, tagInt, eventData);
        }
    }


    @Override
    public void onTextChanged(CharSequence text, int start, int before, boolean isDynamic) {
        if (textComponent == null) {
            return;
        }

        // When before is 0, a specific text or a dynamic update hides the text component and
        // detaches its view from its parent; any other text becomes the center of a
        // CompositeTextComponent and is shown.
        if (before == 0) {
            if (TextUtils.equals(text, decrypt_string.decrypt(new int[]{16670, 46})) || isDynamic) {
                if (textComponent != null) {
                    textComponent.setVisibility(View.GONE);
                    ViewGroup parent = (ViewGroup) textComponent.getView().getParent();
                    // The view may already be detached, so a null parent is skipped, which lets
                    // this branch run again without error.
                    if (parent != null) {
                        parent.removeView(textComponent.getView());
                    }
                }

            } else {
                if (textComponent instanceof CompositeTextComponent) {
                    textComponent.setVisibility(View.VISIBLE);
                    ((CompositeTextComponent) textComponent).setCenter(String.valueOf(text));
                }

            }
            // The container is shown in both cases when it is a DefaultTextComponent.
            if (containerComponent instanceof DefaultTextComponent) {
                ((DefaultTextComponent) containerComponent).setVisibility(View.VISIBLE);
            }
        } else {
            // A nonzero before only updates and shows a CompositeTextComponent; the container is
            // left as it is.
            if (textComponent instanceof CompositeTextComponent) {
                ((CompositeTextComponent) textComponent).setCenter(String.valueOf(text));
                ((CompositeTextComponent) textComponent).setVisibility(View.VISIBLE);
            }
        }
    }


}
