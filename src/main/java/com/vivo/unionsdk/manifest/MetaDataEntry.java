package com.vivo.unionsdk.manifest;

/**
 * A meta-data entry the integration must declare; an empty value accepts any value.
 */
public class MetaDataEntry extends ManifestItem {
    private final String value;

    public MetaDataEntry(String name, String value) {
        super(name);
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
