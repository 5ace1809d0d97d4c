/*
 * Builds a YogaLayout container widget that can show an image behind its children. createView
 * makes a YogaLayout bound to this widget and keeps its YogaNode. applyAttribute stores container
 * properties in fields, and setup later pushes them onto that node, so createView must run before
 * setup and applyPadding. An image URL is either loaded straight into a new ImageView or, when
 * blur is on, fetched as a bitmap, blurred and posted to the UI thread. In both paths the image
 * view goes in at child index 0 and replaces the previous one. LayoutAttributes reads the layout
 * keys for each child and turns them into YogaLayout.LayoutParams.
 */
package com.bytedance.adsdk.ugeno.yoga.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.WidgetFactory;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.container.ContainerWidget;
import com.bytedance.adsdk.ugeno.ImageLoader.ImageLoadCallback;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.ValueUtils;
import com.bytedance.adsdk.ugeno.yoga.YogaEdge;
import com.bytedance.adsdk.ugeno.yoga.YogaLayout;
import com.bytedance.adsdk.ugeno.yoga.YogaNode;
import com.bytedance.adsdk.ugeno.yoga.ci;
import com.bytedance.adsdk.ugeno.yoga.ln;
import com.bytedance.adsdk.ugeno.yoga.ns;
import com.bytedance.adsdk.ugeno.yoga.p;
import com.common.decrypt_string;

public class ImageWidget extends ContainerWidget<YogaLayout> {
    /**
     * This field and the other container fields below hold values parsed by applyAttribute until
     * setup copies them onto yogaNode; the constructor sets their defaults.
     */
    private ci flexDirection;
    private ln display;
    private com.bytedance.adsdk.ugeno.yoga.u_2 heightMode;
    private p justifyContent;
    /**
     * Node of the layout made in dispatchDefaultAction. It is null until createView runs, so setup
     * and applyPadding must come after it.
     */
    private YogaNode yogaNode;
    private com.bytedance.adsdk.ugeno.yoga.u_2 widthMode;
    /**
     * The view now showing the background image. It is kept so the next load can remove it instead
     * of stacking another view.
     */
    private ImageView backgroundImageView;

    @Override
    public LayoutParamsBuilder applyTransforms() {
        // Each call returns a new LayoutAttributes with default values, used for a child's layout
        // keys.
        return updateContentDescription();
    }

    @Override
    public View createView() {
        return dispatchDefaultAction();
    }

    public ImageWidget(Context context) {
        super(context);
        this.flexDirection = ci.z;
        this.justifyContent = p.u;
        this.display = ln.u;
        this.widthMode = com.bytedance.adsdk.ugeno.yoga.u_2.ci;
        this.heightMode = com.bytedance.adsdk.ugeno.yoga.u_2.ci;
    }

    public YogaLayout dispatchDefaultAction() {
        YogaLayout yogaLayout = new YogaLayout(context);
        // The widget is handed to the layout before the node is read from it.
        yogaLayout.u(this);
        this.yogaNode = yogaLayout.getYogaNode();
        return yogaLayout;
    }

    /** Shows the image at this URL behind the children now. */
    public void setImageSource(String url) {
        // The URL is stored even when null or empty, but only a non-empty URL starts a load, so an
        // empty one leaves the current background view in place.
        this.backgroundUrl = url;
        if (url != null && url.length() > 0) {
            loadRemoteImage();
        }
    }

    @Override
    protected void loadRemoteImage() {
        // In blur mode no ImageView is built here; setBackgroundDrawable builds it once the
        // blurred bitmap is posted to the UI thread.
        if (this.blurEnabled) {
            // The bitmap is blurred first and then applied on the UI thread
            WidgetFactory.getInstance().getImageLoader().loadBitmap(this.dataSource, this.backgroundUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap != null) {
                        // blurRadius is truncated to int. A null bitmap or a null blur result
                        // leaves the current background unchanged.
                        final Bitmap blurredBitmap = DensityUtils2.blurBitmap(ImageWidget.this.context, bitmap, (int) ImageWidget.this.blurRadius);
                        if (blurredBitmap != null) {
                            DensityUtils2.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ImageWidget.this.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
                                }
                            });
                        }
                    }
                }
            });
            return;
        }
        ImageView imageView = new ImageView(this.context);
        // The loader gets the container's current size, which is 0 by 0 if it has not been laid
        // out yet.
        WidgetFactory.getInstance().getImageLoader().loadImage(this.dataSource, this.backgroundUrl, imageView, this.view.getWidth(), this.view.getHeight());
        // A scale type other than FIT_XY is used only when one was set; otherwise FIT_XY stretches
        // the image to fill.
        if (this.hasScaleType && this.scaleType != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(this.scaleType);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        // -1 by -1 is MATCH_PARENT in both directions, so the image covers the whole container.
        YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams(-1, -1);
        layoutParams.ln(ns.z.u());
        Object container = this.view;
        // Only a YogaLayout container receives the image; any other view type leaves the new
        // ImageView unattached.
        if (container instanceof YogaLayout) {
            if (this.backgroundImageView != null) {
                ((YogaLayout) container).removeView(this.backgroundImageView);
            }
            this.backgroundImageView = imageView;
            ((YogaLayout) container).addView(imageView, 0, layoutParams);
        }
    }

    @Override
    protected void setBackgroundDrawable(Drawable drawable) {
        // Same placement as the direct load path, but for a drawable that is already built, such
        // as the blurred bitmap.
        ImageView imageView = new ImageView(this.context);
        imageView.setImageDrawable(drawable);
        if (this.hasScaleType && this.scaleType != ImageView.ScaleType.FIT_XY) {
            imageView.setScaleType(this.scaleType);
        } else {
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
        YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams(-1, -1);
        layoutParams.ln(ns.z.u());
        Object container = this.view;
        if (container instanceof YogaLayout) {
            // Inserted at index 0 so it stays behind the children
            if (this.backgroundImageView != null) {
                ((YogaLayout) container).removeView(this.backgroundImageView);
            }
            this.backgroundImageView = imageView;
            ((YogaLayout) container).addView(imageView, 0, layoutParams);
        }
    }

    @Override
    public void setup() {
        // The parent setup runs first, then the five stored attributes are pushed onto the node;
        // yogaNode must already exist.
        super.setup();
        this.yogaNode.u(this.flexDirection);
        this.yogaNode.u(this.justifyContent);
        this.yogaNode.u(this.display);
        this.yogaNode.u(this.widthMode);
        this.yogaNode.z(this.heightMode);
    }

    @Override
    protected void applyPadding() {
        float leftPadding;
        // Each edge uses its explicit padding when one was set and defaultPadding otherwise. For
        // example, paddingLeft 8 with defaultPadding 4 gives 8 on that edge and 4 on the other
        // three.
        if (this.hasPaddingLeft) {
            leftPadding = this.paddingLeft;
        } else {
            leftPadding = this.defaultPadding;
        }
        float rightPadding = this.hasPaddingRight ? this.paddingRight : this.defaultPadding;
        float topPadding = this.hasPaddingTop ? this.paddingTop : this.defaultPadding;
        float bottomPadding = this.paddingBottomSet ? this.paddingBottom : this.defaultPadding;
        this.yogaNode.f(YogaEdge.u, leftPadding);
        this.yogaNode.f(YogaEdge.z, rightPadding);
        this.yogaNode.f(YogaEdge.f, topPadding);
        this.yogaNode.f(YogaEdge.it, bottomPadding);
    }

    @Override
    public void addChild(BaseWidget baseWidget) {
        super.addChild(baseWidget);
    }

    @Override
    public void addChildWithLayout(BaseWidget baseWidget, ViewGroup.LayoutParams layoutParams) {
        // Null widgets are ignored.
        if (baseWidget == null) {
            return;
        }
        // The widget is recorded as a child even when it has no view yet; in that case nothing is
        // added to the layout.
        this.children.add(baseWidget);
        View view = baseWidget.getView();
        if (view != null) {
            ((YogaLayout) this.view).addView(view, layoutParams);
        }
    }

    public LayoutAttributes updateContentDescription() {
        return new LayoutAttributes();
    }

    @Override
    public void applyAttribute(String name, String value) {
        super.applyAttribute(name, value);
        name.hashCode();
        char c = 65535;
        // The hash picks a candidate name and equals confirms it, since different strings can
        // share a hash. Unknown names leave c at 65535, reach the default case, and are handled
        // only by the parent call above.
        switch (name.hashCode()) {
            case -1063257157:
                if (!name.equals(decrypt_string.decrypt(new int[]{36209, 16, 29, 24, 22, 31, 56, 5, 20, 28, 2}))) {
                    break;
                } else {
                    c = 0;
                    break;
                }
            case -975171706:
                if (!name.equals(decrypt_string.decrypt(new int[]{38252, 10, 0, 9, 20, 40, 5, 30, 9, 15, 24, 5, 3, 2}))) {
                    break;
                } else {
                    c = 1;
                    break;
                }
            case -752601676:
                if (!name.equals(decrypt_string.decrypt(new int[]{34196, 245, 248, 253, 243, 250, 215, 251, 250, 224, 241, 250, 224}))) {
                    break;
                } else {
                    c = 2;
                    break;
                }
            case 1744216035:
                if (!name.equals(decrypt_string.decrypt(new int[]{30116, 194, 200, 193, 220, 243, 214, 197, 212}))) {
                    break;
                } else {
                    c = 3;
                    break;
                }
            case 1860657097:
                if (!name.equals(decrypt_string.decrypt(new int[]{50260, 62, 33, 39, 32, 61, 50, 45, 23, 59, 58, 32, 49, 58, 32}))) {
                    break;
                } else {
                    c = 4;
                    break;
                }
        }
        switch (c) {
            case 0:
                // Width and height modes share the same parser.
                this.widthMode = com.bytedance.adsdk.ugeno.yoga.u_2.u(value);
                return;
            case 1:
                this.flexDirection = ci.u(value);
                return;
            case 2:
                this.heightMode = com.bytedance.adsdk.ugeno.yoga.u_2.u(value);
                return;
            case 3:
                this.justifyContent = p.u(value);
                return;
            case 4:
                this.display = ln.u(value);
                return;
            default:
                return;
        }
    }

    /**
     * Per-child layout settings, filled key by key by setAttribute and turned into
     * YogaLayout.LayoutParams. Defaults are flexShrink 1, flexGrow 0, order 1 and aspectRatio -1.
     * The has flags record which of this class's margins and ratios were given, so that only those
     * are applied.
     */
    public static class LayoutAttributes extends LayoutParamsBuilder {
        public float aspectRatioMax;
        public float flexGrow = 0.0f;
        public float flexShrink = 1.0f;
        public int order = 1;
        public int alignItems = com.bytedance.adsdk.ugeno.yoga.u_2.u.u();
        public int gravity = ns.f.u();
        public float aspectRatio = -1.0f;
        public int marginTop = 0;
        public int marginLeft = 0;
        public int marginBottom = 0;
        public int marginRight = 0;
        private boolean hasMarginTop = false;
        private boolean hasMarginLeft = false;
        private boolean hasMarginBottom = false;
        private boolean hasMarginRight = false;
        private boolean hasMaxRatio = false;
        private boolean hasAspectRatio = false;

        @Override
        public android.view.ViewGroup.LayoutParams toLayoutParams() {
            return toLayoutParams2();
        }

        @Override
        public void setAttribute(Context context, String key, String value) {
            // Empty keys return before the parent sees them; other keys pass through the parent
            // first, then through the switch below.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            super.setAttribute(context, key, value);
            key.hashCode();
            char c = 65535;
            switch (key.hashCode()) {
                case -1783760955:
                    if (!key.equals(decrypt_string.decrypt(new int[]{16411, 125, 119, 126, 99, 89, 122, 104, 114, 104}))) {
                        break;
                    } else {
                        c = 0;
                        break;
                    }
                case -1383228885:
                    if (!key.equals(decrypt_string.decrypt(new int[]{36881, 115, 126, 101, 101, 126, 124}))) {
                        break;
                    } else {
                        c = 3;
                        break;
                    }
                case 115029:
                    if (!key.equals(decrypt_string.decrypt(new int[]{30826, 30, 5, 26}))) {
                        break;
                    } else {
                        c = 2;
                        break;
                    }
                case 3317767:
                    if (!key.equals(decrypt_string.decrypt(new int[]{48464, 60, 53, 54, 36}))) {
                        break;
                    } else {
                        c = 1;
                        break;
                    }
                case 106006350:
                    if (!key.equals(decrypt_string.decrypt(new int[]{512, 111, 114, 100, 101, 114}))) {
                        break;
                    } else {
                        c = 4;
                        break;
                    }
                case 108285963:
                    if (!key.equals(decrypt_string.decrypt(new int[]{40625, 195, 208, 197, 216, 222}))) {
                        break;
                    } else {
                        c = 5;
                        break;
                    }
                case 108511772:
                    if (!key.equals(decrypt_string.decrypt(new int[]{8340, 230, 253, 243, 252, 224}))) {
                        break;
                    } else {
                        c = 6;
                        break;
                    }
                case 747804969:
                    if (!key.equals(decrypt_string.decrypt(new int[]{64335, 63, 32, 60, 38, 59, 38, 32, 33}))) {
                        break;
                    } else {
                        c = 7;
                        break;
                    }
                case 1031115618:
                    if (!key.equals(decrypt_string.decrypt(new int[]{3516, 218, 208, 217, 196, 239, 212, 206, 213, 210, 215}))) {
                        break;
                    } else {
                        c = 8;
                        break;
                    }
                case 1743739820:
                    if (!key.equals(decrypt_string.decrypt(new int[]{8196, 98, 104, 97, 124, 67, 118, 107, 115}))) {
                        break;
                    } else {
                        c = 9;
                        break;
                    }
                case 1767100401:
                    if (!key.equals(decrypt_string.decrypt(new int[]{645, 228, 233, 236, 226, 235, 214, 224, 233, 227}))) {
                        break;
                    } else {
                        c = 10;
                        break;
                    }
            }
            // Same hash-then-equals dispatch as in applyAttribute. Any unmatched key only has the
            // parent's handling.
            switch (c) {
                case 0:
                    this.hasAspectRatio = true;
                    this.aspectRatio = ValueUtils.parseFloat(value, -1.0f);
                    return;
                case 1:
                    this.hasMarginLeft = true;
                    // Margins are parsed as ints, converted with DensityUtils2.dipToPx and
                    // truncated. An unparseable value becomes 0 but still sets its flag, so a 0
                    // margin is applied.
                    this.marginLeft = (int) DensityUtils2.dipToPx(context, ValueUtils.parseInt(value, 0));
                    return;
                case 2:
                    this.hasMarginTop = true;
                    this.marginTop = (int) DensityUtils2.dipToPx(context, ValueUtils.parseInt(value, 0));
                    return;
                case 3:
                    this.hasMarginBottom = true;
                    this.marginBottom = (int) DensityUtils2.dipToPx(context, ValueUtils.parseInt(value, 0));
                    return;
                case 4:
                    // An unparseable order falls back to 1, the same as the field's default.
                    this.order = ValueUtils.parseInt(value, 1);
                    return;
                case 5:
                    this.hasMaxRatio = true;
                    this.aspectRatioMax = ValueUtils.parseFloat(value, 0.0f);
                    return;
                case 6:
                    this.hasMarginRight = true;
                    this.marginRight = (int) DensityUtils2.dipToPx(context, ValueUtils.parseInt(value, 0));
                    return;
                case 7:
                    this.gravity = ns.u(value).u();
                    return;
                case 8:
                    this.flexShrink = ValueUtils.parseFloat(value, 1.0f);
                    return;
                case 9:
                    this.flexGrow = ValueUtils.parseFloat(value, 0.0f);
                    return;
                case 10:
                    this.alignItems = com.bytedance.adsdk.ugeno.yoga.u_2.u(value).u();
                    return;
                default:
                    return;
            }
        }

        public YogaLayout.LayoutParams toLayoutParams2() {
            float left;
            float right;
            float top;
            float bottom;
            // Width and height are truncated to int; -1 and -2 are the platform MATCH_PARENT and
            // WRAP_CONTENT values.
            YogaLayout.LayoutParams layoutParams = new YogaLayout.LayoutParams((int) this.width, (int) this.height);
            // Each inherited margin uses its explicit value when set and defaultMargin otherwise,
            // truncated to int.
            if (this.hasLeftMargin) {
                left = this.leftMargin;
            } else {
                left = this.defaultMargin;
            }
            layoutParams.xz((int) left);
            if (this.hasRightMargin) {
                right = this.rightMargin;
            } else {
                right = this.defaultMargin;
            }
            layoutParams.p((int) right);
            if (this.hasTopMargin) {
                top = this.topMargin;
            } else {
                top = this.defaultMargin;
            }
            layoutParams.d((int) top);
            if (this.hasBottomMargin) {
                bottom = this.bottomMargin;
            } else {
                bottom = this.defaultMargin;
            }
            layoutParams.ns((int) bottom);
            layoutParams.u(this.order);
            layoutParams.ci(this.alignItems);
            layoutParams.f(this.flexGrow);
            // flexShrink is applied only when the width is MATCH_PARENT; for any other width it is
            // not set.
            if (this.width == -1.0f) {
                layoutParams.z(this.flexShrink);
            }
            if (this.hasAspectRatio) {
                layoutParams.it(this.aspectRatio);
            }
            layoutParams.ln(this.gravity);
            // This class's own margins are applied only when given, after the inherited ones.
            if (this.hasMarginTop) {
                layoutParams.x(this.marginTop);
            }
            if (this.hasMarginLeft) {
                layoutParams.dr(this.marginLeft);
            }
            if (this.hasMarginBottom) {
                layoutParams.lb(this.marginBottom);
            }
            if (this.hasMarginRight) {
                layoutParams.oe(this.marginRight);
            }
            // The max ratio applies only when it was given, is positive, and the child wraps
            // content in at least one dimension.
            if (this.hasMaxRatio && hasWrapContent() && this.aspectRatioMax > 0.0f) {
                layoutParams.i(this.aspectRatioMax);
            }
            return layoutParams;
        }

        public boolean hasWrapContent() {
            float width = this.width;
            // Worked example: width -1 with height -2 returns true, both -1 returns false, and 100
            // by 200 returns false.
            if (width == -1.0f && this.height == -1.0f) {
                return false;
            }
            return width == -2.0f || this.height == -2.0f;
        }

        @Override
        public String toString() {
            // Debug text of this class's fields; width, height and the inherited margins are not
            // included.
            return decrypt_string.decrypt(new int[]{53847, 27, 54, 46, 56, 34, 35, 7, 54, 37, 54, 58, 36, 44, 58, 24, 37, 51, 50, 37, 106}) + this.order + decrypt_string.decrypt(new int[]{20181, 249, 245, 184, 147, 185, 176, 173, 146, 167, 186, 162, 232}) + this.flexGrow + decrypt_string.decrypt(new int[]{20099, 175, 163, 238, 197, 239, 230, 251, 208, 235, 241, 234, 237, 232, 190}) + this.flexShrink + decrypt_string.decrypt(new int[]{61864, 132, 136, 197, 233, 196, 193, 207, 198, 251, 205, 196, 206, 149}) + this.alignItems + decrypt_string.decrypt(new int[]{26969, 117, 121, 52, 31, 53, 60, 33, 27, 56, 42, 48, 42, 100}) + this.aspectRatio + decrypt_string.decrypt(new int[]{54568, 4, 8, 69, 120, 71, 91, 65, 92, 65, 71, 70, 21}) + this.gravity + decrypt_string.decrypt(new int[]{28620, 224, 236, 161, 152, 163, 188, 241}) + this.marginTop + decrypt_string.decrypt(new int[]{49563, 183, 187, 246, 217, 244, 239, 239, 244, 246, 166}) + this.marginLeft + decrypt_string.decrypt(new int[]{55639, 123, 119, 58, 27, 50, 49, 35, 106}) + this.marginBottom + decrypt_string.decrypt(new int[]{17593, 149, 153, 212, 235, 208, 222, 209, 205, 132}) + this.marginRight + "}";
        }
    }
}
