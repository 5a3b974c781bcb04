package com.lanmerix.promotion;

import android.content.pm.ApplicationInfo;

/**
 * Stand-in for the client of the promotion (ad) service. There is no promotion server here: the
 * check prints what it was asked and shows no promotion.
 */
public class ecPromotion {
    private final String mCatalog;
    private final String mAdvStyle;
    private final String mAdvType;

    public ecPromotion(ApplicationInfo applicationInfo, String catalog, String advStyle, String advType, int erase) {
        mCatalog = catalog;
        mAdvStyle = advStyle;
        mAdvType = advType;
    }

    public void CheckPromotionFromServer() {
        System.out.println("CheckPromotionFromServer " + mCatalog + " " + mAdvStyle + " " + mAdvType + ": no promotion");
    }
}
