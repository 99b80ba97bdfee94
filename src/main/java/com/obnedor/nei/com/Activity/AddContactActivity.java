/*
 * Shows a form for adding a contact person from a company to a project process, and sends the
 * entry to the server. onCreate reads the position values, the process id and the company bean
 * from the intent, loads the saved user, styles the field labels and wires up the two click
 * listeners. A tap on add_person runs InsertPerson, which builds a PersonBean.DataBean from the
 * company bean and the form and posts it. A non-null reply is wrapped in a MessageEvent on the
 * default EventBus and the screen closes. bean and user must be set by onCreate before
 * InsertPerson runs, because it reads both.
 */
package com.obnedor.nei.com.Activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.obnedor.nei.com.Moldle.PersonBean;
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
 * 项目联系人添加界面
 */

public class AddContactActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_person)
    TextView addPerson;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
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
     * Value of the "poi" extra, 0 if absent; it is sent back as the string part of the
     * MessageEvent.
     */
    private int poi;
    /**
     * Company the contact is added to, from the serializable extra "date"; its id and name go into
     * the request.
     */
    private ContactBean.DataBean bean;
    private UserBean user;
    /**
     * Value of the "helper" extra; it is attached to the MessageEvent through setBean together
     * with the result.
     */
    private int pois;
    /**
     * From the "processId" extra, 0 when missing, and sent unchanged as the person's process id.
     */
    private int processId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_contact);
        ButterKnife.bind(this);
        poi = getIntent().getIntExtra("poi", 0);
        pois = getIntent().getIntExtra("helper", 0);
        processId = getIntent().getIntExtra("processId", 0);
        // The cast expects a ContactBean.DataBean; a missing extra leaves bean null.
        bean = (ContactBean.DataBean) getIntent().getSerializableExtra("date");
        user = (UserBean) FileUtils.getObject(this, "User");
        setTextHint();
        arrowBack.setOnClickListener(this);
        addPerson.setOnClickListener(this);

    }

    //设置输入项标签
    private void setTextHint() {
        // Each starred label gets a red asterisk followed by text in colour ttt. For "*手机："
        // (length 4), the red span covers index 0 and the second span covers indices 1 and 2,
        // because its end is length minus 1 and spans exclude their end, so the colon keeps the
        // default colour.
        SpannableStringBuilder phones = new SpannableStringBuilder("*手机：");
        phones.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phones.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, phones.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        phoneLayout.setText(phones);
        SpannableStringBuilder names = new SpannableStringBuilder("*姓名：");
        names.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Every starred label is four characters long, so phones.length() - 1 = 3 gives each of
        // them the same range, 1 to 3.
        names.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, phones.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        nameLayout.setText(names);
        SpannableStringBuilder jobs = new SpannableStringBuilder("*职务：");
        jobs.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        jobs.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, phones.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        zhiwuLayout.setText(jobs);
        SpannableStringBuilder emails = new SpannableStringBuilder("*邮箱：");
        emails.setSpan(new ForegroundColorSpan(Color.RED), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emails.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 1, phones.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emailLayout.setText(emails);
        SpannableStringBuilder marks = new SpannableStringBuilder("备注：");
        // "备注：" has three characters and no asterisk, so the range 0 to 3 colours the whole label.
        marks.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ttt)), 0, phones.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        beizhuLayout.setText(marks);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.add_person:
                InsertPerson();
                break;
            case R.id.arrow_back:
                finish();
                break;
        }
    }

    //插入项目参与人员
    void InsertPerson() {
        PersonBean.DataBean beans = new PersonBean.DataBean();
        beans.setCompanyId(bean.getId());
        beans.setProcessId(processId);
        beans.setCompanyName(bean.getName());
        beans.setContactEmail(email.getText().toString());
        beans.setContactName(name.getText().toString());
        beans.setContactPhone(phone.getText().toString());
        beans.setContactJob(zhiwu.getText().toString());
        beans.setRemark(remark.getText().toString());
        // Together, observeOn(mainThread) and subscribeOn(io) make the request run on IO and
        // deliver its callbacks on the main thread; in RxJava 1, where subscribeOn sits in the
        // chain does not change this.
        NetBaseUtil.getInstance()
                .addPerson(user.getToken(), beans)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ContactBean.DataBean.ContactPerson>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Stream errors show one fixed toast and leave the form open with its
                        // input.
                        RxToast.normal("添加失败");
                    }

                    @Override
                    protected void success(ContactBean.DataBean.ContactPerson personBean) {
                        // A null person does nothing, leaving the form open with no message.
                        if (personBean != null) {
                            // The event is built from 4, poi as a string and the new person, and
                            // pois is attached before posting; the screen closes only after the
                            // post.
                            MessageEvent messageEvent = new MessageEvent(4, "" + poi, personBean);
                            messageEvent.setBean(pois);
                            EventBus.getDefault().post(messageEvent);
                            finish();
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        // The failure text from MyObserver is shown unchanged and the form stays
                        // open.
                        RxToast.normal(msg);
                    }
                });
    }
}
