/*
 * Turns a source string from the layout into display text, keeps it current, and pushes each new
 * value to the owning ResultListener. The constructor picks a mode from the form of the source:
 * variable reference, literal, conditional, numeric Expression, or concatenation of child values.
 * Variables, Expressions and child values all call back into update. update recomputes the text
 * for the mode and reports it, so a change anywhere in the tree reaches the root's owner.
 */
package com.zk.adengine.lk_expression;

import com.common.decrypt_string;
import com.zk.adengine.lk_sdk.AdLayoutEngine;
import com.zk.adengine.lk_variable.VariableListener;

import java.util.ArrayList;

public class ExpressionValue implements VariableListener, Expression.ExpressionListener {
    private AdLayoutEngine sdk = null;
    private String source;
    private int mode;
    private String text;
    /**
     * In mode 2, conditions[i] guards results[i], and results holds one extra entry, the default.
     * Each result is either a String literal or a nested ExpressionValue.
     */
    private ArrayList<Expression> conditions;
    private ArrayList<Object> results;
    private Expression numeric;
    private ArrayList<ExpressionValue> children;

    private ResultListener owner;
    /**
     * Stays false until a mode is chosen. Callbacks fired while Expressions and children are still
     * being built therefore make update return early instead of reading unset fields.
     */
    private boolean initialized=false;

    public ExpressionValue(AdLayoutEngine sdk,String source,ResultListener owner)
    {
        this.sdk = sdk;
        this.source=source;
        this.owner=owner;

        // Checked first because the later branches call charAt(0), which throws on an empty
        // string.
        if(source.isEmpty())
        {
            text = decrypt_string.decrypt(new int[]{3054});
        }
        else if(source.startsWith(decrypt_string.decrypt(new int[]{61314, 235, 228, 231, 238, 241, 231}))==true)
        {
            int start=source.indexOf('(');
            String command=source.substring(0,start);
            ArrayList<String> elem= Expression.split(source.substring(start + 1, source.length() - 1));
            if(command.equals(decrypt_string.decrypt(new int[]{61314, 235, 228, 231, 238, 241, 231}))==true)
            {
                mode=2;
                conditions=new ArrayList<>();
                results=new ArrayList<Object>();
                // Arguments are condition/result pairs followed by one default, and i advances
                // twice per pass. For c0,r0,c1,r1,d the loop runs at i=0 and i=2 and stops at i=4,
                // leaving d for the default below.
                int i,count=elem.size()-1;
                for(i=0;i<count;i++)
                {
                    conditions.add(new Expression(sdk,null,elem.get(i++),0.0f,this,false));
                    String text=elem.get(i);
                    // A result containing the decoded marker is a quoted literal and loses its
                    // first and last characters. Anything else becomes a nested value whose
                    // changes re-run update.
                    if(text.contains(decrypt_string.decrypt(new int[]{9083, 92}))==true)
                    {
                        String value=text.substring(1,text.length()-1);
                        Object cparam=value;
                        results.add(cparam);
                    }
                    else
                    {
                        Object cparam = new ExpressionValue(sdk, text, childListener);
                        results.add(cparam);
                    }
                }
                int index=elem.size()-1;
                String data=elem.get(index);

                if(data.contains(decrypt_string.decrypt(new int[]{9083, 92}))==true)
                {
                    String value=data.substring(1,data.length()-1);


                    Object cparam=value;
                    results.add(cparam);
                }
                else
                {
                    Object cparam = new ExpressionValue(sdk, data, childListener);
                    results.add(cparam);

                }



            }
        }
        else if(source.contains(decrypt_string.decrypt(new int[]{55570, 57}))==true)
        {
            mode=4;
            // Decoded tokens are rewritten before the split, so each piece becomes an independent
            // child that update joins in order.
            children=parseChildren(source.replace(decrypt_string.decrypt(new int[]{34636, 108}), decrypt_string.decrypt(new int[]{3054})).replace(decrypt_string.decrypt(new int[]{55570, 57}), decrypt_string.decrypt(new int[]{61675, 149})));
        }
        else if(source.charAt(0)=='\'')
        {
            mode=1;
            text =source.substring(1,source.length()-1);
        }
        else if(source.charAt(0)== '#' || source.charAt(0)== '@')
        {
            mode=0;
            // The leading # or @ is stripped and the bare name kept in source, because update
            // resolves that name later. Registering this as listener makes variable changes re-run
            // update.
            this.source =source.substring(1);
            this.sdk.setVariable(this.source,this);

        }
        else if(source.contains(decrypt_string.decrypt(new int[]{35459, 160}))==true)
        {
            mode=3;
            numeric =new Expression(sdk,null,source,0.0f,this,false);
        }
        else
        {
            mode=1;
            text =source;
        }
        initialized=true;
        update();
    }


    private ArrayList<ExpressionValue> parseChildren(String text)
    {
        ArrayList<ExpressionValue> children=new ArrayList<ExpressionValue>();
        String[] parts=text.split(decrypt_string.decrypt(new int[]{41490, 108}));
        int i;
        for(i=0;i<parts.length;i++)
        {
            children.add(new ExpressionValue(sdk, parts[i], childListener));
        }
        return children;

    }

    /**
     * Field initializers run before the constructor body, so this listener already exists when the
     * constructor builds children with it.
     */
    private ResultListener childListener=new ResultListener() {
        public void onResult(String text) {
            update();
        }
    };


    private void update()
    {
        if(initialized==false)return;

        switch(mode)
        {

            case 1:
                // use text as is
                break;
            case 2:
                evaluateConditional();
                break;
            case 3:
                // The int cast truncates toward zero, so 3.7 gives 3 and -2.5 gives -2, appended
                // after a decoded prefix.
                text = decrypt_string.decrypt(new int[]{50057});
                text+=(int)numeric.getValue();
                break;
            case 4:
                text = decrypt_string.decrypt(new int[]{50057});
                for(ExpressionValue child: children)
                {
                    text+=child.getText();
                }
                break;
            case 0:
                text=sdk.variableStore.resolveValue(source);
                break;
        }
        if(text==null)text = decrypt_string.decrypt(new int[]{50057});
        if(owner!=null)owner.onResult(text);
    }

    /**
     * Starts from the default result, then takes the result of the first condition whose value is
     * non-zero. If the conditions evaluate to 0 and 1, results[1] wins; if all are zero, the
     * default stays.
     */
    private void evaluateConditional()
    {
        int i=0;
        int count=conditions.size();
        Object result=results.get(count);

        if(result instanceof String)text =(String)result;
        else text = ((ExpressionValue)result).getText();


        for(i=0;i<count;i++)
        {
            Expression condition=conditions.get(i);
            if(condition.getValue()!=0.0f)
            {
                result  =results.get(i);
                if(result instanceof String)text = (String)result;
                else text = ((ExpressionValue)result).getText();
                break;
            }
        }

    }


    public String getText()
    {
        if(text ==null)return decrypt_string.decrypt(new int[]{20066});
        return text;
    }


    @Override
    public void onValueChanged(String variable, float value) {
        update();
    }

    @Override
    public void onVariableChanged(String variable, String text) {
        update();
    }

    public interface ResultListener
    {
        public void onResult(String text);
    }
}
