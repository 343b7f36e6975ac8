/*
 * A pager adapter with one page per camera id. Its count and titles are read from CameraManager in
 * the constructor. Each page is a CameraPageFragment that uses its position to index the same id
 * order that CameraLoadTask posts in.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraCharacteristics;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import device.info.device.tester.Cameras.CameraInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per camera. The count and titles come from CameraManager at once, since the adapter
 * is set before CameraLoadTask has posted the pages' rows.
 */
public class CameraPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles = new ArrayList<>();

    public CameraPagerAdapter(CameraInfo activity, FragmentManager fm) {
        // Only the visible page is moved to resumed. The others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        CameraManager manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);
        try {
            String[] ids = manager.getCameraIdList();
            for (int i = 0; i < ids.length; i++) {
                // Names the facing with the same helper as the loader, so titles and rows agree.
                String facing = CameraLoadTask.facingName(manager.getCameraCharacteristics(ids[i]).get(CameraCharacteristics.LENS_FACING));
                boolean known = facing.equals("Back") || facing.equals("Front");
                // Example: a third camera facing externally is titled "Camera 3". Two back cameras
                // would both be titled "Back Camera".
                titles.add(known ? facing + " Camera" : "Camera " + (i + 1));
            }
        } catch (Exception e) {
            // camera service unavailable: the cameras read so far get pages
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // A new fragment per call. FragmentPagerAdapter reuses fragments it has already created.
        return CameraPageFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
