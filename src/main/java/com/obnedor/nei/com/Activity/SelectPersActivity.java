/*
 * Shows a contact picker with contacts grouped under headers. It loads the groups from the network
 * and pre-ticks contacts whose ids arrive in the "yuan" extra. The groups appear in an
 * always-expanded list, and tapping a contact flips the select flag on its bean. That flag is the
 * only record of the choice, and the inner ExpandAdapter reads the same beans straight from
 * personList. When the add-person view is clicked, the ticked beans are gathered into maps keyed
 * by process id and by person id and turned into id strings. These are returned to the caller with
 * result code 1008, and the screen finishes.
 */
package com.obnedor.nei.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.jakewharton.rxbinding4.view.RxView;
import com.vondear.rxtools.view.RxToast;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SelectPersActivity extends HoleBaseActivity implements View.OnClickListener {
    @BindView(R.id.arrow_back)
    ImageView arrowBack;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rel)
    RelativeLayout rel;
    @BindView(R.id.top)
    StatusBarHeightView top;
    private View kong;
    /**
     * Contacts sent back in the "list" extra; every add-person click appends each entry of
     * personMap to it.
     */
    private ArrayList<ContactBean.DataBean.ContactPerson> list;
    private List<MultiItemEntity> dataList;
    private final int TYPE_LEVEL_0 = 0;
    private static final int TYPE_PERSON = 1;
    @BindView(R.id.recycle)
    RecyclerView recycle;
    @BindView(R.id.per_recy)
    RecyclerView perRecy;
    @BindView(R.id.expand)
    com.obnedor.nei.com.View.MyExpandListView expand;
    /**
     * Maps a process id, as text, to the last ticked contact with that id, so it holds at most one
     * contact per process id.
     */
    private Map<String, ContactBean.DataBean.ContactPerson> ProcessIdmap;
    /**
     * Maps a person id, as text, to its ticked contact; the same id seen in two groups collapses
     * into one entry.
     */
    private Map<String, ContactBean.DataBean.ContactPerson> personMap;
    private ExpandAdapter expandAdapter;
    @BindView(R.id.add_person)
    TextView addPerson;
    private HashMap<Object, Object> Personmaps;
    private String ids;
    private int id;
    private ArrayList<ContactBean.DataBean.ContactPerson> newList;
    /**
     * The groups shown by ExpandAdapter; it is created in onCreate before any request so that the
     * success callbacks can append to it.
     */
    private List<ContactBean.DataBean> personList;
    private UserBean userBean;
    private int intExtra;
    /**
     * Contacts already chosen by the caller, read from the "yuan" extra; their ids seed idx.
     */
    private ArrayList<ContactBean.DataBean.ContactPerson> SelectList;
    /**
     * Value of the "id" extra; 0 selects the request that sends only the token, and any other
     * value is also sent to the server through getPersList.
     */
    private int inext;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.constuct_activity);
        ButterKnife.bind(this);
        // idx must exist and be filled before a request is started below, because both success
        // callbacks read it to pre-tick contacts.
        idx = new ArrayList<>();
        personList = new ArrayList<>();
        View.inflate(this, R.layout.build_header, null);
        userBean = (UserBean) FileUtils.getObject(this, "User");
        intExtra = getIntent().getIntExtra("id", 0);
        // The caller must pass the "yuan" extra as a serializable list; if it is absent the cast
        // yields null and the loop below throws NullPointerException.
        SelectList = (ArrayList<ContactBean.DataBean.ContactPerson>) getIntent().getSerializableExtra("yuan");
        for (ContactBean.DataBean.ContactPerson s : SelectList) {
            idx.add(s.getId());
        }
        inext = getIntent().getIntExtra("id", 0);
        System.out.println(idx.toString());
        // Example: an "id" extra of 0 calls getPersons, while 7 calls getPerson, which sends 7
        // together with the token.
        if (inext == 0) {
            getPersons();
        } else {
            getPerson();
        }
        ProcessIdmap = new HashMap<>();
        personMap = new HashMap<>();
        Personmaps = new HashMap<>();

        // The adapter is given no child list because it reads personList directly, so notifying it
        // after personList changes is enough to redraw the list.
        expandAdapter = new ExpandAdapter(null, this);
        expand.setEmptyView(kong);
        expand.setAdapter(expandAdapter);
        expandAdapter.notifyDataSetChanged();
        // Returning true consumes group clicks, so the groups expanded after loading cannot be
        // collapsed by tapping their headers.
        expand.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

                return true;
            }

        });
        expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int
                    groupPosition, int childPosition, long l) {

                // Flips the flag on the bean held in personList; getChildView draws the icon from
                // this flag and the add-person handler collects by it.
                personList.get(groupPosition).getContactList().get(childPosition).setSelect(!personList.get(groupPosition).getContactList().get(childPosition).isSelect());

                // Redraw so getChildView updates the select icon from the new flag.
                expandAdapter.notifyDataSetChanged();
                return true;
            }
        });
        perlist = new ArrayList<>();
        list = new ArrayList<>();
        // The back arrow closes the screen without setting a result.
        RxView.clicks(arrowBack).subscribe(new Consumer<kotlin.Unit>() {
                                               @Override
                                               public void accept(kotlin.Unit unit) throws Throwable {
                                                   finish();
                                               }
                                           }
        );
        RxView.clicks(addPerson).subscribe(new Consumer<kotlin.Unit>() {
                                               // Accumulates the comma-separated process ids sent
                                               // as the "ids" extra; it belongs to this listener,
                                               // so it keeps its value from one click to the next.
                                               String idz = "";

                                               @Override
                                               public void accept(kotlin.Unit unit) throws Throwable {
                                                   // First pass: records each ticked contact under its
                                                   // process id, and a later contact with the same
                                                   // process id replaces an earlier one.
                                                   for (int i = 0; i < personList.size(); i++) {
                                                       for (int j = 0; j < personList.get(i).getContactList().size(); j++) {
                                                           if (personList.get(i).getContactList().get(j).isSelect()) {
                                                               ProcessIdmap.put(personList.get(i).getContactList().get(j).getProcessId() + "", personList.get(i).getContactList().get(j));
                                                           }
                                                       }
                                                   }
                                                   // Second pass: records each ticked contact under its
                                                   // person id; personMap later feeds the "list" extra
                                                   // and the check for an empty selection.
                                                   for (ContactBean.DataBean dataBean : personList) {
                                                       for (ContactBean.DataBean.ContactPerson s : dataBean.getContactList()) {
                                                           if (s.isSelect()) {
                                                               ids = ids + s.getProcessId();
                                                               personMap.put(s.getId() + "", s);
                                                           }
                                                       }
                                                   }
                                                   // Joins the process ids: for example, keys "3" and
                                                   // "5" give "3,5," and then "3,5" once the trailing
                                                   // comma is cut. The order follows HashMap iteration,
                                                   // not the order of the list.
                                                   if (ProcessIdmap.size() > 0) {
                                                       Set<Map.Entry<String, ContactBean.DataBean.ContactPerson>> entrySet = ProcessIdmap.entrySet();
                                                       Iterator<Map.Entry<String, ContactBean.DataBean.ContactPerson>> iterator = entrySet.iterator();
                                                       while (iterator.hasNext()) {
                                                           Map.Entry<String, ContactBean.DataBean.ContactPerson> entry = iterator.next();
                                                           idz = idz + entry.getKey() + ",";
                                                           perlist.add(entry.getValue());
                                                       }
                                                       if (idz.endsWith(",")) {
                                                           // This local variable shadows the listener field
                                                           // only inside this block; the trimmed result is
                                                           // written back to the field through this.idz.
                                                           String idz = this.idz.substring(0,
                                                                   this.idz.length() - 1);
                                                           this.idz = idz;
                                                       } else {
                                                           idz = idz;
                                                       }

                                                   }
                                                   System.out.println(idz + "process");
                                                   String id = "";
                                                   // Example: person id keys "12" and "14" become
                                                   // "[12,14]"; with an empty map the value stays "".
                                                   if (personMap.size() > 0) {
                                                       Set<Map.Entry<String, ContactBean.DataBean.ContactPerson>> entrySet = personMap.entrySet();
                                                       Iterator<Map.Entry<String, ContactBean.DataBean.ContactPerson>> iterator = entrySet.iterator();
                                                       while (iterator.hasNext()) {
                                                           Map.Entry<String, ContactBean.DataBean.ContactPerson> entry = iterator.next();
                                                           // Every contact in personMap is appended to list,
                                                           // which is the object put in the "list" extra.
                                                           list.add(entry.getValue());
                                                           id = id + entry.getKey() + ",";
                                                       }
                                                       if (id.endsWith(",")) {
                                                           id = "[" + id.substring(0, id.length() - 1) + "]";
                                                       } else {
                                                           id = "[" + id + "]";
                                                       }

                                                   }
                                                   // Flattens the contacts of all groups so that each
                                                   // process id can be matched against every contact.
                                                   List<ContactBean.DataBean.ContactPerson> per = new ArrayList<ContactBean.DataBean.ContactPerson>();
                                                   Set<Map.Entry<String, ContactBean.DataBean.ContactPerson>> entrySet = ProcessIdmap.entrySet();
                                                   for (ContactBean.DataBean datax : personList) {
                                                       per.addAll(datax.getContactList());
                                                   }

                                                   // person ids grouped by process id: "," inside a group, ";" between groups
                                                   String idz = "";
                                                   // Example: if contacts 12 and 14 are ticked under
                                                   // process 3 and contact 20 under process 5, the
                                                   // result is "12,14;20", or "20;12,14" depending on
                                                   // map iteration order. Every ticked contact of a
                                                   // process is listed, not only the one kept in
                                                   // ProcessIdmap.
                                                   for (Map.Entry<String, ContactBean.DataBean.ContactPerson> entry : entrySet) {
                                                       System.out.println(entry.getKey() + "entry.getKey().");
                                                       String x = "";
                                                       for (ContactBean.DataBean.ContactPerson datas : per) {
                                                           if (datas.isSelect()) {
                                                               if (entry.getKey().equals(datas.getProcessId() + "")) {
                                                                   if (x.equals("")) {
                                                                       x = datas.getId() + "";
                                                                   } else {
                                                                       x = x + "," + datas.getId();
                                                                   }
                                                               }
                                                           }
                                                       }

                                                       if (idz.equals("")) {
                                                           idz = x;
                                                       } else {
                                                           idz = idz + ";" + x;
                                                       }
                                                   }

                                                   // The check runs only after the strings are built;
                                                   // with nothing ticked a toast is shown and the
                                                   // screen stays open with no result set.
                                                   if (personMap.size() == 0) {
                                                       RxToast.normal("至少选择一位联系人");
                                                       return;
                                                   }
                                                   // The intent only carries the result data; setResult
                                                   // with code 1008 and finish return it to the
                                                   // activity that started this one.
                                                   Intent intent = new Intent(SelectPersActivity.this, InsHolActivity.class);
                                                   intent.putExtra("list", list);
                                                   // "ids" receives the listener field holding the
                                                   // process ids, while "idy" receives the local string
                                                   // of grouped person ids.
                                                   intent.putExtra("ids", this.idz);
                                                   intent.putExtra("idy", idz);
                                                   SelectPersActivity.this.setResult(1008, intent);
                                                   SelectPersActivity.this.finish();
                                               }
                                           }
        );

    }

    private ArrayList<Integer> idx;
    private ArrayList<ContactBean.DataBean.ContactPerson> perlist;

    /**
     * Loads every contact group for the user's token. On success it ticks contacts whose ids are
     * in idx, appends the groups to personList, redraws the list and expands each group. The
     * request is subscribed on the IO scheduler and its results are observed on the main thread.
     */
    void getPersons() {
        NetBaseUtil.getInstance().getPerList(userBean.getToken()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<ContactBean>() {
            @Override
            protected void success(ContactBean contactBean) {
                if (contactBean != null) {
                    for (int i = 0; i < contactBean.getData().size(); i++) {
                        if (contactBean.getData().get(i).getContactList().size() > 0) {
                            for (ContactBean.DataBean.ContactPerson contactPerson : contactBean.getData().get(i).getContactList()) {
                                // Compares each contact with every preselected id, so the cost is
                                // the number of contacts times the size of idx; a duplicate id in
                                // idx only sets the flag again.
                                if (idx.size() > 0) {
                                    for (Integer id : idx) {
                                        if (contactPerson.getId() == id) {
                                            contactPerson.setSelect(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                personList.addAll(contactBean.getData());
                expandAdapter.notifyDataSetChanged();
                // Each group is expanded once loaded, and because group clicks are consumed they
                // stay open.
                for (int i = 0; i < personList.size(); i++) {
                    expand.expandGroup(i);
                }
            }

            @Override
            protected void failed(String msg) {
                // failed receives a message from MyObserver and shows it as a toast unchanged.
                RxToast.normal(msg);
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Any error is reported with one fixed network-failure toast, and personList is
                // left as it was.
                RxToast.normal("加载失败，请检查网络");
            }
        });
    }

    /**
     * Same flow as getPersons, but the request also carries inext, the non-zero "id" extra.
     */
    void getPerson() {
        NetBaseUtil.getInstance().getPersList(userBean.getToken(), inext).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new MyObserver<ContactBean>() {
            @Override
            protected void success(ContactBean contactBean) {
                if (contactBean != null) {
                    for (int i = 0; i < contactBean.getData().size(); i++) {
                        if (contactBean.getData().get(i).getContactList().size() > 0) {
                            for (ContactBean.DataBean.ContactPerson contactPerson : contactBean.getData().get(i).getContactList()) {
                                if (idx.size() > 0) {
                                    for (Integer id : idx) {
                                        if (contactPerson.getId() == id) {
                                            contactPerson.setSelect(true);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                personList.addAll(contactBean.getData());
                expandAdapter.notifyDataSetChanged();
                for (int i = 0; i < personList.size(); i++) {
                    expand.expandGroup(i);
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
                RxToast.normal("加载失败，请检查网络");
            }
        });
    }

    /**
     * This method does nothing; the clicks on this screen are handled by the RxView subscriptions
     * set up in onCreate.
     */
    @Override
    public void onClick(View view) {
    }

    /**
     * Multi-type RecyclerView adapter: items of type TYPE_LEVEL_0 are cast to DataBean and drawn
     * as group headers, and TYPE_PERSON items are cast to ContactPerson and drawn as contact rows.
     */
    class expaandAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public expaandAdapter(List<MultiItemEntity> data) {
            super(data);
            //指定item类型对应的布局
            addItemType(TYPE_LEVEL_0, R.layout.person_item_layout);
            addItemType(TYPE_PERSON, R.layout.persons_layout);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {

            // The item's view type decides which cast applies; an item reporting the wrong type
            // would make the cast throw ClassCastException.
            switch (helper.getItemViewType()) {
                case TYPE_LEVEL_0:
                    final ContactBean.DataBean person = (ContactBean.DataBean) item;
                    helper.setText(R.id.name, person.getName());
                    person.getContactList();
                    System.out.println(person.toString());
                    // Headers drawn by this adapter hide the add icon of the shared header layout.
                    helper.getView(R.id.icon_add).setVisibility(View.GONE);
                    break;
                case TYPE_PERSON:
                    final ContactBean.DataBean.ContactPerson per = (ContactBean.DataBean.ContactPerson) item;
                    // Null fields are shown as empty text so that a recycled row never keeps an
                    // old value.
                    helper.setText(R.id.name, per.getContactName() == null ? "" : per.getContactName());
                    helper.setText(R.id.job, per.getContactJob() == null ? "" : per.getContactJob());
                    helper.setText(R.id.phone, per.getContactPhone() == null ? "" : per.getContactPhone());
                    helper.setText(R.id.email, per.getContactEmail() == null ? "" : per.getContactEmail());
                    helper.getView(R.id.select_icon).setSelected(per.isSelect());
                    // Tapping the row toggles the bean's flag and updates only this row's icon,
                    // without notifying the adapter.
                    helper.getView(R.id.layout_contair).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ((ContactBean.DataBean.ContactPerson) item).setSelect(!((ContactBean.DataBean.ContactPerson) item).isSelect());
                            helper.getView(R.id.select_icon).setSelected(((ContactBean.DataBean.ContactPerson) item).isSelect());
                        }
                    });
                    break;
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
     * Expandable adapter in which each DataBean in personList is a group and its contact list
     * holds the children. Counts, items and views all come from personList on every call, not from
     * the childlist passed to the constructor.
     */
    public class ExpandAdapter extends BaseExpandableListAdapter {
        private Context context;
        private List<List<ContactBean.DataBean.ContactPerson>> childlist;//保存数据的集合
        private List<ContactBean.DataBean> list;


        /**
         * @param childlist（孩子数据）
         * @param context
         */
        public ExpandAdapter(List<List<ContactBean.DataBean.ContactPerson>> childlist,
                             Context context) {
            this.context = context;
            this.childlist = childlist;

        }

        /**
         * 获取组的个数
         */
        @Override
        public int getGroupCount() {
            // The group count follows personList, which stays empty until a request succeeds.
            return personList.size();
        }

        /**
         * 获取指定组中的子元素个数
         */
        @Override
        public int getChildrenCount(int groupPosition) {
            // An empty contact list yields a group with no children.
            return personList.get(groupPosition).getContactList().size() == 0 ? 0 : personList.get(groupPosition).getContactList().size();
        }

        /**
         * 获取指定的组对象
         */
        @Override
        public Object getGroup(int groupPosition) {
            return personList.get(groupPosition);
        }

        /**
         * * 获取指定组中的指定子元素数据。
         */
        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return personList.get(groupPosition).getContactList().get(childPosition);
        }

        /**
         * 获取指定组中的子元素ID
         */
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        /**
         * 获取组的id
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        /**
         * 是否具有稳定的id
         */
        @Override
        public boolean hasStableIds() {
            return true;
        }

        /**
         * 获取显示指定组的视图对象
         *
         * @param groupPosition 组位置
         * @param isExpanded    该组是展开状态还是伸缩状态
         * @param convertView   重用已有的视图对象
         * @param parent        返回的视图对象始终依附于的视图组
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                                 ViewGroup parent) {

            View view;
            GroupHolder groupHolder;
            // Reuses convertView and its GroupHolder when one is given; a new header and holder
            // are inflated only when there is no view to reuse.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.person_item_layout, null);
                groupHolder = new GroupHolder();
                groupHolder.name = view.findViewById(R.id.name);
                view.setTag(groupHolder);
            } else {
                view = convertView;
                groupHolder = (GroupHolder) view.getTag();
            }
            // Empty or null names are shown as empty text, so a reused view never shows another
            // group's name.
            if (TextUtils.isEmpty(personList.get(groupPosition).getName())) {
                groupHolder.name.setText("");
            } else {
                groupHolder.name.setText(personList.get(groupPosition).getName());
            }
            return view;
        }

        /**
         * 获取显示指定组中的指定子元素数据视图
         */
        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                 View convertView, ViewGroup parent) {
            View view;
            ChildHolder childHolder;
            // Rows follow the same holder pattern; the holder also keeps the row container and the
            // select icon.
            if (convertView == null) {
                view = LayoutInflater.from(context).inflate(R.layout.persons_layout, null, false);
                childHolder = new ChildHolder();
                childHolder.name = view.findViewById(R.id.name);
                childHolder.job = view.findViewById(R.id.job);
                childHolder.phone = view.findViewById(R.id.phone);
                childHolder.email = view.findViewById(R.id.email);
                childHolder.icon = view.findViewById(R.id.select_icon);
                childHolder.childlayout = view.findViewById(R.id.layout_contair);
                view.setTag(childHolder);

            } else {
                view = convertView;
                childHolder = (ChildHolder) view.getTag();
            }
            if (TextUtils.isEmpty(personList.get(groupPosition).getContactList().get(childPosition).getContactName())) {
                childHolder.name.setText("");
            } else {
                childHolder.name.setText(personList.get(groupPosition).getContactList().get(childPosition).getContactName());
            }

            if (TextUtils.isEmpty(personList.get(groupPosition).getContactList().get(childPosition).getContactJob())) {
                childHolder.job.setText("");
            } else {
                childHolder.job.setText(personList.get(groupPosition).getContactList().get(childPosition).getContactJob());
            }

            if (TextUtils.isEmpty(personList.get(groupPosition).getContactList().get(childPosition).getContactPhone())) {
                childHolder.phone.setText("");
            } else {
                childHolder.phone.setText(personList.get(groupPosition).getContactList().get(childPosition).getContactPhone());
            }
            if (TextUtils.isEmpty(personList.get(groupPosition).getContactList().get(childPosition).getContactEmail())) {
                childHolder.email.setText("");
            } else {
                childHolder.email.setText(personList.get(groupPosition).getContactList().get(childPosition).getContactEmail());
            }
            // The icon's selected state mirrors the bean flag that onChildClick toggles.
            if (personList.get(groupPosition).getContactList().get(childPosition).isSelect()) {
                childHolder.icon.setSelected(true);
            } else {
                childHolder.icon.setSelected(false);
            }
            return view;
        }

        /**
         * 如果想让子选项能否被选中，需要重写isChildSelectable(int groupPosition, int childPosition)，因为其默认是不可选的
         */
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // The child-click listener set in onCreate depends on this returning true.
            return true;
        }

        /**
         * Views of a group header, cached in the view's tag.
         */
        class GroupHolder {
            TextView name;
            ImageView arrow;
        }

        /**
         * Views of a contact row, cached in the view's tag so that reused rows skip findViewById.
         */
        class ChildHolder {
            TextView name;
            TextView phone;
            TextView job;
            TextView email;
            ImageView icon;
            LinearLayout childlayout;
        }


    }
}
