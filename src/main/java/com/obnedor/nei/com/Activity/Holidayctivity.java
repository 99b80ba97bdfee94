/*
 * Activity that adds nothing to HoleBaseActivity.
 */
package com.obnedor.nei.com.Activity;

import com.obnedor.nei.com.Base.HoleBaseActivity;

public class Holidayctivity extends HoleBaseActivity {

}
