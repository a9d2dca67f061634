/*
 * Typed NObjectList of NLiveCPRecord entries; it adds no members of its own.
 */
package com.fenverex.www.model;

public class NLiveCPRecordList   extends NObjectList<NLiveCPRecord> {
}
