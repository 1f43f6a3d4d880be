package com.wellaren.explore.auth;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
    final LoginFragment owner;

    HelpClickListener(LoginFragment owner) {
	this.owner = owner;
    }

    @Override
    public void onClick(View v) {
	owner.fragmentListener.onLoginHelpClicked();
    }
}
