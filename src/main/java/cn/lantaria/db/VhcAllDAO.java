package cn.lantaria.db;

/**
 * Cached vehicles of one user; TreeViewAdapter only keeps one.
 */
public class VhcAllDAO {
	private LantariaDB dbc = null;
	private int uid;

	public VhcAllDAO(LantariaDB dbc, int uid){
		this.dbc = dbc;
		this.uid = uid;
	}
}
