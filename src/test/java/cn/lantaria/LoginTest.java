package cn.lantaria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import cn.lantaria.layout.VhcMonitorActivity;
import cn.lantaria.util.UtilData;

import org.junit.Test;

public class LoginTest extends AppTestBase {
	@Test
	public void businessLoginReachesMonitor() {
		VhcMonitorActivity monitor = loginAs(false);
		assertEquals(1001, UtilData.id);
		assertTrue(UtilData.vehicle__map.containsKey("201"));
	}
}
