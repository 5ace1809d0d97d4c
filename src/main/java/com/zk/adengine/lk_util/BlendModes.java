/*
 * Turns a blend mode given as text into an Android PorterDuffXfermode. indexOfMode reduces the
 * text to a position, by parsing it as a number or by matching it against modeNames.
 * createXfermode then uses that position to pick from a fixed array of twelve PorterDuff modes.
 */
package com.zk.adengine.lk_util;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.common.decrypt_string;

public class BlendModes
{
    /**
     * Twelve encoded names whose positions line up with the mode array in createXfermode, so the
     * name at position i selects the mode at position i. Reordering either list changes which mode
     * a name produces.
     */
    private static String[] modeNames = new String[]{
        decrypt_string.decrypt(new int[]{45279,188,179,186,190,173}),
        decrypt_string.decrypt(new int[]{22672,227,226,243}),
        decrypt_string.decrypt(new int[]{56329,109,122,125}),
        decrypt_string.decrypt(new int[]{27887,156,157,140,176,128,153,138,157}),
        decrypt_string.decrypt(new int[]{15153,85,66,69,110,94,71,84,67}),
        decrypt_string.decrypt(new int[]{6989,62,63,46,18,36,35}),
        decrypt_string.decrypt(new int[]{46914,38,49,54,29,43,44}),
        decrypt_string.decrypt(new int[]{44839,84,85,68,120,72,82,83}),
        decrypt_string.decrypt(new int[]{59131,159,136,143,164,148,142,143}),
        decrypt_string.decrypt(new int[]{966,181,180,165,153,167,178,169,182}),
        decrypt_string.decrypt(new int[]{3365,65,86,81,122,68,81,74,85}),
        decrypt_string.decrypt(new int[]{19773,69,82,79})};
        
    public static PorterDuffXfermode createXfermode(String mode)
    {
        int index = indexOfMode(mode);
        // The index must fall in 0 to 11. The fallback position 6 picks DST_IN, and a numeric text
        // such as "3.7" is truncated to 3, which picks SRC_OVER.
        PorterDuff.Mode mode2 = new PorterDuff.Mode[]{PorterDuff.Mode.CLEAR,PorterDuff.Mode.SRC,PorterDuff.Mode.DST,PorterDuff.Mode.SRC_OVER,PorterDuff.Mode.DST_OVER,PorterDuff.Mode.SRC_IN,PorterDuff.Mode.DST_IN,PorterDuff.Mode.SRC_OUT,PorterDuff.Mode.DST_OUT,PorterDuff.Mode.SRC_ATOP,PorterDuff.Mode.DST_ATOP,PorterDuff.Mode.XOR}[index];
        return new PorterDuffXfermode(mode2);
    }

    // Accepts a numeric index or a mode name; null or unknown names fall back to index 6
    private static int indexOfMode(String mode)
    {
        if(mode == null)
        {
            return 6;
        }
        int index;
        try
        {
            // Numeric text is tried first, and the name table is searched only when
            // Float.parseFloat throws.
            index = (int)Float.parseFloat(mode);
        }
        catch(Exception e)
        {
            for(index = 0; index < modeNames.length; ++index)
            {
                if(modeNames[index].equals(mode))
                {
                    return index;
                }
            }
            index = 6;
        }
        return index;
    }
}
