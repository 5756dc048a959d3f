package com.dranoren.yunticketing.ui.home.activity;

import android.net.Uri;
import android.os.Bundle;

import com.dranoren.yunticketing.base.Constants;
import com.dranoren.yunticketing.ui.ShoppingMall.activity.ShopingMallWebviewActivity;

/**
 * The mall's goods matching a hot search word ("productName"), shown as the mall's search page.
 */
public class SearchResultActivity extends ShopingMallWebviewActivity {

    @Override
    protected void init(Bundle saveInstanceState) {
        super.init(saveInstanceState);
        String productName = getIntent().getStringExtra("productName");
        getIntent().putExtra("url", Constants.SHOPING_MALL_BASE_URL + "/search?keyword="
                + Uri.encode(productName == null ? "" : productName));
    }
}
