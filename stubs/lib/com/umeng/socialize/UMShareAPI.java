// Stand-in for Umeng share's UMShareAPI: the share/sign-in service, which has no pending share here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

public class UMShareAPI {
    private static UMShareAPI sInstance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (sInstance == null) sInstance = new UMShareAPI();
        return sInstance;
    }

    /** Hands a returning share/sign-in result to its callback; none is ever pending. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
