/*
 * Collects the details of a new company from a form, checks that every required field is filled,
 * and sends them to the server to create the company. onCreate loads the saved user, reads the
 * company type from the launching intent and sets the title to match. A tap on the finish button
 * runs vertifyParms, copies the form into a CompanyBean.DataBean and passes it to InsertPro.
 * InsertPro makes the network call off the main thread and, on a non-null reply, posts an event on
 * the default EventBus and closes the screen. The user must be loaded before InsertPro runs,
 * because the request carries its token.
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

/**
 * 录入各个单位
 */

public class AddComActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.workAddress)
    EditText workAddress;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.taxationNumber)
    EditText taxationNumber;
    @BindView(R.id.companyAddress)
    EditText companyAddress;
    @BindView(R.id.bankAccount)
    EditText bankAccount;
    @BindView(R.id.emial)
    TextView emial;
    @BindView(R.id.companyIntroduction)
    EditText companyIntroduction;
    @BindView(R.id.adminAccount)
    EditText adminAccount;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.container_layout)
    LinearLayout containerLayout;
    @BindView(R.id.com_finish)
    TextView comFinish;
    /**
     * Read from the intent extra "type" and copied into the request unchanged.
     */
    private int companyType; //单位类型
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.bank)
    EditText bank;
    /**
     * Loaded from the file store under the key "User" in onCreate; its token authorises the insert
     * request.
     */
    private UserBean user;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_com_activity);
        // Binding must come before any view field is used; until then every @BindView field is
        // null.
        ButterKnife.bind(this);
        user = (UserBean) FileUtils.getObject(this, "User");
        // A missing "type" extra gives 0, so the screen then shows the first title and sends type
        // 0.
        companyType = getIntent().getIntExtra("type", 0);
        // Values 0 to 4 each pick a title; any other value leaves the title text set by the
        // layout.
        switch (companyType) {
            case 0:
                title.setText("创建建设方");
                break;
            case 1:
                title.setText("创建设计方");
                break;
            case 2:
                title.setText("创建承建方");
                break;
            case 3:
                title.setText("创建项目管理方");
                break;
            case 4:
                title.setText("创建监理方");
                break;
        }
        comFinish.setOnClickListener(this);
        arrowBack.setOnClickListener(this);
    }

    //进行创建单位
    private void InsertPro(CompanyBean.DataBean dataBean) {
        // The request runs on the IO scheduler and its callbacks arrive on the main thread, which
        // the toasts and finish() below need.
        NetBaseUtil.getInstance().insertCompany(user.getToken(), dataBean)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MyObserver<CompanyBean.DataBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any stream error shows the same fixed toast and keeps the screen open,
                        // so the entered data stays for another try.
                        RxToast.normal("数据错误");
                    }

                    @Override
                    protected void success(CompanyBean.DataBean callbackBean) {
                        // A null body does nothing: no event, no toast, and the activity stays
                        // open.
                        if (callbackBean != null) {
                            // Subscribers on the default EventBus receive this message, built from
                            // 2 and 0; the screen closes only after posting.
                            EventMessage eventMessage = new EventMessage(2, 0);
                            EventBus.getDefault().post(eventMessage);
                            finish();
                        }
                    }

                    @Override
                    protected void failed(String msg) {
                        // Shows the text handed over by MyObserver's failure path as it is.
                        RxToast.normal(msg);
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.com_finish:
                // Nothing is built or sent unless every required field passes; vertifyParms has
                // already shown a toast for the first empty one.
                if (vertifyParms()) {
                    CompanyBean.DataBean dataBean = new CompanyBean.DataBean();
                    dataBean.setCompanyType(companyType);
                    // Values are copied as typed, without trimming, so a field holding only spaces
                    // passes vertifyParms and is sent as is.
                    dataBean.setAdminAccount(adminAccount.getText().toString());
                    dataBean.setBank(bank.getText().toString());
                    dataBean.setBankAccount(bankAccount.getText().toString());
                    dataBean.setCompanyAddress(companyAddress.getText().toString());
                    dataBean.setCompanyIntroduction(companyIntroduction.getText().toString());
                    dataBean.setName(name.getText().toString());
                    dataBean.setPhone(phone.getText().toString());
                    dataBean.setTaxationNumber(taxationNumber.getText().toString());
                    dataBean.setWorkAddress(workAddress.getText().toString());
                    InsertPro(dataBean);
                }

                break;
            case R.id.arrow_back:
                finish();
                break;
        }
    }

    //检验参数
    private boolean vertifyParms() {
        if (TextUtils.isEmpty(name.getText())) {
            RxToast.showToast("单位名称不能为空");
            return false;
        } else if (TextUtils.isEmpty(workAddress.getText())) {
            RxToast.showToast("办公地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(phone.getText())) {
            RxToast.showToast("电话不能为空");
            return false;
        } else if (TextUtils.isEmpty(taxationNumber.getText())) {
            RxToast.showToast("税号不能为空");
            return false;
        } else if (TextUtils.isEmpty(companyAddress.getText())) {
            RxToast.showToast("单位地址不能为空");
            return false;
        } else if (TextUtils.isEmpty(bank.getText())) {
            RxToast.showToast("开户银行不能为空");
            return false;
        } else if (TextUtils.isEmpty(bankAccount.getText())) {
            RxToast.showToast("银行账号不能为空");
            return false;
        } else if (TextUtils.isEmpty(companyIntroduction.getText())) {
            RxToast.showToast("单位简介不能为空");
            return false;
        } else if (TextUtils.isEmpty(adminAccount.getText())) {
            RxToast.showToast("管理员账号不能为空");
            return false;
        }
        return true;
    }
}
