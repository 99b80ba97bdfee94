/*
 * Shows the progress items of one project stage in a pull-to-refresh list, where each row has a
 * name, a percentage and a progress bar. onCreate reads the stage from the intent and the saved
 * user, then builds the adapter over the shared list field and starts a refresh. Each refresh
 * clears that list and calls getPro, which fetches the stage's progress with the user's token and
 * appends the result. The adapter picks a row layout from each item's progressLevel.
 */
package com.obnedor.nei.com.Activity

import android.accounts.NetworkErrorException
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.chad.library.adapter.base.util.MultiTypeDelegate
import com.obnedor.nei.com.Base.HoleBaseActivity
import com.obnedor.nei.com.Base.Myapplication
import com.obnedor.nei.com.Moldle.ProcessBean
import com.obnedor.nei.com.Moldle.ProgramBean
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

class ProgessAct : HoleBaseActivity(){

    private var bean: ProgramBean.DataBean?=null
    private var processId: String?=null
    private var user: UserBean?=null
    private var adapter: ProAdapter?=null
    private var list=ArrayList<ProcessBean.DataBean>()
    private var kong: View?=null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.progress_act)
        findViewById<ImageView>(R.id.arrow_back).setOnClickListener { finish() }
        // The non-null cast throws when the "stage" extra is absent, so this screen must be opened
        // with a ProgramBean.DataBean under that key.
        bean=intent.getSerializableExtra("stage") as ProgramBean.DataBean
        processId=bean?.id?.toString()
        // The user's token is sent with every request made by getPro.
        user=FileUtils.getObject(this,"User") as UserBean
        // The list is replaced before the adapter is built, so the adapter, the refresh listener
        // and getPro all share this one instance.
        list= arrayListOf()
        kong=View.inflate(Myapplication.mcontext,R.layout.empty_view,null)
        findViewById<RecyclerView>(R.id.process_recycle).layoutManager=LinearLayoutManager(Myapplication.mcontext,LinearLayoutManager.VERTICAL,false)
        adapter= ProAdapter(list)
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.process_recycle))
        // With the empty view set and enabled, the empty_view layout shows whenever the list has
        // no items, for example right after a refresh clears it.
        adapter?.setEmptyView(kong)
        adapter?.isUseEmpty(true)
        findViewById<RecyclerView>(R.id.process_recycle).adapter=adapter
        adapter?.notifyDataSetChanged()
        findViewById<TextView>(R.id.cjcompany).text="承建单位："+bean?.build
        findViewById<TextView>(R.id.jscompany).text="建设单位："+bean?.construct
        findViewById<TextView>(R.id.proName).text= bean?.name?:""

        // Starts a refresh at once, which reaches the listener below and so loads the data without
        // a pull.
        findViewById<SmartRefreshLayout>(R.id.prosmartz).autoRefresh()

        findViewById<SmartRefreshLayout>(R.id.prosmartz).setEnableLoadmore(false)
        // Clearing the list first matters because success only appends, so without it each pull
        // would add a second copy of the rows.
        findViewById<SmartRefreshLayout>(R.id.prosmartz).setOnRefreshListener { list.clear()
            adapter?.notifyDataSetChanged()
            getPro()
        }

    }

    /**
     * The item type is the bean's progressLevel: level 2 uses progress_item and level 1 uses
     * progress_two_item.
     */
    inner class ProAdapter(data: List<ProcessBean.DataBean>?) : BaseQuickAdapter<ProcessBean.DataBean, BaseViewHolder>(data) {
        init {
            setMultiTypeDelegate(object : MultiTypeDelegate<ProcessBean.DataBean>() {
                override fun getItemType(javaBean: ProcessBean.DataBean): Int {
                    return javaBean.progressLevel
                }
            })
            getMultiTypeDelegate().registerItemType(2, R.layout.progress_item)
                    .registerItemType(1, R.layout.progress_two_item)
        }
        override fun convert(helper: BaseViewHolder, item: ProcessBean.DataBean) {
            // Both levels bind the same views and differ only in layout. An item with any other
            // level gets no text or progress set here.
            when (item.progressLevel) {
                2 -> {
                    // For presentProgress 40 the label reads "40%", and the bar below is set to
                    // the same 40.
                    helper.setText(R.id.name,item.name?:"").setText(R.id.pencent,"${item.presentProgress}%")
                    helper.getView<ProgressBar>(R.id.process).progress=item.presentProgress
                }
                1 -> {
                    helper.setText(R.id.name,item.name?:"").setText(R.id.pencent,"${item.presentProgress}%")
                    helper.getView<ProgressBar>(R.id.process).progress=item.presentProgress

                }

            }
        }
    }
    /**
     * Fetches the progress list for processId and appends it to the shared list. Any earlier
     * clearing is left to the refresh listener.
     */
    internal fun getPro(){
        // The request runs on the io scheduler and the callbacks run on the Android main thread,
        // so they can touch views directly.
        NetBaseUtil.getInstance().getProess(user?.token,processId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(object :MyObserver<ProcessBean>(){
            override fun onCompleted() {
                findViewById<SmartRefreshLayout>(R.id.prosmartz).finishRefresh()
            }
            override fun onError(e: Throwable) {
                findViewById<SmartRefreshLayout>(R.id.prosmartz).finishRefresh()
                // A NetworkErrorException gets the network message, and every other error gets the
                // generic server message.
                if (e is NetworkErrorException){
                    RxToast.normal("网络异常")
                }else{
                    RxToast.normal("服务器抽风~")
                }
            }

            override fun success(data: ProcessBean?) {
                // A null response leaves the list as it was, so the empty view stays visible after
                // a refresh.
                if (data!=null){
                    list.addAll(data.data)
                    adapter?.notifyDataSetChanged()
                }
            }
            override fun failed(errMsg: String) {
                // The refresh indicator is stopped here too, so a failed reply does not leave the
                // spinner running.
                findViewById<SmartRefreshLayout>(R.id.prosmartz).finishRefresh()
                RxToast.normal(errMsg)
            }
        })
    }
}
