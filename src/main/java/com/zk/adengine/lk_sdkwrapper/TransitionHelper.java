/*
 * Plays circular-reveal transitions and uses them to swap an AdView for a new AdContainerView on
 * an activity's decor view. showAd builds the container and a runnable that shows it and, in
 * default mode, releases the old AdView. In reveal mode that runnable is wrapped in an
 * AdWrapperView's animation-end runnable, which reveals the wrapper; otherwise the AdView is moved
 * onto the decor view and revealed directly. startReveal turns a five-field parameter string,
 * scaled by AnimConfig.scale, into a centre and two radii, animates on API 21 and above, and hides
 * the view before running the end action.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.common.decrypt_string;

public class TransitionHelper {

    /**
     * Settings for one transition; this class reads only name, revealParams, scale and mode.
     */
    public static class AnimConfig{
        String name;
        String revealParams;
        float scale=1;  // 放大因子
        int mode;
        int delay;

        boolean closeOnTap=false;
        boolean loop=false;
        boolean autoStart=false;
        boolean keepAlive=false;
        boolean delayClose=false;
    };


    public static TransitionHelper instance;
    public static int MODE_DEFAULT = 0;
    public static int MODE_REVEAL = 1;





    public static TransitionHelper getInstance(){
        if(instance==null) instance = new TransitionHelper();
        return instance;
    }



    /**
     * Circular Reveal 动画
     */
    private void startReveal(final View view,String data, float scale, final Runnable endAction) {
        try {

            // Below API 21 nothing animates and endAction never runs, so a container passed in
            // through showAd's runnable is not shown.
            if (Build.VERSION.SDK_INT < 21) {
                return;
            }
            // Defaults used when no valid parameters are given: centre (0, 0), starting radius
            // 2500, ending radius 0 and a duration of 1000 ms.
            int finalRadius = 2500;


            int duration = 1000;

            int centerX = 0;
            int centerY = 0;
            int finalHRadius = 0;

            if(!TextUtils.isEmpty(data)){
                // Exactly five fields are needed after splitting on a decoded separator: centre x,
                // centre y, starting radius, ending radius and duration.
                String[] s = data.split(decrypt_string.decrypt(new int[]{17251, 79}));
                if(s!=null && s.length==5) {
                    try {
                        // The first four fields are scaled and rounded half-up, so with scale 1.5
                        // a field of 101 gives 151.5 + 0.5 = 152; the duration is not scaled.
                        centerX = (int)((float) Integer.parseInt(s[0])*scale + 0.5f);
                        centerY = (int) ((float) Integer.parseInt(s[1])*scale + 0.5f);
                        finalRadius = (int) ((float) Integer.parseInt(s[2])*scale + 0.5f);
                        finalHRadius = (int) ((float) Integer.parseInt(s[3])*scale + 0.5f);
                        duration = Integer.parseInt(s[4]);
                    } catch (NumberFormatException e) {
                        // A non-numeric field stops parsing at that point, so fields parsed before
                        // it keep their new values and the rest keep their defaults.
                        e.printStackTrace();
                    }
                }
            }

            Animator anim = ViewAnimationUtils.createCircularReveal(view, centerX, centerY, finalRadius, finalHRadius);
            anim.setInterpolator(new AccelerateDecelerateInterpolator());
            anim.setDuration(duration);
            anim.setStartDelay(0);
            // The view is made visible before the animation starts and set INVISIBLE when it ends.
            view.setVisibility(View.VISIBLE);
            anim.start();
            // The listener is added after start but still gets onAnimationEnd, because the
            // animator runs over later frames.
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    try {
                        view.setVisibility(View.INVISIBLE);

                        if (endAction != null)
                            endAction.run();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            });

        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    public void reveal(View targetView, AnimConfig config,  final Runnable endAction){
        try {
            startReveal(targetView,config.revealParams,config.scale,endAction);
        }catch (Throwable t){
            t.printStackTrace();
        }
    }



    public void showAd(AdView adView, Context context, Activity activity,  final AnimConfig config){
        try {
            // The decor view is the parent for both the new container and a moved AdView, so the
            // ad covers the whole window.
            ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();

            // The container's constructor already fetches the ad content. The container attaches
            // itself once the SDK reports ready, and becomes visible only through show in the
            // runnable below.
            final AdContainerView container = new AdContainerView(context,rootView,config.name );
            final Runnable runnable =  new Runnable(){
                @Override
                public void run(){
                    if(container!=null) container.show();

                    // In reveal mode the old AdView is not released here.
                    if(config.mode==TransitionHelper.MODE_DEFAULT && adView!=null) adView.release();
                }
            };

            if(config.mode==TransitionHelper.MODE_REVEAL) {
                final AdWrapperView wrapper = new AdWrapperView(context,rootView,config.name);
                    wrapper.setAnimEndRunable(new Runnable(){
                        @Override
                        public void run(){
                            reveal(wrapper,config,runnable);
                        }
                    });
                    wrapper.destroy();
            }else if(adView!=null) {
               // The AdView is removed from its current parent first, because addView throws for a
               // view that already has one.
               ViewGroup vp = ((ViewGroup)adView.getParent());
               if(vp!=null)  vp.removeView(adView);
               rootView.addView(adView);

               reveal(adView,config,runnable);

            }


        }catch (Throwable e){
            e.printStackTrace();
        }
    }


}
