/*
 * Does a two-level config lookup. A value read from the plugin data store is used as it is when it
 * is below 10000 (for strings, also when it is non-numeric). Otherwise it is a code, resolved from
 * a private SharedPreferences file or from ConfigCenter for a given response. Resolved hits go to
 * SwitchManager.cacheHash, and unresolved codes fall back to the caller's default. ConfigEditor is
 * the write side: it resolves codes through ConfigCenter, queues puts and removes on one
 * preferences editor, and writes them only on apply. The public getters are thin overloads that
 * choose local or remote resolution, a sub-namespace and an optional ResultListener.
 */
package com.qq.e.comm.plugin.config3;

import android.content.SharedPreferences;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.adconfig.AdData2;
import com.qq.e.comm.plugin.adconfig.ResponseWrapper;
import com.qq.e.comm.plugin.cache4.SwitchManager;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

public class ConfigStore {
  /**
   * Sentinel for a missing string: the text of Integer.MIN_VALUE. A stored string equal to it
   * cannot be told apart from absence.
   */
  private static final String MISSING_VALUE = String.valueOf(-2147483648);

  /**
   * Resolves locally with no sub-namespace, so the preference key is built from namespace and
   * keyCode.
   */
  public static int getInt3(String namespace, String keyCode, int defValue) {
    return fetchInt(namespace, null, keyCode, defValue, true, (ResponseWrapper)null, (ConfigStore.ResultListener)null);
  }

  /**
   * Resolves codes through ConfigCenter against the given response instead of local preferences.
   */
  public static int getIntRemote(String namespace, String keyCode, int defValue, ResponseWrapper responseWrapper) {
    return fetchInt(namespace, null, keyCode, defValue, false, responseWrapper, (ConfigStore.ResultListener)null);
  }

  public static int getIntRemote(String namespace, String keyCode, int defValue, ResponseWrapper responseWrapper, ConfigStore.ResultListener<Integer> resultListener) {
    return fetchInt(namespace, null, keyCode, defValue, false, responseWrapper, resultListener);
  }

  public static int getInt2(String namespace, String keyCode, int defValue, ConfigStore.ResultListener<Integer> resultListener) {
    return fetchInt(namespace, null, keyCode, defValue, true, (ResponseWrapper)null, resultListener);
  }

  /**
   * With a sub-namespace, the preference key uses namespace and subNamespace. keyCode then only
   * selects the data-store entry, so different keyCodes in one sub-namespace share a preference
   * key.
   */
  public static int getInt5(String namespace, String subNamespace, String keyCode, int defValue) {
    return fetchInt(namespace, subNamespace, keyCode, defValue, true, (ResponseWrapper)null, (ConfigStore.ResultListener)null);
  }

  /** Same lookup as getInt5; callers name it getInt. */
  public static int getInt(String namespace, String subNamespace, String keyCode, int defValue) {
    return getInt5(namespace, subNamespace, keyCode, defValue);
  }

  public static int getInt4(String namespace, String subNamespace, String keyCode, int defValue, ConfigStore.ResultListener<Integer> resultListener) {
    return fetchInt(namespace, subNamespace, keyCode, defValue, true, (ResponseWrapper)null, resultListener);
  }

  // Values of 10000 and above are codes that are resolved to a stored value; smaller ones are used as they are.
  private static int fetchInt(String namespace, String subNamespace, String keyCode, int defValue, boolean local, ResponseWrapper responseWrapper, ConfigStore.ResultListener<Integer> resultListener) {
    int code = PluginRuntime.getInstance().getDataStore().getInt(namespace, keyCode, defValue);
    if(code < 10000) {
      if(resultListener != null) {
        resultListener.onResult(false, Integer.valueOf(code), false, (Integer)null);
      }

      return code;
    } else {
      int value;
      if(local) {
        value = getPrefs().getInt(buildKey(namespace, keyCode, subNamespace), Integer.MIN_VALUE);
      } else {
        value = ConfigCenter.getInstance().getInt(responseWrapper, String.valueOf(code), Integer.MIN_VALUE);
      }

      boolean found;
      // A stored Integer.MIN_VALUE is treated as not found.
      if(Integer.MIN_VALUE != value) {
        found = true;
      } else {
        found = false;
      }

      if(resultListener != null) {
        resultListener.onResult(true, Integer.valueOf(code), found, Integer.valueOf(value));
      }

      if(found) {
        // Only resolved hits are cached, keyed by the code's text.
        SwitchManager.cacheHash(String.valueOf(code), String.valueOf(value));
        return value;
      } else {
        return defValue;
      }
    }
  }

  public static String getString3(String namespace, String keyCode, String defValue, ResponseWrapper responseWrapper) {
    return fetchString(namespace, null, keyCode, defValue, false, responseWrapper, (ConfigStore.ResultListener)null);
  }

  public static String getString5(String namespace, String subNamespace, String keyCode, String defValue) {
    return fetchString(namespace, subNamespace, keyCode, defValue, true, (ResponseWrapper)null, (ConfigStore.ResultListener)null);
  }

  public static String getString4(String namespace, String subNamespace, String keyCode, String defValue, ConfigStore.ResultListener<String> resultListener) {
    return fetchString(namespace, subNamespace, keyCode, defValue, true, (ResponseWrapper)null, resultListener);
  }

  private static String fetchString(String namespace, String subNamespace, String keyCode, String defValue, boolean local, ResponseWrapper responseWrapper, ConfigStore.ResultListener<String> resultListener) {
    // Follows the int rules, except that isValidCode decides what is plain and the raw string
    // itself is the ConfigCenter key.
    String strValue = PluginRuntime.getInstance().getDataStore().getString(namespace, keyCode, defValue);
    if(isValidCode(strValue)) {
      if(resultListener != null) {
        resultListener.onResult(false, strValue, false, (String)null);
      }

      return strValue;
    } else {
      String value;
      if(local) {
        value = getPrefs().getString(buildKey(namespace, keyCode, subNamespace), MISSING_VALUE);
      } else {
        value = ConfigCenter.getInstance().getString(responseWrapper, strValue, MISSING_VALUE);
      }

      boolean found;
      if(!MISSING_VALUE.equals(value)) {
        found = true;
      } else {
        found = false;
      }

      if(resultListener != null) {
        resultListener.onResult(true, strValue, found, value);
      }

      if(found) {
        SwitchManager.cacheHash(strValue, value);
        return value;
      } else {
        return defValue;
      }
    }
  }

  private static String buildKey(String namespace, String keyCode, String subNamespace) {
    // The format pattern from decrypt_string takes two arguments: namespace plus subNamespace when
    // one is given, else namespace plus keyCode.
    String key = decrypt_string.decrypt(new int[]{60059, 190, 232, 196, 190, 232});
    return subNamespace != null?String.format(key, new Object[]{namespace, subNamespace}):String.format(key, new Object[]{namespace, keyCode});
  }

  // True for plain values: anything non-numeric or below 10000.
  private static boolean isValidCode(String strCode) {
    // Integer.parseInt also throws NumberFormatException for null, so null counts as plain and
    // fetchString returns it as it is.
    boolean plain = true;
    try {
      if(Integer.parseInt(strCode) >= 10000) {
        plain = false;
      }
    } catch (NumberFormatException e) {
      // not a number, so it is a plain value
    }

    return plain;
  }

  private static SharedPreferences getPrefs() {
    // Mode 0 is Context.MODE_PRIVATE. Local lookups and ConfigEditor share this one file.
    return PluginRuntime.getInstance().getAppContext().getSharedPreferences(decrypt_string.decrypt(new int[]{33197, 206, 194, 192, 242, 220, 220, 242, 200, 242, 222, 221, 242, 200, 213, 221, 242, 206, 204, 206, 197, 200}), 0);
  }

  public static ConfigStore.ConfigEditor beginEdit() {
    return new ConfigStore.ConfigEditor();
  }

  /**
   * isCode tells whether rawValue was a code needing resolution. When it is true and hasValue is
   * false, value holds the miss sentinel rather than null.
   */
  public interface ResultListener<T> {
    void onResult(boolean isCode, T rawValue, boolean hasValue, T value);
  }

  /**
   * Collects writes across several put calls. Callers must end with apply, since nothing reaches
   * the preferences file before then.
   */
  public static class ConfigEditor {
    private SharedPreferences.Editor editor;

    private ConfigEditor() {
    }

    /**
     * The preferences editor is created only on the first put or remove, so apply with no queued
     * change does nothing.
     */
    private void ensureEditor() {
      if(this.editor == null) {
        this.editor = ConfigStore.getPrefs().edit();
      }

    }

    public ConfigStore.ConfigEditor putInt(AdData2 adData, String namespace, int defValue) {
      return this.putInt(adData, namespace, defValue, (ConfigStore.ResultListener)null);
    }

    public ConfigStore.ConfigEditor putInt(AdData2 adData, String namespace, int defValue, ConfigStore.ResultListener<Integer> listener) {
      return this.putInt(adData, null, namespace, defValue, listener);
    }

    public ConfigStore.ConfigEditor putInt(AdData2 adData, String subNamespace, String namespace, int defValue) {
      return this.putInt(adData, subNamespace, namespace, defValue, (ConfigStore.ResultListener)null);
    }

    /**
     * namespace is the data-store key, and the response's trace id goes where lookups take
     * keyCode. A plain value below 10000 changes nothing in preferences. A code is resolved
     * through ConfigCenter for adData's response: a hit is stored under buildKey, and a miss
     * removes that key only if getInt4 still finds a value there, so keys already absent create no
     * editor.
     */
    public ConfigStore.ConfigEditor putInt(AdData2 adData, String subNamespace, String namespace, int defValue, ConfigStore.ResultListener<Integer> listener) {
      String traceId = adData.getTraceId();
      int code = PluginRuntime.getInstance().getDataStore().getInt(namespace, traceId, defValue);
      boolean found = true;
      if(code < 10000) {
        if(listener != null) {
          listener.onResult(false, Integer.valueOf(code), false, (Integer)null);
        }

        return this;
      } else {
        // On a miss the listener receives MIN_VALUE as value, not null.
        int value = ConfigCenter.getInstance().getInt(adData.getAdData(), String.valueOf(code), Integer.MIN_VALUE);
        if(Integer.MIN_VALUE == value) {
          found = false;
        }

        if(found) {
          this.ensureEditor();
          this.editor.putInt(ConfigStore.buildKey(namespace, traceId, subNamespace), value);
        } else if(Integer.MIN_VALUE != ConfigStore.getInt4(namespace, subNamespace, traceId, Integer.MIN_VALUE, (ConfigStore.ResultListener)null)) {
          this.ensureEditor();
          this.editor.remove(ConfigStore.buildKey(namespace, traceId, subNamespace));
        }

        if(listener != null) {
          listener.onResult(true, Integer.valueOf(code), found, Integer.valueOf(value));
        }

        return this;
      }
    }

    public ConfigStore.ConfigEditor putString(AdData2 adData, String subNamespace, String namespace, String defValue) {
      return this.putString(adData, subNamespace, namespace, defValue, (ConfigStore.ResultListener)null);
    }

    /**
     * Mirrors the int version, using isValidCode for the plain check and MISSING_VALUE as the miss
     * sentinel.
     */
    public ConfigStore.ConfigEditor putString(AdData2 adData, String subNamespace, String namespace, String defValue, ConfigStore.ResultListener<String> listener) {
      String traceId = adData.getTraceId();
      String code = PluginRuntime.getInstance().getDataStore().getString(namespace, traceId, defValue);
      if(ConfigStore.isValidCode(code)) {
        if(listener != null) {
          listener.onResult(false, code, false, (String)null);
        }

        return this;
      } else {
        // code is numeric here, so String.valueOf returns it unchanged.
        String value = ConfigCenter.getInstance().getString(adData.getAdData(), String.valueOf(code), ConfigStore.MISSING_VALUE);
        boolean found;
        if(!ConfigStore.MISSING_VALUE.equals(value)) {
          found = true;
        } else {
          found = false;
        }

        if(found) {
          this.ensureEditor();
          this.editor.putString(ConfigStore.buildKey(namespace, traceId, subNamespace), value);
        } else if(!ConfigStore.MISSING_VALUE.equals(ConfigStore.getString4(namespace, subNamespace, traceId, ConfigStore.MISSING_VALUE, (ConfigStore.ResultListener)null))) {
          this.ensureEditor();
          this.editor.remove(ConfigStore.buildKey(namespace, traceId, subNamespace));
        }

        if(listener != null) {
          listener.onResult(true, code, found, value);
        }

        return this;
      }
    }

    /**
     * SharedPreferences.Editor.apply updates memory at once and writes to disk in the background.
     */
    public void apply() {
      if(this.editor != null) {
        this.editor.apply();
      }

    }
  }

  /** A placement's int config value (key, placement id, default). */
  public static int getInt(String key, String placementId, int defValue) {
    // Reads the data store directly, so codes of 10000 and above are returned raw, not resolved.
    return PluginRuntime.getInstance().getDataStore().getInt(key, placementId, defValue);
  }

  // The layout code's names for getInt3 and getIntRemote.
  public static int getIntConfig(String namespace, String keyCode, int defValue) {
    return getInt3(namespace, keyCode, defValue);
  }

  public static int getInt(String namespace, String keyCode, int defValue, ResponseWrapper responseWrapper) {
    return getIntRemote(namespace, keyCode, defValue, responseWrapper);
  }
}
