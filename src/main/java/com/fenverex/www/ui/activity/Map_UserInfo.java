/*
 * Holds a string-keyed map through a getter and setter, in a class declared Serializable.
 */
package com.fenverex.www.ui.activity;

import java.io.Serializable;
import java.util.Map;

class Map_UserInfo implements Serializable {
    private Map<String, Object> map;

    public void setMap(Map<String, Object> myMap) {
        this.map = myMap;
    }

    public Map<String, Object> getMap() {
        return this.map;
    }
}
