package app.oblanex.tracker.activities

import android.content.Context
import android.content.Intent
import app.viewmodel.BaseActivity

class ActivitySleepTimer : BaseActivity() {

    companion object {
        fun start(context: Context, babyProfileId: Long) {
            val intent = Intent(context, ActivitySleepTimer::class.java)
            intent.putExtra("babyProfileId", babyProfileId)
            context.startActivity(intent)
        }
    }
}
