/*
 * RecyclerView adapter that turns template nodes into item components for a RecyclerComponent. In
 * circular mode a JSONArray supplies the items, and an int field of each element picks the
 * template. Otherwise each template is one item, and every JSON object passed to addData is bound
 * to it. With looping on the adapter reports an effectively endless count and wraps positions back
 * with modulo. Each holder wraps its item's listener so that every forwarded callback carries the
 * item index.
 */
package com.qq.e.dl.factory.container.recycler;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.common.decrypt_string;
import com.qq.e.dl.config.TemplateNode;
import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.Component.ComponentListener;
import com.qq.e.dl.factory.ComponentFactory;
import com.qq.e.dl.factory.event.ComponentAttribute;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class ItemAdapter extends RecyclerView.Adapter<ItemAdapter.ItemHolder> {

    private Component.ComponentListener listener;
    /**
     * Fixed at construction; decides where count comes from and how view types and data are
     * chosen.
     */
    private final boolean circular;
    private final TemplateNode[] templates;
    private final ComponentFactory creator;
    private final RecyclerComponent host;
    private final List<JSONObject> items = new ArrayList<>();
    private JSONArray dataArray;
    /**
     * Number of real items: the template count when not circular, the array length when circular.
     * Zero makes the adapter report no items.
     */
    private int count;

    private boolean looping = false;

    ItemAdapter(boolean isCircular, TemplateNode[] children, ComponentFactory config, RecyclerComponent host) {
        this.circular = isCircular;
        templates = children;
        creator = config;
        this.host = host;
        if (!isCircular) {
            count = children.length;
        }
    }

    /**
     * viewType is a template index. A value of -1 (no items) or a failed creation yields a
     * placeholder holder with a null item, which onBindViewHolder skips. addChild sets the host as
     * parent and puts the item in the host's child list; removeChild only goes through the layout,
     * so the item stays in that list. The item is measured against the parent's current measured
     * size.
     */
    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType >= 0) {
            Component item = creator.createViewIn(host.getDlContext(), host.getContainer(), templates[viewType], host, viewType);
            if (item != null) {
                host.addChild(item);
                host.removeChild(item);
                item.getLayoutSpec().measure(parent.getMeasuredWidth(), parent.getMeasuredHeight());
                return new ItemHolder(item);
            }
        }
        return new ItemHolder(new View(parent.getContext()));
    }

    /**
     * Setting the same listener again does nothing. A new listener triggers a full rebind so that
     * every bound holder picks it up.
     */
    public void setListener(ComponentListener listener) {
        if (listener == this.listener) {
            return;
        }

        this.listener = listener;

        notifyDataSetChanged();
    }

    /**
     * Circular example: position 7 with count 3 binds array element 1. When not circular, every
     * stored object is bound in order, so the last one is applied last. A null listener leaves
     * itemListener null, and the child listener then drops callbacks.
     */
    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        if (holder.item == null) {
            return;
        }
        if (count > 0) {
            if (circular) {
                holder.item.bindData(dataArray.optJSONObject(position % count));
            } else {
                for (JSONObject json : items) {
                    holder.item.bindData(json);
                }
            }
        }

        if ((holder.itemListener = listener) != null) {
            holder.item.setListener(holder.childListener);
        }
    }

    /**
     * Circular mode replaces the whole array and recounts, and a null array sets count to 0.
     * Otherwise the object is appended and count stays equal to the template count.
     */
    public void addData(Object data) {
        if (circular) {
            dataArray = (JSONArray) data;
            count = dataArray == null ? 0 : dataArray.length();
        } else {
            items.add((JSONObject) data);
        }

        notifyDataSetChanged();
    }

    public void setLooping(boolean loop) {
        this.looping = loop;
    }

    public boolean isCircular() {
        return circular;
    }

    /**
     * With looping on, Integer.MAX_VALUE positions are reported so scrolling appears endless,
     * while the other methods wrap positions by count.
     */
    @Override
    public int getItemCount() {
        return count > 0 ? (looping ? Integer.MAX_VALUE : count) : 0;
    }

    /**
     * Circular: the wrapped position picks an array element whose int field (0 when absent) is the
     * template index. Otherwise the wrapped position is itself the template index, e.g. position 5
     * with two templates gives 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (count <= 0) {
            return -1;
        }
        position %= count;
        return circular ? dataArray.optJSONObject(position).optInt(decrypt_string.decrypt(new int[]{52499, 112, 123, 122, 127, 119, 90, 125, 119, 118, 107})) : position;
    }

    /**
     * Holds either a real item component or, when built with the View constructor, a placeholder
     * whose item is null.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {

        public final Component item;

        public ItemHolder(View item) {
            super(item);
            this.item = null;
        }

        public ItemHolder(Component item) {
            super(item.getView());
            this.item = item;
        }

        /**
         * Set on each bind to whatever listener the adapter holds at that moment.
         */
        public ComponentListener itemListener;

        /**
         * Wraps itemListener. Each callback returns early when it is null (onIntercept returns
         * false); otherwise it writes the item index into the attribute before forwarding.
         */
        public final ComponentListener childListener = new ComponentListener() {

            // Reads count from the adapter of the RecyclerView holding this view, so the holder
            // must be attached. For example, layout position 8 with count 3 gives index 2.
            private int getIndex() {
                RecyclerView parent = (RecyclerView) itemView.getParent();
                ItemAdapter adapter = (ItemAdapter) parent.getAdapter();
                int count = adapter.count;
                return ItemHolder.this.getLayoutPosition() % count;
            }

            @Override
            public void onEvent(Component component, ComponentAttribute json) {
                if (itemListener == null) {
                    return;
                }
                int index = getIndex();
                json.put(decrypt_string.decrypt(new int[]{31643, 237, 242, 254, 236, 210, 245, 255, 254, 227}), index);
                itemListener.onEvent(component, json);
            }

            @Override
            public void onProgress(Component component, ComponentAttribute json, float progress) {
                if (itemListener == null) {
                    return;
                }
                int index = getIndex();
                json.put(decrypt_string.decrypt(new int[]{65346, 52, 43, 39, 53, 11, 44, 38, 39, 58}), index);
                itemListener.onProgress(component, json, progress);
            }

            @Override
            public boolean onIntercept(Component component, ComponentAttribute json) {
                if (itemListener == null) {
                    return false;
                }
                int index = getIndex();
                json.put(decrypt_string.decrypt(new int[]{27008, 246, 233, 229, 247, 201, 238, 228, 229, 248}), index);
                return itemListener.onIntercept(component, json);
            }

            @Override
            public void onFinish(Component component, ComponentAttribute json) {
                if (itemListener == null) {
                    return;
                }
                int index = getIndex();
                json.put(decrypt_string.decrypt(new int[]{20004, 82, 77, 65, 83, 109, 74, 64, 65, 92}), index);
                itemListener.onFinish(component, json);
            }

        };

    }

}
