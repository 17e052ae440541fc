/*
 * Holds the city list for the location picker: a code and LocationCityData, which has letter
 * groups (CityData) and a flat list of hot city names. Each group pairs one initial letter with
 * its city names as plain strings.
 */
package com.ralnevio.meidada.bean.change;

import java.util.List;

/**
 * City list for the location picker (Search/city).
 */
public class LocationCityBean {

    private int code;
    private LocationCityData data;

    public int getCode() {
        return code;
    }

    public LocationCityData getData() {
        return data;
    }

    public static class LocationCityData {

        private List<CityData> city;
        /**
         * Hot cities.
         */
        private List<String> newcity;

        public List<CityData> getCity() {
            return city;
        }

        public List<String> getNewcity() {
            return newcity;
        }
    }

    /**
     * The city names under one initial letter.
     */
    public static class CityData {

        private String letter;
        /**
         * Plain names without ids, in the order given.
         */
        private List<String> cityname;

        public String getLetter() {
            return letter;
        }

        public List<String> getCityname() {
            return cityname;
        }
    }
}
