package com.ralnevio.meidada.bean;

import java.util.List;

/**
 * Head row of the city list: the current city and the hot cities.
 */
public class LocationBean implements ItemBean {

    private String currentCity;
    private List<String> cityList;

    public LocationBean(String currentCity, List<String> cityList) {
        this.currentCity = currentCity;
        this.cityList = cityList;
    }

    public String getCurrentCity() {
        return currentCity;
    }

    public List<String> getCityList() {
        return cityList;
    }
}
