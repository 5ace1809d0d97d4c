package com.vivo.advv.vaf.framework;

import android.content.Context;

import com.vivo.advv.vaf.virtualview.ViewFactory;
import com.vivo.advv.vaf.virtualview.core.ELIllegalArgumentException;
import com.vivo.advv.vaf.virtualview.util.VVLog;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds the loaded templates and the view factory, and converts responsive pixels: a template is
 * designed for a screen uedScreen wide, and rp values scale to the real screen width.
 */
public class ViewManager {
    private static final String TAG = "ViewManager";

    private final ViewFactory viewFactory = new ViewFactory();
    private final Map<String, JSONObject> templates = new HashMap<>();
    private int screenWidth;
    private int uedScreen;

    public void init(Context context, int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setUedScreen(int uedScreen) {
        this.uedScreen = uedScreen;
    }

    public ViewFactory getViewFactory() {
        return viewFactory;
    }

    public int rp2px(double value) {
        if (uedScreen <= 0 || screenWidth <= 0) {
            return (int) value;
        }
        return (int) (value * screenWidth / uedScreen);
    }

    /**
     * Loads the templates of a template file: a JSON object whose "templates" object maps each
     * template's name to its root node. Returns how many were loaded; a missing file loads none.
     */
    public int loadBinFileSync(String path) {
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            VVLog.w(TAG, "no template file " + path);
            return 0;
        }
        try {
            return loadTemplates(new JSONObject(read(file)));
        } catch (IOException | JSONException e) {
            throw new ELIllegalArgumentException("bad template file " + path, e);
        }
    }

    public int loadTemplates(JSONObject document) {
        JSONObject all = document.optJSONObject("templates");
        if (all == null) {
            throw new ELIllegalArgumentException("no templates");
        }
        Iterator<String> names = all.keys();
        int count = 0;
        while (names.hasNext()) {
            String name = names.next();
            JSONObject root = all.optJSONObject(name);
            if (root != null) {
                templates.put(name, root);
                count++;
            }
        }
        return count;
    }

    public JSONObject getTemplate(String name) {
        return templates.get(name);
    }

    private static String read(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
