/*
 * Adds a public Handler field, null until a subclass assigns one.
 */
package com.renviza.base;

import android.os.Handler;

public class MyBaseActivity extends MyBaseFragmentActivity {
	public Handler handler = null;	
}
