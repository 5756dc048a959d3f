package com.dranoren.yunticketing.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.Toast;

import com.dranoren.yunticketing.utils.RxToast;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * Fragment base: page statistics under mPageName, the host's wait dialog, toasts, and EventBus
 * registration for subclasses with @Subscribe methods.
 */
public class BaseFragment extends Fragment {

    protected String mPageName = "fragment";

    /**
     * Registers once the views exist, so sticky events may touch them.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // EventBus throws for a class without @Subscribe methods; such fragments stay out.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroyView() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(mPageName);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(mPageName);
    }

    /**
     * Shows the host activity's wait dialog.
     */
    public void showWaitsDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showWaitDialog();
        }
    }

    public void hideWaitDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).hideWaitDialog();
        }
    }

    public void showShortToast(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            RxToast.normal(tip);
        }
    }

    public void showToast(String tip) {
        if (!TextUtils.isEmpty(tip)) {
            RxToast.normal(tip, Toast.LENGTH_LONG);
        }
    }
}
