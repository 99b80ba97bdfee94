/*
 * Edit form for a company record. The logged-in user is loaded from a stored object and the record
 * from an intent extra. The record's id is used to fetch the full details, which fill the form. On
 * finish, every required field is checked, the form values are written back into the record, and
 * the record is sent as an update. A successful update is posted on EventBus together with the
 * list position from the intent, and the screen then closes.
 */
package com.obnedor.nei.com.Activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.EventMessage;
import com.obnedor.nei.com.Moldle.CompanyBean;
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

public class UpdateComActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrowBack)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.workAddress)
    EditText workAddress;
    @BindView(R.id.taxationNumber)
    EditText taxationNumber;
    @BindView(R.id.emial)
    TextView emial;
    @BindView(R.id.companyAddress)
    EditText companyAddress;
    @BindView(R.id.bank)
    EditText bank;
    @BindView(R.id.bankAccount)
    EditText bankAccount;
    @BindView(R.id.companyIntroduction)
    EditText companyIntroduction;
    @BindView(R.id.adminAccount)
    TextView adminAccount;
    @BindView(R.id.com_finish)
    TextView comFinish;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;
    /**
     * Starts as the intent's copy, which getDetial reads only for its id; replaced by the server
     * copy on a successful fetch, and the finish handler writes the form into whichever object is
     * current.
     */
    private CompanyBean.DataBean bean;
    /**
     * Read from storage under the "User" key; its token is sent with both the detail and the
     * update requests.
     */
    private UserBean user;
    /**
     * Set only in EditView from the fetched record and written back into the record on save.
     */
    private int companyType;
    /**
     * Read from the intent with default 0 and passed unchanged into the EventMessage after a
     * successful update.
     */
    private int position;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_compamy);
        ButterKnife.bind(this);
        // user and bean must be loaded before getDetial, which reads user's token and bean's id
        // immediately.
        user = (UserBean) FileUtils.getObject(this, "User");
        bean = (CompanyBean.DataBean) getIntent().getSerializableExtra("bean");
        getDetial();
        // Reading position after starting the request is fine: the response is delivered on the
        // main thread, which cannot run it until onCreate has returned.
        position = getIntent().getIntExtra("position", 0);

        // Both listeners are the activity itself, so onClick tells the two views apart by id.
        comFinish.setOnClickListener(this);
        arrowBack.setOnClickListener(this);
    }

    //初始化页面
    private void EditView(CompanyBean.DataBean bean) {
        // A null record leaves every field and the title as the layout defines them.
        if (bean != null) {
            companyType = bean.getCompanyType();
            // Types 0 to 4 each choose an edit title for one kind of party; any other value leaves
            // the title unchanged.
            switch (companyType) {
                case 0:
                    title.setText("修改建设方");
                    break;
                case 1:
                    title.setText("修改设计方");
                    break;
                case 2:
                    title.setText("修改承建方");
                    break;
                case 3:
                    title.setText("修改项目管理方");
                    break;
                case 4:
                    title.setText("修改监理方");
                    break;
            }
            // Each null property is shown as an empty string, so vertifyParms later treats it as
            // missing.
            adminAccount.setText(bean.getAdminAccount() == null ? "" : bean.getAdminAccount());
            name.setText(bean.getName() == null ? "" : bean.getName());
            phone.setText(bean.getPhone() == null ? "" : bean.getPhone());
            workAddress.setText(bean.getWorkAddress() == null ? "" : bean.getWorkAddress());
            taxationNumber.setText(bean.getTaxationNumber() == null ? "" : bean.getTaxationNumber());
            companyAddress.setText(bean.getCompanyAddress() == null ? "" : bean.getCompanyAddress());
            bank.setText(bean.getBank() == null ? "" : bean.getBank());
            bankAccount.setText(bean.getBankAccount() == null ? "" : bean.getBankAccount());
            companyIntroduction.setText(bean.getCompanyIntroduction() == null ? "" : bean.getCompanyIntroduction());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //完成
            case R.id.com_finish:
                // Nothing is written or sent unless every required field is non-empty.
                if (vertifyParms()) {
                    // The current record is changed in place, so it already holds the form values
                    // even if the update request then fails.
                    bean.setCompanyType(companyType);
                    bean.setAdminAccount(adminAccount.getText().toString());
                    bean.setBank(bank.getText().toString());
                    bean.setBankAccount(bankAccount.getText().toString());
                    bean.setCompanyAddress(companyAddress.getText().toString());
                    bean.setCompanyIntroduction(companyIntroduction.getText().toString());
                    bean.setName(name.getText().toString());
                    bean.setPhone(phone.getText().toString());
                    bean.setTaxationNumber(taxationNumber.getText().toString());
                    bean.setWorkAddress(workAddress.getText().toString());

                    UpdatePro(bean);
                }
                break;
            case R.id.arrowBack:
                finish();
                break;
        }
    }

    void getDetial() {
        // The id is turned into a string by concatenation; the request runs on an I/O thread and
        // the callbacks on the main thread, which EditView needs to set views.
        NetBaseUtil.getInstance().getComdetail(user.getToken(), bean.getId() + "").observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<CompanyBean.DataBean>() {
                    @Override
                    protected void success(CompanyBean.DataBean bean) {
                        if (bean != null) {
                            EditView(bean);
                            // The parameter hides the field, so the qualified name is needed to
                            // store the fetched record.
                            UpdateComActivity.this.bean = bean;
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        RxToast.normal(msg);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error gives the same generic toast and leaves the form as it
                        // was.
                        RxToast.normal("数据错误");
                    }
                });
    }

    private void UpdatePro(CompanyBean.DataBean bean) {
        // subscribeOn affects the subscription wherever it is placed in the chain, so this order
        // gives the same threading as getDetial.
        NetBaseUtil.getInstance().UpdateCompany(user.getToken(), bean).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new MyObserver<CompanyBean.DataBean>() {
            @Override
            public void onError(Throwable e) {
                RxToast.normal("数据错误");
            }

            @Override
            protected void success(CompanyBean.DataBean bean) {
                // Only a non-null result posts the event and closes the screen; a null result
                // leaves the form open with no message.
                if (bean != null) {
                    // The event carries the server's returned record, not the locally edited one,
                    // along with the original position.
                    EventMessage eventMessage = new EventMessage(3, position);
                    eventMessage.setDataBean(bean);
                    EventBus.getDefault().post(eventMessage);
                    UpdateComActivity.this.finish();
                }
            }

            @Override
            protected void failed(String msg) {
                RxToast.showToast(msg);

            }

            @Override
            public void onCompleted() {

            }
        });

    }

    /**
     * Checks the fields in a fixed order and stops at the first empty one with its own toast. For
     * example, if name is filled and workAddress is blank, only the office address message appears
     * and phone is not checked. TextUtils.isEmpty is true only for null or zero length, so a field
     * that holds just spaces passes.
     */
    private boolean vertifyParms() {
        if (TextUtils.isEmpty(name.getText())) {
            RxToast.showToast("单位名称不能为空");
            return false;
        }
        if (TextUtils.isEmpty(workAddress.getText())) {
            RxToast.showToast("办公地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(phone.getText())) {
            RxToast.showToast("电话不能为空");
            return false;
        }
        if (TextUtils.isEmpty(taxationNumber.getText())) {
            RxToast.showToast("税号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(companyAddress.getText())) {
            RxToast.showToast("单位地址不能为空");
            return false;
        }
        if (TextUtils.isEmpty(bank.getText())) {
            RxToast.showToast("开户银行不能为空");
            return false;
        }
        if (TextUtils.isEmpty(bankAccount.getText())) {
            RxToast.showToast("银行账号不能为空");
            return false;
        }
        if (TextUtils.isEmpty(companyIntroduction.getText())) {
            RxToast.showToast("单位简介不能为空");
            return false;
        }
        // adminAccount is filled only by EditView in this class, so this check depends on the
        // fetched record having an admin account.
        if (TextUtils.isEmpty(adminAccount.getText())) {
            RxToast.showToast("管理员账号不能为空");
            return false;
        }
        return true;
    }
}
