/*
 * Models the distance filter group as a display title plus a list of options. Each option pairs a
 * key string with a name string, matching the JSON sample above.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.List;

public class DistanceMapBean {

    /**
     * distanceName : 商圈或地铁
     * distanceList : [{"paraKey":"1","paraName":"蜀大天府广场"}]
     */

    private String distanceName;
    /**
     * Null when the data carries no list, so callers check it before iterating.
     */
    private List<DistanceListBean> distanceList;

    public String getDistanceName() {
        return distanceName;
    }

    public void setDistanceName(String distanceName) {
        this.distanceName = distanceName;
    }

    public List<DistanceListBean> getDistanceList() {
        return distanceList;
    }

    public void setDistanceList(List<DistanceListBean> distanceList) {
        this.distanceList = distanceList;
    }

    /**
     * One selectable option. The sample pairs the key "1" with a place name.
     */
    public static class DistanceListBean {
        /**
         * paraKey : 1
         * paraName : 蜀大天府广场
         */

        private String paraKey;
        private String paraName;

        public String getParaKey() {
            return paraKey;
        }

        public void setParaKey(String paraKey) {
            this.paraKey = paraKey;
        }

        public String getParaName() {
            return paraName;
        }

        public void setParaName(String paraName) {
            this.paraName = paraName;
        }
    }
}
