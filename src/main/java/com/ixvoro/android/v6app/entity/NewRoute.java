/*
 * Declares NewRoute, an empty class with no fields or methods.
 */
package com.ixvoro.android.v6app.entity;

public  class NewRoute {
}
