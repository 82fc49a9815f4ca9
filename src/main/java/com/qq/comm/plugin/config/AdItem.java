/*
 * Holds one ad entry of a slot: fields read once from JSON in the constructor, plus load and
 * bidding state that callers set during a load and reset() clears. The ad object is held by weak
 * reference, so getAd can return null once it has been collected. Three static fields keep the url
 * of the first item seen with type 103, 101 and 102, and all instances share them.
 */
package com.qq.comm.plugin.config;

import android.text.TextUtils;

import com.common.decrypt_string;
import com.qq.e.mediation.interfaces.IBaseAd;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class AdItem {

	public static String adIdOne;
	public static String adIdThree;
	public static String adIdTwo;
	private int type;
	private String title;
	private String productId;
	private String url;
	private String desc;
	private String icon;
	private int score;
	private String token;
	/**
	 * Null until setAd is called; reset() sets it back to null, after which getAd returns null.
	 */
	private WeakReference<IBaseAd> adRef;
	private String posId;
	private boolean isSkippable;
	private int layoutType;
	private int errorCode;
	private boolean loaded;
	private int retryCount;
	private int ranking;
	/**
	 * -1 marks that no price has been set; reset() restores -1 for both bounds.
	 */
	private int minPrice = -1;
	private int maxPrice = -1;
	private int sourceType;

	private Integer price;
	private String reportData;
	private Integer bidPrice;

	public int getType() {
		return type;
	}

	public void setAd(IBaseAd ad) {
		adRef = new WeakReference(ad);
	}

	public void setPrice(Integer price) {
		this.price = price;
	}

	public void setReportData(String reportData) {
		this.reportData = reportData;
	}

	public void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public void setRanking(int ranking) {
		this.ranking = ranking;
	}

	public String getUrl() {
		return url;
	}

	public void setBidPrice(Integer bidPrice) {
		this.bidPrice = bidPrice;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setMinPrice(int minPrice) {
		this.minPrice = minPrice;
	}

	public IBaseAd getAd() {
		if (adRef != null) {
			return adRef.get();
		} else {
			return null;
		}
	}

	public void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public int getRanking() {
		return ranking;
	}

	public void setMaxPrice(int maxPrice) {
		this.maxPrice = maxPrice;
	}

	public String getDesc() {
		return desc;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getMinPrice() {
		return minPrice;
	}

	public Integer getPrice() {
		return price;
	}

	public String getReportData() {
		return reportData;
	}

	public int getLayoutType() {
		return layoutType;
	}

	public String getIcon() {
		return icon;
	}

	public int getSourceType() {
		return sourceType;
	}

	public Integer getBidPrice() {
		return bidPrice;
	}

	public int getRetryCount() {
		return retryCount;
	}

	public String getPosId() {
		return posId;
	}

	public String getTitle() {
		return title;
	}

	public String getProductId() {
		return productId;
	}

	public int getScore() {
		return score;
	}

	public int getMaxPrice() {
		return maxPrice;
	}

	public String getToken() {
		return token;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public boolean isSkippable() {
		return isSkippable;
	}

	public boolean isLoaded() {
		return loaded;
	}

	/**
	 * A null adJson returns at once and leaves every field at its default, including posId,
	 * layoutType and sourceType. upgrade is stored as isSkippable. AdSlotConfig passes its slot
	 * id, its skippable flag and its width and height into the last four parameters.
	 */
	public AdItem(JSONObject adJson, String posId, boolean upgrade, int layoutType, int sourceType) {
		if (adJson == null) return;

		type = adJson.optInt(decrypt_string.decrypt(new int[]{34845, 124, 121, 115, 120, 105, 66, 116, 121}));
		title = adJson.optString(decrypt_string.decrypt(new int[]{43569, 95, 80, 92, 84}));
		productId = adJson.optString(decrypt_string.decrypt(new int[]{51361, 209, 205, 192, 194, 196, 204, 196, 207, 213, 254, 200, 197}));
		url = adJson.optString(decrypt_string.decrypt(new int[]{13920, 1, 16, 16, 63, 9, 4}));
		desc = adJson.optString(decrypt_string.decrypt(new int[]{36412, 95, 80, 93, 79, 79, 99, 82, 93, 81, 89}));
		icon = adJson.optString(decrypt_string.decrypt(new int[]{19516, 89, 68, 72}));
		adJson.optInt(decrypt_string.decrypt(new int[]{22942, 234, 247, 243, 251, 241, 235, 234}));
		// Score falls back to -1 when the key is missing or not a number, while type falls back to
		// 0.
		score = adJson.optInt(decrypt_string.decrypt(new int[]{45791, 175, 173, 182, 188, 186}), -1);
		// Each static is set only while it is still empty, so the first item of a type wins and
		// later items leave it alone. Example: items of type 103 with urls A and then B leave
		// adIdOne as A.
		if (TextUtils.isEmpty(adIdOne) && type == 103) {
			adIdOne = url;
		}

		if (TextUtils.isEmpty(adIdThree) && type == 101) {
			adIdThree = url;
		}

		if (TextUtils.isEmpty(adIdTwo) && type == 102) {
			adIdTwo = url;
		}

		this.posId = posId;
		isSkippable = upgrade;
		this.layoutType = layoutType;
		this.sourceType = sourceType;
	}

	/**
	 * Clears the per-load state: retry count, loaded flag, price bounds, token, ad reference and
	 * the bidding fields. ranking and errorCode become -1 here, although a new item starts them at
	 * 0. The JSON fields, posId and the static urls keep their values.
	 */
	public void reset() {
		retryCount = 0;
		loaded = false;
		minPrice = -1;
		maxPrice = -1;
		token = null;
		adRef = null;
		ranking = -1;
		errorCode = -1;
		price = null;
		reportData = null;
		bidPrice = null;
		state = 0;
		costTime = null;
		loadInfo = null;
		resultCode = null;
		resultMessage = null;
		highestPrice = -1;
		settlePrice = -1;
	}

	@Override
	public String toString() {
		// Shows only title, productId and score.
		return decrypt_string.decrypt(new int[]{27079, 169, 166, 170, 162, 253, 231}) + title + decrypt_string.decrypt(new int[]{22986, 230, 234, 186, 165, 185, 131, 174, 240, 234}) + productId + decrypt_string.decrypt(new int[]{29703, 43, 39, 119, 117, 110, 100, 98, 61, 39}) + score;
	}

	// Bidding state of the item during a load: its state, timings and the network's answer.
	private int state;
	private Integer costTime;
	private String loadInfo;
	private Integer resultCode;
	private String resultMessage;
	private int highestPrice = -1;
	private int settlePrice = -1;

	public void setState(int state) {
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public void setCostTime(Integer costTime) {
		this.costTime = costTime;
	}

	public Integer getCostTime() {
		return costTime;
	}

	public void setLoadInfo(String loadInfo) {
		this.loadInfo = loadInfo;
	}

	public String getLoadInfo() {
		return loadInfo;
	}

	public void setResultCode(Integer resultCode) {
		this.resultCode = resultCode;
	}

	public Integer getResultCode() {
		return resultCode;
	}

	public void setResultMessage(String resultMessage) {
		this.resultMessage = resultMessage;
	}

	public String getResultMessage() {
		return resultMessage;
	}

	/** The highest price bid in the load (-1 when unknown). */
	public void setHighestPrice(int highestPrice) {
		this.highestPrice = highestPrice;
	}

	public int getHighestPrice() {
		return highestPrice;
	}

	/** The price the item settles at: just above the runner-up (-1 when unknown). */
	public void setSettlePrice(int settlePrice) {
		this.settlePrice = settlePrice;
	}

	public int getSettlePrice() {
		return settlePrice;
	}

	/** The ad network of the item. */
	public int getNetworkType() {
		// Returns the same field as getType().
		return type;
	}

	/** The eCPM the item is expected to bring: its score. */
	public float getEstimatedEcpm() {
		// The int score widens to float, so an item with no score gives -1.0.
		return score;
	}
}
