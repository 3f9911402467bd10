/*
 * RecyclerView adapter for a list of gallery entries; each row shows a thumbnail, a formatted
 * count line and the entry's path. Thumbnails load in LoadImageTask. Each ImageView first shows an
 * AsyncDrawable placeholder that weakly points to its current task, so getAssignedTask can find
 * the task behind a recycled view. Binding cancels a task that is loading something else and
 * starts a new one. A finished task sets its bitmap only if it is still the task assigned to that
 * view.
 */
package app.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.filter3.PositionClickListener;
import app.task.AsyncLoader;
import com.drarerix.live.filter.cat.face.ui.GridViewItem;

import java.lang.ref.WeakReference;
import java.util.List;

import sweet.snap.face.camera.art.R;

public class PhotoGalleryAdapter extends RecyclerView.Adapter
{
	/**
	 * Read from R.string.gallery_photos and filled in with each item's position field.
	 */
	public String titleFormat = null;
	/**
	 * Decoded once in the constructor and shared by every placeholder drawable.
	 */
	public Bitmap placeholderBitmap;
	public Context context;
	public List<GridViewItem> items;
	public ItemClickListener listener;

	/**
	 * Returns null for a null view, for a view showing anything other than an AsyncDrawable, or
	 * when the task has already been collected.
	 */
	public static PhotoGalleryAdapter.LoadImageTask getAssignedTask(ImageView imageView)
	{
		if (imageView != null)
		{
			Drawable drawable = imageView.getDrawable();
			if (drawable instanceof PhotoGalleryAdapter.AsyncDrawable)
			{
				return ((PhotoGalleryAdapter.AsyncDrawable) drawable).taskRef.get();
			}
		}

		return null;
	}

	@Override
	public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
	{
		PhotoGalleryAdapter.GalleryViewHolder viewHolder = (PhotoGalleryAdapter.GalleryViewHolder) holder;
		// The adapter position serves as the id that a running task is compared against.
		long itemId = position;
		ImageView thumbnailView = viewHolder.thumbnailView;
		GridViewItem currentItem = items.get(position);
		PhotoGalleryAdapter.LoadImageTask task = getAssignedTask(thumbnailView);
		boolean needLoad = true;
		if (task != null)
		{
			long loadedId = task.loadedItemId;
			// A task whose id is still 0 has not started its background work, and position 0 also
			// gives id 0. In both cases the old task is cancelled and replaced; only a started
			// task for this same position is kept.
			if (loadedId == 0L || loadedId != itemId)
			{
				task.cancel(true);
			}
			else
			{
				needLoad = false;
			}
		}

		// Once a load finishes, the view no longer holds an AsyncDrawable, so rebinding the row
		// starts a fresh load.
		if (needLoad)
		{
			PhotoGalleryAdapter.LoadImageTask loadTask = new PhotoGalleryAdapter.LoadImageTask(
					thumbnailView,
					currentItem);
			PhotoGalleryAdapter.AsyncDrawable asyncDrawable = new PhotoGalleryAdapter.AsyncDrawable(
					context.getResources(),
					placeholderBitmap,
					loadTask);
			// The placeholder is installed before execute, so getAssignedTask already returns the
			// new task.
			thumbnailView.setImageDrawable(asyncDrawable);
			loadTask.execute(new Long[]{itemId});
		}

		TextView countView = viewHolder.countView;
		String countText = titleFormat;
		Object[] formatArgs = new Object[1];
		formatArgs[0] = items.get(position).position;
		// The format pattern takes a single argument, the item's position field.
		countText = String.format(countText, formatArgs);
		countView.setText(countText);
		TextView titleView = viewHolder.titleView;
		titleView.setText(items.get(position).path);
		// A new listener is created on each bind so it carries the row's current position.
		holder.itemView.setOnClickListener(new PositionClickListener(this, position));
	}

	@Override
	@NonNull
	public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
	{
		LayoutInflater inflater = LayoutInflater.from(parent.getContext());
		View itemView = inflater.inflate(
				R.layout.layout_spinner_item,
				parent,
				false);
		return new PhotoGalleryAdapter.GalleryViewHolder(itemView);
	}

	public PhotoGalleryAdapter(
			Context contexts,
			List<GridViewItem> items,
			GridView gridView,
			ItemClickListener clickListener)
	{
		this.items = items;
		// The placeholder is decoded here once, before any binding.
		placeholderBitmap = BitmapFactory.decodeResource(
				contexts.getResources(),
				R.drawable.empty_photo);
		context = contexts;
		titleFormat = contexts.getString(R.string.gallery_photos);
		listener = clickListener;
	}

	@Override
	public int getItemCount()
	{
		return items.size();
	}

	// Placeholder drawable that remembers which task is loading into its view.
	public static class AsyncDrawable extends BitmapDrawable
	{
		/**
		 * Held weakly, so the drawable does not keep a finished or abandoned task reachable.
		 */
		public final WeakReference<PhotoGalleryAdapter.LoadImageTask> taskRef;

		public AsyncDrawable(
				Resources resources,
				Bitmap bitmap,
				PhotoGalleryAdapter.LoadImageTask loadImageTask)
		{
			super(resources, bitmap);
			taskRef = new WeakReference<>(loadImageTask);
		}
	}

	public class GalleryViewHolder extends RecyclerView.ViewHolder
	{
		public TextView countView;
		public ImageView thumbnailView;
		public TextView titleView;

		public GalleryViewHolder(View itemView)
		{
			super(itemView);
			titleView = (TextView) itemView.findViewById(R.id.txtTitleGallery);
			countView = (TextView) itemView.findViewById(R.id.txtCountImage);
			thumbnailView = (ImageView) itemView.findViewById(R.id.imgGallery);
		}
	}

	public interface ItemClickListener
	{
	}

	public class LoadImageTask extends AsyncLoader
	{

		public GridViewItem gridItem;
		public final WeakReference<ImageView> imageViewRef;
		/**
		 * Stays 0 until doInBackground runs; onBindViewHolder reads it to decide whether to keep
		 * this task.
		 */
		public long loadedItemId = 0L;

		@Override
		public Object doInBackground(Object[] params)
		{
			// The single param is the adapter position that onBindViewHolder passes to execute.
			long itemId = ((Long[]) params)[0];
			loadedItemId = itemId;
			return gridItem.getThumbnail();
		}

		@Override
		public void onPostExecute(Object result)
		{
			Bitmap bitmap = (Bitmap) result;
			// The result of a cancelled task is discarded.
			if (isCancelled())
			{
				bitmap = null;
			}

			// A recycled bitmap is never set on the view.
			if (imageViewRef != null && bitmap != null && !bitmap.isRecycled())
			{
				ImageView imageView = imageViewRef.get();
				// Only apply if the view has not been reused for another item.
				if (this == getAssignedTask(imageView) && imageView != null)
				{
					imageView.setImageBitmap(bitmap);
				}
			}

		}

		public LoadImageTask(ImageView imageView, GridViewItem item)
		{
			imageViewRef = new WeakReference<>(imageView);
			gridItem = item;
		}
	}
}
