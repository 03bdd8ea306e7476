// Stand-in for the OpenMediation SDK's ImpressionData (see OmAds): one ad shown, and what it earned.
package com.openmediation.sdk;

public class ImpressionData {
    private final String placementId;
    private final String adType;
    private final double revenue;
    private final String currency;
    private final String adNetworkName;

    ImpressionData(String placementId, String adType, double revenue, String currency, String adNetworkName) {
        this.placementId = placementId;
        this.adType = adType;
        this.revenue = revenue;
        this.currency = currency;
        this.adNetworkName = adNetworkName;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getAdType() {
        return adType;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    public String getAdNetworkName() {
        return adNetworkName;
    }
}
