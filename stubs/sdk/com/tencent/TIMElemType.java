/*
 * Stand-in for the Tencent IM SDK: the kinds of message elements the app sends and reads.
 */
package com.tencent;

public enum TIMElemType {
    Text,
    Custom,
    GroupSystem
}
