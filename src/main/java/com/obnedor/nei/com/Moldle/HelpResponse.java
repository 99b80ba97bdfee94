/*
 * Models help content as a three-level expandable tree. Each DataBean is a level-0 section of type
 * 0 with a name. Each HelpContentListBean is a level-1 entry of type 1 with a title and content,
 * and its own sub-items are ThirdHelpItem rows of type 2. The distinct types let a multi-type
 * adapter choose one layout per level.
 */
package com.obnedor.nei.com.Moldle;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

public class HelpResponse {
    private int code;
    private List<DataBean> data;

    public int getCode() { return code; }
    public List<DataBean> getData() { return data; }

    public static class DataBean extends AbstractExpandableItem<DataBean.HelpContentListBean> implements MultiItemEntity {
        private String name;
        /**
         * Starts empty, so getHelpContentList is non-null unless the field is replaced. It is
         * separate from the parent's sub-item list.
         */
        private List<HelpContentListBean> helpContentList = new ArrayList<>();

        public String getName() { return name; }
        public List<HelpContentListBean> getHelpContentList() { return helpContentList; }

        @Override
        public int getItemType() { return 0; }

        @Override
        public int getLevel() { return 0; }

        public static class HelpContentListBean extends AbstractExpandableItem<ThirdHelpItem> implements MultiItemEntity {
            private String title;
            private String content;

            public String getTitle() { return title; }
            public String getContent() { return content; }

            @Override
            public int getItemType() { return 1; }

            @Override
            public int getLevel() { return 1; }
        }
    }
}
