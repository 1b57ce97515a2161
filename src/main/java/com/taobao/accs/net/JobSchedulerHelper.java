/*
 * Schedules AccsJobService through the platform JobScheduler to run once after the given delay,
 * with any network type allowed.
 */
package com.taobao.accs.net;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;

import com.taobao.accs.internal.AccsJobService;

public class JobSchedulerHelper extends BaseScheduler {
    protected JobSchedulerHelper(Context context) {
        super(context);
    }

    @Override
    protected void schedule(int seconds) {
        JobScheduler jobScheduler = (JobScheduler) this.context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job id 2050 is fixed, so a new schedule replaces a pending job that has the same id.
        JobInfo.Builder builder = new JobInfo.Builder(2050,
                new ComponentName(this.context.getPackageName(), AccsJobService.class.getName()));
        // Minimum latency and override deadline are both seconds * 1000 ms, pinning the run to
        // that time; 30 seconds gives 30000 ms.
        builder.setMinimumLatency(seconds * 1000).setOverrideDeadline(seconds * 1000)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
        jobScheduler.schedule(builder.build());
    }

}
