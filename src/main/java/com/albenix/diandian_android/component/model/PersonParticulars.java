/*
 * Declares the PersonParticulars type with no fields, constructors or methods.
 */
package com.albenix.diandian_android.component.model;

public class PersonParticulars {
}
