/*
 * Shows the start screen with its language buttons disabled while a background task copies the
 * database, then enables them when the task finishes. Only the Arabic button is visible and wired:
 * it stores the language in a static field and in preferences, switches the app locale, and opens
 * the categories screen. A separate vote link opens a web address through ACTION_VIEW, or shows an
 * error toast when no app can handle it.
 */
package com.solreria.arhab.tareg_al_harbi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.solreria.arhab.tareg_al_harbi.database.DatabaseHelper;
import com.solreria.arhab.tareg_al_harbi.utils.AppPreferences;
import com.solreria.arhab.tareg_al_harbi.utils.Navigator;
import com.solreria.arhab.tareg_al_harbi.utils.StarterApplication;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class SplashActivity  extends AppCompatActivity {
	private FirebaseAnalytics firebaseAnalytics;
	private Bundle bundle;

	private ImageButton helloButton;
	private ImageButton bonjourButton;
	private ImageButton marhabaButton;
  private AppPreferences prefs;

	static {
		AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
	}

/**
 * Sets the JVM default locale and writes it into a resources configuration; API 24 and up use
 * setLocale, while older versions assign the locale field. The configuration is read from this
 * activity's resources but applied to the application context's resources.
 */
public  void setAppLocale(Context context, String language) {
  Locale locale = new Locale(language);
  Locale.setDefault(locale);
  Configuration config = getResources().getConfiguration();
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
config.setLocale(locale);
  } else {
  config.locale = locale;
  }
  context.getApplicationContext().getResources()
  .updateConfiguration(config, null);
  }
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_activity);
    prefs = new AppPreferences(this);
		//start firebase
		firebaseAnalytics = FirebaseAnalytics.getInstance(this);

		bundle = new Bundle();
		firebaseAnalytics.logEvent("splash_activity", bundle);

		helloButton = (ImageButton) findViewById(R.id.ib_hello);
		bonjourButton = (ImageButton) findViewById(R.id.ib_bonjour);
    marhabaButton = (ImageButton) findViewById(R.id.ib_marhaba);

		// Disabled until PrepareDataTask finishes, so no screen can be opened before the database
		// copy completes.
		helloButton.setEnabled(false);
		bonjourButton.setEnabled(false);
    marhabaButton.setEnabled(false);


    marhabaButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The language goes into the static field, saved preferences and the live locale, in that
        // order, before navigation.
        StarterApplication.language = "ar";
        prefs.setLanguage(StarterApplication.language);
        setAppLocale(SplashActivity.this, StarterApplication.language);
        Navigator.openCategories(SplashActivity.this, null);
      }
    });

		// The other two language buttons are hidden, so they stay unreachable even after being
		// enabled.
		bonjourButton.setVisibility(View.GONE);
		helloButton.setVisibility(View.GONE);

		new PrepareDataTask().execute("");
		LinearLayout voteButton = (LinearLayout)findViewById(R.id.vote);
		voteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {


				Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.postsapp"));
				// Verify it resolves
				PackageManager packageManager = getPackageManager();
				// An empty handler list means startActivity would throw ActivityNotFoundException,
				// so the toast is shown instead.
				List<ResolveInfo> activities = packageManager.queryIntentActivities(myIntent, 0);
				boolean isIntentSafe = activities.size() > 0;

				// Start an activity if it's safe
				if (isIntentSafe) {
					startActivity(myIntent);
				} else {
					Toast.makeText(SplashActivity.this, getResources().getString(R.string.error), Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	// Prepares the database in the background, then enables the buttons
	private class PrepareDataTask extends AsyncTask<String, Integer, String> {
		private final DatabaseHelper repository;

		PrepareDataTask() {
			this.repository = new DatabaseHelper(SplashActivity.this);
		}

		@Override
		protected void onPreExecute() {

		}

		// automatically done on worker thread (separate from UI thread)
		protected String doInBackground(final String... args) {
			try {
				// A failed copy is only printed: the task still returns null and the buttons are
				// still enabled in onPostExecute.
				repository.copyDatabase();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onProgressUpdate(final Integer... values) {
			reportProgress(values);
		}

		// -- called as soon as doInBackground method completes
		@Override
		protected void onPostExecute(final String result) {
			// Runs on the UI thread after doInBackground returns, which is why it may touch the
			// buttons.
			enableButtons(result);
		}

		protected void reportProgress(final Integer... args) {
		}

		protected void enableButtons(final String result) {
			helloButton.setEnabled(true);
			bonjourButton.setEnabled(true);
      marhabaButton.setEnabled(true);
		}
	}
}
