/*
 * Builds a panel of child views from XML and then shows or hides them as a set. registerHandlers
 * maps tag names to parse methods; parseUntil sends each start tag to its handler until the given
 * end tag. Each parsed child is attached to parentGroup when one is set, or otherwise added to the
 * root view, and is recorded in children for onTouch, setShown and show. setParentGroup therefore
 * has to be called before parseUntil for the group to apply.
 */
package com.zk.adengine.lk_unlock;

import com.common.decrypt_string;
import com.zk.adengine.lk_command.ActionBlock;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_sdk.interfaces.AnimationTarget;
import com.zk.adengine.lk_sdk.interfaces.Callback2;
import com.zk.adengine.lk_view.ButtonView;
import com.zk.adengine.lk_view.GestureLayout;
import com.zk.adengine.lk_view.HostView;
import com.zk.adengine.lk_view.ImageItem;
import com.zk.adengine.lk_view.LayerGroup;
import com.zk.adengine.lk_view.NumberView;

import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

public class UnlockPanel {
   private boolean visible;
   private ActionBlock command;
   /**
    * Tag name to parse method; filled once in the constructor and only read by parseUntil.
    */
   private HashMap<String, Callback2<XmlPullParser, Void>> handlers;

   private AdLayoutEngine engine;
   protected LayerGroup parentGroup;
   private GestureLayout viewManager;
   private ArrayList<AnimationTarget> children;
   public UnlockPanel(AdLayoutEngine engine) {
      this.engine = engine;
      this.viewManager = engine.rootView;
      this.children = new ArrayList<>();
      this.registerHandlers();
   }

   private void registerHandlers() {
      this.handlers = new HashMap<>();
      // Each handler builds one child from the current start tag, passing the matching end tag
      // name to its parse method.
      this.handlers.put(decrypt_string.decrypt(new int[]{8317, 52, 16, 28, 26, 24}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            parseLabel(parser);
            return null;
         }
      });
      this.handlers.put(decrypt_string.decrypt(new int[]{4401, 119, 67, 80, 92, 84}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            parseButton(parser);
            return null;
         }
      });
      this.handlers.put(decrypt_string.decrypt(new int[]{20729, 173, 156, 129, 141}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            parseSprite(parser);
            return null;
         }
      });
      this.handlers.put(decrypt_string.decrypt(new int[]{62980, 77, 105, 101, 99, 97, 74, 113, 105, 102, 97, 118}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            parseImage(parser);
            return null;
         }
      });
      this.handlers.put(decrypt_string.decrypt(new int[]{13841, 86, 99, 126, 100, 97}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            parseGroup(parser);
            return null;
         }
      });
      this.handlers.put(decrypt_string.decrypt(new int[]{28678, 82, 116, 111, 97, 97, 99, 116}), new Callback2<XmlPullParser, Void>() {
         @Override
         public Void invoke(XmlPullParser parser) {
            parseCommands(parser);
            return null;
         }
      });
   }

   private void parseButton(XmlPullParser parser) {
      ButtonView button = new ButtonView(this.engine);
      // A child is attached and recorded only if its own parse succeeds; a failed child is
      // dropped.
      if (button.parse(parser, decrypt_string.decrypt(new int[]{49463, 113, 69, 86, 90, 82}))) {
         if (this.parentGroup != null) {
            button.setParentGroup(this.parentGroup);
         } else {
            this.viewManager.addComponent((AnimationTarget) button);
         }

         this.children.add(button);
      }

   }

   private void parseGroup(XmlPullParser parser) {
      LayerGroup group = new LayerGroup(this.engine);
      if (group.parseElement(parser, decrypt_string.decrypt(new int[]{32107, 44, 25, 4, 30, 27}))) {
         if (this.parentGroup != null) {
            group.setParentGroup(this.parentGroup);
         } else {
            this.viewManager.addComponent(group);
         }

         this.children.add(group);
      }

   }

   private void parseLabel(XmlPullParser parser) {
      HostView label = new HostView(this.engine);
      if (label.parse(parser, decrypt_string.decrypt(new int[]{59314, 251, 223, 211, 213, 215}))) {
         if (this.parentGroup != null) {
            label.setParentGroup(this.parentGroup);
         } else {
            this.viewManager.addComponent((AnimationTarget) label);
         }

         this.children.add(label);
      }

   }

   private void parseImage(XmlPullParser parser) {
      NumberView image = new NumberView(this.engine);
      if (image.parse(parser, decrypt_string.decrypt(new int[]{56213, 220, 248, 244, 242, 240, 219, 224, 248, 247, 240, 231}))) {
         if (this.parentGroup != null) {
            image.setParentGroup(this.parentGroup);
         } else {
            this.viewManager.addComponent((AnimationTarget) image);
         }

         this.children.add(image);
      }

   }

   private void parseSprite(XmlPullParser parser) {
      ImageItem sprite = new ImageItem(this.engine);
      if (sprite.parse(parser, decrypt_string.decrypt(new int[]{2581, 65, 112, 109, 97}))) {
         if (this.parentGroup != null) {
            sprite.setParentGroup(this.parentGroup);
         } else {
            this.viewManager.addComponent((AnimationTarget) sprite);
         }

         this.children.add(sprite);
      }

   }

   private void parseCommands(XmlPullParser parser) {
      // Only the last command block is kept; a failed parse sets it to null, discarding any
      // earlier block as well.
      this.command = new ActionBlock(this.engine);
      if (!this.command.parse(parser, decrypt_string.decrypt(new int[]{32255, 171, 141, 150, 152, 152, 154, 141}))) {
         this.command = null;
      }

   }

   public void onTouch(float x, float y) {
      for (AnimationTarget child : this.children) {
         // Applies the same extra translation to every child.
         child.setExtraTranslation(x, y);
      }

   }

   public void setParentGroup(LayerGroup parentGroup) {
      this.parentGroup = parentGroup;
   }

   /**
    * The flag only chooses between resuming and stopping animations; in both cases each child is
    * made inactive and invisible, and visible becomes false.
    */
   public void setShown(boolean shown) {
      for (AnimationTarget child : this.children) {
         if (shown) {
            child.resumeAnimations();
         } else {
            child.stopAnimations();
         }
         child.setActive(0.0F);
         child.setVisibility(0.0F);
      }

      this.visible = false;
   }

   public boolean parseUntil(XmlPullParser parser, String endTag) {
      try {
         // Unregistered tags are skipped but the loop keeps reading inside them, so registered
         // tags nested in them are still dispatched. Returns true at the endTag end tag, false at
         // document end or on any exception.
         while (true) {
            int event = parser.next();
            if (event == 1) {
               return false;
            }

            if (event != 2) {
               if (event != 3 || !parser.getName().equals(endTag)) {
                  continue;
               }

               return true;
            }

            Callback2<XmlPullParser, Void> handler = this.handlers.get(parser.getName());
            if (handler != null) {
               handler.invoke(parser);
            }
         }
      } catch (Throwable error) {
         error.printStackTrace();
         return false;
      }
   }

   public boolean isVisible() {
      return visible;
   }

   /**
    * Activates and shows every child and starts its animations, then runs the command block if one
    * parsed.
    */
   public void show() {
      for (AnimationTarget child : this.children) {
         child.setActive(1.0F);
         child.setVisibility(1.0F);
         child.startAnimations();
      }

      if (this.command != null) {
         this.command.run();
      }

      this.visible = true;
   }
}
