/*
 * Holds the data for one payment order: price, product, server, role, callback address and billing
 * settings. It can be serialized to pass between components. Each field has a getter and setter.
 * Most String setters first call returnNull, which logs a null value but still stores it, so
 * setters never reject input. Numeric and boolean setters store any value unchecked. info() joins
 * every field with a label into one text, for logging.
 */
package com.valtevio.rhsdk;

import com.common.decrypt_string;

import java.io.Serializable;

public class YDPayParams implements Serializable{
	
	/**
	 * Objects serialized under a different serialVersionUID fail to deserialize, so changing this
	 * value breaks compatibility with data saved earlier.
	 */
	private static final long serialVersionUID = 12L;
	private int price; //支付的金额（人民币：分）
	private String productId;//商品ID
	private String productName;//商品名称
	private String productDesc;//商品描述
	private int buyNum; //购买的数量
	private int coinNum;//货币的数量(或元宝数/游戏币)
	private String serverId;//游戏区服ID
	private String serverName;//游戏区服名称
	private String roleId;//用户角色ID
	private String roleName;//用户角色名称
	private int roleLevel;//用户角色等级
	private int ratio;//购买货币的兑换比例
	private String vip;
	private String remark; // cp端的附加参数
	private String extension;
	private String payNotifyUrl;//cp地址
	private String orderID;
	//--以下是计费使用的参数--
	private int payType;//点卡类型
	private int payPlatform;//支付提供商渠道
	private int payModel;//支付方式
	private boolean isNewPay;//是否新支付方式
	private String cpOrderId;//cp订单号
	
	// 参数为null时只记录日志，不中断赋值
	private void returnNull(String target,String param){
        if(target == null){
            try {
            	// The message is the decrypted prefix followed by the label passed as param, so
            	// each setter's log line names its own field.
            	throw new Throwable(decrypt_string.decrypt(new int[]{5561,220,203,203,214,203,131})+param);
            } catch (Throwable e) {
            	// YDLogger is a singleton, so every null warning from every instance goes to the
            	// same logger.
            	YDLogger.getInstance().e(e.getMessage());
            }
        }		
	}

	public String getProductId() {
		return productId;
	}

	public void setProductId(String productId) {
		returnNull(productId,decrypt_string.decrypt(new int[]{29047,7,5,24,19,2,20,3,62,19,87,30,4,87,25,2,27,27}));
		// The assignment runs even after a null warning, so getProductId can later return null and
		// callers must handle that.
		this.productId = productId;
	}
	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		returnNull(productName,decrypt_string.decrypt(new int[]{23918,30,28,1,10,27,13,26,32,15,3,11,78,7,29,78,0,27,2,2}));
		this.productName = productName;
	}

	public String getProductDesc() {
		return productDesc;
	}

	public void setProductDesc(String productDesc) {
		returnNull(productDesc,decrypt_string.decrypt(new int[]{22799,127,125,96,107,122,108,123,75,106,124,108,47,102,124,47,97,122,99,99}));
		this.productDesc = productDesc;
	}

	/**
	 * No range check is made here, so zero or negative amounts are stored as given. Six yuan is
	 * passed as 600.
	 */
	public void setPrice(int price) {
		this.price = price;
	}
	public int getPrice() {
		return price;
	}

	
	public int getBuyNum() {
		return buyNum;
	}
	/**
	 * Not checked against coinNum or ratio. Keeping these consistent is the caller's job.
	 */
	public void setBuyNum(int buyNum) {
		this.buyNum = buyNum;
	}

	
	public int getCoinNum() {
		return coinNum;
	}

	public void setCoinNum(int coinNum) {
		this.coinNum = coinNum;
	}

	public String getServerId() {
		return serverId;
	}

	public void setServerId(String serverId) {
		returnNull(serverId,decrypt_string.decrypt(new int[]{27547,232,254,233,237,254,233,210,255,187,242,232,187,245,238,247,247}));
		this.serverId = serverId;
	}

	public String getRoleId() {
		return roleId;
	}

	public void setRoleId(String roleId) {
		returnNull(roleId,decrypt_string.decrypt(new int[]{16683,89,68,71,78,98,79,11,66,88,11,69,94,71,71}));
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		returnNull(roleName,decrypt_string.decrypt(new int[]{35301,151,138,137,128,171,132,136,128,197,140,150,197,139,144,137,137}));
		this.roleName = roleName;
	}

	public int getRoleLevel() {
		return roleLevel;
	}

	public void setRoleLevel(int roleLevel) {
		this.roleLevel = roleLevel;
	}
	
	public String getExtension() {
		return extension;
	}

	public void setExtension(String extension) {
		returnNull(extension,decrypt_string.decrypt(new int[]{12357,32,61,49,32,43,54,44,42,43,101,44,54,101,43,48,41,41}));
		this.extension = extension;
	}

	public int getRatio() {
		return ratio;
	}

	/**
	 * No check for zero here, so a caller that divides by ratio must guard against it.
	 */
	public void setRatio(int ratio) {
		this.ratio = ratio;
	}
	
	public String getServerName() {
		return serverName;
	}

	public void setServerName(String serverName) {
		returnNull(serverName,decrypt_string.decrypt(new int[]{25983,12,26,13,9,26,13,49,30,18,26,95,22,12,95,17,10,19,19}));
		this.serverName = serverName;
	}

	public String getVip() {
		return vip;
	}

	public void setVip(String vip) {
		returnNull(vip, decrypt_string.decrypt(new int[]{12761,175,176,169,249,176,170,249,183,172,181,181}));
		this.vip = vip;
	}
	
	public String getPayNotifyUrl() {
		return payNotifyUrl;
	}

	public void setPayNotifyUrl(String payNotifyUrl) {
		returnNull(payNotifyUrl,decrypt_string.decrypt(new int[]{63155,195,210,202,253,220,199,218,213,202,230,193,223,147,218,192,147,221,198,223,223}));
		this.payNotifyUrl = payNotifyUrl;
	}
	
	public String getOrderID() {
		return orderID;
	}

	public void setOrderID(String orderID) {
		returnNull(orderID,decrypt_string.decrypt(new int[]{50749,82,79,89,88,79,116,121,29,84,78,29,83,72,81,81}));
		this.orderID = orderID;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		returnNull(remark,decrypt_string.decrypt(new int[]{57400,74,93,85,89,74,83,24,81,75,24,86,77,84,84}));
		this.remark = remark;
	}
	
	public int getPayType() {
		return payType;
	}

	public void setPayType(int payType) {
		this.payType = payType;
	}

	public int getPayPlatform() {
		return payPlatform;
	}

	public void setPayPlatform(int payPlatform) {
		this.payPlatform = payPlatform;
	}
	
	public int getPayModel() {
		return payModel;
	}

	public void setPayModel(int payModel) {
		this.payModel = payModel;
	}

	public boolean isNewPay() {
		return isNewPay;
	}

	/**
	 * The setter name drops the "is" prefix while the getter keeps it, following the usual boolean
	 * bean naming.
	 */
	public void setNewPay(boolean newPay) {
		isNewPay = newPay;
	}

	public String getCpOrderId() {
		return cpOrderId;
	}

	/**
	 * Unlike the other String setters, this one skips returnNull, so a null cpOrderId is stored
	 * without any log line.
	 */
	public void setCpOrderId(String cpOrderId) {
		this.cpOrderId = cpOrderId;
	}

	/**
	 * String concatenation renders null fields as "null", ints as decimal and isNewPay as "true"
	 * or "false". The result is never null, even when no setter has been called.
	 */
	public String info(){
			return decrypt_string.decrypt(new int[]{49512,107591,102320,103082,107544,81522,98,72,24,26,7,12,29,11,28,33,12,85})+productId+decrypt_string.decrypt(new int[]{17226,64,106,58,56,37,46,63,41,62,4,43,39,47,119})+productName+decrypt_string.decrypt(new int[]{57659,49,27,75,73,84,95,78,88,79,127,94,72,88,6})+productDesc+decrypt_string.decrypt(new int[]{65002,224,202,154,152,131,137,143,215})+price+decrypt_string.decrypt(new int[]{57232,154,176,226,241,228,249,255,173})+ratio+decrypt_string.decrypt(new int[]{51378,184,146,208,199,203,252,199,223,143})+buyNum+decrypt_string.decrypt(new int[]{13719,157,183,244,248,254,249,217,226,250,170})+coinNum+decrypt_string.decrypt(new int[]{26562,200,226,177,167,176,180,167,176,139,166,255})+serverId+decrypt_string.decrypt(new int[]{34550,252,214,133,147,132,128,147,132,184,151,155,147,203})+serverName+decrypt_string.decrypt(new int[]{44403,121,83,1,28,31,22,58,23,78})+roleId+decrypt_string.decrypt(new int[]{16334,196,238,188,161,162,171,128,175,163,171,243})+roleName+decrypt_string.decrypt(new int[]{13622,60,22,68,89,90,83,122,83,64,83,90,11})+roleLevel+decrypt_string.decrypt(new int[]{64985,211,249,169,184,160,151,182,173,176,191,160,140,171,181,228})+payNotifyUrl+decrypt_string.decrypt(new int[]{775,13,39,113,110,119,58})+vip+decrypt_string.decrypt(new int[]{22214,204,230,169,180,162,163,180,143,130,251})+orderID+decrypt_string.decrypt(new int[]{14382,36,14,75,86,90,75,64,93,71,65,64,19})+extension+decrypt_string.decrypt(new int[]{1337,51,25,73,88,64,109,64,73,92,4})+payType+decrypt_string.decrypt(new int[]{48427,33,11,91,74,82,123,71,74,95,77,68,89,70,22})+payPlatform+decrypt_string.decrypt(new int[]{55295,245,223,143,158,134,178,144,155,154,147,194})+payModel+decrypt_string.decrypt(new int[]{33910,124,86,31,5,56,19,1,38,23,15,75})+isNewPay+decrypt_string.decrypt(new int[]{8131,201,227,160,179,140,177,167,166,177,138,167,254})+cpOrderId;
	}



	
}
