/*
 * Downloads a PDF named by intent extras and shows it in a PDFView. onCreate joins the optional
 * "requestApiUrl" prefix with the required "url" extra, builds a PdfApi for that address's host,
 * and hands the download call to a PdfDownloader, whose onDownloaded callback shows the saved file
 * on the UI thread. The activity itself is registered as the viewer's page, load and draw
 * listener.
 */
package net.quarotra.fun.envlib.base.pdf;

import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnDrawListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.neusoft.si.base.ui.activity.SiActivity;
import com.neusoft.si.j2jlib.actionbar.ActionBarHelper;

import java.io.File;

import net.quarotra.fun.envlib.R;
import net.quarotra.fun.envlib.api.ApiClientBuilder;
import net.quarotra.fun.envlib.base.common.UrlNameUtils;
import net.quarotra.fun.envlib.base.pdf.download.PdfDownloader;
import net.quarotra.fun.envlib.base.pdf.api.PdfApi;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PdfActivity extends SiActivity implements OnDrawListener, OnLoadCompleteListener, OnPageChangeListener {

    private String title = "pdf预览";

    private PDFView pdfView;


    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_pdf );

        ActionBarHelper.initTitleBar( getActionBar(), new View.OnClickListener() {

            @Override

            public void onClick( View view ) {

                finish();

            }

        }, title );



        pdfView = (PDFView) findViewById( R.id.pdfView );

        String apiurl = "";
        String url = "";
        // requestApiUrl is optional; when absent or empty apiurl stays empty and url must then be
        // a complete address.
        if (getIntent().getStringExtra("requestApiUrl")!=null&&!getIntent().getStringExtra("requestApiUrl").equals(""))
        {
            apiurl=getIntent().getStringExtra("requestApiUrl");
            System.out.println("apiurl-------------"+apiurl);
        }

        if (getIntent().getStringExtra("url")!=null&&!getIntent().getStringExtra("url").equals("")) {
            url=getIntent().getStringExtra("url");
            url=apiurl+url;
            System.out.println("完整pdf地址url-------------"+url);

            System.out.println("requestApiUrl-------------"+apiurl);

            // The API host (and port) comes from the full address, so a url that carries its own
            // address needs no requestApiUrl.
            String authority = Uri.parse( url ).getEncodedAuthority();

            PdfApi pdfApi = getPdfApi( this,authority );
            // If getToken throws, the token stays null and the request is still sent.
            String token = null;
            try {
                token=getToken(  );
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The name doubles as a cache key: PdfDownloader reuses any file with this name
            // already in its download folder instead of downloading again.
            final String fileName = UrlNameUtils.getFileName( url ) + ".pdf";

            Call<ResponseBody> call = pdfApi.downloadPdf( url,token);


            // openAfterDownload is true so that onDownloaded also fires after a fresh download,
            // not only for a cached file; runOnUiThread keeps showPdf on the main thread whichever
            // path calls it.
            PdfDownloader downloader = new PdfDownloader( this, call, true ) {
                @Override
                protected void onDownloaded( Context context, final File file ) {
                    runOnUiThread( new Runnable() {
                        @Override
                        public void run() {
                            showPdf( file );
                        }
                    } );
                }
            };
            downloader.download( fileName );

        } else {
            Toast.makeText( this, "url is null", Toast.LENGTH_SHORT ).show();
        }

    }



    // 暂返回空token
    public String getToken(){

        return "";
    }

    private PdfApi getPdfApi( Context context,String requestApiUrl) {

            // Receives the authority of the full address, not the requestApiUrl extra.
            return new ApiClientBuilder<>( this, requestApiUrl, PdfApi.class ).createService();

    }


    private void showPdf( File file ) {
        // Each call reloads the view from the file; this activity receives the page-change,
        // load-complete and draw callbacks.
        pdfView.fromFile( file ).defaultPage( 1 ).onPageChange( this ).onLoad( this ).onDraw( this ).enableSwipe( true ).enableDoubletap( true ).load();

    }

    //页面切换回调
    @Override

    public void onPageChanged( int page, int pageCount ) {

    }

    //pdf加载完成回调

    @Override

    public void loadComplete( int nbPages ) {
        Toast.makeText( this, "加载完成", Toast.LENGTH_SHORT ).show();

    }

    //绘制回调

    @Override

    public void onLayerDrawn( Canvas canvas, float pageWidth, float pageHeight, int displayedPage ) {

    }
}
