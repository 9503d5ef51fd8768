/*
 * Stand-in for the bureau server's place searches: designated hospitals (assistant/queryhosp),
 * pharmacies (assistant/querypharm) and social-insurance agencies (assistant/queryhandle). Filters and
 * name search as sent, distance in metres from the request's longitude/latitude (haversine), only
 * those within dist_limit km when given, nearest first, paged by start/count. Part of the server
 * stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class Places {

	static final double EARTH_RADIUS_M = 6371008.8;

	static void routes() {
		ROUTES.put("assistant/queryhosp.htm", r -> {
			List<Map<String, Object>> all = filter(r, "hospitals", "hosp_name", r.p("hosp_name"),
					"district", "district", "grade", "level", "ent_cat_id", "category", "ent_cat_id", "ent_cat_id");
			Map<String, Object> m = ok();
			m.put("hosplist", near(all, r));
			return m;
		});
		ROUTES.put("assistant/querypharm.htm", r -> {
			List<Map<String, Object>> all = filter(r, "pharmacies", "pharm_name", r.p("pharm_name"), "district", "district");
			Map<String, Object> m = ok();
			m.put("pharmacylist", near(all, r));
			return m;
		});
		ROUTES.put("assistant/queryhandle.htm", r -> {
			String name = r.p("agency_name").isEmpty() ? r.p("pharm_name") : r.p("agency_name");
			List<Map<String, Object>> all = filter(r, "agencies", "agency_name", name, "district", "district", "agency_type", "agency_type");
			Map<String, Object> m = ok();
			m.put("handleList", near(all, r));
			return m;
		});
	}

	/** The places whose name contains the search text and whose fields equal the non-empty filter parameters (field, param pairs). */
	static List<Map<String, Object>> filter(Req r, String kind, String nameField, String name, String... fieldParam) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		next: for (Map<String, Object> place : list(data, kind)) {
			if (!s(place, nameField).contains(name)) {
				continue;
			}
			for (int i = 0; i < fieldParam.length; i += 2) {
				String want = r.p(fieldParam[i + 1]);
				if (!want.isEmpty() && !want.equals(s(place, fieldParam[i]))) {
					continue next;
				}
			}
			out.add(new LinkedHashMap<String, Object>(place));
		}
		return out;
	}

	static double coord(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return Double.NaN;
		}
	}

	static double metres(double lat1, double lng1, double lat2, double lng2) {
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1, Math.sqrt(a)));
	}

	/**
	 * Sets distance (whole metres, "" without a position or without the place's coordinates), keeps
	 * those within dist_limit km when given, sorts nearest first (places without a distance last) and
	 * pages. Without a usable position (absent, or 0,0) the seed order stays.
	 */
	static List<Map<String, Object>> near(List<Map<String, Object>> places, Req r) {
		double lng = coord(r.p("longitude"));
		double lat = coord(r.p("latitude"));
		boolean here = !Double.isNaN(lng) && !Double.isNaN(lat) && !(lng == 0 && lat == 0);
		double limit = coord(r.p("dist_limit")) * 1000;
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> place : places) {
			double plng = coord(s(place, "longitude"));
			double plat = coord(s(place, "latitude"));
			double d = here && !Double.isNaN(plng) && !Double.isNaN(plat) ? metres(lat, lng, plat, plng) : Double.NaN;
			if (here && limit > 0 && !(d <= limit)) {
				continue;
			}
			place.put("distance", Double.isNaN(d) ? "" : String.valueOf(Math.round(d)));
			place.put("dist", Double.isNaN(d) ? Double.MAX_VALUE : d);
			out.add(place);
		}
		if (here) {
			Collections.sort(out, (a, b) -> Double.compare((Double) a.get("dist"), (Double) b.get("dist")));
		}
		for (Map<String, Object> place : out) {
			place.remove("dist");
		}
		return page(out, r);
	}
}
