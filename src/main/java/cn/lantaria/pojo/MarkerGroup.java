/*
 * Plain holder for a named group of Marker entries. operate and list can only be set, since no
 * getters exist for them.
 */
package cn.lantaria.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A group of markers.
 */
public class MarkerGroup implements Serializable {
	private Integer id;
	private String name;
	private Boolean operate;
	private List<Marker> list;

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
	public void setOperate(Boolean operate) {
		this.operate = operate;
	}
	public void setList(List<Marker> list) {
		this.list = list;
	}
}
