package com.evravan.jewelflowpro.common.models;

import java.util.ArrayList;

/** One field of a form that the server describes (registration, add client). */
public class FormFields {
    public String fieldName;
    public String shortName;
    public String require;
    public String controlType;
    public String validationOptions;
    public String default_select;
    public String value;
    public String has_child_param = "0";
    public String condition_shortcode;
    public String condition_option;
    public ArrayList<String> controlValue;
    public ArrayList<String> dependant_shortcodes;
    public boolean isActive;
}
