/*
 * Shows a calendar that marks days having schedules, with the selected day's schedules in a
 * swipeable list below it. getYear fills DayList for the loaded year, and ivalidate turns DayList
 * into calendar points. GetAllbyDay, or UpdateSch on pull-to-refresh, fills schList, which is the
 * adapter's own data list. Picking a date reloads the day, and also reloads the year marks when
 * the year changes. Deleting a row and EventBus messages from other screens edit schList in place,
 * then refetch the year marks. Every request uses the token and id of the UserBean that
 * onCreateView reads from storage, so that read must come first.
 */
package com.obnedor.nei.com.Fragment;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Activity.SchduleDetailActivity;
import com.obnedor.nei.com.Activity.UpdateScheduleActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.JavaBean;
import com.obnedor.nei.com.Moldle.ScheduleBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.TimeFormatUtils;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.necer.calendar.BaseCalendar;
import com.necer.calendar.Miui9Calendar;
import com.necer.enumeration.CalendarState;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.InnerPainter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.vondear.rxtools.view.RxToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDate;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RIChengFragment extends BaseLazyFragment {


    Unbinder unbinder;
    @BindView(R.id.richengRecycle)
    RecyclerView richengRecycle;
    @BindView(R.id.richengRecycles)
    RecyclerView richengRecycles;
    @BindView(R.id.year_icon)
    ImageView yearIcon;
    @BindView(R.id.year_text)
    TextView yearText;
    @BindView(R.id.year_layout)
    RelativeLayout yearLayout;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;
    @BindView(R.id.ncalendar)
    Miui9Calendar ncalendar;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.rc_smart)
    SmartRefreshLayout rcSmart;
    @BindView(R.id.calendarView)
    CalendarView calendarView;

    private View Rootview;

    private ArrayList<JavaBean> list;
    /**
     * Empty-state view for the day list. It only appears after isUseEmpty(true), which is set when
     * a day load ends or a delete starts.
     */
    private View kong;
    private RcAdapter adapter;
    /**
     * Date label inside the list header; it shows the selected day.
     */
    private TextView viewById;
    UserBean userBean;
    /**
     * Day dates handed to the calendar painter. There is one entry per schedule in DayList, so a
     * day with several schedules appears several times.
     */
    private List<String> lists;
    /**
     * Selected day, in the form LocalDate.toString() gives. Only the calendar change listener sets
     * it, so it is null until the first change.
     */
    private String locatedate;
    /**
     * Year, as a string, whose schedules are in DayList. The calendar listener compares it with
     * the shown year to decide whether to refetch the marks.
     */
    private String Hyear;
    /**
     * Schedules of the selected day. This list is the adapter's data, so it is changed in place
     * and then followed by a notify call. Its indices are data positions that do not count the
     * header.
     */
    private ArrayList<ScheduleBean.DataBean> schList;
    /**
     * All schedules of year Hyear; they are used only to build the calendar points.
     */
    private ArrayList<ScheduleBean.DataBean> DayList;
    /**
     * The latest day request, kept so that the next GetAllbyDay can cancel it.
     */
    private Subscription daySubscription;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        Rootview = getLayoutInflater().inflate(R.layout.richeng_layout, null);
        unbinder = ButterKnife.bind(this, Rootview);


        list = new ArrayList();
        DayList = new ArrayList<>();
        schList = new ArrayList<>();

        // Takes the first four characters of today's formatted date as the year, so the getYear
        // call below loads the current year's marks.
        Hyear = TimeFormatUtils.ms2DateOnlyDay(System.currentTimeMillis()).substring(0, 4);

        // The stored user supplies the token and id for every request. It is read here, before
        // getYear, because each request dereferences userBean.
        userBean = (UserBean) FileUtils.getObject(Myapplication.mcontext, "User");

        getYear(Hyear);
        // Registered here and unregistered in onDestroyView, so onReceiveMsg only runs while the
        // view exists.
        EventBus.getDefault().register(this);
        kong = View.inflate(Myapplication.mcontext, R.layout.empty_view, null);

        LinearLayoutManager manager = new LinearLayoutManager(Myapplication.mcontext, LinearLayoutManager.VERTICAL, false);

        richengRecycle.setLayoutManager(manager);
        View view = View.inflate(Myapplication.mcontext, R.layout.header_view, null);
        viewById = view.findViewById(R.id.time);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The header added below takes adapter position 0, so data index n sits at adapter
        // position n + 1. The click handler and RcAdapter both add this offset.
        adapter = new RcAdapter(R.layout.item_richeng_layout, schList);
        adapter.addHeaderView(view);
        richengRecycle.setAdapter(adapter);
        adapter.bindToRecyclerView(richengRecycle);
        adapter.setEmptyView(kong);
        // Keeps the empty view hidden until the first day load finishes, so nothing shows while
        // the list is empty during loading.
        adapter.isUseEmpty(false);
        adapter.notifyDataSetChanged();

        yearText.setText(TimeFormatUtils.ms2DateOnlyDay(System.currentTimeMillis()));
        viewById.setText(TimeFormatUtils.ms2DateOnlyDay(System.currentTimeMillis()));
        // Pull-to-refresh reloads the selected day through UpdateSch, which also ends the refresh
        // animation.
        rcSmart.setOnRefreshListener(refreshlayout -> UpdateSch(locatedate));

        ncalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, LocalDate localDate) {

                // Year marks are refetched only when the year changes. Moving within the same year
                // reuses DayList.
                if (!("" + year).equals(Hyear)) {
                    getYear("" + year);
                    Hyear = "" + year;
                }
                locatedate = localDate.toString();
                GetAllbyDay(localDate.toString());
                // Year and month are joined as plain ints, so month 5 shows as 5, not 05.
                yearText.setText(year + "-" + month);
                viewById.setText(locatedate.toString());
                // Every date pick collapses the calendar to the week state and repaints it.
                ncalendar.setCalendarState(CalendarState.WEEK);
                ncalendar.notifyCalendar();
            }
        });

        yearIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // toggles between the two calendar states by their raw state values
                if (ncalendar.getCalendarState().getValue() == 100) {
                    ncalendar.toMonth();
                } else if (ncalendar.getCalendarState().getValue() == 101) {
                    ncalendar.toWeek();
                }
                // For any other state value the state stays as it is, but the calendar still
                // repaints.
                ncalendar.notifyCalendar();

            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the data index; the + 1 skips the header row so that the clicked
                // child view can be matched.
                if (view == adapter.getViewByPosition(richengRecycle, position + 1, R.id.btnDelete)) {
                    DeleteMessage(position, view);
                } else if (view == adapter.getViewByPosition(richengRecycle, position + 1, R.id.richeng_contair)) {
                    Intent intent = new Intent(Myapplication.mcontext, SchduleDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // The detail screen receives the id as a string, together with the data index
                    // and the title.
                    bundle.putString("id", "" + schList.get(position).getId());
                    bundle.putInt("position", position);
                    bundle.putString("title", schList.get(position).getTitle());
                    intent.putExtra("bundle", bundle);
                    startActivity(intent);
                } else if (view == adapter.getViewByPosition(richengRecycle, position + 1, R.id.btnUpdate)) {
                    // Closes the swipe menu before leaving, so the row is not still open on
                    // return.
                    SwipeMenuLayout itemView = (SwipeMenuLayout) adapter.getViewByPosition(position + 1, R.id.rc_swipe);
                    itemView.smoothClose();
                    Intent intent = new Intent(Myapplication.mcontext, UpdateScheduleActivity.class);
                    intent.putExtra("pos", position);
                    // The cast requires DataBean to be Serializable. pos is the row's data index
                    // in schList.
                    intent.putExtra("bean", (Serializable) schList.get(position));
                    startActivity(intent);
                }

            }
        });
        return Rootview;
    }

    /**
     * Closes the row's swipe menu and asks the server to delete the schedule by id. On success it
     * removes the row and refetches the year marks.
     */
    private void DeleteMessage(final int position, View view) {
        SwipeMenuLayout itemView = (SwipeMenuLayout) adapter.getViewByPosition(position + 1, R.id.rc_swipe);
        itemView.smoothClose();
        // Enabling the empty view here lets it appear if this delete removes the last row.
        adapter.isUseEmpty(true);

        // The bean is captured before the request because schList can be reloaded while the
        // request runs; success looks the bean up again instead of trusting position.
        final ScheduleBean.DataBean item = schList.get(position);
        NetBaseUtil.getInstance().schdeleteById(userBean.getToken(), "" + item.getId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("daibanfragment", String.valueOf(e.getMessage()));
                if (e instanceof NetworkErrorException) {
                    RxToast.normal("网络异常");
                } else {
                    RxToast.normal("服务器抽风~");
                }

            }

            @Override
            protected void success(Object o) {
                // indexOf compares with equals. If a day reload has dropped the bean, index is -1
                // and nothing is removed.
                int index = schList.indexOf(item);
                if (index >= 0) {
                    adapter.RemoveItem(index);
                }
                // DayList is emptied at once, but the calendar keeps its old points until
                // getYear's response runs ivalidate.
                DayList.clear();
                getYear("" + Hyear);
            }

            @Override
            protected void failed(String s) {

                RxToast.normal(s);
            }

            @Override
            protected void Relogin(String s) {
                startActivity(Myapplication.LoginOut());
            }
        });

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Pairs with the register call in onCreateView. EventBus throws if the same subscriber is
        // registered twice, so this must run before the view is created again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread. In type 0 the message is a date string that triggers year and day
     * reloads. In type 1 the message is a data index, and getS holds the edited bean that replaces
     * that entry. Other types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent event) {
        if (event.getType() == 0) {

            // The first four characters are taken as the year to refetch; Hyear is not changed
            // here.
            getYear(event.getMessage().substring(0, 4));
            // The day reloads whenever locatedate differs from characters 5 to 8 of the message.
            if (!locatedate.equals(event.getMessage().substring(5, 9))) {
                GetAllbyDay(locatedate.toString());
            }
        } else if (event.getType() == 1) {
            // The message must be a valid index into schList. parseInt throws on non-numeric text,
            // and set throws on an index out of range.
            schList.set(Integer.parseInt(event.getMessage()), (ScheduleBean.DataBean) event.getS());
            // UpdateItem adds the header offset itself, so the data index is passed unchanged.
            adapter.UpdateItem(Integer.parseInt(event.getMessage()));
            getYear("" + Hyear);
            // If the edited bean's day differs from the selected day, the day is refetched, which
            // rebuilds schList from the server.
            if (!locatedate.equals(((ScheduleBean.DataBean) event.getS()).getDayDate())) {
                GetAllbyDay(locatedate.toString());
            }
        }

    }

    /**
     * Rebuilds the point list from DayList and repaints. The cast requires the calendar's painter
     * to be an InnerPainter.
     */
    void ivalidate() {
        lists = new ArrayList();
        for (ScheduleBean.DataBean bean : DayList) {
            lists.add(bean.getDayDate());
        }

        ((InnerPainter) ncalendar.getCalendarPainter()).setPointList(lists);
        ncalendar.notifyCalendar();
    }


    /**
     * Loads every schedule of the given year for the calendar marks. DayList and the marks are
     * replaced whenever resp_code is 0 and the view is still bound, also by an empty year;
     * otherwise the previous marks stay.
     */
    void getYear(String year) {

        userBean.getToken();
        NetBaseUtil.getInstance().getByYear(userBean.getToken(), "" + userBean.getId(), year).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<ScheduleBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof NetworkErrorException) {
                    RxToast.normal("NetworkErrorException" + e.getMessage());
                } else {
                    RxToast.normal(e.toString());
                }
            }

            @Override
            protected void success(ScheduleBean bean) {


            }

            // This override does not call super.onNext, so MyObserver's own onNext handling is
            // skipped, which is why success above can stay empty. resp_code is read straight from
            // the envelope.
            @Override
            public void onNext(HoleMolde<ScheduleBean> molde) {
                if (molde.getResp_code() == 0 && null != ncalendar) {
                    DayList.clear();
                    // getDatas().getData() must not be null here, since addAll throws on a null
                    // collection.
                    DayList.addAll(molde.getDatas().getData());
                    ivalidate();
                }
            }

            @Override
            protected void failed(String s) {
                RxToast.normal(s);
            }

            @Override
            protected void Relogin(String s) {
                startActivity(Myapplication.LoginOut());
            }
        });
    }


    void GetAllbyDay(String body) {
        // Clearing and notifying first removes the previous day's rows immediately, before the
        // response arrives.
        schList.clear();
        adapter.notifyDataSetChanged();
        userBean.getToken();

        // Cancelling the earlier request stops a slow response for a previously picked day from
        // appending to this day's list.
        if (daySubscription != null) {
            daySubscription.unsubscribe();
        }
        daySubscription = NetBaseUtil.getInstance().getDayDate(userBean.getToken(), "" + userBean.getId(), body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<ScheduleBean>() {
            @Override
            public void onCompleted() {
                // The empty view is enabled only when loading ends, so it shows for a day with no
                // schedules but not during the request.
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable e) {
                adapter.isUseEmpty(true);
                adapter.notifyDataSetChanged();
                if (e instanceof NetworkErrorException) {
                    RxToast.normal("NetworkErrorException" + e.getMessage());
                } else {
                    RxToast.normal(e.toString());
                }
            }

            @Override
            protected void success(ScheduleBean ScheduleBean) {
                if (ScheduleBean != null) {
                    // After unbind, ButterKnife sets rcSmart to null, so these checks cover a
                    // response that arrives after onDestroyView.
                    if (ScheduleBean.getCount() > 0) {
                        if (null != rcSmart) {
                            rcSmart.setEnableRefresh(true);
                        }
                        // Rows are appended to the list that was cleared at the start.
                        // Pull-to-refresh is enabled only while the day has entries.
                        schList.addAll(ScheduleBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        // With a zero count the list stays empty and refresh is switched off, so
                        // the empty day shows the empty view and cannot be pulled.
                        if (null != rcSmart) {
                            rcSmart.setEnableRefresh(false);
                        }
                    }
                }
            }

            @Override
            protected void failed(String s) {
                RxToast.normal(s);
            }

            @Override
            protected void Relogin(String s) {
                startActivity(Myapplication.LoginOut());
            }
        });

    }

    /**
     * Sends the same day request as GetAllbyDay, but it is started by pull-to-refresh. It is not
     * stored in daySubscription, so a later GetAllbyDay does not cancel it, and it leaves the
     * empty-view flag unchanged.
     */
    void UpdateSch(String body) {
        schList.clear();
        adapter.notifyDataSetChanged();
        userBean.getToken();
        NetBaseUtil.getInstance().getDayDate(userBean.getToken(), "" + userBean.getId(), body).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<ScheduleBean>() {
            @Override
            public void onCompleted() {
                // The refresh is finished in both onCompleted and onError, so the spinner stops
                // however the request ends.
                if (null != rcSmart) {
                    rcSmart.finishRefresh(true);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (null != rcSmart) {
                    rcSmart.finishRefresh(true);
                }
                if (e instanceof NetworkErrorException) {
                    RxToast.normal("网络异常");
                } else {
                    RxToast.normal("网络异常");

                }

            }

            @Override
            protected void success(ScheduleBean ScheduleBean) {
                // Unlike GetAllbyDay, a response that arrives after the view is unbound adds
                // nothing, because the whole block requires rcSmart.
                if (ScheduleBean != null && null != rcSmart) {
                    if (ScheduleBean.getCount() > 0) {
                        rcSmart.setEnableRefresh(true);
                        schList.addAll(ScheduleBean.getData());
                        adapter.notifyDataSetChanged();
                    } else {
                        rcSmart.setEnableRefresh(false);
                    }
                }
            }

            @Override
            protected void failed(String s) {
                RxToast.normal(s);
            }

            @Override
            protected void Relogin(String s) {
                startActivity(Myapplication.LoginOut());
            }
        });

    }


    /**
     * Left empty; loading starts from onCreateView and the listeners instead.
     */
    @Override
    protected void lazyLoad() {

    }

    /**
     * An inner class, so it reads and edits the fragment's schList directly; that list is also the
     * adapter's data list.
     */
    class RcAdapter extends BaseQuickAdapter<ScheduleBean.DataBean, BaseViewHolder> {


        public RcAdapter(int layoutResId, @Nullable List<ScheduleBean.DataBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, ScheduleBean.DataBean item) {

            // A null title or content shows as an empty string.
            helper
                    .setText(R.id.richeng_title, item.getTitle() == null ? "" : item.getTitle())
                    .setText(R.id.richeng_content, item.getContent() == null ? "" : item.getContent());
            if (TextUtils.isEmpty(item.getCreateTime())) {
                helper.setText(R.id.time_zone, "");
            } else {
                // Shows the second space-separated part, so a value "day 10:30" gives "10:30".
                // Text without a space is shown whole, and an empty or null value shows nothing.
                if (item.getCreateTime().split(" ").length > 1) {
                    helper.setText(R.id.time_zone, item.getCreateTime().split(" ")[1]);
                } else {
                    helper.setText(R.id.time_zone, item.getCreateTime());
                }
            }
            // Clicks on these child views reach the OnItemChildClickListener set in onCreateView.
            helper
                    .addOnClickListener(R.id.btnDelete)
                    .addOnClickListener(R.id.btnUpdate)
                    .addOnClickListener(R.id.richeng_contair);

        }


        /**
         * Removes by data index and shifts the notifications by the header count. With one header
         * and five items, removing index 1 leaves four: adapter position 2 is reported removed,
         * then a range starting at 2 with 4 - 1 - 1 = 2 items is reported changed.
         */
        protected void RemoveItem(int position) {

            schList.remove(position);
            notifyItemRemoved(position+ getHeaderLayoutCount());
            // After the last item is removed, position equals the new size, so no range update is
            // sent.
            if (position != schList.size()) {
                notifyItemRangeChanged(position+ getHeaderLayoutCount(), schList.size() - position - getHeaderLayoutCount());
            }

        }

        /**
         * The caller must already have replaced the entry in schList; this only redraws the row at
         * its header-shifted position.
         */
        protected void UpdateItem(int position) {
            notifyItemChanged(position+ getHeaderLayoutCount());
        }

    }
}
