/*
 * Gives one lazily created shared instance through getInstance, and declares the IAdapter callback
 * that hands back a list of TrainTicketInfoModel values.
 */
package com.dranoren.yunticketing.ui.TrainTickets.test;

import android.view.View;

import com.dranoren.yunticketing.ui.TrainTickets.model.TrainTicketInfoModel;

import java.util.ArrayList;

public class AnalogDataUtils {

    private AnalogDataUtils() {
    }

    public static AnalogDataUtils getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * This holder class is first initialized on the first getInstance call, so the instance is
     * built then, and only once, under the JVM's class-initialization locking.
     */
    private static class SingletonHolder {
        private static AnalogDataUtils instance = new AnalogDataUtils();
    }

    public void getTicketSeating(View view, int i, IAdapter iAdapter) {
    }

    public interface IAdapter {
        void Value(ArrayList<TrainTicketInfoModel> arrayList);
    }
}
