/*
 * Holds one manifest component entry: the name passed to the superclass, a theme resource value
 * and a growing list of intent filters that callers add one at a time.
 */
package com.vivo.unionsdk.manifest;

import android.content.IntentFilter;

import com.common.decrypt_string;

import java.util.ArrayList;

public class ActivityEntry extends ManifestItem {
    /**
     * Starts empty, and getIntentFilters returns this same list, so callers can also change it in
     * place.
     */
    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();
    private int theme;

    public ActivityEntry(String activityName) {
        super(activityName);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        // Joins the entry name and the filter list between decrypted label fragments; the list is
        // printed through ArrayList.toString.
        return decrypt_string.decrypt(new int[]{63177, 136, 170, 189, 160, 191, 160, 189, 176, 138, 168, 186, 172, 178, 195, 192, 167, 168, 164, 172, 233, 244, 233}) + this.getName() + decrypt_string.decrypt(new int[]{46544, 218, 217, 185, 190, 164, 181, 190, 164, 150, 185, 188, 164, 181, 162, 163, 240, 237, 240}) + this.intentFilters + decrypt_string.decrypt(new int[]{16935, 45, 46, 90});
    }

    public void addIntentFilter(IntentFilter intentFilter) {
        // Null filters are dropped, so the list never holds null entries.
        if (intentFilter != null) {
            this.intentFilters.add(intentFilter);
        }
    }
}
