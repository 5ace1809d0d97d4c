package com.bytedance.sdk.component.adexpress.dynamic.dynamicview;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bytedance.sdk.component.adexpress.ClickInfo;
import com.bytedance.sdk.component.adexpress.dynamic.animation.animators.AnimatorFactory;
import com.bytedance.sdk.component.adexpress.dynamic.animation.animators.BaseAnimation;
import com.bytedance.sdk.component.adexpress.dynamic.controller.DynamicWidgetFactory;
import com.bytedance.sdk.component.adexpress.dynamic.model.AnimationSettings;
import com.bytedance.sdk.component.adexpress.dynamic.model.DynamicConfig;
import com.bytedance.sdk.component.adexpress.dynamic.model.LayoutNode;
import com.bytedance.sdk.component.adexpress.dynamic.model.WidgetInfo;
import com.bytedance.sdk.component.adexpress.render.ExpressRenderListener;
import com.bytedance.sdk.component.adexpress.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One widget of a dynamic template: a box placed at its node's laid-out position and size (dp,
 * relative to its parent), holding its own view and the widgets of its child nodes.
 */
public class DynamicBaseWidget extends FrameLayout implements RefreshableView {
    protected final Context context;
    protected final DynamicRootView rootView;
    protected final LayoutNode node;
    protected final WidgetInfo info;
    protected final DynamicConfig config;
    /** The widget's own content view (text, image, ...), null for a plain container. */
    protected View contentView;
    protected final int widgetX;
    protected final int widgetY;
    protected final int widgetWidth;
    protected final int widgetHeight;
    private boolean canUseSensor;
    private final List<BaseAnimation> animations = new ArrayList<>();

    public DynamicBaseWidget(Context context, DynamicRootView rootView, LayoutNode node) {
        super(context);
        this.context = context;
        this.rootView = rootView;
        this.node = node;
        this.info = node.getStyleInfo();
        this.config = info != null ? info.getLayout() : null;
        // On LayoutNode left/bottom carry x/y and top/right carry width/height (see LayoutEngine).
        this.widgetX = (int) DisplayUtils.dpToPx(context, node.getLeft());
        this.widgetY = (int) DisplayUtils.dpToPx(context, node.getBottom());
        this.widgetWidth = (int) DisplayUtils.dpToPx(context, node.getTop());
        this.widgetHeight = (int) DisplayUtils.dpToPx(context, node.getRight());
        setTag(node.getTag());
    }

    public LayoutNode getNode() {
        return node;
    }

    /** The text the template binds to this widget (already resolved against the ad's data). */
    public String getText() {
        return info != null ? info.getSuffix() : null;
    }

    public void setCanUseSensor(boolean canUseSensor) {
        this.canUseSensor = canUseSensor;
    }

    public boolean isCanUseSensor() {
        return canUseSensor;
    }

    /**
     * Places the widget, builds its content and then the widgets of its child nodes, and starts
     * its animations. Returns false when the widget can't be shown.
     */
    public boolean build() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(widgetWidth, widgetHeight);
        params.leftMargin = widgetX;
        params.topMargin = widgetY;
        setLayoutParams(params);
        if (node.getRotation() != 0) {
            setRotation(node.getRotation());
        }
        contentView = createContentView();
        if (contentView != null) {
            addView(contentView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (isClickable()) {
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    reportClick(v);
                }
            });
        }
        List<LayoutNode> children = node.getChildren();
        if (children != null) {
            for (LayoutNode child : children) {
                DynamicBaseWidget widget = DynamicWidgetFactory.createWidget(context, rootView, child);
                if (widget != null && widget.build()) {
                    addView(widget);
                }
            }
        }
        return true;
    }

    /** The widget's own view; none for a plain container. */
    protected View createContentView() {
        return null;
    }

    /** A text view showing the widget's bound text, centred. */
    protected TextView createTextView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getText());
        if (config != null && config.getMaxLines() > 0) {
            textView.setMaxLines(config.getMaxLines());
        }
        return textView;
    }

    /** Tells the render listener that the widget was clicked, with the widget's type code. */
    protected void reportClick(View view) {
        ExpressRenderListener listener = rootView.getRenderListener();
        if (listener != null) {
            listener.onClick(view, getClickType(), new ClickInfo());
        }
    }

    /** The event type reported on a click. */
    protected int getClickType() {
        return 1;
    }

    /** Starts the animations of this widget and its child widgets, once the tree is attached. */
    void startAnimations() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof DynamicBaseWidget) {
                ((DynamicBaseWidget) getChildAt(i)).startAnimations();
            }
        }
        List<AnimationSettings> items = config != null ? config.getItems() : null;
        if (items == null || !animations.isEmpty()) {
            return;
        }
        View target = contentView != null ? contentView : this;
        for (AnimationSettings item : items) {
            BaseAnimation animation = AnimatorFactory.getInstance().createAnimator(target, item);
            if (animation != null) {
                animations.add(animation);
                rootView.addAnimation(animation);
                animation.start();
            }
        }
    }

    @Override
    public void refresh() {
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(getText());
        }
    }
}
