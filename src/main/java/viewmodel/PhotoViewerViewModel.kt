package viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** What the full-screen photo viewer shows: the photo, its date and a value line. */
class PhotoViewerViewModel : ViewModel() {
    /**
     * Unset until assigned; observers receive nothing before then.
     */
    val photoUri = MutableLiveData<Uri>()
    val timestamp = MutableLiveData<Long>()
    val value = MutableLiveData<String>()
}
