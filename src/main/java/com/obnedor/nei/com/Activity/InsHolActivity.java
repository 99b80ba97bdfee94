/*
 * Lets the user fill in and submit a leave request, either a new one or, when the launching intent
 * carries a nonzero "id", an existing one that is first fetched through NetBaseUtil and shown in
 * the form. Clicks on the form rows open pickers that write into TextViews and into the start and
 * end Date fields. The duration picker offers half-day steps derived from those two dates. CC
 * recipients come back from SelectPersActivity through onActivityResult, which sets id and
 * processid and refills the person list that the horizontal RecyclerView shows. Submitting checks
 * each field in turn, then sends an insert or update with the user's token; on success it posts a
 * MessageEvent and closes the screen.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.HolidayResponse;
import com.obnedor.nei.com.Moldle.HomeItem;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.DensityUtil;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.TimeFormatUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import io.reactivex.rxjava3.functions.Consumer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InsHolActivity extends HoleBaseActivity {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.type_layout)
    RelativeLayout typeLayout;
    @BindView(R.id.start_layout)
    RelativeLayout startLayout;
    @BindView(R.id.xing)
    TextView xing;
    @BindView(R.id.add_start)
    TextView addStart;
    @BindView(R.id.xing3)
    TextView xing3;
    @BindView(R.id.xing1)
    TextView xing1;
    @BindView(R.id.xing4)
    TextView xing4;
    @BindView(R.id.add_end)
    TextView addEnd;
    @BindView(R.id.xing5)
    TextView xing5;
    @BindView(R.id.xing6)
    TextView xing6;
    @BindView(R.id.length)
    TextView length;
    @BindView(R.id.shichang_layout)
    RelativeLayout shichangLayout;
    @BindView(R.id.exlinEditext)
    EditText exlinEditext;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.chose)
    ImageView chose;
    @BindView(R.id.add_person)
    TextView addPerson;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.check)
    TextView check;
    @BindView(R.id.end_layout)
    RelativeLayout endLayout;
    /**
     * Picker for the leave type; a new one is built on each click of the type row.
     */
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Picker for the duration; a new one is built from shichangList on each click of the duration
     * row.
     */
    private OptionsPickerView<String> optionsPickerViews;
    private GridAdapter adapters;
    /**
     * Dates chosen in the two pickers or parsed from a loaded request, null until set. Each picker
     * checks its choice against the other date, and the duration row needs both.
     */
    private Date start;
    private Date end;
    /**
     * Milliseconds in one day, 86,400,000, which still fits in int arithmetic.
     */
    private static final long DAY = 1000 * 60 * 60 * 24;
    /**
     * Backing list of the CC recipient adapter. It is cleared and refilled in place rather than
     * replaced, so the adapter keeps showing it.
     */
    private ArrayList<ContactBean.DataBean.ContactPerson> personArrayList;
    /**
     * Saved user read from local storage; its token goes with every request made here.
     */
    private UserBean user;
    /**
     * Request id from the launching intent: 0 means a new request, and any other value switches to
     * edit mode for that id.
     */
    private int intExtra;
    /**
     * Recipient id string as returned by the person picker or by a loaded request; submit refuses
     * to send while it is empty.
     */
    private String id;
    /**
     * Maps each leave-type label to the numeric code sent to the server, e.g. 病假 to 2; inserView
     * maps codes back to labels the same way.
     */
    Map<String, Integer> map = new HashMap<>();
    /**
     * Value returned as "ids" by the person picker; it is sent only with a new request.
     */
    private String processid;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inshol_layout);
        ButterKnife.bind(this);
        // A user must already be stored under "User", because user.getToken() is read for every
        // request.
        user = (UserBean) FileUtils.getObject(this, "User");
        intExtra = getIntent().getIntExtra("id", 0);

        map.put("事假", 1);
        map.put("病假", 2);
        map.put("调休", 3);
        map.put("其他", 4);
        // A nonzero id loads the stored request and retitles the screen. The response is delivered
        // later on the main thread, so the list and adapter created below exist by the time it
        // fills them.
        if (intExtra != 0) {

            Getde();

            title.setText("修改请假");
        } else {

            title.setText("请假");
        }

        personArrayList = new ArrayList<ContactBean.DataBean.ContactPerson>();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {

                finish();
            }
        });
        RxView.clicks(typeLayout).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                selectOption(type);
            }
        });
        RxView.clicks(startLayout).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                showDateDialog(addStart);
            }
        });
        RxView.clicks(endLayout).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                showDateDialogs(addEnd);
            }
        });
        RxView.clicks(shichangLayout).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // The duration needs both dates. For example, with the end two calendar days after
                // the start, getMatg returns "3.0", aa is 6 and the options are 0.5, 1.0 … 3.0; a
                // same-day request gives 0.5 and 1.0.
                if (start != null && end != null) {
                    // Rebuilt on each click so the options follow the current dates.
                    shichangList = new ArrayList<>();
                    String sss = getMatg(addStart.getText().toString(), addEnd.getText().toString());
                    if (!TextUtils.isEmpty(sss)) {
                        double aa = (Double.parseDouble(sss)) / 0.5;
                        for (int i = 1; i <= aa; i++) {

                            shichangList.add("" + i * 0.5);
                        }
                        selectOptions(length, shichangList);
                    }
                } else {
                    RxToast.normal("请先选择开始时间和结束时间");
                }
            }
        });
        RxView.clicks(check).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // processid is set only by a result from SelectPersActivity. For a new request,
                // a submit click does nothing until the person picker has returned.
                if (processid != null || intExtra != 0) {
                    // Checks run in form order and stop at the first empty field, showing a toast
                    // for it.
                    if (TextUtils.isEmpty(type.getText())) {
                        RxToast.normal("请选择请假类型");
                        return;
                    }
                    if (TextUtils.isEmpty(addStart.getText())) {
                        RxToast.normal("请选择开始时间");
                        return;
                    }
                    if (TextUtils.isEmpty(addEnd.getText())) {
                        RxToast.normal("请选择结束时间");
                        return;
                    }
                    if (TextUtils.isEmpty(length.getText())) {
                        RxToast.normal("请选择时长");
                        return;
                    }
                    if (TextUtils.isEmpty(exlinEditext.getText())) {
                        RxToast.normal("请填写请假事由");
                        return;
                    }
                    if (TextUtils.isEmpty(id)) {
                        RxToast.normal("请选择抄送人");
                        return;
                    }

                    InserCheck(id, processid);

                }
            }
        });
        RxView.clicks(layout).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                // Opens the recipient picker with the edit id and the current recipients under
                // "yuan". Its reply is handled in onActivityResult, keyed on result code 1008.
                Intent intent = new Intent(InsHolActivity.this, SelectPersActivity.class);
                intent.putExtra("id", intExtra);

                intent.putExtra("yuan", personArrayList);
                startActivityForResult(intent, 1008);
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recycle.setLayoutManager(linearLayoutManager);
        // The adapter shares personArrayList, so later changes to that list need only
        // notifyDataSetChanged.
        adapters = new GridAdapter(R.layout.item_layout_select, personArrayList);
        recycle.setAdapter(adapters);
        adapters.notifyDataSetChanged();
    }

    /**
     * Dialog 选择日期
     *
     * @param birthday
     */
    private void showDateDialog(TextView birthday) {
        Calendar selectedDate = Calendar.getInstance();
//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
//时间选择器

        TimePickerView pvTime = new TimePickerView.Builder(InsHolActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //选中日期 date

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

                // The start must not be after an already chosen end. A start after the
                // end is rejected and start is left unchanged.
                if (end != null) {
                    // True when the picked date is on or before the end, so choosing the same day
                    // as the end is accepted.
                    boolean after = !date.after(end);
                    if (after) {
                        // Dates are shown as yyyy-MM-dd, the same pattern getMatg parses back when
                        // the duration row is clicked.
                        birthday.setText(dateFormat.format(date));
                        start = date;
                    } else {

                        Toast.makeText(Myapplication.mcontext, "开始时间不能小于结束时间！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    birthday.setText(dateFormat.format(date));
                    start = date;
                }

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)//是否显示label
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setRange(1940, 2100)//设置年份范围
                .setTitleColor(getResources().getColor(R.color.nnn))
                //标题文字大小
                .setTitleSize(DensityUtil.px2dip(InsHolActivity.this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText("请选择开始时间")
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvTime.setDialogOutSideCancelable(true);


        Calendar cal = Calendar.getInstance();
        if (start != null) {
            cal.setTime(start);
        }
        // The picker opens on the current start date, or on today when none is set.
        pvTime.setDate(start == null ? Calendar.getInstance() : cal);
        pvTime.show();
    }

    /**
     * Dialog 选择日期
     *
     * @param birthday
     */
    private void showDateDialogs(TextView birthday) {
        Calendar selectedDate = Calendar.getInstance();
//系统当前时间
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
//时间选择器

        TimePickerView pvTime = new TimePickerView.Builder(InsHolActivity.this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                //选中日期 date

                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
                // Without a start, any date is accepted. Otherwise a date before the start is
                // rejected with a toast and end keeps its old value. An end equal to the start
                // passes, because after() is false for equal dates.
                if (start == null) {

                    end = date;
                    birthday.setText(dateFormat.format(date));
                } else {
                    boolean after = start.after(date);
                    if (after) {
                        Toast.makeText(Myapplication.mcontext, "结束时间不能小于开始时间", Toast.LENGTH_SHORT).show();

                    } else {

                        end = date;
                        birthday.setText(dateFormat.format(date));
                    }
                }

            }
        })
                .setSubmitText("确定")//确定按钮文字
                .setCancelText("取消")//取消按钮文字
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)//是否显示label
                .setType(new boolean[]{true, true, true, false, false, false})//只显示年月日
                .setRange(1940, 2100)//设置年份范围
                .setTitleColor(getResources().getColor(R.color.nnn))
                //标题文字大小
                .setTitleSize(DensityUtil.px2dip(InsHolActivity.this, getResources().getDimension(R.dimen.sp_12)))
                .setTitleText("请选择结束时间")
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvTime.setDialogOutSideCancelable(true);


        Calendar cal = Calendar.getInstance();
        if (end != null) {
            cal.setTime(end);
        }
        // The picker opens on the current end date, or on today when none is set.
        pvTime.setDate(end == null ? Calendar.getInstance() : cal);
        pvTime.show();
    }

    public void selectOption(View view) {
        final List<HomeItem> items = new ArrayList<>();
        // The picked index selects the same position in labels for the shown text; that text is
        // what submit later turns into a code through map.
        final List<String> labels = new ArrayList<>();
        labels.add("事假");
        labels.add("病假");
        labels.add("调休");
        labels.add("其他");
        items.add(new HomeItem("事假", 1));
        items.add(new HomeItem("病假", 2));
        items.add(new HomeItem("调休", 3));
        items.add(new HomeItem("其他", 4));

        optionsPickerView = new OptionsPickerView<String>(new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        items.get(options1).getIcon();


                        type.setText(labels.get(options1).toString());
                    }
                }));
        // Preselects the first entry, 事假, each time the picker opens.
        optionsPickerView.setSelectOptions(0);
        optionsPickerView.setPicker(labels);
        optionsPickerView.show();
    }

    ArrayList<String> shichangList;

    public void selectOptions(TextView view, final ArrayList<String> list) {
        optionsPickerViews = new OptionsPickerView<String>(new OptionsPickerView.Builder(this,
                new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {

                        // The chosen string, such as "1.5", is shown as is and sent as the
                        // duration on submit.
                        length.setText(list.get(options1).toString());
                    }
                }));
        optionsPickerViews.setSelectOptions(0);
        optionsPickerViews.setPicker(list);
        optionsPickerViews.show();
    }

    /**
     * Counts the calendar days covered by two yyyy-MM-dd strings, including both ends, and returns
     * the count as a double string; start and end on the same day give "1.0".
     */
    public static String getMatg(String dates, String date) {


        System.out.println("\n结束时间:");

        SimpleDateFormat myFmt = new SimpleDateFormat("yyyy-MM-dd");
        Date d1 = null;
        try {
            d1 = myFmt.parse(dates);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        Date d2 = null;
        try {
            d2 = myFmt.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        GregorianCalendar gc1 = new GregorianCalendar();
        GregorianCalendar gc2 = new GregorianCalendar();
        gc1.setTime(d1);
        gc2.setTime(d2);
        // The difference is divided by DAY as a double and rounded to whole days.
        double days = Math.round((gc2.getTimeInMillis() - gc1.getTimeInMillis()) / (double) DAY);
        System.out.println("\n相差" + days + "天");
        // Adding one counts both the first and the last day. Because days is a double, the text
        // ends in ".0", which Double.parseDouble in the duration click accepts.
        return days + 1 + "";
    }

    /**
     * 根据时间计算天数
     */
    public static double getTimeDistance(Date start, Date end) {

        // Both dates are moved to midnight of their own day in the default time zone, so only the
        // calendar days differ.
        Calendar c1 = Calendar.getInstance();
        c1.setTime(start);
        c1.set(Calendar.HOUR_OF_DAY, c1.getMinimum(Calendar.HOUR_OF_DAY));
        c1.set(Calendar.MINUTE, c1.getMinimum(Calendar.MINUTE));
        c1.set(Calendar.SECOND, c1.getMinimum(Calendar.SECOND));
        c1.set(Calendar.MILLISECOND, c1.getMinimum(Calendar.MILLISECOND));

        Calendar c2 = Calendar.getInstance();
        c2.setTime(end);
        c2.set(Calendar.HOUR_OF_DAY, c1.getMinimum(Calendar.HOUR_OF_DAY));
        c2.set(Calendar.MINUTE, c1.getMinimum(Calendar.MINUTE));
        c2.set(Calendar.SECOND, c1.getMinimum(Calendar.SECOND));
        c2.set(Calendar.MILLISECOND, c1.getMinimum(Calendar.MILLISECOND));

        // Midnights two days apart give 172,800,000 ms, which becomes 2.
        long l = c2.getTime().getTime() - c1.getTime().getTime();

        return Math.ceil(l / DAY);
    }

    /**
     * Sends the filled form while a loading dialog is shown; back presses and outside touches
     * cannot close that dialog. ids is the recipient id string, and ProcessId is passed only on
     * the insert path, where the submit guard has already made sure processid is set.
     */
    void InserCheck(String ids, final String ProcessId) {
        final RxDialog RxDialogLoading = new RxDialog(this);

        RxDialogLoading.setContentView(R.layout.loading_data);
        RxDialogLoading.setCanceledOnTouchOutside(false);
        RxDialogLoading.setCancelable(false);

        RxDialogLoading.show();
        // The shown type label is turned into its code string through map, e.g. 调休 becomes "3".
        String huias = map.get(type.getText().toString()) + "";

        // In edit mode the loaded request is changed; otherwise a new one is submitted.
        (intExtra != 0 ? NetBaseUtil.getInstance()
                .UpdateHoliday(user.getToken(), intExtra, huias, addStart.getText().toString(), addEnd.getText().toString(), length.getText().toString(), exlinEditext.getText().toString(), ids)
                : NetBaseUtil.getInstance()
                .InsertHoliday(user.getToken(), huias, addStart.getText().toString(), addEnd.getText().toString(), length.getText().toString(), exlinEditext.getText().toString(), ids, ProcessId + ""))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HolidayResponse.DataBean>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is closed on both the completion path and the error
                        // path.
                        RxDialogLoading.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxDialogLoading.dismiss();
                        // A NetworkErrorException shows a network message; any other error shows a
                        // generic server message.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");


                        } else {

                            RxToast.normal("服务器抽风~");
                        }


                    }

                    @Override
                    public void onNext(HoleMolde<HolidayResponse.DataBean> beanCommodity) {

                        // Response code 0 means success: event 11 is posted on the default
                        // EventBus and the screen closes. Any other code shows the server's
                        // message instead.
                        if (beanCommodity.getResp_code() == 0) {
                            MessageEvent messageEvent = new MessageEvent(11, "", null);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        } else {
                            RxToast.normal(beanCommodity.getResp_msg());
                        }
                    }

                    @Override
                    protected void success(HolidayResponse.DataBean dataBean) {
                        // Same handling as a zero response code in onNext: post event 11 and close
                        // the screen.
                        MessageEvent messageEvent = new MessageEvent(11, "", null);
                        EventBus.getDefault().post(messageEvent);
                        finish();
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }
                });
    }

    /**
     * Fetches the request with id intExtra and, when data is present, fills the form through
     * inserView. Errors are shown the same way as in InserCheck.
     */
    void Getde() {
        final RxDialog RxDialogLoading = new RxDialog(this);

        RxDialogLoading.setContentView(R.layout.loading_data);
        RxDialogLoading.setCanceledOnTouchOutside(false);
        RxDialogLoading.setCancelable(false);

        RxDialogLoading.show();
        String huias = map.get(type.getText().toString()) + "";

        NetBaseUtil.getInstance()
                .getMyHolbyId(user.getToken(), intExtra)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HolidayResponse.DataBean>() {
                    @Override
                    public void onCompleted() {
                        RxDialogLoading.dismiss();

                    }

                    @Override
                    public void onError(Throwable e) {
                        RxDialogLoading.dismiss();
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");


                        } else {

                            RxToast.normal("服务器抽风~");
                        }


                    }

                    @Override
                    protected void success(HolidayResponse.DataBean dataBean) {
                        // A null payload leaves the form empty.
                        if (dataBean != null) {

                            inserView(dataBean);

                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }
                });
    }

    /**
     * Copies a loaded request into the form and into start, end, id and the recipient list, so the
     * pickers and the submit checks work as if the user had picked those values.
     */
    private void inserView(HolidayResponse.DataBean dataBean) {

        if (!TextUtils.isEmpty(dataBean.getStartTime())) {
            addStart.setText(dataBean.getStartTime());
            try {
                // The parsed Date lets the pickers and the duration row compare against it. A
                // ParseException leaves start unchanged, which is null on first load.
                start = TimeFormatUtils.formatoDate(dataBean.getStartTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(dataBean.getEndTime())) {
            addEnd.setText(dataBean.getEndTime() == null ? "" : dataBean.getEndTime());
            try {
                end = TimeFormatUtils.formatoDate(dataBean.getEndTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        if (!TextUtils.isEmpty(dataBean.getTotalTime() + "")) {
            // A null total or a null reason gives empty text.
            length.setText(dataBean.getTotalTime() == null ? "" : dataBean.getTotalTime() + "");
        }
        if (!TextUtils.isEmpty(dataBean.getReason() + "")) {
            exlinEditext.setText(dataBean.getReason() == null ? "" : dataBean.getReason() + "");
        }
        if (dataBean.getSendUserList() != null && dataBean.getSendUserList().size() > 0) {
            // Recipients are appended to the shared list; onCreate created it empty, so after one
            // load it holds only the loaded recipients.
            personArrayList.addAll(dataBean.getSendUserList());
            adapters.notifyDataSetChanged();
        }
        // Codes 1 to 4 match the entries in map. Any other value leaves the type empty, so submit
        // asks for it.
        if (dataBean.getType() != 0) {
            switch (dataBean.getType()) {
                case 1:
                    type.setText("事假");
                    break;
                case 2:
                    type.setText("病假");
                    break;
                case 3:
                    type.setText("调休");
                    break;
                case 4:
                    type.setText("其他");
                    break;
            }
        }
        // Overwritten even when null; in that case submit asks for a CC recipient.
        id = dataBean.getSendIds();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The check is on resultCode, not requestCode, so the picker must finish with result code
        // 1008. It returns "ids" as processid, "idy" as the recipient id string and "list" as the
        // chosen people.
        if (resultCode == 1008) {

            processid = data.getStringExtra("ids");

            id = data.getStringExtra("idy");

            ArrayList serializableExtra = (ArrayList) data.getSerializableExtra("list");

            // Cleared and refilled in place, so the adapter, which holds this same list, shows the
            // new choice.
            personArrayList.clear();
            personArrayList.addAll(serializableExtra);
            adapters.notifyDataSetChanged();


        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Shows each CC recipient's contact name in the horizontal list; a null item is left unfilled
     * and a null name shows as empty text.
     */
    class GridAdapter extends BaseQuickAdapter<ContactBean.DataBean.ContactPerson, BaseViewHolder> {

        public GridAdapter(int layoutResId, @Nullable List<ContactBean.DataBean.ContactPerson> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, ContactBean.DataBean.ContactPerson item) {


            if (item != null) {

                helper.setText(R.id.name, item.getContactName() == null ? "" : item.getContactName());

            }
        }
    }
}
