/*
 * Entry activity that takes all of its behaviour from Umeng's WeChat callback activity.
 */
package com.dranoren.yunticketing.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
