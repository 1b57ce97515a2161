/*
 * Shows a centered dialog while a background task packs the last liveness images and submits them
 * for verification, then reports the outcome and closes itself. onCreate sets up the window,
 * stores the context and starts DecodeImgTask. The task reads the asset text through
 * loadAssetFile, sets up RSA with the terminal and token numbers, packs the images with
 * JiangNanFomat, Base64-encodes them, optionally encrypts and re-encodes, and calls verifyFace,
 * then syncResult on success. onPostExecute passes the result to the listener or shows a toast,
 * and always dismisses the dialog.
 */
package com.ralvovan.liveness;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Toast;

import com.renviza.kdmsp.tool.ToastUtil;
import com.renviza.mycz.R;
import com.renviza.mycz.api.LivenessApi;
import com.renviza.mycz.api.MemberService;
import com.renviza.mycz.callback.DataCallback;
import com.sensetime.library.finance.liveness.MotionLivenessApi;
import com.ralvovan.rsa.RSA;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class LivenessResultDialog extends Dialog {

	/**
	 * Assigned in onCreate before the task starts, since loadAssetFile and the success toast both
	 * need it.
	 */
	private Context mContext;
	private DecodeImgTask mDecodeImgTask;
	private DataCallback mIGotDataListener;
	private LivenessApi mAuthRealNameService;
	private MemberService mUserInfoService;
	private String mName;
	private String mIdCard;
	private LivenessParam mLivenessParam;
	/**
	 * Motion codes in the order performed; they set each image's type nibble in JiangNanFomat, and
	 * a null array makes the task return null.
	 */
	private int[] actions;

	public LivenessResultDialog(Context context, LivenessApi authRealNameService, MemberService userInfoService, String name, String idcard, int[] action,
			LivenessParam param) {
		super(context, R.style.Theme_No_Title_Dialog);
		this.actions = action;
		this.mAuthRealNameService = authRealNameService;
		this.mUserInfoService = userInfoService;
		this.mName = name;
		this.mIdCard = idcard;
		this.mLivenessParam = param;
	}

	public void setIGotDataListener(DataCallback iGotDataListener) {
		this.mIGotDataListener = iGotDataListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_liveness_result);
		mContext = getContext();
		Window window = getWindow();
		window.setWindowAnimations(R.style.bottom_menu_anim);
		window.setGravity(Gravity.CENTER);
		window.setLayout(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		
		setCanceledOnTouchOutside(false);
		// Back can still cancel the dialog, but touches outside it cannot.
		setCancelable(true);
		init();
	}

	private void init() {
		// The task is created once per dialog, and an AsyncTask instance can be executed only
		// once, so init depends on onCreate running once.
		if (mDecodeImgTask == null) {
			mDecodeImgTask = new DecodeImgTask();
		}
		mDecodeImgTask.execute();
	}

	/**
	 * Returns the asset text decoded as UTF-8 from a single read of at most 1024 bytes, or null
	 * when opening or reading throws IOException.
	 */
	public String loadAssetFile() 
	{
		String seed = null;
		try{
		InputStream is = mContext.getResources().getAssets().open("public_demo_key.pem");
		 byte[] buffer = new byte[1024];
		 int lenght = is.read(buffer, 0, 1024);
         is.close();
         
         Log.e("ralvovan","加载种子文件");
          seed = new String(buffer, 0, lenght, "UTF-8");
         
    	     
		} catch (IOException e) {
			Log.e("ralvovan","加载种子文件失败");
			e.printStackTrace();
			
		}
		return seed;
		
	}
	/**
	 * @param ls
	 *            动作图片
	 * @param actions
	 *            动作序列
	 * */
	private byte[] JiangNanFomat(List<byte[]> ls, int[] actions) {
		// Layout is 8 header bytes with the image count in byte 7, then per image a prefix byte
		// (1-based index in the high nibble, action type in the low nibble), a 4-byte big-endian
		// length and the image bytes. For images of 100 and 50 bytes the array is 150 + 8 + 10 =
		// 168 long: image one's prefix is at 8 with data at 13 to 112, and image two's prefix is
		// at 113 with data at 118 to 167.
		int len = 0;
		int l;
		for (int i = 0; i < ls.size(); i++) {
			len += ls.get(i).length;
		}
		byte[] data = new byte[len + 8 + 5 * ls.size()];
		// 协议头
		data[0] = (byte) 0x9f;
		data[1] = (byte) 0xb8;
		data[2] = (byte) 0x32;
		data[3] = (byte) 0xdf;
		data[4] = 0;
		data[5] = 0;
		data[6] = 0;
		data[7] = (byte) ls.size();

		// j counts image bytes already written, so each block starts at 8 plus j plus 5 for every
		// earlier prefix.
		for (int i = 0, j = 0; i < ls.size(); i++) {
			byte acttype = 0x1;
			
			// Actions are mapped only when there is at least one per image, with codes 0, 1, 2 and
			// 3 becoming 1, 3, 4 and 2; in every other case an image keeps type 1.
			if (actions.length >= ls.size()) {
		     switch (actions[i]) {
		        case 0 :
                acttype = 1;
    			break;
		        case 1 :
                acttype = 3;
               break;
		       case 2 :
             acttype = 4;
            break;
		       case 3:
            acttype = 2;
            break;
		
		    } 
			}
			data[8 + j + i * 5] = (byte) (((i + 1) << 4) | (acttype & 0xf));
			l = ls.get(i).length;
			data[j + i * 5 + 9] = (byte) ((l >> 24) & 0xff);
			data[j + i * 5 + 10] = (byte) ((l >> 16) & 0xff);
			data[j + i * 5 + 11] = (byte) ((l >> 8) & 0xff);
			data[j + i * 5 + 12] = (byte) (l & 0xff);
			System.arraycopy(ls.get(i), 0, data, 13 + j + i * 5, ls.get(i).length);
			j += ls.get(i).length;
		}
		return data;
	}



	public class DecodeImgTask extends AsyncTask<Void, Void, Boolean> {
		@Override
		protected Boolean doInBackground(Void... params) {
			boolean result = false;
			// 取最后的检测图片
			List<byte[]> images = MotionLivenessApi.getInstance().getLastDetectImages();

			// With no images no request is sent and the dialog reports failure.
			if (images == null || images.size() < 1)
				return result;
			// 将图片进行格式转换
			if (images != null) {
				String seed = null;
                
				RSA rsa = new RSA();
				 seed = loadAssetFile();
				
				try {
					// A null asset text skips RSA setup, and a nonzero setup code is only logged;
					// the flow continues either way.
					if(seed!=null){
						Log.e("ralvovan","RSASetup start");
						int returncode = rsa.RSASetup(mLivenessParam.getTermialNum().getBytes("UTF-8"), mLivenessParam.getTokenNum().getBytes("UTF-8"),
								seed);
						if (0 != returncode) {
							Log.e("ralvovan","RSASetup fail");
						} 
					}
                      
				
					Log.e("ralvovan","RSASetup end");

					// Null rather than false is returned here; onPostExecute treats null as
					// failure.
					if(actions==null){
						return null;
					}
					byte[] img_buf = JiangNanFomat(images, actions);
				    Log.e("ralvovan","JiangNanFomat end");
					byte[] img_buf_base64 = Base64.encode(img_buf, Base64.NO_WRAP);
					
					Log.e("ralvovan","Base64 encode end");
			         Log.i("ralvovan","head "
							+Integer.toHexString((int)img_buf[0]&0xff)+" "
							+Integer.toHexString((int)img_buf[1]&0xff)+" "
							+Integer.toHexString((int)img_buf[2]&0xff)+" "
							+Integer.toHexString((int)img_buf[3]&0xff));
					
					// In encrypted mode the plaintext is termialNum, then tokenNum, then the
					// Base64 images. The output buffer is the plaintext length rounded down to a
					// multiple of 16 plus 64, so 1000 characters give 992 + 64 = 1056 bytes.
					// RSAEncrypt's return value is taken as the count of bytes written.
					if (mLivenessParam.getCryptType() == 1) {

						String senddata = mLivenessParam.getTermialNum() + mLivenessParam.getTokenNum() + new String(img_buf_base64);

						byte[] encrydata = new byte[senddata.length() / 16 * 16 + 64];
						Log.e("ralvovan"," RSAEncrypt start");
						int ret = rsa.RSAEncrypt(senddata.getBytes("UTF-8"), encrydata);
						Log.e("ralvovan","RSAEncrypt end");

						// Four 0x01 bytes are placed before the ciphertext, and the whole is
						// Base64-encoded again, replacing the plain payload.
						byte[] extra_data = new byte[ret + 4];

						extra_data[0] = 0x01;
						extra_data[1] = 0x01;
						extra_data[2] = 0x01;
						extra_data[3] = 0x01;

						System.arraycopy(encrydata, 0, extra_data, 4, ret);
						img_buf_base64 = Base64.encode(extra_data, Base64.NO_WRAP);
						Log.e("ralvovan","拼接头 end");

					}

					
				
					String signtext = new String(img_buf_base64);

					 // verifyFace runs on the background thread, and syncResult is called only
					 // after a successful check; an exception thrown before verifyFace returns is
					 // printed and leaves the result false.
					 result = mAuthRealNameService.verifyFace(mName, mIdCard, signtext);
					// 验证成功
					if (result) {
						mUserInfoService.syncResult();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A listener, when set, receives the outcome instead of the success toast, and
			// failures show no toast; the dialog is dismissed in every case.
			if (mIGotDataListener != null) {
				mIGotDataListener.onGotData(result != null && result);
			} else {
				if (result != null && result) {
					ToastUtil.show(mContext, "检查通过", Toast.LENGTH_SHORT);
				}
			}
			dismiss();
		}
	}
}
