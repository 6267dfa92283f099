/*
 * Requests promoted app lists for the splash and exit screens with a Volley GET and hands the
 * result to the Context, which must implement AppListListener. Each call builds its URL from
 * Utils.strURL, the given path half and Utils.APP_ID. It caches the raw JSON in PreferencesUtils
 * and converts the "data" array through SetAppListPropertiesFromJSONArray. Failures at any stage
 * (building the request, an HTTP error, missing keys, bad elements) reach the listener as null
 * instead of a list. The splash variant also updates Utils.privacyPolicy and Utils.accountLink.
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

import meltevio.app.gallery.splashexit.global.PreferencesUtils;
import meltevio.app.gallery.splashexit.global.Utils;
import meltevio.app.gallery.splashexit.modal.AppList;

public class AppListJSONParser
{
	public interface AppListListener
	{
		void OnAppListReceived(ArrayList<AppList> appList);
		void OnAppListReceivedExit(ArrayList<AppList> appList);
	}

	/**
	 * Reassigned from the calling context right before each callback instead of being set once.
	 */
	AppListListener objAppListListener;

	/**
	 * Set at the start of each Select call, before the request is queued, so the response handlers
	 * always find it.
	 */
	private PreferencesUtils pref;

	public void SelectAllApps(final Context context, String strURL)
	{
		pref = PreferencesUtils.getInstance(context);
		try {
			// A fresh queue for every call; both handlers stop it after the single response, so it
			// is not reused.
			RequestQueue queue = Volley.newRequestQueue(context);
			final String sUrl = Utils.strURL + strURL + "/" + Utils.APP_ID;


			JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
					sUrl, new JSONObject(),
					new Response.Listener<JSONObject>() {

						@Override
						public void onResponse(JSONObject response) {
							queue.stop();
							try {
								Log.e("reponse v splash",response.toString());
								// The raw response is cached before any field is checked, so it is
								// stored even if parsing then fails.
								pref.setPrefString("splash1_json",response.toString());
								if(response!=null)
								{
										// getString throws if either link key is missing, which
										// ends in the catch below and reports null even when
										// "data" is present.
										Utils.privacyPolicy = response.getString("privacy_link");
										Utils.accountLink = response.getString("ac_link");
										Log.i("v", "onResponse: "+Utils.privacyPolicy);

										JSONArray array=response.getJSONArray("data");
										if(array!=null)
										{
											objAppListListener = (AppListListener)context;
											objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(array));
										}

								}else
								{
									objAppListListener = (AppListListener)context;
									objAppListListener.OnAppListReceived(null);
								}
							} catch (Exception e) {
								e.printStackTrace();
								objAppListListener = (AppListListener)context;
								objAppListListener.OnAppListReceived(null);
							}
						}
					}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					queue.stop();
					Log.e("Error", "Error: " + error.getMessage());

					objAppListListener = (AppListListener)context;
					objAppListListener.OnAppListReceived(null);
				}
			});


			queue.add(jsonObjReq);

		}
		catch (Exception e)
		{
			e.printStackTrace();
			objAppListListener = (AppListListener)context;
			objAppListListener.OnAppListReceived(null);
		}
	}


	/**
	 * Same flow as SelectAllApps, but it reports through OnAppListReceivedExit, caches under
	 * "exit_json" and ignores the privacy and account links.
	 */
	public void SelectAllAppsExit(final Context context, String strURL)
	{
		pref = PreferencesUtils.getInstance(context);
		try {
            RequestQueue queue = Volley.newRequestQueue(context);
            final String sUrl = Utils.strURL + strURL + "/" + Utils.APP_ID;


            JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.GET,
                    sUrl, new JSONObject(),
                    new Response.Listener<JSONObject>() {

                        @Override
                        public void onResponse(JSONObject response) {
                            queue.stop();
                            try {
                                Log.e("reponse v exit", response.toString());
								if(response!=null)
								{
										pref.setPrefString("exit_json",response.toString());
										JSONArray array=response.getJSONArray("data");
										if(array!=null)
										{
											objAppListListener = (AppListListener)context;
											objAppListListener.OnAppListReceivedExit(SetAppListPropertiesFromJSONArray(array));
										}
								}else
								{
									objAppListListener = (AppListListener)context;
									objAppListListener.OnAppListReceivedExit(null);
								}
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener)context;
								objAppListListener.OnAppListReceivedExit(null);
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    queue.stop();
                    Log.e("Error", "Error: " + error.getMessage());

                    objAppListListener = (AppListListener)context;
					objAppListListener.OnAppListReceivedExit(null);
                }
            });


            queue.add(jsonObjReq);

        }
		catch (Exception e)
		{
			e.printStackTrace();
			objAppListListener = (AppListListener)context;
			objAppListListener.OnAppListReceivedExit(null);
		}
	}

	/**
	 * Builds one AppList per element from "application_name", "application_link" and "icon_link".
	 * Failure is all-or-nothing: with three elements where the second lacks "icon_link", the
	 * result is null, not a one-item list. An empty array gives an empty list.
	 */
	public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray appArray)
	{
		int i = 0;
		ArrayList<AppList> appCategory = new ArrayList<AppList>();
		AppList mAppList = null;
		try
		{
			while (i < appArray.length()) {
					mAppList = new AppList();

					mAppList.setAppName(appArray.getJSONObject(i).getString("application_name"));
					mAppList.setAppUrl(appArray.getJSONObject(i).getString("application_link"));
					mAppList.setAppImage(appArray.getJSONObject(i).getString("icon_link"));

					appCategory.add(mAppList);
				i++;
			}
		}catch (Exception e)
		{
			appCategory = null;
		}

		return appCategory;
	}
}
