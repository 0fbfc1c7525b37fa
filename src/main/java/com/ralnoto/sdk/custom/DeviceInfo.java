/*
 * Holds one device's record for the camera SDK as private fields behind getters. Only the two IDs,
 * the name, the IP and the password have setters; every other field keeps its initializer, 0 or
 * null, for the life of the object.
 */
package com.ralnoto.sdk.custom;

/**
 * A device as the camera SDK sees it: its IDs, the address it answers on, and its login.
 */
public class DeviceInfo
{
	/**
	 * Row id of the saved device when built by BindDeviceInfo, or 0 when no saved row matches the
	 * device number.
	 */
	private int nID = 0;
	/**
	 * Device number; DatabaseManager appends "" to turn it back into the saved key, so 1001
	 * becomes "1001".
	 */
	private int nDevID = 0;
	private String strName;
	private String strIP;
	private int nPort = 0;
	private String strDomain;
	private String strUsername;
	private String strPassword;
	private int nSaveType = 0;
	private String strMRServer;
	private int nMRPort = 0;
	private int nNewMsgCount = 0;
	private long lLastMsgFreshTime = 0;
	private long lLastMsgGetTime = 0;

	public int getnID()
	{
		return nID;
	}

	public void setnID(int nID)
	{
		this.nID = nID;
	}

	public int getnDevID()
	{
		return nDevID;
	}

	public void setnDevID(int nDevID)
	{
		this.nDevID = nDevID;
	}

	public String getStrName()
	{
		return strName;
	}

	public void setStrName(String strName)
	{
		this.strName = strName;
	}

	public String getStrIP()
	{
		return strIP;
	}

	public void setStrIP(String strIP)
	{
		this.strIP = strIP;
	}

	public int getnPort()
	{
		return nPort;
	}

	public String getStrDomain()
	{
		return strDomain;
	}

	public String getStrUsername()
	{
		return strUsername;
	}

	public String getStrPassword()
	{
		return strPassword;
	}

	public void setStrPassword(String strPassword)
	{
		this.strPassword = strPassword;
	}

	public int getnSaveType()
	{
		return nSaveType;
	}

	public String getStrMRServer()
	{
		return strMRServer;
	}

	public int getnMRPort()
	{
		return nMRPort;
	}

	public int getnNewMsgCount()
	{
		return nNewMsgCount;
	}

	public long getlLastMsgFreshTime()
	{
		return lLastMsgFreshTime;
	}

	public long getlLastMsgGetTime()
	{
		return lLastMsgGetTime;
	}
}
