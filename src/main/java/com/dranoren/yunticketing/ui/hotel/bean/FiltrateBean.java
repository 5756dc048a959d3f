/*
 * Top-level filter data with three sections: distance, brand and service. Each section is held by
 * its own bean, in the shape of the JSON sample above. All three stay null unless they are set.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

public class FiltrateBean {


    /**
     * distanceMap : {"distanceName":"商圈或是地铁","distanceList":[{"paraKey":"1","paraName":"蜀大天府广场"}]}
     * brandMap : {"brandName":"品牌","brandList":[{"paraKey":"收起","paraName":"收起"}]}
     * serviceMap : {"serviceName":"服务","setService":[{"attrName":"设施","customAttrList":[{"customAttrValue":"地铁","customValueId":"35"}],"searchType":"D"}]}
     */

    private DistanceMapBean distanceMap;
    /**
     * The brand section has a name and a key/name option list, as in the sample.
     */
    private BrandMapBean brandMap;
    /**
     * The service section has groups of options; FilterBean wraps single options from it.
     */
    private ServiceMapBean serviceMap;

    public DistanceMapBean getDistanceMap() {
        return distanceMap;
    }

    public void setDistanceMap(DistanceMapBean distanceMap) {
        this.distanceMap = distanceMap;
    }

    public BrandMapBean getBrandMap() {
        return brandMap;
    }

    public void setBrandMap(BrandMapBean brandMap) {
        this.brandMap = brandMap;
    }

    public ServiceMapBean getServiceMap() {
        return serviceMap;
    }

    public void setServiceMap(ServiceMapBean serviceMap) {
        this.serviceMap = serviceMap;
    }

}
