/*
 * Takes the picture path from the starting intent and shows it in a clip layout. On confirm, it
 * writes the clipped bitmap to a file named by timestamp, shrinks a copy and posts it with the
 * member id. UploadPicTask does the posting off the UI thread, with the loading dialog shown
 * around it. A reply of "1" is followed by a fresh login with the saved credentials, and only a
 * login code of 2 counts as success. loadIntentData must run before setPic in onCreate, because it
 * is what fills picPath and creates the dialog.
 */
package com.renviza.mycz.ui.user;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.renviza.base.AppConfig;
import com.renviza.base.MyBaseActivity;
import com.renviza.kdmsp.tool.ConnectionUtils;
import com.renviza.kdmsp.tool.StorageHelper;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.dialog.LoadingDialog;
import com.renviza.mycz.model.FormFile;
import com.renviza.mycz.prefs.LoginPrefs;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.CacheUtil;
import com.renviza.mycz.util.HttpUploader;
import com.renviza.mycz.util.UrlBuilder;
import com.renviza.mycz.view.clipimage.ClipImageLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Clips the picture at HEAD_PIC_PATH, saves it under img_path/headpic and uploads it as the
 * member's avatar. On success it returns AppConfig.getHeadUploadedResultCode() as the result code and
 * closes.
 */
public class HeadPicActivity extends MyBaseActivity implements View.OnClickListener {

    private ImageButton btnReturn;
    private TextView btnOk;
    private ClipImageLayout clipLayout;
    /**
     * Stays "" when the intent has no HEAD_PIC_PATH extra, and setPic then receives that.
     */
    private String picPath = "";
    private MemberService memberService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_head_pic);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        loadIntentData();
        // Must follow loadIntentData, which is the only place picPath is set.
        clipLayout.setPic(picPath);
    }

    @Override
    protected void findViews() {
        btnReturn = findViewById(R.id.head_pic_btn_return);
        btnOk = findViewById(R.id.head_pic_btn_ok);
        clipLayout = findViewById(R.id.id_clipImageLayout);
    }

    @SuppressWarnings("ConstantConditions")
    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("HEAD_PIC_PATH")) {
            picPath = getIntent().getExtras().getString("HEAD_PIC_PATH");
        }
        memberService = new MemberService(context);
        // showLoading and hideLoading check for null, so they do nothing if called before this
        // line has run.
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    protected void setListeners() {
        btnReturn.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_pic_btn_ok:
                try {
                    // Any exception from clipping, the folder or the write is caught below and
                    // printed, and then no upload starts.
                    Bitmap bitmap = clipLayout.clip();
                    SimpleDateFormat dateFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmssSSS", Locale.getDefault());
                    // The pattern gives 17 digits (four for the year, two each for month through
                    // second, three for milliseconds) followed by ".png", so two confirms within
                    // the same second still get different names.
                    String fileName = dateFormat.format(new Date()) + ".png";

                    File headpicFolder = new File(
                            StorageHelper.getStorageDirPath(getString(R.string.img_path) + "/headpic"));
                    if (!headpicFolder.exists()) {
                        headpicFolder.mkdirs();
                    }
                    File headpic = new File(
                            StorageHelper.getStorageDirPath(getString(R.string.img_path) + "/headpic"), fileName);
                    if (headpic.exists()) {
                        headpic.delete();
                    }
                    FileOutputStream out = new FileOutputStream(headpic);
                    // Quality 100 is the highest JPEG setting; the stream is flushed and closed
                    // before the path is passed on.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                    out.close();
                    // The file name is passed separately because the task uses it as the form
                    // file's name and to derive the ExtName parameter.
                    uploadPic(StorageHelper.getStorageDirPath(getString(R.string.img_path) + "/headpic") + fileName, fileName);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.head_pic_btn_return:
                //返回
                finish();
                break;
        }
    }

    private LoadingDialog loadingDialog;

    private void uploadPic(String path, String fileName) {
        // The task starts only when connected and the base class's isBusy flag is clear; otherwise
        // the saved file stays and no upload happens.
        if (ConnectionUtils.isConnected(this, true) && !isBusy) {
            new UploadPicTask(path, fileName).execute();
        }
    }

    private void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private Thread uploadThread;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (uploadThread != null && uploadThread.isAlive()) {
            uploadThread.interrupt();
        }
    }

    /**
     * Returns 1 for a complete success and 0 otherwise; onPreExecute and onPostExecute run on the
     * UI thread and bracket the work with the loading dialog.
     */
    class UploadPicTask extends AsyncTask<Void, Integer, Integer> {
        String fileName;
        String sourcePath;

        UploadPicTask(String sourcePath, String fileName) {
            this.sourcePath = sourcePath;
            this.fileName = fileName;
        }

        @Override
        protected void onPreExecute() {
            showLoading();
            super.onPreExecute();
        }

        @Override
        protected Integer doInBackground(Void... voids) {
            String url = UrlBuilder
                    .build(getString(R.string.server_address),
                            getString(R.string.server_interface_virtualdir),
                            getString(R.string.head_upload_address));
            String tmpPath = "";
            int result = 0;
            File tmpFile = CacheUtil.getStorageDir(context, 8);
            try {
                // Shrinks the source into tmpFile using 120 and 120 as the size arguments; if this
                // throws, tmpPath stays "" and the form file is built from it.
                tmpPath = AppUtils.compressImage(tmpFile, sourcePath, 120, 120);
            } catch (Exception e) {
                e.printStackTrace();
            }
            FormFile formfile = new FormFile(fileName, tmpPath,
                    "image/jpeg");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("MemberId", AppConfig.getUserId());
            params.put("ExtName", CacheUtil.getExtension(fileName));
            String reply = "";
            try {
                reply = HttpUploader.post(url, params, formfile);
                // Only a reply of exactly "1" goes on; an empty or different reply, or an
                // IOException from the post, leaves result at 0.
                if (!TextUtils.isEmpty(reply) && reply.equals("1")) {
                    String[] credentials = LoginPrefs
                            .getCredentials(context);
                    // Both saved credentials must be non-empty; otherwise an accepted upload still
                    // ends with result 0.
                    if (!TextUtils.isEmpty(credentials[0])
                            && !TextUtils.isEmpty(credentials[1])) {
                        int code = memberService.login(credentials[0], credentials[1],
                                false);
                        // Only login code 2 marks success, and only then is the file copied.
                        if (code == 2) {
                            result = 1;
                            CacheUtil.copyFile(getString(
                                    R.string.img_path), formfile.getFilePath());
                        }
                    }
                }
            } catch (IOException e) {
            }
            return result;
        }

        @Override
        protected void onPostExecute(Integer result) {
            hideLoading();
            if (result > 0) {
                //向head 传值
                ToastUtil.show(
                        context,
                        context.getString(R.string.commit_success), Toast.LENGTH_SHORT);
                Intent intent = new Intent();
                setResult(AppConfig.getHeadUploadedResultCode(), intent);
                finish();
            } else {
                ToastUtil.show(
                        context,
                        context.getString(R.string.commit_error), Toast.LENGTH_SHORT);
            }
            super.onPostExecute(result);
        }
    }
}
