/*
 * Loads the next page of messages for a message-list fragment and merges it into that fragment's
 * list. onPreExecute hides the empty view and reports the start. The background step fetches page
 * currentPage + 1. onPostExecute runs only while the fragment is added: it advances currentPage,
 * creates or extends the adapter, handles the last page, footer and empty state, and reports
 * completion. All state lives in the owner's fields, which this task reads and changes.
 */
package com.wellaren.forum.ui;

import android.view.View;
import android.widget.Toast;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.ServiceResult;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.log.ErrorReporter;

import java.util.List;

import net.OnHax.AAADev.Live.R;

final class MessageListLoader extends BaseAsyncTask {
    final ForumMessageListFragment owner;

    MessageListLoader(ForumMessageListFragment owner) {

        this.owner = owner;
    }

    /**
     * Pages count from 1, so currentPage 0 requests page 1. Any exception becomes a null result,
     * which onPostExecute treats as a failure.
     */
    private ServiceResult<List<ForumMessage>> fetchMessages() {
        ServiceResult<List<ForumMessage>> messages;
        try {
            int page = this.owner.currentPage + 1;
            messages = this.owner.appContext.forumManager.getMessages(this.owner.moduleId, this.owner.boxId, page, this.owner.pageSize);
        } catch (Exception e) {
            ErrorReporter.report(e);
            messages = null;
        }
        return messages;
    }

    @Override
    protected final void onPreExecute() {
        this.owner.emptyView.setVisibility(View.GONE);
        this.owner.onLoadStarted();
    }

    @Override
    protected final void onPostExecute(Object result) {
        ServiceResult<List<ForumMessage>> loadResult = (ServiceResult<List<ForumMessage>>) result;
        // When the fragment is detached the result is dropped, and onLoadFinished is not called.
        if (this.owner.isAdded()) {
            if (loadResult != null && loadResult.success && loadResult.data.size() >= 0) {
                // currentPage moves only on success, so a failed page is retried with the same
                // number.
                this.owner.currentPage = this.owner.currentPage + 1;
                // The first successful page creates the adapter with the themed card layout, and
                // later pages are appended to it.
                if (this.owner.adapter == null) {
                    if (this.owner.appContext.configManager.appConfig.PrimaryBgColor.equals("DARK")) {
                        this.owner.adapter = new MessageListAdapter(this.owner, this.owner.appContext, loadResult.data, R.layout.forum_message_box_card_dark);
                    } else {
                        this.owner.adapter = new MessageListAdapter(this.owner, this.owner.appContext, loadResult.data, R.layout.forum_message_box_card_light);
                    }
                    this.owner.listView.setAdapter(this.owner.adapter);
                } else {
                    this.owner.adapter.addAll(loadResult.data);
                    if (this.owner.listView.getAdapter() == null) {
                        this.owner.listView.setAdapter(this.owner.adapter);
                    }
                }
                // A short page means there is nothing more to load
                if (loadResult.data.size() < this.owner.pageSize) {
                    // With pageSize 20, a page of 12 messages triggers this, while a full page of
                    // 20 does not.
                    this.owner.onLastPageLoaded();
                }
                // The footer is removed whenever the owner's hasMore is false, read after the
                // last-page check above.
                if (!this.owner.hasMore) {
                    this.owner.listView.removeFooterView(this.owner.footerView);
                }
                // This decides the empty state from the adapter's total count, not just this page,
                // so an empty later page keeps earlier messages visible.
                if (this.owner.adapter == null || this.owner.adapter.getCount() == 0) {
                    this.owner.listView.setVisibility(View.GONE);
                    this.owner.emptyView.setVisibility(View.VISIBLE);
                } else {
                    this.owner.listView.setVisibility(View.VISIBLE);
                    this.owner.emptyView.setVisibility(View.GONE);
                }
                if (this.owner.currentPage == 1) {
                    // Only after the first page does the list jump to the first row past the
                    // header.
                    this.owner.listView.setSelectionAfterHeaderView();
                }
                this.owner.onPageLoaded();
            } else {
                // On failure the list is hidden even if earlier pages had loaded. The toast falls
                // back to the standard message when no text was returned.
                this.owner.listView.setVisibility(View.GONE);
                this.owner.emptyView.setVisibility(View.VISIBLE);
                String errorMessage = (loadResult == null || loadResult.message == null || loadResult.message.length() <= 0) ? this.owner.getString(R.string.standard_error_message) : loadResult.message;
                Toast.makeText(this.owner.getActivity(), errorMessage, Toast.LENGTH_LONG).show();
            }
            this.owner.onLoadFinished();
        }
    }

    @Override
    protected final Object doInBackground() {
        return fetchMessages();
    }

    /**
     * A cancelled load changes no views, and it does not call onLoadFinished.
     */
    @Override
    protected final void onCancelled() {
    }
}
