/*
 * Shows a splash layout looked up by name at runtime, fades an image in over two seconds, then
 * opens a game activity found by class name and closes itself. onCreate sets the layout and calls
 * appendAnimation, whose animation-end callback calls startGameActivity. All resource names, types
 * and the target class name come from decrypt_string.decrypt.
 */
package com.valtevio.rhsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.common.decrypt_string;

public class SplashActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Resources rs = getResources();
        String pkgName = getPackageName();
        // The layout is resolved by name and type in this app's package, so a layout with that
        // name must exist here.
        int layoutId = rs.getIdentifier(decrypt_string.decrypt(new int[]{65200, 201, 212, 194, 216, 239, 195, 192, 220, 209, 195, 216}), decrypt_string.decrypt(new int[]{21799, 75, 70, 94, 72, 82, 83}), pkgName);
        setContentView(layoutId);

        appendAnimation();
    }

    private void appendAnimation() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        // A repeat count of 0 plays the fade once, so the reverse repeat mode never applies.
        alphaAnimation.setRepeatCount(0);
        // Alpha goes from 0 to 1 over 2000 ms, and the end of this fade moves the app to the next
        // screen.
        alphaAnimation.setDuration(2000);

        Resources rs = getResources();
        String pkgName = getPackageName();

        int imageId = rs.getIdentifier(decrypt_string.decrypt(new int[]{13999, 214, 203, 221, 199, 240, 220, 223, 195, 206, 220, 199, 240, 198, 194, 200}), decrypt_string.decrypt(new int[]{21638, 239, 226}), pkgName);
        ImageView img = findViewById(imageId);

        // findViewById gives null when the current layout has no view with this id.
        if (null == img) {
            // Fall back to the image inside the inflated splash layout
            int layoutId = rs.getIdentifier(decrypt_string.decrypt(new int[]{21092, 29, 0, 22, 12, 59, 23, 20, 8, 5, 23, 12, 59, 8, 5, 29, 11, 17, 16}), decrypt_string.decrypt(new int[]{21638, 239, 226}), pkgName);
            LayoutInflater layoutInflater = LayoutInflater.from(SplashActivity.this);
            RelativeLayout relativeLayout = (RelativeLayout) layoutInflater.inflate(layoutId, null);
            setContentView(relativeLayout);
            // The fallback layout's root must be a RelativeLayout whose first child is an
            // ImageView, or these casts fail.
            ImageView igv = (ImageView) relativeLayout.getChildAt(0);
            igv.setAnimation(alphaAnimation);
        } else {
            img.setAnimation(alphaAnimation);
        }

        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The game screen opens only after the fade has fully finished.
                startGameActivity();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    private void startGameActivity() {
        String gameClsName = decrypt_string.decrypt(new int[]{21321, 50, 16, 13, 27, 1, 26, 13, 2, 22, 14, 40, 36, 44, 22, 8, 42, 61, 32, 63, 32, 61, 48, 52});
        try {
            // If the class cannot be loaded, the exception is only printed and finish is skipped,
            // so the splash stays on screen.
            Class cls = Class.forName(gameClsName);
            Intent inten = new Intent(this, cls);
            startActivity(inten);
            // Finishing removes the splash so Back does not return to it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
