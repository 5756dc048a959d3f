package com.dranoren.yunticketing.ui.movie.modle;

import com.dranoren.yunticketing.widget.flowView.Flow;

/**
 * A chip of the movie filter (a time range or a district) with the district's pin yin.
 */
public class FlowModel extends Flow {
    private String pinYin;

    public String getPinYin() {
        return pinYin;
    }

    public void setPinYin(String pinYin) {
        this.pinYin = pinYin;
    }

    public FlowModel(String flowId, String flowName, String pinYin) {
        super(flowId, flowName);
        this.pinYin = pinYin;
    }
}
