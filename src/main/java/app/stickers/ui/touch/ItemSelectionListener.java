package app.stickers.ui.touch;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives the view holder chosen for selection by the user.
 */
public interface ItemSelectionListener {
    /**
     * On item selected.
     *
     * @param viewHolder the selected view holder
     */
	void onItemSelected(RecyclerView.ViewHolder viewHolder);
}
