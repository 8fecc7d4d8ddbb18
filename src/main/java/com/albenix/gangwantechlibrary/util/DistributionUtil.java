/*
 * Computes the distance in metres between two longitude/latitude points on a sphere of the
 * equatorial radius. It turns each point into 3D coordinates, measures the straight chord between
 * them and converts that chord back into an arc.
 */
package com.albenix.gangwantechlibrary.util;

public class DistributionUtil {
    private static final double EARTH_RADIUS = 6378137;//赤道半径(单位m)

    // 角度转弧度
    private static double rad(double d)
    {
        return d * Math.PI / 180.0;
    }

    /**
     * 计算地球上任意两点(经纬度)距离，单位m
     */
    public static double LantitudeLongitudeDist(double lon1, double lat1, double lon2,
                                                  double lat2) {

        double radLat1 = rad(lat1);
        double radLat2 = rad(lat2);
        double raLon1 = rad(lon1);
        double raLon2 = rad(lon2);

        double d;

        // Latitude becomes the angle from the north pole: 30° gives π/2 − π/6 = π/3, and −30°
        // gives π/2 + π/6 = 2π/3.
        if (radLat1 <= 0)
            radLat1 = Math.PI / 2 + Math.abs(radLat1);// south
        else
            radLat1 = Math.PI / 2 - Math.abs(radLat1);// north
        if (raLon1 < 0)
            raLon1 = Math.PI * 2 - Math.abs(raLon1);// west
        if (radLat2 <= 0)
            radLat2 = Math.PI / 2 + Math.abs(radLat2);// south
        else
            radLat2 = Math.PI / 2 - Math.abs(radLat2);// north
        if (raLon2 < 0)
            raLon2 = Math.PI * 2 - Math.abs(raLon2);// west

        double x1=EARTH_RADIUS * Math.cos(raLon1) * Math.sin(radLat1);
        double y1=EARTH_RADIUS * Math.sin(raLon1) * Math.sin(radLat1);
        double z1=EARTH_RADIUS * Math.cos(radLat1);

        double x2=EARTH_RADIUS * Math.cos(raLon2) * Math.sin(radLat2);
        double y2=EARTH_RADIUS * Math.sin(raLon2) * Math.sin(radLat2);
        double z2= EARTH_RADIUS * Math.cos(radLat2);

        double dis=Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2)+(z1-z2)*(z1-z2));

        // Law of cosines on the triangle formed by the centre and the two points: cos θ = (2R² −
        // chord²)/(2R²). Points 90° apart have a chord of R√2, so cos θ = 0 and the result is
        // πR/2, about 10,018,754 m.
        double theta=Math.acos((EARTH_RADIUS*EARTH_RADIUS+EARTH_RADIUS*EARTH_RADIUS-dis*dis)/(2*EARTH_RADIUS*EARTH_RADIUS));

        d=theta*EARTH_RADIUS;

        return d;
    }


}
