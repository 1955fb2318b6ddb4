package mironia.skins.emotes.battleroyale;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.thegnomom.gsdk.GSDK;
import com.thegnomom.gsdk.IResponseResult;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends AppCompatActivity implements Callback {
    LottieAnimationView lottieAnimationView;
    Button buttonSplash;
    ImageView  logoSplash;
    Animation anim;
    JSONObject jsonConfig;
    String jsonApi;
    private InterstitialAd introAd;
    private boolean intro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        String host = ((AppSingleton)getApplicationContext()).version_sdk(3405803843L);
        host = getSharedPreferences("prefs", MODE_PRIVATE).getString("host", host);

        //AdMob
        MobileAds.initialize(this, getString(R.string.ad_id_app));

        //Json Config
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("http://" + host + "/document.json")
                .get()
                .build();
        client.newCall(request).enqueue(this);

        lottieAnimationView = findViewById(R.id.animation_view);
        buttonSplash = findViewById(R.id.button_splash);
        logoSplash = findViewById(R.id.logo_splash);
        anim = AnimationUtils.loadAnimation(this, R.anim.intro_anim);

        GSDK sdk = ((AppSingleton)this.getApplicationContext()).get_sdk();
        sdk.g(this, new IResponseResult() {
            @Override
            public void onSuccess(boolean _result) {
                SharedPreferences sharedPref = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("a", (_result ? 1 : 0));
                editor.apply();
            }

            @Override
            public void onFailure() {
                SharedPreferences sharedPref = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("a",1);
                editor.apply();
            }
        });

        buttonSplash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (intro) {
                    introAd = new InterstitialAd(SplashActivity.this);
                    introAd.setAdUnitId(getString(R.string.ad_id_ing));
                    introAd.loadAd(new AdRequest.Builder().build());

                    introAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            introAd.show();
                        }

                        @Override
                        public void onAdClosed() {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class)
                                    .putExtra("jsonConfig", jsonConfig.toString());
                            MainActivity.jsonApi = jsonApi;
                            startActivity(intent);
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {
                            Intent intent = new Intent(SplashActivity.this, MainActivity.class)
                                    .putExtra("jsonConfig", jsonConfig.toString());
                            MainActivity.jsonApi = jsonApi;
                            startActivity(intent);
                        }
                    });
                } else {
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class)
                            .putExtra("jsonConfig", jsonConfig.toString());
                    MainActivity.jsonApi = jsonApi;
                    startActivity(intent);
                }

            }
            });

    }

    @Override
    public void onFailure(final Call call, IOException e) {
        // Without the config or the catalogue, ask for them again in a few seconds
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isDestroyed()) {
                    call.clone().enqueue(SplashActivity.this);
                }
            }
        }, 3000);
    }


    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()){
            final String myResponse = response.body().string();

            try {
                jsonConfig = new JSONObject(myResponse);
                intro = jsonConfig.optBoolean("intro",false);

                String urlAPI = jsonConfig.optString("api0");
                SharedPreferences sharedPref = getSharedPreferences("prefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPref.edit();
                editor.putInt("pines",jsonConfig.optInt("pines",1));
                editor.putInt("b",jsonConfig.optInt("b",0));
                editor.putInt("clicks",jsonConfig.optInt("clicks",3));
                editor.putString("url_api1", jsonConfig.optString("api1"));
                editor.putString("url_api2", jsonConfig.optString("api2"));
                editor.apply();

                OkHttpClient client = new OkHttpClient();

                Request request = new Request.Builder()
                        .url(urlAPI)
                        .get()
                        .addHeader("authorization", jsonConfig.optString("auth"))
                        .build();
                try {

                    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                            permitAll().build();
                    StrictMode.setThreadPolicy(policy);

                    Response responseAPI = client.newCall(request).execute();
                    if (responseAPI.isSuccessful()){
                        jsonApi = responseAPI.body().string();
                    }
                    responseAPI.close();

                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (jsonApi == null) {
                    onFailure(call, null);
                    return;
                }

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        lottieAnimationView.setVisibility(View.INVISIBLE);
                        logoSplash.setVisibility(View.VISIBLE);
                        logoSplash.startAnimation(anim);
                        buttonSplash.setVisibility(View.VISIBLE);
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            response.close();
            onFailure(call, null);
        }
    }
}
