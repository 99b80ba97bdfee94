/*
 * Holds one text item reporting item type 2, the level after HelpResponse's sections (type 0) and
 * entries (type 1), so a multi-type adapter can give it its own layout.
 */
package com.obnedor.nei.com.Moldle;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class ThirdHelpItem implements MultiItemEntity {
    private String content;

    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }

    @Override
    public int getItemType() { return 2; }
}
