/*
 * Shows a device's stored temperature and humidity history as two linked sliding line graphs, with
 * four range tabs (day, week, month, year), and exports the visible range to an .xls file that is
 * then shared. initView creates the views and the series map, and initData hands that map to
 * GrapLineSildeUtils and starts loading. A background thread builds the series and signals the
 * handler, which then draws the current tab's series. The graphs report their visible section
 * back, and its times fix the range for export; share works only after a section has been
 * reported. The series map is read under the key type for humidity, type + 100 for Fahrenheit
 * temperature and type + 200 for Celsius temperature.
 */
package com.normevik.modulehygrothermograph.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.solretro.excellib.ExcelUtil;
import com.solretro.excellib.ProjectBean;
import com.google.android.material.tabs.TabLayout;
import com.normevik.greendaolib.bean.Device;
import com.normevik.greendaolib.bean.TempHumidity;
import com.normevik.greendaolib.db.DBHelper;
import com.normevik.modulebase.dialog.MyToast;
import com.normevik.modulebase.utils.TimeUtils;
import com.normevik.modulebase.utils.UnitUtils;
import com.normevik.modulehygrothermograph.R;
import com.normevik.modulehygrothermograph.Utils.SPHumiture;
import com.normevik.modulehygrothermograph.Utils.TempStatusUtils;
import com.normevik.modulehygrothermograph.View.GrapLineSildeUtils;
import com.normevik.modulehygrothermograph.View.GraphLineSlideBean;
import com.normevik.modulehygrothermograph.View.GraphLineSlideNewView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class RecordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Handler what code sent once the .xls file has been written; its arrival dismisses the
     * loading dialog and starts the share.
     */
    private final int CREATESUCCESS;
    /**
     * Handler what code sent as soon as the day series are built, so the graphs can be drawn
     * before the slower week, month and year series are done.
     */
    private final int DownSuccess;
    /**
     * Eight column titles, one per ProjectBean value field filled in createXls; the last four are
     * blank.
     */
    private String[] xlstitle;
    private List<ProjectBean> projectBeanList;
    private String filePath;
    private GraphLineSlideNewView gsv_temp;
    private GraphLineSlideNewView gsv_humidity;
    private TabLayout tb_day;
    private TextView tv_title_temp;
    private TextView tv_select_humidity;
    private TextView tv_select_temp;
    private TextView tv_title_humidity;
    private ImageView iv_share;
    /**
     * Temperature unit suffix for the graph title and the temperature tooltip; setDevice keeps it
     * in step with the device.
     */
    private String unitStr = TempStatusUtils.TEMP_C;
    private TextView tv_temp_startTime;
    private TextView tv_temp_endTime;
    private TextView tv_humidity_startTime;
    private TextView tv_humidity_endTime;
    /**
     * Bounds of the section last reported by the temperature graph, used as the export query
     * range; a start of 0 means no section has been reported, and onClick then refuses to share.
     */
    private long recordStartTime = 0;
    private long recordEndTime = 0;
    private List<TempHumidity> list;
    private String xlsname;
    private String excelFileName;
    private GrapLineSildeUtils grapLineSildeUtils;
    /**
     * Shared series map: key type holds humidity, type + 100 Fahrenheit temperature and type + 200
     * Celsius temperature, where type is 0 to 3.
     */
    private HashMap<Integer, List<GraphLineSlideBean>> lineHashMap;
    /**
     * Range index matching the tab position: 0 day, 1 week, 2 month, 3 year.
     */
    private int type = 0;
    private List<GraphLineSlideBean> lineSlideBeansH = null;
    private List<GraphLineSlideBean> lineSlideBeansT = null;
    /**
     * Maximum number of points the graph is given for the current range; the tab listener sets it
     * per range.
     */
    private int maxMun = 504;
    /**
     * Unit passed to the temperature graph with the series last drawn.
     */
    private String unitStrT = TempStatusUtils.TEMP_C;
    private Animation animation;

    public RecordFragment() {
        CREATESUCCESS = 200;
        DownSuccess = 201;
    }

    /**
     * Handles messages posted from the loader and export threads, so the views are touched only
     * here.
     */
    @Override
    protected void uiHandlerMessage(Message msg) {
        if (msg.what == CREATESUCCESS) {
            dismissLoading();
            share();
        } else if (msg.what == DownSuccess) {
            // The map is null only before initView has run; then there is nothing to draw.
            if (lineHashMap != null) {
                lineSlideBeansH = lineHashMap.get(type);
                // Humidity has one series per range, but temperature is picked by the device unit:
                // Celsius at type + 200, Fahrenheit at type + 100.
                if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                    unitStrT = TempStatusUtils.TEMP_C;
                    lineSlideBeansT = lineHashMap.get(type + 200);
                } else {
                    unitStrT = TempStatusUtils.TEMP_F;
                    lineSlideBeansT = lineHashMap.get(type + 100);
                }
                initRecordData(type, maxMun, unitStrT, lineSlideBeansH, lineSlideBeansT);
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.humiture_record_fragment;
    }

    @Override
    protected void initData() {
        // Alarm bounds must reach the graphs before any series is drawn, and setDevice sets the
        // title unit before the first draw.
        setWarm();
        setDevice(device);
        //历史记录
        grapLineSildeUtils = new GrapLineSildeUtils(getContext(), lineHashMap, new GrapLineSildeUtils.PreloadedData() {
            @Override
            public void onPreLoadeSuccessTemp(List<GraphLineSlideBean> tempC, List<GraphLineSlideBean> humidity,
                                              List<GraphLineSlideBean> tempF) {

                if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                    unitStrT = TempStatusUtils.TEMP_C;
                    initRecordData(type, maxMun, unitStrT, humidity, tempC);
                } else {
                    unitStrT = TempStatusUtils.TEMP_F;
                    initRecordData(type, maxMun, unitStrT, humidity, tempF);
                }
            }
        });

        // Starts the background load; the first draw arrives later through the handler.
        refreshData();

    }

    /**
     * Optional animation played on a tab's custom view each time that tab is selected; null means
     * no animation.
     */
    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    @Override
    protected void initView(View view) {
        tb_day = view.findViewById(R.id.tb_day);
        gsv_temp = view.findViewById(R.id.gsv_temp);
        gsv_humidity = view.findViewById(R.id.gsv_humidity);
        tv_title_temp = view.findViewById(R.id.tv_title_temp);
        iv_share = view.findViewById(R.id.iv_share);
        tv_select_temp = view.findViewById(R.id.tv_select_temp);
        tv_select_humidity = view.findViewById(R.id.tv_select_humidity);
        tv_temp_endTime = view.findViewById(R.id.tv_temp_endTime);
        tv_temp_startTime = view.findViewById(R.id.tv_temp_startTime);
        tv_humidity_endTime = view.findViewById(R.id.tv_humidity_endTime);
        tv_humidity_startTime = view.findViewById(R.id.tv_humidity_startTime);
        tv_title_humidity = view.findViewById(R.id.tv_title_humidity);
        // Humidity is always shown in percent, so its title is set once here, while the
        // temperature title changes with the unit in setDevice.
        tv_title_humidity.setText(getString(R.string.humiture_tip_humidity) + "(%)");
        iv_share.setOnClickListener(this);
        // Created here, before initData, because initData passes this same instance to
        // GrapLineSildeUtils.
        lineHashMap = new HashMap<>();
        gsv_temp.setSelectColor(getContext().getResources().getColor(R.color.humiture_graph_temp), getContext().getResources().getColor(R.color.humiture_graph_tempA));
        gsv_humidity.setSelectColor(getContext().getResources().getColor(R.color.humiture_graph_humidity), getContext().getResources().getColor(R.color.humiture_graph_humidityA));
        // Tabs are added in a post on the TabLayout, so they appear once the view has been
        // attached.
        tb_day.post(new Runnable() {
            @Override
            public void run() {

                String[] mArr = getContext().getResources().getStringArray(R.array.humituer_tab_record_day);
                // Exactly four tabs are created, so the string array must hold at least four
                // labels, or indexing throws.
                for (int i = 0; i < 4; i++) {
                    View view = LayoutInflater.from(getContext()).inflate(R.layout.humiture_item_tab_layout_1, null);
                    TextView tv_title = view.findViewById(R.id.tv_title);
                    tv_title.setText(mArr[i]);
                    tb_day.addTab(tb_day.newTab().setCustomView(view));
                }
            }
        });

        tb_day.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Guards against a tab selection before the series map exists.
                if (lineHashMap == null) {
                    return;
                }
                if (animation != null) {
                    tab.getCustomView().startAnimation(animation);
                }
                // maxMun follows the sampling step used in getAllRecord: 86400000 / 120000 = 720
                // for a day, 7 × 86400000 / 1200000 = 504 for a week, 30 × 86400000 / 7200000 =
                // 360 for a month, and 365 × 86400000 / 57600000 = 547.5, truncated to 547, for a
                // year.
                switch (tab.getPosition()) {
                    case 0:
                        type = 0;
                        maxMun = 720;
                        lineSlideBeansH = lineHashMap.get(type);
                        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                            unitStrT = TempStatusUtils.TEMP_C;
                            lineSlideBeansT = lineHashMap.get(type + 200);
                        } else {
                            unitStrT = TempStatusUtils.TEMP_F;
                            lineSlideBeansT = lineHashMap.get(type + 100);
                        }
                        break;
                    case 1:
                        type = 1;
                        maxMun = 504;
                        lineSlideBeansH = lineHashMap.get(type);
                        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                            unitStrT = TempStatusUtils.TEMP_C;
                            lineSlideBeansT = lineHashMap.get(type + 200);
                        } else {
                            unitStrT = TempStatusUtils.TEMP_F;
                            lineSlideBeansT = lineHashMap.get(type + 100);
                        }
                        break;
                    case 2:
                        type = 2;
                        maxMun = 360;
                        lineSlideBeansH = lineHashMap.get(type);
                        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                            unitStrT = TempStatusUtils.TEMP_C;
                            lineSlideBeansT = lineHashMap.get(type + 200);
                        } else {
                            unitStrT = TempStatusUtils.TEMP_F;
                            lineSlideBeansT = lineHashMap.get(type + 100);
                        }
                        break;

                    case 3:
                        type = 3;
                        maxMun = 547;
                        lineSlideBeansH = lineHashMap.get(type);
                        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                            unitStrT = TempStatusUtils.TEMP_C;
                            lineSlideBeansT = lineHashMap.get(type + 200);
                        } else {
                            unitStrT = TempStatusUtils.TEMP_F;
                            lineSlideBeansT = lineHashMap.get(type + 100);
                        }
                        break;
                }
                // Redraws both graphs; a list that has not been built yet reaches the graph as
                // null.
                initRecordData(type, maxMun, unitStrT, lineSlideBeansH, lineSlideBeansT);


            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // The temperature graph reports the selected point, its visible section and its scroll
        // linkage.
        gsv_temp.setOnSelectItemListener(new GraphLineSlideNewView.OnSelectItemListener() {


            @Override
            public void onItem(GraphLineSlideBean bean, boolean b) {
                if (bean != null) {
                    if (tv_select_temp.getVisibility() == View.GONE) {
                        tv_select_temp.setVisibility(View.VISIBLE);
                    }
                    //非通用数据单位不一样，需要自行修改
                    tv_select_temp.setText(bean.getValue() + unitStr + " " + TimeUtils.getTimeMinuteAll(bean.getTime(), "/"));
                    // Red background when the graph's flag for the point is true, grey otherwise;
                    // the humidity listener follows the same rule.
                    if (b) {
                        tv_select_temp.setBackgroundResource(R.drawable.humiture_bg_cir_all_red);
                    } else {
                        tv_select_temp.setBackgroundResource(R.drawable.humiture_bg_cir_all_grey);
                    }
                } else {
                    if (tv_select_temp.getVisibility() == View.VISIBLE) {
                        tv_select_temp.setVisibility(View.GONE);
                    }
                }

            }

            // Only the temperature graph's section is stored for export, so the humidity graph's
            // section never changes the export range.
            @Override
            public void onSection(int type, long start, long end) {
                recordStartTime = start;
                recordEndTime = end;
                switch (type) {
                    // For the day, week and month ranges the second label is start minus the range
                    // length plus one second; for example, with a start of 1000000000 the day case
                    // gives 1000000000 - 86400000 + 1000 = 913601000. Only the year case uses end.
                    case 0:
                        tv_temp_startTime.setText(TimeUtils.getTimeMD3(start));
                        tv_temp_endTime.setText(TimeUtils.getTimeMD3(start - 86400000L + 1000L));
                        break;
                    case 1:
                        tv_temp_startTime.setText(TimeUtils.getTimeMD3(start));
                        tv_temp_endTime.setText(TimeUtils.getTimeMD3(start - 7 * 86400000L + 1000L));
                        break;
                    case 2:
                        tv_temp_startTime.setText(TimeUtils.getTimeMD3(start));
                        tv_temp_endTime.setText(TimeUtils.getTimeMD3(start - 30 * 86400000L + 1000L));
                        break;
                    case 3:
                        tv_temp_startTime.setText(TimeUtils.TimeYM(start));
                        tv_temp_endTime.setText(TimeUtils.TimeYM(end));
                        break;
                }
            }

            // Forwards the scroll position so the humidity graph moves with the temperature graph;
            // the humidity listener forwards the other way.
            @Override
            public void onLinkage(float value, int type) {
                gsv_humidity.setLinkage(value, type);
            }
        });

        gsv_humidity.setOnSelectItemListener(new GraphLineSlideNewView.OnSelectItemListener() {


            @Override
            public void onItem(GraphLineSlideBean bean, boolean b) {
                if (bean != null) {
                    if (tv_select_humidity.getVisibility() == View.GONE) {
                        tv_select_humidity.setVisibility(View.VISIBLE);
                    }
                    // Humidity values always carry a % suffix, whatever the device unit.
                    tv_select_humidity.setText(bean.getValue() + "% " + TimeUtils.getTimeMinuteAll(bean.getTime(), "/"));
                    if (b) {
                        tv_select_humidity.setBackgroundResource(R.drawable.humiture_bg_cir_all_red);
                    } else {
                        tv_select_humidity.setBackgroundResource(R.drawable.humiture_bg_cir_all_grey);
                    }
                } else {
                    if (tv_select_humidity.getVisibility() == View.VISIBLE) {
                        tv_select_humidity.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onSection(int type, long start, long end) {
                // Same label rules as the temperature listener, but no export range is stored
                // here.
                switch (type) {
                    case 0:
                        tv_humidity_startTime.setText(TimeUtils.getTimeMD3(start));
                        tv_humidity_endTime.setText(TimeUtils.getTimeMD3(start - 86400000L + 1000L));
                        break;
                    case 1:
                        tv_humidity_startTime.setText(TimeUtils.getTimeMD3(start));
                        tv_humidity_endTime.setText(TimeUtils.getTimeMD3(start - 7 * 86400000L + 1000L));
                        break;
                    case 2:
                        tv_humidity_startTime.setText(TimeUtils.getTimeMD3(start));
                        tv_humidity_endTime.setText(TimeUtils.getTimeMD3(start - 30 * 86400000L + 1000L));
                        break;
                    case 3:
                        tv_humidity_startTime.setText(TimeUtils.TimeYM(start));
                        tv_humidity_endTime.setText(TimeUtils.TimeYM(end));
                        break;
                }
            }

            @Override
            public void onLinkage(float value, int type) {
                gsv_temp.setLinkage(value, type);
            }
        });
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_share) {
            // Without a reported section there is no time range to query, so a toast is shown and
            // nothing is exported.
            if (recordStartTime == 0) {
                MyToast.makeText(getContext(), getString(R.string.humiture_no_data_share), Toast.LENGTH_SHORT);
                return;
            }
            // The loading dialog stays up until CREATESUCCESS reaches the handler.
            showLoading();
            initXls();
        }
    }


    @Override
    public void setDevice(Device device) {
        // The device is stored through the base class before the guard, so a later initData still
        // sees it even if the views are not ready.
        super.setDevice(device);

        // Before initView has run, the views do not exist yet, so only the device is kept.
        if (tv_title_temp == null || getContext() == null) {
            return;
        }

        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
            unitStr = TempStatusUtils.TEMP_C;
        } else {
            unitStr = TempStatusUtils.TEMP_F;
        }
        tv_title_temp.setText(String.format("%s(%s)", getString(R.string.humiture_tip_temp), unitStr));
        // Tooltips are hidden because their text still carries the old unit.
        tv_select_humidity.setVisibility(View.GONE);
        tv_select_temp.setVisibility(View.GONE);

        // lineSlideBeansH is null until some series has been drawn; in that case there is nothing
        // to redraw in the new unit.
        if (lineHashMap == null || lineSlideBeansH == null) {
            return;
        }
        // The humidity series stays as it is; only the temperature list is swapped to the new
        // unit's key.
        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
            unitStrT = TempStatusUtils.TEMP_C;
            lineSlideBeansT = lineHashMap.get(type + 200);
        } else {
            unitStrT = TempStatusUtils.TEMP_F;
            lineSlideBeansT = lineHashMap.get(type + 100);
        }
        initRecordData(type, maxMun, unitStrT, lineSlideBeansH, lineSlideBeansT);
    }

    //日，周，月，年,数据最大个数，温度曲线的单位，湿度曲线的数据，温度曲线的数据
    private void initRecordData(int type, int maxMunt, String tempUnit, List<GraphLineSlideBean> lineSlideBeansH, List<GraphLineSlideBean> lineSlideBeansT) {
        // Humidity always gets "%", while the temperature graph gets the unit that matches the
        // chosen list.
        gsv_humidity.setLineBeans(type, lineSlideBeansH, maxMunt, "%");
        gsv_temp.setLineBeans(type, lineSlideBeansT, maxMunt, tempUnit);

    }

    private void getAllRecord() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the main thread: the database is read here, and results reach the UI
                // only through handler messages.
                List<TempHumidity> allRecord = DBHelper.getDBTempHumidityHelper().getMinRecord(device.getDeviceId());

                //获取数据开始创建曲线图
                if (allRecord == null || allRecord.isEmpty()) {
                    return;
                }
                try {
                    //清空数据
                    lineHashMap.clear();
                    // The day series uses minute records with a 120000 ms step under type 0;
                    // DownSuccess is sent right after it so the first tab can be drawn early.
                    grapLineSildeUtils.CreateDay(allRecord, 120000, 0);
                    mHandler.sendEmptyMessage(DownSuccess);
                    // The week series uses the same minute records with a 1200000 ms step under
                    // type 1.
                    grapLineSildeUtils.CreateWeek(allRecord, 1200000, 1);
                    // The month (7200000 ms step) and year (57600000 ms step) series come from
                    // hourly records instead.
                    List<TempHumidity> hourRecord = DBHelper.getDBTempHumidityHelper().getHourRecord(device.getDeviceId());
                    if (hourRecord != null && !hourRecord.isEmpty()) {
                        grapLineSildeUtils.CreateMonth(hourRecord, 7200000, 2);
                        grapLineSildeUtils.CreateYear(hourRecord, 57600000, 3);

                    }
                    // Both record lists are emptied once the series have been built.
                    allRecord.clear();
                    hourRecord.clear();
                } catch (Exception e) {
                    // Any failure while building the series is only printed, so later series may
                    // be left unbuilt.
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Public entry point for reloading all series from the database.
     */
    public void refreshData() {
        getAllRecord();
    }


    /**
     * Reads the alarm enable flags and their {first, second} bounds from preferences and hands
     * them to each graph.
     */
    public void setWarm() {
        boolean tenperature = SPHumiture.getInstance().isOpenTempWarm();
        boolean humidity = SPHumiture.getInstance().isOpenHumidityWarm();
        //获取温度最大值和最小值（默认存的摄氏度的值）
        int[] tempMaxMin = SPHumiture.getInstance().getWarmMaxMin(TempStatusUtils.Temp);
        //获取湿度温度最大值和最小值
        int[] humidityMaxMin = SPHumiture.getInstance().getWarmMaxMin(TempStatusUtils.Humidity);
        if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
            // The stored temperature bounds are in Celsius, so they go through unchanged for a
            // Celsius device.
            gsv_temp.setWarmMaxMin(tenperature, tempMaxMin[0], tempMaxMin[1]);
        } else {
            //华氏开启参数依旧是摄氏温度的值，但是要自己转换成华氏度
            gsv_temp.setWarmMaxMin(tenperature, (int) UnitUtils.CToF(tempMaxMin[0]), (int) UnitUtils.CToF(tempMaxMin[1]));

        }
        // Humidity bounds need no unit handling.
        gsv_humidity.setWarmMaxMin(humidity, humidityMaxMin[0], humidityMaxMin[1]);

    }

    /**
     * 初始化文件夹
     */
    private void initXls() {
        // The export folder sits in the app's external files directory and is created on first
        // use.
        filePath = getContext().getExternalFilesDir(null) + "/Ailink";
        File path = new File(filePath);
        if (!path.exists()) {
            path.mkdirs();
        }
        if (xlstitle == null) {
            // The titles are built once and reused for later exports.
            xlstitle = new String[]{"index", "time", "temp", "humidity", "", "", "", ""};
        }
        if (projectBeanList == null) {
            projectBeanList = new ArrayList<>();
        }
        // Writing is done on a background thread inside createXls.
        createXls();
    }


    private void createXls() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Queries all records between the stored section bounds; the table lists them in
                // the order this call returns them.
                list = DBHelper.getDBTempHumidityHelper().getAllRecord(device.getDeviceId(), recordStartTime, recordEndTime);
                // Locale.US keeps the digits ASCII, and the file name is the current time down to
                // seconds.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.US);
                xlsname = String.format("%1$s.xls", format.format(new Date()));
                excelFileName = filePath + "/" + xlsname;
                ExcelUtil.initExcel(excelFileName, xlstitle, "sheet1");
                // The reused bean list is emptied so that rows from an earlier export are not
                // written again.
                projectBeanList.clear();
                for (int i = 0; i < list.size(); i++) {
                    ProjectBean projectBean = new ProjectBean();
                    // Row numbers are 1-based: the first record gets "1".
                    projectBean.setValue("" + (i + 1));
                    projectBean.setValue1(TimeUtils.getTimeSecondAll(list.get(i).getCreateTime()));

                    //非通用数据单位不一样，需要自行修改
                    if (device.getUnit1() == TempStatusUtils.TEMPUnit_C) {
                        projectBean.setValue2("" + list.get(i).getTempC() + TempStatusUtils.TEMP_C);
                    } else {
                        projectBean.setValue2("" + list.get(i).getTempF() + TempStatusUtils.TEMP_F);

                    }


                    projectBean.setValue3(list.get(i).getHumidity() + "%");
                    projectBean.setValue4("");
                    projectBean.setValue5("");
                    projectBean.setValue6("");
                    projectBean.setValue7("");
                    projectBean.setValue8("");
                    projectBeanList.add(projectBean);
                }
                // Writes the rows into the file set up by initExcel, then asks the handler to
                // share it.
                ExcelUtil.writeObjListToExcel(projectBeanList, excelFileName);
                mHandler.sendEmptyMessage(CREATESUCCESS);
            }
        }).start();
    }


    /**
     * 分享
     */
    private void share() {

        // Sends the file with an Excel MIME type; startActivity is called directly, with no
        // chooser.
        Intent intent = new Intent(Intent.ACTION_SEND);

        intent.setType("application/vnd.ms-excel");
        // Grants read access on the content URI to the receiving app.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri;
        //判断版本
        if (Build.VERSION.SDK_INT >= 24) { //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            uri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileProvider", new File(excelFileName));

        } else {
            // Below API 24 a plain file URI is passed instead.
            uri = Uri.fromFile(new File(excelFileName));

        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);

        startActivity(intent);
    }

}
