package com.solretro.keepalivelib.service;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.solretro.keepalivelib.utils.KeepLog;
import com.solretro.keepalivelib.utils.ServiceUtils;

/**
 * Periodic job that restarts the watch service whenever it is found not running.
 */
public class JobAwakenService extends JobService {

    private JobScheduler mJobScheduler;
    private ComponentName mComponentName;

    private boolean exitAppService=false;//是否已退出程序了

    /**
     * Runs on the main looper. Each job message checks the service and starts it if needed, as
     * long as exitAppService is false, then reports the job finished.
     */
    private Handler mJobHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if(!exitAppService){//如果服务未主动退出程序
                try {
                    boolean running= ServiceUtils.isServiceRunning(JobAwakenService.this,"com.solretro.modulewatch.service.AILinkWatchServer");
                    if (!running) {
                        try {
                            startService(new Intent(JobAwakenService.this,Class.forName("com.solretro.modulewatch.service.AILinkWatchServer")));
                        } catch (Exception e) {
                            KeepLog.e("启动服务异常1:"+e.toString());
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    KeepLog.e("启动服务异常2:"+e.toString());
                }
            }
            jobFinished((JobParameters) msg.obj, false);
        }
    };


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        KeepLog.i("JobAwakenService->onStartCommand");
        // Each start command schedules job id 2 again. Scheduling an existing id replaces the
        // pending job rather than adding a second one.
        scheduleJob(getJobInfo());
        return START_STICKY;
    }

    @Override
    public boolean onStartJob(JobParameters params) {
        mJobHandler.sendMessage(Message.obtain(mJobHandler, 1, params));
        // Returning true tells the scheduler the work goes on after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }

    /**
     * 开启一个计划任务
     */
    private void scheduleJob(JobInfo builder) {
        mJobScheduler = (JobScheduler) getSystemService(JOB_SCHEDULER_SERVICE);
        mJobScheduler.schedule(builder);
        KeepLog.i("调度job");
    }


    /**
     * 构建一个计划性任务
     */
    private JobInfo getJobInfo() {
        if (mComponentName == null) {
            mComponentName = new ComponentName(getApplicationContext(), JobAwakenService.class);
        }
        // Job id 2 must stay unique among this app's jobs.
        JobInfo.Builder builder = new JobInfo.Builder(2, mComponentName);
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        // Charging, idle and network constraints must all hold together before the job runs.
        builder.setRequiresCharging(true);
        //设置设备空闲时
        builder.setRequiresDeviceIdle(true);
        // A persisted job is kept across reboots, which requires the RECEIVE_BOOT_COMPLETED
        // permission.
        builder.setPersisted(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From N the shortest period is 15 minutes: 15 * 60 * 1000 + 10 = 900,010 ms, just
            // above that floor.
            builder.setPeriodic(15 * 60 * 1000 + 10);
        } else {
            builder.setPeriodic(60 * 1000);//小于7.0时是每隔1分钟调用一次
        }
        return builder.build();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
