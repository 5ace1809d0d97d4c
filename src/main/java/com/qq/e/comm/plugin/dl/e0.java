package com.qq.e.comm.plugin.dl;

import android.content.Context;
import android.util.Pair;
import android.view.View;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.fs.FSCallback;
import com.qq.ads.comm.plugin.util.SdkLogger;

/**
 * Component that forwards commands to its view and reports playback events through the FSCallback
 * found for the bound data. It sends the request from F() at most once per instance.
 */
class e0 extends com.qq.e.dl.l.a<e0.c> {

    private static final String E = "e0";
    private com.qq.e.comm.plugin.g0.e B;
    private FSCallback C;
    private boolean D = false;

    private e0(com.qq.e.dl.a dlContext) {
        super(dlContext);
    }

    @Override
    protected boolean a(String command, com.qq.e.dl.k.g value) {
        // Switching on hashCode only narrows the choice, and equals confirms the command. A
        // colliding or unknown command falls through to super.a.
        switch (command.hashCode()) {
            case -1476942025:
                if (command.equals(decrypt_string.decrypt(new int[]{27625, 139, 136, 138, 130, 171, 142, 170, 134, 133, 134, 155}))) {
                    z_3.a(com.qq.e.dl.k.n.a(value));
                    return true;
                }
                break;
            case 32530252:
                if (command.equals(decrypt_string.decrypt(new int[]{62624, 210, 207, 215, 243, 208, 193, 195, 197}))) {
                    z_3.b(value.d());
                    return true;
                }
                break;
            case 1834668881:
                if (command.equals(decrypt_string.decrypt(new int[]{22728, 164, 161, 166, 173, 134, 189, 165, 152, 169, 175, 173, 139, 169, 186, 172}))) {
                    z_3.d(value.b());
                    return true;
                }
                break;
            case -1856306106:
                if (command.equals(decrypt_string.decrypt(new int[]{55921, 1, 16, 22, 20, 50, 16, 3, 21, 57, 20, 24, 22, 25, 5}))) {
                    z_3.e(value.f().d());
                    return true;
                }
                break;
            case 1573:
                if (command.equals(decrypt_string.decrypt(new int[]{58637, 60, 59}))) {
                    z_3.c(com.qq.e.dl.k.n.a(value));
                    return true;
                }
                break;
            case 531160335:
                if (command.equals(decrypt_string.decrypt(new int[]{57692, 62, 61, 63, 55, 8, 57, 36, 40, 31, 51, 48, 51, 46}))) {
                    z_3.b(com.qq.e.dl.k.n.a(value));
                    return true;
                }
                break;
            case 1756:
                if (command.equals(decrypt_string.decrypt(new int[]{57270, 129, 133}))) {
                    z_3.g(com.qq.e.dl.k.n.a(value));
                    return true;
                }
                break;
            case 1755:
                if (command.equals(decrypt_string.decrypt(new int[]{24160, 87, 82}))) {
                    z_3.c((float) value.f().d());
                    return true;
                }
                break;
            case 1754:
                if (command.equals(decrypt_string.decrypt(new int[]{41231, 56, 62}))) {
                    z_3.a(value.toString());
                    return true;
                }
                break;
            case -299431109:
                if (command.equals(decrypt_string.decrypt(new int[]{61171, 131, 146, 148, 150, 176, 146, 129, 151, 160, 155, 156, 132, 186, 157, 151, 150, 139, 186, 157, 135, 150, 129, 133, 146, 159}))) {
                    z_3.f(value.b());
                    return true;
                }
                break;
            case -1169023802:
                if (command.equals(decrypt_string.decrypt(new int[]{1582, 79, 74, 99, 65, 74, 75, 66}))) {
                    // C is looked up only when the cast value is non-null. A null value leaves any
                    // previously found C in place.
                    B = (com.qq.e.comm.plugin.g0.e) value.c();
                    if (null != B) {
                        C = com.qq.e.comm.plugin.h.a.b(B.m0(), FSCallback.class);
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.a(command, value);
    }

    /**
     * Every field value here is fixed except c, which takes v_2 as it is when the request is
     * built.
     */
    private com.qq.e.comm.plugin.i.g F() {
        com.qq.e.comm.plugin.i.g request = new com.qq.e.comm.plugin.i.g(B);
        request.g = 4;
        request.f = 5;
        request.c = v_2;
        request.e = -1;
        request.k = -1;
        request.m = true;
        return request;
    }

    private void G() {
        if (null != C) {
            C.H().a();
        }
    }

    /**
     * D latches so the request goes out at most once. D is set only when C exists, so calls made
     * before C is bound do not use up that one send.
     */
    private void H() {
        if (!D) {
            if (null != C) {
                D = true;
                C.p().b(F());
            }
        }
    }

    /**
     * Progress is dropped while C is null.
     */
    private void e(float media_progress) {
        if (null != C) {
            C.e().b(media_progress);
        }
    }

    @Override
    protected e0.c a(com.qq.e.dl.a dlContext) {
        e0.c view = new e0.c(dlContext.d());
        // Every callback except progress goes through H(). last() calls G() after H(), so the
        // request is sent before G() runs.
        view.a(new com.qq.e.comm.plugin.s0.j.k() {
            @Override
            public void a(float media_progress) {
                e0.this.e(media_progress);
            }

            @Override
            public void a() {
                SdkLogger.log(e0.E, decrypt_string.decrypt(new int[]{42009, 119, 124, 97, 109, 73, 120, 126, 124}));
                e0.this.H();
            }

            @Override
            public void b() {
                SdkLogger.log(e0.E, decrypt_string.decrypt(new int[]{64655, 255, 253, 234, 223, 238, 232, 234}));
                e0.this.H();
            }

            @Override
            public void last() {
                SdkLogger.log(e0.E, decrypt_string.decrypt(new int[]{39146, 134, 139, 153, 158, 202, 131050, 117988, 120554, 65695, 120428}));
                e0.this.H();
                e0.this.G();
            }

            @Override
            public void first() {
                SdkLogger.log(e0.E, decrypt_string.decrypt(new int[]{588, 42, 37, 62, 63, 56, 108, 91468, 86017, 105017, 85194}));
                e0.this.H();
            }
        });
        return view;
    }

    static class b implements com.qq.e.dl.l.j.e {
        @Override
        public com.qq.e.dl.l.j a(com.qq.e.dl.a dlContext) {
            return new e0(dlContext);
        }
    }

    static class c extends com.qq.e.comm.plugin.s0.j implements com.qq.e.dl.l.e<e0> {
        private e0 f0;

        public c(Context context) {
            super(context);
        }

        /**
         * q() runs only after the superclass has finished laying out.
         */
        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            q();
        }

        @Override
        protected void onVisibilityChanged(View changedView, int visibility) {
            // f0 stays null until a(e0) binds the component, so earlier visibility changes are
            // ignored.
            if (this.f0 != null) {
                f0.a(changedView, visibility);
            }
        }

        @Override
        public void a(e0 component) {
            this.f0 = component;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // f0 is read without a null check, so a(e0) must be called before the first measure.
            com.qq.e.dl.l.m.a<e0.c> layout = f0.m();
            Pair<Integer, Integer> measureSpec = layout.d(widthMeasureSpec, heightMeasureSpec);
            // The view always measures once with the adjusted specs. If layout.c returns sizes, it
            // measures a second time and the last call decides the result.
            super.onMeasure(measureSpec.first, measureSpec.second);
            // 是否有自定义计算逻辑
            Pair<Integer, Integer> size = layout.c(widthMeasureSpec, heightMeasureSpec);
            if (size != null) { // 使用自定义的布局方式
                super.onMeasure(size.first, size.second);
            }
        }
    }
}
