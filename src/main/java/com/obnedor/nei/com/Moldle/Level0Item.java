/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.obnedor.nei.com.Moldle;

public class Level0Item {
}
