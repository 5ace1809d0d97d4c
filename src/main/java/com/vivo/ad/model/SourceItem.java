package com.vivo.ad.model;

import java.io.Serializable;

/**
 * One entry of the config's source ratio list: a type, the source it applies to and its value.
 */
public class SourceItem implements Serializable {
    private final int type;
    private final String source;
    private final int value;

    public SourceItem(int type, String source, int value) {
        this.type = type;
        this.source = source;
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public String getSource() {
        return source;
    }

    public int getValue() {
        return value;
    }
}
