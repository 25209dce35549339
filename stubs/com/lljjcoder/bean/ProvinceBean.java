// Stand-in for the CityPickerView library (com.lljjcoder), written for this app.
package com.lljjcoder.bean;

import java.util.ArrayList;
import java.util.List;

/** One province (first level) with its area code and cities. */
public class ProvinceBean {
    private final String id;
    private final String name;
    private final List<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The cities of this province (live list). */
    public List<CityBean> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}
