package com.valtevio.rhsdk.permission.utils;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ImageView;

import java.util.List;

/**
 * Grid of the permissions asked for: each cell shows the group's icon (a drawable named after
 * it) above its name.
 */
public class PermissionGridAdapter extends BaseAdapter {

    public static class PermissionItemData {
        private final String iconName;
        private final String name;

        public PermissionItemData(String iconName, String name) {
            this.iconName = iconName;
            this.name = name;
        }

        public String getIconName() {
            return iconName;
        }

        public String getName() {
            return name;
        }
    }

    private final Context context;
    private final List<PermissionItemData> items;
    private final Handler handler;

    public PermissionGridAdapter(Context context, List<PermissionItemData> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PermissionItemData data = items.get(position);
        LinearLayout cell = new LinearLayout(context);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        int iconId = context.getResources().getIdentifier(data.getIconName(), "drawable", context.getPackageName());
        if (iconId != 0) {
            icon.setImageResource(iconId);
        }
        cell.addView(icon);
        TextView name = new TextView(context);
        name.setText(data.getName());
        name.setGravity(Gravity.CENTER);
        cell.addView(name);
        return cell;
    }
}
