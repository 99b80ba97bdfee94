/*
 * Declares an empty class with no fields or behavior.
 */
package com.obnedor.nei.com.Moldle

class ProgressModle {

}
