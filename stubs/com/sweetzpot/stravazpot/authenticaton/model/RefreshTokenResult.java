// Stand-in for StravaZpot (com.sweetzpot.stravazpot.authenticaton.model): RefreshTokenResult, Strava's token answer as
// stored by the app (Gson); getExpiresAt() is the expiry time in seconds.
package com.sweetzpot.stravazpot.authenticaton.model;

import com.google.gson.annotations.SerializedName;

public class RefreshTokenResult {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("refresh_token")
    private String refreshToken;
    @SerializedName("expires_at")
    private long expiresAt;

    public long getExpiresAt() {
        return expiresAt;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    @Override
    public String toString() {
        return "RefreshTokenResult{expiresAt=" + expiresAt + '}';
    }
}
