/*
 * Shows a paged list of check-in records for one processId, filtered by a name field and a picked
 * date. Back, clear and calendar controls drive the two search fields. Any text change, and every
 * pull-to-refresh, restarts the query from page 1 through GetCheckHis, which empties the list and
 * refills it. Load-more increments the shared page counter and calls LoadgetMessage, which appends
 * the next page. Both requests use NetBaseUtil.getAttendence with a page size of 10, and fill the
 * same messageList that the adapter renders.
 */
package com.obnedor.nei.com.Activity

import android.accounts.NetworkErrorException
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.TextView

import com.bigkoo.pickerview.TimePickerView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obnedor.nei.com.Base.HoleBaseActivity
import com.obnedor.nei.com.Base.Myapplication
import com.obnedor.nei.com.Moldle.CheckInResponse
import com.obnedor.nei.com.Moldle.UserBean
import com.obnedor.nei.com.NetUtils.MyObserver
import com.obnedor.nei.com.NetUtils.NetBaseUtil
import com.obnedor.nei.com.R
import com.obnedor.nei.com.Utils.DensityUtil
import com.obnedor.nei.com.Utils.FileUtils
import com.obnedor.nei.com.View.CircleImageView
import com.jakewharton.rxbinding4.view.clicks
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.vondear.rxtools.view.RxToast

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.functions.Consumer

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.attendence_act.*

import rx.Subscription
import rx.schedulers.Schedulers

class AttendenceAct : HoleBaseActivity() {
    private var user: UserBean? = null

    private var adapter: CheckHisAdapter? = null
    private var processId: String? = null
    private var kong: View? = null
    /**
     * Backing list for the adapter. It is replaced at onCreate before the adapter is built, and
     * from then on it must only be cleared or appended to, never reassigned, because the adapter
     * keeps this instance.
     */
    private var messageList: ArrayList<CheckInResponse.DataBean>? = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.attendence_act)
        // The cast is non-null, so onCreate cannot continue without a saved "User" object; its
        // token goes into every attendance request.
        user = FileUtils.getObject(this, "User") as UserBean
        // Sent as-is with every request, even when the intent carries no such extra.
        processId = intent.getStringExtra("processId")
/*返回键*/
        arrow_back.clicks()
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer { finish() })

        /*日历*/
        search_rili.setOnClickListener { showDateDialog(search_rili, "") }
        /*删除*/
        atten_delete.clicks()
            .throttleFirst(1500, TimeUnit.MILLISECONDS)
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe(Consumer {
                // Emptying the date fires the watcher below, which hides this button and reloads.
                search_rili.text = ""
            })
        /*日历*/
        search_rili.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Both branches reload the same way and differ only in the clear button's visibility,
            // so picking a date or clearing it re-queries immediately.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    atten_delete.visibility = View.GONE
                    messageList?.clear()
                    GetCheckHis(prosmarts)
                } else {

                    atten_delete.visibility = View.VISIBLE
                    messageList?.clear()
                    GetCheckHis(prosmarts)
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })
        /*名字*/
        search_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Each keystroke restarts from page 1; GetCheckHis cancels the previous in-flight
            // query so its response cannot land in the fresh list.
            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {
                if (TextUtils.isEmpty(charSequence)) {
                    messageList?.clear()
                    GetCheckHis(prosmarts)
                } else {
                    messageList?.clear()
                    GetCheckHis(prosmarts)
                }
            }

            override fun afterTextChanged(editable: Editable?) {}
        })

        messageList = ArrayList()
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null)
        val manager = LinearLayoutManager(Myapplication.mcontext, RecyclerView.VERTICAL, false)
        atten_recycle.layoutManager = manager
        // The adapter shows messageList directly, so the network callbacks only need addAll
        // followed by notifyDataSetChanged.
        adapter = CheckHisAdapter(R.layout.atten_item_layout, messageList)
        adapter?.apply {
            bindToRecyclerView(atten_recycle)
            // kong is shown whenever messageList is empty, for example after a search with no
            // matches.
            setEmptyView(kong)
            isUseEmpty(true)
        }
        atten_recycle.adapter = adapter
        adapter?.notifyDataSetChanged()
        prosmarts.autoRefresh()
        prosmarts.setOnRefreshListener {
            // Pull-to-refresh starts from page 1 again; GetCheckHis also resets page itself.
            page = 1
            messageList?.clear()
            GetCheckHis(prosmarts)
        }

        prosmarts.setOnLoadmoreListener {
            // The page is advanced before the request. If the request fails, LoadgetMessage uses
            // rollBackPage to undo this step.
            page++
            LoadgetMessage(prosmarts);
        }
    }

    private var page = 1
    private var hisSubscription: Subscription? = null

    /**
     * Reverts a load-more increment only if nothing has moved page since. Example: page 3 is
     * requested and fails while page is still 3, so page becomes 2 and the next load-more asks for
     * 3 again. If a refresh has already reset page to 1, it stays 1.
     */
    private fun rollBackPage(requested: Int) {
        if (page == requested) page = requested - 1
    }

    /**
     * Empties the list, then requests page 1 with the current name and
     * date filters.
     */
    internal fun GetCheckHis(refreshlayout: SmartRefreshLayout) {
        // Resetting, cancelling and clearing happen before the request, so only this query's page
        // 1 ends up in the list.
        page = 1
        hisSubscription?.unsubscribe()
        messageList?.let { it.clear() }
        adapter?.notifyDataSetChanged()
        refreshlayout.setEnableLoadmore(true)
        // The Subscription is kept so the next call can unsubscribe it, dropping a late response
        // from an older filter.
        hisSubscription = NetBaseUtil.getInstance().getAttendence(
            user?.token,
            processId,
            search_name?.getText().toString(),
            search_rili.getText().toString(), "" + page.toString(), "10"
        )
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : MyObserver<CheckInResponse>() {
                override fun success(datas: CheckInResponse?) {
                    if (datas != null && datas.code == 0) {
                        messageList?.addAll(datas.data)
                        adapter?.notifyDataSetChanged()
                        // Load-more stays enabled only while the server's total exceeds the rows
                        // loaded so far. Example: count 25 at page 1 gives 25 > 10, enabled; at
                        // page 3 it gives 25 > 30, disabled.
                        if (datas.count > page * 10) {
                            refreshlayout.setEnableLoadmore(true)
                        } else {
                            refreshlayout.setEnableLoadmore(false)
                        }
                    }


                }

                override fun failed(errMsg: String) {
                    RxToast.normal(errMsg)
                }

                // Stops the refresh spinner and picks the toast from the exception type: a network
                // message for NetworkErrorException, a generic server message otherwise.
                override fun onError(e: Throwable) {
                    refreshlayout.finishRefresh()
                    if (e is NetworkErrorException) {
                        RxToast.normal("网络异常")
                    } else {
                        RxToast.normal("服务器抽风~")
                    }
                }

                override fun onCompleted() {
                    refreshlayout.finishRefresh()
                }
            })
    }

    //加载下一页的数据
    internal fun LoadgetMessage(refreshlayout: SmartRefreshLayout) {
        // Captures the page this call asks for, so callbacks roll back only that increment.
        val requestedPage = page
        // Unlike GetCheckHis, this subscription is not stored, so a refresh does not cancel it.
        NetBaseUtil.getInstance().getAttendence(user?.token, processId,
            search_name.getText().toString(),
            search_rili.getText().toString(), "" + page.toString(), "10")
            .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(object : MyObserver<CheckInResponse>() {
                override fun success(datas: CheckInResponse?) {
                    if (datas != null && datas.code == 0) {
                        messageList?.addAll(datas.data)
                        adapter?.notifyDataSetChanged()
                        // Uses the current page, which at this point normally equals
                        // requestedPage, with the same count rule as the first page.
                        if (datas.count > page * 10) {
                            refreshlayout.setEnableLoadmore(true)
                        } else {
                            refreshlayout.setEnableLoadmore(false)
                        }
                    } else {
                        // A null body or a non-zero code counts as failure, so the page counter
                        // steps back.
                        rollBackPage(requestedPage)
                    }
                }

                override fun failed(errMsg: String) {
                    rollBackPage(requestedPage)
                    RxToast.normal(errMsg)
                }

                override fun onError(e: Throwable) {
                    rollBackPage(requestedPage)
                    // The load-more footer is finished as successful even on error; the toast
                    // carries the failure.
                    refreshlayout.finishLoadmore(true)
                    if (e is NetworkErrorException) {
                        RxToast.normal("网络异常")
                    } else {
                        RxToast.normal("服务器抽风~")
                    }
                }

                override fun onCompleted() {
                    refreshlayout.finishLoadmore(true)
                }
            })
    }


    /**
     * 日期选择
     */
    private fun showDateDialog(birthday: TextView, s: String) {
        val calendar = Calendar.getInstance()
        val c = Calendar.getInstance()
        c[1910, 1] = 1
        val mContext: Context = this;
        // The chosen date is written as yyyy-MM-dd into the given TextView. For search_rili, that
        // triggers its watcher and a page-1 reload.
        val pvTime = TimePickerView.Builder(mContext, object : TimePickerView.OnTimeSelectListener {
            override fun onTimeSelect(date: Date, v: View) { //选中事件回调
                @SuppressLint("SimpleDateFormat") val simpleDateFormat =
                    SimpleDateFormat("yyyy-MM-dd");
                birthday.setText(simpleDateFormat.format(date))
            }
        }).setSubmitText("确定").setCancelText("取消")
            .setDividerColor(resources.getColor(R.color.nnn))
            .isCyclic(true).setOutSideCancelable(true)
            .isCenterLabel(true)
            .setType(booleanArrayOf(true, true, true, false, false, false)).setRange(1940, 2100)
            .setTitleColor(resources.getColor(R.color.nnn))
            .setTitleSize(DensityUtil.px2dip(mContext, resources.getDimension(R.dimen.sp_12)))
            .setTitleText(s).setCancelColor(resources.getColor(R.color.nnn)).build()
        pvTime.setDialogOutSideCancelable(true)
        // The picker always opens at today's date, not at the date currently in the field.
        pvTime.setDate(Calendar.getInstance())
        pvTime.show()
    }


    /**
     * An inner class, so it can pass the activity to Glide for image loading.
     */
    inner class CheckHisAdapter(layoutResId: Int, data: List<CheckInResponse.DataBean>?) : BaseQuickAdapter<CheckInResponse.DataBean, BaseViewHolder>(layoutResId, data) {
        override fun convert(helper: BaseViewHolder, item: CheckInResponse.DataBean) {
            item.let {
                // A missing companyName still shows the label prefix, without any value after it.
                if (it.companyName == null) {
                    helper.setText(R.id.company, "所属单位：")
                } else {
                    helper.setText(R.id.company, "所属单位：" + item.companyName)
                }
                helper.setText(R.id.address, "地址：" + it.address)
                    .setText(R.id.name, it.attendanceName ?: "")
                    .setText(R.id.atten_time, it.time ?: "")

                val header = helper.getView<View>(R.id.header) as CircleImageView
                // A null image URL becomes an empty string, and the placeholder stays in the
                // circular header view.
                Glide.with(this@AttendenceAct).load(it.image ?: "")
                    .placeholder(R.drawable.user_atten_header)
                    .into(header)
            }
        }

    }
}
