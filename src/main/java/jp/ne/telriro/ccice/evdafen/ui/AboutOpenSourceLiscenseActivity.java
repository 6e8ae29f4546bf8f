/*
 * Shows the bundled open-source license text. The view first shows a placeholder, then a
 * background thread reads the raw resource line by line into a builder and posts the result back
 * to the UI thread for the same text view. When the reader throws an IOException, whether while
 * reading or closing, the error goes to showReadError, which toasts on the UI thread. The text
 * read so far is still posted after such an error.
 */
package jp.ne.telriro.ccice.evdafen.ui;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.widgets.BaseActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import jp.ne.telriro.ccice.evdafen.R;

public class AboutOpenSourceLiscenseActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_opensourcelicense);
        final TextView textView = (TextView)findViewById(R.id.textview);
        textView.setText("Loading...");

        // Captured so the anonymous Runnables can reach the activity, since inside them `this` is
        // the Runnable.
        final Activity activity = this;
        new Thread(
                new Runnable(){
                    @Override
                    public void run() {
                        Resources res = activity.getResources();

                        final StringBuilder builder = new StringBuilder();
                        InputStream inputStream;
                        BufferedReader bufferReader = null;
                        try {
                            inputStream = res.openRawResource(R.raw.sf_opensourcelicenses);
                            bufferReader = new BufferedReader(new InputStreamReader(inputStream));

                            String line;
                            while ((line = bufferReader.readLine()) != null) {
                                // readLine strips line terminators, so each line gets a newline
                                // appended, including a last line that had none.
                                builder.append(line + "\n");
                            }
                        }catch(Throwable e){
                            // Rethrowing after closing lets an IOException reach the inner catch
                            // and show the toast. Unchecked throwables pass through and end the
                            // thread.
                            try {
                                if (bufferReader != null)
                                    bufferReader.close();

                                throw e;
                            }catch(IOException e2){
                                showReadError(activity);
                            }
                        }
                        // Also runs after the failure path; closing a BufferedReader that is
                        // already closed has no effect.
                        try {
                            if (bufferReader != null)
                                bufferReader.close();
                        }catch(IOException e){
                            showReadError(activity);
                        }

                        // The builder is complete at this point, and the TextView may only be
                        // changed on the UI thread.
                        runOnUiThread(new Runnable(){
                            @Override
                            public void run(){
                                textView.setText(builder.toString());
                            }
                        });
                    }
                }).start();
    }

    /** Toasts the read failure; the reader thread calls this, so the toast is posted to the UI thread. */
    private static void showReadError(final Activity activity) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, "読み込み失敗", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
