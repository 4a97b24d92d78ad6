// Plain stand-in for the missing part of the Pinyou conversion-tracking SDK (an ad service, not
// served by any registry): lets the app and the SDK files of the first commit run; conversions
// are recorded in memory and nothing is sent. Own code, written from its callers.
package com.bridenia.sdk.ad.open;

import java.util.List;

/** The order a conversion is reported with. */
public class PYOrder {
    private String uniqueId;
    private double money;
    private List<PYProduct> plist;

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setPlist(List<PYProduct> plist) {
        this.plist = plist;
    }
}
