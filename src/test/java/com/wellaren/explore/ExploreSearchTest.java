/*
 * Runs the explore screen's podcast search against a local iTunes server started once for the
 * class. Each test builds a fresh MainActivity, types a query into the fragment's input, starts a
 * search by button, keyboard or direct call, and waits on the fragment's flags until the search is
 * done.
 */
package com.wellaren.explore;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.wellaren.TestSupport;
import com.wellaren.activity.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import net.OnHax.AAADev.Live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExploreSearchTest {
    /**
     * Shared by all tests: started before the first and stopped after the last.
     */
    private static HttpServer server;

    @BeforeClass
    public static void startServer() throws Exception {
	server = TestSupport.startITunes();
    }

    @AfterClass
    public static void stopServer() {
	server.stop(0);
    }

    /**
     * A non-null searchUrl replaces the configured search address, letting a test point the search
     * elsewhere.
     */
    private static ExploreFragment explore(String query, String searchUrl) {
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	ExploreFragment fragment = (ExploreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
	if (searchUrl != null) {
	    fragment.applicationContext.configManager.appConfig.ITunesSearchUrl = searchUrl;
	}
	fragment.queryInput.setText(query);
	// The host gives focus to the view being typed in; Robolectric needs it said.
	shadowOf(activity).setCurrentFocus(fragment.queryInput);
	return fragment;
    }

    private static View row(ExploreFragment fragment, int position) {
	// Builds a fresh row on each call, so it shows the adapter's current state, such as the
	// checked box after a tap.
	return fragment.listView.getAdapter().getView(position, null, fragment.listView);
    }

    private static int resourceOf(View view, int id) {
	// Reads back the resource id that the image view's drawable was created from.
	return shadowOf(((ImageView) view.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void searchListsMatchingPodcastsAndATapChecksOne() throws Exception {
	// The upper-case query still finds "The Daily Science", so the search is expected to ignore
	// case; two rows must come back.
	final ExploreFragment fragment = explore("SCIENCE", null);
	fragment.getView().findViewById(R.id.search).performClick();
	TestSupport.waitFor(() -> fragment.feedLoaded);
	assertFalse(fragment.progressDialog.isShowing());
	assertEquals(2, fragment.listView.getAdapter().getCount());
	assertEquals("The Daily Science", ((TextView) row(fragment, 0).findViewById(R.id.title)).getText().toString());
	assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, resourceOf(row(fragment, 0), R.id.checkbox));
	// A tap toggles the row's checkbox from the blank outline to the checked drawable.
	shadowOf(fragment.listView).performItemClick(0);
	assertEquals(R.drawable.ic_check_box_grey600_24dp, resourceOf(row(fragment, 0), R.id.checkbox));
	// The first has artwork, which the stand-in view does not fetch; the second has none.
	assertNull(((ImageView) row(fragment, 0).findViewById(R.id.icon)).getDrawable());
	assertEquals(R.drawable.ic_app_menu_feed, resourceOf(row(fragment, 1), R.id.icon));
    }

    @Test
    public void keyboardSearchWithNoMatchGivesAnEmptyList() throws Exception {
	final ExploreFragment fragment = explore("no such podcast", null);
	fragment.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
	TestSupport.waitFor(() -> fragment.feedLoaded);
	assertEquals(0, fragment.listView.getAdapter().getCount());
    }

    @Test
    public void failedSearchShowsTheStandardError() throws Exception {
	// Nothing is expected to listen on port 1, so the request fails; loading must drop to false
	// and the standard error must appear as a toast.
	final ExploreFragment fragment = explore("science", "http://127.0.0.1:1/search");
	fragment.search();
	TestSupport.waitFor(() -> !fragment.loading);
	assertFalse(fragment.progressDialog.isShowing());
	assertEquals(fragment.getString(R.string.standard_error_message), ShadowToast.getTextOfLatestToast());
    }
}
