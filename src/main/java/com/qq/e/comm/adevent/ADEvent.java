package com.qq.e.comm.adevent;

/** An event the plugin sends to an ad's listener: a type and its parameters. */
public class ADEvent {
    private final int type;
    private final Object[] params;

    public ADEvent(int type, Object... params) {
        this.type = type;
        this.params = params == null ? new Object[0] : params;
    }

    public int getType() {
        return type;
    }

    public Object[] getParas() {
        return params;
    }

    /** The first parameter of that type, or null. */
    public <T> T getParam(Class<T> cls) {
        for (Object p : params) {
            if (cls.isInstance(p)) {
                return cls.cast(p);
            }
        }
        return null;
    }

    /** The parameter at index when it has that type, or null. */
    public <T> T getParam(int index, Class<T> cls) {
        if (index < 0 || index >= params.length || !cls.isInstance(params[index])) {
            return null;
        }
        return cls.cast(params[index]);
    }
}
