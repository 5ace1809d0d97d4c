/*
 * An image component for the dynamic layout. setAttribute stores an ad, a layout type and a mute
 * flag, and onBindAd uses them to load the image into a plain ImageView through ImageLoadUtil.
 * When loading goes ahead, onBindAd also makes sure a type-1 component attribute exists and binds
 * the click handler for it. The view ignores its owner.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.ads.comm.plugin.util.ImageLoadUtil;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.event.ComponentAttribute;

import java.util.List;

public class ImageComponent extends BaseComponentView<ImageComponent.ImageComponentView> {

  private AdData2 adItem;

  private boolean muted;

  private int layoutType;

  private ImageComponent(DlContext context) {
    super(context);
  }

  @Override
  protected void onBindAd() {
    super.onBindAd();
    // With no ad set through setAttribute, nothing is loaded and no click is bound.
    if (adItem == null) {
      return;
    }
    // muted forces false. For example, muted=true gives needToLoad=false whatever the ad is, while
    // muted=false leaves the decision to isEligible.
    boolean needToLoad = !muted && ImageLoadUtil.isEligible(adItem);

    // The loader runs in every case and receives needToLoad. Only the click setup below depends on
    // it.
    ImageLoadUtil.loadImageWithMode(view, layoutType, muted, needToLoad);
    if (!needToLoad) {
      return;
    }

    // getAttributes must return a mutable list, because an attribute may be added to it below.
    List<ComponentAttribute> attributes = getAttributes();
    ComponentAttribute existing = null;
    for (ComponentAttribute attribute : attributes) {
      if (attribute.type == 1) {
        existing = attribute;
        break;
      }
    }
    // A type-1 attribute is added and bindClick called only when none exists yet, so repeated
    // binds neither duplicate the attribute nor bind again.
    if (existing == null) {
      attributes.add(
          new ComponentAttribute(
              1, decrypt_string.decrypt(new int[]{30396, 221, 216, 240, 211, 219, 211, 255, 208, 213, 223, 215})));
      bindClick();
    }
  }

  @Override
  protected boolean setAttribute(String name, AttributeValue value) {
    // match the hash first, then confirm with the full name
    int index = -1;
    switch (name.hashCode()) {
      case -1169023802:
        if (name.equals(decrypt_string.decrypt(new int[]{34202, 251, 254, 215, 245, 254, 255, 246}))) {
          index = 0;
        }
        break;
      case -737911981:
        if (name.equals(decrypt_string.decrypt(new int[]{15066, 179, 185, 181, 180, 142, 163, 170, 191}))) {
          index = 1;
        }
        break;
      case 3281:
        if (name.equals(decrypt_string.decrypt(new int[]{50467, 69, 84}))) {
          index = 2;
        }
        break;
      default:
        break;
    }

    switch (index) {
      case 0:
        adItem = (AdData2) value.objectValue();
        break;
      case 1:
        // setAttribute only stores values, so they take effect only if they arrive before onBindAd
        // runs.
        layoutType = value.intValue();
        break;
      case 2:
        // Only the integer 1 sets muted. Any other value, such as 0 or 2, clears it.
        muted = value.intValue() == 1;
        break;
      default:
        return super.setAttribute(name, value);
    }

    return true;
  }

  @Override
  protected ImageComponentView createView(DlContext context) {
    return new ImageComponentView(context.getContext());
  }

  public static class ImageComponentFactory implements Component.ComponentFactory {

    @Override
    public Component createComponent(DlContext context) {
      return new ImageComponent(context);
    }
  }

  static class ImageComponentView extends ImageView implements ComponentHost {

    public ImageComponentView(Context context) {
      super(context);
    }

    @Override
    public void setOwner(Component component) {

    }
  }
}
