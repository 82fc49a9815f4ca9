/*
 * Holds the parameters of one payment order as a mutable, serializable bean: product, price and
 * quantities, server and role of the player, order identifiers, callback address, and the pay
 * type, platform and model codes. Callers fill it through setters. Most String setters first pass
 * the value to returnNull, which only logs through YDLogger when the value is null and never
 * blocks the assignment. Integer and boolean setters store their argument without checks. info()
 * reads most fields back and joins each one, behind a label produced by decrypt_string.decrypt,
 * into a single string.
 */
package com.valtevio.rhsdk;

import com.common.decrypt_string;

import java.io.Serializable;

public class YDPayParams implements Serializable{
    /**
     * Fixed version number for Java serialization; changing it makes data serialized under the old
     * value fail to deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 12L;
    // 商品ID
    private String productId;
    // 商品名称
    private String productName;
    // 商品信息
    private String productDesc;
    // 价格
    private int price;
    // 商品数量
    private int buyNum;
    // 游戏币数量
    private int coinNum;
    // 区服ID
    private String serverId;
    // 角色ID
    private String roleId;
    // 角色名称
    private String roleName;
    // 角色等级
    private int roleLevel;
    // 扩展信息
    private String extension;
    // 比例
    private int ratio;
    // 区服名称
    private String serverName;
    // VIP
    private String vip;
    // 订单回调通知地址
    private String payNotifyUrl;
    // 订单号
    private String orderID;
    // 备注
    private String remark;
    // 付费类型
    private int payType;
    // 支付平台
    private int payPlatform;
    // 支付模式
    private int payModel;
    // 是否新支付
    private boolean isNewPay;
    // CP订单号
    private String cpOrderId;

    // 值为空时记录错误日志，不中断调用
    private void returnNull(String value, String message) {
        // A non-null value needs no report, so the method returns before building any message and
        // the common path runs no decrypt_string call and no exception.
        if (value != null){
            return;
        }else {
            // The Throwable is thrown and caught in the same block only to carry the combined
            // text, a decrypted prefix followed by the caller's message, to the logger. It never
            // leaves this method, so the calling setter goes on and still assigns the null.
            try {
                throw new Throwable(decrypt_string.decrypt(new int[]{61723, 126, 105, 105, 116, 105, 33}) + message);
            } catch (Throwable new_throwable) {
               // Only the message text is passed to YDLogger's e method, so no stack trace of the
               // caught Throwable is recorded.
               YDLogger.getInstance().e(new_throwable.getMessage());
            }
        }
    }

    public String getProductId() {
        return this.productId;
    }

    public void setProductId(String productID) {
        returnNull(productID, decrypt_string.decrypt(new int[]{60093, 205, 207, 210, 217, 200, 222, 201, 244, 217, 157, 212, 206, 157, 211, 200, 209, 209}));
        // The assignment runs even after returnNull has reported a null, so a null product id is
        // stored and later appears as "null" in info(). The other setters that call returnNull
        // follow the same order.
        this.productId = productID;
    }

    public String getProductName() {
        return this.productName;
    }

    public void setProductName(String productName) {
        returnNull(productName, decrypt_string.decrypt(new int[]{943, 223, 221, 192, 203, 218, 204, 219, 225, 206, 194, 202, 143, 198, 220, 143, 193, 218, 195, 195}));
        this.productName = productName;
    }

    public String getProductDesc() {
        return this.productDesc;
    }

    public void setProductDesc(String productDesc) {
        returnNull(productDesc, decrypt_string.decrypt(new int[]{56685, 29, 31, 2, 9, 24, 14, 25, 41, 8, 30, 14, 77, 4, 30, 77, 3, 24, 1, 1}));
        this.productDesc = productDesc;
    }

    /**
     * No range check is made, so zero or negative prices are stored as given; any check of the
     * amount is left to the caller.
     */
    public void setPrice(int price) {
        this.price = price;
    }

    public int getPrice() {
        return this.price;
    }

    public int getBuyNum() {
        return this.buyNum;
    }

    public void setBuyNum(int buyNum) {
        this.buyNum = buyNum;
    }

    public int getCoinNum() {
        return this.coinNum;
    }

    public void setCoinNum(int coinNum) {
        this.coinNum = coinNum;
    }

    public String getServerId() {
        return this.serverId;
    }

    /**
     * @param serverId 区服ID
     */
    public void setServerId(String serverId) {
        returnNull(serverId, decrypt_string.decrypt(new int[]{9739, 120, 110, 121, 125, 110, 121, 66, 111, 43, 98, 120, 43, 101, 126, 103, 103}));
        this.serverId = serverId;
    }

    public String getRoleId() {
        return this.roleId;
    }

    public void setRoleId(String roleId) {
        returnNull(roleId, decrypt_string.decrypt(new int[]{38411, 121, 100, 103, 110, 66, 111, 43, 98, 120, 43, 101, 126, 103, 103}));
        this.roleId = roleId;
    }

    public String getRoleName() {
        return this.roleName;
    }

    public void setRoleName(String roleName) {
        returnNull(roleName, decrypt_string.decrypt(new int[]{20155, 201, 212, 215, 222, 245, 218, 214, 222, 155, 210, 200, 155, 213, 206, 215, 215}));
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return this.roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getExtension() {
        return this.extension;
    }

    public void setExtension(String extension) {
        returnNull(extension, decrypt_string.decrypt(new int[]{32915, 246, 235, 231, 246, 253, 224, 250, 252, 253, 179, 250, 224, 179, 253, 230, 255, 255}));
        this.extension = extension;
    }

    public int getRatio() {
        return this.ratio;
    }

    /**
     * Any int is accepted, and no relation to price or coinNum is derived or enforced here.
     */
    public void setRatio(int ratio) {
        this.ratio = ratio;
    }

    public String getServerName() {
        return this.serverName;
    }

    /**
     * @param serverName 区服名
     */
    public void setServerName(String serverName) {
        returnNull(serverName, decrypt_string.decrypt(new int[]{34490, 201, 223, 200, 204, 223, 200, 244, 219, 215, 223, 154, 211, 201, 154, 212, 207, 214, 214}));
        this.serverName = serverName;
    }

    public String getVip() {
        return this.vip;
    }

    public void setVip(String vip) {
        returnNull(vip, decrypt_string.decrypt(new int[]{36791, 193, 222, 199, 151, 222, 196, 151, 217, 194, 219, 219}));
        this.vip = vip;
    }

    public String getPayNotifyUrl() {
        return this.payNotifyUrl;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        returnNull(payNotifyUrl, decrypt_string.decrypt(new int[]{41146, 202, 219, 195, 244, 213, 206, 211, 220, 195, 239, 200, 214, 154, 211, 201, 154, 212, 207, 214, 214}));
        this.payNotifyUrl = payNotifyUrl;
    }

    public String getOrderID() {
        return this.orderID;
    }

    /**
     * @param orderID 订单号
     */
    public void setOrderID(String orderID) {
        // orderID is reported when null, while setCpOrderId below stores its value with no such
        // report.
        returnNull(orderID, decrypt_string.decrypt(new int[]{29186, 109, 112, 102, 103, 112, 75, 70, 34, 107, 113, 34, 108, 119, 110, 110}));
        this.orderID = orderID;
    }

    public String getRemark() {
        return this.remark;
    }

    public void setRemark(String remark) {
        returnNull(remark, decrypt_string.decrypt(new int[]{53975, 165, 178, 186, 182, 165, 188, 247, 190, 164, 247, 185, 162, 187, 187}));
        this.remark = remark;
    }

    public int getPayType() {
        return this.payType;
    }

    /**
     * payType, payPlatform and payModel are kept as raw int codes; this class gives no meaning to
     * their values and checks none of them.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayPlatform() {
        return this.payPlatform;
    }

    public void setPayPlatform(int payPlatform) {
        this.payPlatform = payPlatform;
    }

    public int getPayModel() {
        return this.payModel;
    }

    public void setPayModel(int payModel) {
        this.payModel = payModel;
    }

    public boolean isNewPay() {
        return this.isNewPay;
    }

    public void setNewPay(boolean newPay) {
        this.isNewPay = newPay;
    }

    public String getCpOrderId() {
        return this.cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        // Unlike most String setters, this one does not call returnNull, so a null cp order id is
        // stored silently.
        this.cpOrderId = cpOrderId;
    }

    /**
     * Builds the text by plain concatenation in a fixed order, with each decrypted label followed
     * by its field's value. Null Strings print as "null", ints print as decimal digits and
     * isNewPay prints as true or false. For example, a price of 600 appears as the digits 600
     * right after its label. The remark field is not part of the output.
     */
    public String info() {
        return decrypt_string.decrypt(new int[]{28641, 68302, 74041, 80931, 68241, 102651, 235, 193, 145, 147, 142, 133, 148, 130, 149, 168, 133, 220})
                + this.productId + decrypt_string.decrypt(new int[]{9543, 77, 103, 55, 53, 40, 35, 50, 36, 51, 9, 38, 42, 34, 122})
                + this.productName + decrypt_string.decrypt(new int[]{26060, 198, 236, 188, 190, 163, 168, 185, 175, 184, 136, 169, 191, 175, 241})
                + this.productDesc + decrypt_string.decrypt(new int[]{11443, 185, 147, 195, 193, 218, 208, 214, 142})
                + this.price + decrypt_string.decrypt(new int[]{31583, 85, 127, 45, 62, 43, 54, 48, 98})
                + this.ratio + decrypt_string.decrypt(new int[]{60049, 155, 177, 243, 228, 232, 223, 228, 252, 172})
                + this.buyNum + decrypt_string.decrypt(new int[]{545, 43, 1, 66, 78, 72, 79, 111, 84, 76, 28})
                + this.coinNum + decrypt_string.decrypt(new int[]{45120, 74, 96, 51, 37, 50, 54, 37, 50, 9, 36, 125})
                + this.serverId + decrypt_string.decrypt(new int[]{54182, 172, 134, 213, 195, 212, 208, 195, 212, 232, 199, 203, 195, 155})
                + this.serverName + decrypt_string.decrypt(new int[]{21311, 53, 31, 77, 80, 83, 90, 118, 91, 2})
                + this.roleId + decrypt_string.decrypt(new int[]{42964, 222, 244, 166, 187, 184, 177, 154, 181, 185, 177, 233})
                + this.roleName + decrypt_string.decrypt(new int[]{19033, 83, 121, 43, 54, 53, 60, 21, 60, 47, 60, 53, 100})
                + this.roleLevel + decrypt_string.decrypt(new int[]{60893, 215, 253, 173, 188, 164, 147, 178, 169, 180, 187, 164, 136, 175, 177, 224})
                + this.payNotifyUrl + decrypt_string.decrypt(new int[]{43420, 150, 188, 234, 245, 236, 161})
                + this.vip + decrypt_string.decrypt(new int[]{21643, 129, 171, 228, 249, 239, 238, 249, 194, 207, 182})
                + this.orderID + decrypt_string.decrypt(new int[]{9869, 135, 173, 232, 245, 249, 232, 227, 254, 228, 226, 227, 176})
                + this.extension + decrypt_string.decrypt(new int[]{14190, 100, 78, 30, 15, 23, 58, 23, 30, 11, 83})
                + this.payType + decrypt_string.decrypt(new int[]{21881, 115, 89, 9, 24, 0, 41, 21, 24, 13, 31, 22, 11, 20, 68})
                + this.payPlatform + decrypt_string.decrypt(new int[]{23623, 77, 103, 55, 38, 62, 10, 40, 35, 34, 43, 122})
                + this.payModel + decrypt_string.decrypt(new int[]{40993, 43, 1, 72, 82, 111, 68, 86, 113, 64, 88, 28})
                + this.isNewPay + decrypt_string.decrypt(new int[]{6762, 96, 74, 9, 26, 37, 24, 14, 15, 24, 35, 14, 87})
                + this.cpOrderId;
    }
}
