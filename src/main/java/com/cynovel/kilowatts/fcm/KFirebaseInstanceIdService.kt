package com.cynovel.kilowatts.fcm

import com.common.util.Loggable
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.FirebaseInstanceIdService

class KFirebaseInstanceIdService : FirebaseInstanceIdService(), Loggable {

    override fun onTokenRefresh() {
        // The token may be null. Only whether it exists is logged.
        val refreshedToken = FirebaseInstanceId.getInstance().token
        // The token value itself is kept out of the log
        log("Refreshed token: " + if (refreshedToken != null) "<hidden>" else "none")
    }
}
