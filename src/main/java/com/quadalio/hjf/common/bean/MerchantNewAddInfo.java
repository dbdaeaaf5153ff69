/*
 * Collects the details of a merchant being added (bank card, identity, region and terminal fields,
 * plus a list of images) in one shared instance. Any code that calls getAddInfo reads and writes
 * that same object. The constructor is private, so getAddInfo is the only way to obtain an
 * instance. clearAddinfoData drops the shared instance, so the next getAddInfo starts from an
 * empty one.
 */
package com.quadalio.hjf.common.bean;

import java.util.List;

public class MerchantNewAddInfo {

	private static final long serialVersionUID = -8535989799281050288L;

	private String bankCode;
	private String bankMobile;
	private String bankName;
	private String cardNo;
	private String cityCode;
	private String cityName;
	private String countyCode;
	private String idCard;
	private String idCardStartDate;
	private String idCardValidityInterval;
	private List<MerchantImage> imageList; // 图片修改字段
	private String name;
	private String provinceCode;
	private String terminalAddr;
	private String terminalSn;
	
	/**
	 * The shared instance stays null until the first getAddInfo call and goes back to null after
	 * clearAddinfoData.
	 */
	private static MerchantNewAddInfo addInfoData;

	/**
	 * Creates the instance on first call and returns the same one on later calls until it is
	 * cleared.
	 */
	public static MerchantNewAddInfo getAddInfo() {

		if (null == addInfoData) {
			addInfoData = new MerchantNewAddInfo();
		}
		return addInfoData;
	}

	private MerchantNewAddInfo() {
	};

	/**
	 * First detaches the shared instance, then empties this object's image list in place, then
	 * asks MAddInfoImage to clear its own shared data. Code still holding the old reference keeps
	 * every other field. Because setImageList stores the list it is given, the caller's own list
	 * is emptied too.
	 */
	public void clearAddinfoData() {
		if (null != addInfoData) {
			addInfoData = null;
		}
		if (null != imageList) {
			imageList.clear();
		}
		MAddInfoImage.getAddInfo().clearAddinfoData();
	}

	public String getBankCode() {
		return bankCode;
	}

	public String getBankMobile() {
		return bankMobile;
	}

	public String getBankName() {
		return bankName;
	}

	public String getCardNo() {
		return cardNo;
	}

	public String getCityCode() {
		return cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public String getCountyCode() {
		return countyCode;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getIdCardStartDate() {
		return idCardStartDate;
	}

	public String getIdCardValidityInterval() {
		return idCardValidityInterval;
	}

	public List<MerchantImage> getImageList() {
		return imageList;
	}

	public String getName() {
		return name;
	}

	public String getProvinceCode() {
		return provinceCode;
	}

	public String getTerminalAddr() {
		return terminalAddr;
	}

	public String getTerminalSn() {
		return terminalSn;
	}

	public void setBankCode(String bankCode) {
		this.bankCode = bankCode;
	}

	public void setBankMobile(String bankMobile) {
		this.bankMobile = bankMobile;
	}

	public void setBankName(String bankName) {
		this.bankName = bankName;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setCountyCode(String countyCode) {
		this.countyCode = countyCode;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setIdCardStartDate(String idCardStartDate) {
		this.idCardStartDate = idCardStartDate;
	}

	public void setIdCardValidityInterval(String idCardValidityInterval) {
		this.idCardValidityInterval = idCardValidityInterval;
	}

	public void setImageList(List<MerchantImage> imageList) {
		this.imageList = imageList;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setProvinceCode(String provinceCode) {
		this.provinceCode = provinceCode;
	}

	public void setTerminalAddr(String terminalAddr) {
		this.terminalAddr = terminalAddr;
	}

	public void setTerminalSn(String terminalSn) {
		this.terminalSn = terminalSn;
	}

}
