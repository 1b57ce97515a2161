// Stand-in for the AndroidPdfViewer interface com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener
// (barteksc AndroidPdfViewer, not served): called once the document is loaded.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
