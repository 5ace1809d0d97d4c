/*
 * Represents a rectangular touch region, configured from XML, that runs action blocks in response
 * to gestures and drives two unlock panels. parseAttributes reads position, size and an enable
 * expression, then parses child tags through parseChild until its end tag, and finally registers
 * itself with its LayerGroup container. The position expressions call back through onValueChanged,
 * which recomputes the bounds via layout. The enable expression and setState set the disabled
 * flag, which isDisabled combines with the container's scale. setContainer must be called before
 * parseAttributes, because the panels take the container as their parent group and registration
 * needs it.
 */
package com.zk.adengine.lk_command;

import com.zk.adengine.lk_expression.Expression;
import android.graphics.RectF;

import com.common.decrypt_string;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class BaseCommand2 implements com.zk.adengine.lk_expression.Expression.ExpressionListener, com.zk.adengine.lk_sdk.interfaces.Touchable, com.zk.adengine.lk_sdk.interfaces.CommandTarget {
    protected com.zk.adengine.lk_expression.Expression alpha;
    /**
     * Action blocks parsed from child action tags; each gesture handler runs the blocks whose key
     * matches that gesture.
     */
    protected ArrayList<ActionBlock> children;
    /**
     * Hit-test rectangle read by containsPoint. layout offsets it by the container's position, but
     * the first calculation in parseAttributes does not.
     */
    protected RectF bounds;
    protected String label;
    protected com.zk.adengine.lk_expression.Expression left;
    protected com.zk.adengine.lk_view.LayerGroup container;
    protected com.zk.adengine.lk_sdk.AdLayoutEngine context;
    protected com.zk.adengine.lk_expression.Expression width;
    /**
     * Panels from the two unlock child tags; each stays null when its tag is absent or fails to
     * parse.
     */
    protected com.zk.adengine.lk_unlock.UnlockPanel unlockShow;
    protected com.zk.adengine.lk_expression.Expression top;
    protected com.zk.adengine.lk_unlock.UnlockPanel unlockHide;
    /**
     * Set by the enable expression and by setState; when true, isDisabled reports true.
     */
    protected boolean disabled;
    protected com.zk.adengine.lk_expression.Expression height;

    public BaseCommand2(com.zk.adengine.lk_sdk.AdLayoutEngine engine) {
        this.context = engine;
        this.bounds = new RectF();
        this.children = new ArrayList<ActionBlock>();
    }

    private void parseChild(XmlPullParser parser) {
        String tagName = parser.getName();
        String actionTag = decrypt_string.decrypt(new int[]{34520, 140, 170, 177, 191, 191, 189, 170});
        // Only action blocks that parse successfully are kept; a failed block is dropped without
        // affecting the others.
        if (actionTag.equals(tagName)) {
            ActionBlock block = new ActionBlock(this.context);
            boolean success = block.parse(parser, actionTag);
            if (success) {
                this.children.add(block);
            }
        } else {
            tagName = parser.getName();
            String unlockShowTag = decrypt_string.decrypt(new int[]{14447, 33, 0, 29, 2, 14, 3});
            if (tagName.equals(unlockShowTag)) {
                this.unlockShow = new com.zk.adengine.lk_unlock.UnlockPanel(this.context);
                // The panel receives the container before it parses, so the container must already
                // be set when parseAttributes runs.
                this.unlockShow.setParentGroup(this.container);
                boolean success = this.unlockShow.parseUntil(parser, unlockShowTag);
                if (!success) {
                    this.unlockShow = null;
                }
            } else {
                tagName = parser.getName();
                String unlockHideTag = decrypt_string.decrypt(new int[]{34475, 251, 217, 206, 216, 216, 206, 207});
                if (tagName.equals(unlockHideTag)) {
                    this.unlockHide = new com.zk.adengine.lk_unlock.UnlockPanel(this.context);
                    this.unlockHide.setParentGroup(this.container);
                    boolean success = this.unlockHide.parseUntil(parser, unlockHideTag);
                    if (!success) {
                        this.unlockHide = null;
                    }
                }
            }
        }
    }

    /**
     * Returns the expression's name when the expression exists, else the fallback; onValueChanged
     * uses it to recognise notifications about the enable expression.
     */
    public String resolveText(com.zk.adengine.lk_expression.Expression expression, String defaultText) {
        String result;
        if (expression != null) {
            result = expression.name;
        } else {
            result = defaultText;
        }
        return result;
    }

    public void layout() {
        // Skipped until all four position expressions exist, so earlier calls leave the bounds
        // unchanged.
        if (this.left != null && this.top != null && this.width != null && this.height != null) {
            float leftVal = this.left.getValue();
            float topVal = this.top.getValue();
            float right = this.left.getValue() + this.width.getValue();
            float bottom = this.top.getValue() + this.height.getValue();
            this.bounds.set(leftVal, topVal, right, bottom);
            if (this.container != null) {
                float x = this.container.getX();
                float y = this.container.getY();
                // Example: left 10, top 20, width 100 and height 50 in a container at (5, 5) give
                // bounds (15, 25, 115, 75).
                this.bounds.offset(x, y);
            }
        }
    }

    /**
     * Touch-down needs no reaction here; actions fire on touch-up, cancel, click and double-click.
     */
    @Override
    public void onTouchDown(float x, float y) {
    }

    public void setContainer(com.zk.adengine.lk_view.LayerGroup group) {
        this.container = group;
    }

    @Override
    public void onCommand(String command) {
    }

    @Override
    public void onValueChanged(String property, float value) {
        // A change reported under the enable expression's name updates the disabled flag. Any
        // other property, including null, counts as a position change and triggers layout.
        if (property == null || !property.equals(this.resolveText(this.alpha, decrypt_string.decrypt(new int[]{1130, 28, 3, 25, 3, 8, 3, 6, 3, 30, 19})))) {
            this.layout();
        } else {
            // The command is enabled only while the value is positive: 0 or -1 disables it, 0.5
            // enables it.
            boolean disabled = value > 0.0F;
            disabled = !disabled;
            this.disabled = disabled;
        }
    }

    /**
     * endTag names the element being parsed; parsing stops at its matching end tag.
     */
    public boolean parseAttributes(XmlPullParser parser, String endTag) {
        try {
            String labelAttr = decrypt_string.decrypt(new int[]{11209, 167, 168, 164, 172});
            this.label = parser.getAttributeValue(null, labelAttr);
            String leftAttr = decrypt_string.decrypt(new int[]{65207, 207});
            String leftStr = parser.getAttributeValue(null, leftAttr);
            // The position expressions register this object as their listener, so later value
            // changes arrive in onValueChanged.
            this.left = new com.zk.adengine.lk_expression.Expression(this.context, null, leftStr, 0.0F, this, true);
            String topAttr = decrypt_string.decrypt(new int[]{59286, 239});
            String topStr = parser.getAttributeValue(null, topAttr);
            this.top = new com.zk.adengine.lk_expression.Expression(this.context, null, topStr, 0.0F, this, true);
            String widthAttr = decrypt_string.decrypt(new int[]{49731, 52});
            String widthStr = parser.getAttributeValue(null, widthAttr);
            this.width = new com.zk.adengine.lk_expression.Expression(this.context, null, widthStr, 0.0F, this, true);
            String heightAttr = decrypt_string.decrypt(new int[]{15335, 143});
            String heightStr = parser.getAttributeValue(null, heightAttr);
            this.height = new com.zk.adengine.lk_expression.Expression(this.context, null, heightStr, 0.0F, this, true);
            String alphaName = decrypt_string.decrypt(new int[]{58675, 69, 90, 64, 90, 81, 90, 95, 90, 71, 74});
            String alphaAttr = decrypt_string.decrypt(new int[]{40841, 255, 224, 250, 224, 235, 224, 229, 224, 253, 240});
            String alphaStr = parser.getAttributeValue(null, alphaAttr);
            // The enable expression defaults to 1 and carries alphaName as its name, which
            // resolveText returns when onValueChanged compares property names.
            this.alpha = new com.zk.adengine.lk_expression.Expression(this.context, alphaName, alphaStr, 1.0F, this, false);
            RectF bounds = this.bounds;
            float leftVal = this.left.getValue();
            float topVal = this.top.getValue();
            float right = this.left.getValue() + this.width.getValue();
            float bottom = this.top.getValue() + this.height.getValue();
            // This first bounds calculation is not offset by the container; layout adds that
            // offset on later changes.
            bounds.set(leftVal, topVal, right, bottom);

            while (true) {
                int eventType = parser.next();
                if (eventType == XmlPullParser.END_DOCUMENT) {
                    return false;
                }

                String tagName;
                boolean isEnd;
                switch (eventType) {
                    case 2:  // START_TAG
                        // Every nested start tag goes to parseChild, which ignores tags it does
                        // not recognise.
                        this.parseChild(parser);
                        break;
                    case 3:  // END_TAG
                        tagName = parser.getName();
                        isEnd = tagName.equals(endTag);
                        if (isEnd) {
                            // When parsing completes, the same panel calls as in onClick and
                            // onTouchUp are applied once.
                            if (this.unlockShow != null) {
                                this.unlockShow.show();
                            }
                            if (this.unlockHide != null) {
                                this.unlockHide.setShown(true);
                            }
                            if (this.container != null) {
                                // Registration happens only after a full successful parse; without
                                // a container the command is parsed but never registered.
                                this.container.addCommand(this);
                                return true;
                            }
                            return true;
                        }
                        break;
                }
            }
        } catch (Throwable e) {
            // Any throwable during parsing gives false, and the command is not registered with the
            // container.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public boolean isDisabled() {
        boolean result = this.disabled;
        // The command counts as disabled when its own flag is set or when the container's
        // getAbsoluteScale is anything other than exactly 1.0; with no container only the flag
        // matters.
        if (result) {
            result = true;
        } else if (this.container != null) {
            float alpha = this.container.getAbsoluteScale();
            if (alpha != 1.0F) {
                result = true;
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public boolean containsPoint(float x, float y) {
        return this.bounds.contains(x, y);
    }

    @Override
    public void onClick() {
        // Runs, in parse order, each action block whose key equals the click key, then applies the
        // panel calls.
        Iterator<ActionBlock> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ActionBlock block = iterator.next();
            String key = block.key;
            String keyVal = decrypt_string.decrypt(new int[]{27247, 12, 3, 6, 12, 4});
            if (key != null && key.equals(keyVal)) {
                block.run();
            }
        }

        if (this.unlockHide != null) {
            this.unlockHide.setShown(true);
        }
        if (this.unlockShow != null) {
            this.unlockShow.show();
        }
    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public void onStateEvent(String state) {
        this.setState(state);
    }

    @Override
    public void onTouchUp(float x, float y) {
        // Same pattern as onClick but with the touch-up key; a block whose key is null never runs.
        Iterator<ActionBlock> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ActionBlock block = iterator.next();
            String key = block.key;
            String keyVal = decrypt_string.decrypt(new int[]{65169, 228, 225});
            if (key != null && key.equals(keyVal)) {
                block.run();
            }
        }

        if (this.unlockHide != null) {
            this.unlockHide.setShown(true);
        }
        if (this.unlockShow != null) {
            this.unlockShow.show();
        }
    }

    @Override
    public void setState(String state) {
        String shownState = decrypt_string.decrypt(new int[]{9506, 86, 80, 87, 71});
        // Three states are recognised: the first enables, the second disables and the third flips
        // the flag; any other string leaves it unchanged. state must not be null, because equals
        // is called on it.
        if (state.equals(shownState)) {
            this.disabled = false;
        } else {
            String hiddenState = decrypt_string.decrypt(new int[]{25057, 135, 128, 141, 146, 132});
            if (state.equals(hiddenState)) {
                this.disabled = true;
            } else {
                String toggleState = decrypt_string.decrypt(new int[]{36073, 157, 134, 142, 142, 133, 140});
                if (state.equals(toggleState)) {
                    this.disabled = !this.disabled;
                }
            }
        }
    }

    @Override
    public void performDoubleClick() {
        // Double-click only runs matching action blocks; unlike click and touch-up, it leaves both
        // unlock panels alone.
        Iterator<ActionBlock> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ActionBlock block = iterator.next();
            String key = block.key;
            String keyVal = decrypt_string.decrypt(new int[]{32192, 164, 175, 181, 162, 172, 165});
            if (key != null && key.equals(keyVal)) {
                block.run();
            }
        }
    }

    @Override
    public String getName() {
        return this.label;
    }

    @Override
    public void onTouchCancel(float x, float y) {
        Iterator<ActionBlock> iterator = this.children.iterator();
        while (iterator.hasNext()) {
            ActionBlock block = iterator.next();
            String key = block.key;
            String keyVal = decrypt_string.decrypt(new int[]{49680, 116, 127, 103, 126});
            if (key != null && key.equals(keyVal)) {
                block.run();
            }
        }

        // Cancel reverses the panel roles used by click and touch-up: here the hide panel gets
        // show() and the show panel gets setShown(true).
        if (this.unlockHide != null) {
            this.unlockHide.show();
        }
        if (this.unlockShow != null) {
            this.unlockShow.setShown(true);
        }
    }
}
