/*
 * Adds nothing to AppListBaseBean; it only inherits the top and bottom item flags.
 */
package com.galnemex.hunda.bean;

public class AlreadyCertificationMembersBean extends AppListBaseBean{

}
