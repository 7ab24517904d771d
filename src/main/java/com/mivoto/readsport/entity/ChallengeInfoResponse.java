/*
 * Serializable holder for challenge type, start and end times, and a list of InvitionResponse.
 */
package com.mivoto.readsport.entity;

import java.io.Serializable;
import java.util.List;

public class ChallengeInfoResponse implements Serializable {
    public int type;
    public String startTime;
    public String endTime;
    public List<InvitionResponse> list;
}
