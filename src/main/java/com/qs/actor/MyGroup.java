/*
 * Declares an empty class with no fields or methods.
 */
package com.qs.actor;

public class MyGroup {}
