/*
 * Turns AppBarLayout scroll offsets into three coarse states (fully expanded, fully collapsed, or
 * in between) and calls the subclass hook only when the state changes, so the stream of offset
 * callbacks during a drag yields one notification per transition.
 */
package com.mivoto.readsport.intf;

import com.google.android.material.appbar.AppBarLayout;

/**
 * AppBarLayout状态变化监听器
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {
    
    /**
     * Starts as IDLE, so a first offset of zero still reports EXPANDED, but a first mid-range
     * offset reports nothing.
     */
    private State currentState = State.IDLE;
    
    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }
    
    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
        if (offset == 0) {
            if (currentState != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED, offset);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(offset) >= appBarLayout.getTotalScrollRange()) {
            if (currentState != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED, offset);
            }
            currentState = State.COLLAPSED;
        } else {
            if (currentState != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE, offset);
            }
            currentState = State.IDLE;
        }
    }
    
    /**
     * 状态变化回调
     * @param appBarLayout AppBarLayout
     * @param state 当前状态
     * @param offset 偏移值
     */
    public abstract void onStateChanged(AppBarLayout appBarLayout, State state, int offset);
    
}
