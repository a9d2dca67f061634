package com.fenverex.www.model;

/**
 * list  the new func
 */
public class NNewFunList extends NObjectList<NNewFuns> {
}
