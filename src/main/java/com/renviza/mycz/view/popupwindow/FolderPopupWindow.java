/*
 * Popup that lists the given ImageFloder entries in a ListView found inside the supplied content
 * view and reports the tapped folder to a listener. The adapter and the click handler read the
 * same folders list, so a list position maps straight to that list entry. The popup is created
 * focusable and closes on outside touches.
 */
package com.renviza.mycz.view.popupwindow;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.renviza.mycz.R;
import com.renviza.mycz.model.ImageFloder;

import java.util.List;

/**
 * 相册文件夹选择弹窗。contentView（list_dir）里的ListView（id_list_dir）列出文件夹名称，点击时回调选中的文件夹
 */
public class FolderPopupWindow extends PopupWindow {

    public interface OnFolderSelectListener {
        void onFolderSelected(ImageFloder folder);
    }

    private List<ImageFloder> folders;
    private OnFolderSelectListener onFolderSelectListener;

    public FolderPopupWindow(int width, int height, List<ImageFloder> folders, View contentView) {
        // The final true makes the popup focusable.
        super(contentView, width, height, true);
        this.folders = folders;
        // 有背景点外面才能关闭
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOutsideTouchable(true);

        // contentView must contain a ListView with this id; otherwise setAdapter on the next line
        // throws.
        ListView listView = (ListView) contentView.findViewById(R.id.id_list_dir);
        listView.setAdapter(new FolderAdapter());
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before a listener is set are ignored.
                if (onFolderSelectListener != null) {
                    onFolderSelectListener.onFolderSelected(FolderPopupWindow.this.folders.get(position));
                }
            }
        });
    }

    public void setOnFolderSelectListener(OnFolderSelectListener listener) {
        this.onFolderSelectListener = listener;
    }

    private class FolderAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // A null list counts as zero rows, so the popup shows an empty list instead of
            // failing.
            return folders == null ? 0 : folders.size();
        }

        @Override
        public Object getItem(int position) {
            return folders.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Every row this adapter creates is a TextView, so recycled views can be cast back.
            // Only newly created rows get the 12 dp padding, and recycled rows keep theirs.
            TextView textView = (TextView) convertView;
            if (textView == null) {
                int padding = (int) (12 * parent.getResources().getDisplayMetrics().density);
                textView = new TextView(parent.getContext());
                textView.setPadding(padding, padding, padding, padding);
            }
            textView.setText(folders.get(position).getName());
            return textView;
        }
    }
}
