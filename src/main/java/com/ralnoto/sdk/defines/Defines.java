package com.ralnoto.sdk.defines;

/**
 * Constants of the camera SDK.
 */
public class Defines
{
	/** A device saved with its own media-relay server and port (the demo device). */
	public static final int SERVER_SAVE_TYPE_DEMO = 2;
}
