package com.dalratro.swztc.util;

import com.dalratro.swztc.entity.Area;

import java.util.List;

/**
 * 全局变量管理类
 */
public class Globle {

	//解析的乡镇集合
	public static List<Area> xz = null;
	//解析的农村集合
	public static List<Area> nc = null;
}
