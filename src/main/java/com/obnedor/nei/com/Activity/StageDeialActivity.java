/*
 * Declares an empty class with no members or behavior.
 */
package com.obnedor.nei.com.Activity;

public class StageDeialActivity {}
