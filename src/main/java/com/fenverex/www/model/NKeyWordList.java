/*
 * A list type that fixes the element type of NObjectList to NKeyWord.
 */
package com.fenverex.www.model;

public class NKeyWordList extends NObjectList<NKeyWord> {
}
