// 替身自用, 不是百度 SDK 的类: 读 places.txt (同目录, 厦门的几个地点及其坐标), 供 PoiSearch 和
// SuggestionSearch 按关键字查找. 真检索要问百度的服务器, 此处无法访问.
package com.baidu.mapapi.search;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class Places {
	private static List<String[]> places = null;

	private Places() {
	}

	/** 城市为 city (null 为任意) 且名称或地址含 keyword 的地点, 每项为 {名称, 地址, 纬度, 经度} */
	public static List<String[]> find(String city, String keyword) {
		List<String[]> result = new ArrayList<String[]>();
		if (keyword == null || keyword.length() == 0) {
			return result;
		}
		for (String[] place : load()) {
			if ((city == null || place[0].equals(city)) && (place[1].contains(keyword) || place[2].contains(keyword))) {
				result.add(new String[] { place[1], place[2], place[3], place[4] });
			}
		}
		return result;
	}

	private static synchronized List<String[]> load() {
		if (places == null) {
			List<String[]> list = new ArrayList<String[]>();
			try (BufferedReader reader = new BufferedReader(new InputStreamReader(Places.class.getResourceAsStream("places.txt"),
					StandardCharsets.UTF_8))) {
				String line;
				while ((line = reader.readLine()) != null) {
					line = line.trim();
					if (line.length() > 0 && !line.startsWith("#")) {
						list.add(line.split("\\|"));
					}
				}
			} catch (IOException e) {
				throw new IllegalStateException("places.txt", e);
			}
			places = list;
		}
		return places;
	}
}
