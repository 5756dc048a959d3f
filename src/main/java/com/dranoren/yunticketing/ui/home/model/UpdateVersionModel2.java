/*
 * Maps the server's app-version reply and sends the request that fetches it. UpdateVersionModel2
 * wraps a code, an info string and a DataBean whose VersionBean keeps Android and iOS release
 * details side by side. Those details are a version string, a package URL and size, an update
 * type, a field suffixed Sat, and a list of update log lines. Every nested class implements
 * Serializable, so the whole tree can be serialized as one object.
 */
package com.dranoren.yunticketing.ui.home.model;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.network.OkHttpClientManagerL;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class UpdateVersionModel2 implements Serializable{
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
     * A wrapper around version alone; that field stays null until set.
     */
    public static class DataBean implements Serializable{
        private VersionBean version;

        public VersionBean getVersion() {
            return version;
        }

        public void setVersion(VersionBean version) {
            this.version = version;
        }

        /**
         * apkSat is held as a String and iosSat as an int, so code reading both must handle them
         * separately.
         */
        public static class VersionBean implements Serializable{

            private String apkSat;
            private int iosSat;

            private int apkUpType;
            private int iosUpType;

            private String apkPckUrl;
            private String iosPckUrl;

            private String apkPckSize;
            private String iosPckSize;

            private String iosVer;
            private String apkVer;

            /**
             * Stays null until set, so an unset log list is null rather than empty.
             */
            private List<String> upLogs;

            public String getApkSat() {
                return apkSat;
            }

            public void setApkSat(String apkSat) {
                this.apkSat = apkSat;
            }

            public int getIosSat() {
                return iosSat;
            }

            public void setIosSat(int iosSat) {
                this.iosSat = iosSat;
            }

            public int getApkUpType() {
                return apkUpType;
            }

            public void setApkUpType(int apkUpType) {
                this.apkUpType = apkUpType;
            }

            public int getIosUpType() {
                return iosUpType;
            }

            public void setIosUpType(int iosUpType) {
                this.iosUpType = iosUpType;
            }

            public String getApkPckUrl() {
                return apkPckUrl;
            }

            public void setApkPckUrl(String apkPckUrl) {
                this.apkPckUrl = apkPckUrl;
            }

            public String getIosPckUrl() {
                return iosPckUrl;
            }

            public void setIosPckUrl(String iosPckUrl) {
                this.iosPckUrl = iosPckUrl;
            }

            public String getApkPckSize() {
                return apkPckSize;
            }

            public void setApkPckSize(String apkPckSize) {
                this.apkPckSize = apkPckSize;
            }

            public String getIosPckSize() {
                return iosPckSize;
            }

            public void setIosPckSize(String iosPckSize) {
                this.iosPckSize = iosPckSize;
            }

            public String getIosVer() {
                return iosVer;
            }

            public void setIosVer(String iosVer) {
                this.iosVer = iosVer;
            }

            public String getApkVer() {
                return apkVer;
            }

            public void setApkVer(String apkVer) {
                this.apkVer = apkVer;
            }

            public List<String> getUpLogs() {
                return upLogs;
            }

            public void setUpLogs(List<String> upLogs) {
                this.upLogs = upLogs;
            }

        }
    }
    /**
     * Sends a GET to Constants.NEW_VERSION with a params map holding only a token entry; the reply
     * reaches callback as UpdateVersionModel2.
     */
    public static void sendUpdateVersionRequest(String version, OkHttpClientManagerL.ResultCallback<UpdateVersionModel2> callback) {
        HashMap<String, String> params = new HashMap<>();
        params.put("token","YOUR_UPDATE_TOKEN");
        OkHttpClientManagerL.getAsyn(Constants.NEW_VERSION, params, callback);
    }
}
