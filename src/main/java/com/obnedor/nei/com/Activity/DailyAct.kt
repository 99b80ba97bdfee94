/*
 * Shows a paged list of daily log entries from NetBaseUtil.getDaily, filtered by a date the user
 * picks, and opens a detail screen for a tapped entry. messageList is the single backing list: the
 * adapter was built with it, the request callbacks append to it, and each reload clears it first.
 * getPro restarts from page 1 and cancels its own earlier request, while LoadgetMessage appends
 * whatever page the shared page counter holds. Both keep pull-up loading enabled only while the
 * server's total count exceeds page times ten, since every request asks for ten rows.
 */
package com.obnedor.nei.com.Activity

import android.accounts.NetworkErrorException
import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnedor.nei.com.Base.HoleBaseActivity
import com.obnedor.nei.com.Base.Myapplication
import com.obnedor.nei.com.Moldle.DailyModle
import com.obnedor.nei.com.Moldle.HoleMolde
import com.obnedor.nei.com.Moldle.UserBean
import com.obnedor.nei.com.NetUtils.NetBaseUtil
import com.obnedor.nei.com.R
import com.obnedor.nei.com.Utils.DensityUtil
import com.obnedor.nei.com.Utils.FileUtils
import com.obnedor.nei.com.Utils.KeyboardUtils
import com.jakewharton.rxbinding4.view.clicks
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.vondear.rxtools.view.RxToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

import rx.Observer
import rx.Subscription
import rx.schedulers.Schedulers

class DailyAct : HoleBaseActivity(){
    /**
     * Read once in onCreate from the object stored under "User"; its token is sent with every
     * getDaily request.
     */
    private var userBean : UserBean?=null
    private var adapter : ProAdapter? =null
    /**
     * This is the list instance the adapter was built with, so clearing or appending here and then
     * calling notifyDataSetChanged is how the rows on screen change.
     */
    private var messageList = ArrayList<DailyModle.DataBean>()
    /**
     * Always empty; it is appended in place of a null data list so addAll never receives null.
     */
    private var kongs = ArrayList<DailyModle.DataBean>()
    /**可以声明null,类型做空安全处理*/
    private var kong : View? = null
    /**
     * Page number sent to getDaily, starting at 1 with ten rows per page; getPro resets it to 1
     * and load-more advances it.
     */
    private var page= 1
    /**
     * Holds only the first-page request, so getPro can cancel an earlier one before starting
     * another.
     */
    private var dailySubscription: Subscription? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.daily_act)
        // The cast is non-null, so onCreate throws if nothing was stored under "User".
        userBean = FileUtils.getObject(this, "User") as UserBean
        var arrow_back = findViewById<ImageView>(R.id.arrow_back)
        arrow_back.clicks().subscribeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Unit> {
            override fun accept(t: Unit?) {
                finish()
            }
        })

        var other_daily = findViewById<Button>(R.id.other_daily)
        other_daily.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                startActivity(Intent(this@DailyAct,OtherDailyAct::class.java))
            }
        })
        // The adapter shows this view in place of the rows while messageList is empty.
        kong =  View.inflate(Myapplication.mcontext,R.layout.empty_view,null)
        /**设置layoutmanager*/
        var layoutManager =   LinearLayoutManager(Myapplication.mcontext,LinearLayoutManager.VERTICAL,false)
        var recycleview = findViewById<RecyclerView>(R.id.pro_recycle)
        recycleview.setLayoutManager(layoutManager)
        adapter  = ProAdapter(R.layout.daily_layout,messageList)
        adapter?.bindToRecyclerView(findViewById<RecyclerView>(R.id.pro_recycle))
        adapter?.setEmptyView(kong)
        recycleview.setAdapter(adapter)
        adapter?.notifyDataSetChanged()
        // Initial load of page 1, sending the search field's text, which is empty at this point.
        getPro()

        // Clearing the field fires the text watcher below, which reloads the list; throttleFirst
        // ignores further taps within 1.5 seconds of the first one.
        findViewById<ImageView>(R.id.delete).clicks().throttleFirst(1500,TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread()).subscribe({findViewById<TextView>(R.id.search_text).text = ""})


        // The field is filled through the date picker, so the keyboard is hidden before the dialog
        // opens.
        findViewById<TextView>(R.id.search_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                KeyboardUtils.hideKeyboard(findViewById<TextView>(R.id.search_text))
                showDateDialog(findViewById<TextView>(R.id.search_text), "")
            }
        })

        findViewById<SmartRefreshLayout>(R.id.prosmart).setOnRefreshListener(object : OnRefreshListener{
            override fun onRefresh(refreshlayout: RefreshLayout) {
                // The list is emptied here, and getPro sets page to 1 again before it sends the
                // request.
                page = 1
               messageList?.clear()
                adapter?.notifyDataSetChanged()
                getPro()
            }

        })

        findViewById<SmartRefreshLayout>(R.id.prosmart).setOnLoadmoreListener(object : OnLoadmoreListener{
            override fun onLoadmore(refreshlayout: RefreshLayout) {
                // page goes up before the request so LoadgetMessage asks for the next page;
                // onError lowers it again so a retry asks for the same page.
                page++
                LoadgetMessage()
            }
        })

        findViewById<TextView>(R.id.search_text).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every change, whether from the delete button or the date picker, empties the list
            // and reloads from page 1; only the delete icon's visibility depends on whether the
            // text is empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)){
                    findViewById<ImageView>(R.id.delete).visibility = View.GONE
                    messageList?.clear()
                    adapter?.notifyDataSetChanged()
                    getPro()
                }else{
                    findViewById<ImageView>(R.id.delete).visibility = View.VISIBLE
                    messageList?.clear()
                    adapter?.notifyDataSetChanged()
                    getPro()
                }
            }
        })

        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener{
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View?, position: Int) {
                var intent = Intent(this@DailyAct, DailyDetialAct::class.java)
                   // The tapped entry is passed as the "modle" extra, which DailyDetialAct reads
                   // back with getSerializableExtra.
                   intent.putExtra("modle",messageList?.get(position))
                startActivity(intent)
            }
        })

    }

    /**
     * 获取日志
     */
    internal fun getPro(){
        // Each call starts again at page 1 and turns load-more back on; onNext turns it off again
        // when the total fits in the rows already fetched.
        page = 1
        findViewById<SmartRefreshLayout>(R.id.prosmart).setEnableLoadmore(true)
        // Cancels a first-page request that is still in flight, so its late reply cannot append a
        // stale page after the list was cleared.
        dailySubscription?.unsubscribe()
        // The search field's text, a yyyy-MM-dd date once one is picked, is sent as the filter,
        // with ten rows per page.
        dailySubscription = NetBaseUtil.getInstance().getDaily(userBean?.token,  findViewById<TextView>(R.id.search_text).text.toString(),""+page,"10")
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : Observer<HoleMolde<DailyModle>> {
                override fun onCompleted() {
                    findViewById<SmartRefreshLayout>(R.id.prosmart).finishRefresh()
                }

                // The refresh animation is ended on failure as well; NetworkErrorException gets
                // its own toast and any other error gets a shared one.
                override fun onError(e: Throwable) {
                    findViewById<SmartRefreshLayout>(R.id.prosmart).finishRefresh()
                    when(e){
                        is NetworkErrorException -> {
                            RxToast.normal("网络异常")
                        }
                        else -> {
                            RxToast.normal("服务器抽风~")
                        }
                    }
                }

                override fun onNext(molde: HoleMolde<DailyModle>) {
                    // Rows are appended only when both the outer resp_code and the inner
                    // datas.code are 0; a nonzero resp_code shows resp_msg, while a nonzero inner
                    // code leaves the screen unchanged.
                    if (molde.resp_code == 0) {
                        if (molde.datas.code == 0) {
                            messageList.addAll(molde.datas?.data ?: kongs)
                            adapter?.notifyDataSetChanged()
                            // Example: count 25 on page 1 gives 25 > 10, so load-more stays on;
                            // count 8 gives 8 > 10, which is false, so it is switched off.
                            if (molde.datas.count > page * 10) {
                                findViewById<SmartRefreshLayout>(R.id.prosmart).setEnableLoadmore(true)
                            } else findViewById<SmartRefreshLayout>(R.id.prosmart).setEnableLoadmore(false)
                        }
                    } else {
                       RxToast.normal(molde.resp_msg)
                    }
                }
            })
    }

    /**
     * 加载更多日志
     */
    internal fun LoadgetMessage() {
        // Requests the page that the load-more listener has already advanced and appends to the
        // existing rows without clearing them; this subscription is not stored in
        // dailySubscription.
        NetBaseUtil.getInstance().getDaily(userBean?.token,  findViewById<TextView>(R.id.search_text).text.toString(),""+page,"10")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<HoleMolde<DailyModle>> {
                    override fun onCompleted() {
                        findViewById<SmartRefreshLayout>(R.id.prosmart).finishLoadmore(true)
                    }
                    override fun onError(e: Throwable) {
                        page--
                        findViewById<SmartRefreshLayout>(R.id.prosmart).finishLoadmore(false)
                        when (e) {
                            is NetworkErrorException -> {
                                RxToast.normal("网络异常")
                            }
                            else -> {
                                RxToast.normal("服务器抽风~")
                            }
                        }
                    }
                    override fun onNext(callback: HoleMolde<DailyModle>?) {
                        // finishLoadmore runs here and again in onCompleted when the reply
                        // succeeds.
                        findViewById<SmartRefreshLayout>(R.id.prosmart).finishLoadmore(true)
                        if (callback?.resp_code == 0) {
                            // Rows are added only when the total count is positive; with count 0
                            // the list stays as it was.
                            if(callback.datas.count > 0){
                                messageList.addAll(callback.datas?.data ?: kongs)
                                adapter?.notifyDataSetChanged()
                            }
                            var count =callback.datas?.count
                            // Example: count 25 on page 3 gives 25 > 30, which is false, so
                            // load-more is disabled; on page 2, 25 > 20 keeps it enabled. The !!
                            // throws if the reply carries no count.
                            if(count!! > page * 10)
                                findViewById<SmartRefreshLayout>(R.id.prosmart).setEnableLoadmore(true)
                            else findViewById<SmartRefreshLayout>(R.id.prosmart).setEnableLoadmore(false)
                        } else {
                            // A nonzero resp_code also undoes the page advance, so the next
                            // pull-up asks for the same page again.
                            page--
                            RxToast.normal(callback?.resp_msg?:"")
                        }
                    }
                })
    }


    /**
     * Each row shows the entry's log date and detail text, with an empty string in place of either
     * one when it is null.
     */
    inner class ProAdapter(layoutResId: Int, data: MutableList<DailyModle.DataBean>?) : BaseQuickAdapter<DailyModle.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: DailyModle.DataBean) {
            helper.setText(R.id.time, item.logDate?:"")
            helper.setText(R.id.content,item.detail?:"")
        }
    }

    /**
     * Opens a date picker limited to the years 1940 to 2100 that starts on today's date and shows
     * title as its heading; the chosen date is written into the given TextView, which for the
     * search field sets off its reload.
     */
    private fun showDateDialog(birthday: TextView, title: String) {
        Calendar.getInstance()
        val instance = Calendar.getInstance()
        instance.set(1910, 1, 1)
        //时间选择器
        val pvTime = TimePickerView.Builder(this@DailyAct, TimePickerView.OnTimeSelectListener { date, v ->
            val formatter = SimpleDateFormat("yyyy-MM-dd")
            // This yyyy-MM-dd text is exactly what getPro later sends as the getDaily filter.
            birthday.text = formatter.format(date)
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(resources.getColor(R.color.nnn))
                .isCyclic(true)//是否循环滚动
                .setOutSideCancelable(true)//点击外部dismiss
                .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRange(1940, 2100)
                .setTitleColor(resources.getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this@DailyAct, resources.getDimension(R.dimen.sp_12)))
                .setTitleText(title)
                .setCancelColor(resources.getColor(R.color.nnn))
                .build()
        //弹出时直接显示当前时间
        pvTime.setDialogOutSideCancelable(true)
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()

    }


}
