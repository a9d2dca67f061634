/*
 * Declares an empty class with no fields or methods.
 */
package com.fenverex.www.ui.control;

public class LiveToServerUtil {
}
