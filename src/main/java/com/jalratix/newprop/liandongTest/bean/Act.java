/*
 * Data holder for one activity record, filled by Gson as an element of ActListBean's "Data" list.
 * Field names double as JSON keys, so renaming a field changes which key is read. Fields the JSON
 * omits stay null, and the booleans stay false.
 */
package com.jalratix.newprop.liandongTest.bean;

import java.util.List;

public class Act {
	private String ActId;
	private String EstId;// 楼盘ID
	private String IconUrl;// 图片路径
	private String EstName;// 楼盘名字
	private String ActTitle;// 活动标题
	/**
	 * Validity dates, like ModDate, are kept as raw strings, and nothing here parses or checks
	 * them.
	 */
	private String ValidBegin;// 活动开始时间

	private String ValidEnd;// 活动结束时间
	private String ActCcommission;// 活动佣金
	private String CashPrizes;// 现金奖励
	private String OtherPrizes;// 其它奖励
	private String RiskTip;// 风险提示
	private String CommissionPolicies;// 奖励政策
	private String CommissionMeans;// 奖励领取方式
	private String ActContent;// 活动详情
	/**
	 * The getter is named isIsOnline, but Gson fills the IsOnline field directly, so the accessor
	 * name does not affect parsing.
	 */
	private boolean IsOnline;// 是否上线
	private String ModDate;// 修改日期
	private String CustomerConfirm;
	private boolean CanReg;// 能否报备
	/**
	 * The coordinates stay strings, so a caller must parse them to numbers before use.
	 */
	private String lpt_x;// 楼盘经度
	private String lpt_y;// 楼盘纬度
	private String ShareUrl;
	/**
	 * The field shares its type's name; in type positions, such as getActData's return type,
	 * ActData still means the class.
	 */
	private ActData ActData;
	// ----------------------楼盘图片
	private List<EstImg> EstImgs;
	private List<ActImg> ActImgs;
	/**
	 * Tags arrive as one string, not as a list.
	 */
	private String ActTags;

	public Act() {
		super();
	}

	public String getActId() {
		return ActId;
	}

	public void setActId(String actId) {
		ActId = actId;
	}

	public String getEstId() {
		return EstId;
	}

	public void setEstId(String estId) {
		EstId = estId;
	}

	public String getIconUrl() {
		return IconUrl;
	}

	public void setIconUrl(String iconUrl) {
		IconUrl = iconUrl;
	}

	public String getEstName() {
		return EstName;
	}

	public void setEstName(String estName) {
		EstName = estName;
	}

	public String getActTitle() {
		return ActTitle;
	}

	public void setActTitle(String actTitle) {
		ActTitle = actTitle;
	}

	public String getValidBegin() {
		return ValidBegin;
	}

	public void setValidBegin(String validBegin) {
		ValidBegin = validBegin;
	}

	public String getValidEnd() {
		return ValidEnd;
	}

	public void setValidEnd(String validEnd) {
		ValidEnd = validEnd;
	}

	public String getActCcommission() {
		return ActCcommission;
	}

	public void setActCcommission(String actCcommission) {
		ActCcommission = actCcommission;
	}

	public String getCashPrizes() {
		return CashPrizes;
	}

	public void setCashPrizes(String cashPrizes) {
		CashPrizes = cashPrizes;
	}

	public String getOtherPrizes() {
		return OtherPrizes;
	}

	public void setOtherPrizes(String otherPrizes) {
		OtherPrizes = otherPrizes;
	}

	public String getRiskTip() {
		return RiskTip;
	}

	public void setRiskTip(String riskTip) {
		RiskTip = riskTip;
	}

	public String getCommissionPolicies() {
		return CommissionPolicies;
	}

	public void setCommissionPolicies(String commissionPolicies) {
		CommissionPolicies = commissionPolicies;
	}

	public String getCommissionMeans() {
		return CommissionMeans;
	}

	public void setCommissionMeans(String commissionMeans) {
		CommissionMeans = commissionMeans;
	}

	public String getActContent() {
		return ActContent;
	}

	public void setActContent(String actContent) {
		ActContent = actContent;
	}

	public boolean isIsOnline() {
		return IsOnline;
	}

	public void setIsOnline(boolean isOnline) {
		IsOnline = isOnline;
	}

	public String getModDate() {
		return ModDate;
	}

	public void setModDate(String modDate) {
		ModDate = modDate;
	}

	public String getCustomerConfirm() {
		return CustomerConfirm;
	}

	public void setCustomerConfirm(String customerConfirm) {
		CustomerConfirm = customerConfirm;
	}

	public boolean isCanReg() {
		return CanReg;
	}

	public void setCanReg(boolean canReg) {
		CanReg = canReg;
	}

	public String getLpt_x() {
		return lpt_x;
	}

	public void setLpt_x(String lpt_x) {
		this.lpt_x = lpt_x;
	}

	public String getLpt_y() {
		return lpt_y;
	}

	public void setLpt_y(String lpt_y) {
		this.lpt_y = lpt_y;
	}

	public String getShareUrl() {
		return ShareUrl;
	}

	public void setShareUrl(String shareUrl) {
		ShareUrl = shareUrl;
	}

	public ActData getActData() {
		return ActData;
	}

	public void setActData(ActData actData) {
		ActData = actData;
	}

	public List<EstImg> getEstImgs() {
		return EstImgs;
	}

	public void setEstImgs(List<EstImg> estImgs) {
		EstImgs = estImgs;
	}

	public List<ActImg> getActImgs() {
		return ActImgs;
	}

	public void setActImgs(List<ActImg> actImgs) {
		ActImgs = actImgs;
	}

	public String getActTags() {
		return ActTags;
	}

	public void setActTags(String actTags) {
		ActTags = actTags;
	}

}
