package com.dranoren.yunticketing.widget.flowView;

/**
 * One chip of a FlowLayout: the id sent to the server and the name shown.
 */
public class Flow {
    public String flowId;
    public String flowName;

    public Flow() {
    }

    public Flow(String flowId, String flowName) {
        this.flowId = flowId;
        this.flowName = flowName;
    }

    public String getFlowId() {
        return flowId;
    }

    public void setFlowId(String flowId) {
        this.flowId = flowId;
    }

    public String getFlowName() {
        return flowName;
    }

    public void setFlowName(String flowName) {
        this.flowName = flowName;
    }
}
