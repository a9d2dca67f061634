/*
 * A list type that fixes the element type of NObjectList to NUser.
 */
package com.fenverex.www.model;

public class NUserList extends NObjectList<NUser> {
}
