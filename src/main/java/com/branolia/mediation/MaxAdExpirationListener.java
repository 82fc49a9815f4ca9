package com.branolia.mediation;

public interface MaxAdExpirationListener {
    void onExpiredAdReloaded(MaxAd expiredAd, MaxAd newAd);
}
