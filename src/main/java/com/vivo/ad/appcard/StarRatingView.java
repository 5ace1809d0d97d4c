/*
 * Shows a rating as a horizontal row of star images. init loads three bitmaps and takes the star
 * size from the first one. It then sets five stars with a rating of five and builds one ImageView
 * per star through addStars. setRating clamps the value and rebuilds every child. setStarSize and
 * setFirstNoMargin only change fields, so existing stars keep their old size and margins until the
 * next setRating rebuilds them.
 */
package com.vivo.ad.appcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.common.decrypt_string;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil;

public class StarRatingView extends LinearLayout {
   private Bitmap emptyStar;
   private Bitmap fullStar;
   private Bitmap halfStar;
   private int starWidth;
   private int starHeight;
   private int starCount;
   private int starSpacing;
   private boolean firstNoMargin = false;
   private float rating;

   public StarRatingView(Context context) {
      this(context, null);
   }

   private void init(Context context) {
      this.setOrientation(0);
      this.emptyStar = DrawableUtil.loadBitmap(context, decrypt_string.decrypt(new int[]{25423, 57, 38, 57, 32, 16, 34, 32, 43, 58, 35, 42, 16, 45, 38, 53, 16, 58, 38, 16, 61, 46, 59, 38, 33, 40, 16, 33, 32, 34, 46, 35, 97, 63, 33, 40}));
      this.fullStar = DrawableUtil.loadBitmap(context, decrypt_string.decrypt(new int[]{39039, 9, 22, 9, 16, 32, 18, 16, 27, 10, 19, 26, 32, 29, 22, 5, 32, 10, 22, 32, 13, 30, 11, 22, 17, 24, 32, 15, 13, 26, 12, 12, 81, 15, 17, 24}));
      this.halfStar = DrawableUtil.loadBitmap(context, decrypt_string.decrypt(new int[]{40795, 45, 50, 45, 52, 4, 54, 52, 63, 46, 55, 62, 4, 57, 50, 33, 4, 46, 50, 4, 41, 58, 47, 50, 53, 60, 4, 51, 58, 55, 61, 117, 43, 53, 60}));
      // The empty bitmap's pixel size is the default box for every star until setStarSize
      // overrides it.
      this.starWidth = this.emptyStar.getWidth();
      this.starHeight = this.emptyStar.getHeight();
      this.starCount = 5;
      this.rating = (float)this.starCount;
      this.starSpacing = DensityUtils.dip2px(context, 3.0F);
      this.addStars(this.getContext());
   }

   public void setStarSize(int width, int height) {
      // A non-positive width or height leaves the size unchanged; accepted values are in dp and
      // are converted to pixels.
      if (width > 0 && height > 0) {
         this.starWidth = DensityUtils.dip2px(this.getContext(), (float)width);
         this.starHeight = DensityUtils.dip2px(this.getContext(), (float)height);
      }

      this.requestLayout();
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
      // Width ignores the parent's spec: with starWidth 20 and starSpacing 6 it is (20+6)*5+10-6 =
      // 134 pixels, and the height is one star high.
      int count = this.starCount;
      // all stars plus the gaps between them and a small extra width
      this.setMeasuredDimension((this.starWidth + this.starSpacing) * count + 10 - this.starSpacing, this.starHeight);
   }

   public void setFirstNoMargin(boolean firstNoMargin) {
      this.firstNoMargin = firstNoMargin;
   }

   public void setRating(float value) {
      // With five stars, 3.2 is raised to 4.0 and 7 is lowered to 5.0.
      float maxRating = (float)this.starCount;
      // the shown rating is kept between 4 and the number of stars
      if (value > maxRating) {
         value = maxRating;
      } else if (value < 4.0F) {
         value = 4.0F;
      }

      this.rating = value;
      // Children are removed before addStars so the rebuild replaces the current stars instead of
      // appending a second row.
      this.removeAllViews();
      this.addStars(this.getContext());
   }

   public StarRatingView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public StarRatingView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.init(context);
   }

   private void addStars(Context context) {
      for(int index = 0; index < this.starCount; ++index) {
         ImageView starView = new ImageView(context);
         LayoutParams params = new LayoutParams(this.starWidth, this.starHeight);
         // When firstNoMargin is false, every star gets the left gap, the first one too.
         if (!this.firstNoMargin || index > 0) {
            params.leftMargin = this.starSpacing;
         }

         float currentRating = this.rating;
         float position = (float)index;
         // a fraction between 0.3 and 0.7 of a star is shown as half a star
         if (currentRating > (float)(index + 1)) {
            starView.setImageBitmap(this.fullStar);
         } else if (currentRating < 0.3F + position) {
            starView.setImageBitmap(this.emptyStar);
         } else if (currentRating >= 0.3F + position && currentRating <= position + 0.7F) {
            starView.setImageBitmap(this.halfStar);
         } else {
            starView.setImageBitmap(this.fullStar);
         }

         this.addView(starView, params);
      }

   }
}
