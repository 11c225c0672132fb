/*
 * Drives the image picker, its folder list and the photo wall under Robolectric, against a fake
 * MediaStore that each test fills with small image files. Each test seeds images through addImage,
 * then opens SelectImageActivity with a limit and an optional MIME filter. It waits in listOf
 * until the background scan has filled the RecyclerView. Screens started for result are built from
 * the captured intent, and their result intent is handed back to the picker. HeldMediaStore swaps
 * in a provider that can freeze a scan after its first row, so tests can check what the screens
 * show while loading.
 */
package com.galnemex.hunda.image;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galnemex.hunda.AppTestSupport;
import com.galnemex.hunda.Constant;
import com.galnemex.hunda.R;
import com.galnemex.hunda.activity.ImageClassifiedListActivity;
import com.galnemex.hunda.activity.PhotoWallActivity;
import com.galnemex.hunda.activity.SelectImageActivity;
import com.galnemex.hunda.adapter.SelectImageAdapter;
import com.galnemex.hunda.widget.PromptBoxDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.FakeMediaProvider;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageScreensTest {

    /**
     * The provider registered in setup; kept so HeldMediaStore can later wrap the same rows.
     */
    private FakeMediaProvider media;

    @Before
    public void phoneWithMediaStore() {
        // Screens are reset before the provider is registered, so each test starts with only the
        // images it adds itself.
        AppTestSupport.freshScreens();
        media = Robolectric.setupContentProvider(FakeMediaProvider.class, MediaStore.AUTHORITY);
        // The screens read external storage, so it is marked mounted; the permissions granted next
        // are overridden by refusedStorageClosesThePicker, which denies storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AppTestSupport.grantStartPermissions();
    }

    /** Puts a small JPEG (a PNG if the name says so) into MediaStore as the camera would, and returns its file path. */
    private static String addImage(String relativePath, String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        values.put(MediaStore.Images.Media.MIME_TYPE, name.endsWith(".png") ? "image/png" : "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, relativePath);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        String path;
        // The provider chooses the file path, so the test reads back the DATA column of the new
        // row to learn where to write the bytes.
        try (Cursor c = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            path = c.getString(0);
        }
        // The directory may not exist yet in the test file system, so it is created before the
        // stream opens.
        new File(path).getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(path)) {
            // Every call writes an 8×8 bitmap compressed as JPEG; for a .png name only the stored
            // MIME type differs.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return path;
    }

    /** MediaStore whose next scan stops after its first row until the test lets it go on. */
    public static class HeldMediaStore extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; hold sets these before
         * registering it.
         */
        static FakeMediaProvider media;
        /**
         * held is counted down when a scan reaches the hold point, and the test counts down
         * release to let it go on; both start at one.
         */
        static CountDownLatch held, release;

        public boolean onCreate() { return true; }
        public String getType(Uri uri) { return media.getType(uri); }
        public Uri insert(Uri uri, ContentValues values) { return media.insert(uri, values); }
        public int delete(Uri uri, String s, String[] a) { return media.delete(uri, s, a); }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return media.update(uri, v, s, a); }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The latches are captured when the query starts, so a later hold with fresh latches
            // leaves cursors already handed out unaffected.
            CountDownLatch heldNow = held, releaseNow = release;
            return new CursorWrapper(media.query(uri, projection, selection, args, sort)) {
                public boolean moveToNext() {
                    // Position 0 means the cursor sits on its first row, so the wait happens on
                    // the move to the second row. Once release is at zero, later queries pass
                    // without waiting.
                    if (getPosition() == 0) {
                        heldNow.countDown();
                        // The ten-second bound keeps a test that never releases from hanging, and
                        // an interrupt is turned into a test failure.
                        try { releaseNow.await(10, TimeUnit.SECONDS); } catch (InterruptedException e) { throw new AssertionError(e); }
                    }
                    return super.moveToNext();
                }
            };
        }

        /**
         * Registers a new instance under the MediaStore authority for queries made from now on,
         * with fresh latches so it can hold once more.
         */
        static void hold(FakeMediaProvider store) {
            media = store;
            held = new CountDownLatch(1);
            release = new CountDownLatch(1);
            Robolectric.setupContentProvider(HeldMediaStore.class, MediaStore.AUTHORITY);
        }

        /**
         * Fails the test if no scan reaches its second row within ten seconds.
         */
        static void awaitHeld() throws InterruptedException {
            assertTrue(held.await(10, TimeUnit.SECONDS));
        }
    }

    /**
     * max becomes the canSelectImageNum extra and imgType the MIME filter; setup takes the
     * activity through create, start and resume.
     */
    private static SelectImageActivity openPicker(int max, String[] imgType) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectImageActivity.class)
                .putExtra("canSelectImageNum", max).putExtra("imgType", imgType);
        return Robolectric.buildActivity(SelectImageActivity.class, intent).setup().get();
    }

    /** Waits until the list holds count rows and is laid out. */
    private static RecyclerView listOf(Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.mListView);
        // The scan runs off the test thread, so the count is polled; the test fails if it never
        // matches.
        assertTrue(AppTestSupport.waitUntil(() -> list.getAdapter().getItemCount() == count));
        // Advancing the clock lets the RecyclerView lay out its rows, which
        // findViewHolderForAdapterPosition needs in order to return a holder.
        AppTestSupport.advance(100);
        return list;
    }

    private static void tapImage(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so position
        // has to be one that listOf made visible.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.mItemImageView).performClick();
        AppTestSupport.advance(100);
    }

    @Test
    public void pickTwoImagesAndGoOverTheLimitOnce() throws Exception {
        addImage("Pictures/Pick/", "a.jpg");
        addImage("Pictures/Pick/", "b.jpg");
        addImage("Pictures/Pick/", "c.jpg");
        // Three images and a limit of two, so the third tap is the one that goes over.
        SelectImageActivity picker = openPicker(2, null);
        RecyclerView list = listOf(picker, 3);
        SelectImageAdapter adapter = (SelectImageAdapter) list.getAdapter();

        tapImage(list, 0);
        tapImage(list, 2);
        // The badges show the order of selection, so the first and third images read 1 and 2.
        assertTrue(AppTestSupport.visibleTexts(picker).containsAll(Arrays.asList("1", "2")));
        // With two already chosen, tapping the middle image is refused, and the dialog tagged
        // promptBoxDialog names the limit of 2.
        tapImage(list, 1);
        PromptBoxDialog prompt = (PromptBoxDialog) picker.getSupportFragmentManager().findFragmentByTag("promptBoxDialog");
        assertNotNull(prompt);
        assertEquals("最多只能选择2张图片", ((TextView) prompt.getView().findViewById(R.id.mContent)).getText().toString());

        // The right title button confirms; the result lists the URLs in tap order, item 0 then
        // item 2, with the refused item absent.
        picker.findViewById(R.id.rightTextView).performClick();
        ShadowActivity shadow = shadowOf(picker);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList(adapter.getItem(0).getUrl(), adapter.getItem(2).getUrl()),
                shadow.getResultIntent().getStringArrayListExtra("selectImg"));
    }

    @Test
    public void refusedStorageClosesThePicker() {
        // Storage is denied before the picker opens, so its start asks for it and the test answers
        // that request with a refusal.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        SelectImageActivity picker = openPicker(1, null);
        String[] asked = shadowOf(picker).getLastRequestedPermission().requestedPermissions;
        // The permissions passed back are the ones the activity asked for; the denial shows a
        // toast and finishes the picker.
        picker.onRequestPermissionsResult(0, asked, new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals("您拒绝了存储权限，无法读取图片。", ShadowToast.getTextOfLatestToast());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void openAFolderAndSeeOnlyItsImages() throws Exception {
        // Two images in Trip, one in Camera, and a PNG alone in Shots.
        String trip1 = addImage("Pictures/Trip/", "t1.jpg");
        String trip2 = addImage("Pictures/Trip/", "t2.jpg");
        addImage("DCIM/Camera/", "c1.jpg");
        addImage("Pictures/Shots/", "shot.png");
        // The chat and the avatar settings open the picker with one image type: the PNG is left out.
        SelectImageActivity picker = openPicker(9, new String[]{"image/jpeg"});
        // Three rows, because the PNG is filtered out.
        listOf(picker, 3);

        picker.findViewById(R.id.leftImageView).performClick();
        // The folder screen is started for result, so it is built here from the captured intent.
        ShadowActivity.IntentForResult forResult = shadowOf(picker).getNextStartedActivityForResult();
        ImageClassifiedListActivity folders = Robolectric.buildActivity(ImageClassifiedListActivity.class, forResult.intent).setup().get();
        RecyclerView folderList = listOf(folders, 3);
        // The all-images row counts 3, Trip 2 and Camera 1; Shots has no row since its only image
        // is the filtered PNG.
        assertTrue(AppTestSupport.visibleTexts(folders).containsAll(Arrays.asList("所有图片", "（3）", "Trip", "（2）", "Camera", "（1）")));

        // The order of the Trip and Camera rows is not fixed here, so row 1 is checked by name and
        // row 2 is taken otherwise.
        View tripRow = folderList.findViewHolderForAdapterPosition(1).itemView;
        if (!"Trip".equals(((TextView) tripRow.findViewById(R.id.fileName)).getText().toString())) {
            tripRow = folderList.findViewHolderForAdapterPosition(2).itemView;
        }
        tripRow.performClick();
        Intent back = shadowOf(folders).getResultIntent();
        // A folder tap answers with backType 1; handing that intent back makes the picker rescan
        // only that folder.
        assertEquals(1, back.getIntExtra("backType", 0));
        shadowOf(picker).receiveResult(forResult.intent, Activity.RESULT_OK, back);

        RecyclerView list = listOf(picker, 2);
        SelectImageAdapter adapter = (SelectImageAdapter) list.getAdapter();
        // Compared as sets because the order of the two Trip images in the list is not fixed here.
        assertEquals(new HashSet<>(Arrays.asList(trip1, trip2)),
                new HashSet<>(Arrays.asList(adapter.getItem(0).getUrl(), adapter.getItem(1).getUrl())));
        // After the switch, the picker's title shows the folder name.
        assertTrue(AppTestSupport.visibleTexts(picker).contains("Trip"));
    }

    @Test
    public void listsChangeOnlyWhenTheirScanEnds() throws Exception {
        // 41 images over two folders: a list long enough to scroll, and a folder with a single
        // image.
        for (int i = 0; i < 40; i++) addImage("Pictures/Many/", "m" + i + ".jpg");
        String one = addImage("DCIM/One/", "one.jpg");
        SelectImageActivity picker = openPicker(9, null);
        RecyclerView list = listOf(picker, 41);

        // The folder list shows nothing of a scan still running.
        HeldMediaStore.hold(media);
        picker.findViewById(R.id.leftImageView).performClick();
        ShadowActivity.IntentForResult forResult = shadowOf(picker).getNextStartedActivityForResult();
        ImageClassifiedListActivity folders = Robolectric.buildActivity(ImageClassifiedListActivity.class, forResult.intent).setup().get();
        // The folder scan is paused after one row and the adapter still has no rows, so nothing is
        // shown before the scan ends.
        HeldMediaStore.awaitHeld();
        assertEquals(0, ((RecyclerView) folders.findViewById(R.id.mListView)).getAdapter().getItemCount());
        HeldMediaStore.release.countDown();
        // After release the folder list shows three rows: all images, Many and One.
        listOf(folders, 3);

        // The picker's 41 images scroll while it loads the one-image folder.
        HeldMediaStore.hold(media);
        // The result names the One folder by its directory, as a folder row would.
        shadowOf(picker).receiveResult(forResult.intent, Activity.RESULT_OK,
                new Intent().putExtra("backType", 1).putExtra("dirPath", new File(one).getParent()));
        HeldMediaStore.awaitHeld();
        // The list scrolls a full screen while the rescan is paused and the adapter still holds
        // the 41 old rows; only after release does it drop to 1.
        list.scrollBy(0, list.getHeight());
        HeldMediaStore.release.countDown();
        listOf(picker, 1);
    }

    @Test
    public void leavingWhileImagesLoadClosesTheLoadingDialog() throws Exception {
        addImage("DCIM/Camera/", "left.jpg");
        // Held before the activity exists, so its first scan pauses and the loading dialog stays
        // up.
        HeldMediaStore.hold(media);
        ActivityController<SelectImageActivity> picker = Robolectric.buildActivity(SelectImageActivity.class).setup();
        HeldMediaStore.awaitHeld();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Destroying the activity mid-scan has to dismiss the dialog.
        picker.pause().stop().destroy();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The scan is released only after destroy, and the wait lets its late result arrive within
        // this test.
        HeldMediaStore.release.countDown();
        AppTestSupport.waitFor(200);
    }

    @Test
    public void photoWallShowsAnImageSavesItAndClosesOnTap() throws Exception {
        String other = addImage("DCIM/Camera/", "other.jpg");
        String path = addImage("DCIM/Camera/", "wall.jpg");
        // selectIndex 1 opens the second path, so the counter reads 2/2: the index plus one, over
        // the list size.
        ArrayList<String> listData = new ArrayList<>(Arrays.asList(other, path));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoWallActivity.class)
                .putStringArrayListExtra("listData", listData).putExtra("selectIndex", 1);
        PhotoWallActivity wall = Robolectric.buildActivity(PhotoWallActivity.class, intent).setup().get();
        assertEquals("2/2", AppTestSupport.text(wall, R.id.currentImageIndex));

        wall.findViewById(R.id.mSaveButton).performClick();
        // Save copies only the image on screen into the app cache folder, under its own file name.
        assertTrue(new File(Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, new File(path).getName()).exists());
        assertFalse(new File(Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, new File(other).getName()).exists());
        assertEquals("图片已保存到文件夹:" + Constant.APP_IMAGE_HUNDA_IMAGE_CACHE_ROOT_PATH, ShadowToast.getTextOfLatestToast());

        // A tap on the pager closes the wall.
        wall.findViewById(R.id.mViewPager).performClick();
        assertTrue(wall.isFinishing());
    }
}
