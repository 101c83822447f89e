// Stand-in for Firebase Auth's FirebaseUser: the profile entered at sign-in, a uid derived from it and a token issued then.
package com.google.firebase.auth;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.apache.commons.codec.digest.DigestUtils;

import java.util.Locale;
import java.util.UUID;

public class FirebaseUser {

    private final String uid;
    private final String email;
    private final String displayName;
    private final String phoneNumber;
    private final Uri photoUrl;
    private final String idToken = UUID.randomUUID().toString();

    /**
     * The uid is the SHA-1 hex digest of the e-mail (lower case) or else the phone number, so the same
     * account always gets the same uid.
     */
    public FirebaseUser(String email, String displayName, String phoneNumber, String photoUrl) {
        this.photoUrl = photoUrl == null || photoUrl.isEmpty() ? null : Uri.parse(photoUrl);
        this.email = email;
        this.displayName = displayName;
        this.phoneNumber = phoneNumber;
        uid = DigestUtils.sha1Hex(email != null ? "email:" + email.toLowerCase(Locale.ROOT) : "phone:" + phoneNumber);
    }

    public String getUid() {
        return uid;
    }

    public String getEmail() {
        return email;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * The photo address entered at sign-in; null when none was entered.
     */
    public Uri getPhotoUrl() {
        return photoUrl;
    }

    /**
     * The token issued at sign-in; it stays valid for the session, so a forced refresh returns it too.
     */
    public Task<GetTokenResult> getIdToken(boolean forceRefresh) {
        // forceRefresh is ignored and the same UUID string always comes back, whereas Firebase
        // Auth returns a JWT and fetches a new one when forced.
        return Tasks.forResult(new GetTokenResult(idToken));
    }

}
