/*
 * A small replacement of org.json's XML class (org.json:json), written from its callers (LOBApi,
 * FcmVehicleNotificationReceiver). The served org.json clashes with Android's own org.json, which
 * this class uses: each key of a JSONObject becomes an element holding its value, e.g.
 * {"groupId":5,"color":{"red":1}} gives <groupId>5</groupId><color><red>1</red></color>.
 * An empty string gives <key/>, each item of a JSONArray value repeats the key, text is escaped.
 */
package org.json;

import java.util.Iterator;

/**
 * Writes each key as an element around its value. Unlike org.json's XML, a key named content
 * becomes an element rather than bare text, and an array nested in an array value becomes repeated
 * key elements rather than being wrapped in one.
 */
public class XML {

    public static String toString(Object object) throws JSONException {
        return toString(object, null);
    }

    private static String toString(Object object, String tagName) throws JSONException {
        StringBuilder sb = new StringBuilder();
        if (object instanceof JSONObject) {
            if (tagName != null) {
                sb.append('<').append(tagName).append('>');
            }
            JSONObject jo = (JSONObject) object;
            Iterator<String> keys = jo.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = jo.opt(key);
                if (value == null) {
                    value = "";
                }
                if (value instanceof JSONArray) {
                    JSONArray ja = (JSONArray) value;
                    for (int i = 0; i < ja.length(); i++) {
                        sb.append(toString(ja.opt(i), key));
                    }
                } else if ("".equals(value)) {
                    sb.append('<').append(key).append("/>");
                } else {
                    sb.append(toString(value, key));
                }
            }
            if (tagName != null) {
                sb.append("</").append(tagName).append('>');
            }
            return sb.toString();
        }
        if (object instanceof JSONArray) {
            JSONArray ja = (JSONArray) object;
            for (int i = 0; i < ja.length(); i++) {
                sb.append(toString(ja.opt(i), tagName == null ? "array" : tagName));
            }
            return sb.toString();
        }
        String string = object == null ? "null" : escape(object.toString());
        if (tagName == null) {
            return "\"" + string + "\"";
        }
        return string.isEmpty() ? "<" + tagName + "/>" : "<" + tagName + ">" + string + "</" + tagName + ">";
    }

    private static String escape(String string) {
        StringBuilder sb = new StringBuilder(string.length());
        for (int i = 0; i < string.length(); i++) {
            char c = string.charAt(i);
            switch (c) {
                case '&':
                    sb.append("&amp;");
                    break;
                case '<':
                    sb.append("&lt;");
                    break;
                case '>':
                    sb.append("&gt;");
                    break;
                case '"':
                    sb.append("&quot;");
                    break;
                case '\'':
                    sb.append("&apos;");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }
}
