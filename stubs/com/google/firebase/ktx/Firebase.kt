// Stand-in for Firebase's Kotlin entry object (com.google.firebase.ktx.Firebase), which no registry here serves:
// the receiver of the product extensions such as Firebase.crashlytics.
package com.google.firebase.ktx

object Firebase
