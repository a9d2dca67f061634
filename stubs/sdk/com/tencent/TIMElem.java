/*
 * Stand-in for the Tencent IM SDK: one element of a TIMMessage (text, custom data or a group
 * system notice).
 */
package com.tencent;

public abstract class TIMElem {

    public abstract TIMElemType getType();
}
