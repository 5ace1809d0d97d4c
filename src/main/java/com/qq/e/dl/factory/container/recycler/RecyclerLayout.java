package com.qq.e.dl.factory.container.recycler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.container.ComponentLayout;

/**
 * The layout of a recycler component: a linear list in the given orientation. Its items are
 * placed by the list itself, so a child's pass ends without placing it here.
 */
public class RecyclerLayout extends ComponentLayout<RecyclerHost> {
    private final LinearLayoutManager layoutManager;

    public RecyclerLayout(Component owner, RecyclerHost view) {
        super(owner, view);
        layoutManager = new LinearLayoutManager(view.getContext());
        view.setLayoutManager(layoutManager);
    }

    /** 0 is horizontal, anything else vertical. */
    public void setOrientation(int orientation) {
        layoutManager.setOrientation(orientation == 0 ? RecyclerView.HORIZONTAL : RecyclerView.VERTICAL);
        view.setLayoutManager(layoutManager);
    }

    @Override
    public void removeChild(Component child) {
    }
}
