/*
 * Builds a text for an index by merging two AdInfo objects through an AdInfoCodec and then
 * serializing the merged result with that index. Subclasses supply the per-index info through
 * createSourceAt and the shared info through createSource, and getText calls them in that order.
 * For index 2, when the merged render mode equals a fixed value, the text is also reported under
 * event code 9300004.
 */
package com.qq.e.comm.plugin.e.provider;

import com.common.decrypt_string;
import com.qq.e.comm.plugin.cache4.ReportManager;
import com.qq.e.comm.plugin.cache4.ReportParams2;
import com.qq.e.comm.plugin.codec.AdInfo;
import com.qq.e.comm.plugin.codec.AdInfoCodec;

public abstract class BaseDataProvider implements DataProvider{

    private final Converter source = new AdInfoCodec();

    private AdInfo queryPair(AdInfo same, AdInfo ano) {
        if (source != null) {
            return source.merge(same, ano, String.valueOf(-999));
        }
        return null;
    }

    /**
     * The parameter shadows the field, so the codec is read into source1 first. A fixed fallback
     * string is returned when the merged info is null.
     */
    private String queryByIndex(AdInfo source, final int index) {
        final Converter source1 = this.source;
        if ((source1 != null) && (source != null)) {
            return source1.toJson(source, index);
        }
        return decrypt_string.decrypt(new int[]{64056});
    }

    protected abstract AdInfo createSource();

    protected abstract AdInfo createSourceAt(int index);

    /**
     * 根据传入的index，合并AdInfo信息并生成文本
     * @param index index
     * @return 生成的文本
     */
    @Override
    public String getText(int index) {
        // The per-index info is created before the shared info, and it is passed to merge as the
        // first argument.
        AdInfo a1 = createSourceAt(index);
        AdInfo a2 = createSource();
        AdInfo result = queryPair(a1, a2);
        String text = queryByIndex(result, index);
        // Only index 2 with a non-null merge result can trigger a report.
        if(index == 2 && result != null) {
            String mode = result.renderMode;
            if (decrypt_string.decrypt(new int[]{14032, 225}).equals(mode)) {
                ReportParams2 reportParams2 = new ReportParams2();
                reportParams2.put(decrypt_string.decrypt(new int[]{28931, 110, 112, 100}), text);
                ReportManager.report(9300004, null, 0, reportParams2);
            }
        }
        return text;
    }
}
