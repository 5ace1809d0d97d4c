/*
 * Answers whether an object's class itself declares a method with a given name and parameter
 * types. Each answer is cached in a static map keyed by the class name, the method name and the
 * parameter type names, so reflection runs once per key. Two public probes check for two fixed
 * method names that take no arguments.
 */
package com.qq.e.comm.util;

import com.common.decrypt_string;

import java.util.HashMap;
import java.util.Map;

public class ReflectUtil {
  // Remembers whether a class declares a method with a given signature.
  private static final Map<String, Boolean> METHOD_CACHE;

  static {
    METHOD_CACHE = new HashMap<>();
  }

  /**
   * Only methods declared directly on the class match, since getDeclaredMethod does not search
   * superclasses. A subclass that inherits the method without redeclaring it gets false.
   */
  private static boolean hasDeclaredMethod(Class cls, String methodName, Class... parameterTypes) {
    String cacheKey = null;
    if (cls == null) {
      cacheKey = decrypt_string.decrypt(new int[]{62171});
    } else {
      StringBuilder sb = new StringBuilder();
      sb.append(cls.getName());
      sb.append(decrypt_string.decrypt(new int[]{12935, 164}));
      sb.append(methodName);
      for (Class parameterType : parameterTypes) {
        sb.append(decrypt_string.decrypt(new int[]{12914, 45}));
        sb.append(parameterType.getName());
      }
      cacheKey = sb.toString();
    }

    Map<String, Boolean> methodCache = METHOD_CACHE;
    Boolean result = methodCache.get(cacheKey);
    // On a cache miss the reflective lookup runs once and its outcome is stored under the key.
    // Later calls with the same class, name and types return the stored value.
    if (result == null) {
      try {
        cls.getDeclaredMethod(methodName, parameterTypes);
        methodCache.put(cacheKey, true);
        return true;
      } catch (NoSuchMethodException ex) {
        METHOD_CACHE.put(cacheKey, false);
        return false;
      }
    }

    return Boolean.TRUE.equals(result);
  }

  /**
   * The null check here means the private helper always receives a non-null class on this path.
   */
  public static boolean hasProbeMethod(Object obj) {
    if (obj == null) {
      return false;
    }
    // No parameter types are passed, so only a no-argument declaration of this name matches.
    return hasDeclaredMethod(obj.getClass(),
            decrypt_string.decrypt(new int[]{35269, 170, 171, 151, 160, 171, 161, 160, 183, 131, 164, 172, 169}));
  }

  public static boolean hasAltProbeMethod(Object obj) {
    if (obj == null) {
      return false;
    }
    return hasDeclaredMethod(obj.getClass(),
            decrypt_string.decrypt(new int[]{44645, 10, 11, 55, 0, 11, 1, 0, 23, 54, 16, 6, 6, 0, 22, 22}));
  }

}
