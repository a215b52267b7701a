package com.yy.mobile.guid;

import com.yy.mobile.util.pref.CommonPref;

import java.util.UUID;

/**
 * The device's id: a random UUID made on the first call and kept in CommonPref across starts.
 */
public class GuidFactory {
    private static final String GUID_KEY = "guid";
    private static final GuidFactory sInstance = new GuidFactory();

    public static GuidFactory getInstance() {
        return sInstance;
    }

    /**
     * Synchronized so two first calls can't each make and store a different id.
     */
    public synchronized String getGuid() {
        String guid = CommonPref.instance().getString(GUID_KEY, null);
        // Only a missing key makes a new id.
        if (guid == null) {
            guid = UUID.randomUUID().toString();
            CommonPref.instance().putString(GUID_KEY, guid);
        }
        return guid;
    }
}
