/*
 * String-to-string parameter map whose typed getters parse the stored text on every read and
 * return null for absent keys.
 */
package com.beldaza;

import java.util.HashMap;
import java.util.Map;

public class SDKParams {
    private Map<String, String> params;

    public SDKParams() {
        params = new HashMap<String, String>();
    }

    /**
     * Copies each entry of p through put, so later changes to p are not seen here. A null p gives
     * an empty map.
     */
    public SDKParams(Map<String, String> p) {
        this();
        if (p != null) {
            for (String key : p.keySet()) {
                put(key, p.get(key));
            }
        }
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }

    public void put(String key, String value) {
        params.put(key, value);
    }

    /**
     * Returns null both for a missing key and for a key stored with a null value.
     */
    public String getString(String key) {
        String vaule = null;
        if (params.containsKey(key)) {
            vaule = params.get(key);
        }

        return vaule;
    }

    /**
     * A value that is not a valid integer throws NumberFormatException: "42" gives 42, while "12a"
     * or "3.5" throws. The other numeric getters below behave the same way.
     */
    public Integer getInt(String key) {
        String v = getString(key);
        return v == null ? null : Integer.parseInt(v);
    }

    public Float getFloat(String key) {
        String v = getString(key);
        return v == null ? null : Float.parseFloat(v);
    }

    public Double getDouble(String key) {
        String v = getString(key);
        return v == null ? null : Double.parseDouble(v);
    }

    public Long getLong(String key) {
        String v = getString(key);
        return v == null ? null : Long.parseLong(v);
    }

    /**
     * Never throws: parseBoolean gives true only for "true" in any letter case, so "yes" gives
     * false.
     */
    public Boolean getBoolean(String key) {
        String v = getString(key);
        return v == null ? null : Boolean.parseBoolean(v);
    }

    public Short getShort(String key) {
        String v = getString(key);
        return v == null ? null : Short.parseShort(v);
    }

    public Byte getByte(String key) {
        String v = getString(key);
        return v == null ? null : Byte.parseByte(v);
    }

    /**
     * Writes one "key=value" line per entry, in HashMap iteration order, which is unspecified.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        for (String key : params.keySet()) {
            builder.append(key);
            builder.append("=");
            builder.append(params.get(key));
            builder.append("\n");
        }

        return builder.toString();
    }

}
