package com.mivoto.readsport.ui.adapter;

import android.content.Context;

import com.mivoto.readsport.entity.InvitionResponse;

import java.util.List;

/** The result list of a finished challenge; rows are ranked from firstRank on (4 below the podium). */
public class ChallengeResultAdapter extends ChallengeProgresstAdapter {
    private final int firstRank;

    public ChallengeResultAdapter(Context context, List<InvitionResponse> list, int challengeType, int firstRank) {
        super(context, list, challengeType);
        this.firstRank = firstRank;
    }

    @Override
    protected int rankOf(int position) {
        return firstRank + position;
    }
}
