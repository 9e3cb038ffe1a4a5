/*
 * Loads province, city and district names from a UTF-8 resource of space-separated lines into
 * parallel nested lists, and maps each index triple to an area id. initData must run once before
 * the getters are used. getCity and getDist return null for a province or city index past the end,
 * and getId returns -1 for an unknown triple. getName expects valid indices.
 */
package com.evraro.wheelprovincecityd;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 省市区数据，读自locations.txt，每行：省 市 区 地区id
 */
public class Locations {
	// 省
	public ArrayList<String> provinceList = new ArrayList<String>();
	// 每个省的市
	private ArrayList<ArrayList<String>> cityList = new ArrayList<ArrayList<String>>();
	// 每个省、市的区
	private ArrayList<ArrayList<ArrayList<String>>> distList = new ArrayList<ArrayList<ArrayList<String>>>();
	// "省,市,区"下标对应的地区id
	private HashMap<String, Integer> idMap = new HashMap<String, Integer>();

	public void initData() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					Locations.class.getResourceAsStream("locations.txt"), "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				String[] s = line.trim().split(" ");
				// Lines with fewer than four fields, such as blank lines, are skipped; fields
				// after the fourth are ignored.
				if (s.length < 4) {
					continue;
				}
				int p = provinceList.indexOf(s[0]);
				if (p == -1) {
					p = provinceList.size();
					provinceList.add(s[0]);
					cityList.add(new ArrayList<String>());
					distList.add(new ArrayList<ArrayList<String>>());
				}
				int c = cityList.get(p).indexOf(s[1]);
				if (c == -1) {
					c = cityList.get(p).size();
					cityList.get(p).add(s[1]);
					distList.get(p).add(new ArrayList<String>());
				}
				// The district index is the list's size before the add on the next line, so the
				// key matches the position where the name lands. For example, the third district
				// of city 0 in province 1 gets the key "1,0,2".
				idMap.put(p + "," + c + "," + distList.get(p).get(c).size(), Integer.valueOf(s[3]));
				distList.get(p).get(c).add(s[2]);
			}
			reader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public ArrayList<String> getCity(int p) {
		return p < cityList.size() ? cityList.get(p) : null;
	}

	public ArrayList<String> getDist(int p, int c) {
		ArrayList<String> cities = getCity(p);
		return cities != null && c < cities.size() ? distList.get(p).get(c) : null;
	}

	public int getId(int p, int c, int a) {
		Integer id = idMap.get(p + "," + c + "," + a);
		return id == null ? -1 : id;
	}

	public String getName(int p, int c, int a) {
		return provinceList.get(p) + " " + cityList.get(p).get(c) + " " + distList.get(p).get(c).get(a);
	}
}
