/*
 * Holds one named engine variable whose string value is pushed to registered listeners and can
 * fire parsed action blocks when it changes numerically by at least a threshold. parse reads the
 * attributes and ties the value to an Expression when there is no condition, or to an
 * ExpressionValue when there is one. It passes child tags to parseChild. Both paths feed setValue
 * through onValueChanged or onResult, where listeners are notified and commands fire.
 */
package com.zk.adengine.lk_variable;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.zk.adengine.lk_animation.Animation2;
import com.zk.adengine.lk_animation.FloatCurveAnimation;
import com.zk.adengine.lk_command.ActionBlock;
import com.zk.adengine.lk_expression.Expression;
import com.zk.adengine.lk_expression.ExpressionValue;
import com.zk.adengine.lk_sdk.AdLayoutEngine;

import java.util.ArrayList;
import java.util.Iterator;

import org.xmlpull.v1.XmlPullParser;

public class VariableNode implements Expression.ExpressionListener, ExpressionValue.ResultListener
{
    /**
     * Minimum numeric change before commands run. It stays 0 when no threshold attribute parses,
     * so any numeric change then qualifies.
     */
    private float threshold;
    /**
     * Direction filter read as a float and compared with 0, 1 and 2; any other value means
     * commands never run.
     */
    private float _CycleTransMode;
    private String value;
    private AdLayoutEngine context;
    private ArrayList<VariableListener> listeners;
    private String name;
    /**
     * Created when a threshold attribute parses, or lazily by parseChild. While it is null,
     * setValue skips command handling.
     */
    private ArrayList<ActionBlock> commands;
    private ArrayList<Animation2> animations;
    /**
     * parse overwrites this from its attribute, null when absent, right before hasNoCondition is
     * consulted. A value set earlier by VariableGroup therefore does not steer that choice.
     */
    public String condition;

    public VariableNode(AdLayoutEngine pContext, String name)
    {
        this._CycleTransMode = 0f;
        this.context = pContext;
        this.name = name;
        this.listeners = new ArrayList<VariableListener>();
        this.animations = new ArrayList<Animation2>();
        if ( name != null && name.equals(decrypt_string.decrypt(new int[]{42324,36,59,61,58,32,11,55,59,33,58,32})) != false)
        {
            ;
        }
    }

    private void parseChild(XmlPullParser parser)
    {
        ActionBlock aron;
        // A FloatCurveAnimation is kept only if its own parse succeeds, and it is then registered
        // with both the engine animator and this node.
        if ( parser.getName().equals(decrypt_string.decrypt(new int[]{8744,126,73,90,65,73,74,68,77,105,70,65,69,73,92,65,71,70})) != false )
        {
            FloatCurveAnimation floatCurveAnimation = new FloatCurveAnimation(this.context, this);
            if( floatCurveAnimation.parse(parser) == false)
            {
                return;
            }
            this.context.animator.add(floatCurveAnimation);
            this.animations.add(floatCurveAnimation);
            return;
        }
        else if( parser.getName().equals(decrypt_string.decrypt(new int[]{65156,208,246,237,227,227,225,246})) == false)
        {
            return;
        }
        else
        {
            aron = new ActionBlock(this.context);
            // The ActionBlock consumes events up to its own closing tag, named by the same encoded
            // string. Blocks that fail to parse are dropped.
            if(aron.parse(parser, decrypt_string.decrypt(new int[]{65156,208,246,237,227,227,225,246})) == false)
            {
                return;
            }
        }

        if(this.commands == null)
        {
            this.commands = new ArrayList<ActionBlock>();
        }
        this.commands.add(aron);
    }

    public String getName()
    {
        return this.name;
    }

    public void addListener(VariableListener listener)
    {
        // contains prevents the same listener from being registered twice.
        if(!this.listeners.contains(listener))
        {
            this.listeners.add(listener);
        }
    }

    public void setValue(String value)
    {
        // Nothing happens when the new value equals the current one, but a null current value
        // always passes.
        if(this.value == null || this.value.equals(value) == false)
        {
            String oValue = this.value;
            this.value = value;
            for(int index = 0; index < this.listeners.size(); ++index)
            {
                // Listeners are told of the change before any command check, so they still hear it
                // even if the numeric parsing below fails.
                this.listeners.get(index).onVariableChanged(this.name, value);
            }

            try
            {
                // A null or empty old value skips commands, so the first assignment never fires
                // them, and non-numeric text throws an exception that is caught below. With
                // threshold 5 and mode 1, old 10 and new 16 passes both tests and runs every
                // command. Old 16 and new 10 passes this test but fails the rising check.
                if(this.commands != null && TextUtils.isEmpty(oValue) == false && TextUtils.isEmpty(value) == false && Math.abs(Float.parseFloat(oValue) - Float.parseFloat(value)) >= this.threshold)
                {
                    float newValue = Float.parseFloat(value);
                    float oldValue = Float.parseFloat(oValue);
                    boolean conditionFlag = false;
                    // mode 1 fires on rising values, mode 2 on falling values, mode 0 on any change
                    if(this._CycleTransMode == 1.0F && newValue - oldValue >= this.threshold || this._CycleTransMode == 2.0F && oldValue - newValue >= this.threshold || this._CycleTransMode == 0.0F)
                    {
                        conditionFlag = true;
                    }
                    if(conditionFlag == true)
                    {
                        Iterator<ActionBlock> iter = this.commands.iterator();
                        while(iter.hasNext() == true)
                        {
                            ActionBlock command = iter.next();
                            command.run();
                        }
                    }
                } //end if
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        } //end if

    }

    public String getValue()
    {
        return this.value;
    }

    @Override
    public void onValueChanged(String key, float newValue)
    {
        // The float is appended to an encoded prefix, so 3.0 becomes that prefix followed by
        // "3.0". The text then goes through the usual change check in setValue.
        this.setValue(decrypt_string.decrypt(new int[]{61801}) + newValue);
    }

    public boolean parse(XmlPullParser p)
    {
        this.condition = p.getAttributeValue(null,decrypt_string.decrypt(new int[]{40754,70,75,66,87}));
        String tmp = null;
        if((p.getAttributeValue(null,decrypt_string.decrypt(new int[]{17187,87,75,81,70,80,75,76,79,71}))) != null)
        {
            tmp = p.getAttributeValue(null,decrypt_string.decrypt(new int[]{17187,87,75,81,70,80,75,76,79,71}));
        }
        else
        {
            tmp = "";
        }
        if(tmp.length() > 0)
        {
            try
            {
                // A threshold that fails to parse leaves threshold at 0 and commands null. If the
                // threshold parses but the mode does not, commands exists and the mode stays 0.
                this.threshold = Float.parseFloat(tmp);
                this.commands = new ArrayList<ActionBlock>();
                String tmps = p.getAttributeValue(null,decrypt_string.decrypt(new int[]{7539,7,27,1,22,0,27,28,31,23,7,10,3,22}));
                if(tmps != null)
                    this._CycleTransMode = Float.parseFloat(tmps);
            }
            catch (Throwable T)
            {
                // invalid numbers are ignored
            }
        }

        String tmp2 = p.getAttributeValue(null,decrypt_string.decrypt(new int[]{12713,204,209,217,219,204,218,218,192,198,199}));
        if(tmp2 != null)
        {
            // A node without a condition evaluates its expression under its own name, and listens
            // to it only when registerDependency accepts that name and the expression's variable
            // names. A node with a condition receives text results through onResult instead.
            if(this.hasNoCondition() )
            {
                Expression exp = new Expression(this.context, this.name, tmp2, 0f, null, false);
                if(this.name != null)
                {
                    if(this.context.registerDependency(this.name, exp.variableNames) == true)
                    {
                        exp.addListener(this);
                    }
                }
            }
            else
            {
                new ExpressionValue(this.context, tmp2, this);
            }

        }

        if(p.getAttributeValue(null,decrypt_string.decrypt(new int[]{4573,173,184,175,174,180,174,169})) != null)
        {
        }

        if ((tmp2 != null) && (tmp2.indexOf(decrypt_string.decrypt(new int[]{32605,47,60,51,57})) == -1) && tmp2.indexOf(decrypt_string.decrypt(new int[]{33109,38,54,39,48,48,59,10,34,60,49,33,61})) == -1 )
        {
            tmp2.indexOf(decrypt_string.decrypt(new int[]{44921,10,26,11,28,28,23,38,17,28,16,30,17,13}));
        }
        try
        {
            int b;
            while( true)
            {
                // Child start tags go to parseChild until the closing tag with the encoded
                // variable tag name, which returns true. Hitting END_DOCUMENT first returns false.
                b = p.next();
                if (b == 1)
                {
                    return false;
                }
                if (b == 2)
                {
                    this.parseChild(p);
                }
                else if ((b == 3) && (p.getName().equals(decrypt_string.decrypt(new int[]{18347,253,202,217})) == true))
                {
                    return true;
                }
            }
        }
        catch (Throwable T3)
        {
            T3.printStackTrace();
            return false;
        }
    }

    public boolean hasNoCondition()
    {
        if(this.condition == null || this.condition.equals(decrypt_string.decrypt(new int[]{11367,9,18,10,5,2,21})))
        {
            return true;
        }
        return false;
    }

    @Override
    public void onResult(String result) {
        this.setValue(result);
    }
}
