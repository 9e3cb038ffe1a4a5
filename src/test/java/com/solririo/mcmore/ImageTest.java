/*
 * Checks the chat friend info screen, which shows its intent extras and opens the head image, and
 * the image screen, which loads a URL and saves the picture from a menu. Saving is checked three
 * ways: a picture that loaded, one that never loaded, and a target folder path taken by a plain
 * file. The helpers openMenu and loaded are shared by the image screen tests.
 */
package com.solririo.mcmore;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.solririo.mcmore.activity.ChatFriendInfoActivity;
import com.solririo.mcmore.activity.ShowImageActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A chat friend's info with its head image, and the image screen that saves it. */
public class ImageTest extends AppTestCase {

    /**
     * An image path under the app's URL prefix. The save test swaps it for a sibling path that
     * yields no picture.
     */
    private static final String HEAD = Urls.URL_PREFIX + "/images/head.png";

    /**
     * An image counts as loaded once its drawable is a BitmapDrawable.
     */
    private static boolean loaded(ImageView image) {
        return image.getDrawable() instanceof BitmapDrawable;
    }

    @Test
    public void friendInfoShowsTheExtrasAndOpensTheHeadImage() throws Exception {
        ChatFriendInfoActivity info = start(ChatFriendInfoActivity.class, new Intent()
                .putExtra("nickName", "小麦").putExtra("sex", 2).putExtra("language", "zh_CN")
                .putExtra("country", "中国").putExtra("province", "广东").putExtra("city", "广州")
                .putExtra("subscribeTime", "2026-12-01").putExtra("imageUrl", HEAD));
        View root = info.getWindow().getDecorView();
        assertEquals("小麦", text(root, R.id.title));
        // The sex extra 2 is shown as a text label, not as the number.
        assertEquals("女", text(root, R.id.sex));
        // Country, province and city are joined with single spaces.
        assertEquals("中国 广东 广州", text(root, R.id.region));
        assertEquals("2026-12-01", text(root, R.id.subscribe_time));
        ImageView head = (ImageView) root.findViewById(R.id.image_url);
        waitFor(() -> loaded(head));

        head.performClick();
        // Clicking the head starts ShowImageActivity and passes the same URL under imageUrl.
        Intent show = shadowOf(info).getNextStartedActivity();
        assertEquals(ShowImageActivity.class.getName(), show.getComponent().getClassName());
        assertEquals(HEAD, show.getStringExtra("imageUrl"));
    }

    /** Presses the menu key on the image screen; returns its menu. */
    private static PopupWindow openMenu(ShowImageActivity show) {
        // Calls onKeyDown directly instead of dispatching a key. The menu is then taken as the
        // latest popup window recorded on the application.
        show.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void imageScreenLoadsTheUrlAndItsMenuSavesThePicture() throws Exception {
        ShowImageActivity show = start(ShowImageActivity.class, new Intent().putExtra("imageUrl", HEAD));
        waitFor(() -> loaded((ImageView) show.findViewById(R.id.image)));
        PopupWindow menu = openMenu(show);
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(R.id.save).performClick();
        assertFalse(menu.isShowing());
        assertEquals("图片保存成功", toast());
        // The picture goes into the Mcmore folder in external storage. One save must leave exactly
        // one non-empty file there.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Mcmore").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
    }

    @Test
    public void saveWithoutAPictureOrAWritableFolderSaysSo() throws Exception {
        ShowImageActivity missing = start(ShowImageActivity.class,
                new Intent().putExtra("imageUrl", Urls.URL_PREFIX + "/images/none.png"));
        // There is no loaded image to wait for, so a fixed pause and a main-looper idle let the
        // failed load finish first.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        openMenu(missing).getContentView().findViewById(R.id.save).performClick();
        // Saving with no picture shows no toast at all.
        assertNull(toast());

        // A plain file created at the folder's path leaves no folder to write into, so a loaded
        // picture's save reports failure.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Mcmore").createNewFile());
        ShowImageActivity show = start(ShowImageActivity.class, new Intent().putExtra("imageUrl", HEAD));
        waitFor(() -> loaded((ImageView) show.findViewById(R.id.image)));
        openMenu(show).getContentView().findViewById(R.id.save).performClick();
        assertEquals("图片保存失败", toast());
    }
}
