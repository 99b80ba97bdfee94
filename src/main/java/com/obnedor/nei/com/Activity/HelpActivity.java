/*
 * Shows a help screen as a three-level expandable list: categories fetched from the server, the
 * titled entries under each, and one content row under each entry. onCreate loads the saved user,
 * starts the request with that user's token, and attaches HelpAdapter to the shared data list. The
 * request's success callback builds the item tree, adds only the top-level categories to data and
 * notifies the adapter. The adapter picks a layout for each item type and expands or collapses a
 * row when it is tapped, while the back arrow closes the screen.
 */
package com.obnedor.nei.com.Activity;

import android.accounts.NetworkErrorException;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.obnedor.nei.com.Moldle.HelpResponse;
import com.obnedor.nei.com.Moldle.ThirdHelpItem;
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
import java.util.List;

import kotlin.Unit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 描述：帮助
 */
public class HelpActivity extends HoleBaseActivity {
    /**
     * View fields are filled by ButterKnife.bind in onCreate and cleared again by the binding's
     * unbind, so they are null outside that span.
     */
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
    @BindView(R.id.recycle)
    RecyclerView recycle;
    private HelpAdapter helpAdapter;
    /**
     * Never read or assigned anywhere in this class.
     */
    private ArrayList<HelpResponse.DataBean> list;
    private UserBean userBean;
    /**
     * The adapter is built over this same list instance, so adding categories here and calling
     * notifyDataSetChanged is how rows appear; child rows are not stored here but inserted by the
     * adapter when a category expands.
     */
    private ArrayList<MultiItemEntity> data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_layout);
        ButterKnife.bind(this);
        // The stored user object is read under the key "User"; GetHelp uses its token.
        userBean = (UserBean) FileUtils.getObject(HelpActivity.this, "User");
        data = new ArrayList<>();
        // The request runs before the adapter exists, but its results are delivered on the main
        // thread, which is busy with onCreate, so helpAdapter is assigned before success runs.
        GetHelp();
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recycle.setLayoutManager(manager);
       DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recyclerview));
        recycle.addItemDecoration(dividerItemDecoration);
        helpAdapter = new HelpAdapter(data);
        recycle.setAdapter(helpAdapter);
        // The list is still empty here; rows only appear once the help request succeeds.
        helpAdapter.notifyDataSetChanged();
        RxView.clicks(arrowBack).subscribe(new Consumer<Unit>() {
            @Override
            public void accept(Unit unit) throws Throwable {
                finish();
            }
        });
    }

    void GetHelp() {
        // Network work runs on the io scheduler and the callbacks on the main thread, so success
        // may touch the adapter and views directly.
        NetBaseUtil.getInstance().getHelp(userBean.getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new MyObserver<HelpResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A NetworkErrorException shows a network-error toast; any other error
                        // shows a generic server-problem toast.
                        if (e instanceof NetworkErrorException) {
                            RxToast.normal("网络异常");
                        } else {
                            RxToast.normal("服务器抽风~");
                        }

                    }

                    @Override
                    protected void success(HelpResponse helpResponse) {
                        if (null != helpResponse) {
                            // Only a response code of 0 fills the list; any other code adds
                            // nothing.
                            if (helpResponse.getCode() == 0) {
                                for (int i = 0; i < helpResponse.getData().size(); i++) {
                                    HelpResponse.DataBean.HelpContentListBean content;
                                    ThirdHelpItem thirdHelp;
                                    HelpResponse.DataBean dataBean = helpResponse.getData().get(i);
                                    // Each entry becomes a sub-item of its category and gets its
                                    // own content leaf, so a category with 2 entries yields 1 top
                                    // row, 2 level-1 rows and 2 leaf rows.
                                    for (int j = 0; j < dataBean.getHelpContentList().size(); j++) {
                                        dataBean.addSubItem(dataBean.getHelpContentList().get(j));
                                        content = dataBean.getHelpContentList().get(j);
                                        // Runs exactly once, so each entry gets a single
                                        // ThirdHelpItem that carries the entry's content text.
                                        for (int k = 0; k < 1; k++) {
                                            thirdHelp = new ThirdHelpItem();
                                            thirdHelp.setContent(content.getContent());
                                            content.addSubItem(thirdHelp);
                                        }
                                    }
                                    // Only the category itself goes into data; its entries and
                                    // leaves stay attached as sub-items until expand inserts them.
                                    data.add(dataBean);
                                    helpAdapter.notifyDataSetChanged();
                                }
                            }
                            helpAdapter.notifyDataSetChanged();
                        }
                    }


                    @Override
                    protected void failed(String message) {
                        // Shows the message handed to failed as a toast.
                        RxToast.normal(message);
                    }
                });
    }

    /**
     * Adds space pixels above every row except the one at position 0, for example with space 10
     * row 0 gets no gap and rows 1 onward get 10 on top.
     */
    public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            if (parent.getChildPosition(view) != 0) {
                outRect.top = space;
            }
        }
    }

    /**
     * View-type values registered with addItemType and matched in convert; an item whose type is
     * none of these gets no data bound.
     */
    private final int TYPE_LEVEL_0 = 0;
    private final int TYPE_LEVEL_1 = 1;
    private final int TYPE_PERSON = 2;

    class HelpAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

        public HelpAdapter(List<MultiItemEntity> data) {
            super(data);
            // Maps each view type to its row layout: category, entry, and content text.
            addItemType(TYPE_LEVEL_0, R.layout.item_help_lv0);
            addItemType(TYPE_LEVEL_1, R.layout.item_help_lv1);
            addItemType(TYPE_PERSON, R.layout.item_text_view);
        }

        @Override
        protected void convert(BaseViewHolder holder, MultiItemEntity item) {
            switch (holder.getItemViewType()) {
                case TYPE_LEVEL_0:
                    HelpResponse.DataBean lv0 = (HelpResponse.DataBean) item;
                    holder.setText(R.id.title, lv0.getName());
                    ImageView arr = holder.getView(R.id.arr);
                    TextView itemTitle = holder.getView(R.id.title);
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The position is read when the click happens, not at bind time,
                            // because expanding or collapsing rows above shifts it.
                            int pos = holder.getAdapterPosition();
                            if (lv0.isExpanded()) {
                                collapse(pos);
                            } else {
                                expand(pos);
                            }
                        }
                    });
                    // The colour and arrow are set on every bind, so a recycled holder does not
                    // keep another category's expanded look.
                    if (lv0.isExpanded()) {
                        itemTitle.setTextColor(getResources().getColor(R.color.common_status));
                        arr.setImageResource(R.drawable.icon_down_img);

                    } else {
                        arr.setImageResource(R.drawable.icon_arright);
                        itemTitle.setTextColor(Color.parseColor("#171717"));

                    }
                    break;
                case TYPE_LEVEL_1:
                    HelpResponse.DataBean.HelpContentListBean lv1 = (HelpResponse.DataBean.HelpContentListBean) item;
                    holder.setText(R.id.title, lv1.getTitle());
                    ImageView arr1 = holder.getView(R.id.arr);

                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int pos = holder.getAdapterPosition();
                            if (lv1.isExpanded()) {
                                collapse(pos);
                                // The arrow changes right away on click and is set again from
                                // isExpanded on the next bind.
                                arr1.setImageResource(R.drawable.icon_arright);
                            } else {
                                expand(pos);
                                arr1.setImageResource(R.drawable.icon_down_img);
                            }
                        }
                    });
                    if (lv1.isExpanded()) {
                        arr1.setImageResource(R.drawable.icon_down_img);
                    } else {
                        arr1.setImageResource(R.drawable.icon_arright);
                    }


                    break;
                case TYPE_PERSON:
                    // Leaf rows only show the content text and have no click handling.
                    ThirdHelpItem lv2 = (ThirdHelpItem) item;
                    holder.setText(R.id.title, lv2.getContent());
                    break;
            }
        }


    }


}
