/*
 * Groups plain string holders for country, state, city and area choices. A country also carries
 * the label, required flag, length limits and regex describing its CIN entry.
 */
package com.evravan.jewelflowpro.common.models;

public class LocationHelper {

    public static class Country {
        public String id;
        public String name;
        public String cin_label;
        public String cin_required;
        public String cin_max_length;
        public String cin_min_length;
        public String cin_regex;
    }

    public static class State {
        public String id;
        public String name;
    }

    public static class City {
        public String id;
        public String name;
    }

    public static class Area {
        public String id;
        public String name;
    }
}
