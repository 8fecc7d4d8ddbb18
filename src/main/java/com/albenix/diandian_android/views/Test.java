/*
 * An empty public class with no fields or methods.
 */
package com.albenix.diandian_android.views;

public class Test{
}
