/*
 * Runs a one-activity quotes app that swaps whole layouts between a menu, a quote list and a
 * loading screen, tracked in screenState as 1, 2 and 3. onCreate only starts the consent check;
 * showMenu is reached from that check, from ReloadTask, or from the interstitial closing. Moving
 * between the menu and the list goes through ReloadTask, which shows the loading screen, closes
 * the database and drops the list in the background, then opens the other screen. On the list,
 * WaitTask debounces requests against lastRequestTime before loadQuotes refills the list that the
 * adapter shares.
 */
package doug.nasc.database;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;

import java.util.ArrayList;

import setget.msgfamosospt.R;

public class MainActivity extends Activity {
    ThoughtDbHelper database;
    ListView listView;
    ArrayList<Quote> quotes;
    QuoteAdapter adapter;
    Spinner spinner;
    Button favoriteButton;

    boolean loading = false;
    long lastRequestTime = 0;
    boolean favoritesMode = false;
    public int screenState = 1; //1:menu, 2:lista, 3:loading
    String selectedAuthor = "Categorias";
    int mode = 0;// 0=Por Autor  1=Aleatórias (for quoteList screen)
    boolean showingFavorites = false;

    ProgressDialog progressDialog;
    /**
     * Each call replaces the stored dialog reference, so hideProgress can dismiss only the most
     * recently shown dialog.
     */
    public void showProgress(String title, String msg) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(title);
        progressDialog.setMessage(msg);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }
    /**
     * The reference is nulled after dismissing, so a second call does nothing.
     */
    public void hideProgress() {
        if(progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    Handler handler = new Handler();

    /**
     * After 50 ms this toggles the favourite in the database and sets the box from the returned
     * flag, where "1" means favourite. It then reloads the favourites so later queries see the
     * change.
     */
    public void syncCheckBox(String id, CheckBox checkBox) {
        handler.postDelayed(new Runnable() {
            public void run() {
                checkBox.setChecked(database.toggleFavorite(id).equals("1"));
                database.loadFavorites();
            }
        }, 50);
    }

    /**
     * Sends the text to any app that accepts plain text, through the system chooser.
     */
    public void shareText(String text) {
        final Intent intent = new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Compartilhar msg");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, text);
        startActivity(Intent.createChooser(intent, "Compartilhar msg"));
    }

    //ADMOB
    AdView adView;
    AdRequest.Builder adRequest;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout is set here. The first screen appears only when checkConsent calls showMenu
        // after its 500 ms delay, or when the user accepts.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        consent = new ConsentManager(this);//CMP Consent
        consent.checkConsent(); //[showMenu()] is called here
    }
    @Override
    protected void onDestroy() {
        // The exit button, the back key on the menu and the consent refusal call this directly,
        // not only the system. The trailing finish is what closes the activity in those direct
        // calls.
        System.gc();
        super.onDestroy();
        super.finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStop() {
        super.onStop();
    }


    //ads
    InterstitialAd interstitialAd = null; //full screen ad
    boolean firstInterstitial = true;


    @Override
    public void onBackPressed() {
        // On the loading screen (state 3) back is ignored, so a running ReloadTask is never joined
        // by a second one.
        if(screenState == 1) {
            onDestroy();
        }else if(screenState == 2) {
            // From the list, back goes through ReloadTask, which returns to the menu, possibly
            // showing the first interstitial on the way.
            new ReloadTask().execute("");
        }
    }



    //CMP Consent
    ConsentManager consent;
    public void showMenu() {
        // The banner and the interstitial are built only on the first call. Later calls, such as
        // the one from onAdClosed, only rebuild the menu layout and its listeners.
        if(adView == null) {
            RequestConfiguration.Builder builder_aux = MobileAds.getRequestConfiguration().toBuilder();
            builder_aux.setMaxAdContentRating("G");
            MobileAds.setRequestConfiguration( builder_aux.build());
            // Init MobileAds SDK
            adView = new AdView(this);
            MobileAds.initialize(this, (InitializationStatus initializationStatus) -> {
                // Size, unit id and load are set inside the initialization callback, so the banner
                // requests an ad only after the SDK reports that it has initialized.
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId("YOUR_BANNER_AD_UNIT_ID");
                adRequest = new AdRequest.Builder();
                adView.loadAd(new AdRequest.Builder().build());
            });
        }

        if(interstitialAd == null) {
            //full screen ad
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            interstitialAd.setAdListener(new AdListener(){
                // Overrides onAdClosed to call showMenu, so returning to the menu after the
                // interstitial depends on this.
                public void onAdClosed(){
                    showMenu();
                }
            });
            AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
            adRequestBuilder.setMaxAdContentRating("G");
            interstitialAd.loadAd(adRequestBuilder.build());
        }

        screenState = 1;
        // setContentView replaces the whole view tree, so every button below has to be found and
        // bound again on each call.
        setContentView(R.layout.menu);

        //CMP Consent
        Button revokeButton = findViewById(R.id.revokeButton);
        revokeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                consent.showConsentDialog("REVOKE", "YES, Continue.", false);
            }
        });
        // The revoke button stays hidden while consent.pending is true.
        if(consent.pending == true) {revokeButton.setVisibility(View.GONE);}

        //Buttons
        Button btStart = findViewById(R.id.btStart);
        btStart.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mode 0 lists quotes by author with the spinner, and mode 1 shows random quotes
                // with a next button. showQuoteList reads the mode once ReloadTask ends.
                mode = 0;
                new ReloadTask().execute("");
            }
        });
        Button btStart2 = findViewById(R.id.btStart2);
        btStart2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mode = 1;
                new ReloadTask().execute("");
            }
        });
        Button btFechar = findViewById(R.id.btFechar);
        btFechar.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onDestroy();
            }
        });
        Button btSobre = findViewById(R.id.btSobre);
        btSobre.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                new AlertDialog.Builder(MainActivity.this).setTitle("Sobre")
                        .setMessage("Mais de 3.000 frases de pensadores famosos.")
                        .setIcon(android.R.drawable.ic_dialog_alert).setNegativeButton("Sair",null).show();
            }
        });
    }
    public void showQuoteList() {
        selectedAuthor = "Categorias";
        favoritesMode = false;
        loading = false;
        screenState = 2;
        // The adapter gets this same list object, so loadQuotes can clear and fill quotes and
        // notify the adapter without replacing it.
        quotes = new ArrayList<Quote>();
        adapter = new QuoteAdapter(this, getApplicationContext(),quotes);
        database = new ThoughtDbHelper(this);
        database.openDatabaseFile();
        database.loadFavorites();

        setContentView(R.layout.activity_main);

        //ads
        LinearLayout layout = findViewById(R.id.adMob);
        // The banner may still sit in the previous list's container, and a view that already has a
        // parent cannot be added to another. So it is detached first and a new ad is requested.
        if (adView.getParent() != null) {
            ((LinearLayout)adView.getParent()).removeView(adView);
            AdRequest.Builder adRequestBuilder1 = new AdRequest.Builder();
            adRequestBuilder1.setMaxAdContentRating("G");
            adView.loadAd(adRequestBuilder1.build());
        }
        layout.addView(adView);

        //binds
        listView = findViewById(R.id.lv);

        spinner = findViewById(R.id.spinner1);

        RelativeLayout hideLayout = findViewById(R.id.hideLayout);

        TextView tv = findViewById(R.id.titulo);
        if(mode == 1) {
            spinner.setVisibility(View.INVISIBLE);
            hideLayout.setVisibility(View.VISIBLE);
            selectedAuthor = "aleatorio";
            tv.setText("ALEATÓRIA");

            // Setting lastRequestTime to now makes the first random load wait for WaitTask's 800
            // ms quiet period.
            lastRequestTime = System.currentTimeMillis();
            if(loading == false) {
                loading = true;
                new WaitTask().execute("");
            }

            //btnProx
            Button btProx = findViewById(R.id.btProx);
            btProx.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The loading flag lets only one WaitTask run at a time, so taps made while
                    // one is pending are dropped.
                    if(loading == false) {
                        loading = true;
                        new WaitTask().execute("");
                    }
                }
            });
        } else {
            tv.setText("POR AUTOR");
            hideLayout.setVisibility(View.GONE);
            spinner.setVisibility(View.VISIBLE);
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    selectedAuthor = String.valueOf(spinner.getItemAtPosition(position));
                    // Each selection pushes lastRequestTime forward, so quick changes lengthen the
                    // running WaitTask's wait, and it then loads whichever author was selected
                    // last.
                    lastRequestTime = System.currentTimeMillis();
                    if(loading == false) {
                        loading = true;
                        new WaitTask().execute("");
                    }
                }
                public void onNothingSelected(AdapterView<?> parent) { }
            });
        }

        favoriteButton = findViewById(R.id.btn);
        favoriteButton.setText("FAVs");
        listView.setAdapter(adapter);

        favoriteButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showProgress("","carregando...");
                // Posting the work 50 ms later lets the progress dialog appear before the list is
                // refilled on the main thread. The flag flips between the favourites and the
                // current author's list.
                handler.postDelayed(new Runnable() {
                    public void run() {
                        if(!favoritesMode) {
                            favoritesMode = true;
                            loadQuotes("",favoritesMode); //para favoritos
                        }
                        else {
                            favoritesMode = false;
                            loadQuotes(selectedAuthor,favoritesMode); //voltar a lista normal
                        }
                        hideProgress();
                    }
                }, 50);
            }
        });
    }
    public void showLoadingScreen() {
        screenState = 3;
        setContentView(R.layout.loading);
    }

    //threads
    class ReloadTask extends AsyncTask<String, Void, String> {
        public int screen = 1; //1 = menu
        public ReloadTask() {
            // The screen is copied in the constructor because onPreExecute then sets screenState
            // to 3. The copy records where the task started: 1 for the menu, anything else for the
            // list.
            screen = screenState;//copy current screen
        }
        @Override
        protected String doInBackground(String... strings) {
            try {
                // The 2 s pause keeps the loading screen up before the screen changes.
                Thread.sleep(2000);
            } catch (InterruptedException e2) {
            }

            // Releasing the database, list and adapter here does not affect the next list screen,
            // because showQuoteList builds fresh ones.
            if(database != null) {
                database.close();
                database = null;
            }
            if(quotes != null) {
                quotes.clear();
                quotes = null;
                adapter = null;
            }
            return null;
        }
        @Override
        protected void onPostExecute(String msg) {
            if(screen == 1) {
                showQuoteList();//Go to the next screen
            } else {
                //UPDATE INTERSTITIAL AD
                if(firstInterstitial && interstitialAd.isLoaded()) {
                    firstInterstitial = false;
                    interstitialAd.show();
                } else {
                    showMenu();
                }
            }
        }
        @Override
        protected void onPreExecute() {
            showLoadingScreen();// desabilite e mostre o loading
        }
    }

    private class WaitTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... strings) {
            loading = true;
            // The task sleeps in 800 ms steps until 800 ms have passed since the last request.
            // Example: a request at t=0 seen at t=100 gives 100 < 800, so it sleeps until t=900,
            // where 900 >= 800 ends the loop.
            while(true) {
                if(System.currentTimeMillis() - lastRequestTime < 800)
                {
                    try { Thread.sleep(800); } catch (InterruptedException e) { }
                } else { break; }
            }
            return null;
        }
        @Override
        protected void onPostExecute(String msg) {
            // This runs on the main thread after the wait, and in random mode the author passed is
            // "aleatorio". Because loading is cleared only after the load, no request can start a
            // second task while it runs.
            loadQuotes(selectedAuthor.trim(),false); //add to the listview from database
            loading = false;
        }
    }
    /**
     * favorites loads the favourites instead of the author. An empty author loads every thought,
     * and a null result leaves the list empty.
     */
    public void loadQuotes(String author,boolean favorites) {
        showingFavorites = favorites;
        favoritesMode = favorites;
        // The list is cleared and the adapter notified before the query, so a null result leaves
        // the view empty instead of showing old quotes.
        quotes.clear();
        adapter.notifyDataSetChanged();
        favoriteButton.setTextColor(Color.BLACK);
        Quote [] ones = null;
        if(favorites) {
            // The button text is red only in favourites mode and black otherwise.
            favoriteButton.setTextColor(Color.RED);
            ones = database.getFavorites();
        }
        else {
            if(author.length() > 0) { ones = database.getThoughtsByAuthor(author); }
            else {ones = database.getThoughts(); }
        }
        //fill listview with quotes
        if(ones != null) {
            for (Quote quote : ones) {
                quotes.add(quote);
                adapter.notifyDataSetChanged();
            }
            // Scrolls back to the first row after filling.
            listView.setSelection(0);
        }
    }


}
