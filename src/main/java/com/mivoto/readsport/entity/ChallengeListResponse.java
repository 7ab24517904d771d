/*
 * Serializable challenge summary; total is typed Number, so it accepts any numeric JSON value.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;

public class ChallengeListResponse implements Serializable {
    public int challengeId;
    public int type;
    public int status;
    public String startTime;
    public String endTime;
    public Number total;
}
