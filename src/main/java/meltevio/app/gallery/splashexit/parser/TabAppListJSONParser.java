/*
 * Fetches the tab layout from Utils.strURLTab plus Utils.APP_ID and caches the raw JSON under
 * Utils.TAB_JSON. When "status" reads "true", it turns the "data" array into a TabList →
 * CategoryList → AppList tree. The three converters call each other top-down, and each drops empty
 * branches: a category without apps is skipped, and so is a tab without surviving categories. The
 * result goes to the Context, which must implement TabListListener; a request error, a false
 * status or any parsing exception delivers null.
 */
package meltevio.app.gallery.splashexit.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import meltevio.app.gallery.splashexit.global.Utils;
import meltevio.app.gallery.splashexit.modal.AppList;
import meltevio.app.gallery.splashexit.modal.CategoryList;
import meltevio.app.gallery.splashexit.modal.TabList;

public class TabAppListJSONParser
{
	public interface TabListListener
	{
		void OnTabListReceived(ArrayList<TabList> appCategory);
	}

	TabListListener objTabListListener;


	public void SelectAllTabApps(final Context context)
	{
		try {
			RequestQueue queue = Volley.newRequestQueue(context);
			final String sUrl = Utils.strURLTab + Utils.APP_ID;
			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
					sUrl, new JSONObject(),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							queue.stop();
							try {
								Log.e("reponse v tab",response.toString());
								// Stored before the status check, so a response whose status is
								// false is cached too.
								Utils.setPrefString(context,Utils.TAB_JSON,response.toString());
								if(response!=null )
								{
									// getString turns a JSON boolean into text, so both "true" and
									// true pass. Any other value, including "True", reports null,
									// and a missing key throws into the catch.
									if(response.getString("status")!=null && response.getString("status").equals("true"))
									{
										JSONArray array=response.getJSONArray("data");
										// A missing "data" key throws and ends in the catch below,
										// which reports null.
										if(array!=null)
										{
											objTabListListener = (TabListListener)context;
											objTabListListener.OnTabListReceived(SetTabListPropertiesFromJSONArray(array));
										}
									}
									else
									{
										objTabListListener = (TabListListener)context;
										objTabListListener.OnTabListReceived(null);
									}
								}else
								{
									objTabListListener = (TabListListener)context;
									objTabListListener.OnTabListReceived(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								objTabListListener = (TabListListener)context;
								objTabListListener.OnTabListReceived(null);
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					queue.stop();
					Log.e("Error", "Error: " + error.getMessage());

					objTabListListener = (TabListListener)context;
					objTabListListener.OnTabListReceived(null);
				}
			});

			queue.add(jsonObjReq);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			objTabListListener = (TabListListener)context;
			objTabListListener.OnTabListReceived(null);
		}
	}

	/**
	 * Same per-element mapping as AppListJSONParser's converter; one malformed element makes the
	 * whole result null.
	 */
	public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray appArray)
	{
		int i = 0;
		ArrayList<AppList> appCategory = new ArrayList<AppList>();
		AppList mCategoryList = null;
		try
		{
			while (i < appArray.length()) {

				mCategoryList = new AppList();

				mCategoryList.setAppName(appArray.getJSONObject(i).getString("application_name"));
				mCategoryList.setAppUrl(appArray.getJSONObject(i).getString("application_link"));
				mCategoryList.setAppImage(appArray.getJSONObject(i).getString("icon_link"));

				appCategory.add(mCategoryList);

				i++;
			}
		}catch (Exception e)
		{
			appCategory = null;
		}

		return appCategory;
	}

	/**
	 * Reads the four category strings for each element, then attaches its apps. A missing key
	 * throws and nulls the whole result, but a category whose app list is empty or unparseable is
	 * silently left out. Example: app_data values of [two apps], null and [] give a one-item list.
	 */
	public ArrayList<CategoryList> SetCategoryListPropertiesFromJSONArray(JSONArray appArray)
	{
		int i = 0;
		ArrayList<CategoryList> appCategory = new ArrayList<CategoryList>();
		CategoryList mCategoryList = null;
		try
		{
			while (i < appArray.length()) {

				mCategoryList = new CategoryList();

				mCategoryList.setTab_id(appArray.getJSONObject(i).getString("tab_id"));
				mCategoryList.setTabcategory_id(appArray.getJSONObject(i).getString("tabcategory_id"));
				mCategoryList.setTabcategory_name(appArray.getJSONObject(i).getString("tabcategory_name"));
				mCategoryList.setOrientation(appArray.getJSONObject(i).getString("orientation"));

				// get throws if "app_data" is absent; a JSON null prints as "null" and is skipped,
				// as is an empty string.
				if(appArray.getJSONObject(i).get("app_data")!=null &&
						!appArray.getJSONObject(i).get("app_data").toString().equals("null") &&
						!appArray.getJSONObject(i).get("app_data").toString().equals(""))
				{
					ArrayList<AppList> apps=SetAppListPropertiesFromJSONArray(appArray.getJSONObject(i).getJSONArray("app_data"));
					// A null here drops only this category, because the nested converter already
					// caught its own exception.
					if(apps!=null && apps.size() > 0)
					{
						mCategoryList.setApp_data(apps);
						appCategory.add(mCategoryList);
					}
				}

				i++;
			}
		}catch (Exception e)
		{
			appCategory = null;
		}

		return appCategory;
	}

	/**
	 * Maps each tab's six strings and nests its categories, keeping a tab only when at least one
	 * category survives. An empty input array returns an empty list, while any exception returns
	 * null.
	 */
	public ArrayList<TabList> SetTabListPropertiesFromJSONArray(JSONArray appArray)
	{
		int i = 0;
		ArrayList<TabList> appCategory = new ArrayList<TabList>();
		TabList mTabList = null;
		try
		{
			while (i < appArray.length())
			{

				mTabList = new TabList();

				mTabList.setTab_id(appArray.getJSONObject(i).getString("tab_id"));
				mTabList.setTab_name(appArray.getJSONObject(i).getString("tab_name"));
				mTabList.setStatus(appArray.getJSONObject(i).getString("status"));
				mTabList.setBanner_package(appArray.getJSONObject(i).getString("banner_package"));
				mTabList.setBanner_app_name(appArray.getJSONObject(i).getString("banner_app_name"));
				mTabList.setBanner_image(appArray.getJSONObject(i).getString("banner_image"));

				// Same three checks as for "app_data": an absent key throws, and a JSON null or an
				// empty string skips the tab.
				if(appArray.getJSONObject(i).get("categories")!=null && !appArray.getJSONObject(i).get("categories").toString().equals("null") && !appArray.getJSONObject(i).get("categories").toString().equals(""))
				{
					ArrayList<CategoryList> apps = SetCategoryListPropertiesFromJSONArray(appArray.getJSONObject(i).getJSONArray("categories"));

					if (apps != null) {
						if (apps != null && apps.size() > 0) {

							mTabList.setCategories(apps);
							appCategory.add(mTabList);

						}
					}
				}
				i++;
			}
		}catch (Exception e)
		{
			appCategory = null;
		}

		return appCategory;
	}

}
