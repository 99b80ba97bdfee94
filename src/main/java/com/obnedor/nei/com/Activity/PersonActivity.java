/*
 * Shows the contact groups of one record in an expandable list, with each group opening onto its
 * contacts, loaded from the server using the saved user's token and the "id" Intent extra.
 * onCreate binds the views, hands dataList to an ExpandAdapter and calls getPerson, whose success
 * handler appends the fetched groups to that same list and expands every group. Because the
 * adapter reads dataList itself, the screen updates by changing the list and then calling
 * notifyDataSetChanged. EventBus events of type 4 and 5 clear and reload the list. Row buttons
 * open add or edit screens, or delete a contact through DeletePerson and redraw its group.
 */
package com.obnedor.nei.com.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obnedor.nei.com.Adapter.OnItemAddListener;
import com.obnedor.nei.com.Base.HoleBaseActivity;
import com.obnedor.nei.com.CallBack.MessageEvent;
import com.obnedor.nei.com.Moldle.ContactBean;
import com.obnedor.nei.com.Moldle.UserBean;
import com.obnedor.nei.com.NetUtils.MyObserver;
import com.obnedor.nei.com.NetUtils.NetBaseUtil;
import com.obnedor.nei.com.R;
import com.obnedor.nei.com.Utils.FileUtils;
import com.obnedor.nei.com.View.MyExpandListView;
import com.obnedor.nei.com.View.StatusBarHeightView;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.vondear.rxtools.view.RxToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonActivity extends HoleBaseActivity implements View.OnClickListener {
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
    @BindView(R.id.per_recy)
    RecyclerView perRecy;
    @BindView(R.id.expand)
    MyExpandListView expand;
    private final int TYPE_LEVEL_0 = 0;
    private static final int TYPE_PERSON = 1;
    /**
     * Record id from the "id" extra, 0 when the extra is absent. It is sent as a string to
     * getPerson and passed on as "processId" to the add and edit screens.
     */
    private int id;
    /**
     * Read from storage under the key "User" in onCreate. Each request here takes its token, so a
     * user must have been saved before this screen opens.
     */
    private UserBean userBean;
    /**
     * ExpandAdapter holds this same list object, so adding to or clearing it changes what the
     * adapter reports. Each change needs notifyDataSetChanged to reach the screen.
     */
    private List<ContactBean.DataBean> dataList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.person_activity);
        ButterKnife.bind(this);
        View view = View.inflate(this, R.layout.build_header, null);
        dataList = new ArrayList<>();
        userBean = (UserBean) FileUtils.getObject(this,
                "User");
        id = getIntent().getIntExtra("id", 0);
        ImageView add = (ImageView) view.findViewById(R.id.add);
        // The adapter is assigned before getPerson runs, since the success callback calls
        // adapter.notifyDataSetChanged on this field.
        adapter = new ExpandAdapter(dataList,this);
        expand.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        getPerson();
        // Registered here and unregistered in onDestroy, so reload events are handled only while
        // the activity exists.
        EventBus.getDefault().register(this);
        // Returning true marks child clicks as handled. Actions on a contact come from the delete
        // and update buttons inside its row instead.
        expand.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                return true;
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent msgEvent) {
        // Type 4 reloads only when the message is non-empty and getS is non-null. Type 5 always
        // reloads, and any other type is ignored.
        switch (msgEvent.getType()) {
            case 4:
                if (TextUtils.isEmpty(msgEvent.getMessage())) {

                } else {
                    if (msgEvent.getS() != null) {
                        // Clearing first matters because getPerson appends: without it, a reload
                        // of 3 groups would leave 6. The list stays empty until the response
                        // arrives.
                        dataList.clear();
                        getPerson();
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case 5:
                dataList.clear();
                adapter.notifyDataSetChanged();
                getPerson();
                adapter.notifyDataSetChanged();
                break;
        }
    }

    /**
     * The request runs on an io thread and its result is delivered on the main thread, where
     * dataList and the views may be touched. success appends the groups rather than replacing
     * them, so callers that reload clear dataList first.
     */
    void getPerson() {
        NetBaseUtil.getInstance().getPerson(userBean.getToken(), id + "")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<ContactBean>() {
                    @Override
                    protected void success(ContactBean contactBean) {
                        if (contactBean.getData() != null) {
                            dataList.addAll(contactBean.getData());
                            adapter.notifyDataSetChanged();
                            // Expands each group in turn, e.g. 3 groups gives expandGroup(0), (1)
                            // and (2), so every contact is visible without tapping a header.
                            if (adapter != null && adapter.getGroupCount() != 0) {
                                for (int i = 0; i < adapter.getGroupCount(); i++) {
                                    expand.expandGroup(i);
                                }
                            }
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        // On a failed response the message is only shown as a toast, and dataList
                        // keeps whatever it held.
                        RxToast.normal(message);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Binds each ContactPerson's contact name into the R.id.name view of the item layout passed to
     * the constructor.
     */
    class PersonBodyAdapter extends BaseQuickAdapter<ContactBean.DataBean.ContactPerson,
            BaseViewHolder> {

        public PersonBodyAdapter(int layoutResId, @Nullable List<ContactBean.DataBean.ContactPerson> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ContactBean.DataBean.ContactPerson item) {
            helper.setText(R.id.name,item.getContactName());
        }
    }

    /**
     * Created in onCreate and reached from the network callbacks and the EventBus handler.
     */
    private ExpandAdapter adapter;

    /**
     * Groups are the DataBean entries of list, and children are each entry's getContactList. In
     * this activity, list is dataList itself.
     */
    class ExpandAdapter extends BaseExpandableListAdapter {
        private List<ContactBean.DataBean> list;
        private Context context;

        public ExpandAdapter(List<ContactBean.DataBean> list, Context context) {
            this.list = list;
            this.context = context;
        }

        @Override
        public int getGroupCount() {
            return list.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
          // Both branches of the conditional give the list size, so 0 contacts gives 0 and 4 gives
          // 4.
          return list.get(groupPosition).getContactList().size()==0?0:list.get(groupPosition).getContactList().size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return list.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return list.get(groupPosition).getContactList().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            return list.get(groupPosition).getId();
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return list.get(groupPosition).getContactList().get(childPosition).getId();
        }
        //强制刷新
        public void refresh(ExpandableListView listView, int groupPosition) {
            handler.sendMessage(new Message());
            listView.collapseGroup(groupPosition);
            listView.expandGroup(groupPosition);
        }

        /**
         * A Handler built with no Looper uses the creating thread's Looper. The adapter is built
         * in onCreate, so handleMessage runs on the main thread.
         */
        private Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                notifyDataSetChanged();
                super.handleMessage(msg);
            }
        };
        /**
         * With false, the list does not treat the ids from getGroupId and getChildId as stable
         * across data changes.
         */
        @Override
        public boolean hasStableIds() {
            return false;
        }
        //添加监听
        private OnItemAddListener mOnItemClickListener;

        public void setOnItemClickListener(OnItemAddListener listener) {
            this.mOnItemClickListener =listener;
        }

        @Override
        public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            final GroupHolder holder;
            // Inflates a header row once and keeps its views in a GroupHolder tag. A recycled
            // convertView reuses the holder instead of searching for the views again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.person_item_layout, null);
                holder = new GroupHolder();
                holder.addicon = (ImageView) convertView.findViewById(R.id.icon_add);
                holder.name = (TextView) convertView.findViewById(R.id.name);

                convertView.setTag(holder);
            } else {
                holder = (GroupHolder) convertView.getTag();
            }

               // The add icon shows only when isEdited equals "1"; a null, empty or other value
               // hides it.
               if ("1".equals(list.get(groupPosition).getIsEdited())){
                   holder.addicon.setVisibility(View.VISIBLE);
               }else {
                   holder.addicon.setVisibility(View.GONE);
               }

            if (TextUtils.isEmpty(list.get(groupPosition).getName())){
                holder.name.setText("");
            }else {
                holder.name.setText(list.get(groupPosition).getName());
            }

            // Listeners are set on every bind because a recycled row may have shown another group.
            // groupPosition is final and captured here.
            holder.addicon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonActivity.this, AddContactActivity.class);
                    intent.putExtra("processId",id);
                    intent.putExtra("poi",groupPosition);
                    // The whole DataBean goes into the Intent as "date", with its index as "poi"
                    // and the record id as "processId".
                    intent.putExtra("date", dataList.get(groupPosition));
                    startActivity(intent);
                }
            });

            holder.name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        // The listener receives the add icon view, not the clicked name, together
                        // with the group index.
                        mOnItemClickListener.onItemClick(holder.addicon, groupPosition);
                    }
                }
            });
            return convertView;
        }

        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            final ChildHolder holder;
            if (convertView == null) {

                convertView = LayoutInflater.from(context).inflate(R.layout
                        .person_layout, null);
                holder = new ChildHolder();
                holder.name = convertView.findViewById(R.id.name);
                holder.job = convertView.findViewById(R.id.job);
                holder.phone = convertView.findViewById(R.id.phone);
                holder.email = convertView.findViewById(R.id.email);
                holder.delete = convertView.findViewById(R.id.btnDelete);
                holder.update = convertView.findViewById(R.id.btnUpdate);
                holder.swipeMenuLayout = convertView.findViewById(R.id.person_swipe);
                convertView.setTag(holder);
            } else {
                holder = (ChildHolder) convertView.getTag();
            }
            // Swiping to reveal delete and update is allowed only for groups whose isEdited is
            // "1"; empty, null and other values disable it.
            if (!TextUtils.isEmpty(list.get(groupPosition).getIsEdited())) {
                if (list.get(groupPosition).getIsEdited().equals("1")) {
                    holder.swipeMenuLayout.setSwipeEnable(true);
                } else {
                    holder.swipeMenuLayout.setSwipeEnable(false);
                }
            } else
                holder.swipeMenuLayout.setSwipeEnable(false);
            // Empty values are set to "" explicitly so a recycled row does not keep text from the
            // contact it showed before.
            if (TextUtils.isEmpty(list.get(groupPosition).getContactList().get(childPosition)
                    .getContactName())) {
                holder.name.setText("");
            } else
                holder.name.setText(list.get(groupPosition).getContactList().get(childPosition).getContactName());
            if (TextUtils.isEmpty(list.get(groupPosition).getContactList().get(childPosition)
                    .getContactPhone())) {
                holder.phone.setText("");
            } else
                holder.phone.setText(list.get(groupPosition).getContactList().get(childPosition)
                        .getContactPhone());
            if (TextUtils.isEmpty(list.get(groupPosition).getContactList().get(childPosition).getContactJob())) {
                holder.job.setText("");
            } else
                holder.job.setText(list.get(groupPosition).getContactList().get(childPosition).getContactJob());
            System.out.println(list.get(groupPosition).getContactList().get(childPosition).getContactJob());

            if (TextUtils.isEmpty(list.get(groupPosition).getContactList().get(childPosition).getContactEmail())) {
                holder.email.setText("");
            } else
                holder.email.setText(list.get(groupPosition).getContactList().get(childPosition).getContactEmail());

            System.out.println(list.get(groupPosition).getContactList().get(childPosition).getContactEmail());
            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click passes the contact's id as a string, together with the group and
                    // child positions captured at bind time.
                    DeletePerson(list.get(groupPosition).getContactList().get(childPosition).getId()+""
                    ,groupPosition,childPosition);
                }
            });
            holder.update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(PersonActivity.this, UpdatePerActiviry.class);
                    intent.putExtra("processId",id);
                    intent.putExtra("poi",groupPosition);
                    // The edit screen gets the single ContactPerson as "date", plus the group
                    // index and the record id.
                    intent.putExtra("date",
                            dataList.get(groupPosition).getContactList().get(childPosition));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning false makes contact rows non-selectable.
            return false;
        }

        //父布局
        class GroupHolder {
            TextView name;
            ImageView addicon;
        }

        //子布局
        class ChildHolder {
            SwipeMenuLayout swipeMenuLayout;
            TextView name;
            TextView job;
            TextView phone;
            TextView email;
            Button delete;
            Button update;

        }
    }

    /**
     * Deletes on the server, then removes the entry from dataList without reloading; the contact
     * at group and child is kept at click time and removed from that group on success.
     */
    void DeletePerson(String id,Integer group,Integer child){
        // Looking the object up now lets success use remove(Object) on that contact, not on
        // whatever sits at child when the response arrives.
        final ContactBean.DataBean.ContactPerson item = dataList.get(group).getContactList().get(child);
        NetBaseUtil. getInstance().DeletePerson(userBean.getToken(),id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Integer>() {
                    @Override
                    protected void success(Integer s) {
                        // A null result leaves dataList untouched; only a non-null Integer counts
                        // as a completed delete.
                        if (s!=null){
                            dataList.get(group).getContactList().remove(item);
                            adapter.notifyDataSetChanged();
                            // Collapsing and re-expanding the group makes the list lay out its
                            // shortened child rows again.
                            expand.collapseGroup(group);
                            expand.expandGroup(group);
                        }
                    }

                    @Override
                    protected void failed(String message) {
                      RxToast.normal(message);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
    }

    /**
     * Sends the same request as DeletePerson, then on a non-null result removes the contact at
     * index child. intValue() selects List.remove(int); passing the Integer would call
     * remove(Object) and look for an element equal to it instead. Example: child 2 removes the
     * third contact.
     */
    void updatePerson(String id,Integer group,Integer child){
        NetBaseUtil. getInstance().DeletePerson(userBean.getToken(),id)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<Integer>() {
                    @Override
                    protected void success(Integer s) {
                        if (s!=null){
                            dataList.get(group).getContactList().remove(child.intValue());
                            adapter.notifyDataSetChanged();
                            expand.collapseGroup(group);
                            expand.expandGroup(group);
                        }
                    }

                    @Override
                    protected void failed(String message) {
                        RxToast.normal(message);

                    }

                    @Override
                    public void onCompleted() {
                    }

                    // Unlike DeletePerson, errors here are not passed on to MyObserver.onError.
                    @Override
                    public void onError(Throwable e) {
                    }
                });
    }
}
