/*
 * Builds a Lottie animation view for a template widget, stores its attributes as they arrive
 * through applyAttribute, and then in setup pushes progress, speed, animation source, image
 * folder, scale type and play flag into that view. Sources that start with a fixed prefix are
 * mapped by parseScaleType to a bundled animation name and are loaded together with the image
 * folder, while every other source is loaded from a URL. Images the animation references are named
 * by expressions evaluated against jsonData. They are fetched asynchronously by the shared image
 * loader, scaled to the asset's size, kept in bitmapCache and pushed back into the view on the UI
 * thread. Attributes must be applied before setup, because setup reads these fields only once.
 */
package com.bytedance.adsdk.template;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bytedance.adsdk.lottie.ImageAssetDelegate;
import com.bytedance.adsdk.lottie.LottieAnimationView;
import com.bytedance.adsdk.lottie.LottieImageAsset;
import com.bytedance.adsdk.ugeno.ImageLoader;
import com.bytedance.adsdk.ugeno.WidgetFactory;
import com.bytedance.adsdk.ugeno.container.BaseWidget;
import com.bytedance.adsdk.ugeno.expression.ExpressionResolver;
import com.bytedance.adsdk.ugeno.util.DensityUtils2;
import com.bytedance.adsdk.ugeno.util.ValueUtils;
import com.common.decrypt_string;

import java.util.HashMap;

/**
 * Lottie 动画控件。
 * 负责加载和播放 Lottie 动画，支持本地和远程动画加载、图片资源替换等功能。
 */
public class LottieWidget extends BaseWidget {
    // 动画来源：本地资源或远程地址
    private String animationSource;
    /**
     * Play flag handed to the view in setup; parsed with a fallback of false.
     */
    private boolean autoPlay;
    // 播放速度
    private float speed = 1;
    // 图片资源所在文件夹
    private String imageFolder = decrypt_string.decrypt(new int[]{50994, 91, 95, 83, 85, 87, 65});
    // 播放进度
    private float progress;
    private boolean hardwareAccel;
    private boolean keepAlive;
    // 动画缩放类型
    protected ImageView.ScaleType scaleType2 = ImageView.ScaleType.FIT_CENTER;
    // 图片缓存
    private HashMap<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * 构造函数。
     * @param context 上下文
     */
    public LottieWidget(Context context) {
        super(context);
    }

    /**
     * 创建动画视图。
     * @return 动画视图
     */
    @Override
    public View createView() {
        // Delegates to applyTransforms; setup and initHandlers cast view to LottieAnimationView,
        // which only holds when the view comes from here.
        return this.applyTransforms();
    }

    /**
     * 创建 Lottie 动画视图。
     * @return 动画视图
     */
    public LottieAnimationView applyTransforms() {
        // A new view on each call, built on this widget's context and bound to the widget right
        // after.
        LottieAnimationView lottieAnimationView = new LottieAnimationView(context);
        lottieAnimationView.u(this);
        return lottieAnimationView;
    }

    /**
     * 初始化动画，设置参数并加载动画资源。
     */
    @Override
    public void setup() {
        // Base setup runs before any Lottie-specific state is pushed into the view.
        super.setup();
        // 设置进度
        ((LottieAnimationView) view).setProgress(progress);

        // 设置播放速度
        if (speed <= 0) {
            // Zero or negative speeds fall back to normal speed, so an attribute of -2 yields 1,
            // while 0.5 is kept and plays at half speed; unparseable values already arrive as 1
            // from applyAttribute.
            speed = 1;
        }
        ((LottieAnimationView) view).setSpeed(speed);

        // 加载动画资源
        if (animationSource.startsWith(decrypt_string.decrypt(new int[]{53748, 152, 155, 151, 149, 152}))) {
            // Prefixed sources go through parseScaleType, which returns one of two bundled names
            // or a fixed fallback. Only this branch sets the image folder, so URL animations never
            // use imageFolder.
            String jsonString = parseScaleType(animationSource);
            ((LottieAnimationView) view).setAnimation(jsonString);
            ((LottieAnimationView) view).setImageAssetsFolder(imageFolder);
        } else {
            ((LottieAnimationView) view).setAnimationFromUrl(animationSource);
        }

        // 设置图片资源加载回调
        ((LottieAnimationView) view).setImageAssetDelegate(new ImageAssetDelegate() {
            @Override
            public Bitmap fetchBitmap(LottieImageAsset lottieImageAsset) {
                // A null asset yields no bitmap.
                if (lottieImageAsset == null) return null;

                // Both asset strings are expressions evaluated against jsonData, and whichever of
                // them are non-empty make up the cache key.
                String imgw = lottieImageAsset.dr();
                String imgh = lottieImageAsset.lb();
                String key;

                // 解析图片资源表达式，得到图片地址作为缓存键
                if (!TextUtils.isEmpty(imgw) && TextUtils.isEmpty(imgh)) {
                    key = ExpressionResolver.evaluate(imgw, jsonData);
                } else if (!TextUtils.isEmpty(imgh) && TextUtils.isEmpty(imgw)) {
                    key = ExpressionResolver.evaluate(imgh, jsonData);
                } else if (!TextUtils.isEmpty(imgh) && !TextUtils.isEmpty(imgw)) {
                    // With both present, the key is the two results joined, e.g. results "a" and
                    // "b" give the key "ab".
                    key = ExpressionResolver.evaluate(imgw, jsonData) + ExpressionResolver.evaluate(imgh, jsonData);
                } else {
                    key = null;
                }

                // An empty key, whether from no asset strings or from an expression that evaluates
                // to empty, means no image is supplied.
                if (TextUtils.isEmpty(key)) {
                    return null;
                }

                // 优先使用缓存的图片资源
                Bitmap cacheBitmap = bitmapCache.get(key);
                // A cached bitmap is already scaled to the asset size, so it is returned at once
                // and no load starts.
                if (cacheBitmap != null) {
                    return cacheBitmap;
                }

                // key is assigned in several branches and so is not effectively final; this copy
                // lets the callback store its result under the same key.
                final String cacheKey = key;
                // 异步加载图片资源，加载完成后缩放、缓存并替换动画中的图片
                WidgetFactory.getInstance().getImageLoader().loadImage(dataSource, key, new ImageLoader.ImageLoadCallback() {
                    @Override
                    public void onImageLoaded(Bitmap bitmap) {
                        // A null bitmap from the loader is dropped and nothing is cached, so a
                        // later fetch for the same key starts a new load.
                        if (bitmap != null) {
                            // Scaled without filtering to the asset's declared width and height,
                            // so the cached bitmap and the one pushed to the view match the size
                            // the animation expects.
                            Bitmap cacheBitmap = Bitmap.createScaledBitmap(bitmap, lottieImageAsset.getWidth(), lottieImageAsset.getHeight(), false);
                            bitmapCache.put(cacheKey, cacheBitmap);
                            // Views must be changed on the UI thread, and this callback gives no
                            // such guarantee, so the replacement is posted there.
                            DensityUtils2.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((LottieAnimationView) view).updateBitmap(lottieImageAsset.getId(), cacheBitmap);
                                }
                            });
                        }
                    }
                });

                // Returns what the cache holds at this moment, which is null unless the loader
                // called back synchronously; otherwise the image reaches the view later through
                // updateBitmap.
                return bitmapCache.get(key);
            }
        });

        // 设置缩放类型
        ((LottieAnimationView) view).setScaleType(scaleType2);
        ((LottieAnimationView) view).u(autoPlay);

        // Runs last, after every property and the image delegate have been set on the view.
        initHandlers();
    }

    /**
     * setup 结束时调用，驱动动画视图。
     */
    protected void initHandlers() {
        ((LottieAnimationView) view).u();
    }

    /**
     * 设置动画属性。
     * @param key 属性键
     * @param value 属性值
     */
    @Override
    public void applyAttribute(String key, String value) {
        // Null or empty keys are ignored before the base class sees them.
        if (TextUtils.isEmpty(key)) return;

        // Every non-empty key reaches the base class, whether or not it also matches one of the
        // names below.
        super.applyAttribute(key, value);
        // 先按哈希定位属性，再比对属性名
        int index = -1;
        // Switching on String.hashCode narrows the key to one candidate name, and the equals check
        // rejects other strings that share that hash; index then selects the field to set in the
        // second switch.
        switch (key.hashCode()) {
            case -1877911644:
                if (key.equals(decrypt_string.decrypt(new int[]{292, 87, 71, 69, 72, 65, 112, 93, 84, 65}))) {
                    index = 0;
                }
                break;
            case -1001078227:
                if (key.equals(decrypt_string.decrypt(new int[]{54904, 8, 10, 23, 31, 10, 29, 11, 11}))) {
                    index = 1;
                }
                break;
            case -878289888:
                if (key.equals(decrypt_string.decrypt(new int[]{45474, 203, 207, 195, 197, 199, 242, 195, 214, 202}))) {
                    index = 2;
                }
                break;
            case -291235277:
                if (key.equals(decrypt_string.decrypt(new int[]{10013, 124, 104, 105, 114, 79, 120, 107, 120, 111, 110, 120}))) {
                    index = 3;
                }
                break;
            case 114148:
                if (key.equals(decrypt_string.decrypt(new int[]{60047, 252, 253, 236}))) {
                    index = 4;
                }
                break;
            case 3327652:
                if (key.equals(decrypt_string.decrypt(new int[]{46067, 159, 156, 156, 131}))) {
                    index = 5;
                }
                break;
            case 109641799:
                if (key.equals(decrypt_string.decrypt(new int[]{32698, 201, 202, 223, 223, 222}))) {
                    index = 6;
                }
                break;
            case 1438608771:
                if (key.equals(decrypt_string.decrypt(new int[]{28326, 199, 211, 210, 201, 246, 202, 199, 223}))) {
                    index = 7;
                }
                break;
            default:
                break;
        }
        // Index 0 parses a scale type, 1 and 6 parse floats with fallbacks 0 and 1, 3, 5 and 7
        // parse booleans with fallback false, and 2 and 4 keep the raw string; an unmatched key
        // changes nothing.
        switch (index) {
            case 0:
                scaleType2 = isClipEnabled(value);
                break;
            case 1:
                progress = ValueUtils.parseFloat(value, 0f);
                break;
            case 2:
                imageFolder = value;
                break;
            case 3:
                hardwareAccel = ValueUtils.parseBoolean(value, false);
                break;
            case 4:
                animationSource = value;
                break;
            case 5:
                autoPlay = ValueUtils.parseBoolean(value, false);
                break;
            case 6:
                speed = ValueUtils.parseFloat(value, 1f);
                break;
            case 7:
                keepAlive = ValueUtils.parseBoolean(value, false);
                break;
            default:
                break;
        }
    }

    /**
     * 解析本地动画资源。
     * @param value 动画源字符串
     * @return 匹配到的本地动画资源名，未匹配时返回默认值
     */
    private String parseScaleType(String value) {
        // Empty input, input without the required substring, and input matching neither known name
        // all get the same fallback name.
        if (TextUtils.isEmpty(value)) {
            return decrypt_string.decrypt(new int[]{20444});
        }

        if (!value.contains(decrypt_string.decrypt(new int[]{54793, 101, 102, 106, 104, 101}))) {
            return decrypt_string.decrypt(new int[]{20444});
        }

        // Checked in order, so a value containing both substrings gets the first bundled name.
        if (value.contains(decrypt_string.decrypt(new int[]{34020, 151, 140, 133, 143, 129, 187, 148, 140, 139, 138, 129}))) {
            return decrypt_string.decrypt(new int[]{59926, 122, 121, 98, 98, 127, 115, 73, 124, 101, 121, 120, 57, 101, 126, 119, 125, 115, 73, 102, 126, 121, 120, 115, 56, 124, 101, 121, 120});
        } else if (value.contains(decrypt_string.decrypt(new int[]{1924, 247, 243, 237, 244, 225, 219, 246, 237, 227, 236, 240}))) {
            return decrypt_string.decrypt(new int[]{24763, 215, 212, 207, 207, 210, 222, 228, 209, 200, 212, 213, 148, 200, 204, 210, 203, 222, 228, 201, 210, 220, 211, 207, 149, 209, 200, 212, 213});
        }

        return decrypt_string.decrypt(new int[]{20444});
    }

    /**
     * 解析缩放类型。
     * @param scaleType 缩放类型字符串
     * @return 解析后的缩放类型，未匹配时为 FIT_XY
     */
    private ImageView.ScaleType isClipEnabled(String scaleType) {
        // Any unmatched string gives FIT_XY, which differs from the field default FIT_CENTER that
        // applies when no scale attribute is given at all.
        ImageView.ScaleType result = ImageView.ScaleType.FIT_XY;
        int index = -1;
        // Same two-step lookup as applyAttribute: the hash narrows the string, equals confirms it,
        // and index picks one of seven ScaleType values below.
        switch (scaleType.hashCode()) {
            case -1364013995:
                if (scaleType.equals(decrypt_string.decrypt(new int[]{42212, 135, 129, 138, 144, 129, 150}))) {
                    index = 0;
                }
                break;
            case -1274298614:
                if (scaleType.equals(decrypt_string.decrypt(new int[]{60357, 163, 172, 177, 128, 171, 161}))) {
                    index = 1;
                }
                break;
            case -522179887:
                if (scaleType.equals(decrypt_string.decrypt(new int[]{12033, 103, 104, 117, 82, 117, 96, 115, 117}))) {
                    index = 2;
                }
                break;
            case -340708175:
                if (scaleType.equals(decrypt_string.decrypt(new int[]{43400, 235, 237, 230, 252, 237, 250, 193, 230, 251, 225, 236, 237}))) {
                    index = 3;
                }
                break;
            case 97441490:
                if (scaleType.equals(decrypt_string.decrypt(new int[]{18857, 207, 192, 221, 241, 240}))) {
                    index = 4;
                }
                break;
            case 520762310:
                if (scaleType.equals(decrypt_string.decrypt(new int[]{40394, 172, 163, 190, 137, 175, 164, 190, 175, 184}))) {
                    index = 5;
                }
                break;
            case 1161480325:
                if (scaleType.equals(decrypt_string.decrypt(new int[]{21615, 12, 10, 1, 27, 10, 29, 44, 29, 0, 31}))) {
                    index = 6;
                }
                break;
            default:
                break;
        }
        switch (index) {
            case 0:
                result = ImageView.ScaleType.CENTER;
                break;
            case 1:
                result = ImageView.ScaleType.FIT_END;
                break;
            case 2:
                result = ImageView.ScaleType.FIT_START;
                break;
            case 3:
                result = ImageView.ScaleType.CENTER_INSIDE;
                break;
            case 4:
                result = ImageView.ScaleType.FIT_XY;
                break;
            case 5:
                result = ImageView.ScaleType.FIT_CENTER;
                break;
            case 6:
                result = ImageView.ScaleType.CENTER_CROP;
                break;
            default:
                break;
        }
        return result;
    }
}
