package com.bytedance.sdk.component.bridge;

/** One call handed to an {@link AdExtraInfo}: its method name and the page verdict. */
public class Invocation {
    public interface Callback {
    }

    private final String name;
    private final Verdict verdict;
    private final Callback callback;

    Invocation(String name, Verdict verdict, Callback callback) {
        this.name = name;
        this.verdict = verdict;
        this.callback = callback;
    }

    public String getName() {
        return name;
    }

    public Verdict getVerdict() {
        return verdict;
    }

    public Callback getCallback() {
        return callback;
    }
}
