package com.bytedance.sdk.component.adexpress.dynamic;

/** Hears what a rendered template view asks of its host: countdown text changes and sound muting. */
public interface DynamicViewListener {
    /** The countdown (or other bound) text changed; before is 0 for the first text. */
    void onTextChanged(CharSequence text, int start, int before, boolean hasReplace);

    void setSoundMute(boolean mute);
}
