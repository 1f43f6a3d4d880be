package com.wellaren.activity.forum;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.AppManager;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BaseAsyncTask;

import net.OnHax.AAADev.Live.R;

/**
 * Composes a private message on the forum of ARG_MODULE_ID, to ARG_USER_NAME with subject
 * ARG_SUBJECT; closes once it is sent.
 */
public final class ForumNewMessageActivity extends AppCompatActivity implements View.OnClickListener {
    private ApplicationContext appContext;
    private long moduleId;
    private EditText recipientInput;
    private EditText subjectInput;
    private EditText textInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	appContext = (ApplicationContext) getApplicationContext();
	AppManager.init(appContext);
	moduleId = getIntent().getLongExtra("ARG_MODULE_ID", 0);
	setContentView(R.layout.forum_new_message);
	recipientInput = (EditText) findViewById(R.id.recipient);
	subjectInput = (EditText) findViewById(R.id.subject);
	textInput = (EditText) findViewById(R.id.message_text);
	recipientInput.setText(getIntent().getStringExtra("ARG_USER_NAME"));
	subjectInput.setText(getIntent().getStringExtra("ARG_SUBJECT"));
	findViewById(R.id.send).setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
	final String recipient = recipientInput.getText().toString();
	final String subject = subjectInput.getText().toString();
	final String text = textInput.getText().toString();
	if (text.trim().length() == 0) {
	    Toast.makeText(this, R.string.no_message_text_toast, Toast.LENGTH_LONG).show();
	    return;
	}
	new BaseAsyncTask() {
	    @Override
	    protected Object doInBackground() {
		return appContext.forumManager.sendMessage(moduleId, recipient, subject, text);
	    }

	    @Override
	    protected void onPostExecute(Object result) {
		ServiceResult<?> sent = (ServiceResult<?>) result;
		if (sent.success) {
		    setResult(RESULT_OK);
		    finish();
		} else {
		    Toast.makeText(ForumNewMessageActivity.this, sent.message != null ? sent.message : getString(R.string.standard_error_message), Toast.LENGTH_LONG).show();
		}
	    }
	}.executeInParallel();
    }
}
