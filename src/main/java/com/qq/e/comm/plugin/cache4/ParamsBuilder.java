/*
 * Fills a BaseParams subclass with entries: a network code, an ad context, extras, an int and a
 * long, each stored under its own fixed key. It reports its own fixed key through getKey. The int,
 * long and withParams setters return this so calls can be chained.
 */
package com.qq.e.comm.plugin.cache4;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.device.NetworkType;

public class ParamsBuilder extends BaseParams {
  public ParamsBuilder(int value) {
    super(value);
  }

  public ParamsBuilder(String value) {
    super(value);
  }

  public void putFromInfo(NetworkType type) {
    // A null network type adds no entry at all, instead of storing a null code.
    if (type != null) {
      Integer value = type.getCode();
      put(decrypt_string.decrypt(new int[] {60529, 18, 5}), value);
    }
  }

  /** The ad context that the entry is about. */
  public void putFromInfo(ReportParams context) {
    // This has the same effect as withParams but returns nothing.
    setReportParams(context);
  }

  /** Free-form data of the entry. */
  public void putFromInfo(ReportParams2 extras) {
    putExtras(extras);
  }

  public ParamsBuilder putIntValue(int value) {
    Integer boxed = value;
    put(decrypt_string.decrypt(new int[] {9266, 64, 65}), boxed);
    return this;
  }

  public ParamsBuilder putLongValue(long value) {
    Long boxed = value;
    put(decrypt_string.decrypt(new int[] {43222, 178, 163}), boxed);
    return this;
  }

  @Override
  protected String getKey() {
    return decrypt_string.decrypt(new int[] {5138, 98, 123});
  }

  /** The ad context of the entry; returns this for chaining. */
  public ParamsBuilder withParams(ReportParams context) {
    setReportParams(context);
    return this;
  }
}
