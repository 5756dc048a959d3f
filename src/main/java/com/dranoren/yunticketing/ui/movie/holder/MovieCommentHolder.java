/*
 * Binds one comment row. It loads the author's avatar and shows the name, the content, a formatted
 * post time and the click count. It picks the icon from the click value and sends taps on the
 * action area to the adapter's listener with the position and data. The holder keeps the adapter
 * given at construction and reads that listener only when tapped.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.movie.adapte.MovieCommentAllAdapter;
import com.dranoren.yunticketing.ui.movie.modle.MovieCommentModle;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class MovieCommentHolder extends BaseViewHolder<MovieCommentModle.DataBean> {
    private final SimpleDraweeView movie_detail_pinlun_pic;
    private final TextView movie_detail_pinlun_name;
    private final TextView movie_detail_pinlun_conn;
    private final TextView movie_detail_pinlun_time;
    private final TextView movie_detail_pinlun_zan;
    private final ImageView movie_pinglun_click_pic;
    private final LinearLayout movie_detail_pinlun_layoutzan;

    private MovieCommentAllAdapter adapter;

    public MovieCommentHolder(View itemView, MovieCommentAllAdapter adapter) {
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
    public void setData(MovieCommentModle.DataBean data, int position) {
        super.setData(data, position);
        // The avatar URL is Constants.PIC_URL followed by the stored path, requested at 40 × 40 dp
        // converted to pixels.
        FrescoTool.loadImage(movie_detail_pinlun_pic, Constants.PIC_URL + data.getHeadPIC(),
                Tools.dip2px(movie_detail_pinlun_pic.getContext(), 40), Tools.dip2px(movie_detail_pinlun_pic.getContext(), 40));
        movie_detail_pinlun_name.setText(data.getNickName());
        movie_detail_pinlun_conn.setText(data.getContent());
        // createDate is turned into a string, parsed as a long and given to DateFormat.format,
        // which reads it as milliseconds since the epoch; a value that is not a whole number
        // throws NumberFormatException.
        movie_detail_pinlun_time.setText(DateFormat.format("yyyy.MM.dd   HH:mm", Long.parseLong(String.valueOf(data.getCreateDate()))));
        // Appending "" makes the count a string; passing the int directly would call setText(int),
        // which treats it as a string resource id.
        movie_detail_pinlun_zan.setText(data.getClick() + "");
        // Both branches set an image, so a reused row never keeps the previous comment's icon; a
        // click value of 1 selects zan_yes and anything else selects zan_no.
        if (data.getClick() == 1) {
            movie_pinglun_click_pic.setImageResource(R.mipmap.zan_yes);
            movie_pinglun_click_pic.invalidate();
        } else {
            movie_pinglun_click_pic.setImageResource(R.mipmap.zan_no);
            movie_pinglun_click_pic.invalidate();
        }

        movie_detail_pinlun_layoutzan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null && adapter.getOnmovie_detail_pinlun_layoutzan() != null) {
                    adapter.getOnmovie_detail_pinlun_layoutzan().onItemListener(v, position, data);
                }
            }
        });
    }

}
