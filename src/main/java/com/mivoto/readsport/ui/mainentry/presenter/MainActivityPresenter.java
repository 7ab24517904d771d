/*
 * Declares presenter calls for page selection, page scrolling, tab changes and data loading; none
 * of them act or keep state.
 */
package com.mivoto.readsport.ui.mainentry.presenter;

public class MainActivityPresenter {


    public void onPageSelected(int position) {
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public void onTabChanged(int tabpos) {
    }

    public void loadData() {

    }
}
