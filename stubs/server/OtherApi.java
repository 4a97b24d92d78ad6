/* Stand-in backend (test source root): the paths of the other app types' homes — the BaoBeiJiaYou
 * home's recommended stations and today's fuel prices, and its city picker's city list. */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Backend.data;
import static server.Backend.map;
import static server.Backend.ok;

final class OtherApi {
    private OtherApi() {
    }

    static void register(Backend b) {
        // The stations of the city asked for, nearest first when the app sends its position.
        b.on("app/refuel/getHomeGasStation.json", r -> {
            Map<?, ?> all = (Map<?, ?>) data("other-stations");
            boolean located = !r.get("longitude").isEmpty() && !r.get("latitude").isEmpty();
            List<Map<String, Object>> stations = new ArrayList<>();
            for (Object o : (List<?>) all.get("stations")) {
                Map<String, Object> station = (Map<String, Object>) o;
                if (r.get("cityName").equals(station.get("cityName"))) {
                    double km = located ? km(r.get("latitude"), r.get("longitude"), station) : -1;
                    station.put("km", km);
                    station.put("distance", located ? String.format("%.1fkm", km) : "未知");
                    stations.add(station);
                }
            }
            stations.sort((x, y) -> Double.compare((Double) x.get("km"), (Double) y.get("km")));
            Object prices = ((Map<?, ?>) all.get("prices")).get(r.get("cityName"));
            return ok(map("gasStationVo", stations,
                    "todayGasPrice", map("prices", prices == null ? new ArrayList<>() : prices)));
        });
        b.on("app/refuel/getCityList.json", r -> ok(map("citylist", data("other-cities"))));
    }

    /** Great-circle distance in km from a position to a station. */
    private static double km(String lat, String lon, Map<String, Object> station) {
        double la1 = Math.toRadians(Double.parseDouble(lat));
        double la2 = Math.toRadians(Double.parseDouble(station.get("latitude") + ""));
        double dLon = Math.toRadians(Double.parseDouble(station.get("longitude") + "") - Double.parseDouble(lon));
        double c = Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dLon);
        return 6371 * Math.acos(Math.min(1, c));
    }
}
