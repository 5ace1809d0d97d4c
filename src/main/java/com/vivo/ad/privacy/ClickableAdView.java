/*
 * Turns a tap on this view into an AdClickInfo and passes it to a registered ad widget listener.
 * The constructor registers the view as its own click listener. onClick combines the inherited
 * down and up coordinates with the jump type and area that NativeManager reports for the view.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.common.decrypt_string;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod.ClickConfig;
import com.vivo.mobilead.nnative.NativeManager;
import com.vivo.mobilead.nnative.viewcallback.S8View;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;
import com.vivo.mobilead.widget.BaseClickView;

public class ClickableAdView extends BaseClickView implements View.OnClickListener, S8View {
   private AdWidgetClickListener clickListener;
   private String textValue;
   private String secondaryText;
   private String tertiaryText;

   public ClickableAdView(Context context) {
      this(context, (AttributeSet)null);
   }

   public ClickableAdView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public ClickableAdView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.textValue = decrypt_string.decrypt(new int[]{8692, 197});
      this.secondaryText = decrypt_string.decrypt(new int[]{57607, 52});
      this.tertiaryText = decrypt_string.decrypt(new int[]{48096, 213});
      this.setOnClickListener(this);
   }

   @Override
   public void onClick(View view) {
      AdClickInfo clickInfo = new AdClickInfo();
      // Any exception while building is swallowed, and the listener then gets the empty
      // AdClickInfo created above.
      try {
         clickInfo = AdClickInfo.create(this.downX, this.downY, this.upX, this.upY, false, ((ClickConfig)null).source).setJumpType(NativeManager.getInstance().handlerJump(view)).setArea(NativeManager.getInstance().getArea(view));
      } catch (Exception e) {
      }

      // With no listener set, the click info is built and then dropped.
      if (this.clickListener != null) {
         this.clickListener.onClick(view, clickInfo);
      }

   }

   /**
    * Passing null stops taps from being forwarded.
    */
   public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
      this.clickListener = listener;
   }
}
