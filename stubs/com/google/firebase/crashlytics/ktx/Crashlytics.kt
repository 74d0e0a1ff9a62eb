// Stand-in for the Crashlytics Kotlin extension (com.google.firebase.crashlytics.ktx.crashlytics), which no registry
// here serves: Firebase.crashlytics is the local FirebaseCrashlytics stand-in.
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
