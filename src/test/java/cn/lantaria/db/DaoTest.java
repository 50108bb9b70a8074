/*
 * Runs the local database's DAOs against the Robolectric application context. The marker cache is
 * scoped by user id, saved logins are keyed by name and type, and vehicle groups are stored per
 * user. A version upgrade empties what was stored. Each test compares rows through small string
 * renderings, so a single assertion checks several columns.
 */
package cn.lantaria.db;

import static org.junit.Assert.*;

import cn.lantaria.pojo.Group;
import cn.lantaria.pojo.Marker;
import cn.lantaria.pojo.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {
	private final LantariaDB db = new LantariaDB(RuntimeEnvironment.getApplication());

	/**
	 * Builds a marker with fixed coordinates and the remark "r" plus its id, so a row's origin can
	 * be read from its remark.
	 */
	private static Marker mark(int id, String name, int gid) {
		Marker m = new Marker();
		m.setId(id);
		m.setName(name);
		m.setLat(39.9f);
		m.setLng(116.4f);
		m.setGid(gid);
		m.setRemark("r" + id);
		return m;
	}

	/**
	 * Returns null for a missing marker, so assertNull and the string form share one helper.
	 */
	private static String text(Marker m) {
		return m == null ? null : m.getId() + " " + m.getName() + " " + m.getGid() + " " + m.getRemark() + " " + m.getLat();
	}

	@Test
	public void markCache() {
		// Both DAOs share one database; user 7 must see none of user 1001's rows.
		MarkAllDAO dao = new MarkAllDAO(db, 1001), other = new MarkAllDAO(db, 7);
		// An empty marker cache gives null rather than an empty list, unlike the group DAO below.
		assertNull(dao.selectAll());
		// A negative gid is stored and read back as 0.
		assertTrue(dao.insert(mark(31, "a", -5)));
		assertEquals("31 a 0 r31 39.9", text(dao.select(31)));
		// Inserting id 31 again replaces the row, so two rows remain after 32 is added.
		assertTrue(dao.insert(mark(31, "b", 21)));
		assertTrue(dao.insert(mark(32, "c", 0)));
		assertEquals(2, dao.selectAll().size());
		assertEquals("31 b 21 r31 39.9", text(dao.selectAll().get(0)));
		assertNull(other.select(31));
		assertNull(other.selectAll());
		assertFalse(other.update(mark(31, "x", 1)));
		assertFalse(other.delete(31));
		assertTrue(dao.update(mark(32, "d", 22)));
		assertEquals("32 d 22 r32 39.9", text(dao.select(32)));
		// Updating or deleting an id that is not stored returns false.
		assertFalse(dao.update(mark(33, "e", 1)));
		assertTrue(dao.delete(31));
		assertFalse(dao.delete(31));
		assertEquals("[32]", dao.selectAll().stream().map(Marker::getId).toList().toString());
	}

	@Test
	public void loginsAndGroupsReplace() {
		UserDAO users = new UserDAO(db);
		// The same name and type inserted twice keeps one row with the later password; type 1 is a
		// separate row with a null password.
		for (String pass : new String[] { "1", "2" }) {
			User u = new User();
			u.setUserName("demo");
			u.setUserPass(pass);
			u.setUserType(0);
			assertTrue(users.insert(u));
		}
		User car = new User();
		car.setUserName("demo");
		car.setUserType(1);
		users.insert(car);
		assertEquals("demo 2 0|demo null 1", users.selectAll().stream().map(u -> u.getUserName() + " " + u.getUserPass() + " "
				+ u.getUserType()).collect(java.util.stream.Collectors.joining("|")));
		assertTrue(users.delete("demo", 0));
		assertFalse(users.delete("demo", 0));
		assertEquals(1, users.selectAll().size());

		VhcGroupDAO groups = new VhcGroupDAO(db, 1001);
		// A second group with id 11 replaces the first, keeping the later name.
		for (String name : new String[] { "一车队", "车队一" }) {
			Group g = new Group();
			g.setId(11);
			g.setName(name);
			g.setOnlines(2);
			g.setTotal(3);
			assertTrue(groups.insert(g));
		}
		assertEquals("[11 车队一 2 3]", groups.selectAll().stream().map(g -> g.getId() + " " + g.getName() + " " + g.getOnlines()
				+ " " + g.getTotal()).toList().toString());
		assertTrue(new VhcGroupDAO(db, 7).selectAll().isEmpty());

		// a raised version rebuilds the tables on the existing file
		db.onUpgrade(db.getWritableDatabase(), 1, 2);
		// The group written earlier is gone after the upgrade call.
		assertTrue(groups.selectAll().isEmpty());
	}
}
