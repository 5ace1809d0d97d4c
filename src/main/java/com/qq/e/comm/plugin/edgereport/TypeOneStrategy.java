/*
 * BaseConfig variant with type 1, which EdgeReporter holds as its primary strategy. It supplies a
 * fixed configuration key and a default value read from the plugin runtime's data store. When the
 * data store has nothing under its key, a fixed fallback string is used instead. It overrides only
 * these three hooks and relies on BaseConfig for everything else.
 */
package com.qq.e.comm.plugin.edgereport;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.runtime.PluginRuntime;

class TypeOneStrategy extends BaseConfig {
    @Override
    protected String getConfigKey() {
        return decrypt_string.decrypt(new int[]{37411, 116, 27, 106, 97, 98, 79, 79, 121, 64, 84, 124, 90, 16,
                69, 114, 106, 66, 123, 114, 17, 97, 81, 106, 113, 22, 72, 82, 70,
                115, 16, 26, 116, 73, 105, 124, 121, 110, 98, 75, 75, 17, 103, 77, 81, 89, 71, 18,
                74, 14, 78, 69, 104, 107, 123, 76, 74, 14, 84, 26, 104, 121, 16, 104, 117, 117,
                75, 71, 89, 77, 22, 17, 81, 97, 69, 27, 76, 64, 65, 81, 106, 114, 123, 87, 70,
                91, 86, 73, 83, 82, 96, 23, 70, 76, 118, 86, 80, 117, 115, 121, 76, 102, 122, 111,
                89, 97, 70, 100, 73, 115, 81, 84, 103, 64, 76, 98, 27, 68, 111, 23, 87, 110, 111,
                71, 113, 119, 68, 103, 124, 97, 22, 22, 91, 79, 19, 82, 19, 107, 22, 122, 18, 106,
                80, 124, 102, 84, 91, 110, 27, 79, 116, 98, 73, 79, 118, 73, 73, 71, 116, 64,
                23, 97, 79, 19, 68, 68, 80, 124, 14, 112, 20, 112, 64, 27, 116, 121, 77});
    }

    @Override
    protected int getType() {
        // The value 1 is what separates this strategy from the others; EdgeReporter's fallback is
        // a TypeThreeStrategy.
        return 1;
    }

    @Override
    protected String getDefaultValue() {
        // This is read from the data store on every call rather than cached, so a change in the
        // store applies to the next lookup; the second decrypted string is the default used when
        // the key is absent.
        return PluginRuntime.getInstance().getDataStore().getString(decrypt_string.decrypt(new int[]{
                41093, 228, 236, 246, 242, 233, 240}), decrypt_string.decrypt(new int[]{43959}));
    }
}
