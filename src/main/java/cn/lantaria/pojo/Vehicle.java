/*
 * Plain holder for a vehicle and its latest report. LoginActivity puts the parsed vehicles in
 * UtilData.vehicle__map, keyed by the id's text, and NBAPIService reads position, name and status
 * to build map markers. Most numbers are boxed, so a field the source leaves out stays null.
 */
package cn.lantaria.pojo;

import java.io.Serializable;

/**
 * A vehicle with its last position and state, as the monitors and parsers fill it.
 */
public class Vehicle implements Serializable {
	/**
	 * Boxed; LoginActivity calls toString on it for the map key, so it must be set by then.
	 */
	private Integer id;
	private String name;
	/**
	 * Primitive, so it is 0 until set.
	 */
	private int gid;
	private String gname;
	private boolean online;
	/**
	 * Also written by setVeo.
	 */
	private Float speed;
	/**
	 * NBAPIService adds lat_xz to this before converting to micro-degrees, counting either one as
	 * 0 when null.
	 */
	private Float lat;
	private Float lat_xz;
	/**
	 * NBAPIService handles this the same way, together with lng_xz.
	 */
	private Float lng;
	private Float lng_xz;
	private int direct;
	private Float distance;
	private Float totalDistance;
	private String mobile;
	private Float temp;
	private Double oil;
	/**
	 * NBAPIService shows a null state as empty text in the marker popup.
	 */
	private String state;
	/**
	 * Also written by setPosinfo; NBAPIService shows a null value as empty text.
	 */
	private String info;
	/**
	 * Shown as-is in the marker popup; no parsing happens here.
	 */
	private String recvtime;
	private String gpstime;
	/**
	 * acc and acc2 are primitive longs, so they are 0 until set.
	 */
	private long acc;
	private long acc2;
	/**
	 * This and the fields below, plus mobile and gpstime, have setters only and no getters.
	 */
	private int av;
	private String gprs;
	private String colorId;
	private String colorName;
	private String vhctypeId;
	private String vhctypeName;
	private String vhcImg;
	private String driverImg;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getGid() {
		return gid;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public String getGname() {
		return gname;
	}
	public void setGname(String gname) {
		this.gname = gname;
	}
	public boolean isOnline() {
		return online;
	}
	public void setOnline(boolean online) {
		this.online = online;
	}
	public Float getSpeed() {
		return speed;
	}
	public void setSpeed(Float speed) {
		this.speed = speed;
	}
	public Float getLat() {
		return lat;
	}
	public void setLat(Float lat) {
		this.lat = lat;
	}
	public Float getLat_xz() {
		return lat_xz;
	}
	public void setLat_xz(Float lat_xz) {
		this.lat_xz = lat_xz;
	}
	public Float getLng() {
		return lng;
	}
	public void setLng(Float lng) {
		this.lng = lng;
	}
	public Float getLng_xz() {
		return lng_xz;
	}
	public void setLng_xz(Float lng_xz) {
		this.lng_xz = lng_xz;
	}
	public int getDirect() {
		return direct;
	}
	public void setDirect(int direct) {
		this.direct = direct;
	}
	public Float getDistance() {
		return distance;
	}
	public void setDistance(Float distance) {
		this.distance = distance;
	}
	public Float getTotalDistance() {
		return totalDistance;
	}
	public void setTotalDistance(Float totalDistance) {
		this.totalDistance = totalDistance;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public Float getTemp() {
		return temp;
	}
	public void setTemp(Float temp) {
		this.temp = temp;
	}
	public Double getOil() {
		return oil;
	}
	public void setOil(Double oil) {
		this.oil = oil;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}
	public String getRecvtime() {
		return recvtime;
	}
	public void setRecvtime(String recvtime) {
		this.recvtime = recvtime;
	}
	public void setGpstime(String gpstime) {
		this.gpstime = gpstime;
	}
	public long getAcc() {
		return acc;
	}
	public void setAcc(long acc) {
		this.acc = acc;
	}
	public long getAcc2() {
		return acc2;
	}
	public void setAcc2(long acc2) {
		this.acc2 = acc2;
	}
	public void setAv(int av) {
		this.av = av;
	}
	public void setGprs(String gprs) {
		this.gprs = gprs;
	}
	public void setColorId(String colorId) {
		this.colorId = colorId;
	}
	public void setColorName(String colorName) {
		this.colorName = colorName;
	}
	public void setVhctypeId(String vhctypeId) {
		this.vhctypeId = vhctypeId;
	}
	public void setVhctypeName(String vhctypeName) {
		this.vhctypeName = vhctypeName;
	}
	public void setVhcImg(String vhcImg) {
		this.vhcImg = vhcImg;
	}
	public void setDriverImg(String driverImg) {
		this.driverImg = driverImg;
	}
	// veo and posinfo are other names of speed and info.
	public void setVeo(Float veo) {
		this.speed = veo;
	}
	public void setPosinfo(String posinfo) {
		this.info = posinfo;
	}
}
