/*
 * Edits one existing contact person and saves it through the network layer. onCreate reads the
 * person object and list positions from the launching intent, loads the stored user and fills the
 * form, with red asterisks marking some labels. Pressing the save button copies the form text back
 * into that same person object and sends it with the user's token. A successful reply is posted on
 * the EventBus together with the positions, then the screen closes. On failure the server message
 * is shown as a toast and the screen stays open.
 */
package com.obnedor.nei.com.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.vondear.rxtools.view.RxToast;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 联系人详情 更新
 */
public class UpdatePerActiviry extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_person)
    TextView addPerson;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.name_layout)
    TextView nameLayout;
    @BindView(R.id.phone_layout)
    TextView phoneLayout;
    @BindView(R.id.zhiwu_layout)
    TextView zhiwuLayout;
    @BindView(R.id.email_layout)
    TextView emailLayout;
    @BindView(R.id.beizhu_layout)
    TextView beizhuLayout;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.zhiwu)
    EditText zhiwu;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.remark)
    EditText remark;
    /**
     * Taken from the "poi" extra, defaulting to 0 when absent. It is sent back as a string in the
     * success event so the receiver can find the edited entry.
     */
    private int poi;
    /**
     * Taken from the "helper" extra, defaulting to 0, and attached to the success event through
     * setBean.
     */
    private int pois;
    /**
     * Deserialized from the "date" extra. onCreate reads it without a null check, so launching
     * without that extra fails at the first getter. InsertPerson changes this same object in
     * place.
     */
    private ContactBean.DataBean.ContactPerson bean;
    private int processId;
    /**
     * Read back from storage under the key "User". Only its token is used, as the first argument
     * of the update request.
     */
    private UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_contact);
        // Must follow setContentView, because the generated binding searches the decor view for
        // each annotated field.
        ButterKnife.bind(this);
        poi = getIntent().getIntExtra("poi", 0);
        pois = getIntent().getIntExtra("helper", 0);
        processId = getIntent().getIntExtra("processId", 0);
        bean = (ContactBean.DataBean.ContactPerson) getIntent().getSerializableExtra("date");
        user = (UserBean) FileUtils.getObject(this, "User");
        // "*姓名：" has length 4. Red covers index 0 to 1, the asterisk. R.color.ttt covers 1 to
        // length-1 = 3, the two name characters. The colon at index 3 gets no span and keeps the
        // TextView's own color.
        SpannableStringBuilder spannableStringBuilder1 = new SpannableStringBuilder("*姓名：");
        if (!TextUtils.isEmpty(bean.getContactName())) {
            name.setText(bean.getContactName());
        }
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder1.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, spannableStringBuilder1.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameLayout.setText(spannableStringBuilder1);
        if (!TextUtils.isEmpty(bean.getContactName())) {
            name.setText(bean.getContactName());
        }
        SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder("*手机：");
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, spannableStringBuilder2.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneLayout.setText(spannableStringBuilder2);
        if (!TextUtils.isEmpty(bean.getContactPhone())) {
            phone.setText(bean.getContactPhone());
        }
        SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder("*职务：");
        spannableStringBuilder3.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder3.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, spannableStringBuilder3.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiwuLayout.setText(spannableStringBuilder3);
        if (!TextUtils.isEmpty(bean.getContactJob())) {
            zhiwu.setText(bean.getContactJob());
        }
        SpannableStringBuilder spannableStringBuilder4 = new SpannableStringBuilder("*邮箱：");
        spannableStringBuilder4.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder4.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, spannableStringBuilder4.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailLayout.setText(spannableStringBuilder4);
        if (!TextUtils.isEmpty(bean.getContactEmail())) {
            email.setText(bean.getContactEmail());
        }
        // This label has no asterisk, so there is no red span. "备注：" has length 3, so ttt covers 0
        // to 2, leaving only the colon uncolored.
        SpannableStringBuilder spannableStringBuilder5 = new SpannableStringBuilder("备注：");
        spannableStringBuilder5.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 0, spannableStringBuilder5.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        beizhuLayout.setText(spannableStringBuilder5);
        if (!TextUtils.isEmpty(bean.getRemark())) {
            remark.setText(bean.getRemark());
        }

        // Both clicks go to onClick below. The title and label views get no listener.
        arrowBack.setOnClickListener(this);
        addPerson.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Only these two ids are handled; any other clicked view is ignored.
        switch (v.getId()) {
            case R.id.arrowBack:
                finish();
                break;
            case R.id.add_person:
                InsertPerson();
                break;
        }
    }

    /**
     * Overwrites all five fields of bean with the current text before sending. Nothing is
     * validated, so an empty input replaces the earlier value with an empty string. The changes
     * stay on bean even if the request later fails.
     */
    void InsertPerson() {
        bean.setContactEmail(email.getText().toString());
        bean.setContactName(name.getText().toString());
        bean.setContactPhone(phone.getText().toString());
        bean.setContactJob(zhiwu.getText().toString());
        bean.setRemark(remark.getText().toString());
        // subscribeOn(io) runs the request off the UI thread, and observeOn(mainThread) delivers
        // the callbacks on it. That lets success and failed call finish() and show a toast
        // directly.
        NetBaseUtil.getInstance().UpdatePerson(user.getToken(), bean)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ContactBean.DataBean.ContactPerson>() {
                    @Override
                    protected void success(ContactBean.DataBean.ContactPerson bean) {
                        // A null reply neither posts an event nor finishes, so the form stays open
                        // with no message.
                        if (bean != null) {
                            // The int poi becomes a string: for poi = 2 the event carries "2",
                            // with code 5 and the person returned by the server, not the local
                            // bean.
                            MessageEvent messageEvent = new MessageEvent(5, "" + poi, bean);
                            messageEvent.setBean(pois);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }
                    }

                    @Override
                    protected void failed(String str) {
                        // The message comes from MyObserver. The form keeps the entered values so
                        // the user can retry.
                        RxToast.normal(str);
                    }

                    // Left empty; the success path already closes the screen.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Delegates to MyObserver, which decides how a transport error is
                        // reported.
                        super.onError(e);
                    }
                });
    }

}
