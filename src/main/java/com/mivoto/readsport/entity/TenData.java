/*
 * Holds band values for one ten-minute slot of an account's day: step, heart, sbp, dbp and
 * temperature. account, date, moment, step, heart, sbp and dbp have setters, but only moment and
 * step have getters, and temperature has neither.
 */
package com.mivoto.readsport.entity;

/** The band's values for one ten-minute slot of a day. */
public class TenData {
    public String account;
    /** "yyyy-MM-dd" */
    public String date;
    /** Minutes from midnight at the slot's start. */
    public int moment;
    public int step;
    public int heart;
    public int sbp;
    public int dbp;
    public int temperature;

    public void setAccount(String account) {
        this.account = account;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getMoment() {
        return moment;
    }

    public void setMoment(int moment) {
        this.moment = moment;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setHeart(int heart) {
        this.heart = heart;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }
}
