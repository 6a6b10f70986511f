// Stand-in for Google Mobile Ads' AdRequest: not served here; an empty request object.
package com.google.android.gms.ads;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
