/*
 * Holds one carousel image's pic path, which AdPagerAdapter appends to Constant.IMGE.
 */
package com.dalratro.swztc.entity;

/**
 * 轮播图片
 */
public class Image {
	private String pic;

	public String getPic() {
		return pic;
	}
}
