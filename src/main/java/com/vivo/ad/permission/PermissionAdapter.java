package com.vivo.ad.permission;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vivo.ad.model.Permission;

import java.util.List;

/**
 * The rows of an app's permission list, one PermissionView each.
 */
public class PermissionAdapter extends BaseAdapter {
    private final List<Permission> permissions;
    private final Context context;

    public PermissionAdapter(List<Permission> permissions, Context context) {
        this.permissions = permissions;
        this.context = context;
    }

    @Override
    public int getCount() {
        return permissions == null ? 0 : permissions.size();
    }

    @Override
    public Permission getItem(int position) {
        return permissions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionView holder;
        if (convertView != null && convertView.getTag() instanceof PermissionView) {
            holder = (PermissionView) convertView.getTag();
        } else {
            holder = new PermissionView(context);
            holder.getView().setTag(holder);
        }
        holder.setData(getItem(position));
        return holder.getView();
    }
}
