package com.wellaren.forum.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumSession;
import com.wellaren.explore.BaseFragment;
import com.wellaren.task.BaseAsyncTask;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

import net.OnHax.AAADev.Live.R;

/**
 * A forum module's screen: ForumAccountCard for the module's session, rebuilt on each resume and
 * after sign-out. The forum config is fetched once, then the card is rebuilt with it.
 */
public final class ForumAccountFragment extends BaseFragment implements CardWithList.OnRowClickListener {
    ForumSession forumSession;
    ApplicationContext appContext;
    private FrameLayout cardFrame;

    public static ForumAccountFragment newInstance(long moduleId) {
        ForumAccountFragment fragment = new ForumAccountFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", moduleId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        forumSession = appContext.forumManager.getSession(getArguments().getLong("ARG_MODULE_ID"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cardFrame = new FrameLayout(getActivity());
        return cardFrame;
    }

    @Override
    public void onResume() {
        super.onResume();
        showCard();
        if (forumSession.forumConfig == null) {
            new BaseAsyncTask() {
                @Override
                protected Object doInBackground() {
                    return appContext.forumManager.loadConfig(forumSession);
                }

                @Override
                protected void onPostExecute(Object result) {
                    if (isAdded()) {
                        showCard();
                    }
                }
            }.executeInParallel();
        }
    }

    void showCard() {
        ForumAccountCard card = new ForumAccountCard(this, getActivity());
        card.setOnRowClickListener(this);
        cardFrame.removeAllViews();
        cardFrame.addView(card.buildView());
    }

    @Override
    public void onRowClick(CardWithList.DefaultListObject row) {
        String action = ((AccountCardItem) row).action;
        if ("SIGNIN".equals(action)) {
            Intent intent = new Intent(getActivity(), ForumSignInActivity.class);
            intent.putExtra("ARG_MODULE_ID", forumSession.moduleId);
            startActivity(intent);
        } else if ("MESSAGE".equals(action)) {
            getFragmentManager().beginTransaction().replace(R.id.main_content_frame, ForumMessageListFragment.newInstance(forumSession.moduleId, "inbox")).addToBackStack(null).commit();
        } else if ("SIGNOUT".equals(action)) {
            appContext.forumManager.signOut(forumSession);
            showCard();
        }
    }
}
