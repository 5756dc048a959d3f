/*
 * Binds each movie entry to a list row: a star rating from the score, the poster loaded at 100×134
 * dp, the name, actors, numeric score and a plain-text description. It then tags the row with the
 * film id and sends row clicks to a listener supplied from outside. A listener must be set with
 * setmOnMovieItemListener before any row is clicked, because the click handler calls it directly.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.modle.MovieHomeModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.dranoren.yunticketing.widget.SimpleRatingBar;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 电影首页的适配器
 */
public class MovieHomeAdapter extends BaseQuickAdapter<MovieHomeModel.DataBean> {

    /**
     * Receives every row click; the clicked view carries the film id as its tag.
     */
    private View.OnClickListener mOnMovieItemListener;

    public View.OnClickListener getmOnMovieItemListener() {
        return mOnMovieItemListener;
    }

    public void setmOnMovieItemListener(View.OnClickListener mOnMovieItemListener) {
        this.mOnMovieItemListener = mOnMovieItemListener;
    }

    /**
     * Starts with no data; items are supplied later through the base adapter.
     */
    public MovieHomeAdapter() {
        super(R.layout.movie_home_item, null);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MovieHomeModel.DataBean dataBean) {
        SimpleDraweeView iv_movie_item_bg = baseViewHolder.getView(R.id.iv_movie_item_bg);
        // The rating bar shows half the score, so a score of 8 shows 4 stars while the score text
        // shows 8.
        SimpleRatingBar ratingBar = baseViewHolder.getView(R.id.ratingBar);
        // 星级
        ratingBar.setRating((float) dataBean.getScore() / 2);
        // 海报
        FrescoTool.loadImage(iv_movie_item_bg,dataBean.getPicture(),
                Tools.dip2px(iv_movie_item_bg.getContext(), 100),Tools.dip2px(iv_movie_item_bg.getContext(), 134));
        // 名字
        baseViewHolder.setText(R.id.tv_movie_name, dataBean.getFilmName());
        // 扮演者
        baseViewHolder.setText(R.id.tv_movie_item_actor, dataBean.getActor());
        // 评论均分
        baseViewHolder.setText(R.id.tv_pinlun, dataBean.getScore() + "");
        // HTML tags are stripped first, then Html.fromHtml decodes any remaining markup and
        // entities; turning the result into a String drops any styling.
        if (!TextUtils.isEmpty(dataBean.getDescription())) {
            // 放到详情文本中
            String description = "" + Html.fromHtml(Tools.delHTMLTag(dataBean.getDescription()));
            baseViewHolder.setText(R.id.tv_movie_detail, description);
        } else {
            // Row views are reused, so the text is cleared explicitly or an earlier movie's
            // description would stay visible.
            baseViewHolder.setText(R.id.tv_movie_detail, "");
        }
        // 给每一项布局添加点击事件
        RelativeLayout relativeLayout = baseViewHolder.getView(R.id.rl_movie_item);
        // 设置filmId为tag
        relativeLayout.setTag(dataBean.getFilmId());
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwards the row view so the listener can read the film id from getTag(); a
                // listener must already be set here.
                getmOnMovieItemListener().onClick(v);
            }
        });
    }
}
