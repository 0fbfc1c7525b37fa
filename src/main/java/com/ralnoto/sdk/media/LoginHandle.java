/*
 * Carries a login answer between components as a Parcelable. The Parcel constructor reads the
 * three ints in the same order writeToParcel writes them (result, device ID, camera type), so a
 * new field has to be added to both in the same place.
 */
package com.ralnoto.sdk.media;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The answer to a device login: nResult 256 on success, the device's ID and its camera type. It
 * travels to the player in a Bundle.
 */
public class LoginHandle implements Parcelable
{
	private int nResult = 0;
	private int nDeviceID = 0;
	private int camType = 0;

	public LoginHandle()
	{
	}

	protected LoginHandle(Parcel in)
	{
		nResult = in.readInt();
		nDeviceID = in.readInt();
		camType = in.readInt();
	}

	/**
	 * Android looks up this static CREATOR field to rebuild the object from a Parcel; newArray
	 * only allocates, so its entries start as null.
	 */
	public static final Creator<LoginHandle> CREATOR = new Creator<LoginHandle>()
	{
		@Override
		public LoginHandle createFromParcel(Parcel in)
		{
			return new LoginHandle(in);
		}

		@Override
		public LoginHandle[] newArray(int size)
		{
			return new LoginHandle[size];
		}
	};

	@Override
	public int describeContents()
	{
		// 0 because only ints are written and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags)
	{
		dest.writeInt(nResult);
		dest.writeInt(nDeviceID);
		dest.writeInt(camType);
	}

	public int getnResult()
	{
		return nResult;
	}

	public void setnResult(int nResult)
	{
		this.nResult = nResult;
	}

	public int getnDeviceID()
	{
		return nDeviceID;
	}

	public void setnDeviceID(int nDeviceID)
	{
		this.nDeviceID = nDeviceID;
	}

	public int getCamType()
	{
		return camType;
	}

	public void setCamType(int camType)
	{
		this.camType = camType;
	}
}
