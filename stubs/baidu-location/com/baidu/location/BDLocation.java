// Stand-in for the Baidu location SDK (com.baidu.location, not served by any registry): one fix, taken from an
// android.location.Location as it is (no coordinate conversion); the address parts come from Android's Geocoder when
// the client asks for an address and the Geocoder knows one, else they are null.
// Without a location the type is TypeCriteriaException and the coordinates are 4.9E-324, as the SDK reports.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeCriteriaException = 62;
    public static final int TypeOffLineLocation = 66;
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

    /** The SDK's reverse geocoding, done by Android's Geocoder. */
    void address(Context c) {
        if (locType == TypeCriteriaException || !Geocoder.isPresent()) {
            return;
        }
        try {
            java.util.List<Address> l = new Geocoder(c).getFromLocation(latitude, longitude, 1);
            if (l != null && !l.isEmpty()) {
                Address a = l.get(0);
                addrStr = a.getAddressLine(0);
                province = a.getAdminArea();
                city = a.getLocality();
                district = a.getSubLocality();
                street = a.getThoroughfare();
            }
        } catch (Exception e) {
            // no address for this fix
        }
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
