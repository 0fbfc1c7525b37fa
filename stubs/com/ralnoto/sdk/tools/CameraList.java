// Plain stand-in for the cameras (a camera is a device): the cameras the stand-in SDK answers for.
package com.ralnoto.sdk.tools;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The camera list file named by the system property camera.list (default stubs/cameras.txt), one
 * camera a line: id,password,camType,alarm (alarm 1 armed, 0 not); lines starting with # are
 * comments. The file is read again on every call.
 */
public class CameraList
{
	private static String file()
	{
		return System.getProperty("camera.list", "stubs/cameras.txt");
	}

	private static List<String> lines()
	{
		List<String> lines = new ArrayList<String>();
		try (BufferedReader in = new BufferedReader(new FileReader(file())))
		{
			for (String line = in.readLine(); line != null; line = in.readLine())
			{
				lines.add(line);
			}
		}
		catch (IOException e)
		{
		}
		return lines;
	}

	/** The fields {id, password, camType, alarm} of a camera line, null for a comment or blank line. */
	private static String[] parse(String line)
	{
		line = line.trim();
		return line.length() == 0 || line.startsWith("#") ? null : line.split("\\s*,\\s*", -1);
	}

	/** Every listed camera's fields. */
	public static synchronized List<String[]> cameras()
	{
		List<String[]> list = new ArrayList<String[]>();
		for (String line : lines())
		{
			String[] c = parse(line);
			if (c != null)
			{
				list.add(c);
			}
		}
		return list;
	}

	/** The camera's fields, or null when it is not listed. */
	public static synchronized String[] find(int id)
	{
		for (String[] c : cameras())
		{
			if (c[0].equals(id + ""))
			{
				return c;
			}
		}
		return null;
	}

	/** Writes the camera's alarm state into its line; false when it cannot be written. */
	public static synchronized boolean setAlarm(int id, boolean alarm)
	{
		StringBuilder text = new StringBuilder();
		for (String line : lines())
		{
			String[] c = parse(line);
			if (c != null && c[0].equals(id + ""))
			{
				line = c[0] + "," + c[1] + "," + c[2] + "," + (alarm ? "1" : "0");
			}
			text.append(line).append('\n');
		}
		try (FileWriter out = new FileWriter(file()))
		{
			out.write(text.toString());
			return true;
		}
		catch (IOException e)
		{
			return false;
		}
	}
}
