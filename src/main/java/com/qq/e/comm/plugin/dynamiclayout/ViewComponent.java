/*
 * Backs a dynamic-layout component with a rounded text view that can run a countdown chosen from
 * ad data. create builds the view hidden, with zero border width and corner radius, and sets one
 * attribute. applyAttribute maps each known key to a setter on the view, accepts five keys with no
 * effect, and passes anything else to the base class. The view keeps two pieces of state that
 * depend on call order: the countdown strategy, picked once when ad data arrives, and a label size
 * that is held until the view is marked playable.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adrequest.AdType;
import com.qq.e.comm.plugin.dialog2.RoundTextView;
import com.qq.e.comm.plugin.fs.countdown.AnimatedCountdown;
import com.qq.e.comm.plugin.fs.countdown.CountdownBase;
import com.qq.e.comm.plugin.fs.countdown.FormattedCountdown;
import com.qq.e.comm.plugin.fs.countdown.LabelCountdown;
import com.qq.e.comm.plugin.fs.countdown.SecondsCountdown;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.expr.ExpressionParser;
import com.qq.e.dl.expr.StyleParser;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;

import org.json.JSONObject;

class ViewComponent extends BaseComponentView<ViewComponent.ComponentView> {

    static class ComponentFactory implements Component.ComponentFactory {
        @Override
        public Component create(DlContext ctx) {
            return new ViewComponent(ctx);
        }
    }

    /**
     * Private, so instances come only through ComponentFactory.
     */
    private ViewComponent(DlContext ctx) {
        super(ctx);
    }

    @Override
    protected ComponentView create(DlContext ctx) {
        ComponentView view = new ViewComponent.ComponentView(ctx.getContext());
        // The view starts hidden; nothing in this class makes it visible again.
        view.setVisibility(View.GONE);
        view.setBorderWidth(0);
        view.setCornerRadius(0);
        // Sets one attribute on the component to the parsed value -2 at creation time.
        attributes.set(decrypt_string.decrypt(new int[]{15159, 4}), ExpressionParser.parseValue(-2));
        return view;
    }

    @Override
    public void onAttributeChanged(String key, JSONObject old) {
        // The base handling runs first; the hide step below needs a view, and without one the key
        // change has no further effect here.
        super.onAttributeChanged(key, old);
        // either of these two keys hides the view
        if ((key.equals(decrypt_string.decrypt(new int[]{19952, 147, 156, 159, 131, 149, 166, 153, 148, 149, 159, 177,
                133, 132, 159}))
                || key.equals(decrypt_string.decrypt(new int[]{61186, 97, 110, 109, 113, 103, 84, 107, 102, 103, 109})))
                && getView() != null) {
            getView().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean applyAttribute(String key, AttributeValue val) {
        if (key.equals(decrypt_string.decrypt(new int[]{42839, 33, 62, 51, 50, 56, 7, 59, 54, 46, 3, 62, 58, 50}))) {
            // Progress reaches the strategy only if one exists and has not finished, so progress
            // sent before the ad data is set up is dropped.
            view.setStrategyProgress(val.intValue());
        } else if (key.equals(decrypt_string.decrypt(new int[]{21760, 97, 100, 77, 111, 100, 101, 108}))) {
            // Expects an AdData2 object value; setupStrategy ignores null and ignores any call
            // once a strategy exists.
            view.setupStrategy((AdData2) val.objectValue());
        } else if (key.equals(decrypt_string.decrypt(new int[]{20539, 10, 13}))) {
            view.setBackgroundColor(StyleParser.getColor(val));
        } else if (key.equals(decrypt_string.decrypt(new int[]{29289, 88, 80}))) {
            view.setBorderColor(StyleParser.getColor(val));
        } else if (key.equals(decrypt_string.decrypt(new int[]{38117, 212, 221}))) {
            // Border width and corner radius are converted to pixels against the reference width
            // and height.
            view.setBorderWidth(val.asDimension().toPixels(attributes.getReferenceWidth(),
                    attributes.getReferenceHeight()));
        } else if (key.equals(decrypt_string.decrypt(new int[]{14247, 149, 151}))) {
            view.setCornerRadius(val.asDimension().toPixels(attributes.getReferenceWidth(),
                    attributes.getReferenceHeight()));
        } else if (key.equals(decrypt_string.decrypt(new int[]{47510, 161, 164}))) {
            // Unlike border and radius, text size uses the raw dimension value, passed with 0 as
            // the first argument.
            view.applyTextSize(0, val.asDimension().getRawValue());
        } else if (key.equals(decrypt_string.decrypt(new int[]{25243, 172, 168}))) {
            // The value parsed by StyleParser.getColor goes to setLabelSize, which stores it and
            // applies it only while the view is playable.
            view.setLabelSize(StyleParser.getColor(val));
        } else if (key.equals(decrypt_string.decrypt(new int[]{54973, 206, 200, 205, 205, 210, 207, 201, 233, 216, 197,
                201, 254, 210, 209, 210, 207}))) {
            // Any positive value marks the view playable; 0 or a negative value clears it.
            view.setPlayable(val.intValue() > 0);
        } else if (!key.equals(decrypt_string.decrypt(new int[]{47323, 232}))
                && !key.equals(decrypt_string.decrypt(new int[]{31563, 122, 122}))
                && !key.equals(decrypt_string.decrypt(new int[]{39248, 97, 98}))
                && !key.equals(decrypt_string.decrypt(new int[]{43116, 85}))
                && !key.equals(decrypt_string.decrypt(new int[]{62470, 55, 54}))) {
            // the five keys above are accepted without any effect
            return super.applyAttribute(key, val);
        }
        // Reached for every key handled above and for the five ignored keys.
        return true;
    }

    static class ComponentView extends RoundTextView implements ComponentHost<ViewComponent> {

        public ComponentView(Context context) {
            super(context);
        }

        private ViewComponent owner;
        private CountdownBase strategy;
        /**
         * -1 means no label size is stored; setPlayable applies a stored value only when it is
         * greater than 0.
         */
        private int pendingProgress = -1;
        private boolean playable = false;

        @Override
        public void bind(ViewComponent component) {
            owner = component;
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            if (owner != null) {
                owner.dispatchVisibilityChanged(changedView, visibility);
            }
        }

        void setupStrategy(AdData2 adData) {
            // Runs at most once in effect: after a strategy exists, later calls do nothing; null
            // data or null request params leave strategy null so a later call can try again.
            if (strategy == null && adData != null) {
                AdType adType = adData.getRequestParams();
                if (adType != null) {
                    // Checks run in order, so max count wins over prerendering, which wins over
                    // action type. For example, a prerendered ad with max count false and action
                    // type true gets AnimatedCountdown, and if all three checks fail no strategy
                    // is set.
                    if (adType.getMaxCount()) {
                        if (adData.getShownAd() != null && adData.getShownAd().getExt()) {
                            strategy = new FormattedCountdown(this, adData);
                        } else {
                            strategy = new LabelCountdown(this, adData);
                        }
                    } else if (adData.isPrerendered()) {
                        strategy = new AnimatedCountdown(this, adData);
                    } else if (adType.getActionType()) {
                        strategy = new SecondsCountdown(this, adData);
                    }
                }
            }
        }

        void setStrategyProgress(int progress) {
            if (strategy != null && !strategy.isFinished()) {
                strategy.setProgress(progress);
            }
        }

        // the value is kept and only applied once the view is playable
        @Override
        public void setLabelSize(int labelSize) {
            // Stored even while not playable, so setPlayable can apply it later.
            pendingProgress = labelSize;
            if (playable) {
                super.setLabelSize(labelSize);
            }
        }

        public void setPlayable(boolean playable) {
            this.playable = playable;
            // Becoming playable applies a stored size only if it is positive; turning playable off
            // does not undo a size already applied.
            if (playable && pendingProgress > 0) {
                super.setLabelSize(pendingProgress);
            }
        }
    }
}
