/*
 * Walks the avatar flows through real activities against a BackendServer, with a member logged in
 * during setUp. In the main flow, the album screen scans the media store, the picked picture is
 * clipped and uploaded, and result codes carry the change back through the system-picture screen
 * to the main screen. Pictures are made by inserting solid-colour bitmaps into the media store, so
 * the checks can read a centre pixel and test it for blue. Native graphics mode gives the bitmaps
 * real pixels. Other tests cover the one-picture limit, the gallery's paging and delete broadcast,
 * choosing a system picture, the rounded transform's cache key and a refused upload.
 */
package com.renviza.mycz.avatar;

import static com.renviza.mycz.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.renviza.base.AppConfig;
import com.renviza.greendao.UserInfo;
import com.renviza.mycz.R;
import com.renviza.mycz.TestSupport;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.imageloader.RoundedBitmapTransform;
import com.renviza.mycz.ui.MainActivity;
import com.renviza.mycz.model.ImageItem;
import com.renviza.mycz.ui.user.GalleryActivity;
import com.renviza.mycz.ui.user.HeadActivity;
import com.renviza.mycz.ui.user.HeadPicActivity;
import com.renviza.mycz.ui.user.HeadSysActivity;
import com.renviza.mycz.view.viewpager.JazzyViewPager;

import java.io.File;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.BackendServer;

/** Changing the avatar: the album, clipping and upload, the system pictures and the gallery viewer. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AvatarTest {
    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        app = RuntimeEnvironment.getApplication();
        AppConfig.reset();
        // The album scan runs only with this permission, as theFolderButtonWaitsForTheScan shows
        // by denying it.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Every test needs a logged-in member, and this login is expected to answer 2.
        assertEquals(2, new MemberService(app).login("13800000001", "123456", true));
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.closeApp();
        server.stop();
        AppConfig.reset();
    }

    /** A picture of one colour saved into the device's media store, as a camera or another app saves it; returns its path. */
    private String picture(String folder, String name, int color) throws Exception {
        // The row names the file, its folder in shared storage and a MIME type chosen from the
        // extension: .png gives image/png, and any other name gives image/jpeg.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        row.put(MediaStore.Images.Media.RELATIVE_PATH, folder);
        row.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        Uri uri = app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
        // A 200 by 150 bitmap of one colour, so the centre pixel keeps that colour after scaling
        // or clipping.
        Bitmap bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // JPEG at quality 90 can shift the colour a little, which the thresholds in isBlue
            // allow for.
            bitmap.compress(name.endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The DATA column gives the file path that the clip screen later receives as its extra.
        try (Cursor c = app.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertTrue(c.moveToFirst());
            return c.getString(0);
        }
    }

    /** Lets the screen draw its frames, as it has before a user can tap it. */
    private static void settle() {
        // Runs the main-looper tasks that are due within the next 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void tapCell(GridView grid, int position) {
        settle();
        // The grid gets an exact 320 by 480 size and a layout pass, so that its cells exist as
        // child views for getChildAt.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 480);
        // The click goes to the cell's image view, not to the grid item, so it is the cell's own
        // click handler that runs.
        grid.getChildAt(position).findViewById(R.id.item_img_content).performClick();
    }

    /** The centre pixel of the picture an image view shows, or 0 while it shows none. */
    private static int centre(ImageView view) {
        // Any drawable that is not a bitmap, including none at all, counts as 0, which isBlue
        // rejects because its blue part is 0.
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static boolean isBlue(int color) {
        // Needs blue above 200, with red and green both under 60: opaque pure blue passes, while
        // red, green and 0 fail.
        return Color.blue(color) > 200 && Color.red(color) < 60 && Color.green(color) < 60;
    }

    /**
     * Row 0 of the server's users table is the member logged in during setUp.
     */
    private Map<String, Object> serverUser() {
        return server.table("users").get(0);
    }

    private UserInfo localUser() {
        // Read through MemberService, so the check sees the app's stored copy of the user rather
        // than the server's row.
        return new MemberService(app).getCurrentUser();
    }

    @Test
    public void albumListsFoldersAndAPickedPictureIsClippedUploadedAndShownOnTheProfile() throws Exception {
        // Camera gets two red pictures and Pictures one blue, so the blue one can be picked only
        // after switching folders.
        picture("DCIM/Camera", "a.jpg", Color.RED);
        picture("DCIM/Camera", "b.jpg", Color.RED);
        String c = picture("Pictures", "c.png", Color.BLUE);
        // The personal tab's avatar opens the system pictures, whose big avatar opens the album.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("type", 1)).setup().get();
        main.findViewById(R.id.individual_center_user_head).performClick();
        // Each screen is started by an intent, so the test builds the next activity from the
        // intent the previous one started.
        Intent toSys = shadowOf(main).getNextStartedActivity();
        HeadSysActivity sys = Robolectric.buildActivity(HeadSysActivity.class, toSys).setup().get();
        sys.findViewById(R.id.individual_center_login).performClick();
        Intent album = shadowOf(sys).getNextStartedActivity();
        HeadActivity head = Robolectric.buildActivity(HeadActivity.class, album).setup().get();
        GridView grid = head.findViewById(R.id.album_gv_pic);
        // The camera tile, then the folder with the most pictures.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);

        head.findViewById(R.id.album_btn_folder).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView dirs = popup.getContentView().findViewById(R.id.id_list_dir);
        assertEquals(2, dirs.getAdapter().getCount());
        assertEquals("Camera", ((TextView) dirs.getAdapter().getView(0, null, dirs)).getText().toString());
        assertEquals("Pictures", ((TextView) dirs.getAdapter().getView(1, null, dirs)).getText().toString());
        // Position 1 is Pictures: choosing it closes the popup, retitles the button and refills
        // the grid with the camera tile plus the one blue picture, two cells.
        dirs.performItemClick(null, 1, 1);
        assertFalse(popup.isShowing());
        assertEquals("Pictures", ((TextView) head.findViewById(R.id.album_btn_folder)).getText().toString());
        assertEquals(2, grid.getAdapter().getCount());

        TextView done = head.findViewById(R.id.head_btn_right);
        // Done stays disabled while nothing is selected.
        assertFalse(done.isEnabled());
        // Cell 1 is the blue picture, since cell 0 is the camera tile.
        tapCell(grid, 1);
        // An avatar is one picture.
        assertEquals("完成(1/1)", done.getText().toString());
        done.performClick();
        Intent clip = shadowOf(head).getNextStartedActivity();
        // The clip screen receives the picked file's path, the same DATA value the media store
        // returned.
        assertEquals(c, clip.getStringExtra("HEAD_PIC_PATH"));

        HeadPicActivity pic = Robolectric.buildActivity(HeadPicActivity.class, clip).setup().get();
        pic.findViewById(R.id.head_pic_btn_ok).performClick();
        // The upload runs off the main thread, so the test waits until the screen finishes.
        waitFor(pic::isFinishing);
        assertEquals(AppConfig.getHeadUploadedResultCode(), shadowOf(pic).getResultCode());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The server keeps the uploaded bytes under the address it saved as NewHead; decoding them
        // and finding blue at the centre shows that the chosen picture was sent.
        String address = (String) serverUser().get("NewHead");
        byte[] stored = server.pictures.get(address);
        Bitmap uploaded = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertTrue(isBlue(uploaded.getPixel(uploaded.getWidth() / 2, uploaded.getHeight() / 2)));
        // The local user holds the same address, so the app and the server agree.
        assertEquals(address, localUser().getNewHead());

        // Results are delivered by hand: the album turns the upload result into a head-changed
        // result for the screen that opened it.
        shadowOf(head).receiveResult(clip, AppConfig.getHeadUploadedResultCode(), null);
        assertEquals(AppConfig.getHeadChangedResultCode(), shadowOf(head).getResultCode());
        assertTrue(head.isFinishing());

        // The system-picture screen then reloads its big avatar, which shows blue once the image
        // has loaded.
        shadowOf(sys).receiveResult(album, AppConfig.getHeadChangedResultCode(), null);
        ImageView big = sys.findViewById(R.id.individual_center_login);
        waitFor(() -> isBlue(centre(big)));
        // Leaving by the return button passes the head-changed code on to the main screen.
        sys.findViewById(R.id.btn_return).performClick();
        assertEquals(AppConfig.getHeadChangedResultCode(), shadowOf(sys).getResultCode());
        shadowOf(main).receiveResult(toSys, AppConfig.getHeadChangedResultCode(), null);
        ImageView avatar = main.findViewById(R.id.individual_center_user_head);
        waitFor(() -> isBlue(centre(avatar)));
    }

    @Test
    public void albumTakesOnePictureAndAGalleryDeleteUnselectsIt() throws Exception {
        String a = picture("DCIM/Camera", "a.jpg", Color.RED);
        picture("DCIM/Camera", "b.jpg", Color.RED);
        // A file beside the pictures that is no picture gets no cell.
        assertTrue(new File(new File(a).getParentFile(), "notes.txt").createNewFile());
        HeadActivity head = Robolectric.buildActivity(HeadActivity.class).setup().get();
        GridView grid = head.findViewById(R.id.album_gv_pic);
        // Three cells: the camera tile and the two pictures, with none for the text file.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 3);
        TextView done = head.findViewById(R.id.head_btn_right);
        tapCell(grid, 1);
        // A second pick at the one-picture limit is refused with a toast, and the selection stays
        // as it was.
        tapCell(grid, 2);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        // Cleared so that the next assertion sees only a toast raised by the camera tap.
        ShadowToast.reset();
        // The camera tile is refused too at the limit, since its photo joins the selection.
        tapCell(grid, 0);
        assertEquals("最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("完成(1/1)", done.getText().toString());

        head.findViewById(R.id.album_btn_preview).performClick();
        // Parcelled as on a device, so the gallery gets its own copy of the selection.
        Parcel parcel = Parcel.obtain();
        // The parcel is rewound to position 0 before the intent is read back from it.
        shadowOf(head).getNextStartedActivity().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent preview = Intent.CREATOR.createFromParcel(parcel);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, preview).setup().get();
        // The title is the current position over the count, here the single selected picture.
        assertEquals("1/1", ((TextView) gallery.findViewById(R.id.head_txt_title)).getText().toString());
        settle();
        // In the gallery the right button deletes the shown picture; the album drops it from the
        // selection, so its button falls to 0/1 and Done is disabled again.
        gallery.findViewById(R.id.head_btn_right).performClick();
        // The album updates asynchronously, so the test waits for its button text to change.
        waitFor(() -> "完成(0/1)".equals(done.getText().toString()));
        assertFalse(done.isEnabled());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void theFolderButtonWaitsForTheScan() throws Exception {
        // Without the storage permission no scan runs, so there is no folder list to open.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        HeadActivity denied = Robolectric.buildActivity(HeadActivity.class).setup().get();
        denied.findViewById(R.id.album_btn_folder).performClick();
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void galleryPagesThroughThePicturesAndDeletesTheShownOne() throws Exception {
        // Ids 1 to 3 let the delete broadcast be matched to the picture it removes.
        ArrayList<ImageItem> items = new ArrayList<>();
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE};
        for (int i = 0; i < 3; i++) {
            ImageItem item = new ImageItem();
            item.setId(i + 1L);
            item.setImagePath("file:///" + picture("Pictures", "g" + i + ".jpg", colors[i]));
            items.add(item);
        }
        // CAN_DELETE lets the right button delete, SELECT_POSITION 1 opens on the second picture,
        // and ENTER_TYPE is passed as 2.
        Intent intent = new Intent(app, GalleryActivity.class).putExtra("CAN_DELETE", true).putExtra("ENTER_TYPE", 2)
                .putExtra("CONTENT_LIST", items).putExtra("SELECT_POSITION", 1);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        TextView title = gallery.findViewById(R.id.head_txt_title);
        JazzyViewPager pager = gallery.findViewById(R.id.gallery_jazzy_pager);
        // Titles count from 1, so position 1 shows 2/3.
        assertEquals("2/3", title.getText().toString());
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, gallery.findViewById(R.id.gallery_indicator).getVisibility());

        // Paging to the last picture updates the title, and that page loads the blue bitmap.
        pager.setCurrentItem(2);
        assertEquals("3/3", title.getText().toString());
        ImageView page = pager.findViewFromObject(2).findViewById(R.id.item_img_content);
        waitFor(() -> isBlue(centre(page)));

        gallery.findViewById(R.id.head_btn_right).performClick();
        // The newest broadcast is the delete notice.
        Intent deleted = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("com.renviza.zmfy.deletepicture.gallery", deleted.getAction());
        // The picture shown was the blue one with id 3, and it is the one deleted.
        assertEquals(3L, deleted.getLongExtra("DELETE_ID", -1));
        // With the last page removed, the pager moves back to index 1, now the final page of two,
        // and the title reads 2/2.
        assertEquals("2/2", title.getText().toString());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void aChosenSystemPictureBecomesTheAvatarOnTheServer() throws Exception {
        HeadSysActivity sys = Robolectric.buildActivity(HeadSysActivity.class).setup().get();
        GridView grid = sys.findViewById(R.id.head_sys_gv);
        // The system pictures are synced from the server first.
        waitFor(() -> grid.getAdapter().getCount() == 3);
        View buttons = sys.findViewById(R.id.layout_btns);
        // The current avatar (picture 1) needs no switch.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        assertEquals(View.GONE, buttons.getVisibility());
        // Any other picture shows the confirm buttons and the switch question.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(View.VISIBLE, buttons.getVisibility());
        assertEquals("确定切换？", ((TextView) sys.findViewById(R.id.head_sys_txt_tip)).getText().toString());

        // Confirming sets the server's Pic to 2 and clears NewHead, so the system picture takes
        // the place of an uploaded avatar, and the local user follows.
        sys.findViewById(R.id.head_sys_btn_ok).performClick();
        waitFor(sys::isFinishing);
        assertEquals("2", serverUser().get("Pic"));
        assertEquals("", serverUser().get("NewHead"));
        assertEquals("2", localUser().getPic());
        // The head-changed code is what the opening screen uses to reload its avatar, as the first
        // test shows.
        assertEquals(AppConfig.getHeadChangedResultCode(), shadowOf(sys).getResultCode());
    }

    /** Each rounded transform keeps the radius it was made with, whatever transform is made after it. */
    @Test
    public void eachRoundedTransformKeepsItsOwnRadius() throws Exception {
        // Without rounding, the corner pixel keeps the bitmap's blue; with radius 10, the corner
        // at (0,0) lies outside the rounded edge and becomes transparent, alpha 0.
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        // Each input bitmap is wrapped in a resource backed by the shared bitmap pool.
        BitmapPool pool = Glide.get(app).getBitmapPool();
        RoundedBitmapTransform square = new RoundedBitmapTransform(app, 0);
        RoundedBitmapTransform rounded = new RoundedBitmapTransform(app, 10);
        assertTrue(isBlue(square.transform(app, BitmapResource.obtain(blue, pool), 100, 100).get().getPixel(0, 0)));
        assertEquals(0, Color.alpha(rounded.transform(app, BitmapResource.obtain(blue, pool), 100, 100).get().getPixel(0, 0)));
        // Different digests mean the radius is part of the disk cache key, so cached results of
        // the two transforms are kept apart.
        MessageDigest squareKey = MessageDigest.getInstance("SHA-256");
        MessageDigest roundedKey = MessageDigest.getInstance("SHA-256");
        square.updateDiskCacheKey(squareKey);
        rounded.updateDiskCacheKey(roundedKey);
        assertFalse(Arrays.equals(squareKey.digest(), roundedKey.digest()));
    }

    @Test
    public void anUploadTheServerRefusesLeavesTheOldAvatar() throws Exception {
        String c = picture("Pictures", "c.png", Color.BLUE);
        // The server no longer knows the member id the app sends, so it refuses the picture.
        server.table("users").get(0).put("ID", 9L);
        HeadPicActivity pic = Robolectric.buildActivity(HeadPicActivity.class,
                new Intent(app, HeadPicActivity.class).putExtra("HEAD_PIC_PATH", c)).setup().get();
        pic.findViewById(R.id.head_pic_btn_ok).performClick();
        // The refusal is reported by a toast, and the clip screen stays open for another try.
        waitFor(() -> "提交失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pic.isFinishing());
        // Nothing was stored on the server, and both copies of the user keep the old avatar:
        // picture 1 and no uploaded address.
        assertTrue(server.pictures.isEmpty());
        assertEquals("", serverUser().get("NewHead"));
        assertEquals("1", localUser().getPic());
        assertTrue(TextUtils.isEmpty(localUser().getNewHead()));
    }
}
