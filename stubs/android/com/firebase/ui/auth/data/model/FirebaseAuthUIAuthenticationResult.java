// Stand-in for FirebaseUI Auth's FirebaseAuthUIAuthenticationResult: the result code and provider response of a sign-in.
package com.firebase.ui.auth.data.model;

import com.firebase.ui.auth.IdpResponse;

public class FirebaseAuthUIAuthenticationResult {

    private final Integer resultCode;
    private final IdpResponse idpResponse;

    public FirebaseAuthUIAuthenticationResult(Integer resultCode, IdpResponse idpResponse) {
        this.resultCode = resultCode;
        this.idpResponse = idpResponse;
    }

    public Integer getResultCode() {
        return resultCode;
    }

    /**
     * Null when the sign-in was cancelled.
     */
    public IdpResponse getIdpResponse() {
        return idpResponse;
    }

}
