/*
 * Stand-in for the bureau server's home banner (firstpage/queryfirstpageimgs, common/image/{id}.htm:
 * plain solid-colour PNGs made here), the policy and guide documents (assistant/queryDocList) and the
 * document pages they link to (doc/{id}.htm). Part of the server stand-in, see EbaoServer.
 */
package ebao.server;

import static ebao.server.EbaoServer.*;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Home {

	static void routes() {
		ROUTES.put("firstpage/queryfirstpageimgs.htm", Home::firstPages);
		ROUTES.put("assistant/queryDocList.htm", Home::docList);
		PREFIX_ROUTES.put("common/image/", Home::image);
		PREFIX_ROUTES.put("doc/", Home::docPage);
	}

	static Object firstPages(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> f : list(data, "sysFirstPageList")) {
			Map<String, Object> m = pick(f, "page_num", "image_id");
			m.put("url", r.url(s(f, "url")));
			out.add(m);
		}
		Map<String, Object> m = ok();
		m.put("sysFirstPageList", out);
		return m;
	}

	/** The id between the prefix and ".htm" of the path. */
	static String id(Req r, String prefix) {
		String id = r.path.substring(prefix.length());
		return id.endsWith(".htm") ? id.substring(0, id.length() - 4) : id;
	}

	static Object image(Req r) {
		String id = id(r, "common/image/");
		for (Map<String, Object> f : list(data, "sysFirstPageList")) {
			if (s(f, "image_id").equals(id)) {
				return new Raw(Card.png(s(f, "color"), 720, 300), "image/png");
			}
		}
		return new Raw(null, null);
	}

	/** infoTypeId 1 policies, 2 service guides; infoTitle searches the titles. */
	static Object docList(Req r) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : list(data, "docs")) {
			if (s(d, "infoTypeId").equals(r.p("infoTypeId")) && s(d, "infoTitle").contains(r.p("infoTitle"))) {
				Map<String, Object> m = pick(d, "infoId", "infoTitle");
				m.put("origUrl", r.url(s(d, "origUrl")));
				out.add(m);
			}
		}
		Map<String, Object> m = ok();
		m.put("docList", out);
		return m;
	}

	static Object docPage(Req r) {
		String id = id(r, "doc/");
		for (Map<String, Object> d : list(data, "docs")) {
			if (s(d, "infoId").equals(id)) {
				StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
						+ "<meta name=\"viewport\" content=\"width=device-width\"><title>" + esc(s(d, "infoTitle"))
						+ "</title></head>\n<body><h2>" + esc(s(d, "infoTitle")) + "</h2>\n");
				for (String para : s(d, "content").split("\\|")) {
					html.append("<p>").append(esc(para)).append("</p>\n");
				}
				html.append("</body></html>\n");
				return new Raw(html.toString().getBytes(StandardCharsets.UTF_8), "text/html; charset=UTF-8");
			}
		}
		return new Raw(null, null);
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
