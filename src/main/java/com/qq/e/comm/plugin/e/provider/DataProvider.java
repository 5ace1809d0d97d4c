package com.qq.e.comm.plugin.e.provider;

/** Supplies the click context of the view at an index as text. */
public interface DataProvider {
    String getText(int index);
}
