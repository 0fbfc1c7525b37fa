/*
 * Holds a settings snapshot as plain fields: a result code, three presence flags each followed by
 * the values of its section, and three server alarm time windows. Only nResult and
 * bMainAlarmSwitch have setters. Every other field keeps its initializer, false or 0, within this
 * class, so every window reads as switched off and running from 00:00:00 to 00:00:00.
 */
package com.ralnoto.sdk.setting;

/**
 * A device's alarm and voice-prompt settings as read from it; nResult 256 when they were read.
 */
public class AlarmAndPromptInfo
{
	/**
	 * Starts at 0, not 256, so a fresh object reads as not read until setnResult is called.
	 */
	private int nResult = 0;
	/**
	 * Each has- flag comes before the fields of its section: alarm config, then voice prompts
	 * (alarm voice, main switch, language), then external IO (IO mode).
	 */
	private boolean hasAlarmConfig = false;
	private boolean bMainAlarmSwitch = false;
	private boolean hasVoicePromptsConfig = false;
	private boolean bAlarmVoiceSwitch = false;
	private boolean bVoicePromptsMainSwitch = false;
	private int nLanguage = 0;
	private boolean hasExIOConfig = false;
	private int nIOMode = 0;
	/**
	 * First of three windows with the same layout: a switch, then the start and the end as
	 * separate hour, minute and second ints. Nothing here checks the ranges or that the start
	 * comes before the end.
	 */
	private boolean serverAlarmSwitch1 = false;
	private int starthour1 = 0;
	private int startmin1 = 0;
	private int startsec1 = 0;
	private int endhour1 = 0;
	private int endmin1 = 0;
	private int endsec1 = 0;
	private boolean serverAlarmSwitch2 = false;
	private int starthour2 = 0;
	private int startmin2 = 0;
	private int startsec2 = 0;
	private int endhour2 = 0;
	private int endmin2 = 0;
	private int endsec2 = 0;
	private boolean serverAlarmSwitch3 = false;
	private int starthour3 = 0;
	private int startmin3 = 0;
	private int startsec3 = 0;
	private int endhour3 = 0;
	private int endmin3 = 0;
	private int endsec3 = 0;

	public int getnResult()
	{
		return nResult;
	}

	public void setnResult(int nResult)
	{
		this.nResult = nResult;
	}

	public boolean isHasAlarmConfig()
	{
		return hasAlarmConfig;
	}

	public boolean isbMainAlarmSwitch()
	{
		return bMainAlarmSwitch;
	}

	public void setbMainAlarmSwitch(boolean bMainAlarmSwitch)
	{
		this.bMainAlarmSwitch = bMainAlarmSwitch;
	}

	public boolean isHasVoicePromptsConfig()
	{
		return hasVoicePromptsConfig;
	}

	public boolean isbAlarmVoiceSwitch()
	{
		return bAlarmVoiceSwitch;
	}

	public boolean isbVoicePromptsMainSwitch()
	{
		return bVoicePromptsMainSwitch;
	}

	public int getnLanguage()
	{
		return nLanguage;
	}

	public boolean isHasExIOConfig()
	{
		return hasExIOConfig;
	}

	public int getnIOMode()
	{
		return nIOMode;
	}

	/**
	 * The window switches use the get prefix, unlike the is prefix of the other boolean getters,
	 * so code that looks them up by name needs getServerAlarmSwitch1 to 3.
	 */
	public boolean getServerAlarmSwitch1()
	{
		return serverAlarmSwitch1;
	}

	public int getStarthour1()
	{
		return starthour1;
	}

	public int getStartmin1()
	{
		return startmin1;
	}

	public int getStartsec1()
	{
		return startsec1;
	}

	public int getEndhour1()
	{
		return endhour1;
	}

	public int getEndmin1()
	{
		return endmin1;
	}

	public int getEndsec1()
	{
		return endsec1;
	}

	public boolean getServerAlarmSwitch2()
	{
		return serverAlarmSwitch2;
	}

	public int getStarthour2()
	{
		return starthour2;
	}

	public int getStartmin2()
	{
		return startmin2;
	}

	public int getStartsec2()
	{
		return startsec2;
	}

	public int getEndhour2()
	{
		return endhour2;
	}

	public int getEndmin2()
	{
		return endmin2;
	}

	public int getEndsec2()
	{
		return endsec2;
	}

	public boolean getServerAlarmSwitch3()
	{
		return serverAlarmSwitch3;
	}

	public int getStarthour3()
	{
		return starthour3;
	}

	public int getStartmin3()
	{
		return startmin3;
	}

	public int getStartsec3()
	{
		return startsec3;
	}

	public int getEndhour3()
	{
		return endhour3;
	}

	public int getEndmin3()
	{
		return endmin3;
	}

	public int getEndsec3()
	{
		return endsec3;
	}
}
