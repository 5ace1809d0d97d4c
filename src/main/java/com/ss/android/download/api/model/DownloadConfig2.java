/*
 * Value holder for a download request. It is filled through its Builder's chained setters and
 * copied field by field when build runs.
 */
package com.ss.android.download.api.model;

import com.common.decrypt_string;

public class DownloadConfig2 {
  public String downloadUrl;
  public String fileName = decrypt_string.decrypt(new int[]{19526});
  public String packageName;
  public String versionName;
  public String extra;
  /** The host app's id at the ad platform, sent with compliance queries. */
  public String appId;

  /**
   * Copies each builder field even when it is null, so the fileName initializer value is replaced
   * by whatever the builder holds.
   */
  public DownloadConfig2 (Builder builder) {
    this.downloadUrl = builder.downloadUrl;
    this.fileName = builder.fileName;
    this.packageName = builder.packageName;
    this.versionName = builder.versionName;
    this.extra = builder.extra;
  }

  /**
   * Each setter returns the builder so calls can be chained, and build does no validation.
   */
  public static class Builder {
    private String downloadUrl;
    private String fileName;
    private String packageName;
    private String versionName;
    private String extra;

    public Builder setDownloadUrl(String downloadUrl) {
      this.downloadUrl = downloadUrl;
      return this;
    }

    public Builder setFileName(String fileName) {
      this.fileName = fileName;
      return this;
    }

    public Builder setVersionName(String versionName) {
      this.versionName = versionName;
      return this;
    }

    public Builder setExtra(String extra) {
      this.extra = extra;
      return this;
    }

    public DownloadConfig2 build() {
      return new DownloadConfig2(this);
    }
  }
}
