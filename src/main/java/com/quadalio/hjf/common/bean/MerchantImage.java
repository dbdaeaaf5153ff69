/*
 * Describes one merchant image either as an in-memory Android Bitmap with a name and type string,
 * or as an int type with a data string. The constructor used decides which fields are filled.
 */
package com.quadalio.hjf.common.bean;

import android.graphics.Bitmap;

public class MerchantImage {

	/**
	 * Separate from the String imgType; no code keeps the two in step.
	 */
	private int imageType; // 图像类型

	private Bitmap bitmap;
	private String img;
	private String imgSuffix;
	private String imgType;
	private String imageData; // 图像数据
	

	public Bitmap getBitmap() {
		return bitmap;
	}

	public String getImageData() {
		return imageData;
	}

	public int getImageType() {
		return imageType;
	}

	public String getImg() {
		return img;
	}

	public String getImgSuffix() {
		return imgSuffix;
	}

	public String getImgType() {
		return imgType;
	}
	
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public void setImageData(String imageData) {
		this.imageData = imageData;
	}

	public void setImageType(int imageType) {
		this.imageType = imageType;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setImgSuffix(String imgSuffix) {
		this.imgSuffix = imgSuffix;
	}

	public void setImgType(String imgType) {
		this.imgType = imgType;
	}


	/**
	 * Sets imgSuffix to "jpg" regardless of the bitmap; imageType stays 0 and imageData null.
	 */
	public MerchantImage(Bitmap bitmap, String img, String imgType) {
		this.img = img;
		this.imgSuffix = "jpg";
		this.bitmap = bitmap;
		this.imgType = imgType;
	}
	
	/**
	 * Same defaults as the bitmap constructor, but bitmap stays null.
	 */
	public MerchantImage(String img, String imgType) {
		this.img = img;
		this.imgSuffix = "jpg";
		this.imgType = imgType;
	}

	/**
	 * Fills only the int type and data; img, imgSuffix, imgType and bitmap stay null.
	 */
	public MerchantImage(int imageType, String imageData) {
		this.imageData = imageData;
		this.imageType = imageType;
	}
	
	public MerchantImage() {
	
	}
}
