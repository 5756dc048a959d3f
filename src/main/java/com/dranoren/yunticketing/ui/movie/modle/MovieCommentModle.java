/*
 * Reply holding one page of comments on a product, plus the static request that fetches it.
 * sendMovieDetailPLData posts four plain string fields and delivers the parsed list to the
 * callback asynchronously. Each DataBean carries the author's nickname and head picture, the text,
 * a timestamp and a like count.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * The cloud fans' comments on a product; click is how many liked it.
 */
public class MovieCommentModle {
    private String is;
    private String msg;
    private List<DataBean> data;

    public String getIs() {
        return is;
    }

    public void setIs(String is) {
        this.is = is;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * 获取评论列表
     *
     * @param productId 影片id
     * @param pageNum   页码
     * @param loginName 登录名(可为空)
     * @param sortId    分类(1:电影)
     */
    public static void sendMovieDetailPLData(String productId, String pageNum, String loginName, String sortId,
                                             OkHttpClientManagerL.ResultCallback<MovieCommentModle> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("pageNum", pageNum);
        // The login name may be empty; it is put into the map as given.
        params.put("loginName", loginName);
        params.put("sortId", sortId);
        // Asynchronous: the page of comments arrives later through the callback.
        OkHttpClientManagerL.postAsyn(Constants.Api.MOVIEDPINLUNZS_URL, params, callback);
    }

    public static class DataBean {
        private String id;
        private String nickName;
        private String headPIC;
        private String content;
        /**
         * Kept as a long number rather than text; callers format it for display.
         */
        private long createDate;
        /**
         * The like count is already an int, so it needs no parsing.
         */
        private int click;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getHeadPIC() {
            return headPIC;
        }

        public void setHeadPIC(String headPIC) {
            this.headPIC = headPIC;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getClick() {
            return click;
        }

        public void setClick(int click) {
            this.click = click;
        }
    }
}
