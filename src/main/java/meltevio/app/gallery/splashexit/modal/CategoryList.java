/*
 * Parcelable category inside a tab, carrying its ids, name, orientation and the apps shown in it.
 * TabAppListJSONParser fills it and keeps it only when app_data is non-empty. The nested app list
 * is parceled through AppList.CREATOR, so both classes must stay parcel-compatible.
 */
package meltevio.app.gallery.splashexit.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoryList implements Parcelable
{
	private String tab_id;
	private String tabcategory_id;
	private String tabcategory_name;
	private String orientation;

	/**
	 * Null until set; writeTypedList records a null list and createTypedArrayList restores it as
	 * null.
	 */
	private ArrayList<AppList> app_data;

	public ArrayList<AppList> getApp_data() {
		return app_data;
	}

	public String getOrientation() {
		return orientation;
	}

	public String getTab_id() {
		return tab_id;
	}

	public String getTabcategory_id() {
		return tabcategory_id;
	}

	public String getTabcategory_name() {
		return tabcategory_name;
	}

	public void setApp_data(ArrayList<AppList> app_data) {
		this.app_data = app_data;
	}

	public void setOrientation(String orientation) {
		this.orientation = orientation;
	}

	public void setTab_id(String tab_id) {
		this.tab_id = tab_id;
	}

	public void setTabcategory_id(String tabcategory_id) {
		this.tabcategory_id = tabcategory_id;
	}

	public void setTabcategory_name(String tabcategory_name) {
		this.tabcategory_name = tabcategory_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(tab_id);
		parcel.writeString(tabcategory_id);
		parcel.writeString(tabcategory_name);
		parcel.writeString(orientation);
		parcel.writeTypedList(app_data);
	}

	public static final Parcelable.Creator<CategoryList> CREATOR = new Parcelable.Creator<CategoryList>()
	{
		// Reads the four strings and then the typed list in exactly the order writeToParcel emits
		// them.
		public CategoryList createFromParcel(Parcel in)
		{
			CategoryList app = new CategoryList();
			app.tab_id = in.readString();
			app.tabcategory_id = in.readString();
			app.tabcategory_name = in.readString();
			app.orientation = in.readString();

			app.app_data = in.createTypedArrayList(AppList.CREATOR);

			return app;
		}

		public CategoryList[] newArray(int size) {
			return new CategoryList[size];
		}
	};
}
