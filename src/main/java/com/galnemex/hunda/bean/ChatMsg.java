/*
 * Declares an empty class with no fields or methods.
 */
package com.galnemex.hunda.bean;

public class ChatMsg {
	
}
