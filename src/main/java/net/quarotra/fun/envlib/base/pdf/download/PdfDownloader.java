/*
 * Downloads a response body to a named file under the app storage's download folder and hands the
 * file to the subclass's onDownloaded. download shows a non-cancelable spinner, passes on a file
 * already on disk at once, or else enqueues the Retrofit call. On success saveResponse streams the
 * body to disk and records it in downloadFile, which onResponse then reads, so saveResponse must
 * run before that field is used. Each success or failure branch dismisses the shared
 * progressDialog if still showing, and errors are reported as toasts.
 */
package net.quarotra.fun.envlib.base.pdf.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.widget.Toast;

import com.neusoft.si.base.core.storage.AppStorage;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import net.quarotra.fun.envlib.R;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class PdfDownloader {

    private Context context;
    private Call<ResponseBody> call;
    private ProgressDialog progressDialog;
    private File downloadFile;
    /**
     * When false, a fresh download is saved but onDownloaded is not called; a file found already
     * on disk is passed on either way.
     */
    private boolean openAfterDownload = false;

    public PdfDownloader( Context context, Call<ResponseBody> call, boolean openAfterDownload ) {
        this.context = context;
        this.openAfterDownload = openAfterDownload;
        this.call = call;
    }

    public void download( final String fileName ) {
        this.progressDialog = createProgressDialog();
        progressDialog.setProgressStyle( ProgressDialog.STYLE_SPINNER );
        progressDialog.setTitle(context.getString( R.string.module_lvrip_msg_txt_absdownload_dialog_title ));
        progressDialog.setMessage(context.getString( R.string.module_lvrip_msg_txt_absdownload_dialog_message ));
        // Back presses cannot close the dialog; only the negative button does, and it only
        // dismisses the dialog, leaving the enqueued call running.
        progressDialog.setCancelable( false );
        progressDialog.setIndeterminate( false );
        progressDialog.setButton( ProgressDialog.BUTTON_NEGATIVE, context.getString(R.string.module_lvrip_msg_txt_absdownload_dialog_negative_txt) ,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick( DialogInterface dialog, int which ) {
                        progressDialog.dismiss();
                    }
                } );
        progressDialog.show();
        File file = new File( getDownloadDir( context ) + File.separator + fileName);
        // Any existing file with this name is treated as complete and passed on without touching
        // the network.
        if ( file.exists()) {
            if ( progressDialog != null && progressDialog.isShowing() )
                progressDialog.dismiss();
            onDownloaded( context, file );
        } else {
            /**
             * Download task
             */
            new AsyncTask<Void, Void, Void>() {
                // Default text shown on failure, replaced by the decoded Error header or by the
                // 858 message.
                String errorMessage = context.getString(R.string.module_lvrip_msg_error_absdownload_dialog_download_failed);

                @Override
                protected Void doInBackground( Void... params ) {
                    // doInBackground only enqueues the call, which itself runs asynchronously, so
                    // the task ends at once and the outcome arrives through this callback.
                    call.enqueue( new Callback<ResponseBody>() {
                        @Override
                        public void onResponse( Call<ResponseBody> call, Response<ResponseBody> response ) {
                            if ( response.isSuccessful() && response.code() != 858 ) {
                                // saveResponse sets downloadFile, so it must run before
                                // downloadFile is read below.
                                if ( saveResponse( response.body(), fileName ) ) {
                                    if ( openAfterDownload ) {
                                        onDownloaded( context, downloadFile );
                                        if ( progressDialog != null && progressDialog.isShowing() )
                                            progressDialog.dismiss();
                                    }
                                } else {
                                    // A failed write leaves a partial file; deleting it keeps the
                                    // next download from taking it for a cached copy.
                                    if ( downloadFile.exists() )
                                        downloadFile.delete();
                                    if ( progressDialog != null && progressDialog.isShowing() )
                                        progressDialog.dismiss();
                                    Toast.makeText( context, errorMessage, Toast.LENGTH_SHORT ).show();
                                }
                            } else {
                                // The Error header is URL-decoded, so "file%20missing" becomes
                                // "file missing"; without the header the default message stays.
                                String error = response.headers().get( "Error" );
                                if ( error != null ) {
                                    try {
                                        errorMessage = URLDecoder.decode( error, "UTF-8" );
                                    } catch ( UnsupportedEncodingException e ) {
                                        e.printStackTrace();
                                    }
                                }
                                // Status 858 takes the refresh-token string resource over any
                                // header message.
                                if(response.code() == 858){
                                    errorMessage = context.getString(R.string.module_base_msg_error_common_refresh_token_failed_tip);
                                }
                                Toast.makeText( context, errorMessage, Toast.LENGTH_SHORT ).show();
                                if ( progressDialog != null && progressDialog.isShowing() )
                                    progressDialog.dismiss();
                            }
                        }

                        @Override
                        public void onFailure( Call<ResponseBody> call, Throwable t ) {
                            // Transport failures show the throwable's own message.
                            Toast.makeText( context, t.getMessage(), Toast.LENGTH_SHORT ).show();
                            if ( progressDialog != null && progressDialog.isShowing() )
                                progressDialog.dismiss();
                        }
                    } );
                    return null;
                }

            }.execute();


        }

    }

    private File getDownloadDir( Context context ) {
        // Created on demand; each call rebuilds the same path, so download and saveResponse agree
        // on where files live.
        File downloadDir = new File( AppStorage.getDirectory( context ), "download" );
        if ( !downloadDir.exists() )
            downloadDir.mkdirs();
        return downloadDir;
    }


    /**
     * inner private method
     */
    private ProgressDialog createProgressDialog() {
        return new ProgressDialog( context );
    }

    /**
     * Returns true if the target file already exists or the whole body was written, false on any
     * IOException; the finally block closes both streams and dismisses the dialog in every case.
     */
    private boolean saveResponse( ResponseBody responseBody, String fileName ) {
        boolean success = false;
        downloadFile = new File( getDownloadDir( context ) + File.separator + fileName );
        if ( downloadFile.exists()) {
            if ( progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }
            return true;
        }

        InputStream in = null;
        FileOutputStream out = null;

        try {

            in = responseBody.byteStream();
            // Copies in chunks of at most 4096 bytes until read returns -1; a 10,000-byte body
            // takes at least three writes, such as 4096, 4096 and 1808.
            byte[] buffer = new byte[ 4096 ];

            out = new FileOutputStream( downloadFile );

            while ( true ) {
                int read = in.read( buffer );
                if ( read == -1 ) {
                    break;
                }
                out.write( buffer, 0, read );
            }

            out.flush();
            success = true;
        } catch ( IOException e ) {

        } finally {
            if ( in != null ) {
                closeQuietly( in );
            }
            if ( out != null ) {
                closeQuietly( out );
            }
            if ( progressDialog != null && progressDialog.isShowing() ) {
                progressDialog.dismiss();
            }
        }

        return success;
    }

    /**
     * Close errors are only printed, so one failing stream does not stop the other from being
     * closed.
     */
    private void closeQuietly( Closeable stream ) {
        try {
            if ( stream != null ) {
                stream.close();
            }
        } catch ( IOException e ) {
            e.printStackTrace();
        }
    }

    /**
     * public abstract
     */
    protected abstract void onDownloaded( Context context, File file );
}
