/*
 * A global switch that onCreateContextMenu reads to show or hide the Comments item.
 */
package com.zalralor.helpers;

public class Debug {

	public static boolean SOCIAL_ENABLED = true;
}
