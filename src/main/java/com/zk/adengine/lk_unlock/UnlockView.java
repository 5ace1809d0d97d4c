/*
 * Builds an unlock drag target from an XML layout element and drives it at touch time.
 * parseUntilEnd reads a rectangle from four expressions and three optional sound paths, then sends
 * each child start tag through the parsers map, which the constructor fills. The child handlers
 * create up to three panels, a handle, an action block and an Intent. During a drag,
 * setTouchOffset and updateDrag track the finger relative to where it started, isInside hit-tests
 * the rectangle and setState picks which panel to show and which sound to play. animateTo moves an
 * UnlockItem along the drag vector through DragAnimator callbacks, and launchIntent posts the
 * Intent to the main thread and runs the action block.
 */
package com.zk.adengine.lk_unlock;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.ActionBlock;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.DragAnimator;
import com.zk.adengine.lk_sdk.interfaces.Callback2;

import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

public class UnlockView implements Expression.ExpressionListener, DragAnimator.DragCallback {
   public ActionBlock command;

   /**
    * Optional panels that setState uses for states 0, 1 and 2. Each stays null when its child
    * element is absent or its parseUntil call returns false.
    */
   private UnlockPanel layerB;
   private UnlockPanel layerC;
   private UnlockPanel layerD;

   /**
    * When present, getDragX and getDragY read the drag offset from this handle's position instead
    * of from dragX and dragY, and updateDrag forwards offsets to it.
    */
   public UnlockHandle dragListener;

   /**
    * Hit area for isInside. parseUntilEnd and onValueChanged keep it equal to x, y, x + width, y +
    * height from the four expressions.
    */
   private RectF bounds;
   public Intent intent;

   private AdLayoutEngine context;

   private Expression xExpr;
   private Expression yExpr;
   private Expression widthExpr;
   private Expression heightExpr;

   /**
    * Point where the drag began. updateDrag subtracts it so that dragX and dragY are offsets, and
    * onAnimationUpdate adds the scaled direction back onto it.
    */
   private float touchOffsetX;
   private float touchOffsetY;
   private float dragX;
   private float dragY;
   /**
    * Length and components of the drag vector, captured by animateTo just before an animation
    * starts. animateTo returns early when the length is zero, so onAnimationUpdate never divides
    * by it.
    */
   private float dragLength;
   private float dirX;
   private float dirY;

   /**
    * Starts at -1, so the first setState call with 0, 1 or 2 is never skipped as a repeat.
    */
   private int state;
   /**
    * Item being animated. animateTo sets it before starting DragAnimator, and both animation
    * callbacks rely on it.
    */
   private UnlockItem callback;

   /**
    * Sound paths for states 0, 1 and 2. parseUntilEnd prefixes them with the engine base path and
    * preloads them; each is null when its attribute is missing.
    */
   private String stateUrl0;
   private String stateUrl1;
   private String stateUrl2;

   /**
    * Maps a child tag name to its handler. parseUntilEnd passes over tags that have no entry.
    */
   private HashMap<String, Callback2<XmlPullParser, Void>> parsers;

   public UnlockView(AdLayoutEngine context) {
      this.context = context;
      this.bounds = new RectF();
      this.state = -1;

      registerParsers();
   }

   /**
    * Sets intent from one of two attributes, and the first one wins when it is present. When
    * neither is present, intent is left as the caller set it. A URISyntaxException is printed and
    * also leaves intent unchanged.
    */
   private void parseIntent(XmlPullParser parser) {
      String uriValue = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{40046, 0, 15, 3, 11}));
      if (uriValue != null) {
         try {
            this.intent = (Intent)Intent.parseUri(uriValue, 0).clone();
         } catch (URISyntaxException e) {
            e.printStackTrace();
         }
      } else {
         String intentUri = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{59264, 243, 229, 236, 229, 227, 244, 201, 238, 244, 229, 238, 244}));
         if (intentUri == null) {
            return;
         }

         String separator = decrypt_string.decrypt(new int[]{35657, 106, 0, 39, 61, 44, 39, 61});
         try {
            // The last occurrence of the separator is used, so any earlier occurrences stay inside
            // the first URI.
            int index = intentUri.lastIndexOf(separator);
            if (index < 0) {
               this.intent = (Intent)Intent.parseUri(intentUri, 0).clone();
               return;
            }
            Intent intent0 = Intent.parseUri(intentUri.substring(0, index - 1), 0);
            // An empty result means no activity matches the first URI, so that URI cannot be
            // launched as it stands.
            List<ResolveInfo> list = this.context.context.getPackageManager().queryIntentActivities(intent0, 0);
            if (list.isEmpty()) {
               // no activity handles the first URI, so the part from the separator on is used instead
               intent0 = Intent.parseUri(intentUri.substring(index), 0);
            }
            this.intent = (Intent)intent0.clone();
         } catch (URISyntaxException e) {
            e.printStackTrace();
         }
      }
   }

   /**
    * Builds a fresh Intent for each element of this kind, so a later element replaces an earlier
    * one. parseIntent may replace it entirely; after that, flags and the optional action, data,
    * type and category are layered on, each only when its attribute exists.
    */
   private void parseIntentElement(XmlPullParser parser) {
      this.intent = new Intent();
      this.parseIntent(parser);

      // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
      this.intent.addFlags(270532608);

      String action = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{45992, 201, 203, 220, 193, 199, 198}));
      if (action != null) {
         this.intent.setAction(action);
      }

      String data = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{21073, 36, 35, 56}));
      if (data != null) {
         this.intent.setData(Uri.parse(data));
      }

      String type = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{25143, 67, 78, 71, 82}));
      if (type != null) {
         this.intent.setType(type);
      }

      String category = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{18598, 197, 199, 210, 195, 193, 201, 212, 223}));
      if (category != null) {
         this.intent.addCategory(category);
      }

      String packageAttr = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{4640, 80, 65, 67, 75, 65, 71, 69}));
      String packageName = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8829, 30, 17, 28, 14, 14}));
      // The class name is set only when both attributes are present; a lone value is ignored.
      if (packageAttr != null && packageName != null) {
         this.intent.setClassName(packageAttr, packageName);
      }
   }

   /**
    * A panel that does not reach its end tag is discarded, so setState and updateLayerPositions
    * skip it.
    */
   private void parseLayerB(XmlPullParser parser) {
      this.layerB = new UnlockPanel(this.context);
      if (!this.layerB.parseUntil(parser, decrypt_string.decrypt(new int[]{65371, 21, 52, 41, 54, 58, 55, 8, 47, 58, 47, 62}))) {
         this.layerB = null;
      }

   }

   /**
    * Same rule as the panels: a handle that fails to parse is dropped, and the getters fall back
    * to dragX and dragY.
    */
   private void parseHandle(XmlPullParser parser) {
      this.dragListener = new UnlockHandle(this.context);
      if (!this.dragListener.parse(parser, decrypt_string.decrypt(new int[]{40869, 245, 196, 209, 205}))) {
         this.dragListener = null;
      }

   }

   private void parseLayerC(XmlPullParser parser) {
      this.layerC = new UnlockPanel(this.context);
      if (!this.layerC.parseUntil(parser, decrypt_string.decrypt(new int[]{30737, 65, 99, 116, 98, 98, 116, 117, 66, 101, 112, 101, 116}))) {
         this.layerC = null;
      }

   }

   /**
    * Called once from the constructor, before parseUntilEnd can dispatch. A repeated child tag
    * replaces the earlier object, because each handler assigns a new instance.
    */
   private void registerParsers() {
      this.parsers = new HashMap();

      this.parsers.put(decrypt_string.decrypt(new int[]{47003, 213, 244, 233, 246, 250, 247, 200, 239, 250, 239, 254}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            UnlockView.this.parseLayerB(parser);
            return null;
         }
      });

      this.parsers.put(decrypt_string.decrypt(new int[]{33524, 164, 134, 145, 135, 135, 145, 144, 167, 128, 149, 128, 145}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            UnlockView.this.parseLayerC(parser);
            return null;
         }
      });

      this.parsers.put(decrypt_string.decrypt(new int[]{42778, 72, 127, 123, 121, 114, 127, 126, 73, 110, 123, 110, 127}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            UnlockView.this.parseLayerD(parser);
            return null;
         }
      });

      this.parsers.put(decrypt_string.decrypt(new int[]{1442, 242, 195, 214, 202}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            UnlockView.this.parseHandle(parser);
            return null;
         }
      });

      this.parsers.put(decrypt_string.decrypt(new int[]{54035, 71, 97, 122, 116, 116, 118, 97}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            UnlockView.this.parseCommand(parser);
            return null;
         }
      });

      this.parsers.put(decrypt_string.decrypt(new int[]{21858, 43, 12, 22, 7, 12, 22}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            UnlockView.this.parseIntentElement(parser);
            return null;
         }
      });

   }

   private void parseLayerD(XmlPullParser parser) {
      this.layerD = new UnlockPanel(this.context);
      if (!this.layerD.parseUntil(parser, decrypt_string.decrypt(new int[]{51662, 156, 171, 175, 173, 166, 171, 170, 157, 186, 175, 186, 171}))) {
         this.layerD = null;
      }

   }

   /**
    * The action block is kept only if it parses through to its end tag; launchIntent runs it when
    * non-null.
    */
   private void parseCommand(XmlPullParser parser) {
      this.command = new ActionBlock(this.context);
      if (!this.command.parse(parser, decrypt_string.decrypt(new int[]{3367, 115, 85, 78, 64, 64, 66, 85}))) {
         this.command = null;
      }

   }

   /**
    * Used for any state other than 0, 1 or 2. It calls setShown(true) on each panel that exists.
    */
   private void resetLayers() {
      if (this.layerB != null) {
         this.layerB.setShown(true);
      }

      if (this.layerC != null) {
         this.layerC.setShown(true);
      }

      if (this.layerD != null) {
         this.layerD.setShown(true);
      }

   }

   /**
    * State 0: calls show() on panel B only when it is not already visible, calls setShown(true) on
    * C and D, and plays the first sound.
    */
   private void playBackState() {
      if (this.layerB != null && !this.layerB.isVisible()) {
         this.layerB.show();
      }

      if (this.layerC != null) {
         this.layerC.setShown(true);
      }

      if (this.layerD != null) {
         this.layerD.setShown(true);
      }

      if (this.stateUrl0 != null) {
         this.context.resourceLoader.playSound(this.stateUrl0, 1.0F, false, false);
      }

   }

   /**
    * State 1: panel C is shown, and B and D are set, only when C is not yet visible. The second
    * sound plays on every change into state 1.
    */
   private void playCState() {
      if (this.layerC != null && !this.layerC.isVisible()) {
         this.layerC.show();
         if (this.layerB != null) {
            this.layerB.setShown(true);
         }

         if (this.layerD != null) {
            this.layerD.setShown(true);
         }
      }

      if (this.stateUrl1 != null) {
         this.context.resourceLoader.playSound(this.stateUrl1, 1.0F, false, false);
      }

   }

   private void playDState() {
      if (this.layerD != null && !this.layerD.isVisible()) {
         this.layerD.show();
         if (this.layerB != null) {
            this.layerB.setShown(true);
         }

         if (this.layerC != null) {
            // state still holds the previous value here, because setState assigns it after this
            // method returns. C therefore gets false only on a direct change from state 1 to state
            // 2.
            this.layerC.setShown(this.state == 1 ? false : true);
         }
      }

      if (this.stateUrl2 != null) {
         this.context.resourceLoader.playSound(this.stateUrl2, 1.0F, false, false);
      }

   }

   /**
    * Called by DragAnimator when the run finishes; callback was set by animateTo before the run
    * started.
    */
   @Override
   public void onAnimationEnd() {
      this.callback.reset();
   }

   @Override
   public void onAnimationUpdate(float distance) {
      // Example: with touch offset (100, 200), drag (30, 40) and dragLength 50, a distance of 25
      // gives progress 0.5 and the position (115, 220).
      float progress = distance / this.dragLength;
      float x = this.touchOffsetX + this.dirX * progress;
      float y = this.touchOffsetY + this.dirY * progress;
      this.callback.updateVariables(x, y, true);
   }

   public void setTouchOffset(float offsetX, float offsetY) {
      this.touchOffsetX = offsetX;
      this.touchOffsetY = offsetY;
   }

   /**
    * A duration of -1 snaps the item back to the touch offset and resets it at once. Otherwise the
    * duration is raised to at least 100 and the frame interval to at least 10, and the drag vector
    * is captured. A new DragAnimator then calls back into onAnimationUpdate and onAnimationEnd.
    */
   public void animateTo(float duration, float frameInterval, UnlockItem item, float[] easing) {
      this.context.touchDisabled = true;
      if (duration == -1.0F) {
         item.updateVariables(this.touchOffsetX, this.touchOffsetY, true);
         item.reset();
      } else {
         float clampedDuration = duration;
         if (duration < 100.0F) {
            clampedDuration = 100.0F;
         }

         float clampedInterval = frameInterval;
         if (frameInterval < 10.0F) {
            clampedInterval = 10.0F;
         }

         this.callback = item;
         // Euclidean length of the drag offset; for example, a drag of (30, 40) gives 50.
         this.dragLength = (float)Math.sqrt((double)(this.getDragX() * this.getDragX() + this.getDragY() * this.getDragY()));
         // A zero-length drag has nothing to animate, so the item is reset straight away.
         if (this.dragLength == 0.0F) {
            this.callback.reset();
            return;
         }

         this.dirX = this.getDragX();
         this.dirY = this.getDragY();
         (new DragAnimator()).start(clampedDuration, clampedInterval, this.dragLength, this, easing);
      }

   }

   /**
    * Stores the finger position as an offset from the touch offset and forwards it, with the
    * redraw flag, to the handle if there is one.
    */
   public void updateDrag(float x, float y, boolean redraw) {
      this.dragX = x - this.touchOffsetX;
      this.dragY = y - this.touchOffsetY;
      if (this.dragListener != null) {
         this.dragListener.updateDrag(this.dragX, this.dragY, redraw);
      }

   }

   public void setState(int newState) {
      // Repeating the current state does nothing, so each state's sound plays once per change
      // rather than on every call.
      if (this.state == newState) {
         return;
      } else {
         switch(newState) {
         case 0:
            this.playBackState();
            break;
         case 1:
            this.playCState();
            break;
         case 2:
            this.playDState();
            break;
         default:
            this.resetLayers();
         }

         this.state = newState;
      }
   }

   @Override
   public void onValueChanged(String name, float value) {
      // All four expressions must exist, because parseUntilEnd creates them one at a time with
      // this listener attached. For example, x 10 and width 20 give left 10 and right 30.
      if (this.xExpr != null && this.yExpr != null && this.widthExpr != null && this.heightExpr != null) {
         this.bounds.set(this.xExpr.getValue(), this.yExpr.getValue(), this.xExpr.getValue() + this.widthExpr.getValue(), this.yExpr.getValue() + this.heightExpr.getValue());
      }

   }

   /**
    * Returns true only on reaching an end tag named end; END_DOCUMENT or any thrown error returns
    * false. Only start tags are matched against parsers, so children of unknown elements are still
    * checked, and an inner end tag with the same name stops parsing early.
    */
   public boolean parseUntilEnd(XmlPullParser parser, String end) {
      try {
         this.xExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{6867, 171})), 0.0F, this, true);
         this.yExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{31960, 161})), 0.0F, this, true);
         this.widthExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{24915, 36})), 0.0F, this, true);
         this.heightExpr = new Expression(this.context, null, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{40358, 206})), 0.0F, this, true);
         this.bounds.set(this.xExpr.getValue(), this.yExpr.getValue(), this.xExpr.getValue() + this.widthExpr.getValue(), this.yExpr.getValue() + this.heightExpr.getValue());

         this.stateUrl0 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{42635, 229, 228, 249, 230, 234, 231, 216, 228, 254, 229, 239}));
         if (this.stateUrl0 != null) {
            // Sound paths are relative to the engine basePath. Loading them here lets the state
            // methods play them later without loading first.
            this.stateUrl0 = this.context.basePath + this.stateUrl0;
            this.context.resourceLoader.loadSound(this.stateUrl0);
         }

         this.stateUrl1 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{34997, 197, 199, 208, 198, 198, 208, 209, 230, 218, 192, 219, 209}));
         if (this.stateUrl1 != null) {
            this.stateUrl1 = this.context.basePath + this.stateUrl1;
            this.context.resourceLoader.loadSound(this.stateUrl1);
         }

         this.stateUrl2 = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{61064, 250, 237, 233, 235, 224, 237, 236, 219, 231, 253, 230, 236}));
         if (this.stateUrl2 != null) {
            this.stateUrl2 = this.context.basePath + this.stateUrl2;
            this.context.resourceLoader.loadSound(this.stateUrl2);
         }

         while(true) {
            int eventType = parser.next();
            if (eventType == XmlPullParser.END_DOCUMENT) {
               return false;
            }

            if (eventType == XmlPullParser.START_TAG) {
               Callback2<XmlPullParser, Void> callback = (Callback2)this.parsers.get(parser.getName());
               if (callback != null) {
                  callback.invoke(parser);
               }
            } else if (eventType == XmlPullParser.END_TAG && parser.getName().equals(end)) {
               return true;
            }
         }
      } catch (Throwable e) {
         e.printStackTrace();
         return false;
      }
   }

   /**
    * The x expression plus the current drag offset, which is where the target's origin ends up
    * after the drag.
    */
   public float getEndX() {
      return this.xExpr.getValue() + this.getDragX();
   }

   /**
    * Both the point and the edges are rounded by adding 0.5 and truncating, and the edges count as
    * inside. For example, x 9.6 becomes 10 and left 10.4 becomes 10, so the point is inside.
    * Truncation goes toward zero, so -0.7 becomes 0.
    */
   public boolean isInside(float x, float y) {
      float roundedX = (float)((int)(x + 0.5F));
      float roundedY = (float)((int)(y + 0.5F));
      RectF rect = this.bounds;
      float left = (float)((int)(rect.left + 0.5F));
      float right = (float)((int)(rect.right + 0.5F));
      float top = (float)((int)(rect.top + 0.5F));
      float bottom = (float)((int)(rect.bottom + 0.5F));
      return roundedX >= left && roundedX <= right && roundedY >= top && roundedY <= bottom;
   }

   public float getEndY() {
      return this.yExpr.getValue() + this.getDragY();
   }

   /**
    * With a handle, the offset is the handle's x minus the x expression; without one, it is the
    * last value stored by updateDrag.
    */
   public float getDragX() {
      return this.dragListener != null ? this.dragListener.getX() - this.xExpr.getValue() : this.dragX;
   }

   public float getDragY() {
      return this.dragListener != null ? this.dragListener.getY() - this.yExpr.getValue() : this.dragY;
   }

   public int getState() {
      return this.state;
   }

   /**
    * Passes the current drag offset to each panel that exists.
    */
   public void updateLayerPositions() {
      if (this.layerB != null) {
         this.layerB.onTouch(this.getDragX(), this.getDragY());
      }

      if (this.layerC != null) {
         this.layerC.onTouch(this.getDragX(), this.getDragY());
      }

      if (this.layerD != null) {
         this.layerD.onTouch(this.getDragX(), this.getDragY());
      }

   }

   /**
    * Starting the activity is posted to the main looper, and any exception it throws there is
    * printed. The command runs at once on the calling thread, so it can run before the activity
    * starts.
    */
   public void launchIntent() {
      if (this.intent != null) {
         (new Handler(Looper.getMainLooper())).post(new Runnable() {
            @Override
            public void run() {
               try {
                  UnlockView.this.context.resourceLoader.startActivity(UnlockView.this.intent);
               } catch (Exception e) {
                  e.printStackTrace();
               }

            }
         });
      }

      if (this.command != null) {
         this.command.run();
      }

   }
}
