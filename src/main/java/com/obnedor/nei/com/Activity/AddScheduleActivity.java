/*
 * Collects a new schedule entry, made of a start date, an end time, a reminder value, a title and
 * content, and sends it to the server through NetBaseUtil.insertSch. Date, time and option pickers
 * write their choice into the addStart, addEnd and addNotify TextViews. The picked Dates are kept
 * in start and end, so reopening a picker begins from the last choice. The finish button is
 * throttled and checks that all five inputs hold text before it submits. A response code of 0
 * posts a MessageEvent on EventBus and closes the screen. The user loaded from FileUtils under
 * "User" supplies the token and id, so a stored user must exist before a submit.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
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
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;
import com.vondear.rxtools.view.dialog.RxDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddScheduleActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.sch_finish)
    Button schFinish;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.add_start)
    TextView addStart;
    @BindView(R.id.add_end)
    TextView addEnd;
    @BindView(R.id.add_notify)
    TextView addNotify;
    @BindView(R.id.sch_title)
    EditText schTitle;
    @BindView(R.id.sch_content)
    EditText schContent;
    /**
     * Last date picked in showDateDialog; it stays null until then, and until then the picker
     * opens on the current date.
     */
    private Date start;
    /**
     * Last time picked in showDateDialogs; it stays null until the first pick.
     */
    private Date end;
    /**
     * Replaced on every selectOption call, so it holds only the latest picker.
     */
    private OptionsPickerView<String> optionsPickerView;
    private UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        setContentView(R.layout.addsch_layout);
        ButterKnife.bind(this);
        addEnd.setOnClickListener(this);
        addStart.setOnClickListener(this);
        addNotify.setOnClickListener(this);
        arrowBack.setOnClickListener(this);
        // getDimension returns pixels, and DensityUtil.px2dip turns them into the number passed to
        // setTextSize, whose one-argument form reads sp.
        addStart.setTextSize(DensityUtil.px2dip(this,getResources().getDimension(R.dimen.sp_14)));

        // throttleFirst lets the first click through and drops any others in the next 1.5 s. For
        // example, clicks at 0, 800 and 1600 ms submit only at 0 and 1600, so a double tap sends
        // one insert.
        RxView.clicks(schFinish).throttleFirst(1500, TimeUnit.MILLISECONDS)
                .subscribe(unit -> {
                  if (VerifyBoolean()){
                      AddSchdule();
                  }else {
                      // 0 is Toast.LENGTH_SHORT; any empty field leads here.
                      Toast.makeText(Myapplication.mcontext,"失败",0).show();
                  }

        });
        // Used only when a submit runs, which calls user.getToken() and user.getId(), so a stored
        // user is required by then.
        user= (UserBean) FileUtils.getObject(this,"User");

        // Only logs the touch phases. Returning false leaves the event unconsumed, so the click
        // listener still gets the tap and finishes the screen.
        arrowBack.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Masking with ACTION_MASK removes the pointer-index bits, so events from a second
                // finger match ACTION_POINTER_DOWN and ACTION_POINTER_UP.
                switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                    //手指按下屏幕
                    case MotionEvent.ACTION_DOWN:
                        Log.e("MotionEvent","ACTION_DOWN");
                        break;
                    //手指离开屏幕
                    case MotionEvent.ACTION_UP:
                        Log.e("MotionEvent","ACTION_UP");

                        break;
                    //有手指已经在屏幕上了，再有一个手指按下屏幕
                    case MotionEvent.ACTION_POINTER_DOWN:
                        break;
                    //手指移动
                    case MotionEvent.ACTION_MOVE:
                        Log.e("MotionEvent","ACTION_MOVE");
                        // getRawY is measured from the screen's top edge, not from the arrow view.
                        Log.e("getRawY",""+motionEvent.getRawY());

                        break;
                    //非主要的手指抬起
                    case MotionEvent.ACTION_POINTER_UP:
                        break;
                }
                return false;
            }
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.arrow_back:
                Log.e("onclick","onclick");
                finish();
                break;
            case R.id.add_start:
                    KeyboardUtils.hideKeyboard(addNotify);
                    showDateDialog(addStart);
                break;
            case R.id.add_notify:
                    KeyboardUtils.hideKeyboard(addNotify);
                    selectOption(addNotify);

                break;
            case R.id.add_end:
                KeyboardUtils.hideKeyboard(addNotify);
                showDateDialogs(addEnd);
                break;
        }
    }

    /**
     * Checks the fields in order and returns false at the first empty one. TextUtils.isEmpty
     * counts null or zero length as empty, so text made only of spaces passes. The method returns
     * true only when all five fields hold text.
     */
    private boolean VerifyBoolean() {
        if (TextUtils.isEmpty(addStart.getText())){
            return false;
        }
        if (TextUtils.isEmpty(addEnd.getText())){
            return false;
        }  if (TextUtils.isEmpty(addNotify.getText())){
            return false;
        }
        if (TextUtils.isEmpty(schTitle.getText())){
            return false;
        }
        if (TextUtils.isEmpty(schContent.getText())){
            return false;
        }
        return true;
    }

    /**
     * Opens a wheel picker for a calendar date. On confirm it writes the date as yyyy-MM-dd into
     * the given TextView and stores the Date in start.
     */
    private void  showDateDialog(TextView birthday) {
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.set(1910, 1, 1);
        TimePickerView pwTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // A pick of 19 January 2021 shows as 2021-01-19, and that string is later sent as
                // the start value.
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                birthday.setText(format.format(date));
                start=date;
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this,getResources().getDimension(R.dimen.sp_12)))
                .setTitleText("请选择开始日期")
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pwTime.setDialogOutSideCancelable(true);
        // Preselects the stored start, or the current moment when nothing has been picked yet.
        Calendar calendar = Calendar.getInstance();
        if (start != null) {
            calendar.setTime(start);
        }
        pwTime.setDate(start==null? Calendar.getInstance() : calendar);
        pwTime.show();
    }

    /**
     * Same picker set up for the time of day. The flags enable only the fourth and fifth wheels,
     * and the pick is written as HH:mm and kept in end. A pick of 14:30 therefore sends "14:30" as
     * the end value, with no date part.
     */
    private void  showDateDialogs(TextView birthday) {
        Calendar minDate = Calendar.getInstance();
        Calendar maxDate = Calendar.getInstance();
        minDate.set(1910, 1, 1);
        TimePickerView pwTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                SimpleDateFormat format=new SimpleDateFormat("HH:mm");
                birthday.setText(format.format(date));
                end=date;
            }
        }).setSubmitText("确定")
                .setCancelText("取消")
                .setDividerColor(getResources().getColor(R.color.nnn))
                .isCyclic(true)
                .setOutSideCancelable(true)
                .isCenterLabel(true)
                .setType(new boolean[]{false, false, false, true, true, false})
                .setRange(1940, 2100)
                .setTitleColor(getResources().getColor(R.color.nnn))
                .setTitleSize(DensityUtil.px2dip(this,getResources().getDimension(R.dimen.sp_12)))
                .setTitleText("请选择时间")
                .setCancelColor(getResources().getColor(R.color.nnn))
                .build();
        pwTime.setDialogOutSideCancelable(true);
        // Preselects the stored end time, or the current moment before the first pick.
        Calendar calendar = Calendar.getInstance();
        if (end != null) {
            calendar.setTime(end);
        }
        pwTime.setDate(end==null? Calendar.getInstance() : calendar);
        pwTime.show();
    }

    /**
     * Shows a loading dialog, then sends the token and six form values to insertSch, with the user
     * id turned into a string. subscribeOn(io) runs the request off the main thread and
     * observeOn(main) brings the callbacks back to it. That matters because the callbacks touch
     * views and finish the activity.
     */
    void AddSchdule(){
        RxDialog rxDialog = new RxDialog(this);
        rxDialog.setContentView(R.layout.loading_data);
        rxDialog.show();
        NetBaseUtil.getInstance().insertSch(user.getToken(),  schTitle.getText().toString(),
                schContent.getText().toString(),user.getId()+"", addStart.getText()
                        .toString(),addEnd.getText().toString(),addNotify.getText()
                        .toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ScheduleBean.DataBean>() {
                    @Override
                    public void onCompleted() {
                        // The loading dialog is closed on completion and on error, so it comes
                        // down however the stream ends.
                        rxDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        rxDialog.dismiss();
                        // After the dialog is gone, super.onError hands the error on to
                        // MyObserver's own handling.
                        super.onError(e);
                    }

                    @Override
                    public void onNext(HoleMolde<ScheduleBean.DataBean> holeMolde) {
                        // A resp_code of 0 sends the start text to subscribers in a MessageEvent
                        // with code 0 and then closes the screen. Any other code keeps the form
                        // open and shows resp_msg.
                        if (holeMolde.getResp_code() ==0) {
                            MessageEvent centerEvent = new MessageEvent(0, addStart.getText().toString(), null);
                            EventBus.getDefault().post(centerEvent);
                            finish();

                        }else {
                            RxToast.normal(holeMolde.getResp_msg());
                        }
                    }

                    @Override
                    protected void success(ScheduleBean.DataBean dataBean) {
                        if (dataBean!=null){
                            MessageEvent centerEvent = new MessageEvent(0, addStart.getText().toString(), null);
                            EventBus.getDefault().post(centerEvent);
                            finish();
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);

                    }

                    @Override
                    protected void Relogin(String token) {
                        startActivity(Myapplication.LoginOut());

                    }
                });

    }

    /**
     * Sends the same values to updateSch without a loading dialog. A zero code posts the same
     * MessageEvent and closes the screen, and any other code shows resp_msg. onError is empty, so
     * a failed request leaves the form unchanged and shows no message.
     */
    void UpdateSchdule(){
        NetBaseUtil.getInstance().updateSch(user.getToken(),  schTitle.getText().toString(),
                schContent.getText().toString(),user.getId()+"", addStart.getText()
                        .toString(),addEnd.getText().toString(),addNotify.getText()
                        .toString())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<HoleMolde<ScheduleBean.DataBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                    }
                    @Override
                    public void onNext(HoleMolde<ScheduleBean.DataBean> holeMolde) {
                        if (holeMolde.getResp_code() ==0) {
                            MessageEvent centerEvent = new MessageEvent(0, addStart.getText().toString(), null);
                            EventBus.getDefault().post(centerEvent);
                            finish();
                        }else {
                            RxToast.normal(holeMolde.getResp_msg());
                        }
                    }
                });

    }
    /**
     * Offers twelve reminder values, 5 through 60 in steps of 5, and writes the chosen one into
     * addNotify. options1 indexes list directly, so index 2 gives "15".
     */
    public void selectOption(View view){
        ArrayList<String> list = new ArrayList<>();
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
        OptionsPickerView.Builder builder= new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = list.get(options1);
                addNotify.setText(tx);
            }
        });

        // A new picker is built on each call, and setSelectOptions(0) always highlights "5" first,
        // whatever was picked before.
        optionsPickerView=new OptionsPickerView(builder);
        optionsPickerView.setSelectOptions(0);
        optionsPickerView.setPicker(list);
        optionsPickerView.show();
    }
}
