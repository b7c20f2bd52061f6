/*
 * Lists the themes from ThemeConfig in a two-column grid and marks the one whose id matches the
 * stored theme. The adapter reads mThemes directly, so the themes added in initData are the rows
 * it shows. A tap goes to choose, which saves the theme, updates ThemeConfig's current theme and
 * restarts the main screen in a fresh task, closing this screen.
 */
package com.normevik.elink.activity.theme;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normevik.elink.R;
import com.normevik.elink.ThemeConfig;
import com.normevik.elink.activity.base.AppBaseActivity;
import com.normevik.elink.activity.main.MainActivity;
import com.normevik.elink.activity.theme.bean.ThemeBean;
import com.normevik.elink.databinding.ItemThemeSetBinding;
import com.normevik.modulebase.config.ActivityConfig;
import com.normevik.modulebase.utils.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 主题设置: the themes of ThemeConfig with their previews and names, the current one marked. A tap
 * stores the chosen theme (SP theme) and starts the main screen again on its health tab, which
 * draws itself in the new theme.
 */
public class ThemeSetActivity extends AppBaseActivity {
    private final List<ThemeBean> mThemes = new ArrayList<>();
    /**
     * Id of the theme in use when the screen opened; it is not updated on a tap because the screen
     * closes at once.
     */
    private int mCurrentThemeId;

    @Override
    protected void uiHandlerMessage(Message msg) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_theme_set;
    }

    @Override
    protected void initView() {
        RecyclerView rvTheme = findViewById(R.id.rv_theme);
        rvTheme.setLayoutManager(new GridLayoutManager(this, 2));
        rvTheme.setAdapter(new ThemeAdapter());
    }

    @Override
    protected void initData() {
        // A negative stored theme means none has been chosen yet, so the default theme is marked.
        mCurrentThemeId = SP.getInstance().getTheme() < 0 ? ThemeConfig.THEME_DEFAULT : SP.getInstance().getTheme();
        mThemes.addAll(ThemeConfig.getThemeList(this));
    }

    @Override
    protected void initListener() {
    }

    private void choose(ThemeBean theme) {
        SP.getInstance().setTheme(theme.getThemeId());
        // Set here as well as in SP so code reading sCurrentThemeBean sees the new theme without
        // loading it again.
        ThemeConfig.sCurrentThemeBean = theme;
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra(ActivityConfig.SHOW_MAIN_FRAGMENT, 1);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, including the old main
        // screen, so MainActivity is created again rather than resumed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(ItemThemeSetBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            ThemeBean theme = mThemes.get(position);
            holder.binding.ivTheme.setImageDrawable(theme.getDrawablePreview());
            holder.binding.tvTitle.setText(theme.getThemeName());
            // Only the row whose id equals mCurrentThemeId shows the check mark; rows are
            // recycled, so every other row must hide it explicitly.
            holder.binding.ivChoose.setVisibility(theme.getThemeId() == mCurrentThemeId ? View.VISIBLE : View.GONE);
            holder.itemView.setOnClickListener(v -> choose(theme));
        }

        @Override
        public int getItemCount() {
            return mThemes.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final ItemThemeSetBinding binding;

            Holder(ItemThemeSetBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }
    }
}
