/*
 * A list type that fixes the element type of NObjectList to NLoadImage.
 */
package com.fenverex.www.model;

public class NLoadImageList extends NObjectList<NLoadImage> {
}
