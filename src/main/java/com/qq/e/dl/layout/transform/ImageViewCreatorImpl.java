package com.qq.e.dl.layout.transform;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.ImageView;

import com.qq.e.dl.DlContext;
import com.qq.e.dl.ImageLoader2;
import com.qq.e.dl.factory.Component;

import java.io.File;

/**
 * Creates the image component of the "image" node type: its value is the image URL, loaded
 * through the render context's image loader; a transform [dx, dy, sx, sy] moves and scales it.
 */
public class ImageViewCreatorImpl implements Component.ComponentFactory {

    @Override
    public Component create(DlContext dlContext) {
        return new ImageComponent(dlContext);
    }

    static class ImageComponent extends BaseTransformComponent {
        private String url;

        ImageComponent(DlContext dlContext) {
            super(dlContext);
        }

        @Override
        protected TransformView createHost(DlContext context) {
            TransformView imageView = new TransformView(context.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        String getUrl() {
            return url;
        }

        @Override
        protected void applyValue(Object value) {
            if (!(value instanceof String) || ((String) value).equals(url)) {
                return;
            }
            final String requested = (String) value;
            url = requested;
            ImageLoader2 loader = dlContext.getRenderer();
            if (loader == null) {
                return;
            }
            loader.load(requested, new ImageLoader2.LoadCallback() {
                @Override
                public void onLoadSuccess(File file, Object image) {
                    final Bitmap bitmap = image instanceof Bitmap ? (Bitmap) image
                            : file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
                    if (bitmap == null || view == null) {
                        return;
                    }
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            if (requested.equals(url)) {
                                view.setImageBitmap(bitmap);
                            }
                        }
                    });
                }

                @Override
                public void onLoadFailed(Object request, int reason, Exception e) {
                }
            });
        }

        @Override
        protected void setDuration(int duration) {
        }

        @Override
        protected void applyMatrix(float[] matrix) {
            Matrix imageMatrix = new Matrix();
            imageMatrix.setScale(matrix[2], matrix[3]);
            imageMatrix.postTranslate(matrix[0], matrix[1]);
            view.setScaleType(ImageView.ScaleType.MATRIX);
            view.setImageMatrix(imageMatrix);
        }
    }
}
