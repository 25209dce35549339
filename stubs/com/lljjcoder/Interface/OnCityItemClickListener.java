// Stand-in for the CityPickerView library (com.lljjcoder), written for this app.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

/** Result of the city picker. Levels the picker does not show are passed as null. */
public abstract class OnCityItemClickListener {
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
