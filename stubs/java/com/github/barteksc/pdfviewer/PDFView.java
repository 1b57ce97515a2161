// Stand-in for the AndroidPdfViewer view com.github.barteksc.pdfviewer.PDFView (barteksc AndroidPdfViewer,
// a renderer; the barteksc artifact is not served). A plain view that lets PdfActivity run: load() reads
// the file, counts its pages (the "/Type /Page" objects of the PDF), reports the load and the shown page
// to the listeners and redraws; drawing renders no page content, it only calls the draw listener.
// swipe and double tap are accepted and have no effect.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends RelativeLayout {

    private static final Pattern PAGE_OBJECT = Pattern.compile("/Type\\s*/Page(?![A-Za-z])");

    private int pageCount;
    private int currentPage;
    private OnDrawListener onDrawListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setWillNotDraw(false);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (onDrawListener != null && pageCount > 0) {
            // In this stub the listener gets the whole view's width and height, while the library
            // passes the drawn page's size at the current zoom.
            onDrawListener.onLayerDrawn(canvas, getWidth(), getHeight(), currentPage);
        }
    }

    private static int countPages(File file) {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } catch (IOException e) {
            Log.e("PDFView", "cannot read " + file, e);
            return 0;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException ignored) {
            }
        }
        Matcher matcher = PAGE_OBJECT.matcher(new String(bytes, java.nio.charset.Charset.forName("ISO-8859-1")));
        int count = 0;
        while (matcher.find()) {
            count++;
        }
        return count;
    }

    public class Configurator {

        private final File file;
        private int defaultPage = 0;
        private OnPageChangeListener onPageChangeListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnDrawListener onDrawListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChangeListener) {
            this.onPageChangeListener = onPageChangeListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onDraw(OnDrawListener onDrawListener) {
            this.onDrawListener = onDrawListener;
            return this;
        }

        /**
         * Swipe and double-tap flags are ignored in this stub, while in the library they turn
         * those gestures on or off.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public void load() {
            // This stub counts pages synchronously and calls both listeners before load() returns,
            // while the library decodes the document in the background and reports later.
            pageCount = countPages(file);
            currentPage = Math.max(0, Math.min(defaultPage, pageCount - 1));
            PDFView.this.onDrawListener = onDrawListener;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pageCount);
            }
            if (onPageChangeListener != null) {
                onPageChangeListener.onPageChanged(currentPage, pageCount);
            }
            invalidate();
        }
    }
}
