/*
 * Converts between JSON text and objects, handling org.json types itself and delegating other
 * types to a Source2 serializer, with a shape check in both directions.
 */
package com.bytedance.sdk.component.bridge;

import com.common.decrypt_string;

import java.lang.reflect.Type;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonParser2 {

  static JsonParser2 of(Source2 serializer) {
    return new JsonParser2(serializer);
  }

  private Source2 serializer;

  private JsonParser2(Source2 serializer) {
    this.serializer = serializer;
  }

  <T> T fromJson(String json, Type type) throws JSONException {
    // The input is checked before parsing; in lenient mode a failed check does not stop parsing.
    validateJson(json);
    // JSONObject and its subclasses are built directly, so the serializer never sees these types.
    if (type.equals(JSONObject.class)
        || type instanceof Class && JSONObject.class.isAssignableFrom(((Class) type))) {
      return (T) new JSONObject(json);
    }
    return serializer.fromJson(json, type);
  }


  <T> String toJson(T object) {
    // Null maps to a fixed literal and skips the shape check.
    if (object == null) {
      int[] s = {0x98EC, 0x97, 0x91};
      return decrypt_string.decrypt(s);
    }

    String json;
    // org.json objects and arrays use their own toString; other objects go through the serializer.
    if (object instanceof JSONObject || object instanceof JSONArray) {
      json = object.toString();
    } else {
      json = serializer.toJson(object);
    }
    validateJson(json);
    return json;
  }

  /**
   * Compares the text against a fixed prefix and suffix; on mismatch it throws
   * IllegalArgumentException with the text appended only when Logger2 is enabled, otherwise it
   * returns quietly.
   */
  private static void validateJson(String json) {
    if (!json.startsWith(
        decrypt_string.decrypt(new int[]{0x5A8F, 0xF4})) || !json.endsWith(
        decrypt_string.decrypt(new int[]{0x76DE, 0xA3}))) {
      int[] s = {0x7D6E, 0x3E, 0xF, 0x1C, 0xF, 0x3, 0x4E, 0x7, 0x1D, 0x4E, 0x0, 0x1, 0x1A, 0x4E, 0xF, 0x2, 0x2,
              0x1, 0x19, 0xB, 0xA, 0x4E, 0x1A, 0x1, 0x4E, 0xC, 0xB, 0x4E, 0x22, 0x7, 0x1D, 0x1A,
              0x4E, 0x1, 0x1C, 0x4E, 0x24, 0x3D, 0x21, 0x20, 0x2F, 0x1C, 0x1C, 0xF, 0x17, 0x42, 0x4E,
              0x1C, 0xF, 0x19, 0x3D, 0x1A, 0x1C, 0x7, 0x0, 0x9, 0x54, 0x64, 0x4E};
      Logger2.throwIfEnabled(new IllegalArgumentException(decrypt_string.decrypt(s) + json));
    }
  }
}
