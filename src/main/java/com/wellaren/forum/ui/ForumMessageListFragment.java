package com.wellaren.forum.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumMessage;
import com.wellaren.explore.BaseFragment;

import net.OnHax.AAADev.Live.R;

/**
 * A message box, loaded page by page through MessageListLoader: the first page on creation, the
 * next each time the footer is tapped, until a short page. Tapping a message opens it.
 */
public final class ForumMessageListFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    ApplicationContext appContext;
    Long moduleId;
    String boxId;
    int currentPage = 0;
    int pageSize = 10;
    boolean hasMore = true;
    private boolean loading = false;
    MessageListAdapter adapter;
    ListView listView;
    TextView emptyView;
    View footerView;

    public static ForumMessageListFragment newInstance(long moduleId, String boxId) {
        ForumMessageListFragment fragment = new ForumMessageListFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", moduleId);
        args.putString("ARG_BOX_ID", boxId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) getActivity().getApplicationContext();
        moduleId = getArguments().getLong("ARG_MODULE_ID");
        boxId = getArguments().getString("ARG_BOX_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.forum_message_list, container, false);
        listView = (ListView) view.findViewById(R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty);
        TextView footer = new TextView(getActivity());
        footer.setText(R.string.load_more);
        footer.setPadding(32, 32, 32, 32);
        footerView = footer;
        if (hasMore) {
            listView.addFooterView(footerView);
        }
        listView.setOnItemClickListener(this);
        if (adapter != null) {
            listView.setAdapter(adapter);
        } else {
            loadNextPage();
        }
        return view;
    }

    void loadNextPage() {
        if (hasMore && !loading) {
            new MessageListLoader(this).execute();
        }
    }

    void onLoadStarted() {
        loading = true;
    }

    void onLoadFinished() {
        loading = false;
    }

    void onPageLoaded() {
        adapter.notifyDataSetChanged();
    }

    void onLastPageLoaded() {
        hasMore = false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= adapter.getCount()) {
            loadNextPage();
            return;
        }
        ForumMessage message = adapter.getItem(position);
        ForumMessageFragment fragment = new ForumMessageFragment();
        Bundle args = new Bundle();
        args.putLong("ARG_MODULE_ID", moduleId);
        args.putString("ARG_BOX_ID", boxId);
        args.putString("ARG_MESSAGE_ID", message.id);
        fragment.setArguments(args);
        getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).addToBackStack(null).commit();
    }
}
