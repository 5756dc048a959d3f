/*
 * Shows one picture as a page: newInstance puts the URL into the arguments Bundle, onCreateView
 * inflates fragment_test_pic, and onViewCreated loads that URL into the SimpleDraweeView through
 * FrescoTool.
 */
package com.dranoren.yunticketing.ui.user.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.BaseFragment;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One page of a picture viewer pager: the picture at the given URL, fitted to the screen.
 */
public class TestPicFragment extends BaseFragment {

    /**
     * The URL travels in the arguments, which Android restores when it recreates the fragment, so
     * only the no-argument constructor is needed.
     */
    public static TestPicFragment newInstance(String picUrl) {
        TestPicFragment fragment = new TestPicFragment();
        Bundle args = new Bundle();
        args.putString("picUrl", picUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_test_pic, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no arguments, or no picUrl in them, nothing is loaded and the view stays empty.
        String picUrl = getArguments() == null ? null : getArguments().getString("picUrl");
        if (picUrl != null) {
            FrescoTool.loadImage((SimpleDraweeView) view.findViewById(R.id.sdv_test_pic), picUrl);
        }
    }
}
