// What the kotlin-android-extensions plugin generated for layout otherdaily_act: one view property per id.
package kotlinx.android.synthetic.main.otherdaily_act

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obnedor.nei.com.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Like every property here, this looks the view up on each read and throws NullPointerException
 * through !! when the current layout lacks the id.
 */
val Activity.search_rili: TextView get() = findViewById<TextView>(R.id.search_rili)!!
/**
 * The id is delete, whereas attendence_act's layout uses atten_delete.
 */
val Activity.delete: ImageView get() = findViewById<ImageView>(R.id.delete)!!
val Activity.search_name: EditText get() = findViewById<EditText>(R.id.search_name)!!
val Activity.pro_recycle: RecyclerView get() = findViewById<RecyclerView>(R.id.pro_recycle)!!
/**
 * Looks up prosmart, unlike prosmarts in attendence_act.
 */
val Activity.prosmart: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.prosmart)!!
