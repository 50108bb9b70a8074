/*
 * Plain holder for one saved login, written by LoginActivity and stored by UserDAO, which keys a
 * row by userName together with userType.
 */
package cn.lantaria.pojo;

import java.io.Serializable;

/**
 * A saved login: name, password, type (0 business, else personal) and server.
 */
public class User implements Serializable {
	private String userName;
	private String userPass;
	/**
	 * LoginActivity sets it from UtilData.userType, which is 0 for business and 1 for personal.
	 */
	private int userType;
	private String serverName;
	/**
	 * Kept as text; LoginActivity stores String.valueOf(UtilData.serverId), e.g. "0" when no saved
	 * account was picked.
	 */
	private String serverId;
	/**
	 * Saved separately from serverName, which falls back to this IP when no server name is known.
	 */
	private String serverIp;

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPass() {
		return userPass;
	}
	public void setUserPass(String userPass) {
		this.userPass = userPass;
	}
	public int getUserType() {
		return userType;
	}
	public void setUserType(int userType) {
		this.userType = userType;
	}
	public String getServerName() {
		return serverName;
	}
	public void setServerName(String serverName) {
		this.serverName = serverName;
	}
	public String getServerId() {
		return serverId;
	}
	public void setServerId(String serverId) {
		this.serverId = serverId;
	}
	public String getServerIp() {
		return serverIp;
	}
	public void setServerIp(String serverIp) {
		this.serverIp = serverIp;
	}
}
