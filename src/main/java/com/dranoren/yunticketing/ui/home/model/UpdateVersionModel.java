/*
 * Turns the answer of UpdateVersionModel2's version request into this model's code, info and
 * DataBean, and compares the server's numeric version with the caller's to set isForce.
 * sendUpdateVersionRequest passes errors on unchanged and runs each response through from before
 * calling back. from always returns a model with a non-null DataBean, so callers can read
 * getData() without a null check. When the response, its data or its version is missing, every
 * field keeps its default: code and isForce 0, the strings null.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.network.OkHttpClientManagerL;
import com.squareup.okhttp.Request;

import java.io.Serializable;

/**
 * The update check as SettingActivity and the older home fragments read it, built from
 * UpdateVersionModel2's answer (one version service for both).
 */
public class UpdateVersionModel implements Serializable {
    /**
     * code and info are copied from the server response only when a version is present; otherwise
     * they stay 0 and null.
     */
    private int code;
    private String info;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Asks the same version service as UpdateVersionModel2 and answers in this model's terms: isForce 0
     * when versionCode is current, 1 for an optional update and 2 for a forced one.
     */
    public static void sendUpdateVersionRequest(final String versionCode, final OkHttpClientManagerL.ResultCallback<UpdateVersionModel> callback) {
        // The anonymous callback keeps versionCode so that from can compare against it once the
        // answer arrives.
        UpdateVersionModel2.sendUpdateVersionRequest(versionCode, new OkHttpClientManagerL.ResultCallback<UpdateVersionModel2>() {
            @Override
            public void onError(Request request, String e) {
                callback.onError(request, e);
            }

            @Override
            public void onResponse(UpdateVersionModel2 response) {
                callback.onResponse(from(response, versionCode));
            }
        });
    }

    /**
     * Package-private mapping used by sendUpdateVersionRequest. Example: apkSat "12" with
     * versionCode "11" gives isForce 2 when apkUpType is 1 and 1 for any other type; with
     * versionCode "12" isForce stays 0.
     */
    static UpdateVersionModel from(UpdateVersionModel2 response, String versionCode) {
        UpdateVersionModel model = new UpdateVersionModel();
        // The DataBean is attached before the null check, so even the early return carries one.
        DataBean data = new DataBean();
        model.setData(data);
        if (response == null || response.getData() == null || response.getData().getVersion() == null) {
            return model;
        }
        model.setCode(response.getCode());
        model.setInfo(response.getInfo());
        UpdateVersionModel2.DataBean.VersionBean version = response.getData().getVersion();
        // apkSat is the number that gets compared; a non-numeric apkSat becomes 0, which reports
        // no update for any current version of 0 or more.
        int latest = toInt(version.getApkSat());
        data.setVersionNum(latest);
        data.setVersion(version.getApkVer());
        data.setAndroid_url(version.getApkPckUrl());
        StringBuilder detail = new StringBuilder();
        if (version.getUpLogs() != null) {
            for (int i = 0; i < version.getUpLogs().size(); i++) {
                // Log lines are numbered from 1 and joined by "<br>" with none in front, e.g.
                // ["a", "b"] becomes "1.a<br>2.b".
                detail.append(i == 0 ? "" : "<br>").append(i + 1).append(".").append(version.getUpLogs().get(i));
            }
        }
        data.setDetail(detail.toString());
        // Strictly greater: a server version equal to or older than the current one leaves isForce
        // at 0.
        if (latest > toInt(versionCode)) {
            data.setIsForce(version.getApkUpType() == 1 ? 2 : 1);
        }
        return model;
    }

    /**
     * Null, blank, non-numeric or out-of-int-range text gives 0; surrounding spaces are trimmed
     * first, so " 12 " gives 12.
     */
    private static int toInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static class DataBean implements Serializable {
        /**
         * from sets isForce only to 1 or 2; otherwise it keeps its default 0. versionNum holds the
         * parsed apkSat, version the apkVer text.
         */
        private int isForce;
        private String version;
        private int versionNum;
        private String android_url;
        private String detail;

        public int getIsForce() {
            return isForce;
        }

        public void setIsForce(int isForce) {
            this.isForce = isForce;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public int getVersionNum() {
            return versionNum;
        }

        public void setVersionNum(int versionNum) {
            this.versionNum = versionNum;
        }

        public String getAndroid_url() {
            return android_url;
        }

        public void setAndroid_url(String android_url) {
            this.android_url = android_url;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }
    }
}
