/*
 * Tests MediaPermissionHelper's media pickers as they are used from an editor activity and from a
 * fragment page inside it. Each picker first asks for a permission; the test answers that request
 * with answer(), which feeds a result back into the editor, and then reads the picker activity
 * that was started for result. Callbacks registered through requestPermissions or
 * requestPermissionsWithCallback are collected in told, so a test can count them.
 */
package app.news.data;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.drabetro.cloud.activities.PicGalleryActivity;
import com.drabetro.cloud.activities.VideoUploadActivity;
import com.drabetro.cloud.base.BaseFragmentActivity;
import com.drabetro.cloud.broken.activities.BrokeAudioRecordActivity;
import com.drabetro.cloud.entities.AudioEntity;
import com.drabetro.cloud.entities.VideoEntity;
import com.wondertek.cj_yun.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tip-off editor's media pickers, asked for through MediaPermissionHelper from its screen and its pages. */
@RunWith(RobolectricTestRunner.class)
public class MediaPermissionHelperTest
{
	private BaseFragmentActivity editor;
	private Fragment page;
	/**
	 * Each callback call adds the list it was given; the tests check only how many calls there
	 * were.
	 */
	private final List<List<String>> told = new ArrayList<>();

	@Before
	public void openEditor()
	{
		editor = Robolectric.buildActivity(BaseFragmentActivity.class).setup().get();
		page = new Fragment();
		editor.getSupportFragmentManager().beginTransaction().add(page, "page").commitNow();
	}

	/** The user's answer to the permission request the editor started. */
	private void answer(String[] permissions, int result)
	{
		// 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED; on a grant the
		// shadow application is granted the permissions too, so later permission checks agree with
		// the answer.
		if (result == 0)
			shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
		int[] results = new int[permissions.length];
		Arrays.fill(results, result);
		// The permission request is the next activity the editor started for result, and the
		// answer must be delivered for that same intent.
		Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
		shadowOf(editor).receiveResult(request, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", permissions)
				.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results));
	}

	@Test
	public void aVideoChosenOnceTheCameraIsAllowedGoesBackAndALaterPicturePickOpensThePictures() throws Exception
	{
		// A video row with a duration of 8000 ms is put into the media store, so the video picker
		// has one group with one item to choose.
		ContentValues river = new ContentValues();
		river.put(MediaStore.MediaColumns.RELATIVE_PATH, "DCIM/Camera");
		river.put(MediaStore.MediaColumns.DISPLAY_NAME, "river.mp4");
		river.put(MediaStore.MediaColumns.DURATION, 8000);
		editor.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, river);
		ArrayList<VideoEntity> chosen = new ArrayList<>(Arrays.asList(new VideoEntity("/sdcard/old.mp4", 3000)));
		ArrayList<String> pictures = new ArrayList<>(Arrays.asList("/sdcard/a.jpg"));
		MediaPermissionHelper.requestPermissionsWithCallback(editor, pictures, chosen, true, told::add);

		// The request starts from the fragment, but the started intent is read from its host
		// activity, the editor.
		MediaPermissionHelper.recordVideoFragment(page, chosen, null, false, true);
		answer(new String[] { Manifest.permission.CAMERA }, 0);
		Intent pick = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(VideoUploadActivity.class.getName(), pick.getComponent().getClassName());
		Activity videos = Robolectric.buildActivity(VideoUploadActivity.class, pick).setup().get();
		// Gives the picker a calling activity, as it would have if the editor had started it for
		// result.
		shadowOf(videos).setCallingActivity(new ComponentName(editor, BaseFragmentActivity.class));
		((ListView) videos.findViewById(R.id.gallerygroup_list)).performItemClick(null, 0, 0);
		((GridView) videos.findViewById(R.id.galleryitem_grid)).performItemClick(null, 0, 0);
		// The picker returns the list it was given with the new pick added: the old 3000 ms video
		// first, then the 8000 ms one.
		List<VideoEntity> back = shadowOf(videos).getResultIntent().getParcelableArrayListExtra("list");
		assertEquals(2, back.size());
		assertEquals(8000, back.get(1).getDuration());

		MediaPermissionHelper.pickImage(editor, pictures, false);
		answer(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE }, 0);
		Intent album2 = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(PicGalleryActivity.class.getName(), album2.getComponent().getClassName());
		assertEquals(pictures, album2.getStringArrayListExtra("selected"));
		// The two granted requests in this test, camera and then storage, are expected to give two
		// callback calls.
		assertEquals(2, told.size());
	}

	@Test
	public void aRefusedCameraShowsWhyItIsNeeded()
	{
		MediaPermissionHelper.requestPermissions(editor, new ArrayList<>(), false, told::add);
		MediaPermissionHelper.pickImage(editor, new ArrayList<>(), true);
		// Both storage and camera are refused in one answer, with -1 filled in for each of them.
		answer(new String[] { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA }, -1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		// The dialog's message is the first child of the first child of its content view.
		TextView message = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
		assertEquals("需要相机权限才能拍照，请在设置中开启", message.getText().toString());
		assertNull(shadowOf(editor).getNextStartedActivityForResult());
		// A refusal starts no picker and calls no callback.
		assertTrue(told.isEmpty());
	}

	@Test
	public void aRecordedSoundGoesBackToTheEditor()
	{
		MediaPermissionHelper.startAudioRecord(page, null, new ArrayList<>(), true);
		Intent record = shadowOf(editor).getNextStartedActivityForResult().intent;
		// The recorder checks the microphone permission itself, so it is granted before the
		// recorder activity is built.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
		Activity recorder = Robolectric.buildActivity(BrokeAudioRecordActivity.class, record).setup().get();
		// The first click starts recording and the second click stops it, after which the recorder
		// sets its result.
		recorder.findViewById(R.id.audio_record_button).performClick();
		recorder.findViewById(R.id.audio_record_button).performClick();
		Intent result = shadowOf(recorder).getResultIntent();
		assertEquals(Activity.RESULT_OK, shadowOf(recorder).getResultCode());
		assertTrue(((AudioEntity) result.getSerializableExtra("audio")).getPath().startsWith(recorder.getCacheDir().getPath()));
		assertTrue(result.getBooleanExtra("isFromNewsBrokeEdit", false));
	}
}
