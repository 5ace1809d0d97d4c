/*
 * Runs one drag-to-unlock control: a dragged current point, a list of target points and four
 * engine variables that mirror its drag position and state. parseChildren must run first, since it
 * builds the expressions, variables and views that every touch method uses. Touch down, move and
 * up drive the states 1 (dragging) and 2 (over a target); release starts an animation on
 * currentPoint. The animation reports back through onValueChanged(null, progress), which sets
 * state 0 or the locked-out unlocked state 3. Commands can force these states, and state 3 blocks
 * further touches until a reset command.
 */
package com.zk.adengine.lk_unlock;

import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.Touchable;
import com.zk.adengine.lk_sdk.interfaces.CommandTarget;
import com.zk.adengine.lk_variable.VariableManager;
import com.zk.adengine.lk_variable.VariableNode;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

/**
 * Shared state is the int state (-1 before the first change, then 0 to 3), which all of the touch,
 * command and completion paths read and write.
 */
public class UnlockItem implements Expression.ExpressionListener, CommandTarget, Touchable {
   /**
    * Numbers from the points attribute, parsed in parseXml and passed unchanged to every animateTo
    * call; null when the attribute is absent.
    */
   protected float[] points2;
   protected VariableNode xVar;
   protected VariableNode yVar;
   /**
    * Each of these four nodes is non-null only when the element has a name attribute, so every
    * write to them is guarded by a name check.
    */
   protected VariableNode stateVar;
   protected VariableNode nameVar;
   protected String name;
   protected int state;
   protected boolean touched;
   protected Expression moveExpr;
   protected Expression enterExpr;
   protected Expression exitExpr;
   protected Expression valueExpr;
   private void unregister() {
      // Reached from onValueChanged when the event matches the value expression's name; hands this
      // item to the engine.
      this.engine.updateUnlockState(this);
   }

   /**
    * Bound to the main looper, so the delayed release animation posted in onTouchUp runs on the UI
    * thread.
    */
   protected Handler handler = new Handler(Looper.getMainLooper());

   /**
    * Completion callback from currentPoint.animateTo, reached through onValueChanged(null, value). Only a
    * progress of exactly 1.0F returns the item and all points to state 0. Any other value,
    * including 0.0F, marks them unlocked (3).
    */
   private void onTransitionDone(float progress) {
      String suffix = decrypt_string.decrypt(new int[]{17852, 146, 202, 213, 207, 213, 222, 213, 208, 213, 200, 197});
      // Exact float comparison: only the value 1.0F takes this branch.
      if (progress == 1.0F) {
         this.setState(0);
         this.currentPoint.setState(0);
         Iterator<UnlockView> iterator = this.points.iterator();

         while(iterator.hasNext()) {
            iterator.next().setState(0);
         }

         if (this.name != null) {
            AdLayoutEngine layoutEngine = this.engine;
            String key = this.name + suffix;
            String value = decrypt_string.decrypt(new int[]{63922, 131});
            layoutEngine.setStringVariable(key, value);
         }
      } else {
         // Assigned directly rather than through setState, so stateVar is not written here;
         // setState would skip it for 3 anyway.
         this.state = 3;
         this.currentPoint.setState(3);
         Iterator<UnlockView> iterator = this.points.iterator();

         while(iterator.hasNext()) {
            iterator.next().setState(3);
         }

         if (this.name != null) {
            AdLayoutEngine layoutEngine = this.engine;
            String key = this.name + suffix;
            String value = decrypt_string.decrypt(new int[]{61564, 76});
            layoutEngine.setStringVariable(key, value);
         }
      }

      // Repeats the branch's state; since state already equals this value, setState changes
      // nothing here.
      this.setState(progress == 1.0F ? 0 : 3);
   }

   protected AdLayoutEngine engine;
   protected UnlockView currentPoint;
   protected ArrayList<UnlockView> points;
   protected UnlockView selectedPoint;
   public UnlockItem(AdLayoutEngine engine) {
      this.engine = engine;
      this.points = new ArrayList<>();
      // Starting at -1 ensures the first setState call, whatever its value, counts as a change and
      // writes stateVar.
      this.state = -1;
      // The item adds itself to the engine's list on construction, before any parsing.
      engine.unlockItems.add(this);
   }

   @Override
   public void onTouchCancel(float x, float y) {
      // Cancelling a touch animates currentPoint back using the enter and exit expression values,
      // just like a release away from any target.
      this.currentPoint.animateTo(this.enterExpr.getValue(), this.exitExpr.getValue(), this, this.points2);
   }

   /**
    * Reads the name attribute and, for each of four suffixes, reuses the engine variable already
    * registered under name plus suffix or creates and registers a new one. Reuse means any other
    * element referring to the same names sees the same node.
    */
   private void parseVariables(XmlPullParser parser) {
      this.name = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47305, 167, 168, 164, 172}));
      if (this.name != null) {
         VariableManager store = this.engine.variableStore;
         String baseName = this.name;
         String suffix = decrypt_string.decrypt(new int[]{29847, 185, 250, 248, 225, 242, 200, 239});
         this.nameVar = store.getVariable(baseName + suffix);
         if (this.nameVar == null) {
            VariableNode created = this.nameVar = new VariableNode(this.engine, this.name + suffix);
            this.engine.variableStore.register(created);
         }

         VariableManager xStore = this.engine.variableStore;
         String xBaseName = this.name;
         String xSuffix = decrypt_string.decrypt(new int[]{18634, 228, 167, 165, 188, 175, 149, 179});
         this.xVar = xStore.getVariable(xBaseName + xSuffix);
         if (this.xVar == null) {
            VariableNode created = this.xVar = new VariableNode(this.engine, this.name + xSuffix);
            this.engine.variableStore.register(created);
         }

         VariableManager yStore = this.engine.variableStore;
         String yBaseName = this.name;
         String ySuffix = decrypt_string.decrypt(new int[]{13104, 30, 93, 95, 70, 85, 111, 84, 89, 67, 68});
         this.yVar = yStore.getVariable(yBaseName + ySuffix);
         if (this.yVar == null) {
            VariableNode created = this.yVar = new VariableNode(this.engine, this.name + ySuffix);
            this.engine.variableStore.register(created);
         }

         VariableManager stateStore = this.engine.variableStore;
         String stateBaseName = this.name;
         String stateSuffix = decrypt_string.decrypt(new int[]{59462, 104, 53, 50, 39, 50, 35});
         this.stateVar = stateStore.getVariable(stateBaseName + stateSuffix);
         if (this.stateVar == null) {
            VariableNode created = this.stateVar = new VariableNode(this.engine, this.name + stateSuffix);
            this.engine.variableStore.register(created);
         }
      }
   }

   public String valueOr(Expression expression, String fallback) {
      // Returns the expression's name field, not its value, or the fallback when the expression is
      // null.
      return expression != null ? expression.name : fallback;
   }

   @Override
   public void onTouchMove(float x, float y) {
      // Moves the drag first, so the end coordinates tested below are the ones just computed.
      this.updateVariables(x, y, false);
      this.touched = false;
      this.selectedPoint = null;
      Iterator<UnlockView> iterator = this.points.iterator();

      while(iterator.hasNext()) {
         UnlockView point = iterator.next();
         // Every point is tested against currentPoint's end position; if several match, the last
         // one in the list becomes selectedPoint.
         if (point.isInside(this.currentPoint.getEndX(), this.currentPoint.getEndY())) {
            this.touched = true;
            this.selectedPoint = point;
            point.setState(2);
         } else {
            point.setState(1);
         }
      }

      if (this.touched) {
         // States change only on a transition, so engine.onTick(50L) fires once when a target is
         // first reached, not on every move.
         if (this.currentPoint.getState() != 2) {
            this.currentPoint.setState(2);
            this.setState(2);
            this.engine.onTick(50L);
         }
      } else if (this.currentPoint.getState() != 1) {
         this.currentPoint.setState(1);
         this.setState(1);
      }

   }

   /**
    * Pushes the drag to currentPoint and publishes it divided by engine.scale: nameVar gets dragX,
    * xVar gets dragY and yVar gets the distance. Example: dragX 30, dragY 40, scale 2 gives 15, 20
    * and 25, each written after the decrypted prefix.
    */
   public void updateVariables(float x, float y, boolean immediate) {
      this.currentPoint.updateDrag(x, y, immediate);
      this.currentPoint.updateLayerPositions();
      if (this.name != null) {
         VariableNode dragXVar = this.nameVar;
         String prefix = decrypt_string.decrypt(new int[]{61463});
         String value = prefix + this.currentPoint.getDragX() / this.engine.scale;
         dragXVar.setValue(value);
         this.xVar.setValue(prefix + this.currentPoint.getDragY() / this.engine.scale);
         this.yVar.setValue(prefix + Math.sqrt(this.currentPoint.getDragX() * this.currentPoint.getDragX() + this.currentPoint.getDragY() * this.currentPoint.getDragY()) / this.engine.scale);
      }

   }

   /**
    * Writes stateVar only on a real change and only for states below 3, so the unlocked state 3 is
    * never published through it.
    */
   protected void setState(int newState) {
      if (this.state != newState) {
         this.state = newState;
         if (this.name != null && newState < 3) {
            this.stateVar.setValue(decrypt_string.decrypt(new int[]{44684}) + newState);
         }
      }
   }

   @Override
   public void setState(String event) {
   }

   @Override
   public void onValueChanged(String event, float value) {
      // A null event is the completion signal from the animation; a named event is compared with
      // the value expression's name.
      if (event == null) {
         this.onTransitionDone(value);
      } else if (this.valueOr(this.valueExpr, decrypt_string.decrypt(new int[]{64325, 36, 41, 50, 36, 60, 54})).equals(event)) {
         this.unregister();
      }

   }

   /**
    * Reads this element's attributes, then walks its children until the matching end tag.
    * XmlPullParser events 1, 2 and 3 are END_DOCUMENT, START_TAG and END_TAG. A child tag that
    * fails to parse, reaching the document end or any exception returns false.
    */
   public boolean parseChildren(XmlPullParser parser, String endTag) {
      String pointTag = decrypt_string.decrypt(new int[]{25276, 249, 210, 216, 236, 211, 213, 210, 200});
      String currentTag = decrypt_string.decrypt(new int[]{22422, 197, 226, 247, 228, 226, 198, 249, 255, 248, 226});
      this.parseXml(parser);

      try {
         int event;
         for(event = parser.next(); event != 1; event = parser.next()) {
            if (event != 2) {
               if (event == 3 && parser.getName().equals(endTag)) {
                  // With exactly one target, currentPoint takes that target's dragListener.
                  if (this.points.size() == 1) {
                     this.currentPoint.dragListener = this.points.get(0).dragListener;
                  }

                  // Listeners are attached only on success, after parseXml has created both
                  // expressions.
                  this.moveExpr.addListener(this);
                  this.valueExpr.addListener(this);
                  return true;
               }
            } else if (parser.getName().equals(currentTag)) {
               this.currentPoint = new UnlockView(this.engine);
               if (!this.currentPoint.parseUntilEnd(parser, currentTag)) {
                  return false;
               }
            } else if (parser.getName().equals(pointTag)) {
               UnlockView point = new UnlockView(this.engine);
               if (!point.parseUntilEnd(parser, pointTag)) {
                  return false;
               }

               this.points.add(point);
            }
         }
      } catch (Throwable error) {
         error.printStackTrace();
      }

      return false;
   }

   @Override
   public boolean isDisabled() {
      return this.state == 3;
   }

   @Override
   public boolean containsPoint(float x, float y) {
      // The unlocked state 3 makes the item ignore hit tests, matching isDisabled.
      if (this.state == 3) {
         return false;
      } else {
         return this.currentPoint.isInside(x, y);
      }
   }

   @Override
   public void onClick() {
   }

   @Override
   public void onStateEvent(String command) {
      this.onCommand(command);
   }

   public boolean isComplete() {
      // Exact comparison: only a value expression equal to 1.0F counts as complete.
      return this.valueExpr.getValue() == 1.0F;
   }

   public void reset() {
      // engine.touchDisabled is cleared even when the item stays unlocked.
      this.engine.touchDisabled = false;
      // An unlocked item (3) keeps its state; every other state returns all views and the item to
      // 0.
      if (this.state != 3) {
         this.currentPoint.setState(0);
         Iterator<UnlockView> iterator = this.points.iterator();

         while(iterator.hasNext()) {
            UnlockView point = iterator.next();
            point.setState(0);
         }

         this.setState(0);
      }

   }

   @Override
   public void onTouchUp(float x, float y) {
      // touched and selectedPoint are left from the last onTouchMove, so a release over a target
      // launches that target's intent.
      if (this.touched) {
         this.selectedPoint.launchIntent();
      } else {
         this.engine.onTick(50L);
      }

      // State 2 means the release happened over a target; after 100 ms currentPoint animates with
      // the fixed values -1.0F and 0.0F instead of the enter and exit expressions.
      if (this.state == 2) {
         this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
               currentPoint.animateTo(-1.0F, 0.0F, UnlockItem.this, points2);
            }
         }, 100L);
      } else {
         this.currentPoint.animateTo(this.enterExpr.getValue(), this.exitExpr.getValue(), this, this.points2);
      }

   }

   @Override
   public void onCommand(String command) {
      // Three commands are recognised: the first resets to 0, the second forces 3, the third fakes
      // a completed animation; any other command is ignored.
      boolean isReset = command.equals(decrypt_string.decrypt(new int[]{33072, 68, 66, 69, 85}));
      String suffix = decrypt_string.decrypt(new int[]{44310, 56, 96, 127, 101, 127, 116, 127, 122, 127, 98, 111});
      if (isReset) {
         this.currentPoint.setState(0);
         Iterator<UnlockView> iterator = this.points.iterator();

         while(iterator.hasNext()) {
            UnlockView point = iterator.next();
            point.setState(0);
         }

         if (this.name != null) {
            AdLayoutEngine layoutEngine = this.engine;
            String key = this.name + suffix;
            String value = decrypt_string.decrypt(new int[]{51400, 249});
            layoutEngine.setStringVariable(key, value);
         }
      } else if (command.equals(decrypt_string.decrypt(new int[]{37183, 89, 94, 83, 76, 90}))) {
         this.currentPoint.setState(3);
         Iterator<UnlockView> iterator = this.points.iterator();

         while(iterator.hasNext()) {
            UnlockView point = iterator.next();
            point.setState(3);
         }

         if (this.name != null) {
            AdLayoutEngine layoutEngine = this.engine;
            String key = this.name + suffix;
            String value = decrypt_string.decrypt(new int[]{62381, 157});
            layoutEngine.setStringVariable(key, value);
         }
      } else {
         if (command.equals(decrypt_string.decrypt(new int[]{61521, 37, 62, 54, 54, 61, 52}))) {
            // From state 0 this passes 0.0F, which onTransitionDone turns into the unlocked state
            // 3; from any other state it passes 1.0F, which returns everything to 0.
            float progress = this.state == 0 ? 0.0F : 1.0F;
            this.onValueChanged(null, progress);
         }

         // The completion path sets its own state, so it returns before the shared setState below.
         return;
      }

      // Reached only by the first two commands.
      this.setState(isReset ? 0 : 3);
   }

   @Override
   public void performDoubleClick() {
   }

   @Override
   public String getName() {
      return this.name;
   }

   @Override
   public void onTouchDown(float x, float y) {
      this.currentPoint.setState(1);
      Iterator<UnlockView> iterator = this.points.iterator();

      while(iterator.hasNext()) {
         UnlockView point = iterator.next();
         point.setState(1);
      }

      this.setState(1);
      // Records where the finger landed relative to currentPoint, so later drags move it by the
      // offset from this point.
      this.currentPoint.setTouchOffset(x, y);
      this.engine.onTick(50L);
   }

   /**
    * Builds the enter and exit expressions (default 0, final flag true), the move expression
    * (default 1.0F) and the named value expression (default 0) from attributes. It then splits the
    * points attribute into floats.
    */
   private void parseXml(XmlPullParser parser) {
      try {
         this.parseVariables(parser);
         AdLayoutEngine enterEngine = this.engine;
         String enterAttr = decrypt_string.decrypt(new int[]{48413, 127, 114, 104, 115, 126, 120, 84, 115, 116, 105, 78, 109, 120, 120, 121});
         String enterSource = parser.getAttributeValue(null, enterAttr);
         this.enterExpr = new Expression(enterEngine, null, enterSource, 0.0F, null, true);
         AdLayoutEngine exitEngine = this.engine;
         String exitAttr = decrypt_string.decrypt(new int[]{16549, 199, 202, 208, 203, 198, 192, 228, 198, 198, 192, 201, 196, 209, 204, 202, 203});
         String exitSource = parser.getAttributeValue(null, exitAttr);
         this.exitExpr = new Expression(exitEngine, null, exitSource, 0.0F, null, true);
         AdLayoutEngine moveEngine = this.engine;
         String moveAttr = decrypt_string.decrypt(new int[]{29767, 49, 46, 52, 46, 37, 46, 43, 46, 51, 62});
         String moveSource = parser.getAttributeValue(null, moveAttr);
         this.moveExpr = new Expression(moveEngine, null, moveSource, 1.0F, null, false);
         AdLayoutEngine valueEngine = this.engine;
         String valueName = decrypt_string.decrypt(new int[]{60687, 110, 99, 120, 110, 118, 124});
         String valueAttr = decrypt_string.decrypt(new int[]{22262, 151, 154, 129, 151, 143, 133});
         String valueSource = parser.getAttributeValue(null, valueAttr);
         this.valueExpr = new Expression(valueEngine, valueName, valueSource, 0.0F, null, false);
         String pointsAttr = decrypt_string.decrypt(new int[]{55003, 176, 190, 162, 139, 180, 178, 181, 175});
         String pointsSource = parser.getAttributeValue(null, pointsAttr);
         // Without a points attribute, points2 stays null.
         if (pointsSource == null) {
            return;
         }

         String separator = decrypt_string.decrypt(new int[]{4555, 231});
         String[] parts = pointsSource.split(separator);
         this.points2 = new float[parts.length];
         int index = 0;

         for(int length = parts.length; index < length; ++index) {
            // A value that is not a float throws NumberFormatException, which the catch below
            // prints, leaving the rest of points2 at 0.
            this.points2[index] = Float.parseFloat(parts[index]);
         }
      } catch (Throwable error) {
         error.printStackTrace();
      }
   }
}
