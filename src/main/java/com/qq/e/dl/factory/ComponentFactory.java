/*
 * Builds trees of view components from template nodes. The constructor fills a map from type key
 * to creator. createViewIn looks up each node's type, creates and binds the component, and then
 * recurses into the node's children. createRootView checks the template and wraps the resulting
 * tree in a new ContainerView. It either logs the creation or reports an error and returns null.
 * registerCreator writes to the same map, so callers can add types or override the defaults set in
 * the constructor.
 */
package com.qq.e.dl.factory;

import android.text.TextUtils;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.dynamiclayout.AdConfig;
import com.qq.e.comm.plugin.dynamiclayout.Logger2;
import com.qq.e.dl.DlContext;
import com.qq.e.dl.config.ComponentInfo;
import com.qq.e.dl.config.TemplateNode;
import com.qq.e.dl.layout.container.ComponentContext;
import com.qq.e.dl.layout.container.ContainerView;
import com.qq.e.dl.layout.text.TextViewCreatorImpl;
import com.qq.e.dl.layout.transform.ImageViewCreatorImpl;
import com.qq.e.dl.factory.container.ContainerWidget;
import com.qq.e.dl.layout.widget.ViewAttachment;
import com.qq.e.dl.layout.widget.button.ButtonViewCreatorImpl;
import com.qq.e.dl.layout.widget.group.ContainerViewCreatorImpl;
import com.qq.e.dl.factory.container.recycler.RecyclerComponent;
import com.qq.e.dl.util.ErrorReporter;

import java.util.HashMap;

public class ComponentFactory {
    // Component creators keyed by template node type
    private final HashMap<String, Component.ComponentFactory> creators =
            new HashMap<String, Component.ComponentFactory>();

    /**
     * Makes nine registerCreator calls, each keyed by a string returned from
     * decrypt_string.decrypt. The text, image, button and container creator classes are each
     * registered twice under different keys, and the recycler factory once.
     */
    public ComponentFactory() {
        TextViewCreatorImpl textViewCreator = new TextViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{60010, 45, 46, 62, 46, 38, 62, 15, 18, 30, 60, 3, 15, 29}), textViewCreator);
        ImageViewCreatorImpl imageViewCreator = new ImageViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{19044, 35, 32, 48, 32, 40, 45, 9, 5, 3, 1, 50, 13, 1, 19}), imageViewCreator);
        ButtonViewCreatorImpl buttonViewCreatorImpl = new ButtonViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{32109, 42, 41, 57, 41, 33, 33, 4, 3, 8, 12, 31, 33, 12, 20, 2, 24, 25}), buttonViewCreatorImpl);
        ContainerViewCreatorImpl containerViewCreatorImpl = new ContainerViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{47138, 101, 102, 118, 102, 110, 100, 80, 67, 79, 71, 110, 67, 91, 77, 87, 86}), containerViewCreatorImpl);

        ContainerViewCreatorImpl containerCreator = new ContainerViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{10137, 168}), containerCreator);
        ButtonViewCreatorImpl buttonCreator = new ButtonViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{24953, 75}), buttonCreator);
        TextViewCreatorImpl textCreator = new TextViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{27870, 237}), textCreator);
        ImageViewCreatorImpl imageCreator = new ImageViewCreatorImpl();
        registerCreator(decrypt_string.decrypt(new int[]{64254, 202}), imageCreator);

        RecyclerComponent.Factory recyclerCreator = new RecyclerComponent.Factory();
        registerCreator(decrypt_string.decrypt(new int[]{6224, 101}), recyclerCreator);
    }

    public Component createViewIn(final DlContext data, final ContainerView container,
                                  final TemplateNode node) {
        // A null parent and an index of -1 mark the component as a root.
        return createViewIn(data, container, node, null, -1);
    }

    public Component createViewIn(final DlContext data, final ContainerView container,
                                  final TemplateNode node,
                                  final ContainerWidget parent, final int index) {

        final Component component;
        // An unknown type and a creator that returns null end the same way: this method returns
        // null and builds no children.
        Component.ComponentFactory creator = creators.get(node.type);
        if (creator != null) {
            component = creator.create(data);
        } else {
            component = null;
        }

        if (component == null) {
            return null;
        }

        final boolean hasParent = parent != null;
        // The parent holds the new component only while it is bound; it is removed again after the
        // attachment check.
        if (hasParent) {
            parent.addChild(component);
        }
        // The index is the child's position in the parent node's children array, so a skipped
        // sibling leaves a gap. If child 1 has an unknown type, child 2 still gets index 2.
        component.setIndex(index);
        component.setContainer(container);
        component.bind(node, this);

        View bindedView = component.getView();

        // Only root views get an attachment
        if (!hasParent && bindedView instanceof ViewAttachable) {
            ((ViewAttachable) bindedView).attach(new ViewAttachment(bindedView, data.getAdSource()));
        }

        if (hasParent) {
            parent.removeChild(component);
        }

        // Children are built only for container widgets whose isDrawingEnabled returns false; for
        // any other component, node.children is left alone here.
        if (node.children != null &&
                component instanceof ContainerWidget &&
                !((ContainerWidget) component).isDrawingEnabled()) {

            for (int i = 0; i < node.children.length; i++) {

                createViewIn(data, container, node.children[i], ((ContainerWidget) component), i);
            }
        }

        return component;
    }

    public ComponentContext createRootView(final DlContext dlContext, ComponentInfo template) {
        // TextUtils.isEmpty treats a null name as empty, so a null or empty name also yields null.
        if (template == null || template.node == null || TextUtils.isEmpty(template.name)) {
            return null;
        }

        // The entry and its counter are taken before building, so both later log calls share the
        // same entry.
        final Logger2.LogEntry entry = Logger2.newEntry();
        entry.counter = AdConfig.counter;

        final ContainerView container = new ContainerView(dlContext);
        container.setName(template.node.name);
        Component component = createViewIn(dlContext, container, template.node);

        if (component != null) {
            container.bindComponent(component);
            Logger2.log(2230103, entry, dlContext.getAdSource());
            View rootView = container.getRootView();
            if (rootView != null) {
                // View.post runs the second log later on the view's UI thread, after the current
                // work; nothing is logged there when the root view is null.
                rootView.post(new Runnable() {
                    @Override
                    public void run() {
                        Logger2.log(2230110, entry, dlContext.getAdSource());
                    }
                });
            }
            return container;

        } else {
            // Failure is reported through ErrorReporter and then falls through to the null return.
            ErrorReporter.report(decrypt_string.decrypt(new int[]{56823, 161, 158, 146, 128, 177, 150, 148, 131, 152, 133, 142}), decrypt_string.decrypt(new int[]{57713, 24, 31, 23, 29, 16, 5, 20, 75, 81, 23, 16, 24, 29, 81, 5, 30, 81, 24, 31, 23, 29, 16, 5, 20, 93, 81, 7, 19, 81, 24, 2, 81, 31, 4, 29, 29}));
        }

        return null;
    }

    public void registerCreator(String name, Component.ComponentFactory creator) {
        // HashMap.put replaces any creator already stored under the same name, so the last
        // registration for a key wins.
        creators.put(name, creator);
    }
}
