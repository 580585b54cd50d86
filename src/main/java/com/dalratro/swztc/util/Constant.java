/*
 * Static string constants: several query addresses on one service page that differ in their table
 * and id parameters, an update-check address built from the DALRATRO base, and the local apk save
 * path.
 */
package com.dalratro.swztc.util;

/**
 * DOWNLOAD_SWZTC is computed once, when the class initializes, by calling SystemUtils.getZWDir(),
 * which also creates the swztc folder on external storage if it is missing.
 */
public class Constant {

	/*接口地址*/
	//XML接口
	//按照THE TAB获取信息
	public static  final String TAB = "http://www.village-portal.example/service.asp?tabname=";
	//获取轮播图片
	public static  final String HUAN_DENG = "http://www.village-portal.example/service.asp?tabname=pic_hd&pid=";
	//获取乡镇数据
	public static  final String XZ_DATA = "http://www.village-portal.example/service.asp?tabname=area&area_jibie=4";
	//获取农村数据
	public static  final String NC_DATA = "http://www.village-portal.example/service.asp?tabname=area&area_jibie=5&pid=";
	//获取图片
	public static  final String IMGE = "http://www.village-portal.example/uploadimg/huandeng/";
	
	//OA服务器
	public static  final String DALRATRO = "http://oa.gov-portal.example:88";
	//检查更新
	public static  final String UPDATE = DALRATRO+"/mobile/oa/checkVersion/index.jsp";
	
	//常用数据
	//swztc apk下载路径
	public static  final String DOWNLOAD_SWZTC = SystemUtils.getZWDir()+"/swztc.apk";
	
	
	
	
}
