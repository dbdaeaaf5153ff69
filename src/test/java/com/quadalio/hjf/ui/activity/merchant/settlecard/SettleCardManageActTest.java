/*
 * Drives the settlement-card list reached from the home grid and the forms it opens, and holds
 * helpers shared with other tests. row and listed find rows in any RecyclerView, takePhoto feeds
 * an album photo into a form, and tapAgain repeats a tap after a pause. The change test goes from
 * the list to the change form, on to the debit-card picker, back to the form, then reopens the
 * list to see the card under review.
 */
package com.quadalio.hjf.ui.activity.merchant.settlecard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.login.LoginActTest;
import com.quadalio.hjf.ui.activity.merchant.debitcard.DebitCardManageAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettleCardManageActTest {

    /** The list's row that shows text, scrolled to as a user would. */
    public static View row(View list, String text) {
        // Casts without checking, so the view must be a RecyclerView that has an adapter.
        RecyclerView rows = (RecyclerView) list;
        for (int p = 0; p < rows.getAdapter().getItemCount(); p++) {
            // Each position is scrolled to and the recycler is measured and laid out again. Only
            // bound rows become children, so a row far down the list is searched once scrolling
            // brings it into the laid-out window.
            rows.scrollToPosition(p);
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Math.max(rows.getHeight(), 1), View.MeasureSpec.EXACTLY));
            rows.layout(rows.getLeft(), rows.getTop(), rows.getLeft() + 1080, rows.getTop() + Math.max(rows.getHeight(), 1));
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (AppDriver.texts(rows.getChildAt(i)).contains(text)) {
                    return rows.getChildAt(i);
                }
            }
        }
        // An empty adapter skips the loop and fails here at once. The message lists the texts that
        // were on screen instead.
        throw new AssertionError(text + " is not in " + AppDriver.texts(list));
    }

    /** Whether the list holds a row that shows text. */
    public static boolean listed(View list, String text) {
        // Any AssertionError from row, including the not-found one, counts as absent.
        try {
            row(list, text);
            return true;
        } catch (AssertionError e) {
            return false;
        }
    }

    /** Opens the card-photo choice on a form, picks a photo from the phone's album and hands it back to the form. */
    public static AppDriver takePhoto(AppDriver app, Activity form, int photoView) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A real 64-by-40 PNG is written to the cache directory so the form has a decodable file
        // to load. An IOException becomes an IllegalStateException, which fails the test.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        app.click(form.findViewById(photoView));
        app.clickRow(app.dialog().findViewById(R.id.recycleView), "从手机相册中选择");
        // The result is delivered as the answer to an image ACTION_PICK, carrying the file's Uri
        // as its data. settle then lets the form handle it.
        shadowOf(form).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(photo)));
        return app.settle();
    }

    /** Taps a view again after the pause a user takes (the code drops a second tap within 800 ms). */
    public static AppDriver tapAgain(AppDriver app, View v) {
        try {
            Thread.sleep(900);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        return app.click(v);
    }

    /**
     * Points the driver back at the home activity before tapping, because a finished form may
     * still be current. Returns the list activity.
     */
    static Activity openList(AppDriver app, Activity home) {
        app.current = home;
        app.clickRow(home.findViewById(R.id.tabGridview), "结算卡管理");
        assertEquals(SettleCardManageAct.class, app.current.getClass());
        return app.current;
    }

    @Test
    public void changedCardIsShownUnderReview() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001301", "123456");
        Activity home = app.current;
        Activity list = openList(app, home);
        View card = row(list.findViewById(R.id.recyclerView), "C1007011303(示例设备三店)");
        assertTrue(AppDriver.texts(card).contains("6222********1303"));
        app.click(card.findViewById(R.id.btn1));
        Activity form = app.current;
        assertEquals(TransMerchantChangeSettleAct.class, form.getClass());
        app.click(form.findViewById(R.id.next_step));
        // Submitting before any settle info is chosen only raises a toast asking for it.
        assertEquals("请选择结算信息", ShadowToast.getTextOfLatestToast());

        takePhoto(app, form, R.id.idz);
        app.click(form.findViewById(R.id.select));
        assertEquals(DebitCardManageAct.class, app.current.getClass());
        // btnRight on the chosen card's row picks that card, and returnTo brings the driver back
        // to the form with the card's branch filled in.
        app.click(row(app.current.findViewById(R.id.recyclerView), "6222********1301").findViewById(R.id.btnRight));
        app.returnTo(form);
        assertEquals("示例第一银行深圳南山支行", ((TextView) form.findViewById(R.id.tv_subbank_name)).getText().toString());
        ((TextView) form.findViewById(R.id.tv_SettleInfo)).setText("6217000013010003");
        // tapAgain is used because next_step was already tapped once above for the empty-form
        // check.
        tapAgain(app, form.findViewById(R.id.next_step));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        list = openList(app, home);
        // Reopening the list reloads it. The card row now shows the new masked number and the
        // under-review status, and no longer offers the change action.
        List<String> changed = AppDriver.texts(row(list.findViewById(R.id.recyclerView), "C1007011303(示例设备三店)"));
        assertTrue(changed.toString(), changed.contains("6217********0003"));
        assertTrue(changed.contains("审核中"));
        assertFalse(changed.contains("变更结算信息"));
    }

    @Test
    public void cameraShotWrittenToItsFileIsShown() throws IOException {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001301", "123456");
        Activity list = openList(app, app.current);
        app.click(row(list.findViewById(R.id.recyclerView), "C1007011301(示例设备商户)").findViewById(R.id.btn1));
        Activity form = app.current;
        ImageView card = form.findViewById(R.id.idz);
        Drawable before = card.getDrawable();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        app.click(card);
        app.clickRow(app.dialog().findViewById(R.id.recycleView), "相机拍照");
        // the camera writes the shot to the file the app named and hands back only that file's address
        File shot = null;
        // Every file in the app's pictures directory is overwritten with a JPEG, and the last one
        // becomes shot. The directory is expected to hold only the file the camera tap created; if
        // it does not exist, listFiles returns null and the loop throws NullPointerException.
        for (File f : form.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()) {
            shot = f;
            try (FileOutputStream out = new FileOutputStream(f)) {
                Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
        }
        shadowOf(form).receiveResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), Activity.RESULT_OK,
                new Intent().putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(shot)));
        app.settle();
        // The test checks only that the image view holds a different drawable object; it does not
        // compare pixels.
        assertNotSame(before, card.getDrawable());
    }

    @Test
    public void cardAwaitingSupplementShowsTheCardOnFile() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800001301", "123456");
        Activity list = openList(app, app.current);
        View card = row(list.findViewById(R.id.recyclerView), "C1007011302(示例设备二店)");
        assertTrue(AppDriver.texts(card).contains("待补充结算信息"));
        app.click(card.findViewById(R.id.btn1));
        // A card awaiting supplement opens the supplement form instead, with the card on file
        // shown in full.
        assertEquals(SupplementTransMerchantSettleAct.class, app.current.getClass());
        assertEquals("6230580000001302", ((TextView) app.current.findViewById(R.id.tv_SettleInfo2)).getText().toString());
    }
}
