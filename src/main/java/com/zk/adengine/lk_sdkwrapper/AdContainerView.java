/*
 * Hosts an ad view, created through an AdSdkBridge, inside a FrameLayout that starts hidden and
 * unattached. The constructor builds the ad name from the flag and calls refresh at once, which
 * asks the bridge for the content view and adds it as a child. When the SDK later fires onReady on
 * bridgeListener, the container reads its size and offset from SDK variables and adds itself to
 * the given parent on the main thread. show makes it visible and resumes the bridge, while
 * onMeasure and onLayout pin the content view to the top-left corner at its measured size.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

public class AdContainerView extends FrameLayout {

    protected Context appContext = null;
    protected View contentView = null;

    /**
     * Created by attachAd on its first call and reused by later refreshes; it stays null until
     * then, which resumeAd checks for.
     */
    protected AdSdkBridge adBridge;
    /**
     * The view that onReady adds this container to; it is cast to ViewGroup there, and a failed
     * cast is caught inside the posted runnable.
     */
    private View parentView;
    protected String adName = null;
    public AdContainerView(Context context, View parent,String ADFlag){
        super(context);

        appContext = context;
        try {
            // One of two decoded suffixes is appended, chosen by whether the flag already ends
            // with another decoded string; the result is the name later passed to the bridge's
            // createView.
            adName = ADFlag.endsWith(decrypt_string.decrypt(new int[]{56438, 89}))? (ADFlag + decrypt_string.decrypt(new int[]{47966, 56, 50, 49, 63, 42, 55, 48, 57, 113})) : (ADFlag + decrypt_string.decrypt(new int[]{21267, 60, 117, 127, 124, 114, 103, 122, 125, 116, 60}));

            parentView = parent;
            setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // The container stays GONE until show is called, so it remains invisible even after
            // onReady has attached it.
            setVisibility(View.GONE);

            // An exception before this call, such as a null ADFlag at endsWith, skips refresh and
            // leaves the container without content.
            refresh();

        }catch (Exception e){
            e.printStackTrace(); }

    }



    /**
     * Re-runs attachAd; because the bridge caches its content view, repeated calls get the same
     * view back and add it only while it has no parent.
     */
    public void refresh(){
        attachAd();
    }


    /**
     * Only onReady does any work; every other callback is an empty hook.
     */
    protected AdEventListener bridgeListener  = new AdEventListener(){

        @Override
        public void onEvent(String command, int value, int objHash, Map originData){

        }
        @Override
        public void onEventWithCount(String command, int value, int objHash, int canvasHash, Map originData){

        }

        @Override
        public void onEventBegin(String command, int value, int objHash, int canvasHash, Map originData){

        }
        @Override
        public void onEventEnd(String command, int value, int objHash, int canvasHash, Map originData){

        }
        @Override
        public void onViewShown(View view, Map remoteConfig){

        }

        @Override
        public void onTouchDown(MotionEvent event, int abslteX, int abslteY){

        }
        @Override
        public void onFling(MotionEvent event1, MotionEvent event2, float velocityX, float velocityY){

        }
        @Override
        public void onTouchUp(MotionEvent event, int abslteX, int abslteY){

        }
        @Override
        public void onCommand(String command){

        }
        @Override
        public void onMessage(String adEvent, int type, String param){

        }
        @Override
        public void onClosed(){

        }

        // reads size and offset from the SDK, then attaches this view to the parent on the main thread
        @Override
        public void onReady(){

            try {
                // Four SDK variables give the container's width, height and x/y offset, each cast
                // to int; any failure here skips attaching entirely.
                int width = (int) adBridge.getSdkManager().getVariable(decrypt_string.decrypt(new int[]{63189, 180, 177, 138, 162, 188, 177, 161, 189}));
                int height = (int) adBridge.getSdkManager().getVariable(decrypt_string.decrypt(new int[]{25658, 91, 94, 101, 82, 95, 83, 93, 82, 78}));
                int x = (int) adBridge.getSdkManager().getVariable(decrypt_string.decrypt(new int[]{46756, 197, 192, 251, 220}));
                int y = (int) adBridge.getSdkManager().getVariable(decrypt_string.decrypt(new int[]{52245, 116, 113, 74, 108}));

                // onReady may arrive off the main thread, so the view changes are posted to the
                // main looper.
                Handler mHandler = new Handler(Looper.getMainLooper());
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            LayoutParams adParams = new LayoutParams(width, height);
                            // The null-parent check stops a second onReady from adding the
                            // container again, since adding a view that already has a parent
                            // throws IllegalStateException.
                            if (getParent() == null) {
                                ((ViewGroup)parentView).addView(AdContainerView.this, adParams);
                                // The position is applied as a translation, so the layout params
                                // carry only the size.
                                setTranslationX(x);
                                setTranslationY(y);
                            }
                        }catch (Exception e){e.printStackTrace();}
                    }
                });
            }catch (Exception e){e.printStackTrace();}

        }

    };



    /**
     * Synchronized on the container so that concurrent refreshes cannot each create a bridge. Port
     * 1 with a zero screen size makes the bridge measure the screen itself.
     */
    public synchronized void attachAd() {
        try {
            if (adBridge == null) {
                adBridge = new AdSdkBridge(appContext, 1, 0, 0);
            }

            contentView = adBridge.createView(adName, bridgeListener);

            // The content view is added only while it has no parent, which avoids the exception
            // addView throws on a second refresh that returns the same cached view.
            if(contentView!=null && contentView.getParent()==null){
                this.addView(contentView);
                this.invalidate();
            }

        } catch (Throwable t) {
            t.printStackTrace();
        }
    }


    public synchronized void resumeAd() {
        // Before attachAd has created a bridge there is nothing to resume, so the call does
        // nothing.
        if(adBridge==null) return;


        adBridge.resume();
    }

    public void show(){
        setVisibility(VISIBLE);
        resumeAd();
    }



    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View child = contentView;
        if (child != null) {
            // The content view is laid out at its own measured size from the container's origin,
            // whatever bounds were passed in.
            int childRight = child.getMeasuredWidth();
            int childBottom = child.getMeasuredHeight();
            child.layout(0, 0, childRight, childBottom);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try {

            if (contentView != null) {
                // The content view and each of its direct children are measured with the
                // container's own specs; contentView is cast to ViewGroup, and any exception is
                // caught and printed.
                contentView.measure(widthMeasureSpec, heightMeasureSpec);

                ViewGroup parent = (ViewGroup) contentView;
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View child = parent.getChildAt(i);
                    child.measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }catch (Exception e){e.printStackTrace();}
    }




}
