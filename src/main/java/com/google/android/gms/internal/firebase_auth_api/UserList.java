package com.google.android.gms.internal.firebase_auth_api;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The user records of an account reply, read through zzaib. */
final class UserList {
    private final List<UserRecord> users = new ArrayList<>();

    static UserList fromJsonArray(JSONArray array) throws JSONException {
        UserList list = new UserList();
        for (zzaic record : zzaib.zza(array).zza()) {
            list.users.add(new UserRecord(record));
        }
        return list;
    }

    List<UserRecord> getUsers() {
        return users;
    }
}
