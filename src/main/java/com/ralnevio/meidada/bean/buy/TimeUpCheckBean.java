/*
 * Groups a status, a time slot id, a start time string and a nullable check flag, with accessors
 * only.
 */
package com.ralnevio.meidada.bean.buy;

public class TimeUpCheckBean {

    private int status;
    private int seckill_time_id;
    private String startTime;
    /**
     * A Boolean wrapper, so it starts null; unboxing getbCheck() into a boolean while it is unset
     * throws NullPointerException.
     */
    private Boolean bCheck;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSeckill_time_id() {
        return seckill_time_id;
    }

    public void setSeckill_time_id(int seckill_time_id) {
        this.seckill_time_id = seckill_time_id;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public Boolean getbCheck() {
        return bCheck;
    }

    public void setbCheck(Boolean bCheck) {
        this.bCheck = bCheck;
    }
}
