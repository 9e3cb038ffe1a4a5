/*
 * Loads a picture from the URL in the "imageUrl" extra with a Volley ImageRequest and shows it in
 * a zoomable GestureImageView. The menu key opens a bottom popup with save, cancel and return
 * actions. Save writes the loaded bitmap, which the response callback keeps in mBitmap, as a JPEG
 * under external storage and registers it with the media store. The back key closes the screen
 * directly.
 */
package com.solririo.mcmore.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.polites.android.GestureImageView;
import com.solririo.mcmore.R;
import com.quatevik.vandalibnetwork.daterequest.RequestManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShowImageActivity extends FragmentActivity implements OnClickListener {

    private GestureImageView mGestureImageView;

    private View mPopView;

    private PopupWindow mPopupWindow;

    private TextView mTextViewSave, mTextViewCancel, mTextViewReturn;

    private LinearLayout mLinearLayout;

    /**
     * Null until the image response arrives, and stays null if the request fails.
     */
    private Bitmap mBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.show_images);

        String imageUrl = getIntent().getStringExtra("imageUrl");

        mGestureImageView = (GestureImageView) findViewById(R.id.image);
        mPopView = LayoutInflater.from(this).inflate(R.layout.show_image_menu, null);
        mLinearLayout = (LinearLayout) findViewById(R.id.layout);

        // Built once with focus enabled; the menu key only changes its settings and shows it.
        mPopupWindow = new PopupWindow(mPopView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);

        mTextViewSave = (TextView) mPopView.findViewById(R.id.save);
        mTextViewSave.setOnClickListener(this);

        mTextViewCancel = (TextView) mPopView.findViewById(R.id.cancel);
        mTextViewCancel.setOnClickListener(this);

        mTextViewReturn = (TextView) mPopView.findViewById(R.id.return_back);
        mTextViewReturn.setOnClickListener(this);

        // Passing 0 for both maximum sizes keeps the decoded bitmap at full size, decoded as
        // ARGB_8888.
        ImageRequest imgRequest = new ImageRequest(imageUrl, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                mBitmap = bitmap;
                mGestureImageView.setImageBitmap(bitmap);
            }
        }, 0, 0, Config.ARGB_8888, new Response.ErrorListener() {
            // Failures are ignored: the view stays empty, and save does nothing because mBitmap is
            // still null.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });

        // The request runs on a queue shared through RequestManager. Volley delivers the callback
        // on the main thread, so touching the view there is allowed.
        RequestManager.mImageRequestQueue.add(imgRequest);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_MENU:
            // Call pop up here.
            super.openOptionsMenu();

            // These settings are reapplied on every menu press, and a new listener of the same
            // do-nothing type replaces the previous one each time.
            mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
            mPopupWindow.setOnDismissListener(new PopupDismissListener());
            // Anchored to mLinearLayout only to reach its window; the popup sits flush at the
            // bottom with zero offsets.
            mPopupWindow.showAtLocation(mLinearLayout, Gravity.BOTTOM, 0, 0);
            mPopupWindow.setAnimationStyle(R.style.show_image_menu_pop);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.update();

            break;
        case KeyEvent.KEYCODE_BACK:
            // Back finishes at once instead of closing an open popup first.
            finish();
            break;
        default:
            return super.onKeyDown(keyCode, event);
        }
        // The menu and back keys are consumed here; other keys get the default handling.
        return true;
    }

    class PopupDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.save:

            mPopupWindow.dismiss();

            // Nothing is saved before the picture has loaded.
            if (mBitmap != null) {
                saveImageToGallery(this, mBitmap);
            }
            break;

        case R.id.cancel:
            mPopupWindow.dismiss();
            break;

        case R.id.return_back:
            mPopupWindow.dismiss();
            finish();
            break;
        }

    }

    /**
     * Static and given a Context, so it can run without an instance of this activity.
     */
    public static void saveImageToGallery(Context context, Bitmap bmp) {
        // mkdir creates only this one folder, and its result is not checked. If the folder is
        // still missing, opening the stream below throws FileNotFoundException and the failure
        // toast shows.
        File appDir = new File(Environment.getExternalStorageDirectory(), "Mcmore");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Named by the current time in milliseconds, so successive saves get different names.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {

            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);

            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(context, "图片保存失败", Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Also adds a copy to the system image library; a failure here is only logged, and the
            // success toast still shows.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the written file so that gallery apps list it.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getPath())));

        // A file that could not be written has returned above with its own toast.
        Toast.makeText(context, "图片保存成功", Toast.LENGTH_SHORT).show();
    }

}
