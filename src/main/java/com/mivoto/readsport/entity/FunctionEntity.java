/*
 * Describes a device by name, firmware version and an int var, with its feature flags grouped in
 * the nested FunctionChild. Every flag in FunctionChild is a String rather than a boolean or
 * number, so callers compare or parse text to test a feature, and an absent value stays null.
 * Since FunctionChild is a non-static inner class, building one with new needs an enclosing
 * instance, as in entity.new FunctionChild(). Only some fields have getters and setters; all are
 * public, so the rest are read and written directly.
 */
package com.mivoto.readsport.entity;

import java.util.Map;

public class FunctionEntity {

  public   String  devicename;

    public String firmversion;

    public  int var;

    /**
     * Null until assigned, so callers need a null check before reading any flag through it.
     */
    public  FunctionChild function;


    /**
     * Non-static, so each instance holds a hidden reference to the FunctionEntity that created it.
     */
    public  class  FunctionChild{
     /**
      * These version and support strings have no accessors, and each stays null until set.
      */
     public   String supportCustomWatchFaceVer;
    public    String supportLightAdjustVersion;
     public    String supportSleepSensityAdjust;
     public    String supportStepSensityAdjust;
     public    String supportTransSleepVersion;
     public    String supportGPSTransVersion;
      public   String supportGpsReminder;
    public     String supportSmsCount;
    public     String supportTrueBloodoxygenVersion;
    public     String supportTrueBpVersion;
    public     String userWatchHealthMeasureVersion;
    public     String supportFindBraceletVersion;
    public     String supportCloseInfraredVersion;
    public     String supportStrideVersion;
    public     String supportMenstrualVersion;
     public    String supportWatchDialStore;
    public     String useNewWatchStoreVersion;

        public String supportWristSensityAdjust;

        public String getLanguageType() {
            return languageType;
        }

        public void setLanguageType(String languageType) {
            this.languageType = languageType;
        }

        public String languageType;
        /**
         * Raw Map with no key or value types, so entries come back as Object and callers must
         * cast; a wrong cast fails only at run time with ClassCastException.
         */
        public Map    language;
        public String   bloodoxygen;
        public String   bloodpressure;
        public String   playband;
        public String   metronomevisible;
        public String   supportbloodpressurever;
        public String   supportbloodoxygenver;
        public String   usephonegps;
        public String   usephonepressure;
        public String   gpsband;
        public String   supportbloodoxygen;
        public String   supportbloodpressure;
        public String   supportlanguage;

        /**
         * No accessor, so it is read and written only as a public field.
         */
        public String  screenType;

       /**
        * Each of these four temperature fields has a getter and setter below, and the fields are
        * also public, so both routes reach the same value.
        */
       public String supportTemp;
       public String supportMeasuredTemp;
       public String supportArmpitTemp;
       public String supportWristTemp;

        public String getSupportTemp() {
            return supportTemp;
        }

        public void setSupportTemp(String supportTemp) {
            this.supportTemp = supportTemp;
        }

        public String getSupportMeasuredTemp() {
            return supportMeasuredTemp;
        }

        public void setSupportMeasuredTemp(String supportMeasuredTemp) {
            this.supportMeasuredTemp = supportMeasuredTemp;
        }

        public String getSupportArmpitTemp() {
            return supportArmpitTemp;
        }

        public void setSupportArmpitTemp(String supportArmpitTemp) {
            this.supportArmpitTemp = supportArmpitTemp;
        }


        /**
         * Every accessor pair in this class only reads or assigns its field and adds no checks,
         * trimming or defaults.
         */
        public String getSupportFindBraceletVersion() {
            return supportFindBraceletVersion;
        }

        public void setSupportFindBraceletVersion(String supportFindBraceletVersion) {
            this.supportFindBraceletVersion = supportFindBraceletVersion;
        }

        public String getSupportCloseInfraredVersion() {
            return supportCloseInfraredVersion;
        }

        public void setSupportCloseInfraredVersion(String supportCloseInfraredVersion) {
            this.supportCloseInfraredVersion = supportCloseInfraredVersion;
        }

        public String getSupportWristTemp() {
            return supportWristTemp;
        }

        public void setSupportWristTemp(String supportWristTemp) {
            this.supportWristTemp = supportWristTemp;
        }



        public Map getLanguage() {
            return language;
        }

        public void setLanguage(Map language) {
            this.language = language;
        }

        public String   getBloodoxygen() {
            return  bloodoxygen;
        }

        public void setBloodoxygen(String  bloodoxygen) {
            this.bloodoxygen = bloodoxygen;
        }

        public String  getBloodpressure() {
            return bloodpressure;
        }

        public void setBloodpressure(String  bloodpressure) {
            this.bloodpressure = bloodpressure;
        }

        public String  getPlayband() {
            return playband;
        }

        public void setPlayband(String  playband) {
            this.playband = playband;
        }

        public String  getMetronomevisible() {
            return metronomevisible;
        }

        public void setMetronomevisible(String  metronomevisible) {
            this.metronomevisible = metronomevisible;
        }



        public String  getUsephonegps() {
            return usephonegps;
        }

        public void setUsephonegps(String  usephonegps) {
            this.usephonegps = usephonegps;
        }

        public String  getUsephonepressure() {
            return usephonepressure;
        }

        public void setUsephonepressure(String  usephonepressure) {
            this.usephonepressure = usephonepressure;
        }

        public String  getGpsband() {
            return gpsband;
        }

        public void setGpsband(String  gpsband) {
            this.gpsband = gpsband;
        }

        public String  getSupportbloodoxygen() {
            return supportbloodoxygen;
        }

        public void setSupportbloodoxygen(String  supportbloodoxygen) {
            this.supportbloodoxygen = supportbloodoxygen;
        }

        public String  getSupportbloodpressure() {
            return supportbloodpressure;
        }

        public void setSupportbloodpressure(String  supportbloodpressure) {
            this.supportbloodpressure = supportbloodpressure;
        }

        public String  getSupportlanguage() {
            return supportlanguage;
        }

        public void setSupportlanguage(String  supportlanguage) {
            this.supportlanguage = supportlanguage;
        }

        /**
         * These ver accessors are separate from getSupportbloodpressure and getSupportbloodoxygen,
         * so each version string and its plain support flag are read and set independently.
         */
        public String getSupportbloodpressurever() {
            return supportbloodpressurever;
        }

        public void setSupportbloodpressurever(String supportbloodpressurever) {
            this.supportbloodpressurever = supportbloodpressurever;
        }

        public String getSupportbloodoxygenver() {
            return supportbloodoxygenver;
        }

        public void setSupportbloodoxygenver(String supportbloodoxygenver) {
            this.supportbloodoxygenver = supportbloodoxygenver;
        }
    }



}
