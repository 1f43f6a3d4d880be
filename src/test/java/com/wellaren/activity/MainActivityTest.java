/*
 * Checks that the main activity starts with the explore screen in its content frame, and that the
 * third options menu entry opens AuthActivity.
 */
package com.wellaren.activity;

import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.explore.ExploreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import net.OnHax.AAADev.Live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheSelectedModuleAndOpensLoginFromTheMenu() {
	MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
	assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ExploreFragment);
	// getItem(2) depends on the menu's order. The shadow records the started intent instead of
	// launching it, and getNextStartedActivity reads it back.
	activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(2));
	assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
