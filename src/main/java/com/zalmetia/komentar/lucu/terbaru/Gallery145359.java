/*
 * Shows the photos packaged as app assets in a grid or list of square thumbnails, and offers three
 * actions per photo. A tap opens the detail activity at that position; a long press opens a
 * context menu with set-as-wallpaper and share. Setting a wallpaper first checks storage
 * permission, then setPhotoAs either streams the asset straight to WallpaperManager or copies it
 * into the public Pictures folder, resolves a MediaStore content URI and opens an ATTACH_DATA
 * chooser. The pendingPosition and permissionRequestCode fields carry the choice across the
 * asynchronous permission request, and wallpaperSetting links a direct set to the success toast
 * shown by the wallpaper-changed receiver.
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

public class Gallery145359 extends AndromoActivity implements OnItemClickListener {
    /**
     * Read once when the class loads. When false, the wallpaper menu entry is not added and
     * setPhotoAs does nothing. Both flags are static so the static nested PhotoViewHolder can read
     * them.
     */
    private static boolean wallpaperEnabled = !AppUtils.isWallpaperDisabled();
    private static boolean shareEnabled = true;

    /**
     * One checker is shared by every instance and is used only by isParentReachable.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    /**
     * -1 means no session id has been fetched yet. onCreate replaces it.
     */
    int adSessionId = -1;
    private int selectedIndex = -1;
    /**
     * Raised just before a direct WallpaperManager write and lowered on IOException.
     * WallpaperChangeReceiver lowers it after showing the success toast. The chooser path never
     * raises it.
     */
    private boolean wallpaperSetting = false;
    /**
     * Final, so the same instance is registered in onCreate and unregistered in onDestroy.
     */
    private final BroadcastReceiver wallpaperReceiver = new WallpaperChangeReceiver();

	protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    /**
     * Both are set in onCreate from the display size. itemSize is the side of each square
     * thumbnail in pixels.
     */
    private int itemSize = 0;
    private int columnCount = 0;
    /**
     * Any value other than 0 or 1 falls back to the linear layout in onCreate.
     */
    private int layoutType = 1; //Recycler View layout type (0= Vertical Linear List design, 1 = Grid design)

    /**
     * Uses Android local file copy method to copy an asset file to the external storage.
     * @param photoIndex Index of the photo to copy
     * @param wallpaper Whether the copy is named as a wallpaper
     * @return Uri Uri of the new file
     */
    private Uri copyToPictures(int photoIndex, boolean wallpaper) {

		// Either an asset-relative path under the gallery folder, or an empty string for an empty
		// array entry.
		String photoUriString = getPhotoPath(photoIndex);
		if (photoUriString != ""){
			// The path has no scheme, so getLastPathSegment below yields the bare file name, for
			// example "cat.png".
			Uri photoUri = Uri.parse(photoUriString); 
	        // Make sure the Pictures directory exists
	        File picturesDir;
	        String fileName;
			if(photoUri != null){
		        fileName = photoUri.getLastPathSegment();
		        // The extension keeps its dot, so "cat.png" gives ".png".
		        String fileExtension = fileName.substring(fileName.lastIndexOf("."));
		        // Wallpaper copies reuse the base name "wallpaper" with the original extension.
		        // Repeated sets therefore produce wallpaper.png, wallpaper1.png and so on through
		        // uniqueFilePath.
		        if (wallpaper){
		        	if(fileName != null && !"".equals(fileName)){
		        		fileExtension = fileName.substring(fileName.lastIndexOf("."));
			        	fileName = "wallpaper";
		        	}else{
		        		fileName = "wallpaper";
			        	fileExtension = ".jpg";
		        	}
		        } else {
		        	if(fileName == null || "".equals(fileName)){
		        		fileName = "image";
			        	fileExtension = ".jpg";
		        	}
		        	
		        }
		        // From API 8 the public Pictures directory is used. Older versions build the same
		        // Pictures/Zalmetia Komentar path by hand under the external storage root.
		        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
		        	picturesDir = new File(
		        			Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator+"Zalmetia Komentar");
	        	} else {
	        		picturesDir = new File(Environment.getExternalStorageDirectory() +File.separator +"Pictures"+File.separator+"Zalmetia Komentar");
	        	}
	        	// mkdirs also creates any missing parent folders.
	        	if (!picturesDir.exists()) {
	        		picturesDir.mkdirs();
	        	}
	            // Generate a name for the copied file
	            // If the a file with the same name already exists a number 
	            // is appended to the end of the file name
	            
	            String destinationPath = picturesDir.getAbsolutePath(); 
	            
	            if(destinationPath != null){
	            	destinationPath = uniqueFilePath(destinationPath, fileName, fileExtension);
	            }
	            File file = null;
	            Uri destinationUri = null;
	            if(destinationPath != null){

	            	destinationUri = Uri.parse(destinationPath); // "file" scheme is added to the path

		            if(destinationUri != null){
		            	file = new File(destinationUri.getPath()); // scheme is stripped out
		            }
	            }
	            
	            if (file != null) {
	                try {
	                    // Copy the file to the destination.
	                    AssetFileDescriptor afd = getResources().getAssets().openFd(photoUriString);
	                    copyAsset(afd, file);

	                    // Scan the MediaStore for this new file so that it can be shown in the Gallery
	                    Intent mediaScannerIntent
	                        = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destinationUri);
	                    sendBroadcast(mediaScannerIntent);
	                } catch (IOException e) {
	                	e.printStackTrace();
	                	// Removes the partly written copy so no truncated image remains in
	                	// Pictures.
	                	file.delete();
	                	Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
	                } 

	            }
	            // The file URI is returned even when the copy failed. setPhotoAs checks that the
	            // file exists before using it.
	            return destinationUri;
			}
		}
		// Reached when the photo entry is empty or cannot be parsed.
		return null;
    }

    /**
     * Creates a unique file name for the copied file.
     * If a file with the given file name already exists a number is appended
     * to the end of the filename to make it unique.
     * Example: file.jpg, file1.jpg, file2.jpg
     * @param path Path for the copy
     * @param fileName Name for the copy
     * @param fileExtension Extension for the copy
     * @return path String Unique file path
     */
    private static String uniqueFilePath(final String path, final String fileName, final String fileExtension) {
        int i = 0;
        String fileNameNew = fileName + fileExtension;
        File file = new File(path, fileNameNew);
        // Probes numbered names until one is free. If wallpaper.jpg and wallpaper1.jpg exist, i
        // stops at 2 and the result ends in wallpaper2.jpg.
        while (file.exists()) {
            i++;
            fileNameNew = fileName + i + fileExtension;
            file = new File(path, fileNameNew);
        }
        return "file://" + path + File.separator + fileNameNew;
    }

    /**
     * Copies data from an asset file to a file.
     * @param assetFileDescriptor AssetFileDescriptor
     * @param saveFile File
     * @throws IOException
     */
    private static void copyAsset(final AssetFileDescriptor assetFileDescriptor, final File saveFile)
            throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            // read may return fewer than 8192 bytes, so only len bytes are written each pass. It
            // returns -1 at the end of the asset.
            byte[] buf = new byte[8192];
            input = new BufferedInputStream(assetFileDescriptor.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(saveFile));
            int len = 0;
            while ((len = input.read(buf)) != -1) {
                output.write(buf, 0, len);
            }
        } catch (IOException e) {
        	e.printStackTrace();
            // Rethrown so copyToPictures can delete the file and show its toast.
            throw e;
        } finally {
            // Closing the buffered output flushes the last buffered bytes to disk. A failure while
            // closing is rethrown as well.
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    output.close();
                }
            } catch (IOException e) {
            	e.printStackTrace();
                throw e;
            }
        }
    }

    /**
     * The array is reread on every call. index must be within its bounds. An empty entry yields
     * "", which callers treat as "no photo".
     */
    private String getPhotoPath(int index){
    	String[] photoPaths = this.getResources().
				getStringArray(R.array.Gallery145359_photo_files);
		return !"".equals(photoPaths[index]) ? "Gallery145359/gallery_781676_697570_145359/" + photoPaths[index] : "";
    }

    /**
     * On API levels below 9 without a required chooser, the asset stream goes directly to
     * WallpaperManager. Otherwise the photo is copied to storage and handed to a "set as" chooser.
     * Both branches do nothing when wallpaperEnabled is false or the photo path is empty.
     */
    private void setPhotoAs(int photoIndex){

		// Below API 9 the wallpaper is set directly, unless the helper requires the chooser
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()) {
			if (wallpaperEnabled){
				String filepath = getPhotoPath(photoIndex);
				if (filepath!=""){

					InputStream is;
					try {
						// Raised before setStream, so the ACTION_WALLPAPER_CHANGED broadcast that
						// setStream triggers is recognised as this activity's own change.
						wallpaperSetting = true;
						is = this.getResources().getAssets().open(filepath);
						WallpaperManager wpm = WallpaperManager.getInstance(this);
						try {
							// The finally block closes the asset stream whether or not setStream
							// throws.
							wpm.setStream(is);
						} finally {
							is.close();
						}
						
						getActivityTitleForAnalytics();
					} catch (IOException e) {
						wallpaperSetting = false;
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
			}
		} else {
			if (wallpaperEnabled){
				String filepath = getPhotoPath(photoIndex);
				if (filepath!=""){
					Uri contentUri;

					// wallpaperEnabled is true in this branch, so the copy always gets the
					// "wallpaper" base name.
					contentUri = copyToPictures(photoIndex, wallpaperEnabled);

					File f = new File(contentUri.getPath());
					String path = f.getAbsolutePath();

					Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
							new String[] { MediaStore.Images.Media._ID },
							MediaStore.Images.Media.DATA + "=? ",
							new String[] { path }, null);

					if (cursor != null && cursor.moveToFirst()) {
						int id = cursor.getInt(cursor
								.getColumnIndex(MediaStore.MediaColumns._ID));
						contentUri = Uri.withAppendedPath(
								MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
					} else {
						// If the scanner has not indexed the file yet, a row is inserted for it
						// directly so a content URI exists. If the copy is missing, contentUri
						// becomes null and nothing further happens.
						if (f.exists()) {
							ContentValues values = new ContentValues();
							values.put(MediaStore.Images.Media.DATA, path);

							contentUri = getContentResolver()
									.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
											values);
						} else {
							contentUri = null;
						}
					}
					if (cursor != null) {
						cursor.close();
					}
					if (contentUri == null) {
						// Do nothing here. Just don't do anything else
					} else {
						// ATTACH_DATA with an image type lets the user pick an app to use the
						// picture. The read and write grants let that app open the content URI.
						Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
						intent.setDataAndType(contentUri, "image/*");
						intent.putExtra("mimeType", "image/*");
						intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
						Intent chooserIntent = Intent.createChooser(intent,
								getString(R.string.set_as_chooser_title));
						// NEW_TASK starts the chooser in its own task.
						chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivityTitleForAnalytics();
						
						try {
							startActivity(chooserIntent);
						} catch (ActivityNotFoundException e) {
							// Reached when no app handles the chooser. WallpaperHelper's fallback
							// is used if it has one. Otherwise the asset is streamed to
							// WallpaperManager exactly as in the old-API branch.
							if (WallpaperHelper.hasFallback()) {
								WallpaperHelper.applyFallback(this);
							} else {
								try {
						        	if (filepath!=""){

						        		InputStream is;
						        		try {
						        			wallpaperSetting = true;
						        			is = this.getResources().getAssets().open(filepath);
						        			WallpaperManager wpm = WallpaperManager.getInstance(this);
						        			try {
						        				wpm.setStream(is);
						        			} finally {
						        				is.close();
						        			}

						    				getActivityTitleForAnalytics();
						        		} catch (IOException ioe) {
						        			wallpaperSetting = false;
						        			// Return a toast message to tell user an error has occured so wallpaper was not set
						        			Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
						        		}
						        	}
								} catch (NullPointerException ne) {
								}
							}
						}
					}
				}
			}
		}
	
    }

	@Override
	public final void onItemClick(int position) {

		Intent intent;
		try {
			// The detail class is looked up by name at run time. If it cannot be found, the tap is
			// silently ignored.
			Class<?> contentClass = Class.forName("com.zalmetia.komentar.lucu.terbaru.Gallery145359_Content");
		    intent = new Intent(this, contentClass);
		    // CLEAR_TOP reuses an existing detail activity in the back stack instead of stacking
		    // another. "index_position" tells it which photo to show.
		    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        	intent.putExtra("index_position", position);
        	ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		// The activity title string doubles as the analytics name for this screen.
		return this.getString(R.string.Gallery145359_activity_title);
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
		// Candidate parent activity class names come from a string array resource.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared checker with the "material" key.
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
	 * pendingPosition keeps the chosen photo across the asynchronous permission request.
	 * permissionRequestCode 2 matches the case handled in onRequestPermissionsResult.
	 */
	private int pendingPosition;
	int permissionRequestCode;

	@Override
	public boolean onContextItemSelected(MenuItem item) {

        // In the context menu the item id carries the adapter position and the group id carries
        // the action: 1 is wallpaper and 3 is share, as added in onCreateContextMenu. An id of
        // NO_POSITION is handed to the superclass.
        int position = item.getItemId();
        if(position == RecyclerView.NO_POSITION){
        	return super.onContextItemSelected(item);
        }
        switch (item.getGroupId()) {
		case 1:
			if (wallpaperEnabled) {


				// The code and position are stored before any dialog or request, because the
				// anonymous listener and the permission callback read them later.
				permissionRequestCode = 2;
				pendingPosition = position;

				int permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(Gallery145359.this,
						Manifest.permission.WRITE_EXTERNAL_STORAGE);

				// If the permission is missing, the user is asked (with an explanation when the
				// platform suggests one). If it is already granted, the wallpaper is set at once.
				if (permissionCheck != PackageManager.PERMISSION_GRANTED) {

					// check for explanation
					if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery145359.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								switch (i) {
									case DialogInterface.BUTTON_POSITIVE:
										// OK asks again with the stored code. Cancel ends the flow
										// without setting anything.
										ActivityCompat.requestPermissions(Gallery145359.this, new String[] {
												Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										break;
									case DialogInterface.BUTTON_NEGATIVE:
										break;
								}
							}
						};

						new android.support.v7.app.AlertDialog.Builder(Gallery145359.this)
								.setMessage(message)
								.setPositiveButton(android.R.string.ok, onClick)
								.setNegativeButton(android.R.string.cancel, onClick)
								.create().show();
					} else {
						ActivityCompat.requestPermissions(Gallery145359.this, new String[] {
								Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
					}

				} else {
					setPhotoAs(pendingPosition);
				}
			}
			return true;
		// onCreateContextMenu adds only groups 1 and 3, so this case just consumes the item.
		case 2:
			return true;
		case 3:
			if (shareEnabled){
				Intent shareIntent = null;
				if (shareEnabled) {
					shareIntent = new Intent(android.content.Intent.ACTION_SEND);
	                shareIntent.setType("image/jpeg");
					String filepath = getPhotoPath(position);
					if (filepath!=""){
						shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider/" + filepath));
	                	shareIntent = Intent.createChooser(shareIntent, getString(R.string.share_using));
					} else {
						shareIntent = null;
					}
				} else {
					shareIntent = null;
				}
		        if (shareIntent != null){
	            	startActivity(shareIntent);
		        }
			}
	        return true;
		default:
			return super.onContextItemSelected(item);
		}
	}

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		
		// Register wallpaper receiver
		IntentFilter wallpaperFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		// Kept paired with the unregisterReceiver call in onDestroy. Unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		registerReceiver(wallpaperReceiver, wallpaperFilter);
		
		// adSessionId is fetched only while it still holds its initial -1.
		if (adSessionId == -1) {
			adSessionId = AdSessionHelper.getSessionId(Gallery145359.this);
		}
		setToolbarTitle(R.string.Gallery145359_activity_title);
		



		recyclerView = findViewById(R.id.recycler);
		if (recyclerView != null) {

            final WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();

            // Thumbnails are sized so at least three fit across the shorter side, then widened to
            // fill the width exactly. Example: 1920x1080 gives min(640, 360) = 360; 1920 / 360 =
            // 5, and 5 < 5.33 raises it to 6 columns; itemSize becomes 1920 / 6 = 320.
            itemSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
            columnCount = display.getWidth() / itemSize;
            if (columnCount < ((double) display.getWidth() / itemSize)) {
                ++columnCount;
            }
            itemSize = display.getWidth() / columnCount;

            // The RecyclerView's own size does not depend on its contents, so adapter changes skip
            // a full relayout.
            recyclerView.setHasFixedSize(true);
			switch (layoutType) {
			case 0:
				// use a linear layout manager
				layoutManager = new LinearLayoutManager(Gallery145359.this);
				break;
			case 1:
				// use a grid layout manager
				layoutManager = new GridLayoutManager(Gallery145359.this, columnCount);
				break;
			default:
				layoutManager = new LinearLayoutManager(Gallery145359.this);
				break;
			}

			recyclerView.setLayoutManager(layoutManager);

			// specify an adapter
			adapter = new GalleryAdapter(Gallery145359.this, itemSize, Gallery145359.this);

			if (layoutType == 1){
				// Spacing is added only for the grid design.
				recyclerView.addItemDecoration(new GridSpacingDecoration(Gallery145359.this, 4.0F));
			}

			recyclerView.setAdapter(adapter);


		}

		// The ad is loaded whether or not the recycler view was found.
		AdLoader.loadAd(Gallery145359.this, findViewById(R.id.contentAdLayout));
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregister
		unregisterReceiver(wallpaperReceiver);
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
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		// Only request code 2, the wallpaper flow, is handled here; other codes go to the
		// superclass.
		switch (requestCode) {
			case 2: {

				// An empty result array means the request was interrupted. That case, like a
				// denial, does nothing.
				if (grantResults.length > 0 && grantResults[0]==PackageManager.PERMISSION_GRANTED) {
					setPhotoAs(pendingPosition);
				} else {}
				return;
			}
			default:{
				super.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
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

	@Override
	protected void setContentView() {
		// Sets the photo index layout through the overload that takes a resource id.
		setContentView(R.layout.photo_index_main);
	}


	/**
	 * Assigned in onCreate only when the recycler view exists.
	 */
	GalleryAdapter adapter;

	/**
	 * Gallery adapter class.
	 */
	public static final class GalleryAdapter extends RecyclerView.Adapter {

        @Override
        public int getItemCount() {
            // Counts entries in the index array, not the array read by getPhotoPath.
            return photoFiles.length;
        }


        /**
         * Gallery view holder class
         */

        public static final class PhotoViewHolder extends RecyclerView.ViewHolder
				implements View.OnClickListener, View.OnCreateContextMenuListener{

			ImageView thumbnail = null;
			private OnItemClickListener clickListener;

			/**
			 * The context menu listener is attached only if at least one action is enabled, so
			 * otherwise a long press shows nothing.
			 */
			public PhotoViewHolder(View itemView, int itemSize, OnItemClickListener clickListener){
				super(itemView);

				this.clickListener = clickListener;
				itemView.setOnClickListener(this);
				if (wallpaperEnabled || shareEnabled){
					itemView.setOnCreateContextMenuListener(this);
				}
				thumbnail = itemView.findViewById(R.id.thumbnail);
				if(thumbnail != null){
					// Makes each thumbnail a square with the side computed in onCreate.
					thumbnail.setLayoutParams(
							new LinearLayout.LayoutParams(itemSize, itemSize)
					);
				}
			}


            @Override
            public void onClick(final View v) {
                if (clickListener != null) {
                    // getAdapterPosition can return NO_POSITION while an item is being removed.
                    // The value is passed on unchanged.
                    final int position = this.getAdapterPosition();
                	clickListener.onItemClick(position);
                }
            }

			@Override
			public void onCreateContextMenu(ContextMenu menu, View v,
					ContextMenu.ContextMenuInfo menuInfo) {

				// The position becomes each menu item's id and the group id names the action.
				// onContextItemSelected reads both back.
				final int position = this.getAdapterPosition();

				menu.setHeaderTitle(com.zalmetia.komentar.lucu.terbaru.R.string.photo_context_menu_title);
				if (wallpaperEnabled) {
					menu.add(1, position, 0, com.zalmetia.komentar.lucu.terbaru.R.string.photo_context_menu_wallpaper);
				}
				if (shareEnabled) {
					menu.add(3, position, 0, com.zalmetia.komentar.lucu.terbaru.R.string.photo_context_menu_share);
				}
			}

        }


        //Item Click listener
        private OnItemClickListener listener;

		private final LayoutInflater inflater;
		private int thumbSize;
		Resources resources;
		String[] photoFiles;
		private ImageCache imageCache = null;
		/**
		 * Adapter positions index this array, and getPhotoPath uses the same positions on
		 * Gallery145359_photo_files, so the two arrays must stay in the same order.
		 */
		int photoArrayResId = R.array.Gallery145359_photo_index_files;
		
		/**
		 * Constructor.
		 * @param context Application context
		 */
		public GalleryAdapter(Context context, int itemSize, OnItemClickListener listener) {
			// The context is used only here, to take its inflater, image cache and resources. The
			// photo names are read once.
			inflater = LayoutInflater.from(context);
			imageCache = ImageCache.getInstance(context);
			resources = context.getResources();
			photoFiles = resources.getStringArray(photoArrayResId);
			thumbSize = itemSize;
			this.listener = listener;
		}


		/**
		 * Binds the data to the ListItem (grid item).
		 * @param viewHolder GridItem view
		 * @param position Position of the item
		 */

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position)
		{
            PhotoViewHolder photoViewHolder = (PhotoViewHolder) viewHolder;
            if (photoViewHolder != null) {
                // Check if valid
                if (photoViewHolder.thumbnail != null) {

                	// Uses the same asset folder prefix as getPhotoPath, so thumbnail and full
                	// photo come from one folder.
                	String imagename = "Gallery145359/gallery_781676_697570_145359/" + photoFiles[position];
                	// Create a new ImageLoadTask
                	ImageLoadTask imageLoadTask = new ImageLoadTask(photoViewHolder.thumbnail, imagename);
                	// Set the Tag of the view to be the imagePath to load
                	photoViewHolder.thumbnail.setTag(imagename);

                	// Lookup the image with ImageCache
                	BitmapDrawable bitmapDrawable = imageCache.loadDrawable(
                			imagename, imageLoadTask);
                	// A non-null result is shown at once and the tag cleared. On null, the
                	// thumbnail keeps its current drawable and the tag stays set.
                	if (bitmapDrawable != null) {
                		// The cache had the Bitmap
                		// Once Bitmap loads, then set the drawable to be the actual Bitmap
                		photoViewHolder.thumbnail.setImageDrawable(bitmapDrawable);
                		// And make sure the Tag is null to stop
                		photoViewHolder.thumbnail.setTag(null);
                	}

                }
            }
		}

		/**
		 * Creates the view for each item in the grid.
		 */
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
		{
			// Inflated against the parent for correct layout params but not attached, because
			// RecyclerView attaches item views itself.
			View itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.index_grid_entry, parent, false);

			return new PhotoViewHolder(itemView, thumbSize, listener);
		}


	}
	
	/**
	 * Receives every wallpaper change while the activity is alive. The toast appears only when
	 * wallpaperSetting shows that this activity made a direct set, and clearing the flag stops
	 * later changes from toasting again.
	 */
	private final class WallpaperChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			if (wallpaperSetting){
	            Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetting = false;
			}
		}
	}

}
