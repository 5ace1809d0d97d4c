/*
 * Implements the AdHost callbacks that an SdkApi instance calls back into, and wraps that instance
 * for the container view. The constructor builds the SdkApi and a BitmapPool sized to the screen,
 * and registers itself as host of both. Playback, touch and action events from the SDK go to the
 * single AdEventListener stored by createView; bitmaps go to the pool, sounds to a SoundPool
 * created on first use, and sensor registrations to a SensorManagerWrapper created on first use.
 * pause and resume toggle sensorEnabled, which decides whether sensors start, and release tears
 * down the pool, sounds, sensors and cached view.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.common.decrypt_string;
import com.zk.adengine.bitmap.BitmapPool;
import com.zk.adengine.lk_interfaces.AdEventListener;
import com.zk.adengine.lk_interfaces.AdHost;
import com.zk.adengine.lk_interfaces.BitmapElement;
import com.zk.adengine.lk_sdk.SdkApi;
import com.zk.adengine.lk_sensor.SensorManagerWrapper;

import java.util.HashMap;
import java.util.Map;

public class AdSdkBridge implements AdHost {
    /**
     * Set to null by release; after that createBitmap and loadBitmap return null and beginLoad
     * returns early.
     */
    protected BitmapPool bitmapPool;

    private Context context;
    private SdkApi sdkManager;
    private SensorManagerWrapper sensor;
    /**
     * True between resume and pause; startSensor checks it, and addArrayItems passes it to each
     * new sensor registration.
     */
    private boolean sensorEnabled;

    private AdEventListener listener;
    /**
     * The cached result of the SDK's createView; later createView calls return it unchanged until
     * release clears it.
     */
    private View contentView;

    private SoundPool soundPool;
    /**
     * Maps a sound file path to the SoundPool sample id returned by load, so a known file is not
     * loaded again by playSound.
     */
    private HashMap<String, Integer> soundIds;
    /**
     * Stream id of the sound last started by playSound; 0 means there is no stream to stop.
     */
    private int currentStreamId;

    /**
     * Filled by measureScreen only when the constructor gets a zero width or height; otherwise
     * both stay 0 and only the pool receives the size passed in.
     */
    public int screenWidth;
    public int screenHeight;

    private boolean muted = false;

    public AdSdkBridge(Context context,int sdkport, int screenWidth, int screenHeight){
        this.context = context;
        sdkManager = new SdkApi(context,this);
        sdkManager.setSdkPort(sdkport);

        bitmapPool = new BitmapPool();
        // If either dimension is zero, the screen is measured and the parameters are overwritten
        // with the measured fields, so (0, 0) on a 1080x1920 phone becomes 1080, 1920.
        if(screenWidth == 0 || screenHeight == 0) {
            measureScreen();
            screenWidth = this.screenWidth;
            screenHeight = this.screenHeight;
        }

        bitmapPool.setScreenSize(screenWidth, screenHeight);

        bitmapPool.setScreenType(0);
        bitmapPool.setHost(this);
    }

    // screenWidth gets the shorter side, screenHeight the longer one
    private void measureScreen(){
        // Without a context, measuring is skipped and both fields keep their default of 0.
        if(this.context==null) return;
        WindowManager wm = (WindowManager) context.getSystemService(decrypt_string.decrypt(new int[]{39574, 225, 255,
                248, 242, 249, 225}));
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics( displayMetrics );
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // Only API 15 and 16 take this branch, which replaces the getMetrics values through a
        // reflective Display method named by decoded strings; if that call fails, the getMetrics
        // values stay.
        if(Build.VERSION.SDK_INT>=15 && Build.VERSION.SDK_INT<17) {
            try {
                screenWidth = (Integer) Display.class.getMethod(decrypt_string.decrypt(new int[]{55091, 84, 86, 71, 97, 82, 68, 100, 90, 87, 71, 91})).invoke(display);
                screenHeight = (Integer) Display.class.getMethod(decrypt_string.decrypt(new int[]{23506, 181, 183, 166, 128, 179, 165, 154, 183, 187,
                        181, 186, 166})).invoke(display);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // From API 17 a reflective Display method fills a Point whose x and y replace both values;
        // if it fails, the earlier values stay.
        if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ){
            try {
                Point point = new Point();
                Display.class.getMethod(decrypt_string.decrypt(new int[]{51146, 173, 175, 190, 152, 175, 171, 166, 153, 163, 176,
                        175}), Point.class).invoke(display, point);
                screenWidth = point.x;
                screenHeight = point.y;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Orientation is normalised so that width is the shorter side: 1920x1080 in landscape is
        // stored as width 1080 and height 1920.
        int t = screenWidth;
        if (t > screenHeight) {
            screenWidth = screenHeight;
            screenHeight = t;
        }

        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    /**
     * Synchronized so that two concurrent calls cannot both ask the SDK for a view. The listener
     * is replaced on every call, even when the cached view is returned, so events go to the latest
     * caller.
     */
    public synchronized View createView(String adname, AdEventListener listener) {
        this.listener = listener;
        if(contentView ==null)
            contentView = sdkManager.createView(adname, this.listener);
        return contentView;
    }

    public SdkApi getSdkManager(){ return this.sdkManager; }


    // 暂停
    public void pause(){
        try {
            // The flag is cleared first, so sensor registrations made in addArrayItems while
            // paused receive false. Every error in pause is swallowed.
            sensorEnabled = false;
            sdkManager.pause();
            if(soundPool!=null) soundPool.autoPause();
            stopSensor();
        }catch (Throwable e){}
    }
    // 恢复
    public void resume(){
        try {
            // The flag must be set before startSensor, which does nothing while it is false.
            sensorEnabled = true;
            sdkManager.resume();
            startSensor();
        }catch (Throwable e){}
    }

    // 销毁
    public void release(){
        try {
            // Each released pool, sound map and view reference is set to null, so later calls hit
            // their null checks. The sensor is stopped before it is released.
            sdkManager.destroy();
            if(bitmapPool!=null){
                bitmapPool.release();
                bitmapPool = null;
            }
            if(soundPool!=null){
                soundPool.release();
                soundPool = null;
            }
            if(soundIds!=null){
                soundIds.clear();
                soundIds = null;
            }
            stopSensor();
            if(sensor!=null)
                sensor.release();
            contentView = null;
        }catch (Throwable e){}
    }




    private void startSensor(){
        if(sensorEnabled){
            if(sensor!=null)
                sensor.start();
        }
    }
    private void stopSensor(){
        if(sensor!=null)
            sensor.stop();
    }

    // 屏幕振动
    @Override
    public void onTick(long duration) {
        try {
            // Fetches a system service by decoded name and casts it to Vibrator; a missing service
            // or a permission error is caught and printed.
            Vibrator vibrator = (Vibrator) context.getSystemService(decrypt_string.decrypt(new int[]{35622, 80, 79, 68, 84, 71, 82, 73, 84}));
            vibrator.vibrate(duration);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public BitmapElement createBitmap(int width, int height, Bitmap.Config config){
        if(bitmapPool!=null) return bitmapPool.createBitmap(width, height, config);
        return null;
    }

    @Override
    public BitmapElement loadBitmap(String path, float scale, int screentype){
        if(bitmapPool!=null) return bitmapPool.loadBitmap(path, scale, screentype);
        return null;
    }

    @Override
    public void runDefaultAction(){
        // The SDK's default action is reported to the listener as a close.
        if(listener!=null) listener.onClosed();
    }

    @Override
    public void startActivity(Intent intent) {
        Context context = this.context;
        try {
            // Any failure to start the activity, such as no matching activity or a non-Activity
            // context without FLAG_ACTIVITY_NEW_TASK, is silently ignored.
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    @Override
    public void onTouchDown(MotionEvent event, int abslteX, int abslteY) {
        if(listener!=null) listener.onTouchDown(event, abslteX, abslteY);
    }
    @Override
    public void onTouchUp(MotionEvent event, int abslteX, int abslteY) {
        if(listener!=null) listener.onTouchUp(event, abslteX, abslteY);
    }
    /**
     * Moves are not forwarded; only down, up and fling events reach the listener.
     */
    @Override
    public void onTouchMove(MotionEvent event, int abslteX, int abslteY) {
    }

    @Override
    public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY){
        if(listener!=null) listener.onFling(e1, e2, velocityX, velocityY);
    }


    @Override
    public void endLoad() {
    }

    @Override
    public void addPropertyVariable(String adconfig, String[] ConfigParams, String conroller, String[] actions, String sensor, String version, String[] remoteAdItem, String[] blockItems){
    }


    @Override
    public void notifyViewShown(View view, Map extraParams){
        if(listener!=null) listener.onViewShown(view, extraParams);
    }

    @Override
    public void onLongPress() {
        bitmapPool.schedule(300L);
    }

    @Override
    @SuppressWarnings("deprecation")
    public void loadSound(String filePath){
        try {
            if (soundIds == null) soundIds = new HashMap<String, Integer>();

            if (soundPool == null) {
                // Allows at most 10 simultaneous streams on the music audio stream, using the
                // older SoundPool constructor whose deprecation warning is suppressed above.
                soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
            }
            // Loading a path again stores the new sample id over the old one.
            soundIds.put(filePath,soundPool.load(filePath,1));
        }catch (Throwable t){
        }
    }

    @Override
    public void playSound(String filePath, float volume, boolean loop, boolean stop){
        try {
            // While muted nothing plays, and any current stream is left as it is.
            if(muted) return;
            // When stop is false, the previous call's stream is stopped first so it does not
            // overlap the new sound; when stop is true, the old stream keeps playing next to the
            // new one.
            if(!stop && currentStreamId!=0){
                soundPool.stop(currentStreamId);
                currentStreamId = 0;
            }

            // SoundPool treats -1 as looping forever and 0 as playing once.
            int playLoop = loop ? -1 : 0;

            // An unknown path is loaded on demand. SoundPool loads asynchronously, so playing a
            // sample that has just been loaded can fail, in which case play returns 0.
            Integer soundId = soundIds.get(filePath);
            if(soundId==null){
                loadSound(filePath);
                soundId = soundIds.get(filePath);
            }
            currentStreamId = soundPool.play(soundId, volume, volume, 0, playLoop, 1);
        }catch (Throwable t){
        }
    }



    /**
     * The four playback callbacks map to the listener as follows: progress goes to
     * onEventWithCount, tick to onEventBegin, complete to onEventEnd and start to onEvent.
     */
    @Override
    public void onPlayProgress(String eventname,int eventtype,int eventIndex,int eventCount,Map param){
        if(listener!=null) listener.onEventWithCount(eventname, eventtype, eventIndex, eventCount, param);
    }


    @Override
    public void onPlayTick(String eventname,int eventtype,int eventIndex,int eventCount,Map param){
        if(listener!=null) listener.onEventBegin(eventname,eventtype, eventIndex, eventCount,param);
    }
    @Override
    public void onPlayComplete(String eventname,int eventtype,int eventIndex,int eventCount,Map param){
        if(listener!=null) listener.onEventEnd(eventname,eventtype, eventIndex, eventCount,param);
    }
    @Override
    public void onPlayStart(String eventname,int eventCount,int eventIndex,Map param){
        // onPlayStart passes eventCount and eventIndex into the listener's value and objHash
        // parameters.
        if(listener!=null) listener.onEvent(eventname, eventCount, eventIndex, param);
    }
    @Override
    public void runAction(String eventname,int eventtype,String param){
        // Actions without a name are dropped, and exceptions thrown by the listener are swallowed
        // so they do not reach the SDK.
        if(eventname==null) return;
        try {
            if (listener != null) listener.onMessage(eventname, eventtype, param);
        }catch (Throwable t){}
    }


    // 清除缓存
    @Override
    public void beginLoad(){
        if(bitmapPool==null) return;
        bitmapPool.clearCache();
    }

    public void setMuted(boolean fMuted){
        try {

            // The mute state is recorded only when an SDK exists. It is then pushed to the SDK
            // both through setMuted and as a variable set to one of two decoded values.
            if(sdkManager!=null) {
                muted = fMuted;

                sdkManager.setMuted(fMuted);
                sdkManager.setVariable(decrypt_string.decrypt(new int[]{49699, 78, 86, 87, 70, 124, 70, 91, 87, 70, 81, 77, 66, 79}),fMuted? decrypt_string.decrypt(new int[]{4851, 194}):decrypt_string.decrypt(new int[]{16887, 199}));
            }


            // Muting pauses all active sounds; unmuting does not restart them.
            if(fMuted){
            if (soundPool != null)
                soundPool.autoPause();
            }

        }catch (Throwable t){}
    }



    @Override
    public void addArrayItems(String type, String[] args){
        try {
            // The sensor wrapper is created on the first registration and shared by later ones,
            // and each registration is given the current sensorEnabled value.
            if(sensor==null) sensor = new SensorManagerWrapper(context,sdkManager);
            sensor.register(type,args, sensorEnabled);
        }catch (Throwable e){}
    }

}
