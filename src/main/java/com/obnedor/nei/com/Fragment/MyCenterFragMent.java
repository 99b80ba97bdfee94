/*
 * Shows the saved user's name, account and sex, and opens the settings, help, leave, attendance,
 * daily report, agreement and privacy screens from its rows. onCreateView binds the views and
 * shows the cached "User" at once, then findUser fetches a fresh copy from the server. The same
 * fetch runs again whenever a matching EventBus event arrives. A fetched user replaces both the
 * field and the stored "User" object. onDestroyView unbinds the views and unregisters from
 * EventBus, undoing what onCreateView set up.
 */
package com.obnedor.nei.com.Fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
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

import com.obnedor.nei.com.Activity.AgreeMentAct;
import com.obnedor.nei.com.Activity.CheckHisActivity;
import com.obnedor.nei.com.Activity.DailyAct;
import com.obnedor.nei.com.Activity.HelpActivity;
import com.obnedor.nei.com.Activity.PricyAct;
import com.obnedor.nei.com.Activity.QingjActivity;
import com.obnedor.nei.com.Activity.SettingActivity;
import com.obnedor.nei.com.Base.Myapplication;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.CircleImageView;
import com.vondear.rxtools.view.RxToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的：当前用户的资料和各功能入口。资料修改后（MessageEvent 10）重新查询用户。
 */
public class MyCenterFragMent extends BaseLazyFragment {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top_back)
    ImageView topBack;
    @BindView(R.id.setting)
    ImageView setting;
    @BindView(R.id.mycenter_name)
    TextView mycenterName;
    @BindView(R.id.mycenter_address)
    TextView mycenterAddress;
    @BindView(R.id.address_layout)
    LinearLayout addressLayout;
    @BindView(R.id.mycenter_phone)
    TextView mycenterPhone;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.ima1)
    ImageView ima1;
    @BindView(R.id.help_text)
    AppCompatTextView helpText;
    @BindView(R.id.ima2)
    ImageView ima2;
    @BindView(R.id.mycenter_qingjia)
    AppCompatTextView mycenterQingjia;
    @BindView(R.id.ima3)
    ImageView ima3;
    @BindView(R.id.mycenter_fankui)
    AppCompatTextView mycenterFankui;
    @BindView(R.id.photo)
    CircleImageView photo;
    @BindView(R.id.layout)
    RelativeLayout layout;
    @BindView(R.id.arr1)
    ImageView arr1;
    @BindView(R.id.help_layout)
    RelativeLayout helpLayout;
    @BindView(R.id.arr2)
    ImageView arr2;
    @BindView(R.id.arr3)
    ImageView arr3;
    @BindView(R.id.divide)
    View divide;
    @BindView(R.id.kaoqin_layout)
    RelativeLayout kaoqinLayout;
    @BindView(R.id.qingjia_layout)
    RelativeLayout qingjiaLayout;
    @BindView(R.id.mycenter_ribao)
    AppCompatTextView mycenterRibao;
    @BindView(R.id.ribao_layout)
    RelativeLayout ribaoLayout;
    @BindView(R.id.divide1)
    View divide1;
    @BindView(R.id.ima4)
    ImageView ima4;
    @BindView(R.id.arr4)
    ImageView arr4;
    @BindView(R.id.user_layout)
    RelativeLayout userLayout;
    @BindView(R.id.pricy_layout)
    RelativeLayout pricyLayout;
    /**
     * Kept so that onDestroyView can release the bound views, which sets those fields back to
     * null.
     */
    Unbinder unbinder;
    private UserBean user;

    /**
     * The argument is ignored; every call returns a plain new instance.
     */
    public static MyCenterFragMent newInstance(String param) {
        return new MyCenterFragMent();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.mycenter_layout, container, false);
        unbinder = ButterKnife.bind(this, rootview);
        // showUser and findUser both read user, so it must be loaded first, and a "User" object
        // must already be saved.
        user = (UserBean) FileUtils.getObject(Myapplication.mcontext, "User");
        // 首页的一页，没有返回
        arrowBack.setVisibility(View.GONE);
        // The cached copy shows immediately; findUser may replace it when the server answers.
        showUser();
        findUser();
        // Registered once per view and unregistered in onDestroyView, so a recreated view
        // registers again without a duplicate subscription.
        EventBus.getDefault().register(this);
        setting.setOnClickListener(v -> open(SettingActivity.class));
        helpLayout.setOnClickListener(v -> open(HelpActivity.class));
        qingjiaLayout.setOnClickListener(v -> open(QingjActivity.class));
        kaoqinLayout.setOnClickListener(v -> open(CheckHisActivity.class));
        ribaoLayout.setOnClickListener(v -> open(DailyAct.class));
        userLayout.setOnClickListener(v -> open(AgreeMentAct.class));
        pricyLayout.setOnClickListener(v -> open(PricyAct.class));
        return rootview;
    }

    private void open(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * 用户资料里只有账号、姓名和性别
     */
    private void showUser() {
        String username = user.getUsername() == null ? "" : user.getUsername();
        // A missing name falls back to the account. For example, name "" and username "abc" shows
        // "abc" as the name and "账号：abc" below it.
        mycenterName.setText(TextUtils.isEmpty(user.getName()) ? username : user.getName());
        mycenterPhone.setText("账号：" + username);
        String sex = "未设置";
        // getSex is checked for null before each comparison, so an absent boxed value is never
        // unboxed. 1 shows 男, 2 shows 女, and anything else, such as 0, stays 未设置.
        if (user.getSex() != null && user.getSex() == 1) {
            sex = "男";
        } else if (user.getSex() != null && user.getSex() == 2) {
            sex = "女";
        }
        mycenterAddress.setText("性别：" + sex);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {
        // All other event types are ignored here.
        if (messageEvent.getType() == 10) {
            findUser();
        }
    }

    /**
     * 返回的用户带着本次请求的token，保存为"User"后其他页面也读到新资料
     */
    void findUser() {
        // The id is turned into a string for the request. The token is the one currently held, so
        // after a refresh the next call uses the new user's token.
        NetBaseUtil.getInstance().findUser(user.getToken(), "" + user.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<UserBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    protected void success(UserBean data) {
                        // A reply without a token is ignored, which keeps the current user and the
                        // stored copy.
                        if (data != null && !TextUtils.isEmpty(data.getToken())) {
                            user = data;
                            FileUtils.saveObject(Myapplication.mcontext, "User", data);
                            // After onDestroyView the bound fields are null. This check skips the
                            // view update when the reply arrives after the view is gone, while the
                            // new user has still been saved.
                            if (mycenterName != null) {
                                showUser();
                            }
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which the null check in findUser's success relies on.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void lazyLoad() {

    }
}
