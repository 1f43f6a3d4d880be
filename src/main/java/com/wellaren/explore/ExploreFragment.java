/*
 * Runs the explore screen: it finds its views, colours the query box from the app config, and
 * wires the search button and the keyboard action to listener objects that call back into this
 * fragment. onCreate must run before onViewCreated, since it fetches the ApplicationContext that
 * the view setup and the ExploreAdapter read. search hides the soft keyboard and hands the work to
 * a SearchTask built with this fragment. The progress helpers show and dismiss a spinner dialog,
 * reporting any exception instead of throwing it. Several fields are package-private, so the
 * listener and task classes given this fragment can reach them.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.log.ErrorReporter;
import com.wellaren.manager.AppManager;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

import net.OnHax.AAADev.Live.R;

public final class ExploreFragment extends Fragment {
    /**
     * Replaced on each showProgressDialog, so dismissProgressDialog only closes the most recently
     * shown dialog.
     */
    ProgressDialog progressDialog;
    private List<Module> moduleList = null;
    private Module selectedModule = null;
    ApplicationContext applicationContext;
    ListView listView;
    ExploreAdapter adapter;
    private TextView emptyView;
    private ProgressBar progressBar;
    boolean feedLoaded = false;
    ITunesSearchResponse searchResponse;
    private FButton searchButton;
    AutoCompleteTextView queryInput;
    Hashtable<String, Module> moduleMap;

    /**
     * Built when the field is initialised and holds this fragment, so it exists before the list is
     * set up.
     */
    private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
	super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// The cast requires the application object to be an ApplicationContext; any other class throws
	// ClassCastException here.
	applicationContext = (ApplicationContext) getActivity().getApplicationContext();
	AppManager.init(applicationContext);
	selectedModule = applicationContext.moduleManager.getSelectedModule();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
	// Inflated without a parent; the fragment framework attaches the returned view itself.
	return inflater.inflate(R.layout.explore_feed, null);
    }

    @Override
    public void onPause() {
	super.onPause();

    }

    @Override
    public void onResume() {
	super.onResume();

    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
	super.onViewCreated(view, savedInstanceState);

	emptyView = (TextView) view.findViewById(R.id.empty);
	listView = (ListView) view.findViewById(R.id.list);
	progressBar = (ProgressBar) view.findViewById(R.id.progress);
	searchButton = (FButton) view.findViewById(R.id.search);
	queryInput = (AutoCompleteTextView) view.findViewById(R.id.query);

	// Same exact "DARK" test the adapter uses for row titles: text and hint switch between light
	// and dark colours.
	if (applicationContext.configManager.appConfig.PrimaryBgColor.equals("DARK")) {
	    queryInput.setTextColor(getActivity().getResources().getColor(R.color.white));
	    queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.gray));
	} else {
	    queryInput.setTextColor(getActivity().getResources().getColor(R.color.black));
	    queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.dark_gray));
	}

	searchButton.setOnClickListener(new SearchClickListener(this));

	queryInput.setOnEditorActionListener(new QueryEditorActionListener(this));

	// No solid colour is painted behind rows while scrolling.
	listView.setCacheColorHint(Color.TRANSPARENT);
	// The adapter receives the application context, not the activity, as its Context.
	adapter = new ExploreAdapter(this, applicationContext);
	// Zero divider height removes the gaps between rows.
	listView.setDividerHeight(0);
	listView.setOnItemClickListener(itemClickListener);
	applicationContext.tracker.trackScreen("ExploreSource");
    }

    boolean loading = false;

    /**
     * Always returns true.
     */
    boolean markFeedLoaded() {
	feedLoaded = true;
	return true;
    }

    void search() {
	// hide the soft keyboard before the search starts
	((InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
		.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	// The search itself runs in SearchTask, which is handed this fragment.
	new SearchTask(this).executeInParallel();
    }

    void dismissProgressDialog() {
	// Any exception from dismissing is reported and swallowed, so callers never see it.
	try {
	    if (progressDialog != null) {
		progressDialog.dismiss();
	    }
	} catch (Exception e) {
	    ErrorReporter.report(e);
	}
    }

    void showProgressDialog() {
	try {
	    // A new dialog is built on every call; a dialog from an earlier call is not dismissed
	    // here.
	    progressDialog = new ProgressDialog(getActivity());
	    progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	    // Back can cancel the spinner, but a touch outside it cannot.
	    progressDialog.setCancelable(true);
	    progressDialog.setIndeterminate(true);
	    progressDialog.setCanceledOnTouchOutside(false);
	    progressDialog.setMessage(getString(R.string.progress_title));
	    progressDialog.show();
	} catch (Exception e) {
	    ErrorReporter.report(e);
	}
    }
}
