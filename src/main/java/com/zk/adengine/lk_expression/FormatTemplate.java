/*
 * Fills a printf-like format with live values and sends the fully rendered string to a callback
 * whenever any argument changes. parseFormat splits the format into literal pieces and placeholder
 * tokens. buildArgs turns the split input into one Expression or ExpressionValue per argument.
 * render walks the pieces and consumes arguments in order; because this object listens to every
 * argument, each change triggers a fresh render.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.util.ArrayList;

public class FormatTemplate  implements Expression.ExpressionListener,ExpressionValue.ResultListener {


    private ExpressionValue.ResultListener callback;
    private ArrayList<String> parts;

    private ArrayList<Object> args;
    /**
     * Guards render during construction: a new ExpressionValue argument reports a result from its
     * own constructor, which reaches onResult before parts and args are both set.
     */
    private boolean ready = false;
    private AdLayoutEngine sdk = null;

    public FormatTemplate(AdLayoutEngine sdk,String format, String input, ExpressionValue.ResultListener callback) {
        this.sdk = sdk;
        this.callback = callback;
        parts = parseFormat(format);
        args = buildArgs(input);
        ready = true;
        render();
    }

    /**
     * Two-state scanner. In state 0, characters accumulate into the current literal until a %,
     * which flushes that literal and enters state 1. The next character picks a token for d, % or
     * s; any other character is dropped, and the scanner returns to state 0 either way.
     */
    private static ArrayList<String> parseFormat(String format)
    {
        ArrayList<String> parts=new ArrayList<String>();
        int i,count=format.length();
        int state=0;
        String part=decrypt_string.decrypt(new int[]{56550});
        for(i=0;i<count;i++)
        {
            char code=format.charAt(i);

            if(state==0 && code!= '%')
            {
                part+=code;
            }
            else if(state==0 && code== '%')
            {
                parts.add(part);
                part=decrypt_string.decrypt(new int[]{56550});
                state=1;
            }
            else
            {
                if(code=='d')
                {
                    part=decrypt_string.decrypt(new int[]{4170,111,46});
                    parts.add(part);
                    part=decrypt_string.decrypt(new int[]{56550});
                }
                else if(code=='%')
                {
                    part=decrypt_string.decrypt(new int[]{46884,1});
                    parts.add(part);
                    part=decrypt_string.decrypt(new int[]{56550});
                }
                else if(code=='s')
                {
                    part=decrypt_string.decrypt(new int[]{50450,55,97});
                    parts.add(part);
                    part=decrypt_string.decrypt(new int[]{56550});
                }
                state=0;
            }
        }
        // Keeps a trailing literal only if something was added to it after the last flush.
        if(part.equals(decrypt_string.decrypt(new int[]{56550}))==false)
        {
            parts.add(part);
        }

        return parts;
    }

    private void render()
    {
        if(ready==false)return;

        StringBuffer result=new StringBuffer();
        int i;
        int pos=0;
        result.append(decrypt_string.decrypt(new int[]{32468}));
        // Arguments are consumed left to right, one per placeholder. The numeric placeholder needs
        // an Expression at that position and the text placeholder an ExpressionValue, otherwise
        // the cast throws.
        for(i=0;i<parts.size();i++)
        {
            String text;
            String part=parts.get(i);
            if(part.equals(decrypt_string.decrypt(new int[]{47963, 126, 63})))
            {
                Expression expr=(Expression)args.get(pos++);
                int value=(int)expr.getValue();
                // For two particular expression names, a value of 100 or more is shown as a
                // decoded replacement. Every other value prints as its int-truncated number.
                if(expr.text!=null && (expr.text.equals(decrypt_string.decrypt(new int[]{32103, 68, 20, 10, 20, 56, 18, 9, 21, 2, 6, 3, 56, 4, 8, 18, 9, 19}))
                        || expr.text.equals(decrypt_string.decrypt(new int[]{61287, 68, 4, 6, 11, 11, 56, 10, 14, 20, 20, 2, 3, 56, 4, 8, 18, 9, 19}))) && value>=100)
                {
                    text=decrypt_string.decrypt(new int[]{25305, 224, 224, 242});
                    result.append(text);
                }
                else {
                    result.append(value);
                }
            }
            else if(part.equals(decrypt_string.decrypt(new int[]{761, 220, 138})))
            {
                ExpressionValue value=(ExpressionValue)args.get(pos++);
                text=value.getText();
                result.append(text);
            }
            else
            {
                result.append(part);
            }
        }

        callback.onResult(result.toString());
    }

    private ArrayList<Object> buildArgs(String text)
    {
        ArrayList<Object> args=new ArrayList<Object>();
        if(text!=null)
        {
            int i;
            ArrayList<String> parts=Expression.split(text);
            for(i=0;i<parts.size();i++)
            {
                String part=parts.get(i);
                // Parts containing the decoded marker become ExpressionValues; all others are
                // parsed as numeric Expressions, with this as listener either way.
                if(part.contains(decrypt_string.decrypt(new int[]{61460, 84}))==true)
                {
                    ExpressionValue value=new ExpressionValue(sdk, part, this);
                    args.add(value);
                }
                else {
                    Expression exp = new Expression(sdk, null, part, 0.0f, this, false);
                    args.add(exp);
                }
            }
        }
        return args;
    }



    @Override
    public void onValueChanged(String variable,float value) {
        render();
    }

    @Override
    public void onResult(String text) {
        render();
    }
}
