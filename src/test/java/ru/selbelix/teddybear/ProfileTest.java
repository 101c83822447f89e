/*
 * Robolectric tests of ProfileActivity, opened after a sign-in, where the FIRST_START extra
 * chooses between the first-start layout (next button only) and the editing layout (save button).
 * Tests edit through the views and then check the Client stored in Realm, the avatar bitmap on
 * screen, or the error text shown when the server is down. Native graphics mode gives real bitmap
 * encoding, decoding and scaling, which the avatar sizes depend on.
 */
package ru.selbelix.teddybear;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

import io.realm.Realm;
import ru.selbelix.teddybear.model.dao.ClientDao;
import ru.selbelix.teddybear.model.entity.Client;
import ru.selbelix.teddybear.ui.profile.ProfileActivity;
import ru.selbelix.teddybear.utils.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {
    /**
     * Built anew for each test instance; the first-start test stops its server to force an error.
     */
    @Rule public Backend backend = new Backend();

    private ActivityController<ProfileActivity> screen;
    private ProfileActivity profile;

    /**
     * Signs in before the activity is built, so the screen opens on that account, and passes
     * firstStart as the FIRST_START extra.
     */
    private void open(boolean firstStart) {
        backend.signIn("google", "u1", "Анна");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProfileActivity.class).putExtra("FIRST_START", firstStart);
        screen = Robolectric.buildActivity(ProfileActivity.class, intent).setup();
        profile = screen.get();
        Screens.idle();
    }

    /**
     * Each id names a TextInputLayout, and its inner EditText is returned for reading or typing.
     */
    private EditText field(int layout) {
        return ((TextInputLayout) profile.findViewById(layout)).getEditText();
    }

    private int visibility(int id) {
        return profile.findViewById(id).getVisibility();
    }

    @Test
    public void fieldsEditBothWaysBirthdayPickerAndSaveSendsTheProfile() throws Exception {
        open(false);
        assertEquals("Анна", field(R.id.emojiNameLayout).getText().toString());
        field(R.id.emojiNameLayout).setText("Аня");
        field(R.id.userEmailLayout).setText("anna@example.org");
        field(R.id.userPhoneLayout).setText("+79991234567");
        ((RadioGroup) profile.findViewById(R.id.userSexGroup)).getChildAt(1).performClick();
        profile.findViewById(R.id.userBirthdayControl).performClick();
        Screens.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate counts months from zero, so month 2 shows as 03 in the control's
        // day.month.year text.
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("05.03.1990", ((TextView) profile.findViewById(R.id.userBirthdayControl)).getText().toString());

        // Outside first start the next button is gone. Save finishes with RESULT_OK, and Realm's
        // first Client holds the typed values, with the second sex button stored as female true.
        assertEquals(View.GONE, visibility(R.id.nextButton));
        profile.findViewById(R.id.saveButton).performClick();
        Screens.until(profile::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        Realm realm = Realm.getDefaultInstance();
        Client client = new ClientDao(realm).getFirst();
        assertEquals("Аня anna@example.org +79991234567 true 05.03.1990", client.getUserName() + " " + client.getUserEmail()
                + " " + client.getUserPhone() + " " + client.isUserGenderFemale() + " " + client.getUserBirthday());
        realm.close();
        // Saving also stores FIRST_START as false; the default of true makes a missing key fail
        // the check.
        assertFalse(PreferencesHelper.getInstance().getBoolean("FIRST_START", true));
    }

    @Test
    public void avatarFromCameraOrGalleryIsShrunkAndShown() throws Exception {
        open(false);
        Application app = RuntimeEnvironment.getApplication();
        // A camera activity is registered to resolve ACTION_IMAGE_CAPTURE so the capture intent
        // can start, and the storage permission is granted for the gallery pick.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        // camera, gallery, and camera while the screen is recreated (turned) behind it
        int[][] sizes = {{1600, 1200, 480, 360}, {600, 900, 320, 480}, {800, 800, 480, 480}};
        // Each row of sizes is the picture's width and height, then the avatar's. 1600×1200 shows
        // as 480×360 and 600×900 as 320×480, so the longer side becomes 480 with the aspect kept;
        // 800×800 gives 480×480.
        for (int i = 0; i < 3; i++) {
            profile.findViewById(R.id.userAvatar).performClick();
            Screens.idle();
            // the popup: Take photo, From gallery
            List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
            // Item i % 2 of the last window's list: 0 takes a photo in rounds one and three, and 1
            // picks from the gallery in round two.
            Screens.find(windows.get(windows.size() - 1), ListView.class).performItemClick(null, i % 2, i % 2);
            ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
            Intent request = started.intent;
            // In the third round the activity is recreated while the camera is out, so the result
            // goes to the new instance, which must still hold the output uri.
            if (i == 2) {
                screen.recreate();
                profile = screen.get();
            }
            Bitmap photo = Bitmap.createBitmap(sizes[i][0], sizes[i][1], Bitmap.Config.ARGB_8888);
            File picked = new File(app.getCacheDir(), "picked.png");
            boolean shot = i != 1;
            // A camera result writes the picture into the request's EXTRA_OUTPUT uri and returns
            // no data. A gallery result returns a file uri as its data.
            Uri uri = shot ? request.getParcelableExtra(MediaStore.EXTRA_OUTPUT) : Uri.fromFile(picked);
            assertEquals(shot ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, request.getAction());
            try (OutputStream out = shot ? app.getContentResolver().openOutputStream(uri) : new FileOutputStream(picked)) {
                photo.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            shadowOf(profile).callOnActivityResult(started.requestCode, Activity.RESULT_OK, shot ? null : new Intent().setData(uri));
            Screens.idle();
            // The avatar is the first child of AvatarIcon, and its bitmap's size is compared as a
            // width x height string.
            ImageView avatar = (ImageView) ((ViewGroup) profile.findViewById(R.id.AvatarIcon)).getChildAt(0);
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            assertEquals(sizes[i][2] + "x" + sizes[i][3], shown.getWidth() + "x" + shown.getHeight());
        }
    }

    @Test
    public void firstStartBlocksBackAndShowsTheServersError() throws Exception {
        // First start shows next without save or back, and a back press does not finish the
        // screen.
        open(true);
        assertEquals(View.VISIBLE, visibility(R.id.nextButton));
        assertEquals(View.GONE, visibility(R.id.saveButton));
        assertEquals(View.GONE, visibility(R.id.backButton));
        profile.onBackPressed();
        assertFalse(profile.isFinishing());

        // With the server stopped, next shows the load error text and the screen stays open.
        backend.server.stop();
        profile.findViewById(R.id.nextButton).performClick();
        Screens.until(() -> Screens.texts(profile).contains(profile.getString(R.string.error_load_remote_data)));
        assertFalse(profile.isFinishing());
    }
}
