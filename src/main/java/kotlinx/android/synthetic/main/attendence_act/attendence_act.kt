// What the kotlin-android-extensions plugin generated for layout attendence_act: one view property per id.
package kotlinx.android.synthetic.main.attendence_act

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.obnedor.nei.com.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

/**
 * Each read calls findViewById again, with no caching. !! throws NullPointerException when the
 * activity's current layout has no view with this id, such as before setContentView.
 */
val Activity.arrow_back: ImageView get() = findViewById<ImageView>(R.id.arrow_back)!!
/**
 * A property with the same name and id exists for otherdaily_act in another package, and the
 * import decides which one is used.
 */
val Activity.search_rili: TextView get() = findViewById<TextView>(R.id.search_rili)!!
val Activity.atten_delete: ImageView get() = findViewById<ImageView>(R.id.atten_delete)!!
val Activity.search_name: EditText get() = findViewById<EditText>(R.id.search_name)!!
val Activity.atten_recycle: RecyclerView get() = findViewById<RecyclerView>(R.id.atten_recycle)!!
/**
 * Looks up prosmarts, an id separate from prosmart in otherdaily_act.
 */
val Activity.prosmarts: SmartRefreshLayout get() = findViewById<SmartRefreshLayout>(R.id.prosmarts)!!
