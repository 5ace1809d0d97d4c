package com.qq.e.comm.plugin.dl;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.common.decrypt_string;
import com.qq.ads.comm.plugin.util.ResourceUtil;

import java.io.File;

/**
 * 图片加载器
 */
class g implements com.qq.e.dl.b {
    /**
     * Adapter for loader results. A null callback drops every result.
     */
    private static class a implements com.qq.e.comm.plugin.b0.c {
        private final com.qq.e.dl.b.a a;

        a(com.qq.e.dl.b.a callback) {
            this.a = callback;
        }

        @Override
        public void a(String source, int what, Exception e) {
            if (null == a) {
                return;
            }
            a.a(source, what, e);
        }

        @Override
        public void a(String source, ImageView view, com.qq.e.comm.plugin.b0.f loaded) {
            if (null == a) {
                return;
            }
            Object result;
            // f() selects which representation is delivered, and any other value falls back to
            // d(). A null result is dropped, so the callback is never told.
            switch (loaded.f()) {
                case 1:
                    result = loaded.b();
                    break;
                case 2:
                    result = loaded.e();
                    break;
                case 3:
                    result = loaded.c();
                    break;
                default:
                    result = loaded.d();
            }
            if (null == result) {
                return;
            }
            // The source reported is loaded.d(), not the source argument.
            a.a(loaded.d(), result);
        }
    }

    /**
     * Empty sources are ignored. The two prefixes go to the shared loader. Anything else is
     * decoded locally, and a null bitmap produces no callback.
     */
    private void b(String source, final com.qq.e.dl.b.a callback) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        if (source.startsWith(decrypt_string.decrypt(new int[]{62272, 40, 52, 52, 48, 122, 111, 111})) || source.startsWith(decrypt_string.decrypt(new int[]{40494, 70, 90, 90, 94, 93, 20, 1, 1}))) {
            com.qq.e.comm.plugin.b0.b.a().a(source, null, new g.a(callback));
        } else {
            Bitmap bitmap = ResourceUtil.decodeBitmap(source);
            if (null != bitmap) {
                callback.a(null, bitmap);
            }
        }
    }

    @Override
    public void a(Object data, com.qq.e.dl.b.a callback) {
        if (data instanceof String) {
            String source = (String) data;
            b(source, callback);
        } else if (data instanceof File) {
            File file = (File) data;
            com.qq.e.comm.plugin.b0.b.a().a(file, null, new g.a(callback));
        } else {
            callback.a(null, data);
        }
    }

    @Override
    public void a(String source, com.qq.e.dl.b.a callback) {
        if (TextUtils.isEmpty(source)) {
            return;
        }
        // Only sources with one of the two prefixes are loaded. Others return without calling the
        // callback.
        if (!source.startsWith(decrypt_string.decrypt(new int[]{39049, 225, 253, 253, 249, 179, 166, 166})) && !source.startsWith(decrypt_string.decrypt(new int[]{21513, 97, 125, 125, 121, 122, 51, 38, 38}))) {
            return;
        }
        com.qq.e.comm.plugin.b0.b.a().b(source, new g.a(callback));
    }
}
