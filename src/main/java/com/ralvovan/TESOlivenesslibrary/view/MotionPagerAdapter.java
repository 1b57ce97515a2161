/*
 * Supplies pager pages that each show one motion prompt, a title and an animated image, chosen by
 * an integer code per page. instantiateItem inflates a page, fills it by code, starts its image
 * animation and adds it to the container. The inflated view is also the page key, so
 * isViewFromObject compares identity and destroyItem removes the object as a view.
 */
package com.ralvovan.TESOlivenesslibrary.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Arrays;

@SuppressLint("NewApi")
public class MotionPagerAdapter extends PagerAdapter {

	private int[] mMotions;

	public MotionPagerAdapter(int[] motions) {
		super();
		// The codes are copied, so later changes to the caller's array do not alter the pages.
		mMotions = Arrays.copyOf(motions, motions.length);
	}

	@Override
	public int getCount() {
		return mMotions == null ? 0 : mMotions.length;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		Context context = container.getContext();
		View view = View.inflate(context, getLayoutID(context, "common_view_motion"), null);
		try {
			TextView txtTitle = null;
			ImageView imgImage = null;
			// Codes 0 to 3 pick the blink, mouth, yaw and nod title and image; any other code
			// leaves the layout's own title and image in place.
			switch (mMotions[position]) {
				case 0:
					txtTitle = (TextView) view.findViewById(getRID(context, "txt_title"));
					txtTitle.setText(context.getString(getRStringID(context, "common_blink")));
					imgImage = (ImageView) view.findViewById(getRID(context, "img_image"));
					imgImage.setImageResource(getDrawableID(context, "tcface_blink"));
					break;

				case 1:
					txtTitle = (TextView) view.findViewById(getRID(context, "txt_title"));
					txtTitle.setText(context.getString(getRStringID(context, "common_mouth")));
					imgImage = (ImageView) view.findViewById(getRID(context, "img_image"));
					imgImage.setImageResource(getDrawableID(context, "tcface_mouth"));
					break;

				case 2:
					txtTitle = (TextView) view.findViewById(getRID(context, "txt_title"));
					txtTitle.setText(context.getString(getRStringID(context, "common_yaw")));
					imgImage = (ImageView) view.findViewById(getRID(context, "img_image"));
					imgImage.setImageResource(getDrawableID(context, "tcface_yaw"));
					break;

				case 3:
					txtTitle = (TextView) view.findViewById(getRID(context, "txt_title"));
					txtTitle.setText(context.getString(getRStringID(context, "common_nod")));
					imgImage = (ImageView) view.findViewById(getRID(context, "img_image"));
					imgImage.setImageResource(getDrawableID(context, "tcface_nod"));
					break;

				default:

					break;
			}
		} catch (OutOfMemoryError e) {
			e.printStackTrace();
		}

		((AnimationDrawable) ((ImageView) view.findViewById(getRID(context, "img_image"))).getDrawable()).start();

		// The image's drawable must be an AnimationDrawable for the cast above; the view returned
		// here is the key later given to isViewFromObject and destroyItem.
		container.addView(view);
		return view;
	}

	/**
	 * These four helpers resolve a name of one resource type in the app's package through
	 * getIdentifier, which yields 0 for an unknown name.
	 */
	public int getLayoutID(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}

	public int getRID(Context context, String name) {
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	public int getRStringID(Context context, String name) {
		return context.getResources().getIdentifier(name, "string", context.getPackageName());
	}

	public int getDrawableID(Context context, String name) {
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
