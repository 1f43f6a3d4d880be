package com.wellaren.activity;

import android.view.Menu;

import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ui.ForumAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import net.OnHax.AAADev.Live.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startsOnTheSelectedModuleAndSwitchesByMenu() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ExploreFragment);

        Menu menu = shadowOf(activity).getOptionsMenu();
        assertEquals("Forum", menu.getItem(1).getTitle().toString());
        activity.onOptionsItemSelected(menu.getItem(1));
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ForumAccountFragment);

        activity.onOptionsItemSelected(menu.getItem(2));
        assertEquals(AuthActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().destroy();
    }
}
