/*
 * Reuses AdBaseInfo3's parsing, but points its accessors at four video fields read from the same
 * JSONObject. The inherited count, interaction, auto-play and enabled values are still parsed but
 * no longer returned; only getDelay keeps the base behaviour.
 */
package com.vivo.ad.model;

import com.common.decrypt_string;
import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class AdVideoInfo extends AdBaseInfo3 implements Serializable {

    private int playTime;
    private int maxPlayTime;
    private int muteType;
    private int replayType;

    public AdVideoInfo(JSONObject obj) {
        super(obj);
        playTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{25654,69,94,89,65,98,95,91,83}), obj, 2);
        maxPlayTime = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{20671,221,205,208,200,204,218,235,214,210,218}), obj, 15);
        muteType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{45008,179,188,185,179,187,130,177,190,183,181,132,169,160,181}), obj, 2);
        replayType = JsonParserUtil.getInt(decrypt_string.decrypt(new int[]{26655,108,119,112,104,92,115,112,108,122,93,107,113}), obj, 0);
    }

    @Override
    public int getCount() {
        // Unlike the base getCount, playTime is returned without clamping, so a negative value
        // passes through.
        return playTime;
    }

    @Override
    public boolean isInteractive() {
        // Tests muteType against 2 in place of the base interactType check.
        return muteType == 2;
    }

    @Override
    public boolean isAutoPlay() {
        return replayType == 1;
    }

    @Override
    public boolean isEnabled() {
        // Always true, whatever enabled value the base constructor parsed.
        return true;
    }

    public int getMaxPlayTimeLimit() {
        return maxPlayTime;
    }
}
