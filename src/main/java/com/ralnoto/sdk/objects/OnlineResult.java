package com.ralnoto.sdk.objects;

/**
 * The answer to a status query: nReuslt 0 when it was answered, the online state (0 off, 1 on, 10 unknown) and the alarm state (2 armed, 0 or 1 not).
 */
public class OnlineResult
{
	private int nReuslt = 0;
	private int nOnlineStat = 0;
	private int nAlarmStat = 0;

	public int getnReuslt()
	{
		return nReuslt;
	}

	public void setnReuslt(int nReuslt)
	{
		this.nReuslt = nReuslt;
	}

	public int getnOnlineStat()
	{
		return nOnlineStat;
	}

	public void setnOnlineStat(int nOnlineStat)
	{
		this.nOnlineStat = nOnlineStat;
	}

	public int getnAlarmStat()
	{
		return nAlarmStat;
	}

	public void setnAlarmStat(int nAlarmStat)
	{
		this.nAlarmStat = nAlarmStat;
	}
}
