/*
 * Walks the children of a variable-list element, hands each recognised child to
 * PropertyVariableParser or ArrayItemParser, and returns true at the closing tag named by str.
 * Each child parser is given the child's own tag name as its end marker, so it consumes events up
 * to that child's close before control returns here.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class VariableListParser
{
    private AdLayoutEngine context;
    public VariableListParser(AdLayoutEngine engine)
    {
        this.context = engine;
    }

    public boolean parse(XmlPullParser parser, String str)
    {
        try
        {
            int event = 0;
            while(true)
            {
                event = parser.next();
                if (event == 1)
                {
                    return false;
                }
                else if (event == 2)
                {
                    if(parser.getName().equals(decrypt_string.decrypt(new int[]{56,123,87,86,76,93,86,76,104,74,87,78,81,92,93,74,122,81,86,92,93,74})) == true)
                    {
                        // The child parser's boolean result is not checked, so the list keeps
                        // being read either way. Tags of any other name are skipped.
                        new PropertyVariableParser(this.context).parse(parser, decrypt_string.decrypt(new int[]{56,123,87,86,76,93,86,76,104,74,87,78,81,92,93,74,122,81,86,92,93,74}));
                    }
                    else if(parser.getName().equals(decrypt_string.decrypt(new int[]{35770,233,223,212,201,213,200,248,211,212,222,223,200})) == true)
                    {
                        new ArrayItemParser(this.context).parse(parser, decrypt_string.decrypt(new int[]{35770,233,223,212,201,213,200,248,211,212,222,223,200}));
                    }
                }
                else if (event == 3 && parser.getName().equals(str) == true)
                {
                    break;
                }
            }
            return true;
        }
        catch (Exception T)
        {
            T.printStackTrace();
            return false;
        }

    }
}
