/*
 * Plain holder for a map mark that NBAPIService turns into an overlay item.
 */
package cn.lantaria.pojo;

import java.io.Serializable;

/**
 * A marked place; gid is the id of its marker group.
 */
public class Marker implements Serializable {
	private Integer id;
	private String name;
	/**
	 * Boxed, so it can be null; NBAPIService counts a null latitude or longitude as 0.
	 */
	private Float lat;
	private Float lng;
	/**
	 * Primitive, so it is 0 until set.
	 */
	private int gid;
	private String remark;
	/**
	 * Written into the overlay title as "true" or "false".
	 */
	private boolean op;
	/**
	 * type and operate have setters only; nothing shown reads them.
	 */
	private Integer type;
	private Integer operate;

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
	public Float getLat() {
		return lat;
	}
	public void setLat(Float lat) {
		this.lat = lat;
	}
	public Float getLng() {
		return lng;
	}
	public void setLng(Float lng) {
		this.lng = lng;
	}
	public int getGid() {
		return gid;
	}
	public void setGid(int gid) {
		this.gid = gid;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public boolean isOp() {
		return op;
	}
	public void setOp(boolean op) {
		this.op = op;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public void setOperate(Integer operate) {
		this.operate = operate;
	}
}
