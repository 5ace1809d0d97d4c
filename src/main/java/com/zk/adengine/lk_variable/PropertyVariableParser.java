/*
 * Parses one property-variable element and its children into a single call to the resource
 * loader's addPropertyVariable. parse reads the element's attributes first. It then walks child
 * events, collecting name/value pairs through readEntry until the closing tag named by str. The
 * key comes straight from an attribute or, failing that, from a FormatTemplate that reports it
 * back through onResult, which writes the shared key field.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.ExpressionValue;
import com.zk.adengine.lk_expression.FormatTemplate;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public class PropertyVariableParser implements ExpressionValue.ResultListener
{
    private AdLayoutEngine context;
    private String key;
    public PropertyVariableParser(AdLayoutEngine engine)
    {
        context = engine;
    }

    /**
     * Only child tags matching one encoded tag name contribute. Names and values are appended
     * together, so both lists stay the same length and position i in each belongs to the same
     * child.
     */
    private void readEntry(XmlPullParser parser, ArrayList<String> names, ArrayList<String> values)
    {
        if(parser.getName().equals(decrypt_string.decrypt(new int[]{50522,12,59,40,51,59,56,54,63})))
        {
            names.add(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{38990,32,47,35,43})));
            values.add(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{62654,221,209,210,203,211,208})));
        }

    }

    public boolean parse(XmlPullParser parser, String str)
    {
        String[] options = null;
        ArrayList<String> names = new ArrayList<String>();
        ArrayList<String> values = new ArrayList<String>();
        // Without either the key attribute or the format attribute, parse returns false at once,
        // before advancing the parser.
        String keyValue = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{63344,5,2,25}));
        if (keyValue != null)
        {
            this.key = keyValue;
        }
        else
        {
            String format = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{8243,70,65,90,117,92,65,94,82,71}));
            if (format == null)
            {
                return false;
            }
            // This instance is passed as the template's listener, so key holds whatever string
            // onResult last stored.
            new FormatTemplate(this.context, format, parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{47078,147,148,143,182,135,148,135,149})), this);
        }
        if (parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30653,222,210,209,200,208,211,206})) != null)
        {
            // Options and labels are split on the same encoded separator. Each stays null when its
            // attribute is absent.
            options = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{30653, 222, 210, 209, 200, 208, 211, 206})).split(decrypt_string.decrypt(new int[]{18623,147}));
        }
        else
        {
            options = null;
        }
        String skin = parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{32439,192,223,210,197,210}));
        String[] labels = null;
        if (parser.getAttributeValue(null, decrypt_string.decrypt(new int[]{29287,6,21,0,20})) != null)
        {
            labels = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{29287,6,21,0,20})).split(decrypt_string.decrypt(new int[]{18623,147}));
        }
        else
        {
            labels = null;
        }
        String value = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{30907,212,201,223,222,201}));
        String min = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{7382,181,185,163,184,162,152,183,187,179}));
        try
        {
            int event = 0;
            while(true)
            {
                event = parser.next();
                // In XmlPullParser, event 1 is END_DOCUMENT, 2 is START_TAG and 3 is END_TAG.
                // Reaching the document end before the closing tag returns false and registers
                // nothing.
                if (event == 1)
                {
                    return false;
                }
                else if(event == 2)
                {
                    readEntry(parser, names, values);
                }
                else if(event == 3 && parser.getName().equals(str))
                {
                    this.context.resourceLoader.addPropertyVariable(this.key, options, skin, labels, value, min, names.toArray(new String[names.size()]), values.toArray(new String[names.size()]));
                    return true;
                }
            }
        }
        catch (Throwable t)
        {
            t.printStackTrace();
        }

        return false;
    }
    @Override
    public void onResult(String str) {
        this.key = str;
    }
}
