/*
 * Loads a remote JSON config, keeps it, and uses one named entry of it as a second URL. The JSON
 * object fetched from that URL is written out key by key as text files under a config
 * subdirectory. loadLocalConfig later reads one of those files by name, falls back to
 * ConfigFallback defaults, and wraps the text in an AdRequestItem tagged with where it came from.
 * Constructing a ConfigLoader starts the remote load, and config is set only from the loader
 * callback.
 */
package com.qq.e.comm.plugin.dynamiclayout;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdRequestItem;
import com.qq.e.comm.plugin.runtime.PluginRuntime;
import com.qq.ads.comm.plugin.util.FileUtils2;

import java.io.File;
import java.io.IOException;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

class ConfigLoader {
  private final File configDir = FileUtils2.getSplashDir();
  private JSONObject config;

  public ConfigLoader() {
    loadRemoteConfig();
  }

  private void loadRemoteConfig() {
    final File dir = this.configDir;
    String url = PluginRuntime.getInstance().getDataStore().getStringOrDefault(decrypt_string.decrypt(new int[]{53782, 98, 102, 122, 121, 99}), decrypt_string.decrypt(new int[]{37857}));
    new JsonFileLoader(dir, url, true) {
      @Override
      public void onJsonLoaded(JSONObject json, boolean fromCache) {
        ConfigLoader.this.config = json;
        ConfigLoader.this.applyConfig();
      }
    }.verifyCache();
  }

  /**
   * Each top-level key of the fetched JSON becomes a file name inside file, and its value is
   * written as text via optString. A failed write is swallowed so the remaining keys are still
   * written.
   */
  private void saveConfigFiles(String url, final File file) {
    new JsonFileLoader(file, url, false) {
      @Override
      public void onJsonLoaded(JSONObject json, boolean fromCache) {
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
          String next = keys.next();
          File target = new File(file, next);
          // A key such as "../x" resolves outside the directory and is skipped rather than
          // written.
          if (!isInsideDir(file, target)) {
            continue;
          }
          try {
            FileUtils2.writeText(target, json.optString(next));
          } catch (Exception e) {
          }
        }
      }
    }.verifyCache();
  }

  /**
   * Compares canonical paths, so ".." segments are resolved first. The trailing separator stops a
   * sibling such as "/a/bc" passing as inside "/a/b". The directory itself (key "" or ".") is
   * rejected, and an IOException also counts as outside.
   */
  private static boolean isInsideDir(File dir, File target) {
    try {
      String dirPath = dir.getCanonicalPath();
      String targetPath = target.getCanonicalPath();
      return targetPath.startsWith(dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator);
    } catch (IOException e) {
      return false;
    }
  }

  private void applyConfig() {
    JSONObject current = this.config;
    // A missing or empty config writes nothing.
    if (current != null && current.length() > 0) {
      String name = decrypt_string.decrypt(new int[]{2045, 144, 153});
      saveConfigFiles(this.config.optString(name), getConfigFile(name));
    }
  }

  private File getConfigFile(String name) {
    return new File(this.configDir, name + decrypt_string.decrypt(new int[]{31381, 202, 243, 247}));
  }

  AdRequestItem loadLocalConfig(int type, String name) {
    File configFile;
    String content;
    // 2 when read from the saved file, 3 when taken from the fallback
    int source = 0;
    // Only type 2 maps to a directory, and every other type returns null below.
    if (type == 2) {
      configFile = getConfigFile(decrypt_string.decrypt(new int[]{59113, 132, 141}));
    } else {
      configFile = null;
    }
    if (configFile == null) {
      return null;
    }
    File file = new File(configFile, name);
    if (file.exists()) {
      content = FileUtils2.readText(file);
    } else {
      content = null;
    }
    if (TextUtils.isEmpty(content)) {
      if (type == 2) {
        content = ConfigFallback.getDefaultConfig(name);
        source = 3;
      } else {
        source = 3;
      }
    } else {
      source = 2;
    }
    if (TextUtils.isEmpty(content)) {
      return null;
    }
    // Content that is not valid JSON yields null instead of throwing.
    try {
      return new AdRequestItem(new JSONObject(content), source);
    } catch (JSONException e) {
      return null;
    }
  }
}
