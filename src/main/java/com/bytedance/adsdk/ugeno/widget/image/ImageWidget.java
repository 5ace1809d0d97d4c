package com.bytedance.adsdk.ugeno.widget.image;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bytedance.adsdk.ugeno.WidgetFactory;
import com.bytedance.adsdk.ugeno.container.BaseWidget;

/**
 * A template image: shows the picture at its "src" URL with the widget's corner radius.
 */
public class ImageWidget extends BaseWidget<RoundImageView> {
    protected String imageUrl = "";

    public ImageWidget(Context context) {
        super(context);
    }

    @Override
    public RoundImageView createView() {
        RoundImageView imageView = new RoundImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    @Override
    public void applyAttribute(String key, String value) {
        super.applyAttribute(key, value);
        if ("src".equals(key) || "url".equals(key)) {
            imageUrl = value == null ? "" : value;
        }
    }

    /** Shows the image at this URL now. */
    public void setImageSrc(String url) {
        imageUrl = url == null ? "" : url;
        if (!TextUtils.isEmpty(imageUrl)) {
            WidgetFactory.getInstance().getImageLoader().loadImage(dataSource, imageUrl, view, 0, 0);
        }
    }

    @Override
    public void setup() {
        super.setup();
        view.setRadius(cornerRadius);
        if (hasScaleType) {
            view.setScaleType(scaleType);
        }
        if (!TextUtils.isEmpty(imageUrl)) {
            WidgetFactory.getInstance().getImageLoader().loadImage(dataSource, imageUrl, view, 0, 0);
        }
    }
}
