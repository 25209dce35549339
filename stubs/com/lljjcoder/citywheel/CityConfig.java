// Stand-in for the CityPickerView library (com.lljjcoder), written for this app.
package com.lljjcoder.citywheel;

/** Immutable settings of the city picker, made with {@link Builder}. */
public class CityConfig {
    /** Which columns the picker shows. */
    public enum WheelType {
        PRO, PRO_CITY, PRO_CITY_DIS
    }

    private final String title;
    private final String province;
    private final String city;
    private final String district;
    private final boolean provinceCyclic;
    private final boolean cityCyclic;
    private final boolean districtCyclic;
    private final String cancelTextColor;
    private final String confirmTextColor;
    private final WheelType wheelType;
    private final boolean showGAT;

    private CityConfig(Builder b) {
        title = b.title;
        province = b.province;
        city = b.city;
        district = b.district;
        provinceCyclic = b.provinceCyclic;
        cityCyclic = b.cityCyclic;
        districtCyclic = b.districtCyclic;
        cancelTextColor = b.cancelTextColor;
        confirmTextColor = b.confirmTextColor;
        wheelType = b.wheelType;
        showGAT = b.showGAT;
    }

    public String getTitle() {
        return title;
    }

    public String getDefaultProvinceName() {
        return province;
    }

    public String getDefaultCityName() {
        return city;
    }

    public String getDefaultDistrict() {
        return district;
    }

    public boolean isProvinceCyclic() {
        return provinceCyclic;
    }

    public boolean isCityCyclic() {
        return cityCyclic;
    }

    public boolean isDistrictCyclic() {
        return districtCyclic;
    }

    public String getCancelTextColorStr() {
        return cancelTextColor;
    }

    public String getConfirmTextColorStr() {
        return confirmTextColor;
    }

    public WheelType getWheelType() {
        return wheelType;
    }

    /** Whether Hong Kong, Macau and Taiwan are listed. */
    public boolean isShowGAT() {
        return showGAT;
    }

    public static class Builder {
        private String title = "选择城市";
        private String province = "";
        private String city = "";
        private String district = "";
        private boolean provinceCyclic = true;
        private boolean cityCyclic = true;
        private boolean districtCyclic = true;
        private String cancelTextColor = "#585858";
        private String confirmTextColor = "#0000FF";
        private WheelType wheelType = WheelType.PRO_CITY_DIS;
        private boolean showGAT = true;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** Ignored: android.widget.NumberPicker shows a fixed number of rows. */
        public Builder visibleItemsCount(int count) {
            return this;
        }

        public Builder province(String name) {
            this.province = name;
            return this;
        }

        public Builder city(String name) {
            this.city = name;
            return this;
        }

        public Builder district(String name) {
            this.district = name;
            return this;
        }

        public Builder provinceCyclic(boolean cyclic) {
            this.provinceCyclic = cyclic;
            return this;
        }

        public Builder cityCyclic(boolean cyclic) {
            this.cityCyclic = cyclic;
            return this;
        }

        public Builder districtCyclic(boolean cyclic) {
            this.districtCyclic = cyclic;
            return this;
        }

        /** Colour string for Color.parseColor, e.g. "#00A3FF". */
        public Builder cancelTextColor(String color) {
            this.cancelTextColor = color;
            return this;
        }

        /** Colour string for Color.parseColor (the library's own spelling "confir" is kept). */
        public Builder confirTextColor(String color) {
            this.confirmTextColor = color;
            return this;
        }

        public Builder setCityWheelType(WheelType type) {
            this.wheelType = type == null ? WheelType.PRO_CITY_DIS : type;
            return this;
        }

        public Builder setShowGAT(boolean show) {
            this.showGAT = show;
            return this;
        }

        public CityConfig build() {
            return new CityConfig(this);
        }
    }
}
