/*
 * Builds a horizontal info row of three single-line texts separated by thin vertical bars, ending
 * in an action button, and fills it from an ad. The constructor sets wrap-content size and
 * vertical centering, then setBottomPrivacy creates the children in their fixed order. bind hands
 * the ad to the button and, only for app ads, writes the size, name and version texts; other ads
 * hide the whole row. setTextColor, setTextSize and updateShadows restyle the three texts and the
 * button together, so they rely on the children created by the constructor.
 */
package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.decrypt_string;
import com.vivo.ad.model.AdInfo;
import com.vivo.ad.model.AdItem;
import com.vivo.mobilead.util.AdTypeUtil;
import com.vivo.mobilead.util.ColorUtil;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.DrawableUtil2;

public class AdInfoBarView extends LinearLayout {
   private TextView versionView;
   private TextView sizeView;
   private TextView nameView;
   protected ActionButton actionView;

   public AdInfoBarView(Context context) {
      this(context, (AttributeSet)null);
   }

   public AdInfoBarView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AdInfoBarView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      // -2 is WRAP_CONTENT for both sides, and gravity 16 centers children vertically.
      this.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
      this.setGravity(16);
      this.initLayout();
   }

   private void initLayout() {
      this.setOrientation(0);
      // This first button is replaced when setBottomPrivacy assigns a new one, and only that later
      // one is added to the row.
      this.actionView = new ActionButton(this.getContext());
      this.setBottomPrivacy(this.getContext());
   }

   private void setBottomPrivacy(Context context) {
      // Weight 1 lets the name take leftover width, while setMaxEms(6) and the end ellipsis cap
      // long names.
      LayoutParams nameParams = new LayoutParams(-2, -2, 1.0F);
      this.nameView = new TextView(this.getContext());
      String textColorString = decrypt_string.decrypt(new int[]{55187, 176, 170, 170, 170, 170, 170, 170});
      int nameColor = ColorUtil.parseColor(textColorString);
      this.nameView.setTextColor(nameColor);
      TextView nameText = this.nameView;
      // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the 9 is in dp.
      byte unitDip = 1;
      nameText.setTextSize(unitDip, 9.0F);
      this.nameView.setEllipsize(TextUtils.TruncateAt.END);
      this.nameView.setMaxEms(6);
      this.nameView.setSingleLine();
      TextView nameLayoutTarget = this.nameView;
      nameLayoutTarget.setLayoutParams(nameParams);
      this.addView(this.nameView);
      View firstDivider = new View(context);
      // Each divider is a 1 by 8 dp bar with 4 dp on each side, centered vertically.
      LayoutParams firstDividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
      firstDividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
      firstDividerParams.rightMargin = DensityUtils.dip2px(context, 4.0F);
      firstDividerParams.gravity = 16;
      String dividerColorString = decrypt_string.decrypt(new int[]{6125, 206, 174, 174, 174, 174, 174, 174});
      int firstDividerColor = Color.parseColor(dividerColorString);
      firstDivider.setBackgroundColor(firstDividerColor);
      this.addView(firstDivider, firstDividerParams);
      this.versionView = new TextView(context);
      int versionColor = ColorUtil.parseColor(textColorString);
      this.versionView.setTextColor(versionColor);
      TextView versionText = this.versionView;
      versionText.setTextSize(unitDip, 9.0F);
      // Version and size texts are single line with their own em caps, 7 and 5, but without the
      // name's ellipsis.
      this.versionView.setMaxEms(7);
      this.versionView.setSingleLine();
      TextView versionChild = this.versionView;
      this.addView(versionChild);
      View secondDivider = new View(context);
      LayoutParams secondDividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
      secondDividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
      secondDividerParams.rightMargin = DensityUtils.dip2px(context, 4.0F);
      secondDividerParams.gravity = 16;
      int secondDividerColor = Color.parseColor(dividerColorString);
      secondDivider.setBackgroundColor(secondDividerColor);
      this.addView(secondDivider, secondDividerParams);
      this.sizeView = new TextView(context);
      int sizeColor = ColorUtil.parseColor(textColorString);
      this.sizeView.setTextColor(sizeColor);
      TextView sizeText = this.sizeView;
      sizeText.setTextSize(unitDip, 9.0F);
      this.sizeView.setMaxEms(5);
      this.sizeView.setSingleLine();
      TextView sizeChild = this.sizeView;
      this.addView(sizeChild);
      View thirdDivider = new View(context);
      LayoutParams thirdDividerParams = new LayoutParams(DensityUtils.dip2px(context, 1.0F), DensityUtils.dip2px(context, 8.0F));
      thirdDividerParams.leftMargin = DensityUtils.dip2px(context, 4.0F);
      // Only a left margin here, so the button follows the last bar directly.
      thirdDividerParams.gravity = 16;
      int thirdDividerColor = Color.parseColor(dividerColorString);
      thirdDivider.setBackgroundColor(thirdDividerColor);
      this.addView(thirdDivider, thirdDividerParams);
      this.actionView = new ActionButton(this.getContext());
      ActionButton styledButton = this.actionView;
      int buttonColor = Color.parseColor(textColorString);
      byte buttonTextSize = 9;
      // The button uses the same color string as the texts, with size 9.
      styledButton.setTextStyle(buttonColor, buttonTextSize);
      ActionButton idButton = this.actionView;
      int buttonId = DrawableUtil2.generateViewId();
      idButton.setId(buttonId);
      ActionButton addedButton = this.actionView;
      this.addView(addedButton);
   }

   /**
    * Gives the button and the three texts the same drop shadow: radius 1 dp, no horizontal shift,
    * 1 dp down, and one color parsed for each view from the same string.
    */
   public void updateShadows() {
      ActionButton button = this.actionView;
      Context buttonRadiusContext = this.getContext();
      byte oneDp = 1;
      float buttonRadius = (float)DensityUtils.dp2px(buttonRadiusContext, (float)oneDp);
      Context buttonOffsetContext = this.getContext();
      float buttonOffset = (float)DensityUtils.dp2px(buttonOffsetContext, (float)oneDp);
      String shadowColorString = decrypt_string.decrypt(new int[]{6339, 224, 129, 240, 247, 135, 247, 135, 247, 135});
      int buttonShadowColor = Color.parseColor(shadowColorString);
      button.setShadow(buttonRadius, 0.0F, buttonOffset, buttonShadowColor);
      TextView name = this.nameView;
      Context nameRadiusContext = this.getContext();
      float nameRadius = (float)DensityUtils.dp2px(nameRadiusContext, (float)oneDp);
      Context nameOffsetContext = this.getContext();
      float nameOffset = (float)DensityUtils.dp2px(nameOffsetContext, (float)oneDp);
      int nameShadowColor = Color.parseColor(shadowColorString);
      name.setShadowLayer(nameRadius, 0.0F, nameOffset, nameShadowColor);
      TextView version = this.versionView;
      Context versionRadiusContext = this.getContext();
      float versionRadius = (float)DensityUtils.dp2px(versionRadiusContext, (float)oneDp);
      Context versionOffsetContext = this.getContext();
      float versionOffset = (float)DensityUtils.dp2px(versionOffsetContext, (float)oneDp);
      int versionShadowColor = Color.parseColor(shadowColorString);
      version.setShadowLayer(versionRadius, 0.0F, versionOffset, versionShadowColor);
      TextView size = this.sizeView;
      Context sizeRadiusContext = this.getContext();
      float sizeRadius = (float)DensityUtils.dp2px(sizeRadiusContext, (float)oneDp);
      Context sizeOffsetContext = this.getContext();
      float sizeOffset = (float)DensityUtils.dp2px(sizeOffsetContext, (float)oneDp);
      int sizeShadowColor = Color.parseColor(shadowColorString);
      size.setShadowLayer(sizeRadius, 0.0F, sizeOffset, sizeShadowColor);
   }

   @Override
   protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Measures exactly as LinearLayout does; nothing is adjusted after super.
      super.onMeasure(widthMeasureSpec, heightMeasureSpec);
   }

   /**
    * Applies one color to all four children, overriding the colors set at construction.
    */
   public void setTextColor(int color) {
      this.nameView.setTextColor(color);
      this.versionView.setTextColor(color);
      this.sizeView.setTextColor(color);
      this.actionView.setTextColor(color);
   }

   public void setTextSize(float size) {
      TextView name = this.nameView;
      byte unitDip = 1;
      name.setTextSize(unitDip, size);
      this.versionView.setTextSize(unitDip, size);
      this.sizeView.setTextSize(unitDip, size);
      // The button takes the size without a unit argument, while the texts are set in dp.
      this.actionView.setTextSize(size);
   }

   public void bind(AdInfo info, String source) {
      // The button is bound before the app check, so it receives every ad even when the row is
      // then hidden.
      this.actionView.bind(info, source);
      if (AdTypeUtil.isAppAd(info)) {
         AdItem item = info.getAdItem();
         // 0 is VISIBLE and the 8 below is GONE, so non-app ads take no space in the layout.
         this.setVisibility(0);
         // shown in units of 1024, at least 1
         int sizeInKb = (int)(item.getTimestamp() / 1024L);
         // Integer division truncates: 512 gives 0, which is raised to 1, and 5,242,880 gives
         // 5120.
         if (sizeInKb <= 0) {
            sizeInKb = 1;
         }

         TextView size = this.sizeView;
         String sizeUnit = decrypt_string.decrypt(new int[]{41695, 146});
         // The number is followed directly by a decoded unit string, with no space.
         String sizeText = sizeInKb + sizeUnit;
         size.setText(sizeText);
         TextView name = this.nameView;
         String nameText = item.getInstallUrl();
         name.setText(nameText);
         TextView version = this.versionView;
         String versionPrefix = decrypt_string.decrypt(new int[]{51829, 85, 35});
         // The version text is a decoded prefix joined to the item's extra info.
         String versionText = versionPrefix + item.getExtraInfo();
         version.setText(versionText);
      } else {
         this.setVisibility(8);
      }

   }
}
