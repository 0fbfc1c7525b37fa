package com.v380.v380;

/**
 * Values the screens share while the app runs.
 */
public class LocalDefines
{
	/** The app's folder on external storage, where the album's pictures and videos are. */
	public static String SDCardPath = "";
	public static String ANDROID_APP_NAME = "";
	public static String DownAPPName = "";

	/** This install's push token. */
	public static String strClientID = "";
	/** Name and key of the flag set once the alarm server has accepted this client. */
	public static final String DEVICE_MESSAGE_RECEIVE = "device_message_receive";
	/** The newest registration threads; an older thread gives up. */
	public static int nClientRegistThreadID = 0;
	public static int nClientDeviceSettingThreadID = 0;

	/** The alarm server's address; the system property alarm.server overrides it. */
	public static String ALARM_SERVER = System.getProperty("alarm.server", "http://localhost:8380");
}
