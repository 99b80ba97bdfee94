/*
 * An empty class with no fields or methods.
 */
package com.obnedor.nei.com.Fragment;

public class ProGramFragment {
}
