// Stand-in for the Alibaba ACCS push service com.taobao.accs.internal.AccsJobService: the job a
// scheduled reconnect runs; there is no push channel here, so the job has nothing to do.
package com.taobao.accs.internal;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class AccsJobService extends JobService {

    @Override
    public boolean onStartJob(JobParameters params) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
