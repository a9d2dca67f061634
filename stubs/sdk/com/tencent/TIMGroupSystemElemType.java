/*
 * Stand-in for the Tencent IM SDK: the kind of a group system notice. The stand-in sends only the
 * one the app reads: the group was deleted (its owner closed the live room).
 */
package com.tencent;

public enum TIMGroupSystemElemType {
    TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE
}
