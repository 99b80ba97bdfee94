/*
 * Shows a searchable, paged list of daily entries fetched from the server, filtered by a name
 * field and a date field. Changing either field, tapping the clear button or pulling to refresh
 * runs GetCheckHis, which restarts at page 1 and replaces the rows. Pulling up for more runs
 * LoadgetMessage, which appends the next page. Both requests share page, messageList and the
 * adapter, and both reuse the rule that pages hold 10 rows to decide whether more can be loaded.
 * Tapping a row opens the detail screen with that row's entry.
 */
package com.obnedor.nei.com.Activity

import android.content.Intent
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnedor.nei.com.Base.HoleBaseActivity
import com.obnedor.nei.com.Base.Myapplication
import com.obnedor.nei.com.Moldle.DailyModle
import com.obnedor.nei.com.Moldle.UserBean
import com.obnedor.nei.com.NetUtils.MyObserver
import com.obnedor.nei.com.NetUtils.NetBaseUtil
import com.obnedor.nei.com.R
import com.obnedor.nei.com.Utils.DensityUtil
import com.obnedor.nei.com.Utils.FileUtils
import com.obnedor.nei.com.Utils.KeyboardUtils
import com.jakewharton.rxbinding4.view.clicks
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vondear.rxtools.view.RxToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.otherdaily_act.*

import rx.schedulers.Schedulers

class OtherDailyAct : HoleBaseActivity() {
    private var adapter: ProAdapter? = null
    /**
     * The adapter is built on this exact list instance, so every clear or addAll on it changes
     * what the RecyclerView shows once notifyDataSetChanged runs.
     */
    private var messageList = ArrayList<DailyModle.DataBean>()
    private var kong: View? = null
    private var list = ArrayList<DailyModle.DataBean>()
    private var page: Int = 1
    private var processId: String? = null
    /**
     * Its token authenticates every list request; a null user sends a null token.
     */
    private var user: UserBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.otherdaily_act)
         // The cast is non-null, so an object of type UserBean must already be stored under
         // "User", or the screen fails here.
         user = FileUtils.getObject(this,"User") as (UserBean)
        val img = findViewById<ImageView>(R.id.arrow_back)
        img.clicks()
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    finish()
                }
        search_rili.setOnClickListener {
            KeyboardUtils.hideKeyboard(search_rili)
            showDateDialog(search_rili, "")
        }
        // throttleFirst ignores further taps within 1.5 seconds of the first one. Clearing the
        // text fires the date watcher, which reloads the list.
        delete.clicks()
                .throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    search_rili.text = ""
                }
        search_rili.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Both branches reload from page 1; the only difference is whether the clear button is
            // shown. A date picked in the dialog also lands here.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {
                    delete.visibility = View.GONE
                    messageList.clear()
                    GetCheckHis(prosmart)
                } else {
                    delete.visibility = View.VISIBLE
                    messageList.clear()
                    GetCheckHis(prosmart)
                }
            }

        })
        search_name.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Every keystroke in the name field reloads from page 1 with the new filter.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (TextUtils.isEmpty(s)) {

                    messageList.clear()
                    GetCheckHis(prosmart)
                } else {

                    messageList.clear()
                    GetCheckHis(prosmart)
                }
            }

        })
        messageList = ArrayList()

        // This layout is shown in place of rows whenever messageList is empty.
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null)
        pro_recycle.layoutManager = LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false)
        adapter = ProAdapter(R.layout.daily_other_layout, messageList)
        adapter?.bindToRecyclerView(pro_recycle)
        adapter?.setEmptyView(kong)
        adapter?.isUseEmpty(true)
        pro_recycle.adapter = adapter
        adapter?.notifyDataSetChanged()

        //刷新
        prosmart.autoRefresh()
        prosmart.setOnRefreshListener {
            page = 1
            messageList.clear()
            GetCheckHis(prosmart)
        }
        //加载
        prosmart.setOnLoadmoreListener {
            // The page is raised before the request so LoadgetMessage asks for the next page. If
            // the request fails, it rolls the page back.
            page++
            LoadgetMessage(prosmart)
        }
        adapter?.setOnItemClickListener { adapter, view, position ->
            val it = Intent(this, DailyDetialAct::class.java)
            // position indexes messageList directly because the adapter displays that same list.
            it.putExtra("modle", messageList.get(position))
            startActivity(it)
        }
    }

    /**
     * Reloads from scratch: it drops the current rows and re-enables load-more before asking for
     * page 1, 10 rows at a time, filtered by name and date.
     */
    internal fun GetCheckHis(refreshlayout: SmartRefreshLayout) {
        page = 1
        messageList?.clear()
        adapter?.notifyDataSetChanged()
        refreshlayout.setEnableLoadmore(true)
        // Sends the token, the raw text of both filter fields, the current page (always "1" here)
        // and the page size "10".
        NetBaseUtil.getInstance().getOtherDaily(user?.token, search_name?.text.toString(), search_rili.text.toString(), page.toString() + "", "10")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : MyObserver<DailyModle>() {
                    override fun success(datas: DailyModle?) {
                        if (datas != null) {
                            if (datas.code == 0) {
                                messageList?.clear()
                                // The list field is never filled in this class, so a response
                                // whose data is null leaves the screen with no rows.
                                messageList?.addAll(datas.data ?: list)
                                adapter?.notifyDataSetChanged()
                                // More pages exist while the total count exceeds the rows fetched
                                // so far. Example: with a count of 25, page 1 gives 25 > 10, so
                                // load-more stays on. At page 3, 25 > 30 is false, so it is turned
                                // off.
                                if (datas.count > page * 10) {
                                    refreshlayout.setEnableLoadmore(true)
                                } else {
                                    refreshlayout.setEnableLoadmore(false)
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // A stream ends with either onError or onCompleted, so the refresh spinner
                        // is stopped in both.
                        refreshlayout.finishRefresh()
                        if (e is android.accounts.NetworkErrorException) {
                            RxToast.normal("网络异常")
                        } else {
                            RxToast.normal("服务器抽风~")
                        }
                    }

                    override fun failed(errMsg: String) {
                        RxToast.normal(errMsg)
                    }

                    override fun onCompleted() {
                        refreshlayout.finishRefresh()
                    }

                })
    }

    /**
     * Fetches the page already set by the load-more listener and appends its rows to the list
     * instead of replacing them. The same count rule as GetCheckHis decides whether load-more
     * stays enabled.
     */
    internal fun LoadgetMessage(refreshlayout: SmartRefreshLayout) {
        NetBaseUtil.getInstance().getOtherDaily(user?.token, search_name?.text.toString(), search_rili.text.toString(), page.toString() + "", "10")
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : MyObserver<DailyModle>() {
                    override fun success(datas: DailyModle?) {
                        if (datas != null) {
                            if (datas.code == 0) {
                                messageList?.addAll(datas.data ?: list)
                                adapter?.notifyDataSetChanged()
                                if (datas.count > page * 10) {
                                    refreshlayout.setEnableLoadmore(true)
                                } else {
                                    refreshlayout.setEnableLoadmore(false)
                                }
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        // Undoes the increment from the load-more listener so the next pull
                        // retries the same page. Example: page 2 fails, page drops back to 1, and
                        // the next pull asks for 2 again.
                        page--
                        refreshlayout.finishLoadmore(true)
                        if (e is android.accounts.NetworkErrorException) {
                            RxToast.normal("网络异常")
                        } else {
                            RxToast.normal("服务器抽风~")
                        }
                    }

                    override fun failed(errMsg: String) {
                        page--
                        RxToast.normal(errMsg)
                    }

                    override fun onCompleted() {
                        // Ends the load-more animation after a successful request, just as onError
                        // does after a failed one.
                        refreshlayout.finishLoadmore(true)
                    }

                })
    }

    /**
     * Opens a date picker that writes the chosen day into the given TextView; type becomes the
     * dialog title, which is empty when called from this screen.
     */
    private fun showDateDialog(birthday: TextView, type: String) {
        val selectedDate = Calendar.getInstance()
        val startDate = Calendar.getInstance()
        startDate.set(1910, 1, 1)
        val pvTime = TimePickerView.Builder(this@OtherDailyAct,
                TimePickerView.OnTimeSelectListener { date, _ ->
                    val dateFormat = SimpleDateFormat("yyyy-MM-dd")
                    // Writing the text fires the watcher on search_rili, so choosing a date
                    // immediately reloads the list filtered by that yyyy-MM-dd value.
                    birthday.text = dateFormat.format(date)
                })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(resources.getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(booleanArrayOf(true, true, true, false, false, false))
                .setRange(1940, 2100)
                .setTitleColor(resources.getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this@OtherDailyAct, resources.getDimension(R.dimen.sp_12)))//标题文字大小
                .setTitleText(type)//标题文字
                .setCancelColor(resources.getColor(R.color.nnn))
                .build()
        pvTime.setDialogOutSideCancelable(true)
        // The picker always opens on today's date, whatever is already in the field.
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()

    }

    /**
     * Fills each row with the entry's log date, name and detail, using an empty string for any
     * null field so stale text from a recycled view is overwritten.
     */
    inner class ProAdapter(layoutResId: Int, data: List<DailyModle.DataBean>?) :
            BaseQuickAdapter<DailyModle.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: DailyModle.DataBean) {
            helper.setText(R.id.time, item.logDate ?: "")
                    .setText(R.id.name, item.name ?: "")
                    .setText(R.id.content, item.detail ?: "")
        }
    }
}
