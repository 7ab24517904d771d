package com.mivoto.readsport.entity;

import java.util.List;

/** The rope firmware version file on the firmware server. */
public class OdmVersion {
    public int ver;
    /** 1 for a test build, which is not offered. */
    public int testver;
    /** Versions below this must update. */
    public int forcever;
    public String firmwareName;
    public List<FirmLang> describe;
    public List<ExceptionVersion> exceptionVersion;

    public static class FirmLang {
        public String language;
        public String content;
    }

    public static class ExceptionVersion {
        public String version;
        public int valid;
        public String firmwareName;
    }
}
