/*
 * Stand-in for the Tencent IM SDK: a custom element of a message: app-defined bytes (the app puts
 * "uid&command&..." strings in them). The short description the app sets is not kept.
 */
package com.tencent;

public class TIMCustomElem extends TIMElem {

    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    /**
     * Ignores desc. The Tencent SDK keeps it for getDesc.
     */
    public void setDesc(String desc) {
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
