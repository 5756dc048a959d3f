/*
 * Holds a batch of reviews for a film and sends the request that fetches them. The sender posts
 * the film id together with the last review id already received, so repeated calls move forward
 * through the reviews. The reply is nested two levels deep: the outer data is one DataBean, and
 * that bean's own data list holds one DataBean2 per review, with author, picture, text and time
 * all kept as strings.
 */
package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.util.HashMap;
import java.util.List;

/**
 * Press reviews of a film, after the review id maxReviewId; reviewTime is in milliseconds.
 */
public class MovieOrdinaryCommentModle {
    private String is;
    private String msg;
    /**
     * A single object wrapping the list, so callers reach the reviews through getData().getData(),
     * and either level can be null.
     */
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 获取电影评论列表
     *
     * @param filmId      影片id
     * @param maxReviewId 已取到的最后一条评论id(首页为0)
     */
    public static void sendMovieOrdinaryCommentRequest(String filmId, String maxReviewId, OkHttpClientManagerL.ResultCallback<MovieOrdinaryCommentModle> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("filmId", filmId);
        // maxReviewId is a String and is sent unchanged; nothing here remembers it between calls,
        // so the caller must keep the last id itself.
        params.put("maxReviewId", maxReviewId);
        OkHttpClientManagerL.postAsyn(Constants.Api.MOVIEDORDINARYPINLUNZS_URL, params, callback);
    }

    public static class DataBean {
        private List<DataBean2> data;

        public List<DataBean2> getData() {
            return data;
        }

        public void setData(List<DataBean2> data) {
            this.data = data;
        }

        /**
         * reviewTime is a String, so a caller must parse it to a number before treating it as a
         * time.
         */
        public static class DataBean2 {
            private String feedId;
            private String author;
            private String authorHeadPic;
            private String reviewContent;
            private String reviewTime;

            public String getFeedId() {
                return feedId;
            }

            public void setFeedId(String feedId) {
                this.feedId = feedId;
            }

            public String getAuthor() {
                return author;
            }

            public void setAuthor(String author) {
                this.author = author;
            }

            public String getAuthorHeadPic() {
                return authorHeadPic;
            }

            public void setAuthorHeadPic(String authorHeadPic) {
                this.authorHeadPic = authorHeadPic;
            }

            public String getReviewContent() {
                return reviewContent;
            }

            public void setReviewContent(String reviewContent) {
                this.reviewContent = reviewContent;
            }

            public String getReviewTime() {
                return reviewTime;
            }

            public void setReviewTime(String reviewTime) {
                this.reviewTime = reviewTime;
            }
        }
    }
}
