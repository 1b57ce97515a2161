/*
 * Shows a list of pictures as swipeable full-screen pages with a dot indicator and an "n/total"
 * title, and can delete the picture on the current page. The list, the start page and the options
 * come from intent extras in onCreate; setupViews then builds the adapter, pager and indicator
 * from them, or finishes at once when the list is missing or empty. The position field is shared
 * by the page-change listener and the delete button, so deleting removes the page currently shown.
 * Each delete is announced by a broadcast whose action depends on ENTER_TYPE, so the opening
 * screen can update its own selection.
 */
package com.renviza.mycz.ui.user;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.renviza.base.MyBaseActivity;
import com.renviza.base.AppConfig;
import com.renviza.mycz.R;
import com.renviza.mycz.adapter.GalleryAdapter;
import com.renviza.mycz.model.ImageItem;
import com.renviza.mycz.util.AppUtils;
import com.renviza.mycz.util.WeakHandler;
import com.renviza.mycz.view.viewpager.CirclePageIndicator;
import com.renviza.mycz.view.viewpager.JazzyViewPager;

import java.util.List;

/**
 * 画廊界面
 */
public class GalleryActivity extends MyBaseActivity implements
        View.OnClickListener {

    private final int msgWhatPrimary = 100;
    private final int msgWhatSecondary = 101;
    private final GalleryHandler handler = new GalleryHandler(this);
    private ImageButton backButton = null;
    private Button rightButton = null;
    private TextView titleText = null;
    private JazzyViewPager viewPager = null;
    private CirclePageIndicator indicator = null;
    private GalleryAdapter adapter = null;
    /**
     * The pictures being paged; the delete button removes entries from this same list object.
     */
    private List<ImageItem> items = null;
    /**
     * Index of the page on screen, kept in step with the indicator by onPageSelected and adjusted
     * after a delete.
     */
    private int position = 0;
    private boolean canDelete = false;
    /**
     * Picks the broadcast sent on delete: 1 sends the share action with the id as an int, 2 sends
     * the gallery action with the id unchanged, and any other value sends nothing but still
     * removes the picture.
     */
    private int enterType = 0;
    private boolean canDown = false;
    /**
     * Set in onDestroy so that processMessage ignores messages that arrive afterwards.
     */
    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before setupViews because setupViews decides visibility, title and start
        // page from items, canDelete and position.
        setContentView(R.layout.activity_gallery);
        ButterKnife.bind(this);
        readIntentExtras();
        super.onCreate(savedInstanceState);
        setupViews();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only replaces the stored intent; extras are read in onCreate alone, so a new intent does
        // not reload the pictures.
        setIntent(intent);
    }

    /**
     * Each field keeps its default when its extra is absent: no list (so setupViews finishes),
     * start page 0, no delete button and no delete broadcast.
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        if (null != intent) {
            if (intent.hasExtra("CONTENT_LIST")) {
                items = (List<ImageItem>) getIntent().getExtras()
                        .getSerializable("CONTENT_LIST");
            }
            if (intent.hasExtra("CAN_DELETE")) {
                canDelete = getIntent().getExtras().getBoolean("CAN_DELETE");
            }
            if (intent.hasExtra("ENTER_TYPE")) {
                enterType = getIntent().getExtras().getInt("ENTER_TYPE");
            }
            if (intent.hasExtra("SELECT_POSITION")) {
                position = getIntent().getExtras().getInt("SELECT_POSITION");
            }
            if (intent.hasExtra("CAN_DOWN")) {
                canDown = getIntent().getExtras().getBoolean("CAN_DOWN");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_ibtn_left:
                finish();
                break;
            case R.id.head_btn_right:
                // Deleting takes the picture on the current page, announces it, removes it from
                // the list and then either rebuilds the pager or closes when nothing is left.
                if (null != items) {
                    ImageItem imageItem = items.get(position);
                    if (this.enterType == 1) {
                        Intent intent = new Intent("com.renviza.zmfy.deletepicture.share");
                        intent.putExtra("DELETE_ID", Integer
                                .parseInt(imageItem.getId().toString()));
                        sendBroadcast(intent);
                    } else if (this.enterType == 2) {
                        Intent intent = new Intent("com.renviza.zmfy.deletepicture.gallery");
                        intent.putExtra("DELETE_ID", imageItem.getId());
                        sendBroadcast(intent);
                    }
                    items.remove(imageItem);
                    // Moves back one page, never below 0: deleting on page 3 leaves position 2,
                    // deleting on page 0 stays at 0.
                    position = position - 1 < 0 ? 0 : position - 1;
                    if (null != items && items.size() > 0) {
                        adapter.setItems(items);
                        // Setting the adapter again makes the pager drop and rebuild its pages
                        // from the shortened list.
                        viewPager.setAdapter(adapter);
                        if (items != null && items.size() > position) {
                            indicator.setCurrentItem(position);
                        }
                        // For example, three pictures with the last one deleted gives position 1
                        // and the title "2/2".
                        titleText.setText((position + 1) + "/"
                                + adapter.getItems().size());
                    } else {
                        adapter.notifyDataSetChanged();
                        this.finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        // setupViews uses these views, so they must be looked up before it runs.
        backButton = findViewById(R.id.head_ibtn_left);
        titleText = findViewById(R.id.head_txt_title);
        rightButton = findViewById(R.id.head_btn_right);
        viewPager = findViewById(R.id.gallery_jazzy_pager);
        indicator = findViewById(R.id.gallery_indicator);
    }

    @Override
    protected void initData() {

        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        indicator
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrollStateChanged(int state) {
                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    }

                    @Override
                    public void onPageSelected(int i) {
                        position = i;
                        // Title shows a 1-based page number over the list size, e.g. page index 0
                        // of 4 reads "1/4".
                        titleText.setText((position + 1) + "/" + items.size());
                    }
                });
    }

    private void setupViews() {
        // With no pictures there is nothing to page through, so the screen closes.
        if (null != items && items.size() > 0) {
            if (canDelete) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.INVISIBLE);
            }
            titleText.setText((position + 1) + "/" + items.size());
            int width = AppConfig.getScreenWidth(this);
            // Page height leaves 50dp for the title bar, e.g. 1920px at density 3 gives 1920 - 150
            // = 1770px.
            int height = AppConfig.getScreenHeight(this)
                    - AppUtils.dpToPx(getResources(), 50);
            viewPager.setTransitionEffect(JazzyViewPager.TransitionEffect.Standard);
            adapter = new GalleryAdapter(this, viewPager, R.layout.item_gallery, width, height);
            adapter.setItems(items);
            viewPager.setAdapter(adapter);
            viewPager.setPageMargin(10);
            // Only starts the indicator on the requested page when that index exists in the list.
            if (items != null && items.size() > position) {
                indicator.setViewPager(viewPager, position);
            } else {
                indicator.setViewPager(viewPager);
            }
            indicator.setSnap(false);
            float density = getResources().getDisplayMetrics().density;
            indicator.setBackgroundColor(Color.TRANSPARENT);
            // Dot radius and stroke are given in dp and converted to pixels, e.g. 5 at density 3
            // is 15px.
            indicator.setRadius(5 * density);
            indicator.setPageColor(getResources().getColor(R.color.color_banner_point_unselected));// 默认颜色
            indicator.setFillColor(getResources().getColor(R.color.color_banner_point_selected));// 选中颜色
            indicator.setStrokeColor(Color.TRANSPARENT);
            indicator.setStrokeWidth(1 * density);
            // A single picture needs no page dots, so the indicator appears only for two or more.
            if (null != items && items.size() > 1)
                indicator.setVisibility(View.VISIBLE);
            else
                indicator.setVisibility(View.GONE);
        } else {
            finish();
        }
    }

    public void processMessage(Message msg) {
        // Messages are dropped once the activity has been destroyed.
        if (msg == null || destroyed) {
            return;
        }
        switch (msg.what) {
            case msgWhatPrimary:
                break;
            case msgWhatSecondary:
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        // The flag is set before super.onDestroy so any message handled afterwards already sees
        // it.
        destroyed = true;
        super.onDestroy();
    }

    /**
     * 图片上一步的返回点击
     *
     * @param view view
     */
    public void onBackHome(View view) {
        finish();
    }

    /**
     * Forwards each message to the activity's processMessage, using the activity reference fetched
     * once in the constructor.
     */
    private static class GalleryHandler extends WeakHandler<GalleryActivity> {

        GalleryActivity activity = null;


        public GalleryHandler(GalleryActivity attachObj) {
            super(attachObj);
            activity = this.get();
        }

        @Override
        public void handleMessage(Message msg) {
            if (null != activity) {
                activity.processMessage(msg);
            }
            super.handleMessage(msg);
        }

    }
}
