/*
 * Checks in the background whether a newer app version exists. Off the main thread, it asks
 * UpdateClient using the installed version code and the app id and secret string resources. It
 * then copies the response into an UpdateApkInfo and hands that to the subclass's onUpdateResult
 * on the main thread. A subclass only implements that callback and starts the task with execute.
 */
package com.renviza.mycz.util.version;

import android.content.Context;
import android.os.AsyncTask;

import com.renviza.kdmsp.UpdateClient;
import com.renviza.kdmsp.model.UpdateResponse;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.mycz.R;
import com.renviza.mycz.util.AppUtils;

public abstract class VersionCheckTask  extends AsyncTask<Void,Void,UpdateApkInfo> {
    private Context context;

    public VersionCheckTask(Context context) {
        this.context = context;
    }

    @Override
    protected UpdateApkInfo doInBackground(Void... voids) {
        UpdateApkInfo updateApkInfo = null;
        // Being offline and getting a null response both yield null, so the callback cannot tell
        // the two cases apart.
        if (ConnectionUtils.isConnected(context, false)) {
            UpdateClient updateClient = new UpdateClient(context);
            UpdateResponse updateResponse = updateClient.checkUpdate(AppUtils.getVersionCode(context), context.getString(R.string.app_id), context.getString(R.string.app_secret));
            if (updateResponse != null) {
                updateApkInfo = new UpdateApkInfo();
                updateApkInfo.setIsEnforce(updateResponse.getIsEnforce());
                updateApkInfo.setReturnMsg(updateResponse.getReturnMsg());
                updateApkInfo.setUpdateDes(updateResponse.getUpdateDes());
                updateApkInfo.setUpdateUrl(updateResponse.getUpdateUrl());
                updateApkInfo.setVersionName(updateResponse.getVersionName());
            }
        }
        return updateApkInfo;
    }

    @Override
    protected void onPostExecute(UpdateApkInfo result) {
        // The subclass callback runs before the superclass's onPostExecute.
        onUpdateResult(result);
        super.onPostExecute(result);
    }

    /**
     * 更新检查结果回调
     *
     * @param updateInfo 更新信息，无网络或无更新数据时为 null
     */
    public abstract void onUpdateResult(UpdateApkInfo updateInfo);
}
