/*
 * Serializable data holder for one investment plan, combining plan attributes, the user's money
 * figures and nested repayment and image lists. Most members are getter and setter pairs that
 * store and return the value unchanged. The url property is the exception: setUrl runs its input
 * through encoderUrl and stores the Base64 text. Money appears as BigDecimal, Double and String,
 * so callers must use the type each accessor declares. List setters keep the caller's list
 * reference rather than a copy.
 */
package com.lantaren.firstfinancial.model;

import com.lantaren.firstfinancial.util.Base64;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class AppDetailPlBidPlan implements Serializable {

	/**
	 * Fixed stream version id; serialized objects keep loading across field changes only while the
	 * id stays 1L and the changes remain compatible.
	 */
	private static final long	serialVersionUID	= 1L;

	/**
	 * Returns the Boolean object, which is null if setTouzi(null) was called, so unboxing the
	 * result into a boolean can throw NullPointerException.
	 */
	public Boolean getTouzi() {
		return touzi;
	}

	public void setTouzi(Boolean touzi) {
		this.touzi = touzi;
	}

	/**
	 * Starts as false, so a plan that is never marked reads as not invested.
	 */
	private Boolean								touzi=false; //打标识，已投资、未投资
	private Date								investmentTime;//投资时间  

	/**
	 * Exact decimal amounts, unlike yuqiMoney below, which is a Double and stays null until set.
	 */
	private java.math.BigDecimal				backMoneyEd;//已回款
	private java.math.BigDecimal				backMoneyIng;//回款中
	private java.math.BigDecimal				userMoney;//可用余额
	private Double								yuqiMoney;
	
	private Long								bidId;
	private String								investOrderNo;
	/**
	 * Plain int, so it reads 0 until set; no range is enforced here.
	 */
	private int									progress;																	//百分比

	private String								nowTimeStr;
	private String								preSaleTimeStr;

	/**
	 * Holds Base64 text once setUrl has run; before that it is the empty string, which getUrl then
	 * returns as is.
	 */
	private String								url						= "";

	/**
	 * Fields from here down that carry no access modifier are package-private, so other classes in
	 * the model package can read and write them without the accessors.
	 */
	String										bidProName;																//标题

	/**
	 * yearInterestRate and startMoney start as empty strings while the other String fields start
	 * as null, so callers must handle both cases.
	 */
	String										yearInterestRate		= "";													//年利率

	String										bidMoney;																	//标金额
	String										loanLife;																	//借款期限
	String										theWayBack;																//还款方式
	String										startMoney				= "";													//起投金额
	/**
	 * Held as an int, whereas Project holds its state as a String; values outside the listed codes
	 * are accepted unchanged.
	 */
	int											state;																		//状态   1.投标中  2.待售中 3.已售完
	String										stateDescription;															//状态描述
	String										bidFullTime;																//截标时间
	String										persionNum;																//投资人数
	String										notRepaymentMoney;															//待还金额
	String										repayMentLength;															//待还标的个数
	String										nextRepaymentDate;															//下次回款日
	String										repaymentFullDate;															//回款完毕时间
	String										afterMoney;																//剩余可投资金额
	String										publishSingeTime;															//发标时间
	protected String							startIntentDate;															//开始计息时间
	protected String							endIntentDate;																//结束计息时间
	String										proDes;																	//项目描述
	String										proRiskCtr;																//风控信息
	String										plKeepCreditlevelName;														//信用等级
	/**
	 * Both lists stay null until set and are stored by reference, so later changes to the caller's
	 * list show through this object.
	 */
	List<PlbidInfoList>							appPlbidInfoList;															//还款计划
	List<ImageInfo>								imageList;																	//风控图片

	/**
	 * Totals are kept as BigDecimal, while notRepaymentMoney and afterMoney hold their amounts as
	 * strings.
	 */
	private java.math.BigDecimal				afterMoneyTotal;															//待还金额总额
	private java.math.BigDecimal				notMoneyTotal;	
	
	/**
	 * Maps null to the empty string, turns the text into bytes with the platform default charset
	 * via getBytes(), and returns the output of the Base64 helper; for non-ASCII input the result
	 * therefore depends on that charset.
	 */
	private String encoderUrl(String turl) {
		String nReturn = turl == null ? "" : turl;
		nReturn = Base64.encode(nReturn.getBytes());
		return nReturn;
	}

	public Date getInvestmentTime() {
		return investmentTime;
	}

	public void setInvestmentTime(Date investmentTime) {
		this.investmentTime = investmentTime;
	}

	public java.math.BigDecimal getBackMoneyEd() {
		return backMoneyEd;
	}

	public void setBackMoneyEd(java.math.BigDecimal backMoneyEd) {
		this.backMoneyEd = backMoneyEd;
	}

	public java.math.BigDecimal getBackMoneyIng() {
		return backMoneyIng;
	}

	public void setBackMoneyIng(java.math.BigDecimal backMoneyIng) {
		this.backMoneyIng = backMoneyIng;
	}

	public java.math.BigDecimal getUserMoney() {
		return userMoney;
	}

	public void setUserMoney(java.math.BigDecimal userMoney) {
		this.userMoney = userMoney;
	}

	public Double getYuqiMoney() {
		return yuqiMoney;
	}

	public void setYuqiMoney(Double yuqiMoney) {
		this.yuqiMoney = yuqiMoney;
	}

	/**
	 * Returns the encoded form stored by setUrl, not the value that was passed in.
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * Encodes before storing, so passing the result of getUrl back in encodes it a second time,
	 * and null is stored as the encoding of the empty string.
	 */
	public void setUrl(String url) {
		this.url = encoderUrl(url);
	}

	public String getInvestOrderNo() {
		return investOrderNo;
	}

	public void setInvestOrderNo(String investOrderNo) {
		this.investOrderNo = investOrderNo;
	}

	public String getNowTimeStr() {
		return nowTimeStr;
	}

	public void setNowTimeStr(String nowTimeStr) {
		this.nowTimeStr = nowTimeStr;
	}

	public String getPreSaleTimeStr() {
		return preSaleTimeStr;
	}

	public void setPreSaleTimeStr(String preSaleTimeStr) {
		this.preSaleTimeStr = preSaleTimeStr;
	}

	/**
	 * Boxed Long, null until set, so unboxing the result without a check can throw.
	 */
	public Long getBidId() {
		return bidId;
	}

	public void setBidId(Long bidId) {
		this.bidId = bidId;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getPlKeepCreditlevelName() {
		return plKeepCreditlevelName;
	}

	public void setPlKeepCreditlevelName(String plKeepCreditlevelName) {
		this.plKeepCreditlevelName = plKeepCreditlevelName;
	}

	public String getBidProName() {
		return bidProName;
	}

	public void setBidProName(String bidProName) {
		this.bidProName = bidProName;
	}

	public String getYearInterestRate() {
		return yearInterestRate;
	}

	public void setYearInterestRate(String yearInterestRate) {
		this.yearInterestRate = yearInterestRate;
	}

	public String getBidMoney() {
		return bidMoney;
	}

	public void setBidMoney(String bidMoney) {
		this.bidMoney = bidMoney;
	}

	public String getLoanLife() {
		return loanLife;
	}

	public void setLoanLife(String loanLife) {
		this.loanLife = loanLife;
	}

	public String getTheWayBack() {
		return theWayBack;
	}

	public void setTheWayBack(String theWayBack) {
		this.theWayBack = theWayBack;
	}

	public String getStartMoney() {
		return startMoney;
	}

	public void setStartMoney(String startMoney) {
		this.startMoney = startMoney;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getStateDescription() {
		return stateDescription;
	}

	public void setStateDescription(String stateDescription) {
		this.stateDescription = stateDescription;
	}

	public String getBidFullTime() {
		return bidFullTime;
	}

	public void setBidFullTime(String bidFullTime) {
		this.bidFullTime = bidFullTime;
	}

	public String getPersionNum() {
		return persionNum;
	}

	public void setPersionNum(String persionNum) {
		this.persionNum = persionNum;
	}

	public String getNotRepaymentMoney() {
		return notRepaymentMoney;
	}

	public void setNotRepaymentMoney(String notRepaymentMoney) {
		this.notRepaymentMoney = notRepaymentMoney;
	}

	public String getRepayMentLength() {
		return repayMentLength;
	}

	public void setRepayMentLength(String repayMentLength) {
		this.repayMentLength = repayMentLength;
	}

	public String getNextRepaymentDate() {
		return nextRepaymentDate;
	}

	public void setNextRepaymentDate(String nextRepaymentDate) {
		this.nextRepaymentDate = nextRepaymentDate;
	}

	public String getRepaymentFullDate() {
		return repaymentFullDate;
	}

	public void setRepaymentFullDate(String repaymentFullDate) {
		this.repaymentFullDate = repaymentFullDate;
	}

	public String getAfterMoney() {
		return afterMoney;
	}

	public void setAfterMoney(String afterMoney) {
		this.afterMoney = afterMoney;
	}

	public String getPublishSingeTime() {
		return publishSingeTime;
	}

	public void setPublishSingeTime(String publishSingeTime) {
		this.publishSingeTime = publishSingeTime;
	}

	public String getProDes() {
		return proDes;
	}

	public void setProDes(String proDes) {
		this.proDes = proDes;
	}

	public String getProRiskCtr() {
		return proRiskCtr;
	}

	public void setProRiskCtr(String proRiskCtr) {
		this.proRiskCtr = proRiskCtr;
	}

	public List<PlbidInfoList> getAppPlbidInfoList() {
		return appPlbidInfoList;
	}

	public void setAppPlbidInfoList(List<PlbidInfoList> appPlbidInfoList) {
		this.appPlbidInfoList = appPlbidInfoList;
	}

	public List<ImageInfo> getImageList() {
		return imageList;
	}

	public void setImageList(List<ImageInfo> imageList) {
		this.imageList = imageList;
	}

	public String getStartIntentDate() {
		return startIntentDate;
	}

	public void setStartIntentDate(String startIntentDate) {
		this.startIntentDate = startIntentDate;
	}

	public String getEndIntentDate() {
		return endIntentDate;
	}

	public void setEndIntentDate(String endIntentDate) {
		this.endIntentDate = endIntentDate;
	}

	public java.math.BigDecimal getAfterMoneyTotal() {
		return afterMoneyTotal;
	}

	public void setAfterMoneyTotal(java.math.BigDecimal afterMoneyTotal) {
		this.afterMoneyTotal = afterMoneyTotal;
	}

	public java.math.BigDecimal getNotMoneyTotal() {
		return notMoneyTotal;
	}

	public void setNotMoneyTotal(java.math.BigDecimal notMoneyTotal) {
		this.notMoneyTotal = notMoneyTotal;
	}

	
}
