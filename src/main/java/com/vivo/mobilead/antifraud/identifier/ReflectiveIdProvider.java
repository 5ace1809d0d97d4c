/*
 * Obtains an identifier by reflection. It loads a class whose name is decoded at runtime, creates
 * it with the no-argument constructor, and invokes a decoded method that takes a Context. The
 * String result is returned. Any exception along the way yields a decoded fallback string.
 */
package com.vivo.mobilead.antifraud.identifier;

import android.content.Context;

import com.common.decrypt_string;

import java.lang.reflect.Method;

public final class ReflectiveIdProvider extends IdFetcher {

  private Context context;

  ReflectiveIdProvider(Context context) {
    this.context = context;
  }

  @Override
  public final String readId() {
    try {
      Class<?> cls =
          Class.forName(
              decrypt_string.decrypt(
                  new int[] {
                      51706, 153, 149, 151, 212, 155, 148, 158, 136, 149, 147, 158, 212, 147, 158,
                      212, 147, 151, 138, 150, 212, 179, 158, 170, 136, 149, 140, 147, 158, 159,
                      136, 179, 151, 138, 150
                  }));
      // newInstance needs an accessible no-argument constructor; otherwise it throws, and the
      // catch below returns the fallback.
      Object obj = cls.newInstance();

      Method method =
          cls.getMethod(
              decrypt_string.decrypt(
                  new int[] {2938, 29, 31, 14, 53, 59, 51, 62}), Context.class);

      // If the method returns something other than a String, the cast throws ClassCastException,
      // which the catch turns into the fallback.
      return (String) method.invoke(obj, context);

    } catch (Exception ignore) {

    }
    return decrypt_string.decrypt(new int[] {51404});
  }
}
