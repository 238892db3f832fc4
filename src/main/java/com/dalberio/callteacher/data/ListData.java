/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalberio.callteacher.data;

public class ListData {
}
