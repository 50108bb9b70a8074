/*
 * Plain holder for a vehicle group, filled from the login XML and from VhcGroupDAO rows. Its
 * fields are boxed, so a value the source lacks stays null.
 */
package cn.lantaria.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * A vehicle group with its online and total counts.
 */
public class Group implements Serializable {
	private Integer id;
	private String name;
	private Integer onlines;
	private Integer total;
	/**
	 * Has only a setter; VhcGroupDAO neither stores nor restores it.
	 */
	private List<Vehicle> list;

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
	public Integer getOnlines() {
		return onlines;
	}
	public void setOnlines(Integer onlines) {
		this.onlines = onlines;
	}
	public Integer getTotal() {
		return total;
	}
	public void setTotal(Integer total) {
		this.total = total;
	}
	public void setList(List<Vehicle> list) {
		this.list = list;
	}
}
