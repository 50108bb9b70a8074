/*
 * Checks how the handlers turn server XML into groups, vehicles and marker groups, each fed
 * through UtilData.parseXML. The vehicle tree is fetched with a keyed request and is either parsed
 * as it is or edited first. Hand-written XML covers blank, malformed and missing attributes. f
 * reads private fields by reflection, so values without getters can still be compared.
 */
package cn.lantaria.analysis;

import static org.junit.Assert.*;

import cn.lantaria.AppTestBase;
import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.MarkerGroup;
import cn.lantaria.pojo.Vehicle;
import cn.lantaria.util.MD5;
import cn.lantaria.util.UtilData;

import java.util.List;

import org.junit.Test;

public class ParserTest extends AppTestBase {
	/**
	 * Looks only at fields declared on the object's exact class, not inherited ones; any
	 * reflective failure becomes an AssertionError, so a wrong field name fails the test.
	 */
	static Object f(Object o, String name) {
		try {
			java.lang.reflect.Field fd = o.getClass().getDeclaredField(name);
			fd.setAccessible(true);
			return fd.get(o);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private static String tree() {
		// The key is the MD5 of a fixed string ending in the uid, the same form the mark tests
		// use.
		return UtilData.search("1&method=loadVehicleTreeInUser&uid=1001&key=" + MD5.md5String("LANTARIA_NBAPI1001"), "127.0.0.1");
	}

	@Test
	public void groupsByVersion() {
		// Adds group 13 with no vehicles. Version 1 keeps all three groups with no vehicle list
		// (the list is null), while version 0 yields only the two groups that carry vehicles.
		String xml = tree().replace("</vhcGroups>", "<groups id=\"13\" name=\"x\"/></vhcGroups>");
		XMLContentHandler v1 = new XMLContentHandler(1), v0 = new XMLContentHandler(0);
		UtilData.parseXML(xml, v1);
		UtilData.parseXML(xml, v0);
		assertEquals(3, v1.getGroups().size());
		assertNull(f(v1.getGroups().get(0), "list"));
		List<Group> g = v0.getGroups();
		assertEquals(2, g.size());
		Group g12 = g.get(1);
		// Group 12 reports a total of 2 and 1 online, and its list holds vehicles 203 and 204 in
		// document order.
		assertEquals("12 二车队 2 1", g12.getId() + " " + g12.getName() + " " + g12.getTotal() + " " + g12.getOnlines());
		List<Vehicle> vs = (List<Vehicle>) f(g12, "list");
		assertEquals("203 京B20003 204", vs.get(0).getId() + " " + vs.get(0).getName() + " " + vs.get(1).getId());
	}

	@Test
	public void vehicleAttributes() {
		XMLVHCHandler h = new XMLVHCHandler();
		UtilData.parseXML(tree(), h);
		assertEquals(4, h.getVehicles().size());
		Vehicle v = h.getVehicles().get(0);
		String img = "http://127.0.0.1:89/gpsonline/img/";
		// Each key=value pair is compared as a string with the field of the same name. The field
		// name is the text before the first "=", and the pair itself is the failure message.
		for (String kv : ("id=201|name=京A10001|mobile=13800000001|lat=39.934|lat_xz=0.0013|lng=116.465|lng_xz=0.0062|state=行驶"
				+ "|speed=42.5|temp=21.5|direct=90|av=1|info=北京市朝阳区建国路|gid=11|gname=一车队|gprs=1|colorId=1|colorName=蓝色"
				+ "|vhctypeId=2|vhctypeName=货车|vhcImg=" + img + "car201.png|driverImg=" + img + "driver201.png|acc=131072|acc2=0"
				+ "|oil=35.2|online=true|distance=12.3|totalDistance=8521.4").split("\\|"))
			assertEquals(kv, kv.split("=", 2)[1], String.valueOf(f(v, kv.split("=")[0])));
		// Only the time of day is checked, so the date part of the times is not fixed.
		assertTrue(v.getRecvtime().endsWith(" 09:58:00"));
		assertTrue(((String) f(v, "gpstime")).endsWith(" 09:57:50"));

		// The middle element lacks acc2, so parsing throws after the first element is stored. The
		// reused handler then holds just that one vehicle: a blank isOnline gives false, and "x"
		// or "" for the distances gives 0.0.
		String el = "<vehicles id=\"1\" acc=\"1\" acc2=\"2\" isOnline=\" \" distance=\"x\" totalDistance=\"\"/>";
		try {
			UtilData.parseXML("<r>" + el + "<vehicles id=\"2\" acc=\"1\"/>" + el + "</r>", h);
			fail("acc2 is required");
		} catch (NumberFormatException expected) {
		}
		v = h.getVehicles().get(0);
		assertEquals(1, h.getVehicles().size());
		assertEquals("false 0.0 0.0 2", v.isOnline() + " " + v.getDistance() + " " + v.getTotalDistance() + " " + v.getAcc2());
	}

	@Test
	public void markerGroups() {
		XMLMarkerGroupHandler h = new XMLMarkerGroupHandler();
		// Group 23 has no markers element and is dropped. Group 22 has an empty one and is kept
		// with an empty list. op "TRUE" reads as true and "yes" as false, and missing marker
		// attributes stay null.
		UtilData.parseXML("<r><id id=\"21\" name=\"客户\" op=\"TRUE\"><markers><marker id=\"31\" name=\"国贸\" type=\"1\" op=\"2\"/>"
				+ "<marker id=\"32\" name=\"三里屯\"/></markers></id><id id=\"23\" name=\"空\"/>"
				+ "<id id=\"22\" name=\"仓库\" op=\"yes\"><markers/></id></r>", h);
		List<MarkerGroup> g = h.getGroups();
		assertEquals(2, g.size());
		assertEquals("21 客户 true", g.get(0).getId() + " " + g.get(0).getName() + " " + f(g.get(0), "operate"));
		assertEquals("22 false 0", g.get(1).getId() + " " + f(g.get(1), "operate") + " " + ((List<?>) f(g.get(1), "list")).size());
		List<?> ms = (List<?>) f(g.get(0), "list");
		assertEquals("31 国贸 1 2|32 三里屯 null null", ms.stream().map(m -> f(m, "id") + " " + f(m, "name") + " " + f(m, "type")
				+ " " + f(m, "operate")).collect(java.util.stream.Collectors.joining("|")));
	}
}
