package com.fenverex.www.model;

/**
 * comment list
 */
public class NCommentList extends NObjectList<NComment> {
}
