/*
 * Callback interface that receives a single name string through onSetting.
 */
package com.tt.travel_spelling.inter;

public interface SettingListener {
    void onSetting(String name);
}
