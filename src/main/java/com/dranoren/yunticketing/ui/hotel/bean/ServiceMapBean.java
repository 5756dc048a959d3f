/*
 * The service filter section: a name plus groups. Each group has a name, a searchType string and a
 * list of options. Each option holds a display value and an id, both strings. FilterBean wraps one
 * option so the filter UI can track whether it is checked.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.List;

public class ServiceMapBean {

    /**
     * serviceName : 服务
     * setService : [{"attrName":"设施","customAttrList":[{"customAttrValue":"地铁","customValueId":"35"}],"searchType":"D"}]
     */

    private String serviceName;
    private List<SetServiceBean> setService;

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public List<SetServiceBean> getSetService() {
        return setService;
    }

    public void setSetService(List<SetServiceBean> setService) {
        this.setService = setService;
    }

    /**
     * One group of options, for example 设施 in the sample.
     */
    public static class SetServiceBean {
        /**
         * attrName : 设施
         * customAttrList : [{"customAttrValue":"地铁","customValueId":"35"}]
         * searchType : D
         */

        private String attrName;
        /**
         * Kept as the string the data supplies, such as "D" in the sample.
         */
        private String searchType;
        /**
         * Each entry becomes one option that a FilterBean can wrap.
         */
        private List<CustomAttrListBean> customAttrList;

        public String getSearchType() {
            return searchType;
        }

        public void setSearchType(String searchType) {
            this.searchType = searchType;
        }

        public String getAttrName() {
            return attrName;
        }

        public void setAttrName(String attrName) {
            this.attrName = attrName;
        }

        public List<CustomAttrListBean> getCustomAttrList() {
            return customAttrList;
        }

        public void setCustomAttrList(List<CustomAttrListBean> customAttrList) {
            this.customAttrList = customAttrList;
        }

        /**
         * One selectable option. The sample pairs the value 地铁 with the id "35".
         */
        public static class CustomAttrListBean {
            /**
             * customAttrValue : 地铁
             * customValueId : 35
             */

            private String customAttrValue;
            private String customValueId;

            public String getCustomValueId() {
                return customValueId;
            }

            public void setCustomValueId(String customValueId) {
                this.customValueId = customValueId;
            }

            public String getCustomAttrValue() {
                return customAttrValue;
            }

            public void setCustomAttrValue(String customAttrValue) {
                this.customAttrValue = customAttrValue;
            }
        }
    }
}
