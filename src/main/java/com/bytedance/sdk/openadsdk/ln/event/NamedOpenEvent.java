/*
 * Open event whose name and start time are fixed in the constructor, since there are no setters.
 * writeTo writes both and then the play info written by the base class.
 */
package com.bytedance.sdk.openadsdk.ln.event;

import com.common.decrypt_string;

import org.json.JSONObject;

public class NamedOpenEvent extends AbstractVideoEvent {
    private String name;
    private long startTime;


    /**
     * The name may be null; it is stored as given.
     */
    public NamedOpenEvent(String name, long start) {
        this.name = name;
        this.startTime = start;
    }


    @Override
    public void writeTo(JSONObject j) {
        if (j == null)
            return;
        try {

            j.put(decrypt_string.decrypt(new int[]{27087, 191, 189, 170, 163, 160, 174, 171, 144, 186, 189, 163}), name);
        } catch (Throwable e) {
            e.printStackTrace();
            return;
        }

        try {

            j.put(decrypt_string.decrypt(new int[]{9883, 235, 233, 254, 247, 244, 250, 255, 196, 232, 242, 225, 254}), startTime);
            // The play info is added only when both puts succeed, because the first failure
            // returns.
            fillPlayInfo(j);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }
}
