/*
 * Drives NewPostActivity through storage permissions via TedPermissionActivity, photo picking via
 * the crop screen, the image check that keeps or drops the photo, and a submit that uploads the
 * photo and writes a post document. Helpers grant permissions and open the activity, write
 * solid-color PNG files, answer the crop request with a chosen result, and poll with waitFor when
 * the work finishes off the main thread. check calls showImageCheckResult directly with chosen
 * scores, which tests the keep-or-drop rule without a crop.
 */
package com.selvario.trot.ui.main.post;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import app.ids.ViewIds;
import app.model.AdultDetectResult;
import app.model.DetectAdultStatus;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.gun0912.tedpermission.TedPermissionActivity;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.BooleanSupplier;
import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // setImageURI decodes the photo for real
public class NewPostScreenTest {
    /**
     * The permissions the activity asks for; open grants them, and the first test denies both.
     */
    static final String[] STORAGE = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Before
    public void setUp() throws IOException {
        FirebaseFirestore.getInstance().clearPersistence();
        FirebaseAuth.getInstance().signOut();
        // A static list, cleared so it holds only listeners registered in this test.
        TedPermissionActivity.listeners.clear();
        standin.StandInServers.start();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Uses a 10 s deadline. It asserts before each 50 ms sleep and idles after it, so
        // callbacks that background work posts to the main thread get to run.
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean(); ) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(50);
            idle();
        }
    }

    static NewPostActivity open() {
        // Granted before building, unlike the first test, where the activity has to ask for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        return Robolectric.buildActivity(NewPostActivity.class).setup().get();
    }

    static Uri image(int rgb) throws IOException {
        // A 40 by 40 image filled with one color.
        BufferedImage img = new BufferedImage(40, 40, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 40; y++) for (int x = 0; x < 40; x++) img.setRGB(x, y, rgb);
        // Written to a temp PNG and returned as a file URI, the form a crop result carries.
        File file = File.createTempFile("crop", ".png");
        ImageIO.write(img, "png", file);
        return Uri.fromFile(file);
    }

    static void pickAndCrop(NewPostActivity activity, int resultCode, CropImage.ActivityResult result) {
        // Clicking the photo view starts the crop screen for a result.
        activity.findViewById(ViewIds.selectPhotoImageView).performClick();
        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImageActivity.class.getName(), crop.intent.getComponent().getClassName());
        // 203 is the request code the result is delivered back under.
        assertEquals(203, crop.requestCode);
        // Delivers the result with the given code, under the extra key the crop screen's result is
        // read from.
        shadowOf(activity).receiveResult(crop.intent, resultCode, new Intent().putExtra("CROP_IMAGE_EXTRA_RESULT", result));
    }

    @Test
    public void opening_asksStoragePermissions_andDenialFinishes() {
        // Built without open(), so the storage permissions are missing.
        Activity activity = Robolectric.buildActivity(NewPostActivity.class).setup().get();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(TedPermissionActivity.class.getName(), ask.getComponent().getClassName());
        TedPermissionActivity ted = Robolectric.buildActivity(TedPermissionActivity.class, ask).setup().get();
        // Denying both permissions makes NewPostActivity finish.
        ted.onRequestPermissionsResult(10, STORAGE, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
    }

    @Test
    public void croppedPhoto_isCheckedByTheServer_adultResetsFormAndNormalShowsPhoto() throws Exception {
        NewPostActivity activity = open();

        pickAndCrop(activity, Activity.RESULT_OK, new CropImage.ActivityResult(image(0xE0AC8C), null)); // skin tone
        // Waits for the image check's toast, which arrives after work off the main thread.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("성인 이미지일 확률이 100"));
        // An adult result drops the photo and shows the tutorial layout again.
        assertNull(activity.cropResultUri);
        assertEquals(View.VISIBLE, activity.findViewById(ViewIds.tutorialRelativeLayout).getVisibility());

        // Cleared so that waitFor waits for the next check's toast instead of seeing the old one.
        ShadowToast.reset();
        Uri blue = image(0x2040C0);
        pickAndCrop(activity, Activity.RESULT_OK, new CropImage.ActivityResult(blue, null));
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("일반적인 이미지일 확률이 100"));
        // A normal result keeps the URI and shows the picture.
        assertEquals(blue, activity.cropResultUri);
        assertNotNull(((ImageView) activity.findViewById(ViewIds.resultImageView)).getDrawable());

        // 204 is neither OK nor cancelled. The toast shows the fixed prefix plus the exception's
        // toString, at once, with no check run.
        pickAndCrop(activity, 204, new CropImage.ActivityResult(null, new IOException("bad image")));
        assertEquals("Cropping failed: java.io.IOException: bad image", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sets cropResultUri first, so whether the check clears it can be seen afterwards.
     */
    static String check(NewPostActivity activity, Uri photo, float normal, float soft, float adult) {
        activity.cropResultUri = photo;
        AdultDetectResult result = new AdultDetectResult();
        result.result = new DetectAdultStatus(normal, soft, adult);
        activity.showImageCheckResult(result);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void imageCheck_strictlyHighestScoreSpeaks_andOnlyNormalAbove055Passes() throws IOException {
        NewPostActivity activity = open();
        Uri photo = image(0x2040C0);
        // The percentage is the winning score times 100: soft at 0.6 gives 60. That result drops
        // the photo.
        assertTrue(check(activity, photo, 0.2f, 0.6f, 0.2f).startsWith("노출이 포함된 이미지일 확률이 60"));
        assertNull(activity.cropResultUri);
        // a tie between adult and soft gives the normal message
        assertTrue(check(activity, photo, 0.2f, 0.4f, 0.4f).startsWith("일반적인 이미지일 확률이 20"));
        assertNull(activity.cropResultUri);
        // the normal message, but a normal score of 0.55 does not keep the photo
        assertTrue(check(activity, photo, 0.55f, 0.15f, 0.3f).startsWith("일반적인"));
        assertNull(activity.cropResultUri);
        // A score of 0.56 keeps the photo, so the normal score must be strictly above 0.55.
        check(activity, photo, 0.56f, 0.14f, 0.3f);
        assertEquals(photo, activity.cropResultUri);
    }

    @Test
    public void submit_needsBodyAndPhoto_thenUploadsPhoto_writesPost_clearsForm_andCloses() throws Exception {
        // The user's display name here is U2, but the post's name is taken from the profile
        // document below.
        FirebaseAuth.getInstance().signIn("u2", "u2@example.com", "U2");
        // the profile as sign-in writes it
        FirebaseFirestore.getInstance().document("users/u2").set(Map.of("uid", "u2", "nickName", "Fan", "country", "u2@example.com"));
        NewPostActivity activity = open();
        EditText body = activity.findViewById(ViewIds.fieldBody);
        View submit = activity.findViewById(ViewIds.fabSubmitPost);
        // With an empty body, submit sets the field error and writes nothing.
        submit.performClick();
        idle();
        assertEquals(NewPostActivity.contentRequiredMessage, body.getError());
        body.setText("my post");
        // With a body but no photo, a toast asks for an image.
        submit.performClick();
        idle();
        assertEquals("이미지를 등록하세요", ShadowToast.getTextOfLatestToast());

        // Cleared so that waitFor waits for this photo's check toast.
        ShadowToast.reset();
        Uri photo = image(0x2040C0);
        pickAndCrop(activity, Activity.RESULT_OK, new CropImage.ActivityResult(photo, null));
        // The check must finish and keep the photo before submit can succeed.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        submit.performClick();
        idle();

        QuerySnapshot posts = FirebaseFirestore.getInstance().collection("post").get().getResult();
        assertEquals(1, posts.size());
        DocumentSnapshot post = posts.getDocuments().get(0);
        assertEquals("u2", post.getString("uid"));
        // The name is the profile's nickName, Fan, not the display name U2.
        assertEquals("Fan", post.getString("name"));
        assertEquals("my post", post.getString("body"));
        assertNotNull(post.get("timestamp"));
        Uri stored = Uri.parse(post.getString("photo"));
        // The file is stored under images, the uid, then post, with a 36-character hex-and-dash
        // name and a jpg extension.
        assertTrue(stored.getPath(), stored.getPath().matches(".*/images/u2/post/[0-9a-f-]{36}\\.jpg"));
        // The stored bytes equal the cropped file's bytes, so the upload copies the file
        // unchanged.
        assertArrayEquals(Files.readAllBytes(new File(photo.getPath()).toPath()), Files.readAllBytes(new File(stored.getPath()).toPath()));
        // After a successful submit the body is emptied, the photo is cleared and the activity
        // finishes.
        assertEquals("", body.getText().toString());
        assertNull(activity.cropResultUri);
        assertTrue(activity.isFinishing());
    }
}
