/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.albenix.gangwantechlibrary.model;

public class UserData {}
