package com.syvirex.getweydriverapp.earning;

/**
 * One duty period: duty_on (getImgId), duty_off (getDescription) and work_time (getTotalTime).
 */
public class MyListData22 {
    private final String dutyOn;
    private final String dutyOff;
    private final String workTime;

    public MyListData22(String dutyOn, String dutyOff, String workTime) {
        this.dutyOn = dutyOn;
        this.dutyOff = dutyOff;
        this.workTime = workTime;
    }

    public String getImgId() {
        return dutyOn;
    }

    public String getDescription() {
        return dutyOff;
    }

    public String getTotalTime() {
        return workTime;
    }
}
