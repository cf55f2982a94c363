/*
 * Plain holder for one reminder: an id, an on/off flag and its time kept three ways, each field
 * with a getter and setter and no checks.
 */
package com.galnonia.occasionenglishpoems.models;

/** A daily reminder time; alarmTime is "HH:mm", alarmTimeAM_PM its 12-hour text. */
public class AlarmModel {
    private long alarmID;
    private boolean alarmOn;
    /**
     * The time fields are set one by one and never synced here; e.g. "14:05" goes with hour 14 and
     * minute 5, so callers must set all of them together.
     */
    private String alarmTime;
    private int hour;
    private int minute;
    private String alarmTimeAM_PM;

    public long getAlarmID() { return alarmID; }
    public void setAlarmID(long alarmID) { this.alarmID = alarmID; }
    public boolean isAlarmOn() { return alarmOn; }
    public void setAlarmOn(boolean alarmOn) { this.alarmOn = alarmOn; }
    public String getAlarmTime() { return alarmTime; }
    public void setAlarmTime(String alarmTime) { this.alarmTime = alarmTime; }
    public int getHour() { return hour; }
    public void setHour(int hour) { this.hour = hour; }
    public int getMinute() { return minute; }
    public void setMinute(int minute) { this.minute = minute; }
    public String getAlarmTimeAM_PM() { return alarmTimeAM_PM; }
    public void setAlarmTimeAM_PM(String alarmTimeAM_PM) { this.alarmTimeAM_PM = alarmTimeAM_PM; }
}
