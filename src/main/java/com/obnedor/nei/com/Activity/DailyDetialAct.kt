/*
 * Shows one daily log entry that DailyAct passes under the "modle" extra. Its log date, creation
 * time, name and detail fill the matching text views, and the back arrow closes the screen.
 */
package com.obnedor.nei.com.Activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.obnedor.nei.com.Base.HoleBaseActivity
import com.obnedor.nei.com.Moldle.DailyModle
import com.obnedor.nei.com.R

class DailyDetialAct : HoleBaseActivity() {
    private var dailyModle : DailyModle.DataBean?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daily_detial_act)
        // The non-null cast requires this extra to be present; each field below shows an empty
        // string when its value is null.
        dailyModle = intent.getSerializableExtra("modle") as DailyModle.DataBean
        findViewById<TextView>(R.id.time).setText(if (dailyModle?.logDate != null)dailyModle?.logDate else "")
        findViewById<TextView>(R.id.times).setText(if (dailyModle?.createTime != null)dailyModle?.createTime else "")
        findViewById<TextView>(R.id.user_name).setText(if (dailyModle?.name != null)dailyModle?.name else "")
        findViewById<TextView>(R.id.content).setText(if (dailyModle?.detail != null)dailyModle?.detail else "")
        findViewById<ImageView>(R.id.arrow_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
    }
}
