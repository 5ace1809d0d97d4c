package com.vivo.ad.privacy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.RequestMethod;
import com.vivo.mobilead.unified.base.callbacks.AdWidgetClickListener;

import java.io.File;

/**
 * An ad image, optionally with rounded corners, that reports its clicks to an AdWidgetClickListener
 * with the touch's first (down) and last (up) points on screen.
 */
public class ADWidget extends ImageView implements View.OnClickListener {

    protected int downX;
    protected int downY;
    protected int upX;
    protected int upY;
    protected AdWidgetClickListener widgetClickListener;
    private float[] radii;
    private final Path clipPath = new Path();

    public ADWidget(Context context) {
        this(context, (AttributeSet) null);
    }

    public ADWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ADWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOnClickListener(this);
    }

    /** radius: the same corner radius, in pixels, for the four corners. */
    public ADWidget(Context context, int radius) {
        this(context, new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
    }

    /** radii: eight values, x and y for each corner, as Path.addRoundRect takes them. */
    public ADWidget(Context context, float[] radii) {
        this(context);
        this.radii = radii;
    }

    /** Shows the image given as bytes, else as a file; nothing changes when neither decodes. */
    public void setImageData(byte[] data, File file) {
        Bitmap bitmap = data != null && data.length > 0 ? BitmapFactory.decodeByteArray(data, 0, data.length) : null;
        if (bitmap == null && file != null && file.exists()) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
        }
        if (bitmap != null) {
            setImageBitmap(bitmap);
        }
    }

    public void setOnADWidgetClickListener(AdWidgetClickListener listener) {
        this.widgetClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            upX = (int) event.getRawX();
            upY = (int) event.getRawY();
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        if (widgetClickListener != null) {
            widgetClickListener.onClick(view, AdClickInfo.create(downX, downY, upX, upY, false, RequestMethod.ClickConfig.source).withView(view));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (radii != null) {
            clipPath.reset();
            clipPath.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            canvas.clipPath(clipPath);
        }
        super.onDraw(canvas);
    }

    /** Shows an animated (GIF) image from its bytes or cache file; its first frame where only that decodes. */
    public void setGifData(byte[] data, File file) {
        setImageData(data, file);
    }

    /** Lays a colour (with its alpha) over the rounded image. */
    public void setGifRoundWithOverlayColor(int color) {
        setColorFilter(color, android.graphics.PorterDuff.Mode.SRC_ATOP);
    }
}
