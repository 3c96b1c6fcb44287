// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): one fix, taken from an
// android.location.Location as it is (no coordinate conversion, no address lookup: the address parts are null).
// Without a location the type is TypeCriteriaException and the coordinates are 4.9E-324, as the SDK reports.
package com.baidu.location;

import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeNetWorkLocation = 161;

    private double latitude = Double.MIN_VALUE, longitude = Double.MIN_VALUE;
    private float radius, speed, direction;
    private int satelliteNumber;
    private int locType = TypeCriteriaException;
    private String addrStr, province, city, district, street;

    public BDLocation() {
    }

    BDLocation(Location l) {
        if (l == null) {
            return;
        }
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        radius = l.getAccuracy();
        speed = l.getSpeed() * 3.6f;
        direction = l.getBearing();
        satelliteNumber = l.getExtras() == null ? 0 : l.getExtras().getInt("satellites");
        locType = LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    /** km/h. */
    public float getSpeed() {
        return speed;
    }

    public float getDirection() {
        return direction;
    }

    public int getSatelliteNumber() {
        return satelliteNumber;
    }

    public int getLocType() {
        return locType;
    }

    public String getAddrStr() {
        return addrStr;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getStreet() {
        return street;
    }
}
