/*
 * Shows a grid of photo thumbnails taken from the app's assets and lets the user open a photo, set
 * it as wallpaper or share it. PhotoAdapter reads thumbnail names from a string array and loads
 * each one through the shared ImageCache. Its holders send taps to the activity's onItemClick and
 * build a long-press menu whose item ids are adapter positions. onContextItemSelected turns those
 * positions into actions: sharing builds a content URI for the asset, while wallpaper first
 * secures storage permission and keeps the position in pendingItemId for
 * onRequestPermissionsResult. applyWallpaper either streams the asset into WallpaperManager or
 * copies it to public storage for a "set as" chooser, and the wallpaperPending flag lets the
 * receiver registered in onCreate confirm success.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Gallery145347 extends AndromoActivity implements OnItemClickListener  {
	
	/**
	 * Binds one square thumbnail per entry of the index string array; the item count is that
	 * array's length, so the set of cells is fixed once the adapter is built.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		String[] photoFiles;
		Resources resources;
		/**
		 * Names the thumbnail assets; getPhotoPath reads a separate array for the full-size photo
		 * at the same position, so both arrays must keep the same order and at least the same
		 * length.
		 */
		int photoFilesResId = R.array.Gallery145347_photo_index_files;
		private final LayoutInflater inflater;
		private OnItemClickListener itemClickListener;
		private ImageCache thumbnailCache = null;
		private int thumbnailSize;
		/**
		 * iconSize becomes the width and height in pixels of every holder's thumbnail, and
		 * listener receives taps from every holder this adapter creates.
		 */
		public PhotoAdapter(Context context, int iconSize, OnItemClickListener listener) {
			super();
			this.inflater = LayoutInflater.from(context);
			this.thumbnailCache = ImageCache.getInstance(context);
			this.resources = context.getResources();
			this.photoFiles = resources.getStringArray(photoFilesResId);
			this.thumbnailSize = iconSize;
			this.itemClickListener = listener;
		}

		@Override
		public final int getItemCount() {
			return photoFiles.length;
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
			ThumbnailHolder thumbnailHolder = (ThumbnailHolder)holder;

			if (thumbnailHolder == null  ||  thumbnailHolder.thumbnail == null) {
				return;
			}

			// Thumbnails live in the same asset folder as the full-size photos and are keyed by
			// the name at this position.
			final String assetPath = "Gallery145347/gallery_781676_697570_145347/" + photoFiles[index];
			BitmapDrawable drawable = null;
			final ImageLoadTask asyncTask = new ImageLoadTask(thumbnailHolder.thumbnail, assetPath);
			// The tag records which asset this view is waiting for, and is set before loadDrawable
			// hands the task to the cache. On an immediate cache hit the tag is cleared, since
			// nothing is pending.
			thumbnailHolder.thumbnail.setTag(assetPath);

			// A non-null result is shown at once and the tag is cleared; on null nothing more
			// happens here and the view keeps the tag set above.
			drawable = thumbnailCache.loadDrawable(assetPath, asyncTask);
			if (drawable != null) {
				thumbnailHolder.thumbnail.setImageDrawable(drawable);
				thumbnailHolder.thumbnail.setTag(null);
			}
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new ThumbnailHolder(itemView, thumbnailSize, itemClickListener);
		}

		/**
		 * Static, so it reads the activity's static feature flags rather than any instance state.
		 */
		public static final class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
			ImageView thumbnail = null;
			private OnItemClickListener clickListener;

			public ThumbnailHolder(View view, int size, OnItemClickListener listener) {
				super(view);
				this.clickListener = listener;
				view.setOnClickListener(this);
				// The long-press menu is offered only when at least one of its two actions is
				// available.
				if (wallpaperEnabled || shareEnabled) {
					view.setOnCreateContextMenuListener(this);
				}
				thumbnail = view.findViewById(R.id.thumbnail);
				// Forces the thumbnail to a square of the size computed in onCreate, for example
				// 360 by 360 pixels.
				if (thumbnail != null)
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
			}

			@Override
			public final void onClick(View view) {
				if (clickListener != null) {
					int position = getAdapterPosition();
					clickListener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
				// The adapter position becomes each menu item's id, which onContextItemSelected
				// reads back as the photo index; group 1 selects wallpaper and group 3 selects
				// share there.
				int id = getAdapterPosition();
				contextMenu.setHeaderTitle(R.string.photo_context_menu_title);

				if (wallpaperEnabled) {
					contextMenu.add(1, id, 0, R.string.photo_context_menu_wallpaper);
				}

				if (shareEnabled) {
					contextMenu.add(3, id, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	/**
	 * Runs on every system wallpaper change but shows a toast only when this activity started one,
	 * then clears the flag so that one change yields one message.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	int adSessionId = -1;
	private int selectedIndex = -1;
	private boolean wallpaperPending = false;
	private final WallpaperChangeReceiver wallpaperChangeReceiver = new WallpaperChangeReceiver();
	/**
	 * Evaluated once when the class loads; the static holder class reads it as well.
	 */
	private static boolean wallpaperEnabled = !AppUtils.isWallpaperDisabled();
	private static boolean shareEnabled = true;
	private static ParentChecker parentChecker = new ParentChecker();
	private int thumbnailSize = 0;
	private int columnCount = 0;

	protected RecyclerView recyclerView;

	private int layoutMode = 1;  // 0: list, 1: grid

	protected RecyclerView.LayoutManager layoutManager;

	PhotoAdapter adapter;
	int permissionRequestCode;
	/**
	 * Position picked from the context menu, kept across the asynchronous permission request so
	 * that onRequestPermissionsResult applies the same photo.
	 */
	private int pendingItemId;

	/**
	 * Copies the full-size asset at position into an app-named folder under public Pictures using
	 * a free file name, asks the media scanner to index it, and returns its file URI, or null when
	 * the photo path is empty or no destination can be formed. With forWallpaper, asset photo.png
	 * is saved as wallpaper.png, or as wallpaper1.png if that name is taken.
	 */
	private Uri saveImageToPictures(int position, boolean forWallpaper) {
		Uri destUri = null;
		File destFile = null;
		String photoPath = getPhotoPath(position);
		String fileBase = "wallpaper";
		String fileExt = ".jpg";

		if (photoPath != "") {
			Uri sourceUri = Uri.parse(photoPath);

			if (sourceUri != null) {
				String fileName = sourceUri.getLastPathSegment();
				fileExt = fileName.substring(fileName.lastIndexOf("."));

				if (forWallpaper) {
					if (fileName != null  &&  ! "".equals(fileName)) {
						fileExt = fileName.substring(fileName.lastIndexOf("."));
					} else {
						fileExt = ".jpg";
					}
				} else if (fileName != null  &&  ! "".equals(fileName)) {
					fileBase = fileName;
				} else {
					fileBase = "image";
					fileExt = ".jpg";
				}

				// Save photo in the external Pictures/Zalmetia Komentar directory
				File saveDirectory;
				// Releases before Froyo lack the public-directory call, so the same path is built
				// by hand under the storage root.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					saveDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
							File.separator + "Zalmetia Komentar");
				}
				else {
					saveDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Komentar");
				}

				if (!saveDirectory.exists()) {
					saveDirectory.mkdirs();
				}

				String directoryPath = saveDirectory.getAbsolutePath();

				String destUriStr = null;
				if (directoryPath != null) {
					destUriStr = uniqueFileUri(directoryPath, fileBase, fileExt);
				}

				if (destUriStr != null) {
					destUri = Uri.parse(destUriStr);
					if (destUri != null) {
						destFile = new File(destUri.getPath());
					}
				}

				// If the copy fails, the partial file is deleted and the user warned, but destUri
				// keeps its value and is still returned.
				if (destFile != null) {
					try {
						copyAssetToFile(getResources().getAssets().openFd(photoPath), destFile);
						// The scan lets MediaStore learn about the new file; applyWallpaper then
						// looks the file up by this path.
						Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUri);
						sendBroadcast(mediaScanIntent);
					} catch (IOException ioException) {
						ioException.printStackTrace();
						destFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}

		}

		return destUri;
	}

	/**
	 * Returns a URI for a new file to be created in the specified directory. If a file name with the supplied baseName exists +
	 * the baseName string with a number will be returned.
	 */
	private static String uniqueFileUri(String toDirectory, String baseName, String extension) {
		String fileName = baseName + extension;
		File file = new File(toDirectory, fileName);

		int index = 0;
		while (file.exists()) {
			index++;
			fileName = baseName + index + extension;
			file = new File(toDirectory, fileName);
		}
		return "file://" + toDirectory + File.separator + fileName;
	}

	/**
	 * Helper method to copy a file from the app's assets to its corresponding location on sdcard
	 */
	private static void copyAssetToFile(AssetFileDescriptor fromUri, File toFile) throws IOException {
		InputStream inStream = null;
		OutputStream outStream = null;

		try {
			// Copies in 8 KB chunks; read returns -1 only at end of stream, and a short read
			// writes just the bytes it received.
			byte[] buffer = new byte[8192];
			inStream = new BufferedInputStream(fromUri.createInputStream());
			outStream = new BufferedOutputStream(new FileOutputStream(toFile));

			int readBytes = 0;
			while ( (readBytes = inStream.read(buffer)) != -1) {
				outStream.write(buffer, 0, readBytes);
			}
		} catch (IOException ioException) {
			ioException.printStackTrace();
			// Rethrown after logging so that saveImageToPictures can delete the partial file and
			// warn the user.
			throw ioException;
		} finally {
			// Closing the buffered output stream flushes its last partial buffer to disk; without
			// the close, the copy could be cut short.
			try {
				if (inStream != null)
					inStream.close();
				if (outStream != null)
					outStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				throw e;
			}
		}
	}

	private String getPhotoPath(int position) {
		// Maps a grid position to the full-size photo's asset path, or to the empty string when
		// that array entry is blank; a position outside the array throws
		// ArrayIndexOutOfBoundsException.
		Resources resources = getResources();
		String[] photoPaths = resources.getStringArray(R.array.Gallery145347_photo_files);

		String path = "";
		if (!"".equals(photoPaths[position])) {
			path = "Gallery145347/gallery_781676_697570_145347/" + photoPaths[position];
		}

		return path;
	}

	/**
	 * On releases before Gingerbread without the chooser option, streams the asset straight into
	 * WallpaperManager; otherwise saves a copy to public storage, finds or creates its MediaStore
	 * row, and offers a "set as" chooser for that content URI.
	 */
	private void applyWallpaper(int position) {

		if (wallpaperEnabled) {

			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD  &&  !WallpaperHelper.useChooser()) {

				String photoFullPath = getPhotoPath(position);

				// Set the wallpaper directly from the asset
				if (photoFullPath != "") {
					try {
						// Raised before setStream so that the wallpaper-changed broadcast it
						// causes finds the flag set and shows the success toast; an IOException
						// lowers it again.
						wallpaperPending = true;
						final InputStream inputStream = getResources().getAssets().open(photoFullPath);
						final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
						try {
							wallpaperManager.setStream(inputStream);
						} finally {
							inputStream.close();
						}

						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			} else if (wallpaperEnabled) {

				String photoFullPath = getPhotoPath(position);

				if (photoFullPath != "") {

					// Save photo to storage
					Uri destUri = saveImageToPictures(position, wallpaperEnabled);
					// The chooser needs a MediaStore content URI, so the saved copy's absolute
					// path is matched against the DATA column below.
					File file = new File(destUri.getPath());
					String filePath = file.getAbsolutePath();
					Uri photoUri = null;
					long photoId = 0;

					// use a Media Content Content Resolver to resolve file path in the sdcard
					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.ImageColumns._ID}, MediaStore.Images.ImageColumns.DATA + "=? ",
							new String[]{filePath}, null);

					// If the scanner has not indexed the file yet, the query finds no row, so a
					// row is inserted directly when the file is on disk.
					if (cursor != null && cursor.moveToFirst()) {
						// any row matched this condition should be the file with full path we want
						photoId = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns._ID));
						photoUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(photoId));
					} else if (file.exists()) {
						// insert the row for the file into the media provider ourselves
						ContentValues values = new ContentValues();
						values.put(MediaStore.Images.Media.DATA, filePath);
						photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
					}
					if (cursor != null) {
						cursor.close();
					}

					if (photoUri != null) {
						// ACTION_ATTACH_DATA asks other apps to use the image, for example as
						// wallpaper; the read and write grants let the chosen app open the
						// MediaStore item.
						final Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(photoUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

						final Intent chooserIntent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

						getActivityTitleForAnalytics();
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException ex) {
							// When no app can handle the chooser, a fallback helper is tried
							// first; otherwise the asset is streamed into WallpaperManager as in
							// the older-release branch, with the same pending-flag handling.
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.applyFallback(this);
							} else {
								try {
									if (photoFullPath != "") {
										try {
											wallpaperPending = true;
											final InputStream inputStream = getResources().getAssets().open(photoFullPath);
											final WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
											try {
												wallpaperManager.setStream(inputStream);
											} finally {
												inputStream.close();
											}

											getActivityTitleForAnalytics();
										} catch (IOException e) {
											wallpaperPending = false;
											Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
										}
									}
								} catch (NullPointerException npe) {

								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Opens the detail screen, loaded by class name, and passes the tapped position as
	 * index_position; CLEAR_TOP clears any activities above an existing instance of that screen.
	 * If the class is not found, the tap does nothing.
	 */
	@Override
	public final void onItemClick(int position) {
		Class<?> cls = null;
		try {
			cls = Class.forName("com.zalmetia.komentar.lucu.terbaru.Gallery145347_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException classNotFoundException) {

		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery145347_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	public String[] getParentClassNamesArray() {
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return parentChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Handles the menu built in onCreateContextMenu: the item id is the photo position and the
	 * group id is the action. NO_POSITION and unknown groups go to the superclass, while handled
	 * groups return true.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();

		if (id != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (wallpaperEnabled) {
						// This code and the literal 2 below must both match case 2 in
						// onRequestPermissionsResult, which applies pendingItemId once the grant
						// arrives.
						permissionRequestCode = 2;
						pendingItemId = id;
						int permissionCheck = ContextCompat.checkSelfPermission(this,
								Manifest.permission.WRITE_EXTERNAL_STORAGE);

						// Writing the copy to public storage needs this permission; if it is
						// already granted, the wallpaper is applied at once.
						if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
							// When Android advises showing a rationale, the request is made only
							// after the user presses OK; Cancel leaves the photo unset.
							if (ActivityCompat.shouldShowRequestPermissionRationale(this,
									Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String message = getString(R.string.file_save_permission_request);
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int which) {
										switch (which) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery145347.this,
														new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
														permissionRequestCode);
												break;
											default:
												break;
										}
									}
								};
								android.support.v7.app.AlertDialog.Builder aBuilder = new android.support.v7.app.AlertDialog.Builder(this);
								aBuilder.setMessage(message).setPositiveButton(android.R.string.ok, listener).setNegativeButton(android.R.string.cancel, listener).create().show();
							} else {
								ActivityCompat.requestPermissions(this,
										new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
										2);
							}
						} else {
							applyWallpaper(pendingItemId);
						}
					}
					break;
				case 2:

					break;
				case 3:
					if (shareEnabled) {
						Intent targetIntent = null;
						if (shareEnabled) {
							Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
							shareIntent.setType("image/jpeg");

							// No file is copied for sharing: the asset path is appended to the
							// FileAssetProvider authority, and the receiving app reads the image
							// through that content URI.
							String photoFullPath = getPhotoPath(id);

							if (photoFullPath != "") {
								shareIntent.putExtra(Intent.EXTRA_STREAM,
										Uri.parse("content://com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider/" + photoFullPath));
								targetIntent = Intent.createChooser(shareIntent,
										getString(R.string.share_using));
							}
						}

						if (targetIntent != null) {
							startActivity(targetIntent);
						}
					}
					break;
				default:
					return super.onContextItemSelected(item);
			}
		}
		else {
			return super.onContextItemSelected(item);
		}

		return true;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered here and unregistered in onDestroy, so the receiver is tied to this activity
		// instance.
		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangeReceiver, filter);

		// -1 marks "not loaded yet", so the ad session id is fetched once per instance.
		if (adSessionId == -1) {
			adSessionId = AdSessionHelper.getSessionId(this);
		}

		setToolbarTitle(R.string.Gallery145347_activity_title);

		recyclerView = findViewById(R.id.recycler);

		if (recyclerView != null) {
			WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
			final Display display = wm.getDefaultDisplay();

			// Cells start at a third of the shorter screen side, the column count is rounded up,
			// and the width is shared evenly. On 1920x1080: min(640, 360) = 360, and 1920/360 = 5
			// rounds up to 6 columns of 320 pixels. On 1080x1920: 3 columns of 360.
			final int thumbnailDefaultHeight = display.getHeight() / 3;
			final int thumbnailDefaultWidth = display.getWidth() / 3;

			thumbnailSize = Math.min(thumbnailDefaultWidth, thumbnailDefaultHeight);
			columnCount = display.getWidth() / thumbnailSize;
			if (columnCount < ((double) display.getWidth()) / thumbnailSize)
				columnCount++;

			thumbnailSize = display.getWidth() / columnCount;

			recyclerView.setHasFixedSize(true);

			switch (layoutMode) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
				case 1:
					layoutManager = new GridLayoutManager(this, columnCount);
					break;
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(layoutManager);

			adapter = new PhotoAdapter(this, /* iconSize: */ thumbnailSize, this);

			// The spacing decoration is added only in grid mode; list mode goes without it.
			if (layoutMode == 1)
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));

			recyclerView.setAdapter(adapter);
		}

        AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate; unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(wallpaperChangeReceiver);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Only code 2, the wallpaper request, is handled here; a denial or an empty result, as
		// from a cancelled request, leaves the photo unset.
		switch (requestCode) {
			case 2:
				if (grantResults.length > 0
						&& grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					applyWallpaper(pendingItemId);
				}
				break;
			default:
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * photo_index_main must supply the recycler view that onCreate looks up; without it
	 * recyclerView is null and no grid is built, though the ad still loads.
	 */
	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}
}
