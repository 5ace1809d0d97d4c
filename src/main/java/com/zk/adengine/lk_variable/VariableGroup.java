/*
 * Groups engine variables so that each takes one entry from a shared value list, the entry being
 * chosen by an expression evaluated for that variable. parse collects the variables, reusing or
 * registering them in variableStore, and the values. At the group's closing tag it builds one
 * Expression binding per variable, with this object as listener. A binding's numeric change
 * indexes into values through onValueChanged, and an ExpressionValue result refreshes values and
 * re-applies every binding through onResult.
 */
package com.zk.adengine.lk_variable;

import com.common.decrypt_string;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionValue;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class VariableGroup implements Expression.ExpressionListener, ExpressionValue.ResultListener
{
    /**
     * Group name read from the opening tag and copied into each member variable's condition field.
     */
    private String name;
    private AdLayoutEngine context;
    /**
     * bindings, variables and valueNames are parallel: entry i of each belongs to the i-th
     * variable tag. values and expressions are parallel too, with a null expression for each
     * literal value.
     */
    private ArrayList<Expression> bindings;
    private ArrayList<String> values;
    private ArrayList<VariableNode> variables;
    private ArrayList<String> valueNames;
    private ArrayList<ExpressionValue> expressions;

    public VariableGroup(AdLayoutEngine engine)
    {
        this.context = engine;
        this.variables = new ArrayList<VariableNode>();
        this.valueNames = new ArrayList<String>();
        this.values = new ArrayList<String>();
        this.expressions = new ArrayList<ExpressionValue>();
        this.bindings = new ArrayList<Expression>();
    }

    // Applies the value at the evaluated index to the variable whose binding changed
    @Override
    public void onValueChanged(String expKey, float value) {
        // Keeps the part of the key before its last '.', so a key such as "a.b.c" selects the
        // variable named "a.b".
        String nodeKey = expKey.substring(0, expKey.lastIndexOf('.'));
        Iterator<VariableNode> iterator = this.variables.iterator();
        while(true)
        {
            if(iterator.hasNext() == false)
            {
                break;
            }
            VariableNode node = iterator.next();
            // The value is truncated to an index: 2.7 picks values[2] when the list has at least
            // three entries. A negative value, or one at or past the list size, leaves every
            // variable unchanged, and only the first matching variable is set.
            if(node.getName().equals(nodeKey) && value >= 0.0F && value < (float)this.values.size())
            {
                node.setValue(this.values.get((int)value));
                break;
            }
        }

    }

    public boolean parse(XmlPullParser parser)
    {
        this.name = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{54337,53,56,49,36}));
        int event;
        String tag;
        try
        {
            // The first event is read before the loop, so the opening group tag is skipped and
            // only its children are examined.
            event = parser.next();
        }
        catch (XmlPullParserException E) {
            E.printStackTrace();
            return false;
        }
        catch (Throwable T)
        {
            T.printStackTrace();
            return false;
        }

        while(true)
        {
            boolean bflag;
            if(event == 1)
            {
                bflag = false;
            }
            else
            {
                bflag = true;
            }
            if(!(bflag))
            {
                return false;
            }

            if(event == 2)
            {
                try
                {
                    tag = parser.getName();
                    if(tag.equals(decrypt_string.decrypt(new int[]{20209,167,144,131})))
                    {
                        String dataKey = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{47625,103,104,100,108}));
                        // An existing variable of that name is reused, so a variable declared
                        // elsewhere joins the group rather than being duplicated.
                        VariableNode node = this.context.variableStore.getVariable(dataKey);
                        if(node == null)
                        {
                            node = new VariableNode(this.context, dataKey);
                            this.context.variableStore.register(node);
                        }
                        node.condition = this.name;
                        this.variables.add(node);
                        this.valueNames.add(parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{31371,226,229,239,238,243})));
                    }
                    else if(parser.getName().equals(decrypt_string.decrypt(new int[]{12954,211,238,255,247})))
                    {
                        String valueText = parser.getAttributeValue(null,decrypt_string.decrypt(new int[]{62806,32,55,58,35,51}));
                        // Text containing the encoded marker becomes an ExpressionValue whose
                        // current text is stored now and can be replaced later through onResult.
                        // Other text is stored as a literal, with a null placeholder that keeps
                        // expressions aligned with values.
                        if(valueText.contains(decrypt_string.decrypt(new int[]{7111,135})))
                        {
                            ExpressionValue expression = new ExpressionValue(this.context, valueText, this);
                            this.values.add(expression.getText());
                            this.expressions.add(expression);
                        }
                        else
                        {
                            this.values.add(valueText);
                            this.expressions.add(null);
                        }
                    }
                }
                catch (Throwable T)
                {
                    T.printStackTrace();
                    return false;
                }
            }
            else if(event == 3 && parser.getName().equals(decrypt_string.decrypt(new int[]{34257,135,176,163,144,163,163,176,168})))
            {
                int index = 0;
                try {
                    while (index < this.variables.size()) {
                        VariableNode node = this.variables.get(index);
                        ArrayList<Expression> bindingList = this.bindings;
                        AdLayoutEngine engine = this.context;
                        StringBuilder sbr = new StringBuilder();
                        sbr.append(node.getName());
                        sbr.append(decrypt_string.decrypt(new int[]{43774,208,151,144,154,155,134}));
                        String bindingKey = sbr.toString();
                        String valueName = valueNames.get(index);
                        // Each binding is keyed by the variable name plus an encoded suffix,
                        // evaluates that variable's own expression text starting from 0, and
                        // reports changes to this group.
                        Expression binding = new Expression(engine, bindingKey, valueName, 0.0F, this, false);
                        bindingList.add(binding);
                        ++index;
                    }
                    return true;
                } catch (Throwable t) {
                    t.printStackTrace();
                    return false;
                }
            }

            try
            {
                event = parser.next();
            }
            catch (Throwable T)
            {
                T.printStackTrace();
                return false;
            }
        }
    }

    @Override
    public void onResult(String result)
    {
        // Writes the result into the values slot of the first expression whose text equals it.
        // Every binding's current value is then pushed through onValueChanged, so the variables
        // reflect the refreshed list.
        int index = 0;
        for (ExpressionValue expression : this.expressions)
        {
            if (expression != null && expression.getText().equals(result))
            {
                this.values.remove(index);
                this.values.add(index, result);
                break;
            }
            ++index;
        }
        Iterator<Expression> iterator = this.bindings.iterator();

        while (iterator.hasNext())
        {
            Expression binding = iterator.next();
            this.onValueChanged(binding.name, binding.getValue());
        }

    }
}
