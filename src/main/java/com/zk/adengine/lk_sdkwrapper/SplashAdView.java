/*
 * Splash-screen variant of AdView that may cover itself with a cached full-screen image and
 * reports the skip delay to the callback when built. Cache paths are the inherited cacheDir plus
 * decoded names.
 */
package com.zk.adengine.lk_sdkwrapper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.wrapper.ZkViewSDK;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SplashAdView extends AdView{
    private Bitmap splashBitmap;

    public SplashAdView(Activity activity, Context context, int adId, String url, HashMap<ZkViewSDK.KEY,Object> properties, int screenType, Map info, ZkViewSDK.ActionCallBack callback)
    {
        super(activity, context, adId, url, properties, screenType, info, callback);
        File precachePath = new File(cacheDir + decrypt_string.decrypt(new int[]{45508, 170, 171, 155, 162, 173, 182, 183, 176, 155, 160, 182, 165, 179}));
        // The cached image is shown only when the first decoded cache file is absent.
        if(!precachePath.exists()) {
            loadSplashImage();
        }
        preloadSplash();
    }

    private void loadSplashImage(){
        try{
            ImageView iv=new ImageView(context);
            // decodeFile yields null for a missing or unreadable file, leaving an empty ImageView.
            // Any throw is swallowed so construction goes on.
            splashBitmap= BitmapFactory.decodeFile(cacheDir+decrypt_string.decrypt(new int[]{46128, 82, 90, 30, 90, 64, 87}));
            iv.setImageBitmap(splashBitmap);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(iv,new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        }catch(Throwable throwable)
        {

        }
    }

    @Override
    public synchronized void release()
    {
        super.release();
        try{
            // Recycles the bitmap after the base release and nulls it, so a second release skips
            // it.
            if(splashBitmap!=null && !splashBitmap.isRecycled()){
                splashBitmap.recycle();
                splashBitmap=null;
            }

        }catch(Throwable throwable)
        {

        }
    }



    private void preloadSplash()
    {
        if(callback==null)return;
        Map preloadInfo=new HashMap();
        // Delay is in milliseconds. An Integer KEY_SKIP_TIME in seconds wins (3 gives 3000);
        // otherwise it is 6000 if the second decoded cache file exists, else 4000. A non-Integer
        // value is ignored.
        int skipDelay=4000;

        if(params!=null && params.get(ZkViewSDK.KEY.KEY_SKIP_TIME) instanceof Integer){
            int splashSkipTimeInSeconds=(Integer)params.get(ZkViewSDK.KEY.KEY_SKIP_TIME);
            skipDelay=splashSkipTimeInSeconds*1000;
        }
        else if((new File(cacheDir + decrypt_string.decrypt(new int[]{55344, 89, 67, 102, 89, 84, 85, 95}))).exists())
        {
            skipDelay=6000;
        }
        preloadInfo.put(ZkViewSDK.PreloadKey.SKIP_DELAY,skipDelay);
        callback.preLoadInfo(extras,preloadInfo);

    }

}
