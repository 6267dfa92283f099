/*
 * Parcelable holder for one promoted app's name, link and icon address. The JSON parsers fill it
 * through its setters, and it can be passed between components as a parcel.
 */
package meltevio.app.gallery.splashexit.modal;

import android.os.Parcel;
import android.os.Parcelable;

public class AppList implements Parcelable
{			
	private String appName,appUrl,appImage;

	
	public String getAppImage() {
		return appImage;
	}
	public String getAppName() {
		return appName;
	}
	
	public String getAppUrl() {
		return appUrl;
	}
	
	public void setAppImage(String appImage) {
		this.appImage = appImage;
	}
	
	public void setAppName(String appName) {
		this.appName = appName;
	}
	
	public void setAppUrl(String appUrl) {
		this.appUrl = appUrl;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {
		parcel.writeString(appName);
		parcel.writeString(appUrl);
		parcel.writeString(appImage);
	}
	
	public static final Parcelable.Creator<AppList> CREATOR = new Parcelable.Creator<AppList>()
	{
		// Must read the fields in the order writeToParcel writes them (name, link, icon);
		// reordering either side silently swaps values.
		public AppList createFromParcel(Parcel in)
		{
			AppList app = new AppList();
			app.appName = in.readString();
			app.appUrl = in.readString();
			app.appImage = in.readString();
	        return app;
	        }

	        public AppList[] newArray(int size)
	        {
	            return new AppList[size];
	        }
	};

}
