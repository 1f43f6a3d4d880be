package com.wellaren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.wellaren.activity.auth.AuthActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ui.ForumAccountFragment;
import com.wellaren.manager.AppManager;

import java.util.List;

import net.OnHax.AAADev.Live.R;

/**
 * The launcher: shows the selected module's screen in main_content_frame. Its menu lists the
 * modules of the app settings and opens the login screens.
 */
public class MainActivity extends AppCompatActivity {
    private static final int MENU_LOGIN = 1000;
    private ApplicationContext appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_main);
	appContext = (ApplicationContext) getApplicationContext();
	AppManager.init(appContext);
	if (savedInstanceState == null) {
	    showModule(appContext.moduleManager.getSelectedModule());
	}
    }

    @Override
    protected void onResume() {
	super.onResume();
	AppManager.onActivityResume(this);
    }

    private void showModule(Module module) {
	setTitle(module.name);
	Fragment fragment = "forum".equals(module.type) ? ForumAccountFragment.newInstance(module.id) : new ExploreFragment();
	getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
	List<Module> modules = appContext.moduleManager.modules;
	for (int i = 0; i < modules.size(); i++) {
	    menu.add(Menu.NONE, i, i, modules.get(i).name);
	}
	menu.add(Menu.NONE, MENU_LOGIN, modules.size(), R.string.login);
	return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
	List<Module> modules = appContext.moduleManager.modules;
	if (item.getItemId() == MENU_LOGIN) {
	    startActivity(new Intent(this, AuthActivity.class));
	    return true;
	}
	if (item.getItemId() >= 0 && item.getItemId() < modules.size()) {
	    appContext.moduleManager.selectModule(modules.get(item.getItemId()));
	    showModule(modules.get(item.getItemId()));
	    return true;
	}
	return super.onOptionsItemSelected(item);
    }
}
