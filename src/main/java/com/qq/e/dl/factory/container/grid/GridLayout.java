package com.qq.e.dl.factory.container.grid;

import com.qq.e.dl.factory.Component;
import com.qq.e.dl.factory.container.ComponentLayout;

/**
 * The layout of a grid container: column count and gravity of its grid view.
 */
public class GridLayout extends ComponentLayout<GridView> {
    public GridLayout(Component owner, GridView view) {
        super(owner, view);
    }

    public void setColumns(int columns) {
        view.setColumns(columns);
    }

    public void setGravity(int gravity) {
        view.setGravity(gravity);
    }
}
