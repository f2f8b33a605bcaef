/*
 * Shows a paged list of notifications inside the MainActivity shell. checkNetworkConnection clears
 * the list, picks ONLINE or OFFLINE mode from connectivity, creates the shared callback and
 * repository once, and requests the first page. Further pages are requested through
 * PaginationScrollListener while isLoading and isLastPage are false. The callback appends each
 * page, ends paging on a short page, reveals the mark-all button when unread items exist, and
 * refreshes the badge. Pulling to refresh reruns the whole sequence.
 */
package com.selderix.jharkhand.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selderix.jharkhand.R;
import com.selderix.jharkhand.adapters.NotificationAdapter;
import com.selderix.jharkhand.classes.Callbacks;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.PaginationScrollListener;
import com.selderix.jharkhand.repositories.NotificationRepository;

import java.util.List;

public class NotificationActivity extends MainActivity {

    private RecyclerView recyclerView;
    private NotificationAdapter mNotificationAdapter;
    private Button buttonMarkAllAsRead;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RelativeLayout relativeLayoutMarkAllAsRead;

    //pagination variables
    private int pageNumber = 0;
    /**
     * Serves as both the page size sent to the repository and the end-of-list test. For example, a
     * page of 8 items leaves paging open, while a page of 5 sets isLastPage.
     */
    private int itemCount = 8;
    /**
     * The scroll listener reads these two flags and loads no further page while either one is
     * true.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;

    /**
     * Stays null until the first connectivity check, which lets updateDataMode tell the first
     * assignment apart from a real mode change.
     */
    private NotificationRepository.DataMode mDataMode;

    private NotificationRepository mNotificationRepository;
    /**
     * Created once and reused by every repository request, including requests made after a mode
     * switch.
     */
    private Callbacks mNotificationCallbacks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.replaceContentView(R.layout.activity_notification);

        textViewTopActionTitle.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.notifications_list_label));

        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        relativeLayoutMarkAllAsRead = findViewById(R.id.relativeLayoutMarkAllAsRead);
        buttonMarkAllAsRead = findViewById(R.id.buttonMarkAllAsRead);

        buttonMarkAllAsRead.setText(CommonMethods.getLanguageText(getApplicationContext(), R.string.label_mark_all_as_read));

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        mNotificationAdapter = new NotificationAdapter(this);
        recyclerView.setAdapter(mNotificationAdapter);

        // The bell inherited from MainActivity would otherwise start another NotificationActivity
        // on top of this one.
        imageButtonNotifications.setEnabled(false);

        // The listener answers isLastPage and isLoading from this activity's flags, and its
        // loadMoreItems requests the next page.
        recyclerView.addOnScrollListener(new PaginationScrollListener((LinearLayoutManager) recyclerView.getLayoutManager()) {
            @Override
            public void loadMoreItems() {
                fetchNotificationsDataFromRepository();
            }

            @Override
            public boolean isLastPage() {
                return NotificationActivity.this.isLastPage;
            }

            @Override
            public boolean isLoading() {
                return NotificationActivity.this.isLoading;
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkNetworkConnection();
            }
        });

        buttonMarkAllAsRead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order matters: stored notifications are marked read and the unread count is
                // recomputed before displayNotificationCount reads the stored count. The adapter
                // rows are then updated, and the upload services are started.
                CommonMethods.markAllNotificationsRead(getApplicationContext());
                hideButtonMarkAllAsRead();
                CommonMethods.getUnreadNotificationsCount(getApplicationContext());
                displayNotificationCount();
                markAllAsRead();
                CommonMethods.startUploadServices(getApplicationContext());
            }
        });

        checkNetworkConnection();
    }

    private void showButtonMarkAllAsRead() {
        if (relativeLayoutMarkAllAsRead.getVisibility() != View.VISIBLE) {
            relativeLayoutMarkAllAsRead.setVisibility(View.VISIBLE);
            buttonMarkAllAsRead.setVisibility(View.VISIBLE);
        }
    }

    private void hideButtonMarkAllAsRead() {
        relativeLayoutMarkAllAsRead.setVisibility(View.GONE);
        buttonMarkAllAsRead.setVisibility(View.GONE);
    }

    public void checkNetworkConnection() {
        // The swipe spinner stops at once, and the adapter's loading footer shows progress
        // instead.
        swipeRefreshLayout.setRefreshing(false);
        resetData();
        showLoadingView();
        // Both branches load data the same way. Only the mode passed to the repository differs.
        if (CommonMethods.checkInternetConnection(getApplicationContext())) {
            updateDataMode(NotificationRepository.DataMode.ONLINE);
            fetchNotificationsData();
        } else {
            updateDataMode(NotificationRepository.DataMode.OFFLINE);
            fetchNotificationsData();
        }
    }

    private void showLoadingView() {
        mNotificationAdapter.addLoadingFooter();
        isLoading = true;
    }

    private void hideLoadingView() {
        mNotificationAdapter.removeLoadingFooter();
        isLoading = false;
    }

    private void updateDataMode(NotificationRepository.DataMode dataMode) {
        // The first call just stores the mode. A later change also clears the list and the paging
        // state, and a repeat of the same mode changes nothing.
        if (mDataMode == null) {
            mDataMode = dataMode;
        } else if (mDataMode != dataMode) {
            resetData();
            mDataMode = dataMode;
        }
    }

    private void resetData() {
        mNotificationAdapter.removeAll();
        pageNumber = 0;
        isLoading = false;
        isLastPage = false;
    }

    private void fetchNotificationsData() {
        prepareNotificationResources();
        fetchNotificationsDataFromRepository();
    }

    private void prepareNotificationResources() {
        if (mNotificationCallbacks == null) {
            // onSuccess expects objects[0] to be the page's List and objects[1] an int unread
            // indicator, where any value above 0 reveals the mark-all button.
            mNotificationCallbacks = new Callbacks() {
                @SuppressWarnings("unchecked")
                @Override
                public void onSuccess(Object... objects) {
                    hideLoadingView();

                    List notificationModelList = (List) objects[0];
                    mNotificationAdapter.addAll(notificationModelList);

                    int isUnreadAvailable = (int) objects[1];

                    if (isUnreadAvailable > 0) {
                        showButtonMarkAllAsRead();
                    }

                    // A page shorter than itemCount ends paging. Otherwise the footer is added
                    // again while hideLoadingView has already cleared isLoading, so scrolling can
                    // request the next page.
                    if (notificationModelList.size() < itemCount) {
                        isLastPage = true;
                        hideLoadingView();
                    } else {
                        mNotificationAdapter.addLoadingFooter();
                    }

                    CommonMethods.getUnreadNotificationsCount(getApplicationContext());
                    displayNotificationCount();

                }

                @Override
                public void onFailure(Object... objects) {
                    // On failure, paging stops until a refresh runs resetData and clears
                    // isLastPage.
                    hideLoadingView();
                    isLastPage = true;
                }
            };
        }

        // The repository is built once with the mode current at that time. Later calls only pass
        // it the new mode.
        if (mNotificationRepository == null) {
            mNotificationRepository = new NotificationRepository(NotificationActivity.this, mDataMode, mNotificationCallbacks);
        } else {
            mNotificationRepository.updateDataMode(mDataMode);
        }
    }

    private void fetchNotificationsDataFromRepository() {
        // The page number and item count are sent as strings, for example "1" and "8" on the first
        // request after a reset.
        pageNumber++;
        showLoadingView();
        mNotificationRepository.fetchNotifications(String.valueOf(pageNumber), String.valueOf(itemCount));
    }

    private void markAllAsRead() {
        mNotificationAdapter.markAllAsRead();
    }

}
