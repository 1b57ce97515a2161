// Stand-in for the AndroidPdfViewer interface com.github.barteksc.pdfviewer.listener.OnDrawListener
// (barteksc AndroidPdfViewer, not served): called when the view draws the current page.
package com.github.barteksc.pdfviewer.listener;

import android.graphics.Canvas;

public interface OnDrawListener {

    void onLayerDrawn(Canvas canvas, float pageWidth, float pageHeight, int displayedPage);
}
