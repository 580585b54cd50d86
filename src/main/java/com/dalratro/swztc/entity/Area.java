/*
 * Serializable id and name pair used for both places and section categories, so it can travel in
 * an Intent extra.
 */
package com.dalratro.swztc.entity;

import java.io.Serializable;

/**
 * 区域（乡镇、村），也用作栏目分类：pid 为编号，area_name 为名称
 */
public class Area implements Serializable {
	private String pid;
	private String area_name;

	public Area(String pid, String area_name) {
		this.pid = pid;
		this.area_name = area_name;
	}

	public String getPid() {
		return pid;
	}

	public String getArea_name() {
		return area_name;
	}
}
