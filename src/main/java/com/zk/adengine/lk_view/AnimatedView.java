/*
 * Renders one element of an XML-described layout as an Android FrameLayout. Its position, size,
 * alignment, rotation, alpha and visibility come from Expression objects built in parseAttributes.
 * When an expression reports a change, onValueChanged looks its key up in propertySetters and runs
 * the matching apply or set method. Those methods fold in drag offsets, alignment offsets and the
 * parent LayerGroup's absolute values before calling the FrameLayout setter. parseUntilTag turns
 * known child tags into Animation2 objects through animationFactories and stores them in a list
 * that start, stop and resume walk under the object lock. Visibility is a product of several
 * factors, is applied on the engine's main thread, and is published as a string variable named
 * after the element.
 */
package com.zk.adengine.lk_view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.AlphaAnimation2;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.ScaleAnimation;
import com.zk.adengine.lk_animation.SourceAnimation;
import com.zk.adengine.lk_animation.TranslationAnimation;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimationTarget;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.CommandTarget;
import com.zk.adengine.lk_sdk.interfaces.Touchable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

/**
 * Implements ExpressionListener so that the expressions created in parseAttributes with this view
 * as listener report value changes back through onValueChanged.
 */
public class AnimatedView extends FrameLayout implements Expression.ExpressionListener, AnimationTarget, CommandTarget{
    /**
     * Shared engine object: it supplies the context, the main thread and handler, the activeItems
     * touch list, the string variable store and the scale used when publishing values.
     */
    protected AdLayoutEngine engineUtil;
    /**
     * When set, its absolute offsets, alpha and scale are mixed into every transform and
     * visibility calculation. If its mask is active, measuring uses the group's size instead of
     * this view's.
     */
    protected LayerGroup parentGroup;
    protected String name;

    /**
     * Guarded by synchronized(this) both in parseAnimation, where items are added, and in start,
     * stop and resume, where it is iterated, so iteration never overlaps an add.
     */
    protected ArrayList<Animation2> animations;
    /**
     * Maps a property key to its handler; filled once by initSetters and read by onValueChanged.
     */
    private HashMap<String, Callback2<Float, Void>> propertySetters;
    /**
     * Maps an animation tag name to a factory that builds a fresh animation bound to this view.
     */
    private HashMap<String, Callback2<String, Animation2>> animationFactories;

    protected Expression xExpression;
    protected Expression yExpression;
    protected Expression widthExpression;
    protected Expression heightExpression;
    protected Expression xAlignExpression;
    protected Expression yAlignExpression;
    protected Expression rotationExpression;
    protected Expression rotationXExpression;
    protected Expression rotationYExpression;
    protected Expression alphaExpression;
    protected Expression visibilityExpression;

    /**
     * Extra alpha on the 0 to 255 scale, starting at 255. It is multiplied with alphaFraction, so
     * the animated part and the expression part combine.
     */
    protected float extraAlpha;
    /**
     * Expression alpha clamped to 0..255 and divided by 255, giving a range of 0 to 1.
     */
    protected float alphaFraction;
    /**
     * Multiplier in the visibility product; 0 hides the view whatever visibilityValue is.
     */
    protected float activeValue;
    /**
     * Last requested visibility, kept so setActive and broadcastEvent can reapply it.
     */
    protected float visibilityValue;
    /**
     * Set to 1 in parseAttributes only when one attribute is absent. While it is 0, the product in
     * setVisibility is 0 and every call hides the view.
     */
    protected int visibilityBase;

    /**
     * Offsets supplied through setExtraTranslation and added in the translation setters.
     */
    protected float dragX;
    protected float dragY;
    /**
     * Offsets supplied through setOffset, which the drag handler calls on each move.
     */
    protected float baseX;
    protected float baseY;
    /**
     * Alignment offsets subtracted in the translation setters. They are computed by
     * applyXAlignment and applyYAlignment from the current size.
     */
    protected float xAlignOffset;
    protected float yAlignOffset;
    /**
     * Becomes true after the first onMeasure; until then remeasure does nothing.
     */
    protected boolean measured;
    protected Touchable dragListener;
    /**
     * True only when a clamp rectangle attribute was given. Without one, dragging is unbounded.
     */
    protected boolean draggable;
    protected float minX;
    protected float minY;
    protected float maxX;
    protected float maxY;
    /**
     * Offsets and touch point captured at touch-down, so each move is measured from where the drag
     * began.
     */
    protected float dragBaseX;
    protected float dragBaseY;
    protected float touchStartX;
    protected float touchStartY;
    /**
     * Rectangle from the origin to the current expression width and height, refreshed whenever an
     * alignment handler runs.
     */
    protected Rect bounds;
    protected float extraRotation;
    protected float extraRotationX;
    protected float extraRotationY;
    protected String xAlign;
    protected String yAlign;

    @Override
    public void resumeAnimations() {
        // Same lock as parseAnimation, so an animation added while resuming cannot break the
        // iteration.
        synchronized (this) {
            Iterator<Animation2> it = this.animations.iterator();
            while (it.hasNext()) {
                it.next().resume();
            }
        }
    }
    /**
     * Both expressions are created in parseAttributes, so this must be called after parsing.
     */
    public void setSize(int w, int h) {
        widthExpression.setOverride((float) w);
        heightExpression.setOverride((float) h);
    }
    /**
     * True only when a parent exists and its mask is active; in that case measuring uses the
     * parent's size.
     */
    private boolean isInParentGroup() {
        return (parentGroup != null) && parentGroup.isMaskActive();
    }
    /**
     * Return 0 when the expression does not exist yet, for example before parseAttributes has run.
     */
    public float getHeightValue() {
        return heightExpression != null ? heightExpression.evaluate() : 0;
    }
    public float getWidthValue() {
        return widthExpression != null ? widthExpression.evaluate() : 0;
    }
    protected boolean usesParentSize() {
        return false;
    }
    public float getYValue() {
        return yExpression != null ? yExpression.evaluate() : 0;
    }
    public float getXValue() {
        return xExpression != null ? xExpression.evaluate() : 0;
    }
    /**
     * Returns the expression's text field, or the fallback a when there is no expression;
     * broadcastEvent compares event keys against this.
     */
    public String resolveString(Expression t, String a) {
        return (t != null) ? t.text : a;
    }
    /**
     * Re-runs measure and layout directly, because size changes arrive through expressions rather
     * than through a normal layout request. Does nothing before the first onMeasure.
     */
    protected void remeasure() {
        if(this.measured) {
            int expW;
            float expH;
            // Width 320.7 becomes an EXACTLY spec of 320, because the cast to int truncates.
            if(!this.usesParentSize() && !isInParentGroup()) {
                expW = MeasureSpec.makeMeasureSpec((int) this.widthExpression.evaluate(), MeasureSpec.EXACTLY);
                expH = this.heightExpression.evaluate();
            }
            else {
                // Under an active parent mask, the width comes from the group's absolute width and
                // the height spec from its getScaleValue.
                expW = MeasureSpec.makeMeasureSpec((int) parentGroup.getAbsoluteWidth(), MeasureSpec.EXACTLY);
                expH = parentGroup.getScaleValue();
            }
            int wMeasureSpec = expW;
            int hMeasureSpec = MeasureSpec.makeMeasureSpec((int) expH, MeasureSpec.EXACTLY);
            // Clears the cached measurement so measure calls onMeasure even when the specs match
            // the last pass.
            this.forceLayout();
            this.measure(wMeasureSpec, hMeasureSpec);
            // Always laid out at the origin; on-screen position is carried by the translation
            // instead.
            this.layout(0, 0, this.getMeasuredWidth(), this.getMeasuredHeight());
        }
    }

    public LayerGroup getParentGroup() {
        return  parentGroup;
    }

    @Override
    public void onCommand(String key) {
        // The first command name resumes animations and the second stops them; any other key is
        // ignored. A null key throws.
        if (key.equals(decrypt_string.decrypt(new int[]{12614,54,42,39,63}))) {
            this.resumeAnimations();
        }
        else if (key.equals(decrypt_string.decrypt(new int[]{36510,237,234,241,238}))) {
            this.stopAnimations();
        }
    }
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void onStateEvent(String name) {
    }
    @Override
    protected void onMeasure(int wMeasureSpec, int hMeasureSpec) {
        int expW;
        float expH;
        if(!this.usesParentSize() && !isInParentGroup()) {
            expW = MeasureSpec.makeMeasureSpec((int) this.widthExpression.evaluate(), MeasureSpec.EXACTLY);
            expH = this.heightExpression.evaluate();
        }
        else {
            expW = MeasureSpec.makeMeasureSpec((int) this.parentGroup.getAbsoluteWidth(), MeasureSpec.EXACTLY);
            expH = this.parentGroup.getScaleValue();
        }
        super.onMeasure(expW, MeasureSpec.makeMeasureSpec((int) expH, MeasureSpec.EXACTLY));
        // Lets later remeasure calls take effect.
        this.measured = true;
    }

    @Override
    public void startAnimations() {
        // Locked for the same reason as resumeAnimations.
        synchronized (this) {
            Iterator<Animation2> it = this.animations.iterator();
            while(it.hasNext()) {
                it.next().start();
            }
        }
    }

    public AnimatedView(AdLayoutEngine engineUtil) {
        // Setters and factories are built here, before any parsing, so that onValueChanged and
        // parseAnimation always find their maps.
        super(engineUtil.context);
        this.engineUtil = engineUtil;
        this.animations = new ArrayList<Animation2>();
        this.bounds = new Rect();
        // Full opacity and active state until something changes them.
        this.extraAlpha = 255;
        this.activeValue = 1;
        this.initSetters();
        this.initAnimationFactories();
        // FrameLayout skips drawing by default; clearing the flag lets drawing code in this view
        // or its subclasses run.
        this.setWillNotDraw(false);
    }
    @Override
    public void onValueChanged(String key, float value) {
        // Null keys, and keys without a registered setter, are ignored.
        if (key == null) {
            return;
        }
        if(propertySetters.get(key) != null) {
            propertySetters.get(key).invoke(value);
        }
    }
    @Override
    public void setState(String value) {
        // One state name shows the view, another hides it, and a third toggles it; any other value
        // just reapplies the current visibilityValue. A null value throws.
        if (value.equals(decrypt_string.decrypt(new int[]{54310,82,84,83,67}))) {
            this.visibilityValue = 1;
        }
        else if (value.equals(decrypt_string.decrypt(new int[]{11883,13,10,7,24,14}))) {
            this.visibilityValue = 0;
        }
        else if (value.equals(decrypt_string.decrypt(new int[]{58749,9,18,26,26,17,24}))) {
            // The toggle treats any value other than exactly 1 as off, so 0.5 becomes 1 and 1
            // becomes 0.
            if(this.visibilityValue != 1) {
                visibilityValue = 1;
            }
            else {
                visibilityValue = 0;
            }
        }
        this.setVisibility(visibilityValue);
    }
    // Registers a drag handler when the drag attribute evaluates to non-zero; an optional rect clamps the position.
    private void parseDrag(XmlPullParser p) {
        // The drag flag is evaluated once here. The handler is created only if the flag is
        // non-zero at parse time.
        Expression dragExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{17914,159,148,155,152,150,159,183,149,140,159}), p.getAttributeValue(null, decrypt_string.decrypt(new int[]{59306,207,196,203,200,198,207,231,197,220,207})), 0, this, false);
        if(dragExpression.evaluate() != 0) {
            String rect;
            // The rectangle is read as minX, minY, maxX, maxY. Fewer than four parts throw
            // ArrayIndexOutOfBoundsException and a non-number part throws NumberFormatException;
            // neither is caught by parseAttributes.
            if((rect = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{62761,68,70,95,76,123,76,74,93}))) != null) {
                this.draggable = true;
                // String.split treats its argument as a regular expression.
                String[] vals = rect.split(decrypt_string.decrypt(new int[]{13921,77}));
                this.minX = Float.parseFloat(vals[0]);
                this.minY = Float.parseFloat(vals[1]);
                this.maxX = Float.parseFloat(vals[2]);
                this.maxY = Float.parseFloat(vals[3]);
            }
            this.dragListener = new Touchable() {
                @Override
                public boolean isDisabled() {
                    return false;
                }
                @Override
                public void onTouchDown(float x, float y) {
                    // Records the current offset and the finger position, so the moves that follow
                    // are relative to them.
                    dragBaseX = baseX;
                    dragBaseY = baseY;
                    touchStartX = x;
                    touchStartY = y;
                }
                @Override
                public void onClick() {
                }
                @Override
                public void onTouchMove(float x, float y) {
                    // New offset is the starting offset plus the finger movement. With a starting
                    // baseX of 10 and a touch that moves from 100 to 130, x is 40; with maxX set
                    // to 35, the clamp makes it 35.
                    x = dragBaseX+x-touchStartX;
                    y = dragBaseY+y-touchStartY;
                    if(draggable) {
                        if(x < minX) {
                            x = minX;
                        }
                        if(x > maxX) {
                            x = maxX;
                        }
                        if(y < minY) {
                            y = minY;
                        }
                        if(y > maxY) {
                            y = maxY;
                        }
                    }
                    // setOffset stores the value as baseX and baseY and reapplies the translation
                    // from the position expressions.
                    setOffset(x, y);
                }
                @Override
                public void onTouchUp(float x, float y) {
                }
                @Override
                public void onTouchCancel(float x, float y) {
                }
                // True when the point lies inside the view's current bounds.
                @Override
                public boolean containsPoint(float x, float y) {
                    return x > getTranslationX() && x < getTranslationX() + widthExpression.evaluate()
                            && y > getTranslationY() && y < getTranslationY() + heightExpression.evaluate();
                }
                @Override
                public void performDoubleClick() {
                }
            };
            // Goes into the engine's activeItems list, which toggleDragRegistration later removes
            // it from or adds it back to.
            this.engineUtil.activeItems.add(this.dragListener);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The view itself consumes no touch events; the drag handler is the Touchable placed in
        // engineUtil.activeItems.
        return false;
    }
    @Override
    public void setOffset(float x, float y) {
        this.baseX = x;
        this.baseY = y;
        // The expression value passes through the overridden setter, which adds baseX and baseY,
        // so the new offset shows at once.
        this.setTranslationX(this.xExpression.evaluate());
        this.setTranslationY(this.yExpression.evaluate());
    }
    @Override
    public void setExtraTranslation(float x, float y) {
        // Stored offsets join the sum in setTranslationX and setTranslationY, which both setters
        // are then rerun through.
        this.dragX = x;
        this.dragY = y;
        this.setTranslationX(this.xExpression.evaluate());
        this.setTranslationY(this.yExpression.evaluate());
    }
    // Off the engine thread the update is posted to the engine's handler.
    @Override
    public void setVisibility(float v) {
        if (Thread.currentThread() == engineUtil.mainThread) {
            // The view hides only when the product is exactly 0. For example, factors of 1, 1, 1
            // and a parent scale of 0 hide it, while a parent scale of 0.01 keeps it visible.
            float base = this.visibilityBase*v*this.activeValue;
            float d = (this.parentGroup != null) ? this.parentGroup.getAbsoluteScale() : 1;
            if ((base*d) == 0) {
                // INVISIBLE keeps the view's layout space, and animations stop while it is hidden.
                super.setVisibility(View.INVISIBLE);
                stopAnimations();
                // With no name, the view state is still applied; only the published variable is
                // skipped.
                if (name == null) {
                    return;
                }
                // Publishes the state under a variable made of the element name plus a fixed
                // suffix, with one value for hidden and another for shown.
                engineUtil.setStringVariable(name+decrypt_string.decrypt(new int[]{47845,203,147,140,150,140,135,140,137,140,145,156}), decrypt_string.decrypt(new int[]{36516,148}));
            } else {
                super.setVisibility(View.VISIBLE);
                resumeAnimations();
                if (name == null) {
                    return;
                }
                engineUtil.setStringVariable(name+decrypt_string.decrypt(new int[]{47845,203,147,140,150,140,135,140,137,140,145,156}), decrypt_string.decrypt(new int[]{52767,46}));
            }
        } else {
            // Only v is captured. visibilityBase, activeValue and the parent scale are read when
            // the runnable runs on the handler, not when it is posted.
            final float finalv = v;
            final AnimatedView holder = this;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    float base = holder.visibilityBase*finalv*holder.activeValue;
                    float d = (holder.parentGroup != null) ? holder.parentGroup.getAbsoluteScale() : 1;
                    if ((base*d) == 0) {
                        AnimatedView.super.setVisibility(View.INVISIBLE);
                        stopAnimations();
                        if (holder.name == null) {
                            return;
                        }
                        holder.engineUtil.setStringVariable(name+decrypt_string.decrypt(new int[]{23639,121,33,62,36,62,53,62,59,62,35,46}), decrypt_string.decrypt(new int[]{11188,132}));
                    } else {
                        AnimatedView.super.setVisibility(View.VISIBLE);
                        resumeAnimations();
                        if (holder.name == null) {
                            return;
                        }
                        holder.engineUtil.setStringVariable(name+decrypt_string.decrypt(new int[]{23639,121,33,62,36,62,53,62,59,62,35,46}), decrypt_string.decrypt(new int[]{65034,59}));
                    }
                }
            };
            this.engineUtil.mainHandler.post(run);
        }
    }
    /**
     * w is the new width value. The offset is w by default, w/2 for one alignment keyword and 0
     * for another. For example, with w at 200 the offset is 100 or 0, and any other non-null
     * keyword gives 200.
     */
    private void applyXAlignment(float w) {
        final float fw = w;
        if(this.xAlign != null) {
            this.xAlignOffset = new Callback2<Float,Float>() {
                @Override
                public Float invoke(Float x) {
                    float value = fw;
                    if(xAlign.equals(decrypt_string.decrypt(new int[]{39599,204,202,193,219,202,221}))) {
                        value = fw/2;
                    }
                    else if(xAlign.equals(decrypt_string.decrypt(new int[]{64285,113,120,123,105}))) {
                        value = 0;
                    }
                    return value;
                }
            }.invoke(w);
            // Reapplies the translation so the new offset is subtracted right away.
            this.setTranslationX(this.xExpression.evaluate());
            // Pushes the computed offset into xAlignExpression only if it holds no override yet,
            // so an override set earlier is kept.
            if(this.xAlignExpression != null && this.xAlignExpression.overrideValue == null) {
                this.xAlignExpression.setOverride(this.xAlignOffset);
            }
        }
        if(this.name != null) {
            if(this instanceof HostView || this instanceof NumberView) {
                // Publishes the width divided by engineUtil.scale; the leading string forces
                // string concatenation. HostView and NumberView also get a second variable.
                this.engineUtil.setStringVariable(this.name+decrypt_string.decrypt(new int[]{57801,231,171,164,185,150,190,160,173,189,161}), decrypt_string.decrypt(new int[]{10288})+(w/this.engineUtil.scale));
            }
            this.engineUtil.setStringVariable(this.name+decrypt_string.decrypt(new int[]{52998,40,103,101,114,115,103,106,89,113}), decrypt_string.decrypt(new int[]{10288})+(w/this.engineUtil.scale));
        }
        if(this.widthExpression != null && this.heightExpression != null) {
            // Keeps bounds and the measured size in step with the width and height expressions,
            // then redraws.
            this.bounds.set(0, 0, (int) this.widthExpression.evaluate(), (int) this.heightExpression.evaluate());
            this.remeasure();
            this.invalidate();
        }
    }
    private void applyAlpha(float alpha) {
        // An alpha of 300 clamps to 255, giving a fraction of 1. An alpha of 128 with extraAlpha
        // at 255 sets about 0.502 before the parent factor.
        if (alpha < 0) {
            alpha = 0;
        } else if (alpha > 255) {
            alpha = 255;
        }
        this.alphaFraction = alpha/255;
        this.setAlpha((this.alphaFraction*this.extraAlpha)/255);
    }
    private void applyYAlignment(float h) {
        // Mirrors applyXAlignment for the vertical axis, with its own pair of keywords for half
        // and zero.
        final float fh = h;
        if(this.yAlign != null) {
            this.yAlignOffset = new Callback2<Float, Float>() {
                @Override
                public Float invoke(Float y) {
                    float value = fh;
                    if(yAlign.equals(decrypt_string.decrypt(new int[]{61011,48,54,61,39,54,33}))) {
                        value = fh/2;
                    }
                    else if(yAlign.equals(decrypt_string.decrypt(new int[]{5637,113,106,117}))) {
                        value = 0;
                    }
                    return value;
                }
            }.invoke(h);
            this.setTranslationY(this.yExpression.evaluate());
            if(this.yAlignExpression != null && this.yAlignExpression.overrideValue == null) {
                this.yAlignExpression.setOverride(this.yAlignOffset);
            }
        }
        if(this.name != null) {
            if(this instanceof HostView || this instanceof NumberView) {
                this.engineUtil.setStringVariable(this.name+decrypt_string.decrypt(new int[]{61423,193,141,130,159,176,135,138,134,136,135,155}), decrypt_string.decrypt(new int[]{21055})+(h/this.engineUtil.scale));
            }
            this.engineUtil.setStringVariable(this.name+decrypt_string.decrypt(new int[]{49303,185,246,244,227,226,246,251,200,255}), decrypt_string.decrypt(new int[]{21055})+(h/this.engineUtil.scale));
        }
        if(this.widthExpression != null && this.heightExpression != null) {
            this.bounds.set(0, 0, (int) this.widthExpression.evaluate(), (int) this.heightExpression.evaluate());
            this.remeasure();
            this.invalidate();
        }
    }
    private void toggleDragRegistration(float v) {
        // A value of 0 unregisters the drag handler and resets the offset to 0,0; a non-zero value
        // registers it again.
        if(v == 0) {
            this.engineUtil.activeItems.remove(this.dragListener);
            this.setOffset(0, 0);
        }
        else if(!this.engineUtil.activeItems.contains(this.dragListener)) {
            this.engineUtil.activeItems.add(this.dragListener);
        }
    }
    public void setParentGroup(LayerGroup group) {
        // Stores the group that the transform setters read from and registers this view with it.
        this.parentGroup = group;
        group.addListener(this);
    }
    // Reads animation children until the closing tag; unknown child tags may also end the block.
    protected boolean parseUntilTag(XmlPullParser p, String tag) {
        try {
            int eventType;
            while((eventType = p.next()) != XmlPullParser.END_DOCUMENT) {
                if(eventType == XmlPullParser.START_TAG) {
                    // A tag that is not a known animation is checked against two names. The first
                    // ends the block and resumes animations if the view is visible; the second
                    // ends it without resuming.
                    if(this.parseAnimation(p) == null) {
                        if (p.getName().equals(decrypt_string.decrypt(new int[]{33479,138,166,180,172}))) {
                            if (this.getVisibility() == View.VISIBLE) {
                                resumeAnimations();
                            }
                            return true;
                        }
                        if (p.getName().equals(decrypt_string.decrypt(new int[]{60886,134,183,191,184,162}))) {
                            return true;
                        }
                    }
                }
                else {
                    // Reaching the end tag named by tag finishes the block normally.
                    if (eventType == XmlPullParser.END_TAG &&
                        p.getName().equals(tag)) {
                        if (this.getVisibility() == View.VISIBLE) {
                            resumeAnimations();
                        }
                        return true;
                    }
                }
            }
        } catch (Throwable t) {
            // Any parse error is printed and reported as false. Reaching the end of the document
            // without the end tag also returns false.
            t.printStackTrace();
            return false;
        }
        return false;
    }
    private void applyYTranslation(float v) {
        // Goes through the overridden setter. The published value is therefore the final
        // translation, including offsets and the parent position, divided by engineUtil.scale.
        this.setTranslationY(v);
        if(this.name != null) {
            this.engineUtil.setStringVariable(name + decrypt_string.decrypt(new int[]{58518,184,247,245,226,227,247,250,201,239}), decrypt_string.decrypt(new int[]{7997}) + (this.getTranslationY()/this.engineUtil.scale));
        }
    }
    @Override
    public AdLayoutEngine getEngineUtil() {
        return this.engineUtil;
    }
    private void setVisibilityValue(float value) {
        // Storing the value first lets setActive and broadcastEvent reapply it later.
        this.visibilityValue = value;
        this.setVisibility(visibilityValue);
    }
    private void applyXTranslation(float v) {
        this.setTranslationX(v);
        if(this.name != null) {
            this.engineUtil.setStringVariable(name + decrypt_string.decrypt(new int[]{53194,228,171,169,190,191,171,166,149,178}), decrypt_string.decrypt(new int[]{245}) + (this.getTranslationX()/this.engineUtil.scale));
        }
    }
    @Override
    public void setTranslationY(float y) {
        // Final y = y - yAlignOffset + dragY + baseY, plus the parent's absolute y. For example,
        // 50 - 20 + 5 + 0 + 100 = 135.
        y = y-this.yAlignOffset+this.dragY+this.baseY;
        super.setTranslationY(y+(this.parentGroup != null ? this.parentGroup.getAbsoluteY() : 0));
    }
    @Override
    public void setTranslationX(float x) {
        // Same sum as setTranslationY, applied on the x axis.
        x = x-this.xAlignOffset+this.dragX+this.baseX;
        super.setTranslationX(x+(this.parentGroup != null ? this.parentGroup.getAbsoluteX() : 0));
    }
    @Override
    public void setAlpha(float alpha) {
        // alpha is a 0 to 1 fraction scaled by the parent's absolute alpha over 255. Without a
        // parent the factor is 255/255, which is 1.
        super.setAlpha((alpha*(this.parentGroup != null ? this.parentGroup.getAbsoluteAlpha() : 255))/255);
    }
    @Override
    public void setExtraScale(float w, float h) {
        try {
            // Turns target pixel sizes into scale factors relative to the expression size, so 150
            // over a width of 100 gives 1.5. Exceptions are swallowed; float division by 0 gives
            // infinity, not an exception.
            this.setScaleX(w/this.widthExpression.evaluate());
            this.setScaleY(h/this.heightExpression.evaluate());
        } catch (Exception e) {
        }
    }
    @Override
    public void setRotation(float r) {
        super.setRotation(r+(this.parentGroup != null ? this.parentGroup.getAbsoluteX() : 0));
    }
    @Override
    public void setRotationY(float r) {
        super.setRotationY(r+(this.parentGroup != null ? this.parentGroup.getAbsoluteWidth() : 0));
    }
    @Override
    public void setRotationX(float r) {
        super.setRotationX(r+(this.parentGroup != null ? this.parentGroup.getAbsoluteY() : 0));
    }
    @Override
    public void setActive(float v) {
        // Reapplies the stored visibility so the new active factor takes effect at once.
        this.activeValue = v;
        this.setVisibility(this.visibilityValue);
    }
    @Override
    public void stopAnimations() {
        // Locked for the same reason as resumeAnimations.
        synchronized (this) {
            Iterator<Animation2> it = this.animations.iterator();
            while(it.hasNext()) {
                it.next().stop();
            }
        }
    }
    private void initSetters() {
        this.propertySetters = new HashMap<String, Callback2<Float, Void>>();
        // Each handler receives the new expression value and returns null, as the Void type
        // requires.
        this.propertySetters.put(decrypt_string.decrypt(new int[]{51584,248}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                applyXTranslation(value);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{34480,201}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                applyYTranslation(value);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{34046,137,151,154,138,150}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                applyXAlignment(value);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{11188,220,209,221,211,220,192}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                applyYAlignment(value);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{56009,185,160,191,166,189,145}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                AnimatedView.this.setPivotX(value);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{922,234,243,236,245,238,195}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                AnimatedView.this.setPivotY(value);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{10844,46,51,40,61,40,53,51,50}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                // The extra rotation is added here so that an expression change does not discard
                // an animation's rotation offset.
                AnimatedView.this.setRotation(value+extraRotation);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{52785,67,94,69,80,69,88,94,95,105}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                AnimatedView.this.setRotationX(value+extraRotationX);
                return null;
            }
        });
        this.propertySetters.put(decrypt_string.decrypt(new int[]{9017,75,86,77,88,77,80,86,87,96}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                AnimatedView.this.setRotationY(value+extraRotationY);
                return null;
            }
        });
        // Alpha values are clamped and stored as a fraction in applyAlpha before they are applied.
        this.propertySetters.put(decrypt_string.decrypt(new int[]{45054,159,146,142,150,159}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                applyAlpha(value);
                return null;
            }
        });
        // Goes through setVisibilityValue so the value is stored before it is applied.
        this.propertySetters.put(decrypt_string.decrypt(new int[]{63323,45,50,40,50,57,50,55,50,47,34}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                setVisibilityValue(value);
                return null;
            }
        });
        // Registers or unregisters the drag handler depending on whether the value is zero.
        this.propertySetters.put(decrypt_string.decrypt(new int[]{38211,38,45,34,33,47,38,14,44,53,38}), new Callback2<Float,Void>() {
            @Override
            public Void invoke(Float value) {
                toggleDragRegistration(value);
                return null;
            }
        });
    }
    private void initAnimationFactories() {
        this.animationFactories = new HashMap<String, Callback2<String, Animation2>>();
        // Each factory creates a new animation bound to this view and ignores the name argument.
        this.animationFactories.put(decrypt_string.decrypt(new int[]{14850,82,109,113,107,118,107,109,108,67,108,107,111,99,118,107,109,108}), new Callback2<String,Animation2>() {
            @Override
            public Animation2 invoke(String name) {
                return new TranslationAnimation(AnimatedView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{4928,1,44,48,40,33,1,46,41,45,33,52,41,47,46}), new Callback2<String,Animation2>() {
            @Override
            public Animation2 invoke(String name) {
                return new AlphaAnimation2(AnimatedView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{7763,0,58,41,54,18,61,58,62,50,39,58,60,61}), new Callback2<String,Animation2>() {
            @Override
            public Animation2 invoke(String name) {
                return new ScaleAnimation(AnimatedView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{1977,235,214,205,216,205,208,214,215,248,215,208,212,216,205,208,214,215}), new Callback2<String,Animation2>() {
            @Override
            public Animation2 invoke(String name) {
                return new RotationAnimation(AnimatedView.this);
            }
        });
        this.animationFactories.put(decrypt_string.decrypt(new int[]{10477,190,130,152,159,142,136,158,172,131,132,128,140,153,132,130,131}), new Callback2<String,Animation2>() {
            @Override
            public Animation2 invoke(String name) {
                // The cast succeeds only when this view is a HostView; for any other view it
                // throws ClassCastException.
                return new SourceAnimation((HostView) AnimatedView.this);
            }
        });
    }
    protected boolean parseAttributes(XmlPullParser p) {
        // Each geometric property tries a short attribute name first and falls back to a longer
        // one. The defaults are 0 for position, size, alignment and rotation, 255 for alpha, and 1
        // for active and visibility.
        this.name = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{23742,208,223,211,219}));
        this.xExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{50969,97}), p.getAttributeValue(null, decrypt_string.decrypt(new int[]{10631,255})), 0, this, true);
        this.yExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{35063,142}), p.getAttributeValue(null, decrypt_string.decrypt(new int[]{35419,34})), 0, this, true);
        this.xAlign = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{45284,133,136,141,131,138}));
        this.yAlign = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{55568,113,124,121,119,126,70}));
        String w;
        if((w = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{15423,72}))) == null) {
            w = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{47160,79,81,92,76,80}));
        }
        (this.widthExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{15459,20,10,7,23,11}), w, 0, null, true)).addListener(this);
        String h;
        if((h = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{48092,180}))) == null) {
            h = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{26660,76,65,77,67,76,80}));
        }
        (this.heightExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{64614,14,3,15,1,14,18}), h, 0, null, true)).addListener(this);
        String xa;
        if((xa = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{11399,247,238,241,232,243,223}))) == null) {
            xa = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{51243,72,78,69,95,78,89,115}));
        }
        this.xAlignExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{58131,99,122,101,124,103,75}), xa, 0, this, true);
        String ya;
        if((ya = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{58320,160,185,166,191,164,137}))) == null) {
            ya = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{23587,64,70,77,87,70,81,122}));
        }
        this.yAlignExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{41369,233,240,239,246,237,192}), ya, 0, this, true);
        String r;
        if((r = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{38100,166,187,160,181,160,189,187,186}))) == null) {
            r = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{4437,52,59,50,57,48}));
        }
        this.rotationExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{25785,203,214,205,216,205,208,214,215}), r, 0, this, false);
        String rx;
        if((rx = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{4989,15,18,9,28,9,20,18,19,37}))) == null) {
            rx = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{51890,211,220,213,222,215,234}));
        }
        this.rotationXExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{34984,218,199,220,201,220,193,199,198,240}), rx, 0, this, false);
        String ry;
        if((ry = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{61934,156,129,154,143,154,135,129,128,183}))) == null) {
            ry = p.getAttributeValue(null, decrypt_string.decrypt(new int[]{10485,148,155,146,153,144,172}));
        }
        this.rotationYExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{50536,26,7,28,9,28,1,7,6,49}), ry, 0, this, false);
        this.alphaExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{14803,178,191,163,187,178}), p.getAttributeValue(null, decrypt_string.decrypt(new int[]{62040,57,52,40,48,57})), 255, this, false);
        // visibilityBase becomes 1 only when this attribute is missing. When it is present the
        // base stays 0, which hides the view in setVisibility.
        if(p.getAttributeValue(null, decrypt_string.decrypt(new int[]{13178,25,27,14,31,29,21,8,3})) == null) {
            this.visibilityBase = 1;
        }
        // The active factor is evaluated once here, with 1 as the default, and no listener is
        // kept.
        this.activeValue = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{49759,62,60,43,54,41,58}), p.getAttributeValue(null, decrypt_string.decrypt(new int[]{64352,1,3,20,9,22,5})), 1, null, false).evaluate();
        this.visibilityExpression = new Expression(this.engineUtil, decrypt_string.decrypt(new int[]{12335,89,70,92,70,77,70,67,70,91,86}), p.getAttributeValue(null, decrypt_string.decrypt(new int[]{5680,70,89,67,89,82,89,92,89,68,73})), 1, this, false);
        // Runs last, so the position and size expressions that the drag handler uses already
        // exist.
        this.parseDrag(p);
        return true;
    }
    /**
     * Returns null for an unknown tag, which parseUntilTag relies on. Returns the animation even
     * when its own parse fails, but then it is neither registered with the engine nor added to the
     * list.
     */
    private Animation2 parseAnimation(XmlPullParser parser) {
        Animation2 a = null;
        String name = parser.getName();
        if(name != null && this.animationFactories.get(name) != null) {
            a = this.animationFactories.get(name).invoke(name);
        }
        if(a != null && a.parse(parser)) {
            // Registered with both the engine and the local list under the lock that start, stop
            // and resume also hold.
            synchronized (this) {
                this.engineUtil.addAnimation(a);
                this.animations.add(a);
            }
        }
        return a;
    }
    @Override
    public void broadcastEvent(String a) {
        // Reapplies whichever property the event key names, using the current expression value
        // plus any extra offset. Unmatched keys are ignored.
        if (a.equals(decrypt_string.decrypt(new int[]{10445,181}))) {
            this.setTranslationX(this.xExpression.evaluate());
        } else if (a.equals(decrypt_string.decrypt(new int[]{13962,243}))) {
            this.setTranslationY(this.yExpression.evaluate());
        } else if (a.equals(this.resolveString(this.alphaExpression, decrypt_string.decrypt(new int[]{33964,205,192,220,196,205})))) {
            this.setAlpha((this.alphaFraction*this.extraAlpha)/255);
        } else if (a.equals(decrypt_string.decrypt(new int[]{18306,240,237,246,227,246,235,237,236}))) {
            this.setRotation(this.rotationExpression.evaluate()+this.extraRotation);
        } else if (a.equals(decrypt_string.decrypt(new int[]{64297,91,70,93,72,93,64,70,71,113}))) {
            this.setRotationX(this.rotationXExpression.evaluate()+this.extraRotationX);
        } else if (a.equals(decrypt_string.decrypt(new int[]{7964,110,115,104,125,104,117,115,114,69}))) {
            this.setRotationY(this.rotationYExpression.evaluate()+this.extraRotationY);
        } else {
            if (a.equals(this.resolveString(this.visibilityExpression, decrypt_string.decrypt(new int[]{20715,157,130,152,130,137,130,135,130,159,146})))) {
                this.setVisibility(visibilityValue);
            }
        }
    }
    /**
     * Does nothing in this class.
     */
    public void setSource(String source) {

    }
    @Override
    public void setExtraAlpha(float i) {
        // With alphaFraction at 1, an extraAlpha of 128 sets about 0.502 before the parent factor.
        this.extraAlpha = i;
        this.setAlpha((this.alphaFraction*this.extraAlpha)/255);
    }
    @Override
    public void setExtraRotation(float i) {
        // Stores the extra angle and reapplies the expression rotation plus the extra angle,
        // matching the rotation handler in initSetters.
        this.extraRotation = i;
        this.setRotation(this.rotationExpression.evaluate()+this.extraRotation);
    }
    @Override
    public void setExtraRotationY(float i) {
        this.extraRotationY = i;
        this.setRotationY(this.rotationYExpression.evaluate()+this.extraRotationY);
    }
    @Override
    public void setExtraRotationX(float i) {
        this.extraRotationX = i;
        this.setRotationX(this.rotationXExpression.evaluate()+this.extraRotationX);
    }
}
