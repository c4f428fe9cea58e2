/*
 * Shows the bundled gallery photos as square thumbnails in a grid or list and lets the user open,
 * share or set one as wallpaper. Tapping a thumbnail starts the detail activity with the tapped
 * position. A long-press opens a context menu whose item id is the adapter position and whose
 * group id picks the action. The wallpaper path asks for storage permission if needed, keeping the
 * position in pendingItemId until the result arrives. It then copies the asset into the public
 * Pictures folder, resolves a MediaStore Uri and offers a "Set as" chooser, or calls
 * WallpaperManager directly. wallpaperSetPending is set before a direct set, and the broadcast
 * receiver clears it and shows a success toast.
 */
package com.zalmetia.komentar.lucu.terbaru;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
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

/**
 * Implements OnItemClickListener so the adapter's view holders can route thumbnail taps back to
 * onItemClick.
 */
public class Gallery145361 extends AndromoActivity implements OnItemClickListener {
	/**
	 * Read once when the class loads and shared as a static with the nested view holder, which
	 * uses it to decide whether to offer the wallpaper menu entry.
	 */
	private static boolean isWallpaperEnabled = !AppUtils.isWallpaperDisabled();
	private static boolean isShareEnabled = true;

	/**
	 * Static, so one checker serves every instance; isParentReachable queries it.
	 */
	private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();
	protected RecyclerView recyclerView;
	protected RecyclerView.LayoutManager layoutManager;
	PhotoIndexAdapter adapter;
	/**
	 * Set to 2 before a permission request so the rationale dialog's listener sends the same code
	 * that onRequestPermissionsResult handles.
	 */
	int permissionRequestCode;
	
	/**
	 * -1 means no session id has been fetched yet; onCreate fills it in.
	 */
	int adSessionId = -1;
	private int lastPosition = -1;
	
	/**
	 * True only between the start of a direct WallpaperManager.setStream call and either its
	 * IOException or the next wallpaper-changed broadcast, so the success toast appears only for
	 * changes this activity started.
	 */
	private boolean wallpaperSetPending = false;
	/**
	 * Final, so the same instance registered in onCreate is the one unregistered in onDestroy.
	 */
	private final BroadcastReceiver wallpaperChangedReceiver = new WallpaperChangedReceiver();
	
	/**
	 * Adapter position taken from the context menu item id, kept here because the permission
	 * result arrives later in a separate callback.
	 */
	private int pendingItemId;
	
	private int thumbnailSize = 0;
	private int columnCount = 0;
	
	// 0: list layout, 1: grid layout
	private int layoutMode = 1;

    @SuppressWarnings("deprecation")
	private Uri saveWallpaperImage(final int index, boolean isWallpaper) {
		Uri localAssetUri = null;
		String localAssetPath = photoAssetPath(index);
		
		if (!"".equals(localAssetPath)) {
			localAssetUri = Uri.parse(localAssetPath);
			
			if (localAssetUri != null) {
				File wallpaperDirectory;
				Uri wallpaperUri = null;
				
				String localAssetFileName = localAssetUri.getLastPathSegment();
				// The extension keeps its leading dot, taken from the last dot, so "a.b.jpg" gives
				// ".jpg".
				String extension = localAssetFileName.substring(localAssetFileName.lastIndexOf("."));
				
				if (isWallpaper) {
					String prefix = "wallpaper";
	                if ((localAssetFileName == null) || "".equals(localAssetFileName)) {
	                	extension = ".jpg";
	                } else {
	            		extension = localAssetFileName.substring(localAssetFileName.lastIndexOf("."));
	                }
					
	                localAssetFileName = prefix;
				} else { 
	                if ((localAssetFileName == null) || "".equals(localAssetFileName)) {
	                	localAssetFileName = "image";
	                	extension = ".jpg";
	                }
	            }

                // From Froyo on, the public Pictures directory comes from the platform API; before
                // that, the same path is built under external storage by hand.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
                	wallpaperDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Komentar");
                } else {
                	wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Komentar");
                }
                
                // Created on demand so the copy below has a parent directory to write into.
                if (!wallpaperDirectory.exists()) {
                	wallpaperDirectory.mkdirs();
                }
				
				String localAssetFileUri = wallpaperDirectory.getAbsolutePath();
				
                if (localAssetFileUri != null) {
    				localAssetFileUri = uniqueFileUrl(localAssetFileUri, localAssetFileName, extension);
    			}
				
				File wallpaperFile = null;
				if (localAssetFileUri != null) {
					wallpaperUri = Uri.parse(localAssetFileUri);
					if (wallpaperUri != null) {
						wallpaperFile = new File(wallpaperUri.getPath());
					}
				}
				
				if (wallpaperFile != null) {
					try {
						// Any IOException from opening or copying the asset deletes the partial
						// file and shows the failure toast, but the Uri is still returned to the
						// caller.
						AssetFileDescriptor afd = getResources().getAssets().openFd(localAssetPath);
						copyAssetToFile(afd, wallpaperFile);
                        
                        // Asks the media scanner to index the new file; setAsWallpaper looks the
                        // file up in MediaStore and inserts a row itself when it isn't found.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, wallpaperUri);
                        sendBroadcast(mediaScanIntent);
					} catch (IOException ex) {
						ex.printStackTrace();
						wallpaperFile.delete();
						Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
					}
				}
				
				return wallpaperUri;
			}
		}
		
		return null;
	}
	
	private static String uniqueFileUrl(String path, String fileName, String extension) {
        String fileUrl = fileName + extension;
        File file = new File(path, fileUrl);
        int index = 0;
        
        while (file.exists()) {
            index++;
            fileUrl = fileName + index + extension;
            file = new File(path, fileUrl);
        }
        
        return "file://" + path + File.separator + fileUrl;
    }
	
	/**
	 * Streams the asset into outputFile in 8 KiB chunks. Both streams are closed in finally, and
	 * an IOException from copying or from closing is logged and rethrown to the caller.
	 */
	private static void copyAssetToFile(AssetFileDescriptor inputFileDescriptor, File outputFile) throws IOException {
		BufferedInputStream bis = null;
        BufferedOutputStream bos = null;

        try {
            byte[] buf = new byte[8192];
        	bis = new BufferedInputStream(inputFileDescriptor.createInputStream());
        	bos = new BufferedOutputStream(new FileOutputStream(outputFile));
        	
            int len = 0;
	        // read returns -1 at end of stream; only the len bytes actually read are written.
	        while((len = bis.read(buf)) != -1) {
	            bos.write(buf,0,len);
	        }
        } catch (IOException ex) {
            ex.printStackTrace();
            throw ex;
        } finally {
            try {
            	if (bis != null) {
                    bis.close();
            	}
            	
            	if (bos != null) {
                    bos.close();
            	}
            } catch (IOException ex) {
                ex.printStackTrace();
                throw ex;
            }
        }
	}
	
	/**
	 * Maps an index into the photo_files array. Empty entries are returned as "", and non-empty
	 * ones get the gallery's asset folder prefixed. An index outside the array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private String photoAssetPath(final int photoIndex) {
		Resources resources = getResources();
		String[] photoAssets = resources.getStringArray(R.array.Gallery145361_photo_files);		
		String localAssetPath = photoAssets[photoIndex];

		if (!"".equals(localAssetPath)) {
			String localAssetFolder = "Gallery145361/gallery_781676_697570_145361/";
			localAssetPath = localAssetFolder + localAssetPath;
		}

		return localAssetPath;
	}
	
	
	/**
	 * Sets the photo at index as wallpaper, either through a system "Set as" chooser on a
	 * MediaStore Uri or by streaming the asset straight into WallpaperManager.
	 */
	private void setAsWallpaper(final int index) {
		if (!isWallpaperEnabled) {
			return;
		}
		
        // From Gingerbread on, or when the helper asks for it, the image is saved and offered through a "Set as" chooser;
        // otherwise it is set directly through the WallpaperManager
		if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) || WallpaperHelper.useChooser()) {
			if (!isWallpaperEnabled) {
				return;
			}
			
			String assetPath = photoAssetPath(index);
			if ((assetPath == null) || "".equals(assetPath)) {
				return;
			}
			
			// isWallpaperEnabled is true at this point, so the copy is saved under the "wallpaper"
			// base name.
			Uri wallpaperUri = saveWallpaperImage(index, isWallpaperEnabled);
			
			File imageFile = new File(wallpaperUri.getPath());
			
			String imageAbsolutePath = imageFile.getAbsolutePath();
			
			ContentResolver contentResolver = getContentResolver();
			String[] projection = new String[]{MediaStore.Images.Media._ID};
			String selection = MediaStore.Images.Media.DATA + "=? ";
			String[] selectionArgs = new String[]{imageAbsolutePath};

			Cursor cursor = contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs, null);
			
			if (cursor != null && cursor.moveToFirst()) {
				int imageColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
				int imageId = cursor.getInt(imageColumnIndex);

				// Yields a Uri such as EXTERNAL_CONTENT_URI/42 for row id 42.
				wallpaperUri  = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(imageId));
			} else if (imageFile.exists()) {
				ContentValues newImageValues = new ContentValues();
				newImageValues.put(MediaStore.Images.Media.DATA, imageAbsolutePath);
				
				// Not yet indexed by the scanner, so a row holding only the path is inserted and
				// its Uri is used.
				wallpaperUri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, newImageValues);
			} else {
				wallpaperUri = null;
			}
			if (cursor != null) {
				cursor.close();
			}
			
			if (wallpaperUri != null) {
				// ACTION_ATTACH_DATA with an image type lists the apps that can use the image,
				// such as wallpaper or contact-photo pickers; the "mimeType" extra repeats the
				// type for receivers that read it.
				Intent defaultSetWallpaper = new Intent(Intent.ACTION_ATTACH_DATA);
				defaultSetWallpaper.setDataAndType(wallpaperUri, "image/*");
				defaultSetWallpaper.putExtra("mimeType", "image/*");
				defaultSetWallpaper.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

				Intent chooser = Intent.createChooser(defaultSetWallpaper, getString(R.string.set_as_chooser_title));
				// NEW_TASK lets the chosen app start in its own task.
				chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				getActivityTitleForAnalytics();

				try {
					startActivity(chooser);
				} catch (ActivityNotFoundException ex) {
					if (WallpaperHelper.hasFallback()) {
						WallpaperHelper.applyFallback(this);
					} else {
						try {
							try {
								String localAssetPath = photoAssetPath(index);
								if (localAssetPath == "") {
									return;
								}
								
								// Set before setStream so a wallpaper-changed broadcast sent
								// during the call is reported as this activity's success.
								wallpaperSetPending = true;
								InputStream in = getResources().getAssets().open(localAssetPath);
								WallpaperManager manager = WallpaperManager.getInstance(this);
								try {
									manager.setStream(in);
								} finally {
									in.close();
								}

								getActivityTitleForAnalytics();
							} catch (IOException ioEx) {
								wallpaperSetPending = false;
								Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
							}
						} catch (NullPointerException npe) {}
					}
				}
			}
		} else { 
			if (!isWallpaperEnabled) {
				return;
			}
			
			String assetPath = photoAssetPath(index);
			if ((assetPath == null) || "".equals(assetPath)) {
				return;
			}
			
			// Earlier platforms without the chooser path: the asset stream is handed straight to
			// WallpaperManager.
			try {
				wallpaperSetPending = true;
				InputStream in = getResources().getAssets().open(assetPath);
				WallpaperManager manager = WallpaperManager.getInstance(this);
				try {
					manager.setStream(in);
				} finally {
					in.close();
				}
				
				getActivityTitleForAnalytics();
			} catch (IOException ioEx) {
				wallpaperSetPending = false;
				Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
			}
		}
	}
	
	@Override
	public final void onItemClick(int position) {
		try {
			Class<?> cls = Class.forName("com.zalmetia.komentar.lucu.terbaru.Gallery145361_Content");
			Intent intent = new Intent(this, cls);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("index_position", position);
			ActivityLauncher.start(this, intent);
		} catch (ClassNotFoundException e) {
		}
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return getString(R.string.Gallery145361_activity_title);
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
		// Candidate parent activities are listed in a resource array.
		return getResources().getStringArray(R.array.activity_000_classes);
	}
	
	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
    protected boolean isParentReachable() {
        return Gallery145361.parentChecker.isReachable(this, "material");
    }
    
	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public boolean onContextItemSelected(final MenuItem item) {
		final int itemId = item.getItemId();
		
		if (itemId == RecyclerView.NO_POSITION) {
			return super.onContextItemSelected(item);
		}
		
		switch (item.getGroupId()) {
			case 1: {
				if (!isWallpaperEnabled) {
					break;
				}
				
				this.permissionRequestCode = 2;
				this.pendingItemId = itemId;
				
				// If write access is granted, the wallpaper is set at once; otherwise a rationale
				// dialog or a direct request runs, and onRequestPermissionsResult finishes using
				// pendingItemId.
				int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		        if(permissionCheck != PackageManager.PERMISSION_GRANTED) {
					if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
						String message = getString(R.string.file_save_permission_request);
						DialogInterface.OnClickListener alertListener = new DialogInterface.OnClickListener() {
							@Override
							public final void onClick(DialogInterface dialog, int which) {
								switch (which) {
									case DialogInterface.BUTTON_POSITIVE:
										ActivityCompat.requestPermissions(Gallery145361.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, permissionRequestCode);
										break;
									default:
										break;
								}
							}
						};
						new android.support.v7.app.AlertDialog.Builder(this).setMessage(message).setPositiveButton(android.R.string.ok, alertListener).setNegativeButton(android.R.string.cancel, alertListener).create().show();
					} else {
						// The literal 2 must stay equal to permissionRequestCode and to the case
						// in onRequestPermissionsResult.
						ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
					}
				} else {
					this.setAsWallpaper(this.pendingItemId);
				}
				
				break;
			}
			case 2:
				break;
			case 3: {
				if (!isShareEnabled) {
					break;
				}
				
				Intent shareIntent = null;
				
				if (isShareEnabled) {
					Intent baseIntent = new Intent(Intent.ACTION_SEND);
					baseIntent.setType("image/jpeg");
					
					String assetPath = this.photoAssetPath(itemId);
					if (!"".equals(assetPath)) {
						// Shares through the app's asset content provider by appending the asset
						// path to its authority, and always declares image/jpeg. Nothing starts
						// when the asset entry is empty.
						baseIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider/" + assetPath));
						shareIntent = Intent.createChooser(baseIntent, getString(R.string.share_using));
					}
				}
				
				if (shareIntent != null) {
					this.startActivity(shareIntent);
				}
				break;
			}
			default:
				return super.onContextItemSelected(item);
		}
		
		return true;
	}

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		IntentFilter wallpaperIntentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
		registerReceiver(wallpaperChangedReceiver, wallpaperIntentFilter);
		
		// The ad session id is fetched only while it still holds its initial -1.
		if (this.adSessionId == -1) {
			this.adSessionId = AdSessionHelper.getSessionId(this);
		}
        
    	setToolbarTitle(R.string.Gallery145361_activity_title);

    	this.recyclerView = findViewById(R.id.recycler);
    	
    	if (this.recyclerView != null) {
    		Display display = ((WindowManager)this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    		
    		// Columns are rounded up so equal thumbnails fill the width exactly. E.g. 1080x1920:
    		// min(360, 640)=360, 1080/360=3 columns, size 360. 1000x2000: min(333, 666)=333,
    		// 1000/333=3 < 3.003 so 4 columns, size 1000/4=250.
    		this.thumbnailSize = Math.min(display.getWidth() / 3, display.getHeight() / 3);
    		this.columnCount = display.getWidth() / thumbnailSize;
    		if (columnCount < ((double)display.getWidth() / thumbnailSize)) {
    			columnCount += 1;
    		}
    		this.thumbnailSize = display.getWidth() / columnCount;
    		
			this.recyclerView.setHasFixedSize(true);
	    	// Mode 1 uses a grid with the computed column count; mode 0 and any other value fall
	    	// back to a vertical list.
	    	switch (this.layoutMode) {
				case 0: {
			        this.layoutManager = new LinearLayoutManager(this);
			        break;
		        }
				case 1: {
			        this.layoutManager = new GridLayoutManager(this, columnCount);
			        break;
				}
				default:
			        this.layoutManager = new LinearLayoutManager(this);
			        break;
			}
			this.recyclerView.setLayoutManager(this.layoutManager);

	        adapter = new PhotoIndexAdapter(this, thumbnailSize, this);
			if (this.layoutMode == 1) {
                // Spacing decoration is added only in grid mode.
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
			}

			this.recyclerView.setAdapter(adapter);
		}

		final LinearLayout adContainer = findViewById(R.id.contentAdLayout);
		// The ad loads whether or not the recycler view was found.
		AdLoader.loadAd(this, adContainer);
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
        unregisterReceiver(wallpaperChangedReceiver);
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
	    switch (requestCode) {
	    	case 2: {
	            // If request is cancelled, the result arrays are empty.
	            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
	            	setAsWallpaper(this.pendingItemId);
	            }
	            
	    		break;
	    	}
	    	default:
	    		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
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
		setContentView(R.layout.photo_index_main);
	}

	/**
	 * Binds thumbnails from the photo_index_files array. The same position also indexes
	 * photo_files in photoAssetPath, so both arrays must stay in the same order and length.
	 */
	public static final class PhotoIndexAdapter extends RecyclerView.Adapter {

	    private final LayoutInflater inflater;
	    
	    private OnItemClickListener clickListener;

	    int photoIndexFilesRes = R.array.Gallery145361_photo_index_files;
	    
	    private ImageCache imageCache = null;

	    Resources resources;
	    
	    String[] photoFiles;

	    private int thumbnailSize;

	    public PhotoIndexAdapter(Context context, int thumbnailSize, OnItemClickListener listener) {
	        inflater = LayoutInflater.from(context);
	        imageCache = ImageCache.getInstance(context);
	    	resources = context.getResources();
	    	photoFiles = resources.getStringArray(photoIndexFilesRes);
	    	this.thumbnailSize = thumbnailSize;
	    	this.clickListener = listener;
	    }
	
	    @Override
	    public final int getItemCount() {
	    	return photoFiles.length;
	    }

	    @Override
	    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
	        // The view is tagged with the path it is waiting for before the cache is asked. On a
	        // cache hit the drawable is set at once and the tag cleared; otherwise the task loads
	        // the image later.
	        ThumbnailViewHolder thumbnailViewHolder = (ThumbnailViewHolder) viewHolder;
	        if ((thumbnailViewHolder != null) && (thumbnailViewHolder.thumbnail != null)) {
	        	String thumbnailPath = "Gallery145361/gallery_781676_697570_145361/" + photoFiles[position];
	        	ImageLoadTask task = new ImageLoadTask(thumbnailViewHolder.thumbnail, thumbnailPath);
        		thumbnailViewHolder.thumbnail.setTag(thumbnailPath);
               	BitmapDrawable image = imageCache.loadDrawable(thumbnailPath, task);
               	if (image != null) {
               		thumbnailViewHolder.thumbnail.setImageDrawable(image);
               		thumbnailViewHolder.thumbnail.setTag(null);
               	}
	        }
	    }
	
	    @Override
	    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
	        // The same entry layout is used for both list and grid modes; only its thumbnail size
	        // changes.
	        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.index_grid_entry, viewGroup, false);

	        return new ThumbnailViewHolder(view, thumbnailSize, this.clickListener);
	    }
	    
	    public static final class ThumbnailViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnCreateContextMenuListener {
	    	private OnItemClickListener listener;
	        ImageView thumbnail = null;
	
	        /**
	         * Every holder takes taps, but it registers a context menu only when wallpaper or
	         * share is enabled. The thumbnail is forced to a thumbnailSize square.
	         */
	        public ThumbnailViewHolder(View itemView, int thumbnailSize, OnItemClickListener listener) {
	            super(itemView);
	            this.listener = listener;
	            itemView.setOnClickListener(this);
	            if (isWallpaperEnabled || isShareEnabled) {
	            	itemView.setOnCreateContextMenuListener(this);
	            }
	            thumbnail = itemView.findViewById(R.id.thumbnail);
	            if (thumbnail != null) {
	            	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(thumbnailSize, thumbnailSize);
	            	thumbnail.setLayoutParams(layoutParams);
	            }
	        }
	
	        @Override
	        public final void onClick(View view) {
	        	if (this.listener != null) {
	        		// getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is
	        		// being removed; the value is passed on as is.
	        		int position = getAdapterPosition();
	        		this.listener.onItemClick(position);
	        	}
	        }
	        
	        @Override
	        public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
	        	// The position becomes the menu item id, and group ids 1 and 3 match the cases in
	        	// onContextItemSelected.
	        	final int position = getAdapterPosition();

	    		menu.setHeaderTitle(R.string.photo_context_menu_title);
	    		
	    		if (isWallpaperEnabled) {
	    			menu.add(1, position, 0, R.string.photo_context_menu_wallpaper);
	    		}
	    		
	    		if (isShareEnabled) {
		    		menu.add(3, position, 0, R.string.photo_context_menu_share);
	    		}
	        }
	    }
	}
	
	/**
	 * Shows the success toast only while a direct set is pending; any wallpaper change received
	 * during that window counts, and the flag is then cleared.
	 */
	private final class WallpaperChangedReceiver extends BroadcastReceiver {
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			if (wallpaperSetPending) {
				Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
				wallpaperSetPending = false;
			}
		}
	}
}
