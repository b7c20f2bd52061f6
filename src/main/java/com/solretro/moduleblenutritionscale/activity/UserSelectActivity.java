/*
 * Lets the user pick one of the locally stored sub-users from a three-column grid, or add a new
 * one, before moving on to the profile screen. The grid lists DBHelper's users, with the main user
 * preselected if nothing is chosen. Next caches the chosen id in SpBleNutritionScale and opens
 * UserInfoActivity. Only when that screen returns RESULT_OK is the selection flagged as made and
 * this screen closed with RESULT_OK.
 */
package com.solretro.moduleblenutritionscale.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solretro.moduleblenutritionscale.R;
import com.solretro.moduleblenutritionscale.adapter.UserSelectAdapter;
import com.solretro.moduleblenutritionscale.util.ScreenUtil;
import com.solretro.moduleblenutritionscale.util.SpBleNutritionScale;
import com.normevik.greendaolib.bean.User;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.utils.AppStart;

import java.util.ArrayList;
import java.util.List;

public class UserSelectActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_next;
    private RecyclerView rv_user;
    private static final int REQUEST_ADD_USER = 100;
    private static final int REQUEST_SELECT_USER = 101;
    private List<User> mList;
    private UserSelectAdapter mAdapter;
    // 选择用户后的 UserId，-1为未选择
    private long mSubUserId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.blens_activity_user_select);

        // 绑定
        tv_next = findViewById(R.id.tv_next);
        rv_user = findViewById(R.id.rv_user);

        // 设置状态栏为深色
        ScreenUtil.setBlackStateBar(getWindow());

        // 设置点击
        tv_next.setOnClickListener(this);

        // The adapter holds this same list instance; refreshUser refills it in place so the
        // adapter sees every change.
        mList = new ArrayList<>();
        mAdapter = new UserSelectAdapter(mContext, mList);
        rv_user.setLayoutManager(new GridLayoutManager(mContext, 3));
        rv_user.setAdapter(mAdapter);

        // 设置选择监听
        mAdapter.setOnSelectListener(new UserSelectAdapter.OnSelectListener() {
            @Override
            public void onAddUser() {
                // Started for a result so that the newly added user can be selected on return.
                AppStart.addFamilyPeople(mActivity, 65539, REQUEST_ADD_USER);
            }
        });

        // 刷新
        refreshUser();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_next) {
            next();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_ADD_USER) {
            if (resultCode == RESULT_OK) {
                // Reloads first so that the new user is in mList before the search for its
                // position.
                refreshUser();
                if (data != null) {
                    // A missing "subUserId" extra gives -1, which leaves the current selection in
                    // place.
                    long subUserId = data.getLongExtra("subUserId", -1);
                    // 新增用户后，自动选中
                    if (subUserId != -1) {
                        for (int i = 0; i < mList.size(); i++) {
                            if (mList.get(i).getSubUserId() == subUserId) {
                                mAdapter.setCurSelectPos(i);
                                break;
                            }
                        }
                    }
                }
            }

        } else if (requestCode == REQUEST_SELECT_USER) {

            // 选择完用户返回
            if (resultCode == RESULT_OK && mSubUserId != -1) {
                SpBleNutritionScale.setAlreadySelectUser(true);
                SpBleNutritionScale.setSubUserId(mSubUserId);
                setResult(RESULT_OK);
                finish();

            } else {
                // A cancelled or failed profile screen reloads the list and keeps the selected
                // position.
                refreshUser();
            }

        }
    }

    /**
     * 刷新用户
     */
    private void refreshUser() {
        mList.clear();
        mList.addAll(DBHelper.getInstance().findUser());

        // The main user is preselected only when nothing is selected yet, so a user's own pick
        // survives later reloads.
        if (mAdapter.getCurSelectPos() == -1) {
            long userId = DBHelper.getInstance().findUserMain().getSubUserId();
            for (int i = 0; i < mList.size(); i++) {
                if (mList.get(i).getSubUserId() == userId) {
                    mAdapter.setCurSelectPos(i);
                    break;
                }
            }
        }

        mAdapter.notifyDataSetChanged();
    }

    /**
     * 下一步
     */
    private void next() {
        int index = mAdapter.getCurSelectPos();
        // The bounds check covers both -1 (nothing selected) and a position past the end of the
        // list.
        if (index >= 0 && index < mList.size()) {
            User user = mList.get(index);
            mSubUserId = user.getSubUserId();
            // Has to be cached before the launch, because UserInfoActivity looks the user up from
            // this value in onCreate.
            SpBleNutritionScale.setSubUserId(mSubUserId);

            // 到完善信息页面
            Intent intent = new Intent(mContext, UserInfoActivity.class);
            startActivityForResult(intent, REQUEST_SELECT_USER);
        }
    }

}
