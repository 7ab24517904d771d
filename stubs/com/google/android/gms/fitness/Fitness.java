// Stand-in for Play Services Fitness (com.google.android.gms.fitness, not served): Google Fit is not available here.
// Callers use the obfuscated names: b(Context, account) is the history client.
package com.google.android.gms.fitness;

import android.content.Context;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

public class Fitness {
    public static HistoryClient b(Context context, GoogleSignInAccount account) {
        return new HistoryClient();
    }
}
