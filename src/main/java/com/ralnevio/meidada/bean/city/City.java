/*
 * Models a three-level region tree: each province holds its cities, and each city holds its
 * districts. All values are read through getters with no setters. A list that was never set is
 * null, so code walking the tree checks each level before looping over it.
 */
package com.ralnevio.meidada.bean.city;

import java.util.List;

/**
 * Province / city / district tree read from the asset city.json (not a server answer).
 */
public class City {

    private List<CityData> data;

    public List<CityData> getData() {
        return data;
    }

    /**
     * One province with its cities.
     */
    public static class CityData {

        private String province_name;
        private List<CitiesBean> cities;

        public String getProvince_name() {
            return province_name;
        }

        public List<CitiesBean> getCities() {
            return cities;
        }

        public static class CitiesBean {

            private String cities_name;
            private List<DistrictsBean> districts;

            public String getCities_name() {
                return cities_name;
            }

            public List<DistrictsBean> getDistricts() {
                return districts;
            }

            /**
             * Only a name is kept for each district; there is no id.
             */
            public static class DistrictsBean {

                private String districts_name;

                public String getDistricts_name() {
                    return districts_name;
                }
            }
        }
    }
}
