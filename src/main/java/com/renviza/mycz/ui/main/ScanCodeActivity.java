/*
 * Hosts a barcode scanner screen. It inflates the scanner layout and hands the scanner view to a
 * CaptureManager, which reads its scan options from the launching intent and starts a decode. Each
 * lifecycle, permission and saved-state callback is then forwarded to that manager, and key
 * presses go to the scanner view first.
 */
package com.renviza.mycz.ui.main;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.renviza.base.MyBaseActivity;
import com.renviza.mycz.R;

public class ScanCodeActivity extends MyBaseActivity {
    private CaptureManager captureManager;
    private DecoratedBarcodeView barcodeView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.zxing_capture);
        super.onCreate(savedInstanceState);

        // Must follow setContentView, because the lookup searches the inflated layout.
        barcodeView = initBarcodeView();
        captureManager = new CaptureManager(this, barcodeView);
        captureManager.initializeFromIntent(getIntent(), savedInstanceState);
        captureManager.decode();

    }

    /**
     * This is an overridable hook. The returned view must be non-null, because the manager and
     * onKeyDown use it without checks.
     */
    protected DecoratedBarcodeView initBarcodeView(){

        return findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        captureManager.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        captureManager.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        captureManager.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        captureManager.onSaveInstanceState(outState);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Permission results go only to the manager, not to the base class.
        captureManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Default key handling runs only when the scanner view does not consume the key.
        return barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
