/*
 * Stand-in for the Tencent IM SDK: a group system notice. TIMGroupManager.deleteGroup sends one
 * with subtype TIM_GROUP_SYSTEM_DELETE_GROUP_TYPE, in the System conversation, to the other members.
 */
package com.tencent;

public class TIMGroupSystemElem extends TIMElem {

    private final TIMGroupSystemElemType subtype;

    TIMGroupSystemElem(TIMGroupSystemElemType subtype) {
        this.subtype = subtype;
    }

    public TIMGroupSystemElemType getSubtype() {
        return subtype;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.GroupSystem;
    }
}
