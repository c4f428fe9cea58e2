/*
 * Shows a grid of photo thumbnails drawn from bundled assets, opens a detail screen when one is
 * tapped, and offers a long-press menu to set a photo as wallpaper or to share it. onCreate
 * registers a wallpaper-changed receiver, sizes the thumbnails from the display and attaches
 * ThumbnailAdapter, whose view holders report taps back through onItemClick and build the context
 * menu. In that menu the group id picks the action and the item id carries the adapter position.
 * The wallpaper action first checks write-storage permission, and onRequestPermissionsResult
 * resumes it with the stored selectedPosition. The wallpaperSetInProgress flag is raised before a
 * direct wallpaper set and cleared by the receiver once the change arrives.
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextMenu;
import android.view.Display;
import android.view.LayoutInflater;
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

/**
 * Implements OnItemClickListener so the adapter and its view holders can hand thumbnail taps back
 * to this activity.
 */
public class Gallery145340 extends AndromoActivity implements OnItemClickListener {

    /**
     * Read once when the class loads, so a change in AppUtils.isWallpaperDisabled() later in the process
     * is not picked up.
     */
    private static boolean wallpaperEnabled = !AppUtils.isWallpaperDisabled();
    /**
     * Only read in the shown code, so both the share menu entry and the share branch depend on its
     * initial value.
     */
    private static boolean shareEnabled = true;

    /**
     * Shared by every instance of the activity and used only by isParentReachable with the
     * "material" key.
     */
    private static AndromoActivity.ParentChecker parentChecker = new AndromoActivity.ParentChecker();

    protected RecyclerView recyclerView;
    protected RecyclerView.LayoutManager layoutManager;
    ThumbnailAdapter adapter;

    int adSessionId = -1;
    /**
     * Set to 2 just before a permission request; the rationale dialog reads it when OK is pressed,
     * so it must match case 2 in onRequestPermissionsResult.
     */
    int permissionRequestCode;
    /**
     * Keeps the chosen position across the asynchronous permission request, so the grant callback
     * can finish the wallpaper action for the same photo.
     */
    private int selectedPosition;
    private int pendingIndex = -1;
    /**
     * True only around a direct WallpaperManager set; the receiver reads it to decide whether a
     * wallpaper change earns a success toast.
     */
    private boolean wallpaperSetInProgress = false;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it receives broadcasts for the
     * whole life of the activity.
     */
    private final BroadcastReceiver wallpaperReceiver = new Gallery145340.WallpaperChangeReceiver();
    /**
     * Both stay 0 until onCreate computes them from the display size.
     */
    private int thumbnailSize = 0;
    private int spanCount = 0;
    /**
     * 1 selects a grid with spacing decoration; 0 or any other value selects a plain vertical
     * list.
     */
    private int layoutType = 1;

    @Override
    protected void setContentView() {
        setContentView(R.layout.photo_index_main);
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * Copies the asset at this position into the public Pictures/Zalmetia Komentar folder under a
     * name that is not yet taken, then asks the media scanner to index it. The returned file Uri
     * is set as soon as the output path is built, so callers get it whether or not the copy
     * succeeds.
     */
    private Uri exportPhoto(int position, boolean isWallpaper) {
        File outputFile = null;
        Uri outputUri = null;

        // An empty array entry gives an empty path, in which case nothing is exported and null is
        // returned.
        String assetPath = getPhotoPath(position);
        if (assetPath != "") {
            Uri sourceUri = Uri.parse(assetPath);
            if (sourceUri != null) {
                String sourceFileName = sourceUri.getLastPathSegment();
                String sourceExtension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                String fileName;
                String extension;

                // For a wallpaper the base name is fixed and only the source extension is kept, so
                // "cat.png" is saved as "wallpaper.png", or "wallpaper1.png" if that name is
                // taken. setPhotoAsWallpaper is the only caller shown, and it passes true here.
                if (isWallpaper) {
                    if (sourceFileName == null || "".equals(sourceFileName)) {
                        fileName = "wallpaper";
                        extension = ".jpg";
                    } else {
                        fileName = "wallpaper";
                        extension = sourceFileName.substring(sourceFileName.lastIndexOf("."));
                    }
                } else {  // just save the image
                    if (sourceFileName == null || "".equals(sourceFileName)) {
                        fileName = "image";
                        extension = ".jpg";
                    } else {
                        fileName = sourceFileName;
                        extension = sourceExtension;
                    }
                }

                File outputDir;
                // The public Pictures directory call exists from FROYO on; older builds assemble
                // the same folder by hand under the external storage root.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.FROYO) {
                    outputDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), File.separator + "Zalmetia Komentar");
                } else {
                    outputDir = new File(Environment.getExternalStorageDirectory() + File.separator + "Pictures" + File.separator + "Zalmetia Komentar");
                }
                // The result of mkdirs is not checked; if the folder cannot be made, opening the
                // output stream below throws an IOException, which the catch handles.
                if (!outputDir.exists()) {
                    outputDir.mkdirs();
                }
                String outputPath = outputDir.getAbsolutePath();
                if (outputPath != null) {
                    outputPath = uniqueFilePath(outputPath, fileName, extension);

                    //Store to file URI to save a file
                    if (outputPath != null) {
                        outputUri = Uri.parse(outputPath);
                        if (outputUri != null) {
                            outputFile = new File(outputUri.getPath());
                        }
                    }
                }

                if (outputFile != null) {
                    try {
                        // AssetManager.openFd works only on assets stored uncompressed in the
                        // package; otherwise it throws FileNotFoundException, which is an
                        // IOException and lands in the catch below.
                        AssetFileDescriptor descriptor = getResources().getAssets().openFd(assetPath);
                        copyAssetToFile(descriptor, outputFile);
                        // Asks the media scanner to index the new file so it gets a MediaStore
                        // row, which setPhotoAsWallpaper looks up next. The scan runs
                        // asynchronously, which is why that lookup also has an insert fallback.
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, outputUri));
                    } catch (IOException exception) {
                        exception.printStackTrace();
                        // Removes any partly written file so no truncated image is left behind;
                        // the toast reuses the wallpaper failure text whatever the caller was
                        // doing.
                        outputFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
        return outputUri;
    }

    private static String uniqueFilePath(String outputPath, String fileName, String extension){
        int counter = 0;
        File file = new File(outputPath, fileName + extension);
        while (file.exists()) {
            file = new File(outputPath, fileName + (++counter) + extension);
        }
        return "file://" + outputPath + File.separator + fileName + (counter > 0 ? counter : "") + extension;
    }

    /**
     * Streams the asset into the destination in 8 KB chunks, then closes input and output in
     * finally, logging and rethrowing any IOException so exportPhoto can delete the file and warn
     * the user.
     */
    private static void copyAssetToFile(AssetFileDescriptor source, File destination) throws IOException {
        InputStream input = null;
        OutputStream output = null;
        try {
            byte[] buffer = new byte[8192];
            input = new BufferedInputStream(source.createInputStream());
            output = new BufferedOutputStream(new FileOutputStream(destination));
            // read returns -1 at end of stream; each chunk writes only the bytesRead bytes
            // actually filled, so a short final read adds no stale buffer bytes.
            for (int bytesRead = input.read(buffer); bytesRead != -1; bytesRead = input.read(buffer)) {
                output.write(buffer, 0, bytesRead);
            }
        } catch (IOException exception) {
            exception.printStackTrace();
            throw exception;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
                if (output != null) {
                    // Closing the buffered output flushes its remaining bytes, so a write error
                    // can surface only here and is still rethrown to the caller.
                    output.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
                throw exception;
            }
        }
    }

    /**
     * Positions come from the thumbnail grid, which lists the Gallery145340_photo_index_files
     * array, so that array and this one must share order and length for the chosen thumbnail to
     * map to the right photo. A position outside this array throws ArrayIndexOutOfBoundsException.
     */
    private String getPhotoPath(int position) {
        String[] photoPaths = getResources().getStringArray(R.array.Gallery145340_photo_files);
        return !"".equals(photoPaths[position]) ? "Gallery145340/gallery_781676_697570_145340/" + photoPaths[position] : "";
    }

    /**
     * Before GINGERBREAD, and when WallpaperHelper does not ask for the chooser, the asset is streamed
     * straight to WallpaperManager. Otherwise the photo is exported, given a MediaStore content
     * Uri and offered to a "Set as" chooser. If no app handles that, it falls back to
     * WallpaperHelper's fallback or a direct set.
     */
    private void setPhotoAsWallpaper(int position) {
        if (wallpaperEnabled) {
            // This branch streams the asset straight to WallpaperManager without writing any file,
            // so no storage copy or MediaStore entry is made.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD && !WallpaperHelper.useChooser()){
                String assetPath = getPhotoPath(position);
                if (assetPath != "") {
                    try {
                        // Raised before setStream so the WALLPAPER_CHANGED broadcast caused by
                        // this set finds it true and shows the success toast.
                        wallpaperSetInProgress = true;
                        InputStream inputStream = getResources().getAssets().open(assetPath);
                        WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                        try {
                            wallpaperManager.setStream(inputStream);
                        } finally {
                            inputStream.close();
                        }
                        getActivityTitleForAnalytics();
                    } catch (IOException e) {
                        // Lowered again on failure so a later wallpaper change from elsewhere does
                        // not produce a false success toast.
                        wallpaperSetInProgress = false;
                        Toast.makeText(Gallery145340.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            } else {
                if (wallpaperEnabled) {
                    String assetPath = getPhotoPath(position);
                    if (assetPath != "") {
                        Uri photoUri = exportPhoto(position, wallpaperEnabled);
                        File photo = new File(photoUri.getPath());
                        String photoPath = photo.getAbsolutePath();
                        Uri photoContentUri = null;

                        // Looks up the MediaStore _ID of the exported file by matching its
                        // absolute path against the DATA column.
                        Cursor cursor = getContentResolver().query(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{android.provider.MediaStore.Images.ImageColumns._ID}, android.provider.MediaStore.Images.ImageColumns.DATA + "=? ", new String[]{photoPath}, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(android.provider.MediaStore.MediaColumns._ID));
                            photoContentUri = Uri.withAppendedPath(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, String.valueOf(id));
                        } else if (photo.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(android.provider.MediaStore.Images.Media.DATA, photoPath);
                            photoContentUri = getContentResolver().insert(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }

                        // If neither the lookup nor the insert gave a Uri, the method ends
                        // silently with no toast.
                        if (photoContentUri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(photoContentUri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let whichever app the user picks from the chooser
                            // read and write the content Uri.
                            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            Intent chooser = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            getActivityTitleForAnalytics();
                            try {
                                startActivity(chooser);
                            } catch (ActivityNotFoundException noActivity) {
                                // Reached when no app handles the ATTACH_DATA chooser:
                                // WallpaperHelper's fallback runs if it has one, otherwise the
                                // asset is streamed directly as in the pre-GINGERBREAD branch.
                                if (WallpaperHelper.hasFallback()) {
                                    WallpaperHelper.applyFallback(Gallery145340.this);
                                } else {
                                    try {
                                        if (assetPath != "") {
                                            try {
                                                wallpaperSetInProgress = true;
                                                InputStream inputStream = getResources().getAssets().open(assetPath);
                                                WallpaperManager wallpaperManager = WallpaperManager.getInstance(this);
                                                try {
                                                    wallpaperManager.setStream(inputStream);
                                                } finally {
                                                    inputStream.close();
                                                }
                                                getActivityTitleForAnalytics();
                                            } catch (IOException e) {
                                                wallpaperSetInProgress = false;
                                                Toast.makeText(Gallery145340.this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException e) {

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
     * Opens the detail activity, looked up by class name, with the tapped position in the
     * "index_position" extra. CLEAR_TOP brings an existing instance to the front instead of
     * stacking a new one. If the class cannot be found, the tap does nothing.
     */
    @Override
    public final void onItemClick(int position) {
        try {
            Class cls = Class.forName("com.zalmetia.komentar.lucu.terbaru.Gallery145340_Content");
            Intent intent = new Intent(this, cls);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("index_position", position);
            ActivityLauncher.start(Gallery145340.this, intent);
        } catch (ClassNotFoundException exception) {

        }
    }

    @Override
    protected String getActivityTitleForAnalytics() {
        return getString(R.string.Gallery145340_activity_title);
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
    protected boolean isParentReachable() {
        // Delegates to the shared static checker, passing this activity and the "material" key.
        return parentChecker.isReachable(this, "material");
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The item id holds the adapter position set in onCreateContextMenu and the group id holds the
     * action: 1 sets the wallpaper, 3 shares, 2 does nothing, and any other group goes to the
     * superclass.
     */
    @Override
    public boolean onContextItemSelected(android.view.MenuItem item) {
        boolean retValue = true;
        int position = item.getItemId();
        // NO_POSITION (-1) is what getAdapterPosition gave if the holder had no valid position
        // when the menu was built; such items are left to the superclass.
        if (position != RecyclerView.NO_POSITION) {
            switch (item.getGroupId()) {
                case 1:
                    if (wallpaperEnabled) {
                        permissionRequestCode = 2;
                        selectedPosition = position;
                        // Without the write permission the export in setPhotoAsWallpaper cannot
                        // save its file, so the permission is checked before anything is done.
                        if (ContextCompat.checkSelfPermission(Gallery145340.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                != PackageManager.PERMISSION_GRANTED) {
                            // True when the user has denied the permission before; a dialog
                            // explains why it is needed, and the request is made only if OK is
                            // pressed.
                            if (ActivityCompat.shouldShowRequestPermissionRationale(Gallery145340.this,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        switch (which){
                                            case DialogInterface.BUTTON_POSITIVE:
                                                // Positive button clicked
                                                ActivityCompat.requestPermissions(Gallery145340.this,
                                                        new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                                        permissionRequestCode);
                                                break;

                                            case DialogInterface.BUTTON_NEGATIVE:
                                                // Negative button clicked
                                                break;
                                        }
                                    }
                                };
                                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(Gallery145340.this);
                                builder.setMessage(getString(R.string.file_save_permission_request))
                                    .setPositiveButton(android.R.string.ok, dialogClickListener)
                                    .setNegativeButton(android.R.string.cancel, dialogClickListener)
                                    .create().show();
                            } else {
                                // Uses the literal 2, the same code as permissionRequestCode, so
                                // both request paths end in case 2 of onRequestPermissionsResult.
                                ActivityCompat.requestPermissions(Gallery145340.this,
                                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        2);
                            }
                        } else {
                            // Permission is already held, so the wallpaper is set at once with no
                            // callback round trip.
                            setPhotoAsWallpaper(selectedPosition);
                        }
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent sendIntent = null;
                        if (shareEnabled) {
                            sendIntent = new Intent(Intent.ACTION_SEND);
                            sendIntent.setType("image/jpeg");
                            String assetPath = getPhotoPath(position);
                            if (assetPath != "") {
                                // Builds a content Uri under the app's FileAssetProvider authority
                                // with the asset path appended, so the receiving app reads the
                                // photo through that provider instead of from a file. The MIME
                                // type is always image/jpeg, whatever the asset's extension.
                                sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://com.zalmetia.komentar.lucu.terbaru.provider.FileAssetProvider/" + assetPath));
                                sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
                            } else {
                                // An empty asset path leaves no intent, so nothing is started.
                                sendIntent = null;
                            }
                        }
                        if (sendIntent != null) {
                            startActivity(sendIntent);
                        }
                    }
                    break;
                default:
                    retValue = super.onContextItemSelected(item);
                    break;
            }
        } else {
            retValue = super.onContextItemSelected(item);
        }
        return retValue;
    }

	/** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Registering here, paired with unregistering in onDestroy, gives each created instance
        // its own registration for as long as it exists.
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, intentFilter);

        // -1 means unset; only then is the id taken from AdSessionHelper.
        if(adSessionId == -1)
            adSessionId = AdSessionHelper.getSessionId(this);

        setToolbarTitle(R.string.Gallery145340_activity_title);

        recyclerView = findViewById(R.id.recycler);
        if (recyclerView != null) {
            // Example: a 1080x1920 screen gives min(360, 640) = 360, and 1080/360 = 3 columns with
            // no remainder. A 1920x1080 screen gives 360 and 1920/360 = 5, but 5 < 5.33, so the
            // count rises to 6 columns.
            Display display = ((WindowManager) getSystemService(WINDOW_SERVICE)).getDefaultDisplay();
            thumbnailSize = Math.min(display.getWidth()/3, display.getHeight()/3);
            spanCount = display.getWidth()/thumbnailSize;
            if(spanCount < (double)display.getWidth()/thumbnailSize) ++spanCount;

            // Recomputed so the whole number of columns spans the width; in the 1920-wide example
            // each thumbnail becomes 1920/6 = 320.
            thumbnailSize = display.getWidth()/spanCount;
            recyclerView.setHasFixedSize(true);

            // pick the layout manager for the layout type
            switch (layoutType){
                case 0: layoutManager = new LinearLayoutManager(this); break;
                case 1: layoutManager = new GridLayoutManager(this, spanCount); break;
                default: layoutManager = new LinearLayoutManager(this); break;
            }

            recyclerView.setLayoutManager(layoutManager);

            // specify an adapter
            adapter = new ThumbnailAdapter(this, thumbnailSize, this);

            // Spacing is only added for the grid layout; the list layouts get no decoration.
            if (layoutType == 1){
                recyclerView.addItemDecoration(new GridSpacingDecoration(this, 4.0F));
            }

            recyclerView.setAdapter(adapter);
        }

        LinearLayout adLayout = findViewById(R.id.contentAdLayout);
        // The ad is placed in the contentAdLayout container from the inflated layout.
        AdLoader.loadAd(this, adLayout);
    }

    /**
     * Static nested adapter that reads the thumbnail file list once at construction; the item
     * count is that array's length, and each entry maps to an asset under the gallery folder.
     */
    public final static class ThumbnailAdapter extends RecyclerView.Adapter {
        private final LayoutInflater inflater;
        private ImageCache imageCache = null;
        Resources resources;
        String[] photoFiles;
        int arrayResId = R.array.Gallery145340_photo_index_files;
        private int thumbnailSize;
        private OnItemClickListener clickListener;

        public ThumbnailAdapter(Context context, int size, OnItemClickListener listener) {
            inflater = LayoutInflater.from(context);
            imageCache = ImageCache.getInstance(context);
            resources = context.getResources();
            photoFiles = resources.getStringArray(arrayResId);
            thumbnailSize = size;
            clickListener = listener;
        }

        @Override
        public final int getItemCount() {
            return photoFiles.length;
        }

        @Override
        public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ThumbnailViewHolder pictureHolder = (ThumbnailViewHolder) holder;
            if (pictureHolder != null && pictureHolder.thumbnail != null) {
                String assetPath = "Gallery145340/gallery_781676_697570_145340/" + photoFiles[position];
                ImageLoadTask task = new ImageLoadTask(pictureHolder.thumbnail, assetPath);
                pictureHolder.thumbnail.setTag(assetPath);
                final BitmapDrawable bitmap = imageCache.loadDrawable(assetPath, task);
                if (bitmap != null) {
                    pictureHolder.thumbnail.setImageDrawable(bitmap);
                    pictureHolder.thumbnail.setTag(null);
                }
            }
        }

        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.index_grid_entry, parent, false);
            // Each holder gets the square size and listener fixed when the adapter was created.
            return new ThumbnailViewHolder(view, thumbnailSize, clickListener);
        }

        /**
         * Static nested holder, so it can read the outer class's static wallpaperEnabled and
         * shareEnabled flags but not instance state.
         */
        public final static class ThumbnailViewHolder extends RecyclerView.ViewHolder
                implements  View.OnClickListener, View.OnCreateContextMenuListener {

            ImageView thumbnail = null;

            private OnItemClickListener clickListener;

            public ThumbnailViewHolder(View itemView, int size, OnItemClickListener listener) {
                super(itemView);
                clickListener = listener;
                itemView.setOnClickListener(this);

                // With both actions disabled, no context menu listener is set and a long press
                // opens no menu.
                if (wallpaperEnabled || shareEnabled)
                    itemView.setOnCreateContextMenuListener(this);

                thumbnail = itemView.findViewById(R.id.thumbnail);
                if (thumbnail != null) {
                    // Makes each thumbnail a square of the size computed in onCreate, so the
                    // images line up with the grid columns.
                    thumbnail.setLayoutParams(new LinearLayout.LayoutParams(size, size));
                }
            }

            @Override
            public final void onClick(View v) {
                if (clickListener != null) {
                    // getAdapterPosition can be NO_POSITION while the holder is being removed;
                    // that value is passed on unchanged to the listener.
                    final int position = getAdapterPosition();
                    clickListener.onItemClick(position);
                }
            }

            @Override
            public final void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
                final int position = getAdapterPosition();
                menu.setHeaderTitle(R.string.photo_context_menu_title);
                if (wallpaperEnabled)
                    menu.add(1 /*groupId*/, position /*itemId*/, 0 /*order*/, R.string.photo_context_menu_wallpaper);
                if (shareEnabled)
                    menu.add(3 /*groupId*/, position /*itemId*/, 0/*order*/, R.string.photo_context_menu_share);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
		return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        // Pairs with registerReceiver in onCreate; without it the activity would stay registered
        // with the system after it is destroyed.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
		return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                    && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED) {
                    setPhotoAsWallpaper(selectedPosition);
                }
                break;
            }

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
     * Inner, non-static class, so it reads and clears the enclosing activity's flag; broadcasts
     * registered without a handler are delivered on the main thread, where the flag is also set.
     */
    private final class WallpaperChangeReceiver extends BroadcastReceiver {
        private WallpaperChangeReceiver() {
        }

        @Override
        public final void onReceive(Context context, Intent intent) {
            // Any wallpaper change while the flag is up is taken as success, and the flag is then
            // cleared so only one toast appears per direct set.
            if (wallpaperSetInProgress) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperSetInProgress = false;
            }
        }
    }
}
