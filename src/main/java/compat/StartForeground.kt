package compat

import android.app.Notification
import android.app.Service
import android.content.pm.ServiceInfo
import com.brirotix.driver.LocationForegroundService

/** API 29+: foreground with the location type that the manifest declares for the service. */
fun startForeground29(service: Service, notification: Notification) =
    service.startForeground(
        LocationForegroundService.NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION,
    )

/** API 34+: the type is mandatory there and must match the manifest's; the call is the same. */
fun startForeground34(service: Service, notification: Notification) = startForeground29(service, notification)
