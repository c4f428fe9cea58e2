/*
 * Shows the photos bundled as app assets in a grid, opens a detail screen when one is tapped, and
 * offers a long-press menu to share a photo or set it as wallpaper. The adapter builds one square
 * cell per entry of a string array, and each holder passes taps back to the activity through
 * onItemClick. A wallpaper request is stored in pendingPosition and permissionRequestCode, which
 * carry it across the storage permission prompt to setPhotoAs. setPhotoAs either streams the asset
 * straight into WallpaperManager or copies it to public Pictures, registers it with MediaStore and
 * offers an ATTACH_DATA chooser. The wallpaperPending flag links a direct setStream call to the
 * broadcast receiver that shows the success toast.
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
import android.support.v7.app.AlertDialog;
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

public class Gallery145351 extends AndromoActivity 
	implements OnItemClickListener 
{
	PhotoAdapter adapter;
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;

	/**
	 * Holds the request code used by the rationale dialog's OK button. It is set to 2 just before
	 * any request, so the result arrives in case 2 of onRequestPermissionsResult.
	 */
	int permissionRequestCode;

	/**
	 * These flags are static so the static PhotoViewHolder can read them. canSave is computed
	 * once, when the class loads, and later changes to the wallpaper setting are not seen.
	 */
	private static boolean canShare = true;
	private static boolean canSave = !AppUtils.isWallpaperDisabled();
	/**
	 * A value of -1 means no ad session has been fetched yet, so onCreate asks AdSessionHelper
	 * only while the field still holds that value.
	 */
	int adSessionId = -1;
	private int selectedIndex = -1;
	/**
	 * This is true only while a direct WallpaperManager.setStream call from this activity is
	 * outstanding. It makes the receiver toast only for changes this screen started, and the
	 * receiver clears it after one toast.
	 */
	private boolean wallpaperPending = false;
	private final BroadcastReceiver wallpaperReceiver = new WallpaperReceiver();

	/**
	 * itemSize and spanCount are computed from the display in onCreate. layoutType 1 selects the
	 * grid, and any other value selects a vertical list.
	 */
	private int itemSize = 0;
	private int spanCount = 0;
	private int layoutType = 1;

	private static ParentChecker parentChecker = new ParentChecker();

	/**
	 * Shows the success toast when ACTION_WALLPAPER_CHANGED arrives while a change from this
	 * activity is pending.
	 */
	private final class WallpaperReceiver extends BroadcastReceiver {
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperPending = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// The receiver is registered here and unregistered in onDestroy, so the two calls must
		// stay paired across the lifecycle.
		registerReceiver(wallpaperReceiver, filter);
			
		if (adSessionId == -1) {
			adSessionId = AdSessionHelper.getSessionId(this);
		}
		
		setToolbarTitle(R.string.Gallery145351_activity_title);
			
		this.recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {
			// The cell is a third of the shorter screen side, and spanCount is rounded up so the
			// cells fill the whole width. At 1920x1080: min(640,360)=360, 1920/360=5, 5<5.33 so 6
			// columns, and the cell shrinks to 1920/6=320. At 1080x1920: min(360,640)=360, which
			// gives exactly 3 columns of 360.
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
			itemSize = Math.min(
					display.getWidth() / 3,
					display.getHeight() / 3
					);
			
			spanCount = display.getWidth() / itemSize;
			if (spanCount < (double) display.getWidth() / itemSize) {
				++spanCount;
			}

			itemSize = display.getWidth() / spanCount;

			recyclerView.setHasFixedSize(true);
			
			// Case 0 and the default both give a vertical list. Only case 1 uses a grid with the
			// computed spanCount.
			switch (layoutType) {
				case 0:
					layoutManager = new LinearLayoutManager(this);
					break;
					
				case 1:
					layoutManager = new GridLayoutManager(this, spanCount);
					break;
					
				default:
					layoutManager = new LinearLayoutManager(this);
					break;
			}

			recyclerView.setLayoutManager(this.layoutManager);
			// The activity itself is passed as the click listener, so taps on cells arrive in
			// onItemClick.
			adapter = new PhotoAdapter(this, itemSize, this);

			// The spacing decoration is added only for the grid layout.
			if (layoutType == 1) {
				recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0f));
			}

			recyclerView.setAdapter(adapter);
		}
			
		AdLoader.loadAd(this, findViewById(R.id.contentAdLayout));
	}

	@Override
	protected void setContentView() {
		setContentView(R.layout.photo_index_main);
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery145351_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "Photo Index";
	}

	@Override
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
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
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Loads the detail activity by class name. If the class cannot be found, the tap does nothing.
	 * The position from getAdapterPosition, which may be RecyclerView.NO_POSITION, is forwarded
	 * unchanged as "index_position". CLEAR_TOP reuses an existing detail instance in the task
	 * instead of stacking another.
	 */
	@Override
	public final void onItemClick(int position) {
		try {
			Class<?> contentClass = Class.forName("com.zalmetia.komentar.lucu.terbaru.Gallery145351_Content");
			Intent intent = new Intent(this, contentClass);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	/**
	 * Provides one cell per name in the index file array, so getItemCount equals that array's
	 * length. Thumbnails come from the shared ImageCache.
	 */
	public static final class PhotoAdapter extends RecyclerView.Adapter {
		private final LayoutInflater inflater;
		private ImageCache imageCache = null;
		private int itemSize;
		private OnItemClickListener listener;
		int arrayResId = com.zalmetia.komentar.lucu.terbaru.R.array.Gallery145351_photo_index_files;

		Resources resources;
		String[] fileNames;

		public PhotoAdapter(Context context, int size, OnItemClickListener onItemClickListener) {
			inflater = LayoutInflater.from(context);
			this.imageCache = ImageCache.getInstance(context);
			this.resources = context.getResources();
			this.fileNames = resources.getStringArray(arrayResId);
			this.itemSize = size;
			listener = onItemClickListener;
		}

		@Override
		public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// The cell is inflated with attachToRoot false because RecyclerView attaches item
			// views itself.
			View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);				
			return new PhotoViewHolder(view, itemSize, listener);
		}

		@Override
		public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
			
			if (viewHolder != null && viewHolder.thumbnail != null) {
				// The asset path is the gallery folder prefix plus the file name stored at this
				// position.
				String fileName = "Gallery145351/gallery_781676_697570_145351/" + fileNames[position];

				ImageLoadTask loader = new ImageLoadTask(viewHolder.thumbnail, fileName);					
				// The tag records which file the view expects before the cache lookup. If
				// loadDrawable returns a drawable at once, the image is applied and the tag
				// cleared. Otherwise the image is left to the loader, which was given the same
				// view and name.
				viewHolder.thumbnail.setTag(fileName);
				BitmapDrawable drawable = this.imageCache.loadDrawable(fileName, loader);

				if (drawable != null) {
					viewHolder.thumbnail.setImageDrawable(drawable);						
					viewHolder.thumbnail.setTag(null);
				}
			}
		}

		@Override
		public final int getItemCount() {
			return fileNames.length;
		}

		public static final class PhotoViewHolder
			extends RecyclerView.ViewHolder
			implements View.OnClickListener, View.OnCreateContextMenuListener
		{
			ImageView thumbnail = null;
			private OnItemClickListener listener;

			public PhotoViewHolder(View itemView, int size, OnItemClickListener onItemClickListener) {
				super(itemView);
				listener = onItemClickListener;
				itemView.setOnClickListener(this);
								
				// The long-press menu is attached only when at least one of its actions is
				// enabled.
				if (canSave || canShare) {
					itemView.setOnCreateContextMenuListener(this);
				}

				thumbnail = itemView.findViewById(R.id.thumbnail);
				if (thumbnail != null) {
					// Each thumbnail is forced to a square of the adapter's itemSize.
					thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
				}
			}

			@Override
			public final void onClick(View view) {
				if (listener != null) {
					final int position = getAdapterPosition();
					listener.onItemClick(position);
				}
			}

			@Override
			public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo info) {
				final int position = getAdapterPosition();
				menu.setHeaderTitle(R.string.photo_context_menu_title);
				if (canSave) {
					menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
				}

				if (canShare) {
					menu.add(3, position, 0, R.string.photo_context_menu_share);
				}
			}
		}
	}

	private Uri copyToPictures(int index, boolean asWallpaperImage) {
		String fileName = null;
		String extension = null;
		File picturesDir = null;
		String path = null;
		Uri savedFileUri = null;
			
		String assetPath = getPhotoAssetPath(index);
		if (assetPath != "") {
			Uri assetUri = Uri.parse(assetPath);
			if (assetUri != null) {
				fileName = assetUri.getLastPathSegment();
				extension = fileName.substring(fileName.lastIndexOf("."));

					
				if (asWallpaperImage) {
					if (fileName != null && !("").equals(fileName)) {
						extension = fileName.substring(fileName.lastIndexOf("."));
						fileName = "wallpaper";
					}
					else {
						fileName = "wallpaper";
						extension = ".jpg";
					}
				}
				else {
					if (fileName == null || ("").equals(fileName)) {
						fileName = "image";
						extension = ".jpg";
					}
				}

				// From API 8 on, the platform's public Pictures directory is used. Before that,
				// the path is built by hand under external storage.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
					picturesDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Komentar");
				}
				else {
					picturesDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Komentar");
				}

				if (!picturesDir.exists()) {
					picturesDir.mkdirs();
				}

				path = picturesDir.getAbsolutePath();
				if (path != null) {
					path = buildUniquePath(path, fileName, extension);
				}

				File newFile = null;
				savedFileUri = path != null ? Uri.parse(path) : null;
				if (savedFileUri != null) {
					newFile = new File(savedFileUri.getPath());
				}

				if (newFile != null) {
					try {
						// openFd works only on assets stored uncompressed in the package.
						// Otherwise it throws an IOException, which is handled by the catch below.
						copyAsset(getResources().getAssets().openFd(assetPath), newFile);
						// The media scanner broadcast makes the new file visible to gallery apps.
						Intent scanFileIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, savedFileUri);
						sendBroadcast(scanFileIntent);
					}
					catch (IOException e) {
						e.printStackTrace();
						// On failure, the partly written file is deleted and an error toast is
						// shown.
						newFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		}
			
		return savedFileUri;
	}

	private static String buildUniquePath(String rootPath, String fileName, String fileExtension) {
		String testFileName = fileName + fileExtension;
		File testFile = new File(rootPath, testFileName);
		int count = 0;

		while (testFile.exists()) {
			testFileName = fileName + ++count + fileExtension;
			testFile = new File(rootPath, testFileName);
		}

		return "file://" + rootPath + File.separator + testFileName;
	}

	/**
	 * Copies the asset into newFile in 8 KB chunks. The finally block closes both streams again so
	 * that they are released even when an exception skipped the explicit closes.
	 */
	private static void copyAsset(AssetFileDescriptor assetFd, File newFile) throws IOException {
		InputStream in = null;
		OutputStream out = null;
		
		try {
			in = new BufferedInputStream( assetFd.createInputStream() );
			out = new BufferedOutputStream( new FileOutputStream(newFile) );

			int length = -1;
			byte[] buffer = new byte[8192];
			
			while ( (length = in.read(buffer)) != -1 ) {
			    out.write(buffer, 0, length);
			}
			
			in.close();
			out.close();
		}
		catch (IOException e) {
			e.printStackTrace();
			// The exception is rethrown after logging, so the catch in copyToPictures still sees it.
			throw e;
		}
		finally {
			if (in != null) {
				in.close();
			}
			
			if (out != null) {
				out.close();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(wallpaperReceiver);
	}

	/**
	 * The item id is the adapter position. If it is NO_POSITION, the selection is passed to the
	 * superclass.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		boolean result = true;
		int selectedItemId = item.getItemId();
		if (selectedItemId != RecyclerView.NO_POSITION) {
			switch (item.getGroupId()) {
				case 1:
					if (canSave) {
						// Storing the position before any permission prompt lets
						// onRequestPermissionsResult finish the same request later.
						permissionRequestCode = 2;
						pendingPosition = selectedItemId;
						
						// When permission is already granted, the wallpaper is set at once. When a
						// rationale is due, a dialog shows it first. Otherwise the system request
						// is made directly.
						if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
							if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
								String confirmationText = getString(R.string.file_save_permission_request);
								
								DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
									@Override
									public final void onClick(DialogInterface inDialog, int inWhichButton) {
										// Only the positive button triggers the request, so
										// cancelling the dialog drops the pending wallpaper
										// action.
										switch (inWhichButton) {
											case DialogInterface.BUTTON_POSITIVE:
												ActivityCompat.requestPermissions(Gallery145351.this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
												break;
										}
									}
								};
								
								new AlertDialog.Builder(this).
									setMessage(confirmationText).
									setPositiveButton(android.R.string.ok, listener).
									setNegativeButton(android.R.string.cancel, listener).
									create().
									show();
							}
							else {
								ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE} , 2);
							}
						}
						else {
							setPhotoAs(pendingPosition);
						}
					}

					break;

					case 2:
						break;

					case 3:
						if (canShare) {
							// A null intent, returned for an empty asset path, means nothing is
							// launched.
							Intent shareIntent = canShare ? createShareIntent(selectedItemId) : null;
							if (shareIntent != null) {
								startActivity(shareIntent);
							}
						}
						
						break;
				
					default:
						result = super.onContextItemSelected(item);
						break;
			}
		}
		else {
			result = super.onContextItemSelected(item);
		}
				
		return result;
	}

	private int pendingPosition;
	
	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case 2: {
				// If request is cancelled, the result arrays are empty.
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					// pendingPosition was stored by onContextItemSelected before the request was
					// made.
					setPhotoAs(pendingPosition);
				}
				break;
			}

			default: {
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
				break;
			}
		}
	}

	/**
	 * Builds an image/jpeg ACTION_SEND whose stream is the asset path appended to the app's
	 * FileAssetProvider content URI, wrapped in a chooser. It returns null when sharing is off or
	 * the asset entry is empty.
	 */
	private Intent createShareIntent(int index) {
		Intent shareIntent = canShare ? new Intent(Intent.ACTION_SEND) : null;
		if (canShare) {
			shareIntent.setType("image/jpeg");
			String assetPath = getPhotoAssetPath(index);
			if (assetPath != "") {
				Uri assetUri = Uri.parse( "content://com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider/" + assetPath );
				shareIntent.putExtra(Intent.EXTRA_STREAM, assetUri);
				shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
			}
			else {
				shareIntent = null;
			}
		}

		return shareIntent;
	}

	/**
	 * Before API 9, and when WallpaperHelper does not ask for a chooser, the asset is streamed
	 * directly into WallpaperManager. Otherwise the photo is copied to Pictures and handed to a
	 * "set as" chooser.
	 */
	private void setPhotoAs(int index) {
		if (canSave) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
				String assetPath = getPhotoAssetPath(index);
				if (assetPath != "") {
					try {
						wallpaperPending = true;
						// The asset stream is closed in finally whether or not setStream succeeds.
						InputStream in = getResources().getAssets().open(assetPath);
						final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
						try {
							myWallpaperManager.setStream(in);
						} finally {
							in.close();
						}
						getActivityTitleForAnalytics();
					}
					catch (IOException e) { 
						wallpaperPending = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
			else {
				if (canSave) {
					String assetPath = getPhotoAssetPath(index);
					if (assetPath != "") {
						// canSave is always true at this point, so the copy is saved under the
						// "wallpaper" name.
						Uri photoFileUri = copyToPictures(index, canSave);
						File localGalleryImageFile = new File(photoFileUri.getPath());
						String localGalleryImagePath = localGalleryImageFile.getAbsolutePath();
													
						Uri contentUri = null;
						Cursor cursor = getContentResolver().query( MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media._ID }, MediaStore.Images.Media.DATA + "=? ", new String[] { localGalleryImagePath }, null);
						if (cursor != null && cursor.moveToFirst()) {
							int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
							contentUri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
						}
						else if (localGalleryImageFile.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, localGalleryImagePath);
							contentUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
						}
						if (cursor != null) {
							cursor.close();
						}
						
						if (contentUri != null) {
							Intent attachDataIntent = new Intent("android.intent.action.ATTACH_DATA");
							attachDataIntent.setDataAndType(contentUri, "image/*");
							attachDataIntent.putExtra("mimeType", "image/*");
							attachDataIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
							Intent intent = Intent.createChooser(attachDataIntent, getString(R.string.set_as_chooser_title));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							getActivityTitleForAnalytics();
							try {
								startActivity(intent);
							}
							catch (ActivityNotFoundException anfe) {										
								// When no app handles the chooser, WallpaperHelper's fallback is
								// used if it has one. Otherwise the asset is streamed directly
								// into WallpaperManager, as in the older-API branch.
								if (WallpaperHelper.hasFallback()) {
									WallpaperHelper.applyFallback(Gallery145351.this);
								}
								else {
									try {
										if (assetPath != "") {
											try {
												wallpaperPending = true;
												InputStream in = getResources().getAssets().open(assetPath);
												final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
												try {
													myWallpaperManager.setStream(in);
												} finally {
													in.close();
												}
												getActivityTitleForAnalytics();
											}
											catch (IOException e) { 
												wallpaperPending = false;
												Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
											}
										}
									}
									catch (NullPointerException npe) {
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Reads the full-size photo name from a separate array from the one the adapter uses for
	 * thumbnails, at the same index. An empty entry gives "", and callers treat that as no photo.
	 * A name gets the shared gallery folder prefix.
	 */
	private String getPhotoAssetPath(int index) {
		String assetPath = "";
		String[] assets = getResources().getStringArray(com.zalmetia.komentar.lucu.terbaru.R.array.Gallery145351_photo_files);
		
		if (!"".equals(assets[index])) {
			assetPath = "Gallery145351/gallery_781676_697570_145351/" + assets[index];
		}
		
		return assetPath;
	}
}
