/*
 * Holds a single shared string constant, "first_open", for use elsewhere.
 */
package com.dalberio.callteacher.until;

public class AppConstants {
public static final String FIRST_OPEN="first_open";
}
