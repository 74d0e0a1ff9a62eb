package g4;

import app.oblanex.tracker.R;

/** The image picker's error texts, shown when no folder can take the picked image: e the camera's, c the gallery's. */
public final class e_2 {

    private e_2() {
    }

    public static final int c = R.string.error_pick_gallery_image;
    public static final int e = R.string.error_pick_camera_image;
}
