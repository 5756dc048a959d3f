/*
 * Builds the looping banner pages of a RollPagerView from a list of ad items. setDatas stores the
 * list and refreshes the pager, and getRealCount reports the list's size. getView inflates one
 * page per position, sets its clickability and status overlay from the item, loads its picture and
 * tags the clickable area with the item. Taps are passed to the single listener set through
 * setOnAdItemListener, which can read the item back from the view's tag.
 */
package com.dranoren.yunticketing.ui.movie.adapte;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.home.bean.SelectCity;
import com.dranoren.yunticketing.ui.home.model.HomeAdModel;
import com.dranoren.yunticketing.utils.FrescoTool;
import com.dranoren.yunticketing.utils.Tools;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoviePayAdAdapter extends LoopPagerAdapter {

    /**
     * One listener for every page; each page's click handler looks it up only at tap time, so it
     * may be set before or after pages are built.
     */
    private View.OnClickListener onAdItemListener;

    public View.OnClickListener getOnAdItemListener() {
        return onAdItemListener;
    }

    public void setOnAdItemListener(View.OnClickListener onAdItemListener) {
        this.onAdItemListener = onAdItemListener;
    }

    private List<HomeAdModel.DataBean> datas;
    private Context context;
    /**
     * These four view fields are reassigned on every getView call, so after a page is built they
     * refer to that most recent page only.
     */
    private SimpleDraweeView movie_pay_order_titleimg;
    private SimpleDraweeView movie_zhezhao;
    private TextView tv_movie_act_info;
    private RelativeLayout rl_movie_act;
    private SelectCity selectCity;

    public MoviePayAdAdapter(RollPagerView viewPager) {
        super(viewPager);
    }

    /**
     * A null list is replaced by an empty one, so getRealCount then returns 0 and the pager asks
     * for no pages.
     */
    public void setDatas(Context context, List<HomeAdModel.DataBean> data){
        this.context = context;
        if (data != null) {
            datas = data;
        } else {
            datas = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(ViewGroup container, int position) {
        View adView = LayoutInflater.from(container.getContext()).inflate(R.layout.movie_pay_ad_item, null);
        movie_pay_order_titleimg = (SimpleDraweeView) adView.findViewById(R.id.movie_pay_order_titleimg);
        movie_zhezhao = (SimpleDraweeView) adView.findViewById(R.id.movie_zhezhao);
        tv_movie_act_info = (TextView) adView.findViewById(R.id.tv_movie_act_info);
        rl_movie_act = (RelativeLayout) adView.findViewById(R.id.rl_movie_act);

        HomeAdModel.DataBean item = datas.get(position);
        // Click code 0 disables the action area and codes 2, 3 and 4 enable it; any other value
        // leaves the enabled state the layout was inflated with.
        switch (item.getClick()) {
            case 0:
                //该活动不可点击
                rl_movie_act.setEnabled(false);
                break;
            case 2:
                rl_movie_act.setEnabled(true);
                break;
            case 3:
                rl_movie_act.setEnabled(true);
                break;
            case 4:
                rl_movie_act.setEnabled(true);
                break;
        }

        // Loading code 1 hides the overlay and its caption; codes 2 and 3 show the overlay image
        // with the ended or coming-soon caption; other values keep the layout's default
        // visibility.
        switch (item.getLoading()) {
            case 1:
                //活动正常
                movie_zhezhao.setVisibility(View.GONE);
                tv_movie_act_info.setVisibility(View.GONE);
                break;
            case 2:
                //活动已结束
                movie_zhezhao.setVisibility(View.VISIBLE);
                // The overlay is sized as screen width by width / 3.75, the same box as the banner
                // picture; a 1080 px wide screen gives 1080 × 288.
                FrescoTool.loadResImage(movie_zhezhao, R.mipmap.movie_zhezhao,
                        Tools.getScreenWidth(movie_zhezhao.getContext()), Tools.getScreenWidth(movie_zhezhao.getContext()) / 3.75);
                tv_movie_act_info.setVisibility(View.VISIBLE);
                tv_movie_act_info.setText("活动结束");
                break;
            case 3:
                //活动敬请期待
                movie_zhezhao.setVisibility(View.VISIBLE);
                FrescoTool.loadResImage(movie_zhezhao, R.mipmap.movie_zhezhao,
                        Tools.getScreenWidth(movie_zhezhao.getContext()), Tools.getScreenWidth(movie_zhezhao.getContext()) / 3.75);
                tv_movie_act_info.setVisibility(View.VISIBLE);
                tv_movie_act_info.setText("敬请期待");
                break;
        }

        FrescoTool.loadImage(movie_pay_order_titleimg, item.getPic(),
                Tools.getScreenWidth(movie_pay_order_titleimg.getContext()), Tools.getScreenWidth(movie_pay_order_titleimg.getContext()) / 3.75);
        // The tag carries the whole item, so the shared listener can tell which ad was tapped from
        // the view alone.
        rl_movie_act.setTag(item);
        rl_movie_act.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getOnAdItemListener().onClick(v);
            }
        });
        return adView;
    }

    @Override
    public int getRealCount() {
        // datas stays null until setDatas runs, so this guard lets the pager ask for a count
        // before any data arrives.
        return datas == null ? 0 : datas.size();
    }
}
