/*
 * Robolectric tests of the profile screen: text fields edited through EditActivity, sex chosen in
 * a list dialog, an avatar sent through a picker-then-cropper chain of results, and a crop that is
 * cancelled. Each test logs in with the shared PHONE and PASSWORD and drives the screens through
 * the UserScreens helpers. It then checks the backend's users row for userId 1, the latest toast
 * and the user cached in UserManager. An edit only reaches the profile after the editor has
 * committed and returnResult has handed its result back, so the steps must run in that order.
 */
package com.albenix.diandian_android.user;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;

import com.albenix.diandian_android.R;
import com.albenix.diandian_android.TestSupport;
import com.albenix.diandian_android.component.manager.UserManager;
import com.albenix.diandian_android.feature.usermanger.EditActivity;
import com.albenix.diandian_android.feature.usermanger.EditUserActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static com.albenix.diandian_android.user.UserScreens.PASSWORD;
import static com.albenix.diandian_android.user.UserScreens.PHONE;
import static com.albenix.diandian_android.user.UserScreens.menu;
import static com.albenix.diandian_android.user.UserScreens.returnResult;
import static com.albenix.diandian_android.user.UserScreens.row;
import static com.albenix.diandian_android.user.UserScreens.tap;
import static com.albenix.diandian_android.user.UserScreens.text;
import static com.albenix.diandian_android.user.UserScreens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * U7: profile fields edited through EditActivity, the sex dialog and the avatar upload.
 */
public class ProfileTest extends TestSupport {

    /**
     * Runs the same round trip as the nickname edit. returnResult asserts that the editor is
     * finishing, so the menu commit must come before it; it then feeds the editor's result code
     * and intent to the profile's pending request.
     */
    private static void editField(EditUserActivity profile, int rowId, String value) {
        tap(profile, rowId);
        EditActivity edit = follow(EditActivity.class);
        type(edit, R.id.edit_value, value);
        menu(edit, R.id.action_commit);
        returnResult(profile, edit);
    }

    @Test
    public void editFieldsAndSex() {
        login(PHONE, PASSWORD);
        EditUserActivity profile = UserScreens.openFromUserTab(R.id.user_image, EditUserActivity.class);
        // The nickname the logged-in account has before any edit.
        assertEquals("小明", text(profile, R.id.user_name));

        tap(profile, R.id.user_name_lay);
        EditActivity edit = follow(EditActivity.class);
        // The editor opens already filled with the field's current value.
        assertEquals("小明", text(edit, R.id.edit_value));
        type(edit, R.id.edit_value, "明明");
        menu(edit, R.id.action_commit);
        returnResult(profile, edit);
        editField(profile, R.id.userPhoneRelativeLayout, "13711112222");
        editField(profile, R.id.userHobbyRelativeLayout, "篮球");
        editField(profile, R.id.userAgeRelativeLayout, "25");

        // row compares String.valueOf(1) with each row's userId read as a string, so the numeric
        // id matches; it gives null when no row has that id.
        JsonObject user = row("users", "userId", 1);
        assertEquals("明明", user.get("nickName").getAsString());
        assertEquals("13711112222", user.get("phone").getAsString());
        assertEquals("篮球", user.get("hobby").getAsString());
        // After four commits the latest toast is the one from the last (age) edit.
        assertEquals("修改成功", latestToast());
        assertEquals("13711112222", text(profile, R.id.userPhone));
        assertEquals("明明", UserManager.getInstance().getUser().getNickName());
        assertEquals("25", user.get("age").getAsString());
        // A freshly started profile shows the saved age and phone, so the values outlive the first
        // screen's own views.
        EditUserActivity reopened = start(EditUserActivity.class);
        assertEquals("25", text(reopened, R.id.userAgeTextView));
        assertEquals("13711112222", text(reopened, R.id.userPhone));

        tap(profile, R.id.user_sex_lay);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Position 1 is the second choice of the sex list; it only takes effect once the positive
        // button is pressed.
        dialog.getListView().performItemClick(null, 1, 1);
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(1, row("users", "userId", 1).get("sex").getAsInt());
        // The stored value 1 is shown as "女".
        assertEquals("女", text(profile, R.id.user_sex));
    }

    @Test
    public void uploadAnAvatar() throws Exception {
        login(PHONE, PASSWORD);
        EditUserActivity profile = start(EditUserActivity.class);
        tap(profile, R.id.viewAvatar);

        // The picker answers with a photo; the cropper writes its output where it was asked to.
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        // The picked file holds real PNG bytes here, while the cancelled-crop test leaves its
        // picked file empty.
        File photo = File.createTempFile("photo", ".png");
        writePng(photo);
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(photo.getAbsolutePath());
        // The picked paths travel under "select_result" as a list, here with one entry.
        picked.putStringArrayListExtra("select_result", paths);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        // Once it has the picked photo, the profile starts a second activity for a result; its
        // EXTRA_OUTPUT uri says where the crop must be written.
        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = new File(out.getPath());
        // The output's parent folder may not exist yet, and the stream in writePng would fail
        // without it.
        cropped.getParentFile().mkdirs();
        writePng(cropped);
        // The result carries no data, so the cropped image can only come from the file at
        // EXTRA_OUTPUT.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_OK, null);
        // Upload and save finish asynchronously, so the test polls for the success toast instead
        // of asserting at once.
        waitFor("profile saved", () -> "修改成功".equals(latestToast()));

        String avatar = row("users", "userId", 1).get("avatar").getAsString();
        // AccountApi.editProfile stores a non-http avatar name as "upload/" plus that name, and
        // only if the name is among the uploads.
        assertTrue(avatar, avatar.startsWith("upload/"));
        // endsWith lets the client keep a prefix in front of the stored path.
        assertTrue(UserManager.getInstance().getUser().getAvatar().endsWith(avatar));
    }

    private static void writePng(File file) throws Exception {
        try (FileOutputStream o = new FileOutputStream(file)) {
            // Writes an 8x8 ARGB bitmap as PNG; Android ignores the quality argument of 100 for
            // lossless PNG.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }

    @Test
    public void aCancelledCropUploadsNothing() throws Exception {
        login(PHONE, PASSWORD);
        EditUserActivity profile = start(EditUserActivity.class);
        tap(profile, R.id.viewAvatar);
        ShadowActivity.IntentForResult pick = shadowOf(profile).getNextStartedActivityForResult();
        Intent picked = new Intent();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(File.createTempFile("photo", ".png").getAbsolutePath());
        picked.putStringArrayListExtra("select_result", paths);
        shadowOf(profile).receiveResult(pick.intent, Activity.RESULT_OK, picked);

        ShadowActivity.IntentForResult crop = shadowOf(profile).getNextStartedActivityForResult();
        // A cancelled crop comes back with no data.
        shadowOf(profile).receiveResult(crop.intent, Activity.RESULT_CANCELED, null);
        settle();
        // After settling, no dialog was shown and the avatar view holds no bitmap tag, so nothing
        // was prepared for upload.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(profile.findViewById(R.id.viewAvatar).getTag(R.id.bitMap));
    }
}
