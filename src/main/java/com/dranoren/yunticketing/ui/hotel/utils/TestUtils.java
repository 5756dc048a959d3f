/*
 * Returns a new raw ArrayList holding three fixed Chinese reason strings, in insertion order, on
 * each call.
 */
package com.dranoren.yunticketing.ui.hotel.utils;

import java.util.ArrayList;

public class TestUtils {
    public static ArrayList getDatas()
    {
        ArrayList datas = new ArrayList();
        datas.add("房间太小");
        datas.add("想顶别的了");
        datas.add("再考虑一下吧");
        return datas;
    }
}
