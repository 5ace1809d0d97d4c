/*
 * Text widget that draws one image as a compound drawable beside its text and swaps text colour
 * and background between pressed and released states. applyAttribute only records values in
 * fields. setup runs the parent setup and then loadImage, so attributes must be applied before
 * then for the image to show. The image comes either from a local resource, when the URL has a
 * fixed prefix, or from the shared image loader, and both paths end in applyDrawable, which picks
 * the side from drawablePosition.
 */
package com.bytedance.adsdk.ugeno.widget.drawabletext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.bytedance.adsdk.ugeno.WidgetFactory;
import com.bytedance.adsdk.ugeno.ImageLoader.ImageLoadCallback;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.ResourceHelper2;
import com.bytedance.adsdk.ugeno.util.StyleParser;
import com.bytedance.adsdk.ugeno.widget.text.TextWidget;
import com.common.decrypt_string;

public class DrawableTextView extends TextWidget {

    private String textValue;
    private int textColor;
    private String imageUrl;
    /**
     * Default side: applyDrawable sends any value other than its three named ones to the left, so
     * an unknown position still shows the image.
     */
    private String drawablePosition = decrypt_string.decrypt(new int[]{6099, 161, 188, 164});
    private boolean hasDrawable;
    private int colorValue;
    private String hint;
    private boolean hasColor;
    private StyleParser.GradientInfo resourceDrawable;
    /**
     * True when the pressed background was given as a gradient, so onPressDown uses
     * resourceDrawable instead of colorValue.
     */
    private boolean pressedGradient;

    public DrawableTextView(Context context) {
        super(context);
    }

    @Override
    public void setup() {
        super.setup();
        loadImage();
    }

    @Override
    protected void onPressDown() {
        super.onPressDown();
        // Pressed colours apply only for keys that were actually set; without hasColor or
        // hasDrawable the parent's pressed handling is left alone.
        if (hasColor) {
            ((TextView) view).setTextColor(textColor);
        }
        if (hasDrawable) {
            if (pressedGradient) {
                applyGradient(resourceDrawable);
            } else {
                applySolidColor(colorValue);
            }
        }
    }

    @Override
    protected void onPressUp() {
        super.onPressUp();
        // On release the text colour comes from the inherited hasTranslationY field, and the
        // background from the inherited useGradient, gradientConfig and backgroundColor, not from
        // the pressed values kept here.
        if (hasColor) {
            ((TextView) view).setTextColor(hasTranslationY);
        }
        if (hasDrawable) {
            if (useGradient) {
                applyGradient(gradientConfig);
            } else {
                applySolidColor(backgroundColor);
            }
        }
    }

    private void applyDrawable(Drawable drawable) {
        // A null drawable leaves the view's compound drawables as they are.
        if (drawable == null) {
            return;
        }
        String position = drawablePosition;
        if (position.equals(decrypt_string.decrypt(new int[]{29230, 92, 65, 89, 113, 92, 75, 88, 75, 92, 93, 75}))) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (position.equals(decrypt_string.decrypt(new int[]{63849, 10, 6, 5, 28, 4, 7}))) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        } else if (position.equals(decrypt_string.decrypt(new int[]{13750, 213, 217, 218, 195, 219, 216, 233, 196, 211, 192, 211, 196, 197, 211}))) {
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        } else {
            // any other value puts the drawable on the left
            ((TextView) view).setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    private void loadImage() {
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        ((TextView) view).setCompoundDrawables(null, null, null, null);
        if (imageUrl.startsWith(decrypt_string.decrypt(new int[]{122, 22, 21, 25, 27, 22, 64, 85, 85}))) {
            // Any failure while resolving or converting the resource is swallowed, leaving the
            // view without a drawable.
            try {
                // replace swaps every occurrence of the prefix, not only the leading one, for a
                // fixed string before the rest is resolved through ResourceHelper2.
                String imagePath = imageUrl.replace(decrypt_string.decrypt(new int[]{122, 22, 21, 25, 27, 22, 64, 85, 85}), decrypt_string.decrypt(new int[]{50621}));
                applyDrawable(DensityUtils2.toDrawable(context, ResourceHelper2.loadResource(context, imagePath)));
            } catch (Throwable ignore) {
            }
        } else {
            // Remote images load through the shared loader with dataSource; the callback can
            // arrive after setup has returned.
            WidgetFactory.getInstance().getImageLoader().loadImage(dataSource, imageUrl, new ImageLoadCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (bitmap == null) {
                        return;
                    }
                    // The BitmapDrawable is built and set inside a Runnable given to
                    // DensityUtils2.runOnUiThread, so the view is changed from that runnable and
                    // not directly in the loader callback.
                    DensityUtils2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), bitmap);
                            applyDrawable(bitmapDrawable);
                        }
                    });
                }
            });
        }

    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        if (key.equals(decrypt_string.decrypt(new int[]{11683, 199, 202, 209, 198, 192, 215, 202, 204, 205}))) {
            drawablePosition = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{41788, 84, 85, 91, 84, 80, 85, 91, 84, 72, 104, 89, 68, 72, 127, 83, 80, 83, 78}))
                || key.equals(decrypt_string.decrypt(new int[]{3004, 212, 213, 219, 212, 208, 213, 219, 212, 200, 217, 216, 232, 217, 196, 200, 255, 211, 208, 211, 206}))) {
            // Both keys write the same textColor, so whichever is applied last wins; hasColor
            // makes onPressDown use it.
            textColor = StyleParser.parseColor(value);
            hasColor = true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{28261, 12, 8, 4, 2, 0}))) {
            imageUrl = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{53594, 50, 51, 61, 50, 54, 51, 61, 50, 46, 19, 55, 59, 61, 63}))) {
            textValue = value;
        } else if (key.equals(decrypt_string.decrypt(new int[]{11832, 80, 81, 95, 80, 84, 81, 95, 80, 76, 122, 89, 91, 83, 95, 74, 87, 77, 86, 92, 123, 87, 84, 87, 74}))) {
            // A gradient value sets pressedGradient and keeps the parsed gradient; otherwise a solid
            // colour is kept. Either way, the pressed background is enabled.
            if (StyleParser.isGradient(value)) {
                pressedGradient = true;
                resourceDrawable = StyleParser.parseGradient(value);
            } else {
                colorValue = StyleParser.parseColor(value);
                pressedGradient = false;
            }
            hasDrawable = true;
        } else if (key.equals(decrypt_string.decrypt(new int[]{40600, 240, 241, 255, 240, 244, 241, 255, 240, 236, 218, 249, 251, 243, 255, 234, 247, 237, 246, 252, 209, 245, 249, 255, 253}))) {
            hint = value;
        }
    }
}
