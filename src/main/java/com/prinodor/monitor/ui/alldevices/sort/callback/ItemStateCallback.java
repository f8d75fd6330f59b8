/*
 * Declares two argument-free hooks for an item becoming selected and being cleared.
 */
package com.prinodor.monitor.ui.alldevices.sort.callback;

public interface ItemStateCallback {
    void onItemSelected();
    void onItemClear();
}
