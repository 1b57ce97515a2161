/*
 * Shows system notices as rows with a title, a subtitle made of creation time plus a type label,
 * and a more button. getView reuses one NoticeViewHolder per row view. The holder finds its views
 * lazily, colors the texts by read state and fills them from the SystemNotice. Every more button
 * carries its notice as a tag and shares the single click listener given to the constructor, so
 * that listener reads the notice back from the clicked view.
 */
package com.renviza.mycz.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renviza.greendao.SystemNotice;
import com.renviza.mycz.R;
import com.renviza.mycz.util.DateFormatter;

import java.util.List;

public class NoticeAdapter extends BaseAdapter {

    private Context context;
    /**
     * Public; setNotices replaces it, and getCount and getItem read it directly.
     */
    public List<SystemNotice> notices;
    private LayoutInflater inflater;
    private View.OnClickListener moreClickListener;

    public NoticeAdapter(Context context, List<SystemNotice> notices, View.OnClickListener moreClickListener) {
        this.notices = notices;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.moreClickListener = moreClickListener;
    }

    /**
     * Only replaces the list when both the current and the new list are non-null; otherwise
     * nothing changes and no redraw happens.
     */
    public void setNotices(List<SystemNotice> notices) {
        if(this.notices != null && notices != null){
            this.notices = notices;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return this.notices.size();
    }

    @Override
    public Object getItem(int i) {
        return this.notices.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        NoticeViewHolder holder;

        if(view == null){
            view = this.inflater.inflate(R.layout.item_list_downed, null);
            holder = new NoticeViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (NoticeViewHolder)view.getTag();
        }

        SystemNotice notice = (SystemNotice)getItem(i);
        if(notice != null){
            holder.bind(notice);
            holder.bindMoreButton(notice);
        }

        return view;
    }

    class NoticeViewHolder{
        private View itemView;
        private TextView titleView;
        private TextView subtitleView;
        private ImageView moreButton;

        public NoticeViewHolder(View itemView){
            this.itemView = itemView;
        }

        public void bind(SystemNotice notice){
            if(titleView == null){
                titleView = (TextView)itemView.findViewById(R.id.down_title);
            }

            if(subtitleView == null){
                subtitleView = (TextView)itemView.findViewById(R.id.down_title2);
            }

            // Unread notices use the setting colors, and read ones use the same gray for both
            // texts.
            if(!notice.getIsRead()){
                titleView.setTextColor(context.getResources().getColor(R.color.item_setting));
                subtitleView.setTextColor(context.getResources().getColor(R.color.item_setting_2));
            }
            else{
                titleView.setTextColor(context.getResources().getColor(R.color.main_menu_black_999999));
                subtitleView.setTextColor(context.getResources().getColor(R.color.main_menu_black_999999));
            }
            // The title is only shown for non-negative types; other types clear it.
            if(notice.getType() >= 0){
                titleView.setText(notice.getTitle());
            }
            else{
                titleView.setText("");
            }

            StringBuilder strBuilder = new StringBuilder();
            String createTime = DateFormatter.format(notice.getCreateTime(), 12);
            // When DateFormatter yields no text, the type label is skipped as well.
            if(!TextUtils.isEmpty(createTime)){
                strBuilder.append(createTime);

                strBuilder.append(" | ");
                // Types 1 to 3 add a fixed label; any other type leaves the subtitle ending in the
                // separator, so type 5 gives the time followed by " | ".
                switch (notice.getType()) {
                    case 1:
                        strBuilder.append("推荐");
                        break;
                    case 2:
                        strBuilder.append("活动");
                        break;
                    case 3:
                        strBuilder.append("公告");
                        break;
                }
            }
            else{
                // A single space keeps the subtitle text non-empty when there is no time.
                strBuilder.append(" ");
            }

            subtitleView.setText(strBuilder.toString());
        }

        public void bindMoreButton(SystemNotice notice){
            if(moreButton == null){
                moreButton = (ImageView)itemView.findViewById(R.id.down_btn_more);
            }

            // Tagging the notice tells the shared listener which row's button was clicked.
            moreButton.setTag(notice);
            moreButton.setOnClickListener(moreClickListener);
        }
    }
}
