/*
 * Screen for editing an existing schedule entry. onCreate reads a serialized entry and a list
 * position from the launching intent, then prefills the title, content, date, time and reminder
 * fields. Tapping the date, time or reminder field opens a picker that writes its choice back as
 * text: the date as yyyy-MM-dd, the time as HH:mm, and the reminder as a minute count from 5 to
 * 60. The finish button first checks that all five fields are filled. It then sends them, with the
 * user token and entry id, through NetBaseUtil.updateSch. On success it posts a MessageEvent with
 * the position and the returned entry on the default EventBus and closes the screen.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.ScheduleBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.DensityUtil;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.Utils.KeyboardUtils;
import com.obnedor.nei.com.Utils.TimeFormatUtils;
import com.vondear.rxtools.view.RxToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the single click listener for the back arrow, the three picker fields and the finish
 * button; onClick dispatches on the view id.
 */
public class UpdateScheduleActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sch_finish)
    TextView schFinish;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.sch_title)
    EditText schTitle;
    @BindView(R.id.sch_content)
    EditText schContent;
    @BindView(R.id.add_start)
    TextView addStart;
    @BindView(R.id.add_end)
    TextView addEnd;
    @BindView(R.id.add_notify)
    TextView addNotify;
    private OptionsPickerView<String> mOptionsPickerView;
    /**
     * Holds the last date chosen in the start-date dialog; only showDateDialog's callback sets it.
     */
    private Date start;
    private Date end;
    private Calendar selec;
    /**
     * Logged-in user read from the stored "User" object; its token goes into every request, so it
     * must be present before a request is built.
     */
    private UserBean user;
    private OptionsPickerView<String> optionsPickerView;
    /**
     * Position taken from the intent, 0 when the "pos" extra is absent; it is sent back as text in
     * the update event.
     */
    private int pos;
    /**
     * String form of the entry's id, passed to updateSch; stays null when the intent carries no
     * bean.
     */
    private String id;
    private ScheduleBean.DataBean bean;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.update_schdule);
        ButterKnife.bind(this);
        addEnd.setOnClickListener(this);
        addStart.setOnClickListener(this);
        addNotify.setOnClickListener(this);
        arrowBack.setOnClickListener(this);
        // The dimension resource is read in pixels and converted by DensityUtil.px2dip before it
        // is used as a text size.
        addStart.setTextSize(DensityUtil.px2dip(this, getResources().getDimension(R.dimen.sp_14)));
        schFinish.setOnClickListener(this);
        user = (UserBean) FileUtils.getObject(UpdateScheduleActivity.this, "User");
        pos = getIntent().getIntExtra("pos", 0);
        bean = (ScheduleBean.DataBean) getIntent().getSerializableExtra("bean");
        if (bean != null) {

            if (!TextUtils.isEmpty(bean.getTitle())) {
                title.setText(bean.getTitle());
                schTitle.setText(bean.getTitle());
            }
            if (!TextUtils.isEmpty(bean.getContent())) {
                schContent.setText(bean.getContent());
            }
            // The entry's day date goes into the start field and its start time into the end
            // field, matching the formats the date picker and the time picker write.
            if (!TextUtils.isEmpty(bean.getDayDate())) {
                addStart.setText(bean.getDayDate());
            }
            if (!TextUtils.isEmpty(bean.getStartTime())) {
                addEnd.setText(bean.getStartTime());
            }
            // The reminder value is an object checked for null and turned into text by
            // concatenating it with an empty string.
            if (bean.getRemindTime() != null) {
                addNotify.setText(bean.getRemindTime() + "");
            }
        }
        if (bean != null) {
            id = bean.getId() + "";
        }
        // The base class's onCreate runs only after the views are bound and prefilled.
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.arrow_back:
                finish();
                break;
            // The keyboard is hidden before each picker opens.
            case R.id.add_start:

                KeyboardUtils.hideKeyboard(addStart);
                showDateDialog(addStart, addStart.getText().toString());
                break;
            case R.id.add_notify:

                KeyboardUtils.hideKeyboard(addNotify);
                selectOption(addNotify);
                break;
            case R.id.add_end:

                KeyboardUtils.hideKeyboard(addEnd);
                showDateDialogs(addEnd, addEnd.getText().toString());
                break;
            case R.id.sch_finish:
                // The update is sent only when every field has text; otherwise a failure toast is
                // shown through the application context and no request is made.
                if (VerifyBoolean()) {
                    UpdateSchdule();
                } else {
                    Toast.makeText(Myapplication.mcontext, "失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * Returns true only when the date, time, reminder, title and content fields all hold text, and
     * stops at the first empty one.
     */
    private boolean VerifyBoolean() {
        if (TextUtils.isEmpty(addStart.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(addEnd.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(addNotify.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(schTitle.getText())) {
            return false;
        }
        if (TextUtils.isEmpty(schContent.getText())) {
            return false;
        }
        return true;
    }

    /**
     * Opens a year-month-day picker whose initial value is parsed from the field's current text by
     * TimeFormatUtils.formatestring. The chosen date is written to the given view as yyyy-MM-dd
     * and also kept in start.
     */
    private void showDateDialog(final TextView birthday, String Date) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
        final TimePickerView pvCustomTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date time, View view) {
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        birthday.setText(df.format(time));

                        start = time;
                    }
                }).setSubmitText("确定").setCancelText("取消").setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(UpdateScheduleActivity.this, UpdateScheduleActivity.this.getResources().getDimension(R.dimen.sp_12)))
                .setTitleText("请选择开始日期")
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvCustomTime.setDialogOutSideCancelable(true);

        Calendar cale = Calendar.getInstance();
        // A ParseException leaves aLong at the current time, so the picker then opens at today.
        if (Date != null) {

            long aLong = System.currentTimeMillis();
            try {
                aLong = TimeFormatUtils.formatestring(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cale.setTime(new Date(aLong));
        }
        // Date is never null when called from onClick, because toString() always returns a String,
        // so the parsed calendar is normally used.
        pvCustomTime.setDate(Date == null ? (Calendar.getInstance()) : cale);
        pvCustomTime.show();
    }

    /**
     * Opens an hour-minute picker initialised from the field text via TimeFormatUtils.formatetime,
     * and writes the choice back as HH:mm.
     */
    private void showDateDialogs(final TextView birthday, String Date) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
        final TimePickerView pvCustomTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date time, View view) {
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                        birthday.setText(df.format(time));
                    }
                }).setSubmitText("确定").setCancelText("取消").setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(UpdateScheduleActivity.this, UpdateScheduleActivity.this.getResources().getDimension(R.dimen.sp_12)))
                .setTitleText("请选择时间")
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvCustomTime.setDialogOutSideCancelable(true);

        Calendar cale = Calendar.getInstance();
        if (Date != null) {

            // aLong starts at 0 rather than the current time, so on a ParseException cale is set
            // to the epoch instant.
            long aLong = 0;
            try {
                aLong = TimeFormatUtils.formatetime(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cale.setTime(new Date(aLong));
        }
        pvCustomTime.setDate(Date == null ? (Calendar.getInstance()) : cale);
        pvCustomTime.show();
    }

    /**
     * Same hour-minute picker as showDateDialogs, except that a parse failure leaves the initial
     * value at the current time.
     */
    private void showDateDialogTime(final TextView birthday, String Date) {
        Calendar startDate = Calendar.getInstance();
        startDate.set(1910, 1, 1);
        final TimePickerView pvCustomTime = new TimePickerView.Builder(this,
                new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date time, View view) {
                        SimpleDateFormat df = new SimpleDateFormat("HH:mm");
                        birthday.setText(df.format(time));
                    }
                }).setSubmitText("确定").setCancelText("取消").setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(UpdateScheduleActivity.this, UpdateScheduleActivity.this.getResources().getDimension(R.dimen.sp_12)))
                .setTitleText("请选择时间")
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pvCustomTime.setDialogOutSideCancelable(true);

        Calendar cale = Calendar.getInstance();
        if (Date != null) {

            long aLong = System.currentTimeMillis();
            try {
                aLong = TimeFormatUtils.formatetime(Date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            cale.setTime(new Date(aLong));
        }
        pvCustomTime.setDate(Date == null ? (Calendar.getInstance()) : cale);
        pvCustomTime.show();
    }

    /**
     * Sends the fields as a new entry for the current user id. On resp_code 0 it posts a
     * MessageEvent of type 0 carrying the date text and closes; otherwise it shows the server's
     * message. The empty onError drops request errors.
     */
    void AddSchdule() {
        Observable<HoleMolde<ScheduleBean.DataBean>> observable = NetBaseUtil.getInstance().insertSch(user.getToken(),
                schTitle.getText().toString(), schContent.getText().toString(), user.getId() + "",
                addStart.getText().toString(), addEnd.getText().toString(), addNotify.getText().toString());
        // The request runs on the IO scheduler and its results arrive on the main thread, so the
        // callbacks can update views and call finish.
        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<HoleMolde<ScheduleBean.DataBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(HoleMolde<ScheduleBean.DataBean> scheduleBeanHoleMolde) {

                if (scheduleBeanHoleMolde.getResp_code() == 0) {
                    MessageEvent event = new MessageEvent(0, addStart.getText().toString(), null);
                    EventBus.getDefault().post(event);
                    finish();
                    return;
                }
                RxToast.normal(scheduleBeanHoleMolde.getResp_msg());
            }
        });

    }

    /**
     * Sends the edited fields with the stored entry id through updateSch, and reports the outcome
     * through toasts or an EventBus event.
     */
    void UpdateSchdule() {
        Observable<HoleMolde<ScheduleBean.DataBean>> observable = NetBaseUtil.getInstance().updateSch(user.getToken(),
                schTitle.getText().toString(), schContent.getText().toString(), id,
                addStart.getText().toString(), addEnd.getText().toString(), addNotify.getText().toString());

        observable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<ScheduleBean.DataBean>() {
            @Override
            public void onCompleted() {

            }

            // A failed request shows a short message and the screen stays open.
            @Override
            public void onError(Throwable e) {
                RxToast.normal("失败");
            }

            @Override
            public void onNext(HoleMolde<ScheduleBean.DataBean> scheduleBean) {
                // resp_code 0 marks success; any other code leaves the screen open and shows
                // resp_msg.
                if (scheduleBean.getResp_code() == 0) {
                    // Type 1 marks an update; the event carries the position as text and the entry
                    // returned by the server.
                    MessageEvent event = new MessageEvent(1, pos + "", scheduleBean.getDatas());
                    EventBus.getDefault().post(event);
                    finish();
                    return;
                }
                RxToast.normal(scheduleBean.getResp_msg());
            }

            @Override
            protected void success(ScheduleBean.DataBean scheduleBean) {
                if (scheduleBean != null) {
                    MessageEvent event = new MessageEvent(1, pos + "", scheduleBean);
                    EventBus.getDefault().post(event);
                    finish();
                    return;
                }
            }

            @Override
            protected void failed(String msg) {
                RxToast.normal(msg);
            }

            @Override
            protected void Relogin(String msg) {
                startActivity(Myapplication.LoginOut());
            }
        });
    }

    /**
     * Builds twelve reminder choices from 5 to 60 in steps of 5. The selected index maps straight
     * into the list, so option1 = 2 writes "15" into the reminder field.
     */
    public void selectOption(View v) {
        List<String> list = new ArrayList<>();
        list.add("5");
        list.add("10");
        list.add("15");
        list.add("20");
        list.add("25");
        list.add("30");
        list.add("35");
        list.add("40");
        list.add("45");
        list.add("50");
        list.add("55");
        list.add("60");
        optionsPickerView = new OptionsPickerView<>(new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int option1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置

                String item = (String) list.get(option1);

                addNotify.setText(item);

            }
        }));

        // Index 0, that is "5", is set as the initial selection.
        optionsPickerView.setSelectOptions(0);
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
    }
}
