package com.bytedance.sdk.component.adexpress;

/** The details of a click on a rendered express view, handed on to the host's listener. */
public class ClickInfo {
}
