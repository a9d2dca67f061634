/*
 * A list type that fixes the element type of NObjectList to NNotice.
 */
package com.fenverex.www.model;

public class NNoticeList extends NObjectList<NNotice> {
}
