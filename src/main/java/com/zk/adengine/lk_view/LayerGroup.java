/*
 * Builds a tree of layer groups from XML and computes each group's position, alpha and scale by
 * combining its own expression values with those of its ancestors. parseElement reads attributes
 * into Expression objects, then sends each child start tag to the handler map built in
 * initParsers; the handlers create child views, nested groups, unlock items, commands and
 * animations and register them with the shared AdLayoutEngine. After the matching end tag the
 * group listens to its own expressions. Value changes and the extra transforms set through the
 * AnimationTarget methods are passed on to listening children, and visibility changes stop or
 * resume this group's animations.
 */
package com.zk.adengine.lk_view;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.AlphaAnimation2;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.RotationAnimation;
import com.zk.adengine.lk_animation.TranslationAnimation;
import com.zk.adengine.lk_command.BaseCommand2;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimationTarget;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_sdk.interfaces.CommandTarget;
import com.zk.adengine.lk_unlock.UnlockItem;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/**
 * Acts as a parent node for views and nested groups. It also receives expression changes as an
 * ExpressionListener, transform updates as an AnimationTarget, and state strings as a
 * CommandTarget.
 */
public class LayerGroup implements Expression.ExpressionListener, AnimationTarget, CommandTarget {

    protected String name;
    protected Object tag;
    /**
     * Set by setParentGroup. While it is null, the recursive getters treat this group as the root
     * and add nothing from above.
     */
    private LayerGroup parentGroup;
    /**
     * Maps a decrypted tag name to the handler that parses that child element; filled by
     * initParsers and read in parseElement's loop.
     */
    protected HashMap<String, Callback2<XmlPullParser, Void>> parserHandlers;

    protected AdLayoutEngine engineUtil;
    /**
     * Children that registered through addListener, mostly via setParentGroup. Broadcasts and
     * value changes are sent to every entry, so a child registered twice gets each event twice.
     */
    protected ArrayList<AnimationTarget> listeners;

    protected Expression xExpression;
    protected Expression yExpression;
    protected Expression rotationExpression;
    protected Expression scaleExpression;
    protected Expression alphaExpression;
    private Expression marginLeftExpression;
    private Expression marginTopExpression;
    private Expression marginRightExpression;
    private Expression marginBottomExpression;
    protected Expression visibilityExpression;
    protected Expression maskExpression;

    private float extraRotation = 0;
    private float extraRotationX = 0;
    private float extraRotationY = 0;
    /**
     * Multiplier in the 0..255 range used by getAbsoluteAlpha; 255 leaves the alpha unchanged.
     */
    private float extraAlpha = 255;
    /**
     * Read once from an attribute in parseElement, with a default of 1, and changed later only by
     * setActive; multiplied into getAbsoluteScale.
     */
    private float activeScale;
    /**
     * Offsets set by setOffset and added into getX and getY after the expression values.
     */
    private float pivotX;
    private float pivotY;

    private float extraX;
    protected float extraY;

    private ArrayList<Animation2> animations;
    private ArrayList<UnlockItem> unlocks;
    private ArrayList<BaseCommand2> commands;
    /**
     * Holds views that parseView did not attach. They get no tag, parent or name entry here.
     */
    protected ArrayList<HostView> children;

    public LayerGroup(AdLayoutEngine engine) {
        engineUtil = engine;
        listeners = new ArrayList<>();
        extraAlpha = 255.0F;
        animations = new ArrayList<>();
        unlocks = new ArrayList<>();
        commands = new ArrayList<>();
        children = new ArrayList<>();
        // Runs inside the constructor, so a subclass override executes before that subclass's own
        // field initializers.
        initParsers();
    }

    protected void initParsers() {
        parserHandlers = new HashMap<>();
        // Each put binds one decrypted tag name to a parse method. A start tag that matches no key
        // is skipped, but its own child tags still reach this map through the same loop in
        // parseElement.
        parserHandlers.put(decrypt_string.decrypt(new int[]{9485, 68, 96, 108, 106, 104}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseView(t);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{12768, 166, 146, 129, 141, 133}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser parser){
                parseSprite(parser);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{64501, 161, 144, 141, 129}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser parser){
                parseMask(parser);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{40646, 143, 171, 167, 161, 163, 136, 179, 171, 164, 163, 180}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseText(t);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{19159, 132, 187, 190, 179, 178, 165}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseUnlock(t);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{55273, 171, 156, 157, 157, 134, 135}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseCommand(t);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{53457, 150, 163, 190, 164, 161}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseGroup(t);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{37177, 105, 86, 74, 80, 77, 80, 86, 87, 120, 87, 80, 84, 88, 77, 80,
                86, 87}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseScaleAnimation(t);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{39636, 149, 184, 164, 188, 181, 149, 186, 189, 185, 181, 160, 189,
                187, 186}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseAnimation(t);
                return null;
            }
        });
        parserHandlers.put(decrypt_string.decrypt(new int[]{57123, 113, 76, 87, 66, 87, 74, 76, 77, 98, 77, 74, 78, 66, 87, 74,
                76, 77}), new Callback2<XmlPullParser, Void>() {
            @Override
            public Void invoke(XmlPullParser t) {
                parseRotateAnimation(t);
                return null;
            }
        });
    }

    // Alpha in the 0..255 range, combined with the parent's alpha and the extra alpha.
    public float getAbsoluteAlpha() {
        // Recursive: the parent's absolute alpha, scaled to 0..1, becomes the factor. For example,
        // a parent value of 128 gives about 0.502; own alpha 255 and extraAlpha 255 then give
        // 128.0 + 0.5, which truncates to 128.
        float result = 1;
        if (parentGroup != null) {
            float parentResult = parentGroup.getAbsoluteAlpha() / 255;
            result = parentResult;
        }
        // Adding 0.5 before the int cast rounds to the nearest whole value. At the root with alpha
        // 200 and extraAlpha 128, this gives 100.39 + 0.5, so 100.
        return (int) (alphaExpression.getValue() * result * extraAlpha / 255 + 0.5f);
    }

    @Override
    public void startAnimations() {
        for (Animation2 i : animations) {
            i.start();
        }
    }

    @Override
    public void broadcastEvent(String ev) {
        for (AnimationTarget i : listeners) {
            i.broadcastEvent(ev);
        }
    }

    @Override
    public void broadcastEventToGroups(String ev) {
        for (AnimationTarget i : listeners) {
            if (i instanceof CommandTarget) {
                ((CommandTarget) i).broadcastEventToGroups(ev);
            }
        }
    }

    public ArrayList<AnimationTarget> getListeners() {
        return listeners;
    }

    /**
     * The commands added here are the only ones that setOffset, setExtraTranslation and
     * onValueChanged re-layout. Commands parsed by parseCommand are not added to this list.
     */
    public void addCommand(BaseCommand2 command) {
        commands.add(command);
    }

    public void addListener(AnimationTarget li) {
        listeners.add(li);
    }

    /**
     * Gives the view this group's tag and parent, and makes it findable by name through the
     * engine's shared map. A later item with the same name replaces the earlier one.
     */
    private void attachView(HostView view) {
        view.setTag(tag);
        view.setParentGroup(this);
        if (view.getName() != null) {
            engineUtil.viewsByName.put(view.getName(), view);
        }
    }

    private void parseSprite(XmlPullParser parser) {
        ButtonView newOne = new ButtonView(engineUtil);
        // The view is linked to this group only if its own parse succeeded; a failed parse leaves
        // it unreferenced.
        if (newOne.parse(parser, decrypt_string.decrypt(new int[]{32070, 0, 52, 39, 43, 35}))) {
            newOne.setTag(tag);
            newOne.setParentGroup(this);
            if (newOne.getName() != null) {
                engineUtil.viewsByName.put(newOne.getName(), newOne);
            }
        }
    }

    private void parseMask(XmlPullParser parser) {
        ImageItem newOne = new ImageItem(engineUtil);
        if (newOne.parse(parser, decrypt_string.decrypt(new int[]{19952, 164, 149, 136, 132}))) {
            newOne.setTag(tag);
            newOne.setParentGroup(this);
            if (newOne.getName() != null) {
                engineUtil.viewsByName.put(newOne.getName(), newOne);
            }
        }
    }

    private void parseUnlock(XmlPullParser parser) {
        UnlockItem newOne = new UnlockItem(engineUtil);
        // A successful unlock item is registered engine-wide and also kept in unlocks, so that
        // visibility changes in onValueChanged can send it commands.
        if (newOne.parseChildren(parser, decrypt_string.decrypt(new int[]{49569, 242, 205, 200, 197, 196, 211}))) {
            engineUtil.activeItems.add(newOne);
            if (newOne.getName() != null) {
                engineUtil.viewsByName.put(newOne.getName(), newOne);
            }
            unlocks.add(newOne);
        }
    }

    private void parseCommand(XmlPullParser parser) {
        BaseCommand2 newOne = new BaseCommand2(engineUtil);
        // The container is set before parsing, so the command already refers to this group while
        // it reads its attributes.
        newOne.setContainer(this);
        if (newOne.parseAttributes(parser, decrypt_string.decrypt(new int[]{30020, 6, 49, 48, 48, 43, 42}))) {
            engineUtil.activeItems.add(newOne);
            if (newOne.getName() != null) {
                engineUtil.viewsByName.put(newOne.getName(), newOne);
            }
        }
    }

    private void parseGroup(XmlPullParser parser) {
        LayerGroup newOne = new LayerGroup(engineUtil);
        // The tag is set before parsing, so views inside the nested group inherit it. The parent
        // is set only after a successful parse, so during its parse the nested group still acts as
        // a root.
        newOne.setTag(tag);
        // The nested parseElement consumes events through its own matching end tag, so this loop
        // never sees that end tag.
        if (newOne.parseElement(parser, decrypt_string.decrypt(new int[]{57317, 162, 151, 138, 144, 149}))) {
            newOne.setParentGroup(this);
            if (newOne.getName() != null) {
                engineUtil.viewsByName.put(newOne.getName(), newOne);
            }
        }
    }

    private void parseScaleAnimation(XmlPullParser parser) {
        // The animation targets this group. It is registered with the engine and also kept in
        // animations, so this group's start, stop and resume calls affect only its own animations.
        TranslationAnimation newOne = new TranslationAnimation(this);
        if (newOne.parse(parser)) {
            engineUtil.addAnimation(newOne);
            animations.add(newOne);
        }
    }

    private void parseRotateAnimation(XmlPullParser parser) {
        RotationAnimation newOne = new RotationAnimation(this);
        if (newOne.parse(parser)) {
            engineUtil.addAnimation(newOne);
            animations.add(newOne);
        }
    }

    private void parseAnimation(XmlPullParser parser) {
        AlphaAnimation2 newOne = new AlphaAnimation2(this);
        if (newOne.parse(parser)) {
            engineUtil.addAnimation(newOne);
            animations.add(newOne);
        }
    }

    private void parseView(XmlPullParser parser) {
        HostView newOne = new HostView(engineUtil);
        if (newOne.parse(parser, decrypt_string.decrypt(new int[]{24899, 10, 46, 34, 36, 38}))) {
            // The choice depends on the group's marginBottom expression value at the moment the
            // child is parsed. If that value is anything other than 1, or the view has a non-empty
            // xfermode, the view is attached; only a value of exactly 1 with no xfermode sends it
            // to the children list.
            if (marginBottomExpression.getValue() != 1.0F || !TextUtils.isEmpty(newOne.getXfermode())) {
                attachView(newOne);
            } else {
                addPendingChild(newOne);
            }
        }
   }

    private void parseText(XmlPullParser parser) {
        NumberView newOne = new NumberView(engineUtil);
        if (newOne.parse(parser,
                decrypt_string.decrypt(new int[]{34033, 184, 156, 144, 150, 148, 191, 132, 156, 147, 148, 131}))) {
            newOne.setTag(tag);
            newOne.setParentGroup(this);
            if (newOne.getName() != null) {
                engineUtil.viewsByName.put(newOne.getName(), newOne);
            }
        }
    }

    public ArrayList<HostView> getChildren() {
        return children;
    }

    @Override
    public AdLayoutEngine getEngineUtil() {
        return engineUtil;
    }

    private void addPendingChild(HostView newOne) {
        children.add(newOne);
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    @Override
    public String getName() {
        return name;
    }

    /**
     * Returns true only when an end tag equal to the name argument is reached. An end of document
     * or any Throwable returns false, and in that case attachExpressions is never called.
     */
    public boolean parseElement(XmlPullParser parser, String name) {
        try {
            String attr;
            this.name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26149, 75, 68, 72, 64}));
            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{27649, 121}));
            // Each attribute becomes an Expression with a default. Position, rotation and scale
            // default to 0, alpha to 0xFF, the activeScale source to 1 and visibility to 1. The
            // last constructor argument is true only for the x, y, rotation and scale expressions.
            xExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{23752, 176}), attr, 0, null, true);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{17983, 70}));
            yExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{58319, 182}), attr, 0, null, true);

            // Rotation and scale each accept a second attribute name when the first is absent.
            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61174, 129}));
            if (attr == null) {
                attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{824, 79, 81, 92, 76, 80}));
            }
            rotationExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{64105, 30, 0, 13, 29, 1}), attr, 0, null, true);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{59948, 68}));
            if (attr == null) {
                attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30932, 188, 177, 189, 179, 188, 160}));
            }
            scaleExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{49609, 161, 172, 160, 174, 161, 189}), attr, 0, null, true);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{31331, 2, 15, 19, 11, 2}));
            alphaExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{25093, 100, 105, 117, 109, 100}), attr, 0xFF, null, false);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{19810, 16, 13, 22, 3, 22, 11, 13, 12}));
            if (attr == null) {
                attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{57926, 39, 40, 33, 42, 35}));
            }
            marginLeftExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{44367, 61, 32, 59, 46, 59, 38, 32, 33}), attr, 0, null, false);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{14180, 22, 11, 16, 5, 16, 13, 11, 10, 60}));
            marginTopExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{62863, 253, 224, 251, 238, 251, 230, 224, 225, 215}), attr, 0, null, false);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{9678, 188, 161, 186, 175, 186, 167, 161, 160, 151}));
            marginRightExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{1445, 215, 202, 209, 196, 209, 204, 202, 203, 252}), attr, 0, null, false);

            // This is evaluated once into a plain float, so later changes to its source expression
            // have no effect on activeScale.
            activeScale = new Expression(engineUtil, decrypt_string.decrypt(new int[]{19009, 32, 34, 53, 40, 55, 36}), parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{59651, 98, 96, 119, 106, 117, 102})), 1, null, false).getValue();

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{39217, 71, 88, 66, 88, 83, 88, 93, 88, 69, 72}));
            visibilityExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{21556, 66, 93, 71, 93, 86, 93, 88, 93, 64, 77}), attr, 1, null, false);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{60612, 168, 165, 189, 161, 182, 161, 160}));
            marginBottomExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{30818, 14, 3, 27, 7, 16, 7, 6}), attr, 0, null, false);

            attr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{50411, 136, 135, 130, 155}));
            maskExpression = new Expression(engineUtil, decrypt_string.decrypt(new int[]{48886, 149, 154, 159, 134}), attr, 0, null, false);

            int type;
            // Every start tag inside the element, at any depth not consumed by a child parser, is
            // dispatched. Text and other event types are ignored.
            while ((type = parser.next()) != XmlPullParser.END_DOCUMENT) {
                if (type == XmlPullParser.START_TAG) {
                    Callback2<XmlPullParser, Void> i = parserHandlers.get(parser.getName());
                    if (i != null) {
                        i.invoke(parser);
                    }
                } else if (type == XmlPullParser.END_TAG && parser.getName().equals(name)) {
                    attachExpressions();
                    return true;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return false;
    }

    /**
     * Nine expressions register this group. The marginBottom and mask expressions are not
     * registered here, so their changes do not pass through onValueChanged.
     */
    public void attachExpressions() {
        xExpression.addListener(this);
        yExpression.addListener(this);
        rotationExpression.addListener(this);
        scaleExpression.addListener(this);
        alphaExpression.addListener(this);

        marginLeftExpression.addListener(this);
        marginTopExpression.addListener(this);
        marginRightExpression.addListener(this);

        visibilityExpression.addListener(this);
    }

    @Override
    public void setExtraScale(float trail, float increment) {
    }

    @Override
    public void onCommand(String ev) {
        // Two decrypted command strings map to stopping or resuming this group's animations. Any
        // other string is ignored.
        if (ev.equals(decrypt_string.decrypt(new int[]{22079, 79, 83, 94, 70}))) {
            stopAnimations();
        } else if (ev.equals(decrypt_string.decrypt(new int[]{4409, 74, 77, 86, 73}))) {
            resumeAnimations();
        }
    }

    @Override
    public void onValueChanged(String ev, float value) {
        // Every change is first forwarded by event name to all listening children, so they can
        // recompute values that depend on this group.
        for (AnimationTarget i : listeners) {
            i.broadcastEvent(ev);
        }
        // Two of the event names also trigger a re-layout of the commands in the commands list.
        if (ev.equals(decrypt_string.decrypt(new int[]{28749, 53}))
                || ev.equals(decrypt_string.decrypt(new int[]{46017, 184}))) {
            for (BaseCommand2 i : commands) {
                i.layout();
            }
        }
        if (ev.equals(decrypt_string.decrypt(new int[]{32022, 96, 127, 101, 127, 116, 127, 122, 127, 98, 111}))) {
            // Zero absolute scale counts as hidden, and includes the case where any ancestor is
            // hidden. A hidden group stops its animations and sends one command to its unlock
            // items; otherwise the group resumes its animations and sends them another command.
            if (getAbsoluteScale() == 0) {
                stopAnimations();
                for (UnlockItem i : unlocks) {
                    i.onCommand(decrypt_string.decrypt(new int[]{10110, 10, 12, 11, 27}));
                }
            } else {
                resumeAnimations();
                for (UnlockItem i : unlocks) {
                    i.onCommand(decrypt_string.decrypt(new int[]{11731, 181, 178, 191, 160, 182}));
                }
            }
            // Unnamed groups skip this step. A named group publishes its absolute scale as an
            // engine string variable, keyed by the name plus a fixed suffix.
            if (name != null) {
                engineUtil.setStringVariable(name + decrypt_string.decrypt(new int[]{8894, 144, 200, 215, 205, 215, 220, 215, 210, 215, 202, 199}),
                        decrypt_string.decrypt(new int[]{49608}) + getAbsoluteScale());
            }
        }
    }

    @Override
    public void stopAnimations() {
        for (Animation2 i : animations) {
            i.stop();
        }
    }

    @Override
    public void resumeAnimations() {
        for (Animation2 i : animations) {
            i.resume();
        }
    }

    @Override
    public void setOffset(float newX, float newY) {
        // After the offset is stored, children are told to recompute two values and the commands
        // re-layout, since getX and getY now change for this group and all of its descendants.
        pivotX = newX;
        pivotY = newY;

        for (AnimationTarget i : listeners) {
            i.broadcastEvent(decrypt_string.decrypt(new int[]{15370, 114}));
            i.broadcastEvent(decrypt_string.decrypt(new int[]{926, 231}));
        }
        for (BaseCommand2 i : commands) {
            i.layout();
        }
    }

    @Override
    public void setVisibility(float vis) {
        // This only sets the value; any reaction depends on the expression notifying its
        // listeners.
        visibilityExpression.setValue(vis);
    }

    @Override
    public void setState(String ev) {
        if (ev.equals(decrypt_string.decrypt(new int[]{54541, 121, 127, 120, 104}))) {
            visibilityExpression.setValue(1.0F);
        } else if (ev.equals(decrypt_string.decrypt(new int[]{10557, 91, 92, 81, 78, 88}))) {
            visibilityExpression.setValue(0.0F);
        } else if (ev.equals(decrypt_string.decrypt(new int[]{7583, 235, 240, 248, 248, 243, 250}))) {
            // The toggle tests for exactly 1, so any other value, such as 0.5, becomes 1.
            if (visibilityExpression.getValue() == 1) {
                visibilityExpression.setValue(0.0F);
            } else {
                visibilityExpression.setValue(1.0F);
            }
        }
    }

    @Override
    public void setExtraRotation(float newRotation) {
        // Each extra setter stores its value, then broadcasts one event so that listening children
        // refresh. extraRotation feeds getAbsoluteX, extraRotationX feeds getAbsoluteY, and
        // extraRotationY feeds getAbsoluteWidth.
        extraRotation = newRotation;
        for (AnimationTarget i : listeners) {
            i.broadcastEvent(decrypt_string.decrypt(new int[]{30906, 200, 213, 206, 219, 206, 211, 213, 212}));
        }
    }

    @Override
    public void setExtraRotationX(float newRotationX) {
        extraRotationX = newRotationX;
        for (AnimationTarget i : listeners) {
            i.broadcastEvent(decrypt_string.decrypt(new int[]{61037, 31, 2, 25, 12, 25, 4, 2, 3, 53}));
        }
    }

    @Override
    public void setExtraRotationY(float newRotationY) {
        extraRotationY = newRotationY;
        for (AnimationTarget i : listeners) {
            i.broadcastEvent(decrypt_string.decrypt(new int[]{17048, 234, 247, 236, 249, 236, 241, 247, 246, 193}));
        }
    }

    @Override
    public void setExtraAlpha(float ea) {
        extraAlpha = ea;
        for (AnimationTarget i : listeners) {
            i.broadcastEvent(decrypt_string.decrypt(new int[]{8106, 203, 198, 218, 194, 203}));
        }
    }

    public float getAbsoluteScale() {
        // Multiplies visibility and activeScale up the parent chain. For example, a parent at 1 ×
        // 1 and a child with visibility 0 gives 0 for the child and for every descendant.
        float result = 1;
        if (parentGroup != null) {
            float parentResult = (float) (parentGroup.getAbsoluteScale());
            result = parentResult;
        }
        return result * visibilityExpression.getValue() * activeScale;
    }

    @Override
    public void setExtraTranslation(float newX, float newY) {
        extraX = newX;
        extraY = newY;
        for (AnimationTarget i : listeners) {
            i.broadcastEvent(decrypt_string.decrypt(new int[]{7982, 86}));
            i.broadcastEvent(decrypt_string.decrypt(new int[]{40071, 254}));
        }
        for (BaseCommand2 i : commands) {
            i.layout();
        }
    }

    public float getScaleValue() {
        return scaleExpression.getValue();
    }

    @Override
    public void setActive(float newActive) {
        activeScale = newActive;
        // Runs the onValueChanged path directly with a fixed event name and a value of 0, which
        // onValueChanged does not read.
        onValueChanged(decrypt_string.decrypt(new int[]{15021, 219, 196, 222, 196, 207, 196, 193, 196, 217, 212}), 0);
    }

    public void setParentGroup(LayerGroup newParent) {
        // The new parent must not be null, because it is dereferenced on the next line. Calling
        // this twice with the same parent adds this group to its listeners twice.
        parentGroup = newParent;
        parentGroup.addListener(this);
    }

    public boolean isMaskActive() {
        // The null check covers calls made before parseElement has created the expressions. The
        // mask is active only when its value is exactly 1.
        return maskExpression != null && maskExpression.getValue() == 1;
    }

    public float getX() {
        // Positions accumulate from the root downward. For example, a root with x 10 and a child
        // with x 5, pivotX 2 and extraX 3 gives 10 + 5 + 2 + 3 = 20.
        float par = (parentGroup == null) ? 0 : parentGroup.getX();
        return par + xExpression.getValue() + pivotX + extraX;
    }

    public float getY() {
        float par = (parentGroup == null) ? 0 : parentGroup.getY();
        return par + yExpression.getValue() + pivotY + extraY;
    }

    public float getRotation() {
        return rotationExpression.getValue();
    }

    public float getAbsoluteWidth() {
        // Built the same way as getAbsoluteX and getAbsoluteY: the parent's value plus this
        // group's margin expression plus one extra value.
        float par = (parentGroup == null) ? 0 : parentGroup.getAbsoluteWidth();
        return (par + marginRightExpression.getValue() + extraRotationY);
    }

    public float getAbsoluteX() {
        float par = (parentGroup == null) ? 0 : parentGroup.getAbsoluteX();
        return (par + marginLeftExpression.getValue() + extraRotation);
    }

    public float getAbsoluteY() {
        float par = (parentGroup == null) ? 0 : parentGroup.getAbsoluteY();
        return (par + marginTopExpression.getValue() + extraRotationX);
    }
}
