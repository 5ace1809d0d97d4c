/*
 * Shows a small tag with an optional icon, a short title and an arrow, and opens a feedback dialog
 * when tapped. bind stores the ad, its id and the caller's dialog listeners, then loadIcon takes
 * the icon from the file cache or loads it asynchronously. Both routes end in updateContent, which
 * rebuilds the title and the arrow. The dialog is given wrapper listeners that keep the showing
 * flag in step and forward to the caller's listeners. Once the dialog reports feedback, tagClicked
 * stays true and later taps show only a toast.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.common.decrypt_string;
import com.vivo.ad.feedback.FeedbackDialog;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.cache3.FileCacheManager;
import com.vivo.mobilead.dialog.ClickListener;
import com.vivo.mobilead.model.VivoAdError;
import com.vivo.mobilead.unified.base.util.ActivityUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;
import com.vivo.mobilead.util.image.ImageLoader2;
import com.vivo.mobilead.util.image.loader.callback.ImageLoadCallback;

public class AdTagView extends LinearLayout {
   private String adId;
   /**
    * Background and text colors are fixed per instance at construction from decoded color strings.
    */
   private final int backgroundColor;
   private DialogInterface.OnDismissListener dismissListener;
   private FeedbackDialog.FeedbackCallback dialogCallback;
   private boolean tagClicked;
   private final int textColor;
   private TextView titleView;
   /**
    * True between the dialog's show and dismiss callbacks.
    */
   private boolean showing;
   private DialogInterface.OnShowListener showListener;
   private View.OnClickListener clickListener;
   private AdInfo adModel;
   private DialogInterface.OnShowListener onShowHandler;
   private DialogInterface.OnDismissListener onDismissHandler;
   private ImageView iconView;
   private ImageView arrowView;

   public AdTagView(Context context) {
      super(context);
      this.backgroundColor = Color.parseColor(decrypt_string.decrypt(new int[]{19962, 217, 200, 204, 202, 202, 202, 202, 202, 202}));
      this.textColor = Color.parseColor(decrypt_string.decrypt(new int[]{3035, 248, 189, 189, 189, 189, 189, 189}));
      this.tagClicked = false;
      // Listeners are created before initViews, since initViews registers clickListener and would
      // otherwise register null.
      this.clickListener = new ClickListener() {
         @Override
         public void onViewClick(View view) {
            // once feedback was given only a toast is shown
            if (AdTagView.this.tagClicked) {
               AdTagView.this.showToast();
            } else {
               // The dialog is built on the activity context found from the view's context, with
               // the stored id as title and the wrapper listeners, so the caller's listeners are
               // reached only through them.
               Context dialogContext = ActivityUtils.getActivityContext(AdTagView.this.getContext());
               new FeedbackDialog.Builder(dialogContext).setTitle(AdTagView.this.adId).setAdData(AdTagView.this.adModel).setOnDismissListener(AdTagView.this.onDismissHandler).setOnShowListener(AdTagView.this.onShowHandler).setCallback(AdTagView.this.dialogCallback).show2();
            }

         }
      };
      this.onShowHandler = new DialogInterface.OnShowListener() {
         @Override
         public void onShow(DialogInterface dialog) {
            AdTagView.this.showing = true;
            if (AdTagView.this.showListener != null) {
               AdTagView.this.showListener.onShow(dialog);
            }

         }
      };
      this.onDismissHandler = new DialogInterface.OnDismissListener() {
         @Override
         public void onDismiss(DialogInterface dialog) {
            AdTagView.this.showing = false;
            if (AdTagView.this.dismissListener != null) {
               AdTagView.this.dismissListener.onDismiss(dialog);
            }

         }
      };
      this.dialogCallback = new FeedbackDialog.FeedbackCallback() {
         @Override
         public void onFeedback(String message) {
            // Any feedback result, whatever the message, switches later taps to the toast.
            AdTagView.this.tagClicked = true;
         }
      };
      this.initViews();
   }

   public void setTagBackground(GradientDrawable drawable) {
      this.setBackground(drawable);
   }

   private void showToast() {
      // Duration 0 is LENGTH_SHORT and gravity 17 centers the toast on screen.
      Toast toast = Toast.makeText(this.getContext(), decrypt_string.decrypt(new int[]{26321, 67534, 125683, 67193, 69717, 79132, 130905, 104925, 79132, 130905, 80675, 75995, 66676}), 0);
      toast.setGravity(17, 0, 0);
      toast.show();
   }

   private void initViews() {
      this.setTag(decrypt_string.decrypt(new int[]{26263, 241, 242, 242, 243, 245, 246, 244, 252}));
      this.setOrientation(0);
      this.setGravity(16);
      int horizontalPadding = DensityUtils.dp2px(this.getContext(), 4.0F);
      int verticalPadding = DensityUtils.dp2px(this.getContext(), 2.0F);
      this.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
      this.titleView = new TextView(this.getContext());
      this.titleView.setMaxLines(1);
      this.titleView.setTextSize(1, 10.0F);
      this.titleView.setTextColor(this.textColor);
      this.addView(this.titleView, new LayoutParams(-2, -2));
      this.arrowView = new ImageView(this.getContext());
      // The arrow starts hidden; updateContent shows it only when the ad has feedback entries.
      this.arrowView.setVisibility(8);
      this.arrowView.setScaleType(ImageView.ScaleType.FIT_XY);
      Drawable arrowDrawable = DrawableUtil.loadDrawable(this.getContext(), decrypt_string.decrypt(new int[]{31211, 157, 130, 157, 132, 180, 134, 132, 143, 158, 135, 142, 180, 141, 142, 142, 143, 137, 138, 136, 128, 180, 138, 153, 153, 132, 156, 180, 143, 132, 156, 133, 197, 155, 133, 140}));
      this.arrowView.setImageDrawable(arrowDrawable);
      LayoutParams arrowParams = new LayoutParams(DensityUtils.dp2px(this.getContext(), 6.5F), DensityUtils.dp2px(this.getContext(), 3.73F));
      arrowParams.leftMargin = DensityUtils.dip2px(this.getContext(), 2.0F);
      this.addView(this.arrowView, arrowParams);
      this.setOnClickListener(this.clickListener);
      // Null radii give a plain colored background; setCornerBackground can be called again with
      // radii, or setTagBackground can replace it.
      this.setCornerBackground(this.backgroundColor, (float[])null);
   }

   private void loadIcon() {
      // Without a bound ad nothing is loaded and the title keeps its current text.
      if (this.adModel != null) {
         AdInfo info = this.adModel;
         String iconUrl = info.getIconUrl();
         Bitmap cached = FileCacheManager.getInstance().getBitmap(iconUrl);
         // A cache miss starts an asynchronous load; success passes the bitmap and failure passes
         // null, so the tag still shows text.
         if (cached == null) {
            iconUrl = info.getIconUrl();
            ImageLoadCallback callback = new ImageLoadCallback() {
               @Override
               public void onSuccess(String url, Bitmap bitmap) {
                  // The callback reads adModel when it runs, so if bind set a newer ad meanwhile,
                  // that ad's prefix and text are shown with this bitmap.
                  AdTagView.this.updateView(bitmap, AdTagView.this.adModel.getTagPrefix(), AdTagView.this.adModel.getTagText());
               }

               @Override
               public void onFailed(VivoAdError error) {
                  AdTagView.this.updateView((Bitmap)null, AdTagView.this.adModel.getTagPrefix(), AdTagView.this.adModel.getTagText());
               }
            };
            ImageLoader2.getInstance().load(iconUrl, callback);
         } else {
            // A cached bitmap updates the view right away, inside the bind call.
            this.updateView(cached, info.getTagPrefix(), info.getTagText());
         }
      }
   }

   public void updateView(Bitmap bitmap, String prefix, String text) {
      this.updateContent(bitmap, prefix, text);
   }

   public void bind(AdInfo info, String adId, DialogInterface.OnShowListener showListener, DialogInterface.OnDismissListener dismissListener) {
      // A null ad is ignored and leaves the earlier ad, id and listeners in place.
      if (info != null) {
         this.showListener = showListener;
         this.dismissListener = dismissListener;
         this.adId = adId;
         this.adModel = info;
         this.loadIcon();
      }
   }

   public void updateContent(Bitmap bitmap, String prefix, String text) {
      // A null text is replaced by a decoded default so the concatenation and length check below
      // have a string.
      if (text == null) {
         text = decrypt_string.decrypt(new int[]{39003});
      }

      int iconSize;
      String title;
      if (bitmap != null) {
         // The icon view is created once, on the first bitmap, and inserted at index 0 so it sits
         // before the title; later calls reuse it.
         if (this.iconView == null) {
            iconSize = DensityUtils.dp2px(this.getContext(), 11.0F);
            this.iconView = new ImageView(this.getContext());
            this.iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            LayoutParams iconParams = new LayoutParams(iconSize, iconSize);
            iconParams.rightMargin = DensityUtils.dp2px(this.getContext(), 3.0F);
            this.addView(this.iconView, 0, iconParams);
         }

         this.iconView.setImageBitmap(bitmap);
         this.iconView.setVisibility(0);
         title = text;
      } else {
         // without an icon the prefix is shown as text
         if (!TextUtils.isEmpty(prefix)) {
            text = prefix + text;
         }

         if (this.iconView != null) {
            this.iconView.setVisibility(8);
         }

         title = text;
      }

      // Titles over 10 characters keep their first 10 and get a decoded suffix, so a 13-character
      // text shows 10 characters plus that suffix.
      if (title.length() > 10) {
         title = text.substring(0, 10) + decrypt_string.decrypt(new int[]{4740, 170, 170, 170});
      }

      this.titleView.setText(title);
      // The arrow shows only when the bound ad has a non-empty feedback list; with no ad bound it
      // stays hidden.
      if (this.adModel != null && this.adModel.getFeedbackList() != null && this.adModel.getFeedbackList().size() > 0) {
         this.arrowView.setVisibility(0);
      } else {
         this.arrowView.setVisibility(8);
      }

   }

   public void setCornerBackground(int color, float[] radii) {
      GradientDrawable drawable = new GradientDrawable();
      drawable.setColor(color);
      drawable.setCornerRadii(radii);
      this.setBackground(drawable);
   }
}
