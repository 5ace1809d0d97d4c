package com.vivo.advv.vaf.framework;

import android.view.View;
import android.view.ViewGroup;

import com.vivo.advv.vaf.virtualview.core.Layout;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;

import org.json.JSONObject;

/** Builds containers from the loaded templates. */
public class ContainerService {
    private final VafContext context;

    ContainerService(VafContext context) {
        this.context = context;
    }

    /**
     * A new container showing the named template at scale, or null when no such template is
     * loaded. createParam gives the container the root's layout size.
     */
    public View getContainer(String name, boolean createParam, float scale) {
        JSONObject template = context.getViewManager().getTemplate(name);
        if (template == null) {
            return null;
        }
        ViewBase root = context.getViewManager().getViewFactory().build(template, context, new ViewCache());
        finish(root, scale);
        Container container = new Container(context.forViewConstruction(), root);
        if (createParam) {
            Layout.Params params = root.getComLayoutParams();
            container.setLayoutParams(new ViewGroup.LayoutParams(
                    params.mLayoutWidth < 0 ? params.mLayoutWidth : (int) (params.mLayoutWidth * scale),
                    params.mLayoutHeight < 0 ? params.mLayoutHeight : (int) (params.mLayoutHeight * scale)));
        }
        return container;
    }

    private static void finish(ViewBase view, float scale) {
        view.onParseValueFinished(scale);
        if (view instanceof Layout) {
            for (ViewBase child : ((Layout) view).getSubViews()) {
                finish(child, scale);
            }
        }
    }
}
