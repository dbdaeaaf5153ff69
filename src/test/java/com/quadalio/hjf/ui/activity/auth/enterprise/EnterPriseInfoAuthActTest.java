/*
 * Fills and submits the enterprise registration form, and holds the helpers that the other
 * enterprise and update tests build on. enterpriseForm reaches the form from the merchant-type
 * chooser, pickPhoto feeds an album picture into a photo slot, and fillForm completes every field
 * in page order. The tests check the dates and region the pickers write, that the legal person's
 * data carries over to the settlement-card screen, that a rejected enterprise reloads its saved
 * photos and resubmits, and that empty forms are refused with a toast. pickPhoto reads
 * app.current, so the caller must already be on the screen that owns the slot.
 */
package com.quadalio.hjf.ui.activity.auth.enterprise;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.stream.IntStream;

import com.code.haijiefu.R;
import com.quadalio.hjf.AppDriver;
import com.quadalio.hjf.ui.activity.auth.SelectMerTypeAct;
import com.quadalio.hjf.ui.activity.auth.c1.C1AuthResultAct;
import com.quadalio.hjf.ui.activity.login.LoginActTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EnterPriseInfoAuthActTest {

    /** From the merchant-type chooser: the enterprise card, then the reminder's 确定. */
    static AppDriver enterpriseForm(String account) {
        // The account must have no merchant type yet, or login won't land on the chooser and the
        // assert fails.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, account, "123456");
        assertEquals(SelectMerTypeAct.class, app.current.getClass());
        app.click(app.current.findViewById(R.id.clC2));
        app.click(app.current.findViewById(R.id.next));
        // Choosing the enterprise card shows a reminder dialog, and confirming it opens the form.
        app.click(app.dialog().findViewById(R.id.affirm));
        assertEquals(EnterPriseInfoAuthAct.class, app.current.getClass());
        return app;
    }

    /** Taps a photo slot, picks 从手机相册中选择 and hands back a picture from the album. */
    public static void pickPhoto(AppDriver app, int slot) {
        // Storage permissions are granted on the application before the tap, so any permission
        // check the app makes passes without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity form = app.current;
        app.click(form.findViewById(slot));
        app.clickRow(app.dialog().findViewById(R.id.recycleView), "从手机相册中选择");
        // Each slot id gets its own file in the form's cache dir, so several slots on one screen
        // never share a file. A repeated slot overwrites its file.
        File image = new File(form.getCacheDir(), "photo" + slot + ".jpg");
        // A 64 by 40 picture in one opaque colour is enough for the app to load and show.
        Bitmap photo = Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(image)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            // A write failure is rethrown unchecked, so the test fails at once instead of picking
            // a missing file.
            throw new IllegalStateException(e);
        }
        shadowOf(form).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(image)));
        // Runs the work the result posts, so the slot shows the picture before the caller goes on.
        app.settle();
    }

    /**
     * Sets a field's text directly, without the keyboard. Text watchers on the field still fire.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * Reads a field back as a String for the asserts.
     */
    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Fills the enterprise form: photos, type, licence, MCC, region, address and the legal person. */
    static void fillForm(AppDriver app, String company, String licenceNo, String legalName, String certNo, String mobile) {
        Activity form = app.current;
        // The licence slot and the two legal-person slots are filled first.
        pickPhoto(app, R.id.businessLicense);
        pickPhoto(app, R.id.legalZ);
        pickPhoto(app, R.id.legalF);

        app.click(form.findViewById(R.id.enterprise_merchant_type));
        // The type list opens in a popup window, not an activity, so its list is found through the
        // application's latest popup.
        app.clickRow(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.son_list), "企业");
        type(form, R.id.enterprise_license_businessName, company);
        type(form, R.id.enterprise_license_code, licenceNo);
        app.click(form.findViewById(R.id.enterprise_license_startTime));
        // Confirming the picker without scrolling keeps its starting date, which the test below
        // expects to be 2021-01-01.
        app.click(form.findViewById(R.id.ok_add));
        app.click(form.findViewById(R.id.enterprise_license_endTime));
        // longterm sets the licence end to the permanent value instead of a date.
        app.click(form.findViewById(R.id.longterm));
        app.click(form.findViewById(R.id.enterprise_license_businessClass));
        // The category picker is its own screen, so after the row is picked the test returns to
        // the form.
        app.clickRow(app.current.findViewById(R.id.recycler_view2), "超市");
        app.returnTo(form);
        app.click(form.findViewById(R.id.enterprise_license_businessarea));
        // The region picker is clicked at the city list and then the district list. The form then
        // shows province, city and district joined together.
        app.clickRow(app.current.findViewById(R.id.son_list), "深圳市");
        app.clickRow(app.current.findViewById(R.id.third_list), "南山区");
        app.returnTo(form);
        type(form, R.id.enterprise_license_registAddress, "深圳市南山区示例路6号");
        type(form, R.id.enterprise_license_merchantBusinessScope, "软件开发");
        app.click(form.findViewById(R.id.enterprise_license_merchantBusinessAddress));
        // The business address comes from the place search, as in SelectAreaPoiActivityTest.
        app.search(app.current.findViewById(R.id.etValue), "大厦");
        app.clickRow(app.current.findViewById(R.id.recyclerView), "示例科技园大厦");
        app.returnTo(form);

        type(form, R.id.enterprise_idcard_name, legalName);
        type(form, R.id.enterprise_idcard_account, certNo);
        type(form, R.id.enterprise_idcard_mobile, mobile);
        type(form, R.id.enterprise_idcard_address, "广东省深圳市南山区示例路6号");
        // Both ID dates are confirmed at their pickers' defaults, and the end date's default reads
        // 20年.
        app.click(form.findViewById(R.id.enterprise_idcard_startTime));
        app.click(form.findViewById(R.id.ok_add));
        app.click(form.findViewById(R.id.enterprise_idcard_endTime));
        app.click(form.findViewById(R.id.ok_add));
    }

    @Test
    public void licenceAndLegalPersonSubmittedShowOnTheSettlementCardScreen() {
        AppDriver app = enterpriseForm("13800000006");
        Activity form = app.current;
        fillForm(app, "示例云端科技有限公司", "91440300MA5TEST006", "赵六", "440305199001010066", "13800000006");
        // Each picker left at its default gives a fixed value, so these asserts can be exact.
        assertEquals("2021-01-01", text(form, R.id.enterprise_license_startTime));
        assertEquals("永久有效", text(form, R.id.enterprise_license_endTime));
        assertEquals("广东省深圳市南山区", text(form, R.id.enterprise_license_businessarea));
        assertEquals("20年", text(form, R.id.enterprise_idcard_endTime));
        // Each array receives a view's x and y position in the window, so index 1 is the y
        // coordinate.
        int[] caption = new int[2], legalName = new int[2];
        form.findViewById(R.id.tvCountInfow).getLocationInWindow(caption);
        form.findViewById(R.id.enterprise_idcard_name).getLocationInWindow(legalName);
        assertTrue(caption[1] < legalName[1] && legalName[1] - caption[1] < 100); // 法人信息 heads the legal person's fields

        app.click(form.findViewById(R.id.next));
        assertEquals(EnterPriseAuthDebitCardAct.class, app.current.getClass());
        // the settlement card's holder is the legal person, or the company for a public account
        assertEquals("赵六", text(app.current, R.id.name));
        app.click(app.current.findViewById(R.id.open));
        // Switching to a public account changes the holder to the company.
        assertEquals("示例云端科技有限公司", text(app.current, R.id.name));
    }

    @Test
    public void rejectedEnterpriseReloadsItsPhotosAndGoesThroughAsReloaded() throws InterruptedException {
        // This account's enterprise review was rejected, so login opens the result screen with the
        // reason.
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000017", "123456");
        assertEquals(C1AuthResultAct.class, app.current.getClass());
        assertTrue(app.screenTexts().contains("未通过原因：营业执照照片不清晰\n"));
        app.click(app.current.findViewById(R.id.btn_top)); // 重新提交
        Activity form = app.current;
        assertEquals(EnterPriseInfoAuthAct.class, form.getClass());
        // The two arrays pair up by index: each photo slot with its placeholder drawable.
        int[] photos = {R.id.businessLicense, R.id.legalZ, R.id.legalF};
        int[] slots = {R.mipmap.icon_auth_business, R.mipmap.icon_auth_idcad_z, R.mipmap.icon_auth_idcad_f};
        // Waits at most 100 times 50 ms while any of the three slots still shows its placeholder,
        // compared by ConstantState identity.
        for (int i = 0; i < 100 && IntStream.range(0, 3).anyMatch(k -> ((ImageView) form.findViewById(photos[k])).getDrawable()
                .getConstantState() == form.getDrawable(slots[k]).getConstantState()); i++) {
            Thread.sleep(50); // the saved photos show
            app.settle();
        }
        // The text fields come back from the saved record along with the photos.
        assertEquals("示例晨光商贸有限公司", text(form, R.id.enterprise_license_businessName));

        app.click(form.findViewById(R.id.next));
        // Nothing is edited, so the reloaded record is submitted as it stands. If it isn't
        // accepted, the latest toast is the failure message.
        assertEquals(ShadowToast.getTextOfLatestToast(), EnterPriseAuthDebitCardAct.class, app.current.getClass());
        // The holder on the card screen is the legal person saved with the record.
        assertEquals("钱九", text(app.current, R.id.name));
    }

    @Test
    public void emptyFormAsksForTheMerchantType() {
        // This account has no type yet, as enterpriseForm needs.
        AppDriver app = enterpriseForm("13800000002");
        app.click(app.current.findViewById(R.id.next));
        assertEquals(EnterPriseInfoAuthAct.class, app.current.getClass());
        // An empty form is stopped at the merchant type.
        assertEquals("请选择商户类型", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void photoOfTheOpenAccountStepIsKept() {
        AppDriver app = LoginActTest.logIn(LoginActTest.loginScreen(), false, "13800000001", "123456");
        // The open-account step is started directly.
        Activity form = app.start(new Intent(app.current, EnterPriseOpenAccAct.class)).current;
        pickPhoto(app, R.id.inHand);
        app.click(form.findViewById(R.id.btn_next));
        // With only the inHand photo picked, submission asks for the licence photo rather than the
        // one already given, so the picked photo was kept.
        assertEquals("请拍摄开户许可证照片", ShadowToast.getTextOfLatestToast());
    }
}
