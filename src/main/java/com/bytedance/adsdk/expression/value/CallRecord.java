/*
 * Plain holder for a function name and its evaluated argument values, filled through setters.
 * toString shows both, using Arrays.toString for the arguments so that a null array prints as
 * null.
 */
package com.bytedance.adsdk.expression.value;

import com.common.decrypt_string;

import java.util.Arrays;

/**
 * 函数调用的上下文参数
 */
public class CallRecord {

    // 函数名
    private String name;

    // 参数列表
    private Object[] arguments;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Object[] getArguments() {
        return arguments;
    }

    /**
     * The array is stored by reference, so later changes to it show through getArguments.
     */
    public void setArguments(Object[] arguments) {
        this.arguments = arguments;
    }

    @Override
    public String toString() {
        return decrypt_string.decrypt(new int[]{50578, 223, 247, 230, 250, 253, 246, 192, 247, 225, 231, 254, 230, 233, 255, 247, 230, 250, 253, 246, 220, 243, 255, 247, 175, 181}) + name + "'" + decrypt_string.decrypt(new int[]{57802, 230, 234, 171, 184, 173, 185, 247}) + Arrays.toString(arguments) + "}";
    }
}
