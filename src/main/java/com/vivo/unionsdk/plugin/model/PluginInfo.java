package com.vivo.unionsdk.plugin.model;

import com.common.decrypt_string;

import org.json.JSONObject;

/**
 * <p>插件信息类，用于存储和操作插件的相关信息</p>
 */
public class PluginInfo implements Comparable<PluginInfo> {

    /** 插件版本号 */
    public int version;

    /** 插件类名 */
    public String className;

    /** 最低版本 */
    public int minVersion;

    /** 下载链接 */
    public String downloadUrl;

    /** 插件大小 */
    public int size;

    /** 校验值 */
    public String checksum;

    /** 插件是否启用 */
    public boolean enabled;

    /**
     * 将 PluginInfo 对象转换为 JSON 字符串
     *
     * @param info PluginInfo 对象
     * @return JSON 字符串
     */
    public static String toJson(PluginInfo info) {
        // Any exception returns the fixed fallback string instead of throwing. A null info fails
        // at the first field access and is caught here too.
        try {
            JSONObject json = new JSONObject();
            // These keys must decode to the same names that fromJson reads. Otherwise a
            // toJson/fromJson round trip returns null.
            json.put(decrypt_string.decrypt(new int[]{17517, 27, 8, 31, 30, 4, 2, 3, 35, 12, 0, 8}), info.className); // 将类名放入 JSON
            json.put(decrypt_string.decrypt(new int[]{2466, 212, 199, 208, 209, 203, 205, 204, 225, 205, 198, 199}), info.version); // 将版本号放入 JSON
            json.put(decrypt_string.decrypt(new int[]{11450, 219, 202, 211, 236, 223, 200, 201, 211, 213, 212}), info.minVersion); // 将最低版本号放入 JSON
            json.put(decrypt_string.decrypt(new int[]{5482, 11, 26, 1, 58, 11, 30, 2}), info.downloadUrl); // 将下载链接放入 JSON
            json.put(decrypt_string.decrypt(new int[]{32914, 246, 251, 245, 247, 225, 230}), info.checksum); // 将校验值放入 JSON
            json.put(decrypt_string.decrypt(new int[]{40369, 215, 195, 222, 220}), info.size); // 将大小放入 JSON
            json.put(decrypt_string.decrypt(new int[]{51163, 179, 186, 168, 146, 181, 168, 175, 186, 183, 183, 190, 191}), info.enabled); // 将启用状态放入 JSON
            return json.toString(); // 返回 JSON 字符串
        } catch (Exception e) {
            return decrypt_string.decrypt(new int[]{60023}); // 发生异常时返回默认值
        }
    }

    /**
     * 将 JSON 字符串转换为 PluginInfo 对象
     *
     * @param data JSON 字符串
     * @return PluginInfo 对象
     */
    public static PluginInfo fromJson(String data) {
        try {
            PluginInfo info = new PluginInfo();
            // Every field is required. A missing key or a wrong type makes getString, getInt or
            // getBoolean throw, so the result is null rather than a partly filled object.
            JSONObject json = new JSONObject(data);
            info.className = json.getString(decrypt_string.decrypt(new int[]{31155, 197, 214, 193, 192, 218, 220, 221, 253, 210, 222, 214})); // 从 JSON 中获取类名
            info.version = json.getInt(decrypt_string.decrypt(new int[]{2588, 106, 121, 110, 111, 117, 115, 114, 95, 115, 120, 121})); // 从 JSON 中获取版本号
            info.minVersion = json.getInt(decrypt_string.decrypt(new int[]{38832, 209, 192, 217, 230, 213, 194, 195, 217, 223, 222})); // 从 JSON 中获取最低版本号
            info.downloadUrl = json.getString(decrypt_string.decrypt(new int[]{37532, 253, 236, 247, 204, 253, 232, 244})); // 从 JSON 中获取下载链接
            info.checksum = json.getString(decrypt_string.decrypt(new int[]{9859, 231, 234, 228, 230, 240, 247})); // 从 JSON 中获取校验值
            info.size = json.getInt(decrypt_string.decrypt(new int[]{42646, 240, 228, 249, 251})); // 从 JSON 中获取大小
            info.enabled = json.getBoolean(decrypt_string.decrypt(new int[]{56491, 195, 202, 216, 226, 197, 216, 223, 202, 199, 199, 206, 207})); // 从 JSON 中获取启用状态
            return info; // 返回插件信息对象
        } catch (Exception e) {
            // Callers must handle null for malformed or incomplete input, and for null data.
            return null; // 发生异常时返回 null
        }
    }

    /**
     * 比较两个插件信息的版本号
     *
     * @param another 另一个插件信息对象
     * @return 比较结果，正数表示当前对象版本号高于另一个，负数表示低于，0表示相等
     */
    @Override
    public int compareTo(PluginInfo another) {
        // A null argument always ranks below a non-null instance.
        if (another == null) {
            return 1; // 如果另一个对象为空，则当前对象版本号高
        } else {
            // Ordering uses the version only, for example 12 against 10 gives 2. Two different
            // plugins with the same version compare as equal.
            return this.version - another.version; // 返回版本号差值
        }
    }

    /**
     * 返回插件信息的字符串表示
     *
     * @return 包含 JSON 内容的字符串
     */
    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{5984, 54, 5, 18, 19, 9, 15, 14, 41, 14, 6, 15, 27}) + toJson(this) + decrypt_string.decrypt(new int[]{17596, 193}); // 将插件信息转换为字符串表示
    }
}
