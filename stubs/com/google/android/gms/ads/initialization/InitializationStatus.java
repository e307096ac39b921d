// Stand-in for Google Mobile Ads, which is not served here.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
