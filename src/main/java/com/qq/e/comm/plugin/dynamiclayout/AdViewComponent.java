/*
 * Wraps a CountdownBanner as a dynamic-layout component. The framework gets the component from its
 * factory, the component builds its view in createView, and an ad passed through setAttribute is
 * handed to that view. The view passes work back to the component that owns it: drawing goes
 * through the component's canvas decorator, measuring through its ComponentLayout, and visibility
 * and background-colour changes through the component itself. The factory returns null instead of
 * a component when a config value reads 1.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.config3.ConfigStore;
import com.qq.e.comm.plugin.countdown.CountdownBanner;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.expr.AttributeValue;
import com.qq.e.dl.factory.BaseComponentView;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.ComponentHost;
import com.qq.e.dl.factory.container.ComponentLayout;
import com.qq.e.dl.layout.decor.CanvasDecorator;

public class AdViewComponent extends BaseComponentView<AdViewComponent.AdViewComponentView> {

  public AdViewComponent(DlContext context) {
    super(context);
  }

  @Override
  protected boolean setAttribute(String name, AttributeValue value) {
    // The cheap hashCode test runs first, and only a matching hash leads to the full equals check.
    // Every other name falls through to the base class.
    if (name.hashCode() != -1169023802
        || !name.equals(decrypt_string.decrypt(new int[]{9421, 172, 169, 128, 162, 169, 168, 161}))) {
      return super.setAttribute(name, value);
    }
    // The object is cast to AdData2 without a type check, so a value of any other type throws
    // ClassCastException here.
    AdData2 adData = (AdData2) value.objectValue();
    view.setAd(adData);

    return true;
  }

  @Override
  protected AdViewComponentView createView(DlContext context) {
    return new AdViewComponentView(context.getContext());
  }

  static class AdViewComponentView extends CountdownBanner implements ComponentHost<AdViewComponent> {

    protected Component component;

    public AdViewComponentView(Context context) {
      super(context);
    }

    @Override
    public void setOwner(AdViewComponent owner) {
      this.component = owner;
    }

    @Override
    public void draw(Canvas canvas) {
      // component is set by setOwner. Until then it is null, and the view draws with no
      // decoration.
      CanvasDecorator decorator = component == null ? null : component.getDecorator();
      int w = 0;
      int h = 0;
      if (decorator != null) {
        // The same w and h go to both beforeDraw and afterDraw, so both halves of the decoration
        // see one size.
        w = getWidth();
        h = getHeight();
        decorator.beforeDraw(canvas, w, h);
      }
      super.draw(canvas);
      if (decorator != null) {
        decorator.afterDraw(canvas, w, h);
      }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // component is dereferenced here without a null check, so setOwner must run before the view
      // is measured.
      ComponentLayout layout = component.getComponentLayout();
      Pair r = layout.resolveMeasureSpecs(widthMeasureSpec, heightMeasureSpec);
      super.onMeasure((Integer) r.first, (Integer) r.second);

      // A second measure pass runs only when the layout returns remeasure specs. The last
      // super.onMeasure call decides the final size.
      r = layout.resolveRemeasureSpecs(widthMeasureSpec, heightMeasureSpec);
      if (r != null) {
        super.onMeasure((Integer) r.first, (Integer) r.second);
      }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
      if (component != null) {
        component.onVisibilityChanged(changedView, visibility);
      }
    }

    @Override
    public void setBackgroundColor(int color) {
      // The colour is not applied to the view directly. It goes to the component, so setOwner must
      // have run first.
      component.applyBackgroundColor(color);
    }
  }

  public static class AdViewComponentFactory implements Component.ComponentFactory {

    @Override
    public Component createComponent(DlContext context) {
      // Reads an int from ConfigStore with a default of 0. Only the value 1 disables the
      // component, and then the factory returns null.
      boolean disable =
          ConfigStore.getInt(decrypt_string.decrypt(new int[]{36114, 113, 115, 113, 123, 102}),
              decrypt_string.decrypt(new int[]{20710}), 0) == 1;

      return disable ? null : new AdViewComponent(context);
    }
  }
}
