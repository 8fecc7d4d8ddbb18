/*
 * Receives the CityEntity picked in a city list, for example OpenCityList.
 */
package com.albenix.diandian_android.views.listener;

import com.albenix.diandian_android.component.entity.response.CityEntity;

public interface OnSelectCityListener {
    void onSelectCity(CityEntity data);
}
