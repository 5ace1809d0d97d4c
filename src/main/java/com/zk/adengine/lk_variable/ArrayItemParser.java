/*
 * Reads one array element from an XML pull parser into a four-slot string array and registers it
 * with the engine's resource loader under the name read from the opening tag. parse must be called
 * while the parser sits on that opening tag. It then consumes events until the end tag named by
 * str.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import org.xmlpull.v1.XmlPullParser;

public class ArrayItemParser
{
    private AdLayoutEngine context;
    private String[] items;
    public ArrayItemParser(AdLayoutEngine engine)
    {
        this.context = engine;
        // Only four slots exist. Child items are placed by their own index attribute, and slots no
        // child fills stay null when the array is handed to addArrayItems.
        this.items = new String[4];
    }

    public boolean parse(XmlPullParser parser, String str)
    {
        String _name = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{61295,27,22,31,10}));
        String aname;
        int event;
        while(true)
        {
            try
            {
                event = parser.next();
                if (event == 1)
                {
                    return false;
                }
                else if(event == 2)
                {
                    aname = parser.getName();
                }
                else if(event == 3 && parser.getName().equals(str))
                {
                    this.context.resourceLoader.addArrayItems(_name, this.items);
                    return  true;
                }
                else
                {
                    continue;
                }

                try
                {
                    if(aname.equals(decrypt_string.decrypt(new int[]{55010,180,131,144,139,131,128,142,135})) == true)
                    {
                        // An index that is not an integer, or falls outside 0 to 3, throws; the
                        // exception is caught and parsing ends with false.
                        this.items[Integer.parseInt(parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{26838,191,184,178,179,174})))] = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{14404,42,37,41,33}));
                    }
                }
                catch (Exception t)
                {
                    t.printStackTrace();
                    return false;
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                return false;
            }
        }
    }


}
