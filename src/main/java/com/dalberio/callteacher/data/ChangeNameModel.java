/*
 * Plain data holder with public title, content and int image fields.
 */
package com.dalberio.callteacher.data;

public class ChangeNameModel {
    public String title;
    public String content;
    public int image;
}
