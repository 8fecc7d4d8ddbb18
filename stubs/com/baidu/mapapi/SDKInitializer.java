// Stand-in for the map SDK: loads the places the map search stand-in answers from (places.json beside it, on the classpath).
package com.baidu.mapapi;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SDKInitializer {
    private static JSONArray places;

    /**
     * Fresh copies of every known place (callers may change them).
     */
    public static List<PoiInfo> places() {
        JSONArray array = load();
        List<PoiInfo> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject place = array.optJSONObject(i);
            PoiInfo info = new PoiInfo();
            info.name = place.optString("name");
            info.address = place.optString("address");
            info.city = place.optString("city");
            info.location = new LatLng(place.optDouble("lat"), place.optDouble("lng"));
            list.add(info);
        }
        return list;
    }

    /**
     * The real map SDK answers searches from its online service; here every search answers only
     * from this one resource, parsed on the first successful call and kept for the process.
     */
    private static synchronized JSONArray load() {
        if (places == null) {
            try (InputStream in = SDKInitializer.class.getClassLoader().getResourceAsStream("com/baidu/mapapi/places.json")) {
                if (in == null) {
                    throw new IllegalStateException("com/baidu/mapapi/places.json is not on the classpath");
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                places = new JSONArray(out.toString("UTF-8"));
            } catch (IOException | JSONException e) {
                throw new IllegalStateException("places.json cannot be read", e);
            }
        }
        return places;
    }
}
