package com.fenverex.www.model;

import java.io.Serializable;

/**
 * The empty body is used for json deserialization.
 * This could be the response or the request body
 */
public class NEmptyBody implements Serializable{
}
