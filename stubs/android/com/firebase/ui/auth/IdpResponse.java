// Stand-in for FirebaseUI Auth's IdpResponse: what the identity provider returned for the signed-in user.
package com.firebase.ui.auth;

/**
 * Unlike FirebaseUI's, it carries no provider type and no error for a failed sign-in.
 */
public class IdpResponse {

    private final String email;
    private final String phoneNumber;

    IdpResponse(String email, String phoneNumber) {
        this.email = email;
        this.phoneNumber = phoneNumber;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

}
