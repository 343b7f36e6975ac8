/*
 * Holds the camera rows, which CameraLoadTask writes and each CameraPageFragment observes.
 */
package unnamed;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

/** The camera screen's data: one list of rows per camera, in CameraManager's id order. */
public class CameraViewModel extends ViewModel {

    /**
     * Null until the first post, so observers run only after loading.
     */
    public final MutableLiveData<List<List<StringPair>>> cameras = new MutableLiveData<>();
}
