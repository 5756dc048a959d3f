/*
 * Holds one picture tile in a RecyclerView: bindData loads the bean's image URL into the drawee
 * view, shows its sort description, and stores the bean's position as the image's tag so the
 * adapter's picture callback can tell which tile was tapped.
 */
package com.dranoren.yunticketing.ui.user.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.user.adapter.TestPictureAdapter;
import com.dranoren.yunticketing.ui.user.bean.TestPictureBean;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.facebook.drawee.view.SimpleDraweeView;

public class TestPictureHolder extends RecyclerView.ViewHolder {

	private final Context context;
	private final TestPictureAdapter adapter;
	private SimpleDraweeView sdv_movie_stills_item;
	private TextView tv_desc1;

	public TestPictureHolder(Context context, View itemView, TestPictureAdapter testPictureAdapter) {
		super(itemView);
		this.context = context;
		this.adapter = testPictureAdapter;
		sdv_movie_stills_item = itemView.findViewById(R.id.sdv_movie_stills_item);
		tv_desc1 = itemView.findViewById(R.id.tv_desc1);
	}

	public void bindData(final TestPictureBean params) {
		FrescoTool.loadImage(sdv_movie_stills_item, params.getPicUrl());
		tv_desc1.setText(params.getDescribeSort());
		sdv_movie_stills_item.setTag(params.getPosition());
		// The callback is taken from the adapter at click time and receives the image view, whose
		// tag is the position set just above.
		sdv_movie_stills_item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				adapter.getOnMPicItemListener().onClick(v);
			}
		});

	}

}
