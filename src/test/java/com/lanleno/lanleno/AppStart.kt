package com.lanleno.lanleno

import android.Manifest
import android.app.Service
import android.bluetooth.BluetoothAdapter
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.lanleno.lanleno.App.Main.MainActivity
import com.lanleno.lanleno.device.DeviceStandIn
import com.lanleno.lanleno.device.HidConnectionShadow
import com.lanleno.lanleno.device.HidRequestShadow
import com.lanleno.lanleno.device.Lanleno5kSpp
import com.lanleno.lanleno.device.LanlenoT71Usb
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start: MainActivity launched under Robolectric as a user launches it on a phone (permissions
 * granted, Bluetooth on). With -Dstart.device=5k, 5k-usb or t71 the device stand-in is attached and hands
 * the app the frames of -Dstart.frames (default examples/<model>.frames). It prints the frames going either
 * way and saves a PNG of each bottom tab under target/start/. Not a test of its own: the README's
 * command runs it (mvn -B -q test -Dtest=AppStart -Dstart.device=5k).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [HidConnectionShadow::class, HidRequestShadow::class], qualifiers = "w360dp-h740dp-xxhdpi")
class AppStart {
    @Test fun start() {
        val kind = System.getProperty("start.device")
        // The frames file defaults to the model name without the -usb suffix, so 5k-usb also reads
        // examples/5k.frames.
        val device = kind?.let { standIn(it, File(System.getProperty("start.frames") ?: "examples/${it.removeSuffix("-usb")}.frames")) }
        device?.log = ::println
        val app = launch(device)
        val tabs = app.get().findViewById<BottomNavigationView>(R.id.bottomTab)
        for (i in 0 until tabs.menu.size()) {
            val item = tabs.menu.getItem(i)
            // Clicks the menu item's view, the same path a user's tap takes.
            tabs.findViewById<View>(item.itemId).performClick()
            // With a device, settle(500) gives it time to answer; without one, idle() runs the
            // work already posted.
            device?.settle(500) ?: idle()
            // A '/' in a tab title would make a subdirectory, so it becomes '_'; without a device
            // the name starts with none.
            val png = File("target/start/${kind ?: "none"}-$i-${item.title.toString().replace('/', '_')}.png")
            save(app.get().window.decorView, png)
            println("tab $i ${item.title}: $png")
        }
        println("frames the app sent:")
        device?.sent?.forEach { println("  $it") }
        // Tearing the activity down also ends the services it stopped.
        stop(app)
    }

    companion object {
        /**
         * Holds one controller per service class. A repeated start of the same class reuses it and
         * calls startCommand again, and a stop destroys it and drops it from the map.
         */
        private val services = HashMap<String, ServiceController<out Service>>()

        /** The phone: Bluetooth permissions granted, Bluetooth on. */
        fun phone() {
            // The runtime Bluetooth permissions are granted before the activity is built, so they
            // already hold when it starts.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE)
            // The shadow adapter reports Bluetooth as on.
            shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true)
        }

        fun standIn(kind: String, frames: File): DeviceStandIn = when (kind) {
            "5k" -> Lanleno5kSpp(DeviceStandIn.load(frames))
            "5k-usb" -> LanlenoT71Usb(DeviceStandIn.load(frames), "Lanleno 5K", 0x0A12, LanlenoT71Usb.x5kReportDescriptor, commandOut = 1)
            "t71" -> LanlenoT71Usb(DeviceStandIn.load(frames))
            else -> throw IllegalArgumentException("start.device is 5k, 5k-usb or t71, not $kind")
        }

        /** Starts MainActivity on the [phone], runs the services it starts, then attaches [device]. */
        fun launch(device: DeviceStandIn?): ActivityController<MainActivity> {
            // Runs before buildActivity, so the permissions and adapter state are in place from
            // the first lifecycle call.
            phone()
            // setup() takes the activity through create, start, resume and visible.
            val app = Robolectric.buildActivity(MainActivity::class.java).setup()
            idle()
            // The services the activity started exist only after this call, so the device attaches
            // to a running app.
            runServices()
            device?.attach()
            // ?: idle() covers the case without a device.
            device?.settle() ?: idle()
            return app
        }

        /** The user leaves the app: the activity is destroyed and the services it stopped end. */
        fun stop(app: ActivityController<MainActivity>) {
            // Skips the lifecycle calls when the activity is already destroyed.
            if (!app.get().isDestroyed) app.pause().stop().destroy()
            // Handles the stopService calls made while the activity was being destroyed.
            runServices()
            idle()
        }

        /** What Android does with the app's startService/stopService calls: create or destroy the service. */
        @Suppress("UNCHECKED_CAST")
        fun runServices() {
            // The application's shadow queues the startService and stopService intents; both
            // queues are drained here.
            val context = shadowOf(RuntimeEnvironment.getApplication())
            while (true) {
                // Loops until the queue is empty, so a service started twice gets two startCommand
                // calls.
                val intent = context.nextStartedService ?: break
                // Only explicit intents work here: an intent without a component fails on !!.
                val name = intent.component!!.className
                val service = services.getOrPut(name) {
                    // The service is built and created only the first time its class is started.
                    Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create()
                }
                // Every start uses flags 0 and start id 1.
                service.withIntent(intent).startCommand(0, 1)
            }
            // Stops are drained after starts, so a service started and stopped in one pass is
            // first created and then destroyed.
            while (true) {
                val intent = context.nextStoppedService ?: break
                // A stop for a class that was never started finds nothing in the map and does
                // nothing.
                services.remove(intent.component!!.className)?.destroy()
            }
        }

        /**
         * Runs only the tasks that are due now, not delayed ones.
         */
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        fun save(view: View, png: File) {
            // Uses the view's laid-out size; a view that has not been laid out has width 0, and
            // createBitmap rejects that.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            // The native graphics mode set on the class makes this drawing produce real pixels.
            view.draw(Canvas(bitmap))
            // Creates target/start on first use.
            png.parentFile.mkdirs()
            // use closes the stream even if compress throws.
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
