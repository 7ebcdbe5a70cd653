/*
 * Requests the Bluetooth and location runtime permissions as a chain and prompts the user to turn
 * on the location service. On Android 12 and later, requestPermission asks for the three Bluetooth
 * permissions, and the reply in onRequestPermissionsResult then starts the location request.
 * Earlier versions go straight to the location request. Location is requested and checked only
 * when the device uses BLE. Results are only logged, so callers must check the permission state
 * themselves before using Bluetooth.
 */
package com.lanleno.lanleno.Common.Activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import android.provider.Settings

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat

import com.lanleno.lanleno.Common.Alert.AppAlertDialog
import com.lanleno.lanleno.Common.Log
import com.lanleno.lanleno.Lanleno.Lanleno

open class PermissionActivity : AppCompatActivity() {

    private val PERMISSION_REQUEST_FINE_LOCATION = 1
    private val PERMISSION_REQUEST_BACKGROUND_LOCATION = 2
    private val PERMISSION_REQUEST_BLUETOOTH_CONNECT = 3
    private lateinit var mPermissions: Array<String>

    /**
     * Only grantResults[0] decides each branch, so for the Bluetooth request the logged outcome
     * reflects BLUETOOTH_CONNECT alone, not scan or advertise. An empty array, which Android sends
     * when the request is interrupted, counts as denied. Request codes not issued here go to the
     * superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        if (requestCode == PERMISSION_REQUEST_FINE_LOCATION) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.app("PERMISSION_REQUEST_FINE_LOCATION permission denied")
                return
            }
            Log.app("PERMISSION_REQUEST_FINE_LOCATION permission was garanted")
        }
        else if (requestCode == PERMISSION_REQUEST_BACKGROUND_LOCATION) {
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.app("PERMISSION_REQUEST_BACKGROUND_LOCATION permission denied")
                return
            }
            Log.app("PERMISSION_REQUEST_BACKGROUND_LOCATION permission was garanted")
        }
        else if(requestCode == PERMISSION_REQUEST_BLUETOOTH_CONNECT) {
            // Called before the grant check so location is still requested when Bluetooth is
            // denied; moving it below the return would skip it in that case.
            requestLocationPermission()
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Log.app("PERMISSION_REQUEST_BLUETOOTH_CONNECT permission denied")
                return
            }
            Log.app("PERMISSION_REQUEST_BLUETOOTH_CONNECT permission was garanted")
        }
        else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    fun requestPermission() {
        // Android 12 (API 31) introduced these Bluetooth runtime permissions. Returning here
        // leaves the location request to the result callback, so only one permission dialog is
        // pending at a time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.BLUETOOTH_CONNECT,
                    Manifest.permission.BLUETOOTH_SCAN,
                    Manifest.permission.BLUETOOTH_ADVERTISE
                ),
                PERMISSION_REQUEST_BLUETOOTH_CONNECT
            )
            return
        }

        requestLocationPermission()
    }

    private fun requestLocationPermission() {
        // Location is needed only for BLE. On Android 12+ it is asked once the Bluetooth request completes.
        if(!Lanleno.dev.bt.isBle) return

        // Example on Android 11 with nothing granted: the first call asks for fine location only,
        // and a later call, finding it granted, takes the else branch to ask for background
        // location.
        if (
            ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
        ) {
            // request foreground and background location permission together; from Android 11
            // only foreground location is asked here, and background on a later call
            ActivityCompat.requestPermissions(
                this,
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
                else arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                ),
                PERMISSION_REQUEST_BACKGROUND_LOCATION
            )
        } else {
            // request background location permission only
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_BACKGROUND_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(
                    this,
                    arrayOf(
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                    ),
                    PERMISSION_REQUEST_BACKGROUND_LOCATION
                )
            }
        }
    }

    /**
     * Only the GPS provider is tested, so a device with network location on but GPS off still gets
     * the prompt. The first dialog callback does nothing; the second opens the system location
     * settings screen.
     */
    fun checkLocationEnabeld() {
        if(!Lanleno.dev.bt.isBle) return
        val locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        var gps_enabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        if (!gps_enabled) {
            // notify user
            AppAlertDialog.alertDialog(this, "Please enable the Location Service!\n", "Android BLE(Bluetooth Low Energy) requires the location service enabled. Otherwise, the app can't use the BLE service.\n\nPlease note that Lanleno App does NOT collect or use your location data.\n\nEnable the Location Service?",
                { ->
                    }, {  ->
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))})
        }
    }
}
