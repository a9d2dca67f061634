/*
 * Stand-in for the Tencent IM SDK: the kind of a conversation. C2C is one user to another, Group a
 * group chat, System the conversation that carries group system notices (peer ""). Invalid is the
 * type of the detached conversation of a message that has not been sent.
 */
package com.tencent;

public enum TIMConversationType {
    C2C,
    Group,
    System,
    Invalid
}
