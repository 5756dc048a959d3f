// Stand-in for Umeng push (a push service; the served SDK fails bytecode verification under Robolectric): the enable/disable callback.
package com.umeng.message;

public interface IUmengCallback {
    void onSuccess();

    void onFailure(String s, String s1);
}
