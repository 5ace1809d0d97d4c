package com.vivo.unionsdk.plugin.model.update.bean;

import com.vivo.unionsdk.request.LoadResult;

/**
 * The newest client plugin the server offers.
 */
public class PluginMeta extends LoadResult {
    public boolean available;
    public String className;
    public int version;
    public String downloadUrl;
    public String checksum;
}
