/*
 * Puts the family list into a screen's navigation drawer. init builds a MenuAdapter whose click
 * handler first marks a tapped member as selected and then forwards the click. It binds the
 * adapter to the screen's rv_menu_user list. When the screen has no such list, it inflates the
 * menu layout into the first DrawerLayout found under the window's decor view, as its start
 * drawer. refreshData reloads the list from the database and does nothing before init.
 */
package com.normevik.modulebase.menu;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.modulebase.R;

/**
 * 侧滑菜单: the family list in the start drawer of the screen's DrawerLayout. The list comes
 * from the local database; refreshData reloads it.
 */
public class MenuUtils {
    private final Context mContext;
    private MenuAdapter mAdapter;

    public MenuUtils(Context context) {
        mContext = context;
    }

    /**
     * @param hideAdd   true leaves out the "add member" row
     * @param subUserId 当前显示的家人
     * @param activity  the screen whose DrawerLayout gets the list
     */
    public void init(boolean hideAdd, long subUserId, MenuAdapter.OnItemClickListener listener, Activity activity) {
        // The lambda reads mAdapter only when a row is clicked, after this assignment has
        // finished, so the field is set by then.
        mAdapter = new MenuAdapter(mContext, hideAdd, subUserId, (position, user) -> {
            if (user != null) {
                // Tapping the add row reports a null user and leaves the selection as it was.
                mAdapter.setSelectedUserId(user.getSubUserId());
            }
            if (listener != null) {
                listener.onItemClick(position, user);
            }
        });
        RecyclerView recyclerView = activity.findViewById(R.id.rv_menu_user);
        if (recyclerView == null) {
            DrawerLayout drawerLayout = findDrawer(activity.getWindow().getDecorView());
            if (drawerLayout == null) {
                // With neither the list nor a DrawerLayout, init stops here. mAdapter is already
                // set, so refreshData still reloads data that no view shows.
                return;
            }
            View menu = LayoutInflater.from(mContext).inflate(R.layout.layout_base_menu, drawerLayout, false);
            DrawerLayout.LayoutParams params = new DrawerLayout.LayoutParams(menu.getLayoutParams());
            params.gravity = Gravity.START;
            drawerLayout.addView(menu, params);
            recyclerView = menu.findViewById(R.id.rv_menu_user);
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(mAdapter);
    }

    private static DrawerLayout findDrawer(View view) {
        if (view instanceof DrawerLayout) {
            return (DrawerLayout) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                DrawerLayout drawer = findDrawer(group.getChildAt(i));
                if (drawer != null) {
                    return drawer;
                }
            }
        }
        return null;
    }

    /**
     * 刷新家人列表 from the database
     */
    public void refreshData() {
        if (mAdapter != null) {
            mAdapter.refreshData();
        }
    }
}
