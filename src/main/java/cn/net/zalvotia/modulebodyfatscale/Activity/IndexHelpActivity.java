/*
 * Shows a help screen for one of two charts, the heart rate scatter plot or the characteristic
 * waveform, picked by an int extra. onCreate sets the layout and the window look, then calls
 * initView and then initData. initView reads the chart type and sets the title. initData builds a
 * question, answer and image entry for each help topic of that type and shows the entries in a
 * vertical RecyclerView through IndexHelpAdapter. initData must run after initView because it
 * branches on the type that initView reads.
 */
package cn.net.zalvotia.modulebodyfatscale.Activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.net.zalvotia.modulebodyfatscale.Adapter.IndexHelpAdapter;
import cn.net.zalvotia.modulebodyfatscale.Bean.HelpItemBean;
import cn.net.zalvotia.modulebodyfatscale.R;

import com.normevik.modulebase.BaseLanguageActivity;

import java.util.ArrayList;
import java.util.List;

public class IndexHelpActivity extends BaseLanguageActivity {

    /**
     * Intent extra key that carries the chart type, 0 or 1.
     */
    public static final String TYPE_HELP = "TYPE_HELP";
    public static final int TYPE_HEART_RATE_SCATTER_PLOT = 0;//心律散点图
    public static final int TYPE_CHARACTERISTIC_WAVEFORM = 1;//特征波形图

    private int type = TYPE_HEART_RATE_SCATTER_PLOT;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ailink_000e_activity_index_help);
        initWindows();
        changstatusBar(0);
        initView();
        initData();
    }

    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra yields 0, which shows the scatter plot help.
            type = intent.getIntExtra(TYPE_HELP, 0);
        }
        int id = R.string.body_fat_scale_heart_rate_scatter_plot;
        // Any type other than 0 gets the waveform title. initData only fills entries for 0 and 1,
        // so a value such as 5 shows the waveform title over an empty list.
        if (type != TYPE_HEART_RATE_SCATTER_PLOT) {
            id = R.string.body_fat_scale_characteristic_waveform;
        }
        TextView topTitle = findViewById(R.id.tv_title);
        topTitle.setText(id);
        initBackView();
    }

    protected void initData() {
        ArrayList<HelpItemBean> datas = new ArrayList<>();
        if (type == TYPE_HEART_RATE_SCATTER_PLOT) {
            // This entry and the waveform precautions entry pass 0 where the others pass a
            // drawable id.
            datas.add(new HelpItemBean(
                    getString(R.string.body_fat_scale_heart_rate_scatter_plot_question),
                    getString(R.string.body_fat_scale_heart_rate_scatter_plot_answer),
                    0));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_heart_rate_intveral_scatter_plot_question),
                    getString(R.string.body_fat_scale_heart_rate_intveral_scatter_plot_question_answer),
                    R.drawable.ailink_000e_check_report_ins_hr_poit_1));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_premature_supraventricular_contractions_plot_question),
                    getString(R.string.body_fat_scale_premature_supraventricular_contractions_plot_answer),
                    R.drawable.ailink_000e_check_report_ins_hr_poit_2));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_premature_ventricular_contractions_plot_question),
                    getString(R.string.body_fat_scale_premature_ventricular_contractions_plot_answer),
                    R.drawable.ailink_000e_check_report_ins_hr_poit_3));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_heart_block_scatter_plot_question),
                    getString(R.string.body_fat_scale_heart_block_scatter_plot_answer),
                    R.drawable.ailink_000e_check_report_ins_hr_poit_4));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_atrial_fibrillation_scatter_plot_question),
                    getString(R.string.body_fat_scale_atrial_fibrillation_scatter_plot_answer),
                    R.drawable.ailink_000e_check_report_ins_hr_poit_5));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_precautions),
                    getString(R.string.body_fat_scale_precautions_heart_rate_scatter_plot),
                    R.drawable.ailink_000e_check_report_ins_hr_poit_6));
        } else if (type == TYPE_CHARACTERISTIC_WAVEFORM) {
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_ideal_pulse_chart_question),
                    getString(R.string.body_fat_scale_ideal_pulse_chart_answer),
                    R.drawable.ailink_000e_check_report_wave_1));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_common_pulse_chart_question),
                    getString(R.string.body_fat_scale_common_pulse_chart_answer),
                    R.drawable.ailink_000e_check_report_wave_2));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_poor_blood_vessel_elasticity_pulse_chart_question),
                    getString(R.string.body_fat_scale_poor_blood_vessel_elasticity_pulse_chart_answer),
                    R.drawable.ailink_000e_check_report_wave_3));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_insufficient_pulse_chart_question),
                    getString(R.string.body_fat_scale_insufficient_pulse_chart_answer),
                    R.drawable.ailink_000e_check_report_wave_4));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_high_risk_pulse_chart_question),
                    getString(R.string.body_fat_scale_high_risk_pulse_chart_answer),
                    R.drawable.ailink_000e_check_report_wave_5));
            datas.add(new HelpItemBean(getString(R.string.body_fat_scale_precautions),
                    getString(R.string.body_fat_scale_precautions_characteristic_waveform),
                    0));
        }
        RecyclerView rvData = findViewById(R.id.rv_data);
        IndexHelpAdapter indexHelpAdapter = new IndexHelpAdapter(this, datas);
        // The default LinearLayoutManager lays the entries out vertically.
        rvData.setLayoutManager(new LinearLayoutManager(this));
        rvData.setAdapter(indexHelpAdapter);
    }

    private void initBackView() {
        ImageView ivBack = findViewById(R.id.iv_back);
        if (ivBack != null) {
            ivBack.setOnClickListener(v -> finish());
        }
    }

    private void initWindows() {
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR is only available from API 23. setSystemUiVisibility
        // sets the whole flag value, so this replaces any flags set earlier.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);//状态栏使用深色图标
        }
    }

    private void changstatusBar(int color_id) {
        Window window = getWindow();
        // The translucent flag is cleared and FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is added because
        // setStatusBarColor only applies when the window draws its own bar background. Passing 0
        // gives a fully transparent ARGB colour.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color_id);
    }
}
