/*
 * Holds one brand filter group as a title plus its brands. The nested BrandListBean pairs a
 * brandId with the name shown for it. There are only getters and setters, so brandList stays null
 * until it is set.
 */
package com.dranoren.yunticketing.ui.hotel.bean;

import java.util.List;

/**
 * The brand filter group: its title and the brands, each picked by brandId.
 */
public class BrandMapBean {
    private String brandName;
    private List<BrandListBean> brandList;

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public List<BrandListBean> getBrandList() {
        return brandList;
    }

    public void setBrandList(List<BrandListBean> brandList) {
        this.brandList = brandList;
    }

    /**
     * One brand. Its brandName field is separate from the outer class's brandName: the outer one
     * is the group title and this one labels a single brand.
     */
    public static class BrandListBean {
        private String brandId;
        private String brandName;

        public String getBrandId() {
            return brandId;
        }

        public void setBrandId(String brandId) {
            this.brandId = brandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}
