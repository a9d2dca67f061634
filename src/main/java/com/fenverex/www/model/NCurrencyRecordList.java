package com.fenverex.www.model;

import java.util.List;

/**
 * currency record list
 */
public class NCurrencyRecordList {
    /**
     * Plain holder; list stays null unless set.
     */
    public List<NCurrencyRecord> list;
}
