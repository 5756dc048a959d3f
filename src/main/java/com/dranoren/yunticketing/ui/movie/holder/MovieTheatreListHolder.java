/*
 * Fills one cinema row of a list from a theatre data bean, and highlights the search keyword given
 * at construction inside the cinema name. The divider line is shown on every row except the first.
 * Distance gets a "km" suffix unless the server sends the unknown marker. The address is prefixed
 * with a label. Clicks on the row container go to the item listener held by the adapter, along
 * with the row position and its bean, so the adapter must register that listener before clicks do
 * anything.
 */
package com.dranoren.yunticketing.ui.movie.holder;

import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoren.yunticketing.R;
import com.dranoren.yunticketing.ui.movie.adapte.MovieTheatreListAdapter;
import com.dranoren.yunticketing.ui.movie.modle.MovieDetailTheatreModle;
import com.javon.loaderrecyclerview.adapter.BaseViewHolder;

public class MovieTheatreListHolder extends BaseViewHolder<MovieDetailTheatreModle.DataBean> {
    private  MovieTheatreListAdapter adapter;
    private final RelativeLayout movie_theatre_items;
    private  String keyWord = "";
    private  String searchText;
    private final TextView movie_detail_sore_item_name;
    private final TextView movie_detail_sore_item_conn;
    private final TextView movie_detail_sore_item_distance;
    private final View line;

    public MovieTheatreListHolder(View itemView, MovieTheatreListAdapter adapter,String keyWord) {
        super(itemView);
        this.adapter=adapter;
        this.keyWord=keyWord;
        movie_theatre_items = itemView.findViewById(R.id.movie_theatre_items);
        movie_detail_sore_item_name = itemView.findViewById(R.id.movie_detail_sore_item_name);
        movie_detail_sore_item_conn = itemView.findViewById(R.id.movie_detail_sore_item_conn);
        movie_detail_sore_item_distance = itemView.findViewById(R.id.movie_detail_sore_item_distance);
        line = itemView.findViewById(R.id.line);
    }

    @Override
    public void setData(final MovieDetailTheatreModle.DataBean data, final   int  position) {
        super.setData(data, position);
        // Hiding the divider on position 0 keeps a stray line from showing above the top row.
        if (position == 0) {
            line.setVisibility(View.GONE);
        } else {
            line.setVisibility(View.VISIBLE);
        }
        final String distance = data.getKm();
        // The literal "未知" text is shown unchanged. Any other value gets "km" appended, so "3.5"
        // is shown as "3.5km".
        if ("未知".equals(distance)) {
            movie_detail_sore_item_distance.setText(data.getKm());

        } else {
            movie_detail_sore_item_distance.setText(data.getKm() + "km");

        }
        movie_detail_sore_item_conn.setText("地址：" + data.getCinemaAdd());
        movie_theatre_items.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both the adapter and its listener may be null; in that case the click is
                        // silently dropped.
                        if (adapter!=null&&adapter.getOnmovie_theatre_item()!=null){
                            adapter.getOnmovie_theatre_item().onItemListener(v,position,data);
                        }
                    }
                }
        );

        // With an empty or null keyword the name is set as plain text and skips the HTML path.
        if(TextUtils.isEmpty(keyWord)){
            movie_detail_sore_item_name.setText(data.getCinemaName());
        }else {
            movie_detail_sore_item_name.setText(getKeyWordLight(data.getCinemaName(),keyWord));

        }
    }

    /**
     * 根据关键字高亮 返回一个Spanned对象
     */
    private Spanned getKeyWordLight(String content, String keyword) {
        // When the name or keyword is empty, or the keyword is absent, a toast is shown and the
        // name comes back without highlighting.
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(keyword) || !content.contains(keyword)) {
            Toast.makeText(getContext() , "参数有误!", Toast.LENGTH_SHORT).show();
            return Html.fromHtml("" + content);
        }
        // Only the first match is wrapped. For content "万达影城" and keyword "万达": index is 0 and
        // endIndex is 2, giving "<font color=...>万达</font>影城".
        int index = content.indexOf(keyword);
        int endIndex = index + keyword.length();
        StringBuilder sb = new StringBuilder(content.substring(0, index));
        sb.append("<font color=\"#9D0797\">");
        sb.append(content.substring(index, endIndex));
        sb.append("</font>");
        sb.append(content.substring(endIndex));
        return Html.fromHtml(sb.toString());
    }
}
