/*
 * Typed NObjectList of NGiftInfo entries; it adds no members of its own.
 */
package com.fenverex.www.model;

public class NGiftList extends NObjectList<NGiftInfo>{
}
