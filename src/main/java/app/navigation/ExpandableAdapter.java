/*
 * Shows categories as collapsible rows, each with a header, a title and a nested list whose
 * adapter and layout manager come from subclasses. No rows appear until setItems has run. Binding
 * restores each row's expanded state from shared preferences. Tapping a header flips the nested
 * list between visible and gone, swaps the arrow icon and saves the new state, so it survives
 * rebinding.
 */
package app.navigation;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter extends RecyclerView.Adapter<ExpandableAdapter.ViewHolder> {

	protected Context context;
	protected SharedPreferences prefs;
    protected List<CategoryItem> items;
	String prefKey;

	public ExpandableAdapter(Context context, SharedPreferences prefs, String prefKey) {
		this.context = context;
		this.prefs = prefs;
		this.prefKey = prefKey;
	}


    @Override
	public void onBindViewHolder(ViewHolder holder, int pos) {
		try {
			// Any failure while binding is only logged, so the row may stay partly bound.
			CategoryItem category = items.get(pos);
			holder.title.setText(category.title);

			RecyclerView list = holder.list;
			// A fresh layout manager and item adapter are made on every bind, so a recycled row
			// never keeps the previous category's items.
			list.setLayoutManager(createLayoutManager());
			list.setAdapter(createItemAdapter(category));
			// The key joins prefKey, the category key and "_exp": prefKey "nav_" with key "colors"
			// gives "nav_colors_exp". A category never toggled starts expanded.
			bindToggle(holder.header, list, holder.arrow, prefKey + category.key + "_exp", true);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void bindToggle(View header, final View list, final ImageView arrow, final String key, boolean defaultValue) {
		if (prefs.getBoolean(key, defaultValue)) {
			list.setVisibility(View.VISIBLE);
			arrow.setImageResource(DrawableIds.iconExpanded);
		} else {
			list.setVisibility(View.GONE);
			arrow.setImageResource(DrawableIds.iconCollapsed);
		}
		header.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The click decides from the list's current visibility rather than the preference,
				// then writes the new state back asynchronously with apply.
				if (list.getVisibility() == View.VISIBLE) {
					list.setVisibility(View.GONE);
					arrow.setImageResource(DrawableIds.iconCollapsed);
					prefs.edit().putBoolean(key, false).apply();
				} else {
					list.setVisibility(View.VISIBLE);
					arrow.setImageResource(DrawableIds.iconExpanded);
					prefs.edit().putBoolean(key, true).apply();
				}
			}
		});
	}


	protected abstract RecyclerView.Adapter createItemAdapter(CategoryItem category);

	protected abstract RecyclerView.LayoutManager createLayoutManager();

	@Override
	public ExpandableAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.categoryItem, parent, false);
		return new ExpandableAdapter.ViewHolder(view);
	}

	public void setItems(List<CategoryItem> categories) {
		// Copies the list so later changes to the caller's list don't reach the adapter;
		// notifyDataSetChanged then rebinds every row.
		this.items = new ArrayList<>(categories);
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
        synchronized (this) {
            // No rows until setItems has run.
            return items == null ? 0 : items.size();
        }
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		View root;
		TextView title;
		View header;
		RecyclerView list;
		ImageView arrow;

		public ViewHolder(View view) {
			super(view);
			root = view;
			header = view.findViewById(SeekbarViewIds.header);
			title = view.findViewById(SeekbarViewIds.title);
			list = view.findViewById(SeekbarViewIds.list);
			arrow = view.findViewById(SeekbarViewIds.arrow);

		}

	}


}
