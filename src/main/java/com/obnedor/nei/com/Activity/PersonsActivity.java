/*
 * Shows a server-loaded contact list for the process id passed in the intent, as a RecyclerView of
 * group rows, each followed by its person rows. onCreate loads the saved user for its token,
 * starts getPerson and attaches the adapter to the shared data list. When getPerson's reply
 * arrives it fills that list and expandAll flattens each group's people into it. Rows open add and
 * update screens, whose results return as EventBus MessageEvents that onReceiveMsg applies to both
 * a group's sub-items and the flat adapter list. DeletePerson changes the lists only after a
 * non-null server reply.
 */
package com.obnedor.nei.com.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.HoleMolde;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.MyExpandListView;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonsActivity extends HoleBaseActivity implements View.OnClickListener {

    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.add_person)
    ImageView addPerson;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;

    @BindView(R.id.recycle)
    RecyclerView recycle;
    /**
     * Read from storage in onCreate; its token is sent with every request this screen makes.
     */
    private UserBean userBean;
    @BindView(R.id.per_recy)
    RecyclerView perRecy;
    @BindView(R.id.expand)
    MyExpandListView expand;
    /**
     * Process id from the intent, 0 when the extra is absent; sent to getPerson and passed on to
     * child screens as processId.
     */
    private int id;

    private expaandAdapter expaandAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity);
        ButterKnife.bind(this);
        // Must exist before getPerson's callback appends to it and before the adapter wraps this
        // same list.
        data = new ArrayList<>();
        View view = View.inflate(this, R.layout.build_header, null);
        dataList = new ArrayList<>();
        userBean = (UserBean) FileUtils.getObject(this, "User");
        id = getIntent().getIntExtra("id", 0);
        TextView company_name = view.findViewById(R.id.company_name);
        ImageView add = view.findViewById(R.id.add);
        // Runs before the adapter is created, which works because the reply is delivered on the
        // main thread and so cannot run until onCreate has returned.
        getPerson();
        LinearLayoutManager layoutManager = new LinearLayoutManager(PersonsActivity.this, RecyclerView.VERTICAL, false);
        perRecy.setLayoutManager(layoutManager);
        // Enables onReceiveMsg; balanced by the unregister in onDestroy.
        EventBus.getDefault().register(this);
        expaandAdapter = new PersonsActivity.expaandAdapter(data);
        perRecy.setAdapter(expaandAdapter);
        expaandAdapter.notifyDataSetChanged();

        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
    }

    /**
     * The message holds the parent group's flat index as a string, getS holds the person and
     * getBean a flat position; both the group's sub-items and the flat list are updated so expand
     * and collapse stay consistent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {
        switch (messageEvent.getType()) {
            case 4://添加
                if (!TextUtils.isEmpty(messageEvent.getMessage())) {//类型消息
                    if (messageEvent.getS() != null) {//需要添加的数据
                        ((ContactBean.DataBean) expaandAdapter.getData().
                                get(Integer.parseInt(messageEvent.getMessage()))).addSubItem((ContactBean.DataBean.ContactPerson) messageEvent.getS());
                        // Inserts one past getBean, e.g. a bean of 0 puts the new row at flat
                        // index 1, directly under a group at index 0.
                        this.expaandAdapter.getData().add(messageEvent.getBean() + 1, (ContactBean.DataBean.ContactPerson) messageEvent.getS());
                        expaandAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // Swaps the entry at getBean for the edited person: it is removed from the group and
            // flat list, then the event's person is added back at the same index.
            case 5:
                //需要修改的数据
                ((ContactBean.DataBean) expaandAdapter.getData().
                        get(Integer.parseInt(messageEvent.getMessage()))).removeSubItem((ContactBean.DataBean.ContactPerson) messageEvent.getS());
                this.expaandAdapter.getData().remove(messageEvent.getBean());
                expaandAdapter.notifyDataSetChanged();
                ((ContactBean.DataBean) expaandAdapter.getData().
                        get(Integer.parseInt(messageEvent.getMessage()))).
                        addSubItem((ContactBean.DataBean.ContactPerson) messageEvent.getS());
                this.expaandAdapter.getData().add(messageEvent.getBean(), (ContactBean.DataBean.ContactPerson) messageEvent.getS());
                expaandAdapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * data is the list the adapter shows; dataList accumulates the raw groups from server replies.
     */
    private List<MultiItemEntity> data;
    private List<MultiItemEntity> dataList;
    private List<ContactBean.DataBean.ContactPerson> personList;

    /**
     * Fetches groups for the token and id on an IO thread and handles the reply on the main
     * thread; a null bean leaves the list untouched.
     */
    void getPerson() {
        Observable<HoleMolde<ContactBean>> bannerObservable = NetBaseUtil.getInstance().getPerson(userBean.getToken(), id + "");
        bannerObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<ContactBean>() {
            @Override
            protected void success(ContactBean bean) {
                if (bean != null) {
                    if (bean.getData() != null) {
                        dataList.addAll(bean.getData());
                        // Each group receives its contacts as sub-items before it is added to
                        // data, so expandAll can later insert them after it.
                        for (int j = 0; j < dataList.size(); j++) {
                            ContactBean.DataBean date = (ContactBean.DataBean) dataList.get(j);
                            for (int i = 0; i < ((ContactBean.DataBean) dataList.get(j)).getContactList().size(); i++) {
                                date.addSubItem(((ContactBean.DataBean) dataList.get(j)).getContactList().get(i));
                            }
                            data.add(date);
                        }
                    }
                    expaandAdapter.notifyDataSetChanged();
                    // Flattens the sub-items into the adapter list; without this only group rows
                    // appear.
                    expaandAdapter.expandAll();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void failed(String error) {
                // Server-side failures surface only as a toast of the error text.
                RxToast.normal(error);
            }
        });

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * poi is the parent group's flat position; date is the row to drop. The
     * list changes only once the server returns a non-null result.
     */
    void DeletePerson(String id, Integer poi, BaseViewHolder holder, ContactBean.DataBean.ContactPerson date) {
        // The group is looked up when the call is made, so the later removal targets this object
        // even if positions shift meanwhile.
        final ContactBean.DataBean group = (ContactBean.DataBean) expaandAdapter.getData().get(poi);
        Observable<HoleMolde<Integer>> bannerObservable = NetBaseUtil.getInstance().DeletePerson(userBean.getToken(), id);
        bannerObservable.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<Integer>() {
            @Override
            protected void success(Integer bean) {
                if (bean != null) {
                    // Removed from both the group and the flat list so a later collapse or expand
                    // does not bring the row back.
                    group.removeSubItem(date);
                    PersonsActivity.this.expaandAdapter.getData().remove(date);
                    expaandAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            protected void failed(String error) {
                RxToast.normal(error);
            }
        });

    }


    /**
     * View type for person rows; the adapter constructor maps it to person_layout.
     */
    private static final int TYPE_PERSON = 1;

    /**
     * View type for group rows; the adapter constructor maps it to person_item_layout.
     */
    private final int TYPE_LEVEL_0 = 0;

    /**
     * Binds each flat entry by view type: group rows show a name and an optional add icon, person
     * rows show contact fields and swipe actions.
     */
    class expaandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public expaandAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(TYPE_LEVEL_0, R.layout.person_item_layout);
            addItemType(TYPE_PERSON, R.layout.person_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (helper.getItemViewType()) {
                case TYPE_LEVEL_0:
                    ContactBean.DataBean date = (ContactBean.DataBean) item;
                    helper.setText(R.id.name, date.getName());
                    date.getContactList();
                    System.out.println(date.toString());
                    // Only groups whose isEdited is "1" show the add icon; the same flag gates
                    // swiping on their person rows.
                    if (date.getIsEdited().equals("1")) {
                        helper.getView(R.id.icon_add).setVisibility(View.VISIBLE);
                    } else {
                        helper.getView(R.id.icon_add).setVisibility(View.GONE);
                    }
                    helper.getView(R.id.icon_add).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Position is read at click time so it reflects any rows inserted
                            // after binding.
                            int position = helper.getAdapterPosition();
                            Intent intent = new Intent(PersonsActivity.this, AddContactActivity.class);
                            intent.putExtra("processId", id);
                            intent.putExtra("poi", position);
                            intent.putExtra("date", (ContactBean.DataBean) item);
                            intent.putExtra("helper", helper.getLayoutPosition());
                            startActivity(intent);
                        }
                    });
                    break;
                case TYPE_PERSON:
                    ContactBean.DataBean.ContactPerson personDate = (ContactBean.DataBean.ContactPerson) item;
                    // missing fields are shown as empty text
                    helper.setText(R.id.name, personDate.getContactName() == null ? "" : personDate.getContactName());

                    helper.setText(R.id.job, personDate.getContactJob() == null ? "" : personDate.getContactJob());

                    helper.setText(R.id.phone, personDate.getContactPhone() == null ? "" : personDate.getContactPhone());

                    helper.setText(R.id.email, personDate.getContactEmail() == null ? "" : personDate.getContactEmail());
                    // Flat index of the owning group, used both to read its edit flag and as poi
                    // for the update screen.
                    int cp = getParentPosition(item);
                    if (getData().get(cp) != null) {
                        if (((ContactBean.DataBean) getData().get(cp)).getIsEdited().equals("1")) {
                            ((SwipeMenuLayout) helper.getView(R.id.person_swipe)).setSwipeEnable(true);
                        } else {
                            ((SwipeMenuLayout) helper.getView(R.id.person_swipe)).setSwipeEnable(false);
                        }
                    }
                    helper.addOnClickListener(R.id.btnUpdate)
                            .addOnClickListener(R.id.btnDelete);
                    helper.getView(R.id.btnDelete).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The parent position is looked up again at click time rather than
                            // reused from binding, since deletions and insertions shift flat
                            // indexes.
                            int position = PersonsActivity.expaandAdapter.this.getParentPosition(item);
                            DeletePerson(((ContactBean.DataBean.ContactPerson) item).getId() + "", position, helper, (ContactBean.DataBean.ContactPerson) item);
                        }
                    });
                    helper.getView(R.id.btnUpdate).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PersonsActivity.this, UpdatePerActiviry.class);
                            intent.putExtra("processId", id);
                            // cp is the value from the last bind, so a stale index is sent if the
                            // list changed without a rebind.
                            intent.putExtra("poi", cp);
                            intent.putExtra("date", (ContactBean.DataBean.ContactPerson) item);
                            intent.putExtra("helper", helper.getLayoutPosition());
                            startActivity(intent);
                        }
                    });
                    break;
            }
        }

    }

}
