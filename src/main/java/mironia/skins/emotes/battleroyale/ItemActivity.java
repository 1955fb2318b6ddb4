package mironia.skins.emotes.battleroyale;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Spanned;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.text.HtmlCompat;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.stepstone.apprating.AppRatingDialog;
import com.stepstone.apprating.listener.RatingDialogListener;

import mironia.skins.emotes.battleroyale.Interface.RestClient;
import mironia.skins.emotes.battleroyale.Models.Item;
import mironia.skins.emotes.battleroyale.Models.SkinModel3D;
import mironia.skins.emotes.battleroyale.Models.Store;
import mironia.skins.emotes.battleroyale.Utils.Advertising;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ItemActivity extends AppCompatActivity implements RatingDialogListener {
    private SimpleExoPlayer player;
    int ratingStage;
    boolean ratingPending;
    Item item;
    String itemName, videoSrc, videoName;
    Spanned itemDescription;
    int progress = 0;
    WaveProgressView item_wave_skins;
    WaveProgressView item_wave_emotes;
    WaveProgressView item_wave;
    ImageView item_image;
    TextView item_title, item_description, item_cost, item_type, item_stars;
    Button item_button, item_download;
    EditText item_name;
    WebView webView;
    String[] lang;
    PlayerView playerView;
    InterstitialAd adIntersG, adIntersD;
    RatingBar item_rating;
    LinearLayout layout_name, layout_cost, layout_rating;
    Toolbar toolBar;

    private static final int PERMISION_STORAGE_CODE = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_item);
        String lang = Locale.getDefault().getLanguage();
        toolBar = findViewById(R.id.toolbar);

        // Cargar banner
        AdView mAdView = findViewById(R.id.adView);
        mAdView.loadAd(new AdRequest.Builder().build());

        // Cargar anuncio intersticial para entrenar
        adIntersG = new InterstitialAd(this);
        adIntersG.setAdUnitId(getString(R.string.ad_id_ing));
        adIntersG.loadAd(new AdRequest.Builder().build());

        // Preferencias
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        String host = ((AppSingleton)getApplicationContext()).version_sdk(2809291075L);
        host = prefs.getString("host", host);

        // Obtener estado del rating
        ratingStage = prefs.getInt("a", 1);
        ratingPending = true;

        // Obtener contenido
        Bundle extras = getIntent().getExtras();
        item = (Item) extras.getSerializable("item");
        Store store = (Store) extras.getSerializable("store");
        itemName = item.getName();
        videoName = item.getVideo();
        itemDescription = HtmlCompat.fromHtml(item.getDescription(), HtmlCompat.FROM_HTML_MODE_LEGACY);

        // Inicializar contenido del AppBar
        toolBar.setTitle(itemName);
        setSupportActionBar(toolBar);
        ActionBar ab = getSupportActionBar();
        ab.setDisplayHomeAsUpEnabled(true);

        // Definir color del Layout
        ConstraintLayout itemLayout = findViewById(R.id.itemLayout);
        switch (item.getRarity()) {
            case "epic":
                itemLayout.setBackgroundResource(R.drawable.bg_epic);
                break;
            case "rare":
                itemLayout.setBackgroundResource(R.drawable.bg_rare);
                break;
            case "uncommon":
                itemLayout.setBackgroundResource(R.drawable.bg_uncommon);
                break;
            case "legendary":
                itemLayout.setBackgroundResource(R.drawable.bg_legendary);
                break;
            case "common":
                itemLayout.setBackgroundResource(R.drawable.bg_common);
                break;
            default:
                itemLayout.setBackgroundResource(R.drawable.bg);
        }

        // Inicializar los componentes de la vista
        item_title = findViewById(R.id.itemTitle);
        item_description = findViewById(R.id.itemDescription);
        item_name = findViewById(R.id.itemName);
        item_image = findViewById(R.id.itemImage);
        item_wave_skins = findViewById(R.id.itemWaveSkins);
        item_wave_emotes = findViewById(R.id.itemWaveEmotes);
        playerView = findViewById(R.id.playerViewEmote);
        webView = findViewById(R.id.webViewModel3D);
        item_button = findViewById(R.id.itemButton);
        item_download = findViewById(R.id.itemDownload);
        item_cost = findViewById(R.id.itemCost);
        item_type = findViewById(R.id.itemType);
        item_stars = findViewById(R.id.itemStars);
        item_rating = findViewById(R.id.itemRatingBar);
        layout_name = findViewById(R.id.layoutName);
        layout_cost = findViewById(R.id.layoutCost);
        layout_rating = findViewById(R.id.layoutRating);

        // Adjuntar título
        item_title.setText(itemName);

        // Hacer comprobación de descripción
        if (itemDescription.toString().equals("")) {
            item_description.setVisibility(View.GONE);
        } else {
            item_description.setText(itemDescription);
        }

        int cost;

        if (store != null) {
            cost = store.getCost();
        } else {
            cost = item.getPrice();
        }

        // Adjuntar rareza
        String type = item.getType().substring(0, 1).toUpperCase() + item.getType().substring(1);
        String rarity = item.getRarity().substring(0, 1).toUpperCase() + item.getRarity().substring(1);
        type = type+" ("+rarity+")";
        item_type.setText(type);

        // Comprobar el costo del item
        if (cost == 0) {
            item_cost.setText("—");
        } else {
            item_cost.setText(NumberFormat.getNumberInstance(Locale.US).format(cost));
        }

        // Asignar imagen principal
        // VERIFICAR SI EXISTE IMAGEN
        String image = item.getImages().getFull_size();
        if (image.equals("null") || image.equals("")) {
            image = item.getImages().getFeatured();
            if (image.equals("null") || image.equals("")) {
                image = item.getImages().getIcon();
            }
        }

        // Contenido según el tipo de item
        if (item.getType().equals("outfit")) {
            videoSrc = "";
            playerView.setVisibility(View.GONE);
            item_download.setVisibility(View.GONE);

            // Comprobar que item dejar ver
            if (store == null && item.getRarity().equals("legenary")) {
                toolBar.setTitle("");
                layout_cost.setVisibility(View.GONE);
                layout_rating.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                item_image.setVisibility(View.GONE);
                item_wave_skins.setVisibility(View.VISIBLE);
                item_wave_skins.setMaxProgress(100);
                item_wave_skins.setWaveColor("#bd2dca");
                item_description.setText("");
                item_description.setTextColor(Color.parseColor("#047ca7"));

                // Textos según idioma
                if (lang.equals("es")) {
                    this.lang = item.getImages().getIcon().split(";");
                    item_title.setText(itemName.split(";")[1]);
                    item_type.setText(itemDescription.toString().split(";")[1]);

                } else if (lang.equals("fr")) {
                    this.lang = item.getImages().getFeatured().split(";");
                    item_title.setText(itemName.split(";")[2]);
                    item_type.setText(itemDescription.toString().split(";")[2]);

                } else {
                    this.lang = item.getImages().getFull_size().split(";");
                    item_title.setText(itemName.split(";")[0]);
                    item_type.setText(itemDescription.toString().split(";")[0]);
                }

                item_button.setText(this.lang[0]);
                item_name.setHint(this.lang[1]);

            } else {
                item_wave_skins.setVisibility(View.GONE);
                item_wave_emotes.setVisibility(View.GONE);
                layout_name.setVisibility(View.GONE);
                item_image.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                item_button.setVisibility(View.GONE);

                if (!image.isEmpty()) {
                    Picasso.get().load(image).into(item_image, new Callback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onError(Exception e) {
                            item_image.setVisibility(View.GONE);
                        }
                    });
                }

                // Obtener modelo 3D
                if (!item.getModel().equals("")) {
                    loadModel3D(item.getModel());
                }
            }

        } else if (item.getType().equals("emote")) {
            // Comprobar que item dejar ver
            if (store == null && item.getRarity().equals("comon")) {
                toolBar.setTitle("");
                layout_cost.setVisibility(View.GONE);
                layout_rating.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                item_image.setVisibility(View.GONE);
                item_download.setVisibility(View.GONE);
                playerView.setVisibility(View.GONE);
                item_wave_emotes.setVisibility(View.VISIBLE);
                item_wave_emotes.setMaxProgress(100);
                item_wave_emotes.setWaveColor("#bd2dca");
                item_wave_skins.setVisibility(View.INVISIBLE);
                item_description.setText("");
                item_description.setTextColor(Color.parseColor("#047ca7"));

                // Textos según idioma
                if (lang.equals("es")) {
                    this.lang = item.getImages().getIcon().split(";");
                    item_title.setText(itemName.split(";")[1]);
                    item_type.setText(itemDescription.toString().split(";")[1]);

                } else if (lang.equals("fr")) {
                    this.lang = item.getImages().getFeatured().split(";");
                    item_title.setText(itemName.split(";")[2]);
                    item_type.setText(itemDescription.toString().split(";")[2]);

                } else {
                    this.lang = item.getImages().getFull_size().split(";");
                    item_title.setText(itemName.split(";")[0]);
                    item_type.setText(itemDescription.toString().split(";")[0]);
                }

                item_button.setText(this.lang[0]);
                item_name.setHint(this.lang[1]);

                // Mostar contenido
            } else {
                // Adjuntar anuncio intersticial
                adIntersD = new InterstitialAd(this);
                adIntersD.setAdUnitId(getString(R.string.ad_id_ind));
                adIntersD.loadAd(new AdRequest.Builder().build());
                adIntersD.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        downloadEmote();
                        adIntersD.loadAd(new AdRequest.Builder().build());
                    }
                });
                webView.setVisibility(View.GONE);
                item_button.setVisibility(View.GONE);
                item_wave_skins.setVisibility(View.GONE);
                item_wave_emotes.setVisibility(View.GONE);
                layout_name.setVisibility(View.GONE);
                videoSrc = "http://"+host+"/"+videoName+".mp4";

                // Permitir la comprobación del video en el hilo principal
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());

                // Mostrar controladores del video player
                if (exists(videoSrc)) {
                    item_image.setVisibility(View.GONE);
                    playerView.setVisibility(View.VISIBLE);
                    player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
                    playerView.setPlayer(player);
                    // Construir el MediaSource
                    DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MiroNia"));
                    ExtractorMediaSource mediaSource = new ExtractorMediaSource.Factory(
                            dataSourceFactory).createMediaSource(Uri.parse(videoSrc));
                    player.prepare(mediaSource);
                    player.setPlayWhenReady(false);
                    // Mostrar imagen del emote
                } else {
                    item_download.setVisibility(View.GONE);
                    if (!image.isEmpty()) {
                        Picasso.get().load(image).into(item_image, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError(Exception e) {
                                item_image.setVisibility(View.GONE);
                            }
                        });
                    }
                    playerView.setVisibility(View.GONE);
                }
            }

        } else {
            webView.setVisibility(View.VISIBLE);
            item_image.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            item_wave_skins.setVisibility(View.GONE);
            item_wave_emotes.setVisibility(View.GONE);
            layout_name.setVisibility(View.GONE);
            item_button.setVisibility(View.GONE);
            item_download.setVisibility(View.GONE);

            // USAR MEJOR CALIDAD
            image = item.getImages().getFull_size();
            if (image.equals("null") || image.equals("")) {
                image = item.getImages().getFeatured();
                if (image.equals("null") || image.equals("")) {
                    image = item.getImages().getIcon();
                }
            }

            if (!image.isEmpty()) {
                Picasso.get().load(image).into(item_image, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError(Exception e) {
                        item_image.setVisibility(View.GONE);
                    }
                });
            }

            // Obtener modelo 3D
            if (!item.getModel().equals("")) {
                loadModel3D(item.getModel());
            }
        }

        // Función al presionar el botón principal
        item_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cerrar teclado
                View focusView = getCurrentFocus();
                if (focusView != null) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(focusView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }

                // Crear mensaje de alerta
                AlertDialog.Builder alert = new AlertDialog.Builder(view.getContext());

                // Comprobar que no el nombre no esté vacio
                if (item_name.getText().toString().trim().equals("")) {
                    alert.setTitle("Error");
                    alert.setMessage(ItemActivity.this.lang[2]);
                    alert.setIcon(R.mipmap.ic_launcher);
                    alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

                    alert.show();

                } else {
                    alert.setTitle(R.string.app_name);
                    alert.setMessage(ItemActivity.this.lang[3]);
                    alert.setIcon(R.mipmap.ic_launcher);
                    alert.setCancelable(false);

                    // Crear botones no y sip
                    alert.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Renderizar modelo 3D
                            renderModel(item.getType());
                        }
                    });

                    alert.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                        }
                    });

                    alert.show();
                }
            }
        });

        item_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Comprobar permiso de memoria
                    if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) ==
                            PackageManager.PERMISSION_DENIED) {
                        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                        requestPermissions(permissions, PERMISION_STORAGE_CODE);

                    } else {
                        if (adIntersD.isLoaded()) {
                            adIntersD.show();
                        } else {
                            downloadEmote();
                        }
                    }
                } else {
                    if (adIntersD.isLoaded()) {
                        adIntersD.show();
                    } else {
                        downloadEmote();
                    }
                }
            }
        });
    }

    // Funcion CALLBACK para recibir el resultado del permiso
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode){
            case PERMISION_STORAGE_CODE:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED){
                    downloadEmote();

                } else{
                    Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    private void downloadEmote(){
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(videoSrc));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        request.setTitle(getString(R.string.download_emote)+itemName);
        request.setDescription(getString(R.string.download_video));
        request.allowScanningByMediaScanner();
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, itemName);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        manager.enqueue(request);
    }

    private void renderModel(final String model) {
        item_button.setEnabled(false);

        // Hilo secundario 1
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (model.equals("emote")) {
                    item_wave = item_wave_emotes;
                } else {
                    item_wave = item_wave_skins;
                }

                // Renderizar model 3D
                for(progress = 0; progress <= 100; progress++){
                    try {
                        Thread.sleep(item_delay(110, 1100));
                        final int current = progress;

                        // Hilo principal
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                item_wave.setCurrent(current, "");
                                if(current >= 0 && current < 22){
                                    if(current == 0) {
                                        // Bloquear toques mientras dura el progreso
                                        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    }
                                    item_description.setText(lang[4]);
                                } else if(current >= 22 && current < 44) {
                                    item_description.setText(lang[5]);
                                } else if(current >= 44 && current < 66) {
                                    item_description.setText(lang[6]);
                                } else if(current >= 66 && current < 88) {
                                    item_description.setText(lang[7]);
                                } else if(current >= 88 && current <= 99){
                                    item_description.setText(lang[8]+item_name.getText()+"...");
                                } else if(current == 100){
                                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                }
                            }
                        });

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }

                // Hilo principal
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        //Crear mensaje de alerta
                        final AlertDialog.Builder alert = new AlertDialog.Builder(ItemActivity.this);
                        alert.setTitle(lang[9]);
                        alert.setMessage(lang[10]);
                        alert.setCancelable(false);
                        alert.setIcon(R.mipmap.ic_launcher);

                        // Crear botones ok y cancelar
                        alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                if (adIntersG.isLoaded()) {
                                    adIntersG.show();
                                } else {
                                    adIntersG.getAdListener().onAdClosed();
                                }
                            }
                        });

                        alert.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                item_button.setEnabled(true);
                                item_wave.setCurrent(0, "");
                                item_description.setText(lang[12]);
                            }
                        });

                        if (!isFinishing()) {
                            final AlertDialog d = alert.create();
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    d.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(true);
                                }
                            }, 6000);
                            d.show();
                            d.getButton(AlertDialog.BUTTON_NEGATIVE).setEnabled(false);
                        }
                    }
                });
            }
        }).start();

        // Al final del anuncio
        adIntersG.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                item_button.setEnabled(true);
                item_wave.setCurrent(0, "");
                item_description.setText(lang[11]);

                //Crear mensaje de alerta
                AlertDialog.Builder alert = new AlertDialog.Builder(ItemActivity.this);
                alert.setTitle(lang[13]);
                alert.setMessage(lang[14]);
                alert.setIcon(R.mipmap.ic_launcher);
                alert.setCancelable(false);

                // Obtener el número de descargas
                final SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
                int num_p = prefs.getInt("num_p", 0);

                // Actualizar descargas a paquetes
                SharedPreferences.Editor edit_prefs = prefs.edit();
                edit_prefs.putInt("num_p", num_p+1);
                edit_prefs.apply();

                alert.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        boolean alreadyUsed = prefs.getBoolean("o", false);
                        if (ratingStage == 0 && ratingPending && !alreadyUsed) {
                            new AppRatingDialog.Builder()
                                    .setPositiveButtonText(R.string.submit)
                                    .setNegativeButtonText(R.string.cancel)
                                    .setNeutralButtonText(R.string.maybe)
                                    .setNoteDescriptions(Arrays.asList(getString(R.string.bad), getString(R.string.good_not), getString(R.string.quite_ok), getString(R.string.good_very), getString(R.string.excellent)))
                                    .setDefaultRating(5)
                                    .setTitle(R.string.rate_mironia)
                                    .setDescription(R.string.comment_leave)
                                    .setCommentInputEnabled(true)
                                    .setStarColor(R.color.yellow_active)
                                    .setDefaultComment(R.string.comment_default)
                                    .setHint(R.string.comment_hint)
                                    .setCommentTextColor(R.color.colorAccent)
                                    .setCommentBackgroundColor(R.color.blue_grey_bg_light)
                                    .setCancelable(false)
                                    .setCanceledOnTouchOutside(false)
                                    .create(ItemActivity.this)
                                    .show();
                        }
                    }
                });

                alert.show();
                adIntersG.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Volver a crear el reproductor liberado en onStop
        if (player == null && playerView.getVisibility() == View.VISIBLE) {
            player = ExoPlayerFactory.newSimpleInstance(this, new DefaultTrackSelector());
            playerView.setPlayer(player);
            DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(this, Util.getUserAgent(this, "MiroNia"));
            player.prepare(new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(videoSrc)));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (player != null) {
            playerView.setPlayer(null);
            player.release();
            player = null;
        }
    }

    // Cargar objeto 3D
    private void loadModel3D(String modelId) {
        // Crear instancia de la clase Gson
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .create();

        // Build call RestClient
        String host = getSharedPreferences("prefs", MODE_PRIVATE).getString("host", null);
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(host != null ? "http://" + host + "/" : "https://sketchfab.com/")
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        //interfaz RestClient
        RestClient restClient = retrofit.create(RestClient.class);
        retrofit2.Call<SkinModel3D> model3DCall = restClient.getData("oembed?url=https://sketchfab.com/models/" + modelId);


        model3DCall.enqueue(new retrofit2.Callback<SkinModel3D>() {
            @Override
            public void onResponse(retrofit2.Call<SkinModel3D> call, Response<SkinModel3D> response) {
                // Respuesta correcta (devuelve html)
                if (response.code() == 200) {
                    SkinModel3D skinModel3D = response.body();
                    WebSettings webSettings = webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setLoadWithOverviewMode(true);
                    webView.loadDataWithBaseURL(null,
                            "<style>iframe{width: 100%;}</style>"+skinModel3D.getHtml(), "text/html", "UTF-8", null);
                }
            }

            @Override
            public void onFailure(retrofit2.Call<SkinModel3D> call, Throwable t) {
                // Respuesta incorrecta
                Log.e("error", t.toString());
            }
        });
    }

    public static boolean exists(String URLName) {
        try {
            HttpURLConnection con = (HttpURLConnection) new URL(URLName).openConnection();
            con.setInstanceFollowRedirects(false);
            con.setRequestMethod("HEAD");
            boolean found = (con.getResponseCode() == HttpURLConnection.HTTP_OK);
            con.disconnect();
            return found;
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // Función para obtener número aleatorio
    private int item_delay(int from, int to){
        Random random = new Random();
        return random.nextInt((to - from)+1) + from;
    }

    // Función para devolver atrás usando el AppBar
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNegativeButtonClicked() { }

    @Override
    public void onNeutralButtonClicked() { }

    @Override
    public void onPositiveButtonClicked(int rating, String x) {
        // Guardar valor
        SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean("o", true);
        edit.apply();

        // Crear mensaje de alerta
        if (rating != 4 && rating != 5) {
            AlertDialog.Builder alert = new AlertDialog.Builder(ItemActivity.this);
            alert.setTitle(R.string.thanks);
            alert.setMessage(R.string.feedback);
            alert.setPositiveButton(R.string.accept, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {

                }
            });

            alert.show();
        } else {
            String sUrlMarket = "https://play.google.com/store/apps/details?id=" + getPackageName();
            String sUrlMarketApp = "market://details?id=" + getPackageName();
            Advertising.openMarketURL(this, sUrlMarketApp, sUrlMarket);
        }
    }
}
