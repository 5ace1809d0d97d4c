/*
 * Maps an expression call to a value extractor and runs it. evaluate takes a CallRecord's name,
 * createExtractor picks one of four ValueExtractor implementations for that name, and the chosen
 * extractor is run on the record's arguments. A null record, an empty name or an unrecognised name
 * yields null rather than an exception.
 */
package com.bytedance.adsdk.extract;

import android.text.TextUtils;

import com.bytedance.adsdk.expression.value.CallRecord;
import com.common.decrypt_string;

public class ExtractorFactory {

    /**
     * The extractor gets null as its JSON object, so extractors that need one, such as
     * NestedJsonExtractor, fall back to their default argument here.
     */
    public static Object evaluate(CallRecord callRecord) {
        if (callRecord == null) {
            return null;
        }
        ValueExtractor extractor = createExtractor(callRecord.getName());
        if (extractor == null) {
            return null;
        }
        return extractor.extract(null, callRecord.getArguments());
    }

    public static ValueExtractor createExtractor(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        ValueExtractor valueExtractor = null;
        // 先按哈希值分支，再比较名称
        int index = -1;
        // The hash switch narrows the name to at most one candidate, and the equals check rejects
        // a different string that happens to share that hash; in that case index stays -1 and the
        // method returns null.
        switch (name.hashCode()) {
            case 3143097:
                if (name.equals(decrypt_string.decrypt(new int[]{31253,115,124,123,113}))) {
                    index = 0;
                }
                break;
            case 96955127:
                if (name.equals(decrypt_string.decrypt(new int[]{18519,50,47,62,36,35}))) {
                    index = 1;
                }
                break;
            case 1052832078:
                if (name.equals(decrypt_string.decrypt(new int[]{47886,122,124,111,96,125,98,111,122,107}))) {
                    index = 2;
                }
                break;
            case 2056988195:
                if (name.equals(decrypt_string.decrypt(new int[]{14422,63,37,18,63,49,63,34}))) {
                    index = 3;
                }
                break;
            default:
                break;
        }
        // A new extractor instance is created on every call; nothing is cached or shared between
        // calls.
        switch (index) {
            case 0:
                valueExtractor = new AdExtraInfo();
                break;
            case 1:
                valueExtractor = new FirstValueExtractor();
                break;
            case 2:
                valueExtractor = new NestedJsonExtractor();
                break;
            case 3:
                valueExtractor = new AlternativeValueExtractor();
                break;
            default:
                break;
        }
        return valueExtractor;
    }
}
