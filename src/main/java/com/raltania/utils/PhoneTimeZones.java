package com.raltania.utils;

import org.simpleframework.xml.ElementMap;
import org.simpleframework.xml.Root;

import java.util.HashMap;
import java.util.Map;

/**
 * The time-zone table of assets/time_zone.xml: a root element holding one
 * {@code <timezone id="...">name</timezone>} per zone, read as id to name.
 */
@Root(name = "timezones", strict = false)
public class PhoneTimeZones {

    @ElementMap(entry = "timezone", key = "id", attribute = true, inline = true, required = false)
    private Map<String, String> map = new HashMap<>();

    public Map<String, String> getMap() {
        return map;
    }
}
