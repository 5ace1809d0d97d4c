package com.qq.e.dl;

/**
 * Feeds data into a rendered layout while it is attached.
 */
public interface DataBinder extends Playable {
}
