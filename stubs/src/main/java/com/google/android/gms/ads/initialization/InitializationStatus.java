/* Stand-in for the Google Mobile Ads SDK, which cannot be had here: only the members this project calls. */
package com.google.android.gms.ads.initialization;

import java.util.Map;

public class InitializationStatus {
    private final Map<String, AdapterStatus> m_mapStatus;

    public InitializationStatus(Map<String, AdapterStatus> mapStatus) {
        m_mapStatus = mapStatus;
    }

    public Map<String, AdapterStatus> getAdapterStatusMap() {
        return m_mapStatus;
    }
}
