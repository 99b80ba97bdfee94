/*
 * Creates a screen with no layout and only prints Int.MAX_VALUE followed by the text maxvalue.
 */
package com.obnedor.nei.com.Activity

import android.os.Bundle

import com.obnedor.nei.com.Base.HoleBaseActivity

class LoginAct : HoleBaseActivity(){
   override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        println("${Int.MAX_VALUE}"+"maxvalue")
    }

}
