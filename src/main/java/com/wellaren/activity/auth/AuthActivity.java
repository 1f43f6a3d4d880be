package com.wellaren.activity.auth;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.event.AuthEvent;
import com.wellaren.explore.auth.LoginFragment;
import com.wellaren.explore.auth.LoginFragmentListener;
import com.wellaren.explore.auth.LoginHelpFragment;
import com.wellaren.explore.auth.LoginHelpSuccessListener;
import com.wellaren.explore.auth.SignupFragment;

import de.greenrobot.event.EventBus;

import net.OnHax.AAADev.Live.R;

/**
 * Hosts the login screens. Their options are this activity's manifest meta-data, overridden by
 * its intent extras. Activity results are posted on EventBus as AuthEvent.
 */
public class AuthActivity extends AppCompatActivity implements LoginFragmentListener, LoginHelpSuccessListener, AuthLoginSuccessListener, AuthLoadingListener {
    private Bundle options;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	options = new Bundle();
	try {
	    Bundle metaData = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData;
	    if (metaData != null) {
		options.putAll(metaData);
	    }
	} catch (PackageManager.NameNotFoundException e) {
	    throw new IllegalStateException(e);
	}
	if (getIntent().getExtras() != null) {
	    options.putAll(getIntent().getExtras());
	}
	if (savedInstanceState == null) {
	    getSupportFragmentManager().beginTransaction().add(android.R.id.content, LoginFragment.newInstance(options)).commit();
	}
    }

    private void show(Fragment fragment) {
	getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).addToBackStack(null).commit();
    }

    @Override
    public void onSignUpClicked(String username, String password) {
	show(SignupFragment.newInstance(options, username, password));
    }

    @Override
    public void onLoginHelpClicked() {
	show(LoginHelpFragment.newInstance(options));
    }

    @Override
    public void onLoginHelpSuccess() {
	getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onLoginSuccess() {
	setResult(RESULT_OK);
	finish();
    }

    @Override
    public void onLoadingStart() {
	progressDialog = ProgressDialog.show(this, null, getString(R.string.progress_title), true);
    }

    @Override
    public void onLoadingFinish() {
	if (progressDialog != null) {
	    progressDialog.dismiss();
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	EventBus.getDefault().post(new AuthEvent(requestCode, resultCode));
    }
}
