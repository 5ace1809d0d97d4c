package com.zk.adengine.lk_interfaces;

import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/**
 * What a loaded layout tells its owner. A listener overrides the events it handles; the others do
 * nothing.
 */
public interface AdEventListener {
    default void onReady() {
    }

    default void onError(String message) {
    }

    default void onClosed() {
    }

    default void onMessage(String name, int type, String params) {
    }

    default void onEvent(String name, int sequence, int duration, Map extras) {
    }

    default void onEventBegin(String name, int sequence, int position, int duration, Map extras) {
    }

    default void onEventWithCount(String name, int sequence, int position, int duration, Map extras) {
    }

    default void onEventEnd(String name, int sequence, int position, int duration, Map extras) {
    }

    default void onViewShown(View view, Map extras) {
    }

    default void onTouchDown(MotionEvent event, int x, int y) {
    }

    default void onTouchUp(MotionEvent event, int x, int y) {
    }

    default void onInit() {
    }

    default void onCommand(String command) {
    }

    default void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    }
}
