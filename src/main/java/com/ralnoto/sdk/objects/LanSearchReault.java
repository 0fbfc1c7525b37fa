/*
 * A plain value holder for a device's type, IDs, alarm state, IP string and port, plus a 100-slot
 * array of sub-device IDs whose count is stored separately and never checked against it.
 */
package com.ralnoto.sdk.objects;

public class LanSearchReault
{
	private int nDeviceType = 0;
	private int nDeviceID = 0;
	private int nAlarmStat = 0;
	private int nConfigID = 0;
	private String strIP = null;
	private int nPort = 0;
	private int nSubDeviceCount = 0;
	private int [] arrSubDeviceID = new int[100];

	public int getnAlarmStat()
	{
		return nAlarmStat;
	}

	public void setnAlarmStat(int nAlarmStat)
	{
		this.nAlarmStat = nAlarmStat;
	}
	
	/**
	 * Writes slot nIndex only when 0 <= nIndex < array length (100 unless replaced by
	 * setArrSubDeviceID), and then returns true. An index such as -1 or 100 returns false and
	 * changes nothing. nSubDeviceCount is not updated.
	 */
	public boolean addSubDeviceID(int nSubDeviceID, int nIndex)
	{
		boolean bResult = false;
		
		if (nIndex >= 0 && nIndex < arrSubDeviceID.length)
		{
			arrSubDeviceID[nIndex] = nSubDeviceID;
			bResult = true;
		}
		
		return bResult;
	}
	
	/**
	 * An out-of-range index returns 0, so a 0 result cannot tell an empty slot from a bad index.
	 */
	public int getSubDeviceID(int nIndex)
	{
		int nSubDeviceID = 0;
		if (nIndex >= 0 && nIndex < arrSubDeviceID.length)
		{
			nSubDeviceID = arrSubDeviceID[nIndex];
		}
		return nSubDeviceID;
	}

	public int getnDeviceType()
	{
		return nDeviceType;
	}

	public void setnDeviceType(int nDeviceType)
	{
		this.nDeviceType = nDeviceType;
	}

	public int getnDeviceID()
	{
		return nDeviceID;
	}

	public void setnDeviceID(int nDeviceID)
	{
		this.nDeviceID = nDeviceID;
	}

	public int getnConfigID()
	{
		return nConfigID;
	}

	public void setnConfigID(int nConfigID)
	{
		this.nConfigID = nConfigID;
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

	public void setnPort(int nPort)
	{
		this.nPort = nPort;
	}

	public int getnSubDeviceCount()
	{
		return nSubDeviceCount;
	}

	public void setnSubDeviceCount(int nSubDeviceCount)
	{
		this.nSubDeviceCount = nSubDeviceCount;
	}

	/**
	 * Returns the live array, so writes through it change this object.
	 */
	public int[] getArrSubDeviceID()
	{
		return arrSubDeviceID;
	}

	/**
	 * The bounds checks in addSubDeviceID and getSubDeviceID use the length of whatever array is
	 * set here.
	 */
	public void setArrSubDeviceID(int[] arrSubDeviceID)
	{
		this.arrSubDeviceID = arrSubDeviceID;
	}
}
