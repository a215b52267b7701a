package com.yy.mobile.perf.loggable.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the performance SDK's common log entry: its fields and info items, kept in order,
 * written out as one line by toString.
 */
public class CommonLogData {
    public int scode;
    public long uid;
    public String devId;
    public String model;
    public String plat;
    public String osVer;
    public String net;
    public String phoneNum;
    public String app;
    public String ver;
    public String time;
    private final Map<String, String> mInfoItems = new LinkedHashMap<>();

    public void addInfoItem(String key, String value) {
        mInfoItems.put(key, value);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("scode=" + scode + ", uid=" + uid + ", devId=" + devId
                + ", model=" + model + ", plat=" + plat + ", osVer=" + osVer + ", net=" + net
                + ", phoneNum=" + phoneNum + ", app=" + app + ", ver=" + ver + ", time=" + time);
        for (Map.Entry<String, String> item : mInfoItems.entrySet()) {
            builder.append(", ").append(item.getKey()).append('=').append(item.getValue());
        }
        return builder.toString();
    }
}
