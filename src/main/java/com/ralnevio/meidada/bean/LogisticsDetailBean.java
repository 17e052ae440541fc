package com.ralnevio.meidada.bean;

import java.util.List;

/**
 * Response of the logistics query of an order.
 */
public class LogisticsDetailBean {

    private int code;
    private LogisticsDetail data;

    public int getCode() {
        return code;
    }

    public LogisticsDetail getData() {
        return data;
    }

    /**
     * Courier tracking result: tracking number, courier company and the delivery trace, latest step first.
     */
    public static class LogisticsDetail {

        private String logisticCode;
        private String shipperCode;
        private List<TracesBean> traces;

        public String getLogisticCode() {
            return logisticCode;
        }

        public String getShipperCode() {
            return shipperCode;
        }

        public List<TracesBean> getTraces() {
            return traces;
        }
    }

    /**
     * One step of the delivery trace: what happened and when.
     */
    public static class TracesBean {

        private String acceptStation;
        private String acceptTime;

        public String getAcceptStation() {
            return acceptStation;
        }

        public String getAcceptTime() {
            return acceptTime;
        }
    }
}
