package com.qq.e.dl.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The views of one render that follow its state (a component's mode views): registered while they
 * are shown, and told to update together.
 */
public class ViewTracker {

    /** A view the tracker updates. */
    public interface Trackable {
        void update();
    }

    private final List<Trackable> views = new ArrayList<>(2);

    public synchronized void add(Trackable view) {
        if (view != null && !views.contains(view)) {
            views.add(view);
        }
    }

    public synchronized void remove(Trackable view) {
        views.remove(view);
    }

    public void update() {
        List<Trackable> copy;
        synchronized (this) {
            copy = new ArrayList<>(views);
        }
        for (Trackable view : copy) {
            view.update();
        }
    }

    public synchronized int size() {
        return views.size();
    }
}
