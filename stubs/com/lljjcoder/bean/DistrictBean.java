// Stand-in for the CityPickerView library (com.lljjcoder), written for this app.
package com.lljjcoder.bean;

/** One district (third level) with its area code. */
public class DistrictBean {
    private final String id;
    private final String name;

    public DistrictBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
