// Stand-in for Google's mobile ads SDK, which is not served here: it shows no ad.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
