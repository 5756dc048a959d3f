/*
 * Binds one review row for the ordinary comment list. It uses the same view ids as
 * MovieCommentHolder but hides the action area, so the row shows only the avatar, author, review
 * text and time.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.adapte.MovieOrdinaryCommentAllAdapter;
import com.dranoren.yunticketing.ui.movie.modle.MovieOrdinaryCommentModle;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class MovieOrdinaryCommentHolder extends BaseViewHolder<MovieOrdinaryCommentModle.DataBean.DataBean2> {
    private final SimpleDraweeView movie_detail_pinlun_pic;
    private final TextView movie_detail_pinlun_name;
    private final TextView movie_detail_pinlun_conn;
    private final TextView movie_detail_pinlun_time;
    private final TextView movie_detail_pinlun_zan;
    private final ImageView movie_pinglun_click_pic;
    private final LinearLayout movie_detail_pinlun_layoutzan;

    private MovieOrdinaryCommentAllAdapter adapter;

    public MovieOrdinaryCommentHolder(View itemView, MovieOrdinaryCommentAllAdapter adapter) {
        super(itemView);
        this.adapter = adapter;
        movie_detail_pinlun_pic = $(R.id.movie_detail_pinlun_pic);
        movie_detail_pinlun_name = $(R.id.movie_detail_pinlun_name);
        movie_detail_pinlun_conn = $(R.id.movie_detail_pinlun_conn);
        movie_detail_pinlun_time = $(R.id.movie_detail_pinlun_time);
        movie_detail_pinlun_zan = $(R.id.movie_detail_pinlun_zan);
        movie_pinglun_click_pic = $(R.id.movie_pinglun_click_pic);
        movie_detail_pinlun_layoutzan = $(R.id.movie_detail_pinlun_layoutzan);
    }

    @Override
    public void setData(MovieOrdinaryCommentModle.DataBean.DataBean2 data, int position) {
        super.setData(data, position);
        // The action area is hidden on every bind and this holder attaches no click handler, so no
        // tap action is offered in these rows.
        movie_detail_pinlun_layoutzan.setVisibility(View.GONE);

        // Unlike MovieCommentHolder, this holder uses the avatar URL as given with no prefix,
        // requested at 40 × 40 dp converted to pixels.
        FrescoTool.loadImage(movie_detail_pinlun_pic, data.getAuthorHeadPic(), Tools.dip2px(movie_detail_pinlun_pic.getContext(), 40), Tools.dip2px(movie_detail_pinlun_pic.getContext(), 40));
        movie_detail_pinlun_name.setText(data.getAuthor());
        movie_detail_pinlun_conn.setText(data.getReviewContent());
        // reviewTime must be a decimal string of milliseconds since the epoch; Long.parseLong
        // throws NumberFormatException for null or other text. The result is shown as
        // year.month.day, three spaces, then 24-hour time.
        movie_detail_pinlun_time.setText(DateFormat.format("yyyy.MM.dd   HH:mm", Long.parseLong(data.getReviewTime())));
    }

}
