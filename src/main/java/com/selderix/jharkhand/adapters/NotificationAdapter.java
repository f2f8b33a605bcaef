/*
 * Backs a paged RecyclerView of notifications kept in an in-memory list, where the loading footer
 * is an extra, empty NotificationEntity at the end of that list. addLoadingFooter and
 * removeLoadingFooter change isLoadingAdded together with that last entry. getItemViewType uses
 * the flag and the last position to choose a progress bar view over a notification view. Each
 * bound item gets a mark-as-read callback that updates its entry, starts the upload services and
 * refreshes the unread count, while markAllAsRead changes entries only in memory.
 */
package com.selderix.jharkhand.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.selderix.jharkhand.activities.NotificationActivity;
import com.selderix.jharkhand.classes.Callbacks;
import com.selderix.jharkhand.classes.CommonMethods;
import com.selderix.jharkhand.classes.Constants;
import com.selderix.jharkhand.model.NotificationEntity;
import com.selderix.jharkhand.views.NotificationSingleItemView;
import com.selderix.jharkhand.views.ProgressBarView;

import java.util.ArrayList;
import java.util.List;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes; LOADING is returned only for the last position, and only while
     * isLoadingAdded is set.
     */
    private static final int ITEM = 1;
    private static final int LOADING = 0;

    /**
     * Set when the placeholder is appended and cleared when it is removed; getItemViewType takes
     * it to mean the last entry is the footer.
     */
    private boolean isLoadingAdded = false;

    private Context mContext;
    private List<NotificationEntity> mNotificationEntityList;

    public NotificationAdapter(Context context) {
        this.mContext = context;
        this.mNotificationEntityList = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Both views are built in code rather than inflated; a view type other than these two
        // returns null.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case LOADING: {
                View view = new ProgressBarView(mContext);
                viewHolder = new LoadingHolder(view);
                break;
            }
            case ITEM: {
                View view = new NotificationSingleItemView(mContext);
                viewHolder = new ItemHolder(view);
                break;
            }
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Only ITEM rows get data; the footer's progress bar needs no binding.
        switch (getItemViewType(position)) {
            case ITEM: {
                ItemHolder itemHolder= (ItemHolder) viewHolder;
                itemHolder.notificationSingleItemView.setData(mNotificationEntityList.get(position));
                // The callback captures this bind's position and makes the same entry change as
                // markAsRead, then also starts the uploads and refreshes the unread count.
                itemHolder.notificationSingleItemView.setMarkAsReadCallback(new Callbacks() {
                    @Override
                    public void onSuccess(Object... objects) {
                        CommonMethods.startUploadServices(mContext);
                        mNotificationEntityList.get(position).setReadByUser(Constants.NOTIFICATION_READ_BY_USER_YES);
                        mNotificationEntityList.get(position).setUpdatedOnServer("0");
                        notifyItemChanged(position);
                        CommonMethods.getUnreadNotificationsCount(mContext);
                        // The count display refreshes only when the adapter was created with a
                        // NotificationActivity as its context.
                        if (mContext instanceof NotificationActivity) {
                            ((NotificationActivity) mContext).displayNotificationCount();
                        }
                    }

                    @Override
                    public void onFailure(Object... objects) {

                    }
                });
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        return mNotificationEntityList == null ? 0 : mNotificationEntityList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With the footer added and 5 entries, position 4 is LOADING and positions 0 to 3 are
        // ITEM; without the footer, all five are ITEM.
        return (position==mNotificationEntityList.size()-1 && isLoadingAdded) ? LOADING : ITEM;
    }

    public void markAllAsRead() {
        for (int i = 0; i < mNotificationEntityList.size(); i++) {
            // Only entries whose read flag matches NOTIFICATION_READ_BY_USER_NO, ignoring case,
            // are changed; entries with a null flag are skipped.
            if (mNotificationEntityList.get(i).getReadByUser() != null && mNotificationEntityList.get(i).getReadByUser().equalsIgnoreCase(Constants.NOTIFICATION_READ_BY_USER_NO)) {
                markAsRead(i);
            }
        }
    }

    /**
     * Changes only the list entry and redraws its row; unlike the per-item callback, it starts no
     * upload and leaves the unread count alone.
     */
    private void markAsRead(int i) {
        mNotificationEntityList.get(i).setReadByUser(Constants.NOTIFICATION_READ_BY_USER_YES);
        mNotificationEntityList.get(i).setUpdatedOnServer("0");
        notifyItemChanged(i);
    }

    /*
    Helper methods
     */

    public void addLoadingFooter() {
        // The guard keeps a second placeholder from being appended while one is already there.
        if (!isLoadingAdded) {
            isLoadingAdded = true;
            add(new NotificationEntity());
        }
    }

    public void removeLoadingFooter() {
        if (isLoadingAdded) {
            isLoadingAdded = false;

            // Relies on the footer still being the last entry, so new items are added only after
            // the footer has been removed.
            int position = mNotificationEntityList.size() - 1;
            NotificationEntity notificationEntity = mNotificationEntityList.get(position);

            if (notificationEntity != null) {
                mNotificationEntityList.remove(position);
                notifyItemRemoved(position);
            }
        }
    }

    public void add(NotificationEntity notificationEntity) {
        mNotificationEntityList.add(notificationEntity);
        // Each insert is notified at its own index, so addAll with n items sends n separate insert
        // notifications.
        notifyItemInserted(mNotificationEntityList.size() - 1);
    }

    public void addAll(List<NotificationEntity> mcList) {
        for (NotificationEntity notificationEntity : mcList) {
            add(notificationEntity);
        }
    }

    public void removeAll() {
        // Removing the footer first clears isLoadingAdded, so a later addLoadingFooter works on
        // the emptied list.
        removeLoadingFooter();
        mNotificationEntityList.clear();
        notifyDataSetChanged();
    }

    /*
   View Holders
    */

    public class LoadingHolder extends RecyclerView.ViewHolder {

        ProgressBarView progressBarView;

        public LoadingHolder(@NonNull View itemView) {
            super(itemView);
            // The holder's view is the ProgressBarView created in onCreateViewHolder, cast back so
            // its own type is at hand.
            this.progressBarView = (ProgressBarView) itemView;
        }
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        NotificationSingleItemView notificationSingleItemView;

        public ItemHolder(@NonNull View itemView) {
            super(itemView);
            // As with LoadingHolder, the item view is the NotificationSingleItemView itself, which
            // onBindViewHolder fills through setData.
            this.notificationSingleItemView = (NotificationSingleItemView) itemView;
        }
    }

}
