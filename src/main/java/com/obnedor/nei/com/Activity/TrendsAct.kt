/*
 * Shows the review timeline of one project stage as a vertical, pull-to-refresh list. onCreate
 * builds the adapter over dataList, starts a refresh, and reads the stage from the intent and the
 * saved user for the request. Each refresh clears dataList and calls getPro, which fetches the
 * timeline with the user's token and the stage id and then appends it. Each row draws timeline
 * connectors based on its position and can expand or collapse its review comment. A tap on the
 * expand label flips a flag on the item and rebinds the whole list.
 */
package com.obnedor.nei.com.Activity

import android.accounts.NetworkErrorException
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnedor.nei.com.Base.HoleBaseActivity
import com.obnedor.nei.com.Base.Myapplication
import com.obnedor.nei.com.Moldle.ProgramBean
import com.obnedor.nei.com.Moldle.TrendsModle
import com.obnedor.nei.com.Moldle.UserBean
import com.obnedor.nei.com.NetUtils.MyObserver
import com.obnedor.nei.com.NetUtils.NetBaseUtil
import com.obnedor.nei.com.R
import com.obnedor.nei.com.Utils.FileUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vondear.rxtools.view.RxToast

import java.util.ArrayList

import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class TrendsAct : HoleBaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.trends_act)
        findViewById<ImageView>(R.id.arrow_back).setOnClickListener {
            finish()
        }
        val linerManger=LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false)
        kong=View.inflate(Myapplication.mcontext, R.layout.empty_view,null)
        findViewById<RecyclerView>(R.id.recycle).layoutManager=linerManger
        findViewById<RecyclerView>(R.id.recycle).setHasFixedSize(true)
        // Nested scrolling is turned off so the list scrolls together with its refresh container
        // instead of on its own.
        findViewById<RecyclerView>(R.id.recycle).setNestedScrollingEnabled(false)//禁止嵌套滑动
        adapter= ProAdapter(R.layout.trand_item_layout,dataList)
        findViewById<RecyclerView>(R.id.recycle).adapter=adapter
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.recycle))
        adapter?.setEmptyView(kong)
        adapter?.isUseEmpty(true)
        adapter?.notifyDataSetChanged()

        // The refresh listener calls getPro, which reads user and processId. Those two fields are
        // only assigned further down in this method.
        findViewById<SmartRefreshLayout>(R.id.prosmart).autoRefresh()
        findViewById<SmartRefreshLayout>(R.id.prosmart).setEnableLoadmore(false)
        findViewById<SmartRefreshLayout>(R.id.prosmart).setOnRefreshListener { dataList.clear()
            adapter?.notifyDataSetChanged()
            getPro()}

        // The non-null cast throws if the "stage" extra is missing, so callers must pass a
        // ProgramBean.DataBean under that key.
        bean=intent.getSerializableExtra("stage") as ProgramBean.DataBean
        processId=bean?.id?.toString()
        user=FileUtils.getObject(this,"User") as UserBean
        findViewById<TextView>(R.id.cjcompany).text="承建单位："+bean?.build
        findViewById<TextView>(R.id.jscompany).text="建设单位："+bean?.construct
        findViewById<TextView>(R.id.proName).text= bean?.name?:""


    }
    private var bean: ProgramBean.DataBean?=null
    private var user: UserBean?=null
    private var processId: String?=null
    private var adapter: ProAdapter?=null
    private var dataList=ArrayList<TrendsModle.DataBean>()
    private var kong: View?=null
    /**
     * Rows use the single trand_item_layout. The connector lines and the indicator depend on where
     * the row sits in dataList.
     */
    inner class ProAdapter(layoutResId: Int, data: List<TrendsModle.DataBean>?) : BaseQuickAdapter<TrendsModle.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: TrendsModle.DataBean) {
           // The first row hides its top connector and gets a selected indicator, while every
           // later row shows the connector with an unselected indicator.
           if (helper.adapterPosition==0){
               helper.getView<View>(R.id.top).visibility= View.GONE

               helper.getView<ImageView>(R.id.icon_indicater).isSelected=true
           }else{
               helper.getView<View>(R.id.top).visibility= View.VISIBLE
               helper.getView<ImageView>(R.id.icon_indicater).isSelected=false
           }
            // Only the last row hides its bottom connector. With three items, row 0 hides top, row
            // 2 hides bottom and row 1 shows both.
            if (helper.adapterPosition==dataList.size-1){
                helper.getView<View>(R.id.bottom).visibility= View.GONE
            }else{
                helper.getView<View>(R.id.bottom).visibility= View.VISIBLE
            }
            // Null company or name become empty, so company "A" with no name and action "X" gives
            // "A-    X".
            val danwei = "${item.submitCompany?:""}-${item.submitName?:""}    ${item.actionName}"
            val danweiColor=SpannableStringBuilder(danwei)
            val tongoguo= SpannableStringBuilder("")
            // A null or empty verifyStatus adds no suffix. "1" appends "   通过" colored c21, and
            // any other value appends "   不通过" colored trend_red.
            if (!TextUtils.isEmpty(item.verifyStatus)){
                if (item.verifyStatus=="1"){
                    tongoguo.append("   通过")
                    // The span covers the whole suffix builder, so after it is appended to
                    // danweiColor only the suffix carries the color.
                    tongoguo.setSpan(ForegroundColorSpan(resources.getColor(R.color.c21)),0,tongoguo.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                }else{
                    tongoguo.append("   不通过")
                    tongoguo.setSpan(ForegroundColorSpan(resources.getColor(R.color.trend_red)),0,tongoguo.length,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
            helper.setText(R.id.jieduan,item.linkName?:"")
                    .setText(com.necer.R.id.time,item.submitTime?:"").setText(R.id.danwei,danweiColor.append(tongoguo))
                    .getView<TextView>(R.id.vertify).text="审核意见：\r\n"+item.verifyIdea

            // isExpand is kept on the data item rather than the view holder, so the open or closed
            // state survives recycling and rebinding.
            if (item.isExpand){
                helper.getView<TextView>(R.id.vertify).visibility=View.VISIBLE
                helper.getView<TextView>(R.id.expand).text="收起"
            }else{
                helper.getView<TextView>(R.id.vertify).visibility=View.GONE
                helper.getView<TextView>(R.id.expand).text="展开"
            }




            // The listener is set again on every bind, so it always toggles the item now bound to
            // this row.
            helper.getView<TextView>(R.id.expand).setOnClickListener {
                item.isExpand=!item.isExpand
                // A full rebind is needed so the branch above rereads isExpand and shows or hides
                // the comment and its label.
                notifyDataSetChanged()
            }
        }
    }
    internal fun getPro(){
        findViewById<SmartRefreshLayout>(R.id.prosmart).setEnableLoadmore(true)
        // The network call runs on the io scheduler, and the results are delivered on the main
        // thread so the views can be updated there.
        NetBaseUtil.getInstance().getTimeline(user?.token,processId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object :MyObserver<TrendsModle>(){
            override fun onCompleted() {
                findViewById<SmartRefreshLayout>(R.id.prosmart).finishRefresh()
            }
            override fun onError(e: Throwable) {
                findViewById<SmartRefreshLayout>(R.id.prosmart).finishRefresh()
                // A NetworkErrorException gets the network message, and any other error gets the
                // generic server message.
                if (e is NetworkErrorException){
                    RxToast.normal("网络异常")
                }else{
                    RxToast.normal("服务器抽风~")
                }
            }

            override fun success(data: TrendsModle?) {
                // The data is appended without clearing, so replacing the old rows depends on the
                // refresh listener having cleared dataList first.
                if (data!=null){
                    dataList.addAll(data.data)
                    adapter?.notifyDataSetChanged()
                }
            }
            override fun failed(errMsg: String) {
                RxToast.normal(errMsg)
            }
        })
    }

}
