/*
 * On first run, while the "firstRun" preference is unset or true, a background thread sends a GET
 * request to the privacy URL. If the server answers 200, the main thread shows the privacy layout,
 * with the page in a WebView, a consent checkbox and agree and disagree buttons. If there is no
 * 200 answer, or once the user agrees, the preference is set to false and MainActivity starts in
 * place of this screen. On later runs it goes straight to MainActivity, so hasPrivacyPage, written
 * by the probe and read by the UI callback, only matters on first run.
 */
package com.fenberex.sijiaoime;

import adrt.ADRTLogCatReader;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import java.net.HttpURLConnection;
import java.net.URL;

public class ActivityPrivacy extends Activity {

    private String privacyHref = "http://privacy.example:81/privacy/sjhmsrf";
    /**
     * Written only by probePrivacyPage on the probe thread and read afterwards by ProbeAnswer on
     * the main thread.
     */
    private boolean hasPrivacyPage;
    private SharedPreferences sharedPreferences;

    private WebView webView;
    private CheckBox checkBox;
    private Button btnOK, btnCancel;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
        ADRTLogCatReader.onContext(this,"com.aide.ui");
        super.onCreate(savedInstanceState);

        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // A missing key reads as true, so a fresh install takes the probe path.
        boolean firstRun = sharedPreferences.getBoolean("firstRun",true);
        if(firstRun){
			// Cleared before the probe so that only a 200 answer can turn it on.
			hasPrivacyPage = false;
            // The probe runs on its own thread, bounded by its 3000 ms connect and read timeouts,
            // and hands its answer to the main thread, so onCreate does not wait for the network.
            Thread thread = new Thread(new PrivacyPageProbe());
            thread.start();
        }else{
            toMainActivity();
        }
    }

    class PrivacyPageProbe implements Runnable{
        public void run(){
            probePrivacyPage(privacyHref);
            // Reached whether the probe succeeded or failed, because probePrivacyPage swallows
            // every exception.
            runOnUiThread(new ProbeAnswer());
        }
    }

    class ProbeAnswer implements Runnable{
        public void run(){
            // A screen left during the probe opens nothing.
            if(isFinishing()) return;
            if(hasPrivacyPage){
                showPrivacyInterface();
            }else{
                toMainActivity();
            }
        }
    }

    /**
     * A malformed URL, a timeout, a thrown status read or any non-200 code all leave
     * hasPrivacyPage false, which sends the user on without the privacy screen.
     */
    private void probePrivacyPage(String urlPath){
        try{
            URL url = new URL(urlPath);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(3000);
            connection.setReadTimeout(3000);
            connection.setRequestMethod("GET");
            connection.connect();
            try{
                if(connection.getResponseCode()==HttpURLConnection.HTTP_OK){
                    hasPrivacyPage = true;
                }
            }catch(Exception e){

            }finally{
                // The finally block releases the connection whether or not reading the status code
                // threw.
                connection.disconnect();
            }
        }catch(Exception ignored){

        }
    }

    private void showPrivacyInterface(){
        setContentView(R.layout.privacy);

        this.webView = (WebView)findViewById(R.id.privacyWebView);
        this.checkBox = (CheckBox)findViewById(R.id.privacyCheckBox);
        this.btnOK = (Button)findViewById(R.id.privacyButton);
        this.btnCancel = (Button)findViewById(R.id.privacyButton2);

        // Any WebViewClient subclass that keeps the default URL handling loads clicked links
        // inside this WebView rather than handing them to another app.
        webView.setWebViewClient(new PrivacyWebViewClient());
        webView.loadUrl(privacyHref);
        checkBox.setText("我同意以上条款");
        btnOK.setText("同 意");
        btnCancel.setText("不同意");
        btnOK.setOnClickListener(new AgreeClickListener());
        btnCancel.setOnClickListener(new DisagreeClickListener());
    }

    class PrivacyWebViewClient extends WebViewClient{

    }

    class DisagreeClickListener implements View.OnClickListener{
        public void onClick(View v){
            // Leaves without writing firstRun, so the next launch probes and asks again.
            finish();
        }
    }

    class AgreeClickListener implements View.OnClickListener{
        public void onClick(View v){
            // Agreement counts only with the box ticked; otherwise a toast asks for it and the
            // screen stays open.
            if(checkBox.isChecked()){
                toMainActivity();
            }else{
                Toast.makeText(ActivityPrivacy.this,"请先勾选同意以上条款",Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void toMainActivity(){
        // commit writes synchronously before the switch, so MainActivity's firstRun checks already
        // read false.
        sharedPreferences.edit().putBoolean("firstRun",false).commit();

        Intent intent = new Intent(this ,MainActivity.class);
        startActivity(intent);
        finish();
    }
}
