package com.google.android.gms.auth.api;

import com.google.android.gms.auth.api.credentials.CredentialsApi;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.internal.auth_api.zbl;

/**
 * Entry of the sign-in APIs: the Google sign-in Api (served by the sign-in service client) and the
 * credentials Api with its calls.
 */
public final class Auth {
    private static final Api.ClientKey zza = new Api.ClientKey();
    private static final Api.ClientKey zzb = new Api.ClientKey();
    public static final Api<GoogleSignInOptions> GOOGLE_SIGN_IN_API = new Api(Auth.class.getName(), new zzb(), zza);
    public static final Api<Api.ApiOptions.NoOptions> CREDENTIALS_API = new Api(CredentialsApi.class.getName(), new zzc(), zzb);
    public static final CredentialsApi CredentialsApi = new zbl();

    private Auth() {
    }
}
