/*
 * Hosts a view built by AdSdkBridge for an ad path inside a full-size FrameLayout, and optionally
 * attaches itself to a given parent. The constructor derives the path, then attachView creates the
 * bridge on first use, builds the view with the shared listener and adds it. The listener ignores
 * every event except one message, which fires a one-shot Runnable set through setAnimEndRunable.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.decrypt_string;
import com.zk.adengine.lk_interfaces.AdEventListener;

import java.util.Map;

public class AdWrapperView extends FrameLayout{

    protected Context context;
    protected AdSdkBridge engine;
    private View parentView;
    protected View adView = null;
    protected String adPath = null;

    protected AdEventListener listener = new AdEventListener() {
        @Override
        public void onEvent(String event, int triggerType, int triggerTime, Map args) {

        }

        @Override
        public void onEventWithCount(String event, int triggerType, int triggerTime, int triggerCount, Map args) {

        }

        @Override
        public void onEventBegin(String event, int triggerType, int triggerTime, int triggerCount, Map args) {

        }

        @Override
        public void onEventEnd(String event, int triggerType, int triggerTime, int triggerCount, Map args) {

        }

        @Override
        public void onClosed() {

        }

        @Override
        public void onInit() {

        }

        @Override
        public void onTouchDown(MotionEvent curr, int x, int y) {

        }

        @Override
        public void onTouchUp(MotionEvent curr, int x, int y) {

        }

        @Override
        public void onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

        }

        @Override
        public void onMessage(String elementId, int actionType, String actionData) {
            // Runs the stored action once for the matching element id and clears it, so repeated
            // messages do nothing until a new action is set.
            if(elementId != null && elementId.equals(decrypt_string.decrypt(new int[]{10472, 137, 134, 129, 133, 183, 141, 134, 140})) &&animEndAction!=null) {
                animEndAction.run();
                animEndAction=null;
            }
        }

        @Override
        public void onViewShown(View view, Map extrasMap) {

        }

        @Override
        public void onError(String reason) {

        }
    };

    public AdWrapperView(Context context,View parentView,String path)
    {
        super(context);
        this.context=context;
        try{
            // Which decoded suffix is appended depends on how the given path ends.
            if(path.endsWith(decrypt_string.decrypt(new int[]{27862, 249}))){
                adPath=path+decrypt_string.decrypt(new int[]{38723, 32, 47, 44, 48, 38, 108});
            }else{
                adPath=path+decrypt_string.decrypt(new int[]{31890, 189, 241, 254, 253, 225, 247, 189});
            }


            this.parentView=parentView;


            LayoutParams params=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
            setLayoutParams(params);
            refresh();
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void refresh(){
        attachView();
    }

    public synchronized void attachView(){
        try{
            // The bridge is created once and reused on later refreshes; attachView and stop both
            // synchronize on this view.
            if(engine == null){
                engine=new AdSdkBridge(context,1,0,0);
            }



            adView = engine.createView(adPath,listener);

            // Only an adView without a parent is added, since addView throws for a view already
            // attached elsewhere.
            if(adView != null && adView.getParent() == null){
                addView(adView);
                this.invalidate();
            }

            // The parent is assumed to be a ViewGroup; any failure here is caught and printed
            // rather than thrown.
            if(parentView!=null)
                ((ViewGroup)parentView).addView(this);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public synchronized void stop()
    {
        // Does nothing if attachView never created a bridge.
        if(engine==null)return;
        engine.resume();

    }

    public void destroy(){
        stop();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The ad view is pinned to the top-left at its measured size rather than stretched to this
        // view's bounds.
        if(adView != null)
            adView.layout(0, 0, adView.getMeasuredWidth(), adView.getMeasuredHeight());
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        try{
            if(adView!=null){
                adView.measure(widthMeasureSpec, heightMeasureSpec);
                // Each direct child also gets this view's specs. If adView is not a ViewGroup, the
                // cast throws after adView itself was measured, and the catch absorbs it.
                ViewGroup viewGroup=(ViewGroup)adView;
                for(int i=0;i<viewGroup.getChildCount();i++){
                    viewGroup.getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
                }
            }
        }catch (Exception exception){
            exception.printStackTrace();
        }

    }


    private Runnable animEndAction;
    public void setAnimEndRunable(Runnable runnable)
    {
        animEndAction=runnable;
    }}
