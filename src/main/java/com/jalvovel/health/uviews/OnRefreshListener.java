package com.jalvovel.health.uviews;

/**
 * A listener for pull-refresh listview.
 * This interface should be imports to the activity or fragment
 * which used this listview.
 */
public interface OnRefreshListener {

    /**
     * onRefresh part, which called when it is refreshing.
     */
    void onRefresh();

}
