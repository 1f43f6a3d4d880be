package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumSession;
import com.wellaren.manager.AppManager;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BaseAsyncTask;

import net.OnHax.AAADev.Live.R;

/**
 * Signs the session of module ARG_MODULE_ID in with a name and password, and closes on success.
 */
public final class ForumSignInActivity extends AppCompatActivity implements View.OnClickListener {
    private ApplicationContext appContext;
    private ForumSession session;
    private EditText nameInput;
    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	appContext = (ApplicationContext) getApplicationContext();
	AppManager.init(appContext);
	session = appContext.forumManager.getSession(getIntent().getLongExtra("ARG_MODULE_ID", 0));
	setContentView(R.layout.forum_sign_in);
	nameInput = (EditText) findViewById(R.id.login_username_input);
	passwordInput = (EditText) findViewById(R.id.login_password_input);
	findViewById(R.id.auth_login_button).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
	final String name = nameInput.getText().toString();
	final String password = passwordInput.getText().toString();
	if (name.length() == 0) {
	    Toast.makeText(this, R.string.auth_no_username_toast, Toast.LENGTH_LONG).show();
	} else if (password.length() == 0) {
	    Toast.makeText(this, R.string.auth_no_password_toast, Toast.LENGTH_LONG).show();
	} else {
	    new BaseAsyncTask() {
		@Override
		protected Object doInBackground() {
		    return appContext.forumManager.signIn(session, name, password);
		}

		@Override
		protected void onPostExecute(Object result) {
		    ServiceResult<?> signedIn = (ServiceResult<?>) result;
		    if (signedIn.success) {
			setResult(RESULT_OK);
			finish();
		    } else {
			Toast.makeText(ForumSignInActivity.this, signedIn.message != null ? signedIn.message : getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
		    }
		}
	    }.executeInParallel();
	}
    }
}
