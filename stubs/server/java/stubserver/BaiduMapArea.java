// Stand-in for an outside server that can't be had: Baidu's reverse geocoding (the place picker's
// geocoder/v2 and reverse_geocoding/v3); the app's "map_api_host" setting points here.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

/**
 * Reverse geocoding at the outside host's own paths: the places of the sample table within
 * {@link #RADIUS_KM} of the point asked ("location=lat,lng"), nearest first, as
 * {status 0, result{pois[{name, addr, point{x lng, y lat}}]}}; a location that is not a point is
 * refused with status 2.
 */
final class BaiduMapArea {

    static final double RADIUS_KM = 3;

    /** Sample data: places with their address, latitude and longitude. */
    static final List<Object[]> SAMPLE_PLACES = Arrays.asList(
            new Object[]{"示例地点：天安门广场", "北京市东城区东长安街", 39.9055, 116.3976},
            new Object[]{"示例地点：王府井步行街", "北京市东城区王府井大街", 39.9110, 116.4100},
            new Object[]{"示例地点：北京站", "北京市东城区毛家湾胡同甲13号", 39.9029, 116.4270},
            new Object[]{"示例地点：外滩", "上海市黄浦区中山东一路", 31.2400, 121.4900});

    /** The answer to an outside path, or null when it is not the geocoder's. */
    String route(String path, ApiStubServer.Request r) {
        if (!path.equals("/geocoder/v2/") && !path.equals("/reverse_geocoding/v3/")) {
            return null;
        }
        // This stub never reads an ak key, so any caller gets an answer; Baidu's service refuses a
        // request without a valid ak with a non-zero status.
        String[] location = String.valueOf(r.params.getString("location")).split(",");
        JSONObject answer = new JSONObject(true);
        PaiFriendArea.Position here;
        try {
            here = new PaiFriendArea.Position(Double.parseDouble(location[0]), Double.parseDouble(location[1]));
        } catch (RuntimeException e) {
            answer.put("status", 2);
            answer.put("message", "Request Parameter Error:location");
            return JSON.toJSONString(answer);
        }
        List<Object[]> near = new ArrayList<>();
        for (Object[] place : SAMPLE_PLACES) {
            if (PaiFriendArea.km(here, position(place)) <= RADIUS_KM) {
                near.add(place);
            }
        }
        near.sort(Comparator.comparingDouble(place -> PaiFriendArea.km(here, position(place))));
        JSONArray pois = new JSONArray();
        for (Object[] place : near) {
            JSONObject poi = new JSONObject(true);
            poi.put("name", place[0]);
            poi.put("addr", place[1]);
            JSONObject point = new JSONObject(true);
            point.put("x", place[3]);
            point.put("y", place[2]);
            poi.put("point", point);
            pois.add(poi);
        }
        // Baidu's service also fills result with formatted_address and addressComponent; this stub
        // gives only pois, drawn from its sample table.
        JSONObject result = new JSONObject(true);
        result.put("pois", pois);
        answer.put("status", 0);
        answer.put("result", result);
        return JSON.toJSONString(answer);
    }

    private static PaiFriendArea.Position position(Object[] place) {
        return new PaiFriendArea.Position((Double) place[2], (Double) place[3]);
    }
}
