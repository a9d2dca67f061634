/*
 * A list type that fixes the element type of NObjectList to NNoticeContent.
 */
package com.fenverex.www.model;

public class NNoticeContentList extends NObjectList<NNoticeContent> {
}
