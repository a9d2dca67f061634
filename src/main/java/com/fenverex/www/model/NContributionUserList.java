/*
 * Typed NObjectList holding NContributionUser entries; it adds no members of its own.
 */
package com.fenverex.www.model;

public class NContributionUserList extends NObjectList<NContributionUser>{
}
