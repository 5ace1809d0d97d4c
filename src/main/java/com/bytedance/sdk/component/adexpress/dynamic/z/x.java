/*
 * Wraps one dynamic-template element (a ci) and exposes its type code, text and style values, most
 * of them read straight from whichever ln style object is currently selected. The constructor
 * copies u, f, z and x_3 from the item and picks the style from item.x() or item.ci() using it_2
 * flags, and selectStyle() can switch it later. A few values are derived rather than passed
 * through. ln(), oe(), d(), pb() and ns() choose text or a number by the type code u.
 * getGravityCode() and getGravity() map an alignment string to a code and then to an Android
 * gravity. ey() sorts the element into an integer category, and parseColor() turns color strings
 * into ARGB ints. Every style getter dereferences style, so each one throws NullPointerException
 * after selectStyle() has left style null.
 */
package com.bytedance.sdk.component.adexpress.dynamic.z;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;

import com.bytedance.sdk.component.adexpress.dynamic.layout.d;
import com.bytedance.sdk.component.adexpress.it_2;
import com.common.decrypt_string;

import java.util.List;

import org.json.JSONObject;

/**
 * 动态模板元素数据基础类
 */
public class x {

    /**
     * Type code copied from item.u(). It decides which text accessor returns f and which branches
     * ey() and ns() take.
     */
    public int u;
    public String z;
    public String f;

    private String x_3;
    /**
     * Taken from item.ci().fw() whichever style is selected. ln() reads it when u is 0 and f is
     * empty.
     */
    public JSONObject it;

    /**
     * Source for every style getter, reassigned by the constructor and by selectStyle().
     */
    private ln style;

    private ci item;

    public x(ci item) {
        this.item = item;
        u = item.u();
        f = item.f();
        z = item.z();
        it = item.ci().fw();
        x_3 = item.it();

        // it_2.f() returning 1 selects item.x(), any other value item.ci(). When it_2.u() is true,
        // item.ci() replaces that choice. item must be non-null here, because the constructor
        // dereferences it without the check selectStyle() makes.
        if (it_2.f() == 1) {
            style = item.x();
        } else {
            style = item.ci();
        }

        if (it_2.u()) {
            style = item.ci();
        }
    }

    /**
     * Like f(), z() and it(), this truncates the style value toward zero with an int cast, so 12.7
     * becomes 12.
     */
    public int u() {
        return (int) style.p();
    }

    public int f() {
        return (int) style.c();
    }

    public int z() {
        return (int) style.i();
    }

    public int it() {
        return (int) style.m();
    }

    public float ci() {
        return style.b();
    }

    /**
     * For type 0, a non-empty f wins. Otherwise the value is read from it under a key computed
     * from the app context, and optString gives an empty string when that key is missing. Every
     * other type returns one fixed decoded string.
     */
    public String ln() {

        if (u == 0) {
            if (!TextUtils.isEmpty(f)) {
                return f;
            }
            return it.optString(com.bytedance.sdk.component.adexpress.it.x.it(it_2.getContext()));
        } else {
            return decrypt_string.decrypt(new int[]{24703});
        }
    }

    public int x() {
        return parseColor(style.uy());
    }

    /**
     * Three recognized alignment strings give 17, 4 and 3. Anything else, including null, gives 2.
     */
    public int getGravityCode() {
        String gravity = style.um();
        if (decrypt_string.decrypt(new int[]{23789, 129, 136, 139, 153}).equals(gravity)) {
            return 17;
        } else if (decrypt_string.decrypt(new int[]{15266, 193, 199, 204, 214, 199, 208}).equals(gravity)) {
            return 4;
        } else if (decrypt_string.decrypt(new int[]{64088, 42, 49, 63, 48, 44}).equals(gravity)) {
            return 3;
        } else {
            return 2;
        }
    }

    /**
     * Only codes 4 and 3 get their own gravity, so both 2 and 17 fall through to START.
     */
    public int getGravity() {
        int gravity = getGravityCode();
        if (gravity == 4) {
            return Gravity.CENTER;
        } else if (gravity == 3) {
            return Gravity.END;
        }
        return Gravity.START;
    }

    /**
     * f is returned only for types 2 and 13. d() does the same for types 1 and 29, and pb()
     * returns z only for type 29. All other types get a fixed decoded string.
     */
    public String oe() {
        if (u == 2
                || u == 13) {
            return f;
        }
        return decrypt_string.decrypt(new int[]{9082});
    }

    public String d() {
        if (u == 1 ||
                u == 29) {
            return f;
        }
        return decrypt_string.decrypt(new int[]{47266});
    }

    public String xz() {
        return x_3;
    }

    /**
     * Only type 11 is parsed. Unless it_2.u() is true, the fraction is dropped, so "3.7" gives
     * 3.0. Unparseable text and every other type give -1.
     */
    public double ns() {
        if(u == 11) {
            try {
                double num = Double.parseDouble(f);
                if (!it_2.u()) {
                    num = (int) num;
                }
                return num;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;
    }

    public double p() {
        return style.t();
    }

    public float i() {
        return style.d();
    }

    public int m() {
        return parseColor(style.mk());
    }

    public float c() {
        return style.xz();
    }

    public int b() {
        return style.bl();
    }

    public int t() {
        return style.j();
    }

    public boolean oz() {
        return style.jt();
    }

    public String um() {
        return style.ag();
    }

    /**
     * Writes into whichever style object is selected now. After selectStyle() switches the source,
     * reads come from the other object.
     */
    public void u(float value) {
        style.u(value);
    }

    public boolean uy() {
        return style.eo();
    }

    public int st() {
        return style.oj();
    }

    public String ag() {
        return style.qp();
    }

    public String nf() {
        return style.na();
    }

    public long mk() {
        return style.wj();
    }

    /**
     * Checks run in order and the first match wins. Three item types give 6 and two others give 0.
     * Type 10 with a matching style.r() gives 5. kq() together with tg() gives 0, kq() alone gives
     * 7, and one more type gives 3. After that the widget string decides.
     */
    public int ey() {
        String widget = style.qp();
        String viewType = item.getType();
        boolean styleCheck = decrypt_string.decrypt(new int[]{40505, 74, 82, 80, 73, 20, 78, 80, 77, 81, 20, 77, 80, 84, 92, 20, 74, 82, 80, 73, 20, 91, 77, 87}).equals(viewType);
        boolean spcCheck = decrypt_string.decrypt(new int[]{40659, 160, 184, 186, 163}).equals(item.getType());
        boolean spcfCheck = TextUtils.equals(decrypt_string.decrypt(new int[]{14747, 232, 240, 242, 235, 182, 236, 242, 239, 243, 182, 248, 244, 238, 245, 239, 255, 244, 236, 245, 232, 182, 232, 240, 242, 235, 182, 249, 239, 245}), item.getType());
        boolean skiCheck = decrypt_string.decrypt(new int[]{16792, 235, 243, 241, 232, 181, 239, 241, 236, 240, 181, 236, 241, 245, 253, 181, 251, 247, 237, 246, 236, 252, 247, 239, 246}).equals(item.getType());
        boolean skfiCheck = decrypt_string.decrypt(new int[]{41161, 186, 162, 160, 185, 228, 190, 160, 189, 161, 228, 189, 160, 164, 172}).equals(item.getType());
        if (styleCheck || spcCheck || spcfCheck) {
            return 6;
        } else if (skiCheck || skfiCheck) {
            return 0;
        } else if (u == 10
                && TextUtils.equals(style.r(), decrypt_string.decrypt(new int[]{58347, 136, 135, 130, 136, 128}))) {
            return 5;
        } else if (kq() && tg()) {
            return 0;
        } else if (kq()) {
            return 7;
        } else if(decrypt_string.decrypt(new int[]{53847, 49, 50, 50, 51, 53, 54, 52, 60, 122, 51, 62, 36, 59, 62, 60, 50}).equals(item.getType())) {
            return 3;
        } else if (!TextUtils.isEmpty(widget)
                && !widget.equals(decrypt_string.decrypt(new int[]{44760, 182, 183, 182, 189}))) {
            // Two cases skip this block: the widget equals the first value tested here, or u() is
            // 7 with the widget equal to the value that otherwise returns 1.
            if (!widget.equals(decrypt_string.decrypt(new int[]{10023, 81, 78, 67, 66, 72}))
                    && (!(item.u() == 7
                    && TextUtils.equals(widget, decrypt_string.decrypt(new int[]{25354, 100, 101, 120, 103, 107, 102}))))) {
                if(widget.equals(decrypt_string.decrypt(new int[]{25354, 100, 101, 120, 103, 107, 102}))) {
                    return 1;
                } else if(widget.equals(decrypt_string.decrypt(new int[]{28391, 132, 149, 130, 134, 147, 142, 145, 130}))) {
                    return 2;
                }
                // A widget with no own code gives 2 when style.r() matches this string, otherwise
                // 0.
                String color = style.r();
                if (decrypt_string.decrypt(new int[]{12784, 131, 156, 153, 148, 149}).equals(color)) {
                    return 2;
                }
                return 0;
            }
            // Reached only in the two skipped cases above. It gives 11 when it_2.u() is true and
            // item.ci() is non-null and qx() is true, otherwise 4. An empty widget, or one equal
            // to the excluded value, falls to the final 0.
            if (it_2.u()
                    && item.ci() != null
                    && item.ci().qx()) {
                return 11;
            }
            return 4;
        }
        return 0;
    }

    /**
     * When it_2.u() is true, containing any of the three strings in the item type is enough.
     * Otherwise the type must equal one of them exactly.
     */
    private boolean kq() {
        boolean result = false;

        if (it_2.u() && (item.getType().contains(decrypt_string.decrypt(new int[]{54792, 100, 103, 111, 103, 37, 125, 102, 97, 103, 102})) || item.getType().contains(decrypt_string.decrypt(new int[]{37383, 107, 104, 96, 104, 114, 105, 110, 104, 105}))
                || item.getType().contains(decrypt_string.decrypt(new int[]{50512, 60, 63, 55, 63, 49, 52})))) {
            result = true;
        }

        else if (decrypt_string.decrypt(new int[]{54792, 100, 103, 111, 103, 37, 125, 102, 97, 103, 102}).equals(item.getType())
                || decrypt_string.decrypt(new int[]{37383, 107, 104, 96, 104, 114, 105, 110, 104, 105}).equals(item.getType())
                || decrypt_string.decrypt(new int[]{50512, 60, 63, 55, 63, 49, 52}).equals(item.getType())) {
            result = true;
        }
        return result;
    }

    public int q() {
        return parseColor(style.st());
    }

    public double ub() {
        return style.lb();
    }

    public int kd() {
        return style.z();
    }

    public int sc() {
        return style.f();
    }

    public int a() {
        return style.ci();
    }

    public int gi() {
        return style.it();
    }

    public int jq() {
        return style.dr();
    }

    public String iu() {
        return style.oe();
    }

    public String cc() {
        return style.r();
    }

    /**
     * Always false when it_2.u() is true. Otherwise true if f contains the decoded substring or
     * d.f() returns true.
     */
    private boolean tg() {
        if (it_2.u()) {
            return false;
        }
        return (!TextUtils.isEmpty(f)
                && f.contains(decrypt_string.decrypt(new int[]{39645, 188, 185, 165, 231})))
                || d.f();
    }

    /**
     * Parses a color string; falls back to black when it can't be read.
     */
    public static int parseColor(String colorStr) {
        // Null or empty input gives black, and one decoded keyword gives transparent. A '#' string
        // of 7 or 9 characters goes to Color.parseColor. A functional form takes the text between
        // two delimiters and splits it into four parts. r, g and b are truncated, and alpha is
        // a*255 rounded. For example 255,0,0,0.5 gives alpha 128 and result 0x80FF0000. Any other
        // part count, and any other format, stays black, while a non-numeric part gives
        // transparent.
        int result = Color.BLACK;

        if (TextUtils.isEmpty(colorStr)) {
            return result;
        }
        if(colorStr.equals(decrypt_string.decrypt(new int[]{53584, 36, 34, 49, 62, 35, 32, 49, 34, 53, 62, 36}))) {
            return Color.TRANSPARENT;
        }

        if (colorStr.charAt(0) == '#' && colorStr.length() == 7) {
            result = Color.parseColor(colorStr);
        } else if (colorStr.charAt(0) == '#' && colorStr.length() == 9) {
            result = Color.parseColor(colorStr);
        } else if (colorStr.startsWith(decrypt_string.decrypt(new int[]{11602, 32, 53, 48, 51}))) {
            String src = colorStr.substring(colorStr.indexOf(decrypt_string.decrypt(new int[]{23526, 206}))+1, colorStr.indexOf(decrypt_string.decrypt(new int[]{64808, 1})));
            String[] splits = src.split(decrypt_string.decrypt(new int[]{36636, 48}));
            if (splits != null) {
                if (splits.length == 4 ) {
                    try {
                        float r = Float.parseFloat(splits[0]);
                        float g = Float.parseFloat(splits[1]);
                        float b = Float.parseFloat(splits[2]);
                        float a = Float.parseFloat(splits[3]);
                        int alpha = (int) (a * 255.0f + 0.5F);
                        int red = (int) r;
                        int green = (int) g;
                        int blue = (int) b;
                        result = alpha << 24 | red << 16 | green << 8 | blue;
                    } catch (NumberFormatException e) {
                        return Color.TRANSPARENT;
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same bracket-and-split parsing as parseColor. Exactly four parts are returned as floats, and
     * any other count gives four zeros. A non-numeric part is not caught here, so its
     * NumberFormatException reaches the caller.
     */
    public static float[] f(String express) {
        String src = express.substring(express.indexOf(decrypt_string.decrypt(new int[]{53706, 226}))+1, express.indexOf(decrypt_string.decrypt(new int[]{18995, 26})));
        String[] arrays = src.split(decrypt_string.decrypt(new int[]{54971, 151}));

        if (arrays != null && arrays.length == 4) {
            return new float[] {
                    Float.parseFloat(arrays[0]),
                    Float.parseFloat(arrays[1]),
                    Float.parseFloat(arrays[2]),
                    Float.parseFloat(arrays[3])
            };
        } else {
            return new float[] {0f, 0f, 0f, 0f};
        }
    }

    /**
     * Switches the style source: 1 selects item.x(), any other value item.ci(). Returns false when
     * there is no item, leaving style unchanged, or when the chosen source is null.
     */
    public boolean selectStyle(int attrType) {
        if (item == null) {
            return false;
        }
        if (attrType == 1) {
            style = item.x();
        } else {
            style = item.ci();
        }

        if (style == null) {
            return false;
        }
        return true;
    }

    /**
     * Plain style pass-through, like the getters that follow.
     */
    public boolean qp() {
        return style.w();
    }

    public int r() {
        return style.wi();
    }

    public int yj() {
        return style.mp();
    }

    public String l() {
        return style.cc();
    }

    public boolean eo() {
        return style.cs();
    }

    public int oj() {
        return style.x();
    }

    public int xs() {
        return style.gh();
    }

    public int so() {
        return style.sx();
    }

    public int nj() {
        return style.iw();
    }

    public int s() {
        return style.tg();
    }

    /**
     * Reads the same style.v() value as k().
     */
    public boolean ed() {
        return style.v();
    }

    public String hx() {
        return style.ub();
    }

    public String ee() {
        return style.qy();
    }

    public String o() {
        return style.qg();
    }

    public boolean hf() {
        return style.ns();
    }

    public boolean n() {
        return style.sc();
    }

    public String e() {
        return style.kd();
    }

    public int gj() {
        return style.a();
    }

    public int th() {
        return style.gi();
    }

    public double mh() {
        return style.jq();
    }

    public double vy() {
        return style.iu();
    }

    public int h() {
        return style.xx();
    }

    public String fw() {
        return style.tb();
    }

    public String cv() {
        return style.yu();
    }

    public boolean w() {
        return style.dz();
    }

    public int mp() {
        return style.ty();
    }

    public int wi() {
        return style.fg();
    }

    public int em() {
        return style.hp();
    }

    /**
     * Reads the same style.v() value as ed().
     */
    public boolean k() {
        return style.v();
    }

    public String kn() {
        return style.nf();
    }

    public String pb() {
        if (u == 29) {
            return z;
        }
        return decrypt_string.decrypt(new int[]{57006});
    }

    public List<String> xj() {
        return style.dm();
    }

    public boolean ok() {
        return style.mn();
    }
}
