/*
 * Declares an empty class that has no fields, methods or behaviour.
 */
package com.obnedor.nei.com.Activity;

public class baseIM {
}
