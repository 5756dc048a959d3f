package com.dranoren.yunticketing.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment built from getLayout: setUpView gets the inflated view, and setUpData runs once, at
 * once, or (after enableLazyLoad) the first time the fragment is visible to the user.
 */
public abstract class LazyBaseFragment extends BaseFragment implements View.OnClickListener {

    private View rootView;
    private boolean lazyLoad;
    private boolean dataLoaded;

    protected abstract int getLayout();

    protected abstract void setUpView(View rootView);

    protected abstract void setUpData();

    /**
     * Call before the view is created (e.g. in onAttach) to wait for visibility.
     */
    protected void enableLazyLoad() {
        lazyLoad = true;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayout(), container, false);
        dataLoaded = false;
        setUpView(rootView);
        if (!lazyLoad || getUserVisibleHint()) {
            loadData();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null) {
            loadData();
        }
    }

    private void loadData() {
        if (!dataLoaded) {
            dataLoaded = true;
            setUpData();
        }
    }

    @Override
    public void onDestroyView() {
        rootView = null;
        super.onDestroyView();
    }

    @Override
    public void onClick(View v) {
    }
}
