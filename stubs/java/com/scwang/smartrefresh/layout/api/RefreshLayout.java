// Stand-in for SmartRefreshLayout 1.0.x (not served by any registry here): only the members this app calls.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    void setEnableRefresh(boolean enable);

    void setEnableLoadmore(boolean enable);

    void finishRefresh();

    void finishRefresh(boolean success);

    void finishLoadmore(boolean success);
}
