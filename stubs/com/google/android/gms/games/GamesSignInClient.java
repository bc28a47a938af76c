// Stand-in for Google Play Games services' sign-in (v2 client): the player is not signed in until
// signIn(), and stays signed in for the life of the process.
package com.google.android.gms.games;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GamesSignInClient
{
    private static boolean authenticated;

    public Task<AuthenticationResult> isAuthenticated() {
        return Tasks.forResult(new AuthenticationResult(authenticated));
    }

    public Task<AuthenticationResult> signIn() {
        authenticated = true;
        return isAuthenticated();
    }
}
