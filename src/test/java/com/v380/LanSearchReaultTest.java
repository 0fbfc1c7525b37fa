/*
 * Checks that sub-device ids are kept only at indexes inside the slot array: out-of-range adds are
 * dropped and read back as 0, and a two-slot array set later takes index 1 but not 2.
 */
package com.v380;

import com.ralnoto.sdk.objects.LanSearchReault;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LanSearchReaultTest {

	@Test
	public void subDeviceSlotsStayInRange() {
		LanSearchReault r = new LanSearchReault();
		r.addSubDeviceID(7, 99);
		r.addSubDeviceID(8, 100);
		r.addSubDeviceID(9, -1);
		assertEquals(7, r.getSubDeviceID(99));
		assertEquals(0, r.getSubDeviceID(100));
		assertEquals(0, r.getSubDeviceID(-1));
		int[] slots = new int[2];
		r.setArrSubDeviceID(slots);
		r.addSubDeviceID(5, 1);
		r.addSubDeviceID(6, 2);
		assertEquals(5, slots[1]);
		assertEquals(0, r.getSubDeviceID(2));
		assertEquals(0, r.getSubDeviceID(99));
	}
}
