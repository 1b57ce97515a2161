// Stand-in for the AndroidPdfViewer interface com.github.barteksc.pdfviewer.listener.OnPageChangeListener
// (barteksc AndroidPdfViewer, not served): called when the shown page changes.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {

    void onPageChanged(int page, int pageCount);
}
