/*
 * Adds nothing to AppListBaseBean beyond its top and bottom item flags.
 */
package com.galnemex.hunda.bean;

public class SearchBean extends AppListBaseBean{
	
}
