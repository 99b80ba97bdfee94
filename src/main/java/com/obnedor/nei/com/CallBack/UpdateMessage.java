/*
 * Empty class with no fields or methods.
 */
package com.obnedor.nei.com.CallBack;

public class UpdateMessage {
}
