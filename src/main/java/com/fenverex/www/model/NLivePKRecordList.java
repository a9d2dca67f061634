/*
 * Typed NObjectList of NLivePKRecord entries; it adds no members of its own.
 */
package com.fenverex.www.model;

public class NLivePKRecordList extends NObjectList<NLivePKRecord> {
}
