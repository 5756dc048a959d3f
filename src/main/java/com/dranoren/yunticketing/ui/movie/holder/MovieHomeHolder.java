/*
 * Binds one row of the movie list: poster, title, a rating bar with the numeric grade, an optional
 * short description and the actors. The row is tagged with the film id for the adapter's movie
 * click listener.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.adapte.MovieHomeAdapter_v2;
import com.dranoren.yunticketing.ui.movie.modle.MovieHomeModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.SimpleRatingBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class MovieHomeHolder extends BaseViewHolder<MovieHomeModel.DataBean> {
    private RelativeLayout rl_movie_item;
    private SimpleDraweeView iv_movie_item_bg;
    private SimpleRatingBar ratingBar;
    private TextView tv_movie_name;
    private TextView tv_pinlun;
    private TextView tv_movie_detail;
    private TextView tv_movie_item_actor;

    private MovieHomeAdapter_v2 adapter;

    public MovieHomeHolder(View itemView, MovieHomeAdapter_v2 adapter) {
        super(itemView);
        this.adapter = adapter;
        //初始化
        rl_movie_item = (RelativeLayout) itemView.findViewById(R.id.rl_movie_item);
        iv_movie_item_bg = (SimpleDraweeView) itemView.findViewById(R.id.iv_movie_item_bg);
        tv_movie_name = (TextView) itemView.findViewById(R.id.tv_movie_name);
        ratingBar = (SimpleRatingBar) itemView.findViewById(R.id.ratingBar);
        tv_pinlun = (TextView) itemView.findViewById(R.id.tv_pinlun);
        tv_movie_detail = (TextView) itemView.findViewById(R.id.tv_movie_detail);
        tv_movie_item_actor = (TextView) itemView.findViewById(R.id.tv_movie_item_actor);
    }

    @Override
    public void setData(MovieHomeModel.DataBean data, int position) {
        super.setData(data, position);

        // The poster is requested at 80 dp wide by 80 / 0.75 dp high, a 3:4 box, so at density 2
        // that is 160 × about 213 px.
        FrescoTool.loadImage(iv_movie_item_bg, data.getPicaddr(), Tools.dip2px(iv_movie_item_bg.getContext(), 80),
                Tools.dip2px(iv_movie_item_bg.getContext(), 80) / 0.75);
        tv_movie_name.setText(data.getFilmName());
        // The grade is halved for the rating bar, so 8.6 shows a rating of 4.3 while the text
        // beside it keeps 8.6.
        ratingBar.setRating(Float.valueOf(data.getGrade()) / 2);
        tv_pinlun.setText(data.getGrade());
        // Visibility is set in both branches because rows are reused; a null or empty description
        // hides the line.
        if (TextUtils.isEmpty(data.getShortinfo())) {
            tv_movie_detail.setVisibility(View.GONE);
        } else {
            tv_movie_detail.setVisibility(View.VISIBLE);
            tv_movie_detail.setText(data.getShortinfo());
        }
        tv_movie_item_actor.setText(data.getActors());
        // The tag holds the film id as an Integer, so the listener reads it from the clicked view
        // rather than from the position.
        rl_movie_item.setTag(Integer.valueOf(data.getFilmId()));
        rl_movie_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getmOnMovieItemListener().onClick(v);
            }
        });
    }

}
