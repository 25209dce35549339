// Stand-in for the CityPickerView library (com.lljjcoder), written for this app.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** One city (second level) with its area code and districts. */
public class CityBean {
    private final String id;
    private final String name;
    private final List<DistrictBean> cityList = new ArrayList<>();

    public CityBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The districts of this city (live list). */
    public List<DistrictBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
