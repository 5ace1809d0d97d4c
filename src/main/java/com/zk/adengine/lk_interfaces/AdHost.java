package com.zk.adengine.lk_interfaces;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import java.util.Map;

/** The host side the layout engine works through: bitmaps, sound, vibration, touches and reports. */
public interface AdHost {
    BitmapElement loadBitmap(String path, float scale, int screenType);

    BitmapElement createBitmap(int width, int height, Bitmap.Config config);

    void beginLoad();

    void endLoad();

    void onTick(long duration);

    void onLongPress();

    void loadSound(String path);

    void playSound(String path, float volume, boolean loop, boolean stop);

    void startActivity(Intent intent);

    void runDefaultAction();

    void runAction(String name, int type, String params);

    void onTouchDown(MotionEvent event, int x, int y);

    void onTouchMove(MotionEvent event, int x, int y);

    void onTouchUp(MotionEvent event, int x, int y);

    void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);

    void onPlayStart(String name, int sequence, int duration, Map extras);

    void onPlayProgress(String name, int sequence, int position, int duration, Map extras);

    void onPlayTick(String name, int sequence, int position, int duration, Map extras);

    void onPlayComplete(String name, int sequence, int position, int duration, Map extras);

    void addArrayItems(String name, String[] items);

    void addPropertyVariable(String key, String[] options, String skin, String[] labels, String value, String min,
                             String[] names, String[] values);

    void notifyViewShown(View view, Map extras);
}
