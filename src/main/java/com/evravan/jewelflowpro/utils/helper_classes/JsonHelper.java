package com.evravan.jewelflowpro.utils.helper_classes;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

public class JsonHelper {

    /** The object's keys, in the order the object holds them. */
    public static ArrayList<String> getKeyList(JSONObject object) {
        ArrayList<String> keys = new ArrayList<>();
        Iterator<String> iterator = object.keys();
        while (iterator.hasNext()) {
            keys.add(iterator.next());
        }
        return keys;
    }
}
