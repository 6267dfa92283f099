/*
 * Parcelable top-level tab holding an id, name, status, a banner app's package, name and image,
 * and its categories, each of which holds apps. It is the root of the TabList → CategoryList →
 * AppList tree that TabAppListJSONParser builds. Parceling it writes the whole tree recursively,
 * and reading it back rebuilds that tree.
 */
package meltevio.app.gallery.splashexit.modal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TabList implements Parcelable
{
	private String tab_id;
	private String tab_name;
	private String status;
	private String banner_package;
	private String banner_app_name;
	private String banner_image;
	/**
	 * The parser only sets this to a non-empty list, but it stays null on an instance built
	 * directly and never set.
	 */
	private ArrayList<CategoryList> categories;

	public String getBanner_app_name() {
		return banner_app_name;
	}

	public String getBanner_image() {
		return banner_image;
	}

	public String getBanner_package() {
		return banner_package;
	}

	public ArrayList<CategoryList> getCategories() {
		return categories;
	}

	public String getStatus() {
		return status;
	}

	public String getTab_id() {
		return tab_id;
	}

	public String getTab_name() {
		return tab_name;
	}

	public void setBanner_app_name(String banner_app_name) {
		this.banner_app_name = banner_app_name;
	}

	public void setBanner_image(String banner_image) {
		this.banner_image = banner_image;
	}

	public void setBanner_package(String banner_package) {
		this.banner_package = banner_package;
	}

	public void setCategories(ArrayList<CategoryList> categories) {
		this.categories = categories;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setTab_id(String tab_id) {
		this.tab_id = tab_id;
	}

	public void setTab_name(String tab_name) {
		this.tab_name = tab_name;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(tab_id);
		parcel.writeString(tab_name);
		parcel.writeString(status);
		parcel.writeString(banner_package);
		parcel.writeString(banner_app_name);
		parcel.writeString(banner_image);
		parcel.writeTypedList(categories);
	}

	public static final Parcelable.Creator<TabList> CREATOR = new Parcelable.Creator<TabList>() {
		// Field order must mirror writeToParcel: six strings, then the category list, whose
		// elements are rebuilt through CategoryList.CREATOR and, in turn, AppList.CREATOR.
		public TabList createFromParcel(Parcel in) {
			TabList app = new TabList();

			app.tab_id = in.readString();
			app.tab_name = in.readString();
			app.status = in.readString();
			app.banner_package = in.readString();
			app.banner_app_name = in.readString();
			app.banner_image = in.readString();

			app.categories = in.createTypedArrayList(CategoryList.CREATOR);

			return app;
		}

		public TabList[] newArray(int size) {
			return new TabList[size];
		}
	};
}
