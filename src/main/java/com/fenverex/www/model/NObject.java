package com.fenverex.www.model;

import java.io.Serializable;

/**
 * Model layer root class
 *
 */
public class NObject implements Serializable{
    /**
     * Default value for ids that are not set
     */
    public static final int DEFAULTE_ID_VALUE = -1;
}
