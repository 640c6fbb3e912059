/*
 * Turns a JSON object holding a "taxlocation" array into a list of TaxLocationPojo, one per array
 * element. Each key read with getString or getJSONArray is required, while "worktime" and "picUrl"
 * are read only when present. All parsing sits in one try block, so the first missing key or wrong
 * type ends the loop and logs the error. The caller then gets only the entries built before that
 * element, which may be an empty list.
 */
package cn.com.norsaren.xmltax.data;

import android.util.Log;

import cn.com.norsaren.xmltax.pojo.TaxLocationPojo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Json2PojoDataHandle {
	public static ArrayList<TaxLocationPojo> json2TaxLocArrayList(JSONObject jsonObj) {
		ArrayList<TaxLocationPojo> taxLocationPojoList = new ArrayList<TaxLocationPojo>();
		try {
			JSONArray taxLocJsonArray=jsonObj.getJSONArray("taxlocation");
			for (int i = 0; i < taxLocJsonArray.length(); i++) {
				TaxLocationPojo taxLocationPojo=new TaxLocationPojo();
				JSONObject taxLocJsonObj=taxLocJsonArray.getJSONObject(i);
				taxLocationPojo.setLevel(taxLocJsonObj.getString("level"));
				taxLocationPojo.setType(taxLocJsonObj.getString("type"));
				taxLocationPojo.setIndex(taxLocJsonObj.getString("index"));
				taxLocationPojo.setName(taxLocJsonObj.getString("name"));
				// The posn array holds longitude first and latitude second, so for [x, y] lng is x
				// and lat is y.
				taxLocationPojo.setLng(taxLocJsonObj.getJSONArray("posn").getDouble(0));
				taxLocationPojo.setLat(taxLocJsonObj.getJSONArray("posn").getDouble(1));
				taxLocationPojo.setAddr(taxLocJsonObj.getString("addr"));
				JSONArray telsJsonArray=taxLocJsonObj.getJSONArray("tel");
				String tels[]=new String[telsJsonArray.length()];
				for (int j = 0; j < telsJsonArray.length(); j++) {
					tels[j]=telsJsonArray.getString(j);
				}
				taxLocationPojo.setTels(tels);
				if (taxLocJsonObj.has("worktime")) {
					JSONArray worktimesJsonArray=taxLocJsonObj.getJSONArray("worktime");
					String worktimes[]=new String[worktimesJsonArray.length()];
					for (int j = 0; j < worktimesJsonArray.length(); j++) {
						worktimes[j]=worktimesJsonArray.getString(j);
					}
					taxLocationPojo.setWorktimes(worktimes);
				}
				String picString=taxLocJsonObj.getString("pic");
				// Everything from the first dot on is dropped, so "logo.png" becomes "logo" and
				// "a.b.png" becomes "a"; a name without a dot is kept as it is.
				if(picString.indexOf(".")!=-1){
					picString=picString.substring(0, picString.indexOf("."));
				}
				taxLocationPojo.setPic(picString);
				if(taxLocJsonObj.has("picUrl")){
					taxLocationPojo.setPicUrl(taxLocJsonObj.getString("picUrl"));
				}
				taxLocationPojo.setParent(taxLocJsonObj.getString("parent"));
				taxLocationPojoList.add(taxLocationPojo);
			}
		} catch (Exception e) {
			Log.e("XMDSPMPMOBILE", e.getMessage());
		}
		return taxLocationPojoList;
	}
}
