/*
 * Lets the user pick a picture from device folders or take one with the camera, then hands the
 * chosen file to HeadPicActivity for the head picture. Once storage permission is granted, a
 * background thread groups MediaStore images by folder and picks the folder holding the most
 * pictures; its message to scanHandler fills the grid and builds the folder popup. The grid's
 * first cell is a camera tile, the others toggle selection, and selectedItems with selectedCount
 * is the shared selection that clicks, camera results and the delete broadcast from the preview
 * gallery all update. When HeadPicActivity returns the upload result code, the screen sets its own
 * changed result and finishes.
 */
package com.renviza.mycz.ui.user;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renviza.base.MyBaseActivity;
import com.renviza.base.AppConfig;
import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.adapter.ImageGridAdapter;
import com.renviza.mycz.model.ImageFloder;
import com.renviza.mycz.model.ImageItem;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.CacheUtil;
import com.renviza.mycz.view.popupwindow.FolderPopupWindow;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

public class HeadActivity extends MyBaseActivity implements FolderPopupWindow.OnFolderSelectListener {

    /**
     * Request codes for the storage permission, so onRequestPermissionsResult knows whether to
     * open the camera or start the scan afterwards.
     */
    private static final int WRITE_EXTERNAL_STORAGE_CAMERA_REQUEST_CODE = 6;
    private static final int WRITE_EXTERNAL_STORAGE_SCAN_REQUEST_CODE = 7;

    @BindView(R.id.head_btn_right)
    TextView headBtnRight;
    @BindView(R.id.head_txt_title)
    TextView headTxtTitle;
    @BindView(R.id.album_gv_pic)
    GridView albumGvPic;
    @BindView(R.id.album_btn_preview)
    TextView albumBtnPreview;
    @BindView(R.id.album_btn_folder)
    TextView albumBtnFolder;

    /**
     * Largest number of pictures that may be selected; 1 unless the MAX_NUM extra says otherwise.
     */
    private int maxNum = 1;
    private ImageGridAdapter imageAdapter = null;
    private List<ImageItem> allItems = null;
    private List<ImageItem> selectedItems = null;
    /**
     * Count checked against maxNum; it starts from the SELECTED_NUM extra, so it can already be
     * above 0 before any click.
     */
    private int selectedCount = 0;
    /**
     * File path the camera was asked to write to, read back in onActivityResult because the camera
     * result does not return it.
     */
    private String cameraImagePath = null;
    private int screenHeight;
    private FolderPopupWindow folderPopup;
    private File currentDir;
    /**
     * Highest picture count seen in a folder during the scan; a folder becomes currentDir only
     * when it beats this value.
     */
    private int maxFileCount;
    private List<String> fileNames;
    private Thread scanThread;
    /**
     * Folders already counted during the scan, so each folder is added to the popup list only
     * once.
     */
    private HashSet<String> scannedDirs = new HashSet<String>();
    private List<ImageFloder> folders = new ArrayList<ImageFloder>();
    /**
     * Picture files by extension, as the scan counts them and the grid lists them.
     */
    private final FilenameFilter imageFilter = new FilenameFilter() {
        @Override
        public boolean accept(File dir, String filename) {
            if (filename.endsWith(".jpg") || filename.endsWith(".png")
                    || filename.endsWith(".jpeg") || filename.endsWith(".gif"))
                return true;
            return false;
        }
    };
    /**
     * volatile because it is written in onDestroy and read by scanHandler after the scan thread
     * posts its message.
     */
    volatile boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before super.onCreate and before setupViews, which uses the bound views
        // right away.
        setContentView(R.layout.activity_head);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        readIntentExtras();
        // Listens for the delete broadcast that GalleryActivity sends when opened with ENTER_TYPE
        // 2; unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.renviza.zmfy.deletepicture.gallery");
        registerReceiver(deleteReceiver, intentFilter);
        setupViews();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null != intent) {
            if (intent.hasExtra("SELECTED_NUM")) {
                selectedCount = getIntent().getExtras().getInt("SELECTED_NUM");
            }
            if (intent.hasExtra("MAX_NUM"))
                maxNum = getIntent().getExtras().getInt("MAX_NUM");
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refreshes the done and preview buttons each time the screen is shown again, e.g. after
        // returning from the preview.
        updateButtons();
    }

    private void setupViews() {
        headBtnRight.setVisibility(View.VISIBLE);
        headBtnRight.setText("完成");
        String title = getString(R.string.camera_title);
        headTxtTitle.setText(title);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        screenHeight = dm.heightPixels;
        // Three grid cells per row after 35dp of spacing, e.g. 1080px at density 3: (1080 - 105) /
        // 3 = 325px per cell.
        int width = (widthPixels - AppUtils.dpToPx(getResources(), 35)) / 3;
        imageAdapter = new ImageGridAdapter(context, width);
        imageAdapter
                .setOnItemClickListener(new ImageGridAdapter.ImageClickListener() {

                    @Override
                    public void onImageClick(ImageView view) {
                        if (view != null && view.getTag(R.id.glide_image_tag) != null) {
                            // The tag holds the cell's index in the adapter list, so index 0 is
                            // the camera tile that loadImagesFromDir puts first.
                            int position = Integer.parseInt(view.getTag(R.id.glide_image_tag).toString());
                            if (position == 0) {
                                // The camera would add one more picture, so it is refused once the
                                // limit is reached.
                                if (selectedCount >= maxNum) {
                                    String tip = String
                                            .format(context
                                                            .getString(R.string.select_picture_num_over_limit),
                                                    maxNum);
                                    ToastUtil.show(context, tip, Toast.LENGTH_SHORT);
                                    return;
                                }
                                requestCameraPermission();
                                return;
                            }
                            if (imageAdapter != null && imageAdapter.getItems() != null) {
                                ImageItem imageItem = imageAdapter.getItems().get(position);
                                if (imageItem != null) {
                                    if (selectedItems == null) {
                                        selectedItems = new ArrayList<ImageItem>();
                                    }
                                    // A selected picture is unselected and made fully opaque; an
                                    // unselected one is selected and dimmed to 0.3, unless the
                                    // limit is already reached.
                                    if (imageItem.getIsSelected()) {
                                        imageItem.setIsSelected(false);
                                        view.setAlpha(1.0f);
                                        selectedItems.remove(imageItem);
                                        selectedCount--;
                                    } else {
                                        if (selectedCount >= maxNum) {
                                            String tip = String
                                                    .format(context
                                                                    .getString(R.string.select_picture_num_over_limit),
                                                            maxNum);
                                            ToastUtil.show(context, tip, Toast.LENGTH_SHORT);
                                            return;
                                        }
                                        imageItem.setIsSelected(true);
                                        view.setAlpha(0.3f);
                                        selectedItems.add(imageItem);
                                        selectedCount++;
                                    }
                                    imageAdapter.notifyDataSetChanged();
                                    updateButtons();
                                }
                            }
                        }
                    }
                });
        albumGvPic.setAdapter(imageAdapter);
        // The folder scan starts here right away when permission is held, otherwise from
        // onRequestPermissionsResult after the user grants it.
        checkStoragePermission();
    }

    private void checkStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest
                .permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_SCAN_REQUEST_CODE);
        } else {
            scanImages();
        }
    }

    private void requestCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest
                .permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    WRITE_EXTERNAL_STORAGE_CAMERA_REQUEST_CODE);
        } else {
            launchCamera();
        }
    }

    /**
     * Sends a capture intent with an output file in the cache directory, named by time down to
     * milliseconds, e.g. 20240101120000123.png; request code 2 is matched in onActivityResult.
     */
    private void launchCamera() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            try {
                Intent cameraIntent = new Intent(
                        MediaStore.ACTION_IMAGE_CAPTURE);
                String timeStamp = new SimpleDateFormat("yyyyMMddHHmmssSSS")
                        .format(new Date());

                String imagePath = CacheUtil.getCacheDir(
                        context, 3).getPath();
                Uri imageUri = Uri.fromFile(new File(imagePath, timeStamp
                        + ".png"));
                cameraImagePath = imageUri.getPath();

                cameraIntent.putExtra("orientation", 0);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(cameraIntent, 2);
            } catch (Exception e) {
                String tip = "请检查您的存储卡是否已安装！";
                ToastUtil.show(context, tip, Toast.LENGTH_SHORT);
            }
        } else {
            String tip = "请检查您的存储卡是否已安装！";
            ToastUtil.show(context, tip, Toast.LENGTH_SHORT);
        }
    }

    /**
     * Runs the MediaStore query off the main thread and reports completion to scanHandler with
     * message 1.
     */
    private void scanImages() {
        scanThread = new Thread() {
            @Override
            public void run() {
                super.run();
                Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                ContentResolver contentResolver = context.getContentResolver();
                // JPEG, PNG and GIF images, most recently modified first.
                Cursor cursor = contentResolver.query(imagesUri, null,
                        MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? or "
                                + MediaStore.Images.Media.MIME_TYPE + "=? ",
                        new String[]{"image/jpeg", "image/png", "image/gif"},
                        MediaStore.Images.Media.DATE_MODIFIED + " DESC");
                String firstImage = null;
                while (cursor.moveToNext()) {
                    String path = cursor.getString(cursor
                            .getColumnIndex(MediaStore.Images.Media.DATA));
                    if (firstImage == null) {
                        firstImage = path;
                    }
                    File parentFile = new File(path).getParentFile();
                    if (parentFile == null) {
                        continue;
                    }
                    String dirPath = parentFile.getAbsolutePath();
                    // Each folder is counted once, from the first image found in it; later images
                    // of the same folder are skipped.
                    if (scannedDirs.contains(dirPath)) {
                        continue;
                    }
                    scannedDirs.add(dirPath);
                    ImageFloder imageFloder = new ImageFloder();
                    imageFloder.setDir(dirPath);
                    imageFloder.setFirstImagePath(path);

                    String[] list = parentFile.list(imageFilter);
                    int picSize = 0;
                    // A folder whose listing returns null is not added to the popup list, and its
                    // count stays 0 so it cannot become currentDir.
                    if (list != null) {
                        picSize = list.length;
                        imageFloder.setCount(picSize);
                        folders.add(imageFloder);
                    }
                    // Strictly greater, so when two folders tie the one met first in the
                    // newest-first order keeps currentDir.
                    if (picSize > maxFileCount) {
                        maxFileCount = picSize;

                        currentDir = parentFile;
                    }
                }
                cursor.close();
                scannedDirs = null;
                // Control goes back to the main thread, where the grid and popup are built.
                scanHandler.sendEmptyMessage(1);
            }
        };
        scanThread.start();
    }

    Handler scanHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    scanThread.interrupt();
                    // A scan that ends after the screen was left has no grid to fill.
                    if (destroyed) {
                        break;
                    }
                    // The grid is filled from currentDir before the popup is built from the
                    // folders the scan collected.
                    loadImagesFromDir();
                    showFolderPopup();

                    break;
                default:
                    break;
            }
        }
    };

    private void updateButtons() {
        String result = getString(R.string.album_completed_button_text_progress);
        int num = selectedCount;
        if (selectedCount <= 0) {
            num = 0;
        }
        // The button text is formatted with the selected count and the limit; a count below 0 is
        // shown as 0.
        headBtnRight.setText(String.format(result, num, maxNum));
        // The done button works only when something is selected, and the preview button only when
        // selectedItems is not empty.
        if (num == 0) {
            headBtnRight.setEnabled(false);
            headBtnRight.setClickable(false);
        } else {
            headBtnRight.setEnabled(true);
            headBtnRight.setClickable(true);
        }
        if (null != selectedItems && selectedItems.size() > 0) {
            albumBtnPreview.setEnabled(true);
            albumBtnPreview.setClickable(true);
        } else {
            albumBtnPreview.setEnabled(false);
            albumBtnPreview.setClickable(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Each request code resumes the action that asked for permission; a refusal only shows a
        // message.
        if (requestCode == WRITE_EXTERNAL_STORAGE_CAMERA_REQUEST_CODE) {
            if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                launchCamera();
            } else {
                ToastUtil.show(context, "没有权限", Toast.LENGTH_SHORT);
            }
        }
        if (requestCode == WRITE_EXTERNAL_STORAGE_SCAN_REQUEST_CODE) {
            if (grantResults.length > 0 && PackageManager.PERMISSION_GRANTED == grantResults[0]) {
                scanImages();
            } else {
                ToastUtil.show(context, "没有权限", Toast.LENGTH_SHORT);
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            ImageItem item = new ImageItem();
            item.setId(0L);
            item.setImageId("");
            item.setImagePath("file:///" + cameraImagePath);
            item.setIsSelected(true);
            item.setThumbnailPath("");
            if (selectedItems == null) {
                selectedItems = new ArrayList<ImageItem>();
            }
            selectedItems.add(item);
            selectedCount++;
            updateButtons();
            startHeadPicActivity(selectedItems);
        } else if (resultCode == AppConfig.getHeadUploadedResultCode()) {
            setResult(AppConfig.getHeadChangedResultCode());
            finish();
        }

    }

    private void startHeadPicActivity(List<ImageItem> list) {
        Intent intent = new Intent();
        intent.setClass(this, HeadPicActivity.class);
        intent.putExtra("HEAD_PIC_PATH", list.get(0).getImagePath().replace("file:///", ""));
        startActivityForResult(intent, 3);
    }

    private void loadImagesFromDir() {
        // currentDir stays null when the scan found no folder with a picture in it.
        if (currentDir == null) {
            Toast.makeText(getApplicationContext(), "没有发现一张图片哦~", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        // The folder is listed with the same extension filter the scan used to count it.
        fileNames = Arrays.asList(currentDir.list(imageFilter));
        allItems = new ArrayList<ImageItem>();
        ImageItem first = new ImageItem();
        first.setId(0L);
        first.setImageId("0");
        first.setImagePath("");
        first.setIsSelected(false);
        first.setThumbnailPath("");
        // The placeholder at index 0 is the camera tile, which the click listener tests by
        // position.
        allItems.add(first);

        // Files are added in reverse listing order with ids i+1, e.g. files a, b, c give
        // camera(0), c(3), b(2), a(1).
        for (int i = fileNames.size() - 1; i > -1; i--) {
            ImageItem item = new ImageItem();
            item.setId(i + 1L);
            item.setImageId("" + (i + 1));
            item.setImagePath("file:///" + currentDir.getAbsolutePath() + "/" + fileNames.get(i));
            item.setIsSelected(false);
            item.setThumbnailPath("");
            allItems.add(item);
        }

        imageAdapter.setItems(allItems);
        imageAdapter.notifyDataSetChanged();
    }

    private void showFolderPopup() {
        View layout = LayoutInflater.from(getApplicationContext()).inflate(
                R.layout.list_dir, null);
        folderPopup = new FolderPopupWindow(
                LinearLayout.LayoutParams.FILL_PARENT, (int) (screenHeight * 0.7),
                folders, layout);

        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Undoes the 0.3 window dimming applied when the popup is shown.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        folderPopup.setOnFolderSelectListener(this);

    }


    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate.
        unregisterReceiver(deleteReceiver);
        super.onDestroy();
        // Lets scanHandler skip filling the grid when the scan finishes after this point.
        destroyed = true;
        if (scanThread != null && scanThread.isAlive()) {
            scanThread.interrupt();
        }
        if (allItems != null) {
            allItems.clear();
            allItems = null;
        }
        if (selectedItems != null) {
            selectedItems.clear();
            selectedItems = null;
        }
        if (imageAdapter != null && imageAdapter.getItems() != null) {
            imageAdapter.getItems().clear();
            imageAdapter.setItems(null);
            imageAdapter.clearCache();
            imageAdapter = null;
        }
    }

    /**
     * 图片上一步的返回点击
     *
     * @param view view
     */
    public void onBackHome(View view) {
        finish();
    }

    @Override
    public void onFolderSelected(ImageFloder folder) {
        currentDir = new File(folder.getDir());
        fileNames = Arrays.asList(currentDir.list(imageFilter));
        allItems = new ArrayList<ImageItem>();
        ImageItem first = new ImageItem();
        first.setId(0L);
        first.setImageId("0");
        first.setImagePath("");
        first.setIsSelected(false);
        first.setThumbnailPath("");
        allItems.add(first);

        for (int i = fileNames.size() - 1; i > -1; i--) {
            ImageItem item = new ImageItem();
            item.setId(i + 1L);
            item.setImageId("" + (i + 1));
            item.setImagePath("file:///" + currentDir.getAbsolutePath() + "/" + fileNames.get(i));
            item.setIsSelected(false);
            item.setThumbnailPath("");
            allItems.add(item);
        }
        imageAdapter.setItems(allItems);
        imageAdapter.notifyDataSetChanged();
        albumBtnFolder.setText(folder.getName());
        // folderPopup is set by the time a folder can be chosen, because the listener is attached
        // in showFolderPopup.
        folderPopup.dismiss();
    }

    BroadcastReceiver deleteReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Without any selection there is nothing to undo.
            if (null == selectedItems) {
                return;
            }
            if (null != intent) {
                if (intent.hasExtra("DELETE_ID")) {
                    // Removes the first selected item whose id matches and lowers the count, then
                    // clears the flag on the first grid item with that id.
                    long delId = intent.getLongExtra("DELETE_ID", -1000);
                    for (int i = 0; i < selectedItems.size(); i++) {
                        ImageItem imageItem = selectedItems.get(i);
                        if (null != imageItem
                                && imageItem.getId().longValue() == delId) {
                            selectedItems.remove(i);
                            selectedCount--;
                            break;
                        }
                    }
                    // The grid is refreshed and the buttons updated only when a matching grid item
                    // is found.
                    for (int i = 0; i < imageAdapter.getItems().size(); i++) {
                        ImageItem imageItem = imageAdapter.getItems().get(i);
                        if (null != imageItem
                                && imageItem.getId().longValue() == delId) {
                            imageItem.setIsSelected(false);
                            imageAdapter.notifyDataSetChanged();
                            updateButtons();
                            break;
                        }
                    }
                }
            }

        }
    };

    @OnClick({R.id.album_btn_folder, R.id.album_btn_preview, R.id.head_btn_right, R.id.head_ibtn_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.album_btn_folder:
                // The popup exists only once a scan has finished.
                if (folderPopup == null) {
                    break;
                }
                folderPopup.setAnimationStyle(R.style.anim_popup_dir);
                folderPopup.showAsDropDown(albumBtnFolder, 0, 0);

                // 设置背景颜色变暗
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = .3f;
                getWindow().setAttributes(lp);
                break;
            case R.id.album_btn_preview:
                if (null != selectedItems) {
                    Intent intent = new Intent(context,
                            GalleryActivity.class);
                    // ENTER_TYPE 2 makes GalleryActivity send the gallery delete broadcast that
                    // deleteReceiver handles, keeping this selection in step with deletions made
                    // in the preview.
                    intent.putExtra("CAN_DELETE", true);
                    intent.putExtra("ENTER_TYPE", 2);
                    intent.putExtra("CONTENT_LIST", (ArrayList<ImageItem>) selectedItems);
                    intent.putExtra("SELECT_POSITION", 0);
                    startActivity(intent);
                }
                break;
            case R.id.head_btn_right:
                if (selectedItems != null){
                    // The picture at index 0 of the selection is the one sent on.
                    startHeadPicActivity(selectedItems);
                }
                break;
            case R.id.head_ibtn_left:
                finish();
                break;
        }
    }
}
