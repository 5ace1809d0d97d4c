/*
 * Drives a progress button with a text label inside the dynamic layout. handleProperty stores most
 * attributes in a ProgressButton.Builder and a five-slot string array instead of touching the
 * view. flush hands them to the view in one apply call once both the ad data and the label text
 * have arrived. It then marks the component as flushed, after which progress and background colors
 * go directly to the view. A TextDelegate created in createView owns the inner text view and
 * handles text attributes this component does not match. StylePresenter lays out that inner view,
 * and StyleTextView asks the presenter for its measure specs.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.TextView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ButtonInfo;
import com.qq.e.comm.plugin.dialog2.ProgressButton;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.ValueAttributes;
import com.qq.e.dl.factory.container.ComponentLayout;
import com.qq.e.dl.factory.widget.text.TextDelegate;
import com.qq.e.dl.util.ImageColorLoader;
import com.qq.e.dl.util.ScreenUtil;

import org.json.JSONObject;

public class StyleComponent extends BaseComponentView<StyleComponent.StyleTextView> {
    /**
     * Pending settings for the button, applied to the view by flush.
     */
    private final ProgressButton.Builder dataCache = new ProgressButton.Builder();
    /**
     * Slot 0 holds the label text; slots 1 to 4 hold the description, icon, button text and link
     * from the ad's extra data.
     */
    private final String[] values = new String[5];
    private TextDelegate delegate;
    /**
     * Bit 1 is set by the ad data attribute and bit 2 by the label text; flush needs both.
     */
    private int flags = 0;
    /**
     * Once true, progress and background updates bypass the cache and go directly to the view.
     */
    private boolean flushed;

    private StyleComponent(DlContext context) {
        super(context);
    }

    private void flush() {
        // Applies the cached data only once both the ad data (bit 1) and the text (bit 2) are set
        if ((flags ^ 0x3) == 0) {
            dataCache.setNames(values);
            view.apply(dataCache);

            // Clearing the bits means a later flush re-applies only after both attributes arrive
            // again.
            flags = 0;

            flushed = true;
        }
    }

    @Override
    protected void prepare() {
        // When the account store is disabled, flush runs before the base preparation, but it still
        // does nothing unless both bits are already set.
        if (!AccountStore.isEnabled()) {
            flush();
        }

        super.prepare();
    }

    @Override
    protected StylePresenter createPresenter() {
        return new StylePresenter(this, view);
    }

    /**
     * Matches keys in order, and the first match consumes the attribute. createView must have run
     * first, because delegate is assigned there and handles the fallback keys.
     */
    @Override
    protected boolean handleProperty(String key, AttributeValue value) {
        if (key.equals(decrypt_string.decrypt(new int[]{37979, 58, 63, 22, 52, 63, 62, 55}))) {
            // The value must be an AdData2; its extra data fills slots 1 to 4 of the names array.
            AdData2 adData = (AdData2) value.asObject();
            ButtonInfo extraData = adData.getExtraData();
            values[1] = extraData.getDesc();
            values[2] = extraData.getIcon();
            values[3] = extraData.getButtonText();
            values[4] = extraData.getLink();

            dataCache.setAdData(adData);
            flags |= 1;
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{20336, 71, 65}))) {
            // Stores the label text in slot 0; together with the ad data, this completes the two
            // bits flush waits for.
            values[0] = value.toString();
            flags |= 2;
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{53405, 170, 174}))) {
            int color = StyleParser.getColor(value);
            // One color serves as both the text color and the highlight color.
            dataCache.setTextColor(color);
            dataCache.setHighlightColor(color);
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{238, 217, 220}))) {
            // Text size and width are resolved with no extra JSON context.
            dataCache.setTextSizePx(value.asSize(new JSONObject[0]));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{24164, 86, 84}))) {
            // The corner radius dimension is converted to pixels against the full screen width and
            // height.
            dataCache.setCornerRadius(value.getDimension().toPixels(ScreenUtil.getScreenWidth(), ScreenUtil.getScreenHeight()));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{57653, 4, 3}))) {
            dataCache.setIcon(StyleParser.getColor(value));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{63286, 5, 1}))) {
            StyleParser
                    .getIntArrayAsync(value, getDlContext().getRenderer(), new StyleParser.ObjectsCallback() {
                        @Override
                        public void onValues(Object[] objects) {
                            dataCache.setExtraArgs(objects);
                        }
                    });
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{12204, 220, 222, 195, 238, 222, 238, 203, 239, 192, 222}))) {
            dataCache.setBackgroundColor3(StyleParser.getColor(value));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{50283, 31, 60}))) {
            dataCache.setWidth(value.asSize(new JSONObject[0]));
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{7578, 243, 254, 246, 255, 202, 232, 245, 253, 232, 255,
                233, 233}))) {
            // Before the first flush the value becomes the builder's initial progress; after it,
            // the view is updated directly.
            if (flushed) {
                view.setProgress(value.asInt());
            } else {
                dataCache.setInitialProgress(value.asInt());
            }
            return true;
        }
        if (key.equals(decrypt_string.decrypt(new int[]{5544, 145}))
                || key.equals(decrypt_string.decrypt(new int[]{64696, 137, 136}))
                || key.equals(decrypt_string.decrypt(new int[]{27358, 239, 239}))
                || key.equals(decrypt_string.decrypt(new int[]{25574, 215, 212}))) {
            // These four keys are stored on the delegate's value attributes, which
            // StylePresenter.layout measures later to set the text view's padding.
            delegate.getValueAttributes()
                    .applyAttribute(key, value);
            return true;
        }
        // The delegate sees a key only when the base handler returns false.
        return super.handleProperty(key, value) || delegate.handleProperty(key, value);
    }

    @Override
    protected StyleTextView createView(DlContext context) {
        // The delegate is initialized before its view is passed into the button.
        delegate = new TextDelegate(context);
        delegate.init();
        return new StyleTextView(context.getContext(),
                delegate.getView());
    }

    @Override
    protected void loadBackgroundColor(String attributeValue) {
        if (TextUtils.isEmpty(attributeValue)) {
            return;
        }
        ImageColorLoader.loadColor(getDlContext().getRenderer(), attributeValue,
                new ImageColorLoader.ColorCallback() {
                    @Override
                    public void onColorLoaded(int color) {
                        // After flush the resolved color goes to the view. Before flush it goes
                        // into the builder through setIcon, the same setter the icon-color key
                        // uses.
                        if (flushed) {
                            view.setBackgroundColor(color);
                        } else {
                            dataCache.setIcon(color);
                        }
                    }
                });
    }

    @Override
    public void release() {
        // Flush runs after the base release, so pending data is applied if both bits were already
        // set.
        super.release();
        flush();
    }

    @Override
    public void setBackgroundColor(int color) {
        if (flushed) {
            view.setBackgroundColor(color);
        } else {
            dataCache.setIcon(color);
        }
    }

    public static class StyleComponentFactory implements Component.ComponentFactory {
        @Override
        public StyleComponent create(DlContext context) {
            return new StyleComponent(context);
        }
    }

    /**
     * Layout for the button that also drives the delegate's inner text layout.
     */
    static class StylePresenter extends ComponentLayout<StyleTextView> {
        public StylePresenter(StyleComponent styleComponent, StyleTextView view) {
            super(styleComponent, view);
        }

        @Override
        public void onBind() {
            // The inner text layout is bound before the base binding.
            getDelegate().getLayout().onBind();
            super.onBind();
        }

        TextDelegate getDelegate() {
            return ((StyleComponent) component).delegate;
        }

        @Override
        public void layout(int width, int height) {
            super.layout(width, height);

            TextDelegate delegate = getDelegate();
            View view = delegate.getView();

            // A delegate without a view skips the padding step.
            if (view == null) {
                return;
            }

            ValueAttributes attributes = delegate.getValueAttributes();

            // Padding changes only when measuring reports true. The four values go to setPadding
            // as left, top, right and bottom, in this order.
            if (attributes.measure(width, height)){
                view.setPadding(attributes.getHeightValue(),
                        attributes.getMarginValue(),
                        attributes.getPaddingValue(),
                        attributes.getWidthValue());
            }
        }
    }

    static class StyleTextView extends ProgressButton implements ComponentHost<StyleComponent> {
        private StyleComponent owner;

        public StyleTextView(Context context, TextView textView) {
            super(context, textView);
        }

        @Override
        public void bind(StyleComponent styleComponent) {
            this.owner = styleComponent;
        }

        @Override
        protected void apply(Builder dataCache) {
            super.apply(dataCache);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measures with the presenter's outer specs. If inner specs exist, it measures again
            // with them, and that second pass sets the final size.
            ComponentLayout stylePresenter = (StylePresenter) owner.getLayout();

            Pair<Integer, Integer> outer = stylePresenter.measureOuter(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(outer.first, outer.second);

            Pair<Integer, Integer> inner = stylePresenter.measureInner(widthMeasureSpec, heightMeasureSpec);
            if (inner != null) {
                super.onMeasure(inner.first, inner.second);
            }

        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // Visibility changes are forwarded only after bind has set the owner.
            Component owner = this.owner;
            if (owner != null){
                owner.dispatchVisibility(changedView, visibility);
            }
        }
    }
}
