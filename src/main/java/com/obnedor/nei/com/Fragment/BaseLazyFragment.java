package com.obnedor.nei.com.Fragment;

import android.support.v4.app.Fragment;

/**
 * Tells a fragment when the user starts or stops seeing it (in a ViewPager, in a tab, or shown
 * plainly) and calls lazyLoad the first time its current view is seen.
 */
public abstract class BaseLazyFragment extends Fragment {

    private boolean isLoaded;
    private boolean isVisibleToUser;

    protected abstract void lazyLoad();

    public void onVisibilityChangedToUser(boolean isVisibleToUser) {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) dispatchVisible(isVisibleToUser && !isHidden());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (isResumed()) dispatchVisible(!hidden && getUserVisibleHint());
    }

    @Override
    public void onResume() {
        super.onResume();
        dispatchVisible(getUserVisibleHint() && !isHidden());
    }

    @Override
    public void onPause() {
        super.onPause();
        dispatchVisible(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isLoaded = false;
    }

    private void dispatchVisible(boolean visible) {
        if (visible == isVisibleToUser) return;
        isVisibleToUser = visible;
        if (visible && !isLoaded) {
            isLoaded = true;
            lazyLoad();
        }
        onVisibilityChangedToUser(visible);
    }
}
